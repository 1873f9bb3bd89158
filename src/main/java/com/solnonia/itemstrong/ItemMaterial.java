/*
 * Button that shows one required material: a frame image, the material's icon centred on it and a
 * held/needed count label. When the item's icon resource is missing, it draws a red rounded box
 * crossed by two diagonals, with the item ID written in it. A selection image is overlaid while
 * the button draws as selected.
 */
package com.solnonia.itemstrong;

import com.solnonia.build.NeedMaterial;
import com.solnonia.itempack.ItemButton;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class ItemMaterial extends Button {

    NeedMaterial nm;

    public ItemMaterial(NeedMaterial nm) {
        setItemMaterial(nm);
    }

    /**
     * The size always comes from frame resource 2104, so every material cell has the same
     * dimensions whatever the item.
     */
    void setItemMaterial(NeedMaterial nm) {
        this.nm = nm;
        Pngc bg = ResManager3.getPngc(2104);
        setSize(bg.getWidth(), bg.getHeight());
    }

    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        ResManager3.getPngc(2104).paint(g, showx, showy, 0);

        if (nm != null && nm.item != null) {
            Pngc bg = ResManager3.getPngc(nm.item.resID);
            if(bg!=null){
                bg.paint(g, showx + (width - bg.getWidth()) / 2, showy + (height - bg.getHeight()) / 2, 0);
            }else{
                // Fallback box inset 6 pixels on each side. For example, a 60-pixel-wide button
                // gives a 48-pixel box starting at showx+6.
                int sx=showx+6;
                int sy=showy+6;
                int sw=width-12;
                int sh=height-12;
                
                g.setColor(0xff0000);
                g.drawRoundRect(sx,sy,sw,sh,10,10);
                g.drawLine(sx,  sy,
                        sx+sw, sy+sh);
                g.drawLine(sx , sy+sh,
                        sx+sw,  sy );
                ItemButton.drawItemBString(g,nm.item.itemID+"",sx,sy,0,0,0xffffff);
            }
            // The count label, such as "3/5", is drawn only for item types below 1 or above 20.
            if (nm.item.type < 1 || nm.item.type > 20) {
                ItemButton.drawItemBString(g, nm.inPackCount + "/" + nm.count, showx
                        + width - 8, showy + height - 10, 40, 0, -1);
            }
        }

        if (isDrawSelect()) {
            // The overlay is fetched through the ResManager instance rather than ResManager3, and
            // nothing is drawn when it is null.
            Pngc p = ResManager.getInstance().getPngc(5321);
            if (p != null) {
                p.paint(g, showx + (width - p.getWidth()) / 2, showy
                        + (height - p.getHeight()) / 2, 0);
            }
        }

    }

}
