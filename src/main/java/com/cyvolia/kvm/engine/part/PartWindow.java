/*
 * Paints a window frame by stretching a Pngc resource over the part's own width and height with a
 * 3x3 fill. The resource is looked up by pngID through ResManager on every paint. pngClipIndex
 * chooses between the plain fill and a colored fill.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class PartWindow extends Part {

    protected int pngID = 0;
    // -127 means plain 3x3 fill; any other value is a color for the colored fill
    protected int pngClipIndex = -127;

    public PartWindow() {
        type = PartType.TYPE_WINDOW;
    }

    /**
     * The id is stored even when the resource is missing; in that case the size is left unchanged.
     */
    public void setWindow(int id) {
        Pngc p = ResManager.getInstance().getPngc(id);
        pngID = id;

        if (p != null) {
            width = p.getImageWidth();
            height = p.getImageHeight();
        }
    }

    public void releaseRes() {
    }

    public void setWindowShow() {
        pngClipIndex = -127;
    }

    public void setColorWindowShow(int pngClipIndexIn) {
        pngClipIndex = pngClipIndexIn;
    }

    public void loadBin(ByteInputStream bis) {
        x = bis.readShort();
        y = bis.readShort();
        width = bis.readShort();
        height = bis.readShort();
        pngID = bis.readShort();
        // Binary data carries no color, so loading from it always returns the window to the plain
        // fill.
        pngClipIndex = -127;
    }

    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        Pngc p = ResManager.getInstance().getPngc(pngID);

        // When the resource is missing, a fixed 100 by 100 outline and a message with the id are
        // drawn instead of the frame.
        if (p == null) {
            g.setColor(0xff00);
            g.drawRect(showx, showy, 100, 100);
            g.drawString("错误：找不到图片：" + pngID, showx, showy, 0);
        } else {
            if (pngClipIndex == -127) {
                p.fill3x3(g, showx, showy, width, height);
            } else {
                p.fill3x3CColor(g, showx, showy, width, height, pngClipIndex);
            }
        }
    }

    public void updateComponent(int frame) {
    }
}
