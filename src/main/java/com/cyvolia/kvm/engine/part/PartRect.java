/*
 * Outlines a rectangle in a fixed color, using the position and size loaded from binary data.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.platform.Graphics;

public class PartRect extends Part {

    public PartRect() {
        type = PartType.TYPE_RECT;
        focus = false;
    }

    @Override
    public void loadBin(ByteInputStream bis) {

        x = bis.readShort();
        y = bis.readShort();
        width = bis.readShort();
        height = bis.readShort();
        // The two trailing ints are read only to keep the stream aligned.
        bis.readInt();
        bis.readInt();
    }

    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {

        g.setColor(0x00ff00ff);
        g.drawRect(showx, showy, width, height);
    }
}
