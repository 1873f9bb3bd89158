/*
 * Scrolling list that, when it holds no components, paints grey placeholder text in a vertical
 * column, one character per row, centred on the list's width. The flag isNoUpdateEquip selects the
 * five-character version or the three-character version, each with its own row spacing.
 */
package com.solnonia.itemstrong;

import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;

class EquipList extends PartScroller {
    private int center;
    boolean isNoUpdateEquip;
    public void setSize(int width, int height) {
        super.setSize(width, height);
        center = width / 2;
    }
    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        super.paintComponent(g, showx, showy, frame);
        if (components.isEmpty()) {
            g.setFont(Font.getSizeFont(24));
            g.setColor(0x5F5F5F);
            // The paint offset is added here, so this overwrites the value that setSize stored.
            center = width / 2 + showx;
            
            if (isNoUpdateEquip) {
                // Five rows 70 pixels apart, from showy+70 down to showy+350. The other branch
                // places three rows 105 pixels apart.
                g.drawString("无", center, showy + 70, 33);
                g.drawString("升", center, showy + 140, 33);
                g.drawString("级", center, showy + 210, 33);
                g.drawString("装", center, showy + 280, 33);
                g.drawString("备", center, showy + 350, 33);
                
            } else {
                g.drawString("无", center, showy + 105, 33);
                g.drawString("装", center, showy + 210, 33);
                g.drawString("备", center, showy + 315, 33);
            }
            
        }
    }

}
