/*
 * Draws a Button from a Pngc resource, optionally with a centered PartText label, in one of
 * several show modes chosen by showType. A clipw of -1 means sizes come from the image's own
 * metrics; any other value gives an explicit clip width and height. uSize derives the button size
 * from the mode and the label, then centers the label. paintComponent picks the background drawing
 * for the same mode, in several modes choosing a different image region for the selected and
 * unselected states.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class PngcButton extends Button {

    /**
     * Read only when clipw is not -1.
     */
    int cliph;
    int defaultPngcID = 0;
    byte showType = 0;
    PartText pt = null;
    PartPngc pp = null;
    int buttonGroupID = 0;
    int clipw = -1;

    /**
     * Resets clipw to -1. The size is not recomputed until setText calls uSize.
     */
    public void setShowType(int pngcID, int showType) {
        this.defaultPngcID = pngcID;
        this.showType = (byte) showType;
        clipw = -1;
    }

    public void setShowType(int pngcID, int showType, int clipw, int cliph) {
        this.defaultPngcID = pngcID;
        this.showType = (byte) showType;
        this.clipw = clipw;
        this.cliph = cliph;
    }

    public void setText(String text) {
        if (pt == null) {
            pt = new PartText();
            // The label is added as a child only the first time it is created.
            pt.setFocus(false);
            add(pt);
        }
        pt.setText(text);
        uSize(true);
    }

    public PartText getPartText() {
        // Unlike setText, a label created here is not added as a child, and uSize is not run.
        if (this.pt == null) {
            this.pt = new PartText();
        }
        return this.pt;
    }

    void uSize(boolean usize) {
        Pngc pngc = ResManager.getInstance().getPngc(defaultPngcID);
        // Without a resource, the button takes the label's size and the label sits at the origin.
        if (pngc == null) {
            setSize(pt.getWidth(), pt.getHeight());
            pt.setPosition(0, 0);
        } else {
            // Mode 5 is sized only in the explicit-clip branch. With clipw -1 it matches no case,
            // so the size stays as it was.
            if (clipw == -1) {
                switch (showType) {
                    case 0:
                    case 1:
                        this.setSize(pngc.getWidth(), pngc.getHeight());
                        break;
                    case 2:
                        this.setSize(pngc.getWidth(), pngc.getHeight() >> 1);
                        break;
                    case 3:
                    case 4:
                        // The label is padded by one border clip on each side. For example, a clip
                        // of 8x6 and a label of 40x12 give 56x24, and the centering below then
                        // places the label at (8,6).
                        this.setSize(pngc.getClipw(0) * 2 + pt.getWidth(), pngc.getCliph(0)
                                * 2 + pt.getHeight());
                        break;
                }
            } else {
                switch (showType) {
                    case 0:
                    case 1:
                        this.setSize(pngc.getWidth(), pngc.getHeight());
                        this.setSize(clipw, cliph);
                        break;
                    case 2:
                        this.setSize(clipw, cliph);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        this.setSize(clipw * 2 + pt.getWidth(), cliph
                                * 2 + pt.getHeight());
                        break;
                }
            }
            // Shifting by one halves the spare space, so an odd remainder leaves the extra pixel
            // below and to the right.
            pt.setPosition((width - pt.getWidth()) >> 1, (height - pt.getHeight()) >> 1);
        }
    }

    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        Pngc pngc = ResManager.getInstance().getPngc(defaultPngcID);
        if (pngc == null) {
            pngc = ResManager.getInstance().getPngc(defaultPngcID);
        } else {
            if (clipw == -1) {
                switch (showType) {
                    case 0:
                        pngc.paint(g, showx, showy, 0);
                        break;
                    case 1:
                        // Modes 1 and 4 draw their background only while isDrawSelect() is true,
                        // and leave it empty otherwise.
                        if (isDrawSelect()) {
                            pngc.paint(g, showx, showy, 0);
                        }
                        break;
                    case 2:
                        if (isDrawSelect()) {
                            pngc.paintClip(g, showx, showy, 1, 0);
                        } else {
                            pngc.paintClip(g, showx, showy, 0, 0);
                        }
                        break;
                    case 3:
                        pngc.fill3x3(g, showx, showy, width, height);
                        break;
                    case 4:
                        if (isDrawSelect()) {
                            pngc.fill3x3(g, showx, showy, width, height);
                        }
                        break;
                    case 5:
                        pngc.fill3x3(g, showx, showy, width, height);
                        break;
                }
            } else {
                switch (showType) {
                    case 0:
                        pngc.paint(g, showx, showy, 0);
                        break;
                    case 1:
                        if (isDrawSelect()) {
                            pngc.paint(g, showx, showy, 0);
                        }
                        break;
                    case 2:
                        if (isDrawSelect()) {
                            // The two states differ only in the second argument, 0 when selected
                            // and cliph otherwise, so they draw regions cliph apart.
                            pngc.draw(g, 0, 0, clipw, cliph, 0, showx, showy);
                        } else {
                            pngc.draw(g, 0, cliph, clipw, cliph, 0, showx, showy);
                        }
                        break;
                    case 3:
                        pngc.fill3x3(g, showx, showy, width, height, clipw, cliph);
                        break;
                    case 4:
                        if (isDrawSelect()) {
                            pngc.fill3x3(g, showx, showy, width, height, clipw, cliph);
                        }
                        break;
                    case 5:
                        if (isDrawSelect()) {
                            // Mode 5 stretches the top half of the image when selected and the
                            // bottom half otherwise, with clipw and cliph passed as the 3x3
                            // borders.
                            g.fill3x3(pngc.getBase(), showx, showy, width, height, clipw, cliph, 0, 0, pngc.getWidth(), pngc.getHeight() / 2);
                        } else {
                            g.fill3x3(pngc.getBase(), showx, showy, width, height, clipw, cliph, 0, pngc.getHeight() / 2, pngc.getWidth(), pngc.getHeight() / 2);
                        }
                        break;
                }
            }

        }

    }
}
