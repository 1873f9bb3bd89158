/*
 * Button for one upgrade target, sized from frame resource 2104 like the material cells. With a
 * BuildEquip, it draws the item's name when showName is set, then the item icon, and overlay 5321
 * while selected. Without one, it draws only the empty icon form.
 */
package com.solnonia.itemstrong;

import com.solnonia.KnightGameLogic;
import com.solnonia.build.BuildEquip;
import com.solnonia.itempack.ItemButton;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class NewlItemButton extends Button {

    BuildEquip buildEquip;

    boolean showName;

    public NewlItemButton() {
        Pngc bg = ResManager3.getPngc(2104);
        setSize(bg.getWidth(), bg.getHeight());
    }

    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        if (buildEquip != null) {
            if (buildEquip.item != null && showName) {
                // The name is centred 8 pixels above the button's top edge, in the color that
                // COLOR_TYPE maps from the item's colorType.
                KnightGameLogic.drawBString(g, 18, buildEquip.item.name, showx
                        + width / 2, showy - 8, 33, 0,
                        LogicQueryInfoHandler.COLOR_TYPE
                                .get(buildEquip.item.colorType)
                                .intValue());
            }

            ItemButton.drawItemIcon(g, buildEquip.item, showx, showy);
            if (isDrawSelect()) {
                Pngc p = ResManager3.getPngc(5321);
                if (p != null) {
                    p.paint(g, showx + (width - p.getWidth()) / 2, showy
                            + (height - p.getHeight()) / 2, 0);
                }
            }
        } else {
            ItemButton.drawItemIcon(g, -1, showx, showy);
        }
    }
}
