/*
 * Image-backed button part that sizes itself from a Pngc picked by ID and paints it according to
 * showType, optionally over a background Pngc and under a text label. setButton or loadBin store
 * the IDs and the mode, and paintComponent looks the images up on every paint. It draws the
 * background, then the face via paintDefault, then the label via drawText; when no face image
 * resolves, only the label is drawn. The label position comes from the textAnchor bits applied to
 * the button's current width and height, so it depends on the size last set by setButton, loadBin
 * or paintDefault.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class PartButton extends Button {
    public static byte SHOW_TYPE_ALTERNATELY = 0;
    public static byte SHOW_TYPE_SIMPLE_GRAPH = 1;
    public static byte SHOW_TYPE_SIMPLE_GRAPH_SELECTED = 2;
    public static byte SHOW_TYPE_WINDOW = 3;
    public static byte SHOW_TYPE_WINDOW_SELECTED = 4;
    /**
     * Face image ID; -1 means none, and paintComponent then draws only the label.
     */
    public int defaultPngcID = -1;
    public byte showType = 0;
    protected PartText pt = null;
    /**
     * Bit flags read by drawText; the default 3 sets bits 1 and 2, which centre the label both
     * horizontally and vertically.
     */
    int textAnchor = 3;
    public int buttonGroupID = 0;
    /**
     * Background image ID, -1 for none; it is only painted when the face image also resolves.
     */
    public int bgPngcID = -1;

    public PartButton() {
        type = PartType.TYPE_BUTTON;
    }

    @Override
    public void releaseRes() {
        ResManager3.releasePngc(defaultPngcID);
    }

    @Override
    public void initRes() {
        ResManager3.getPngc(defaultPngcID);
    }

    /**
     * The alternate mode takes its size from clip 1, the selected frame, while other modes use the
     * whole image size. If the image can't be found, the ID and mode are still stored but the size
     * is left unchanged.
     */
    public void setButton(int selectPngcid, byte type) {
        Pngc pngc = ResManager.getInstance().getPngc(selectPngcid);
        defaultPngcID = selectPngcid;
        showType = type;
        if (pngc != null) {
            if (showType == SHOW_TYPE_ALTERNATELY) {
                width = pngc.getClipw(1);
                height = pngc.getCliph(1);
            } else {
                width = pngc.getWidth();
                height = pngc.getHeight();
            }
        }
    }

    /**
     * Uses the same sizing rules as the two-argument overload and also stores the background ID.
     */
    public void setButton(int selectPngcid, int bgPngcid, byte type) {
        Pngc pngc = ResManager.getInstance().getPngc(selectPngcid);
        defaultPngcID = selectPngcid;
        bgPngcID = bgPngcid;
        showType = type;
        if (pngc != null) {
            if (showType == SHOW_TYPE_ALTERNATELY) {
                width = pngc.getClipw(1);
                height = pngc.getCliph(1);
            } else {
                width = pngc.getWidth();
                height = pngc.getHeight();
            }
        }
    }

    /**
     * Fields are read in a fixed order: four shorts for position and size, a short face ID, a byte
     * button type, an int group ID and a byte show type. The stream must match this layout
     * exactly. The background ID is not read and keeps its current value.
     */
    @Override
    public void loadBin(ByteInputStream bis) {
        x = bis.readShort();
        y = bis.readShort();
        width = bis.readShort();
        height = bis.readShort();
        defaultPngcID = bis.readShort();
        buttonType = bis.readByte();
        buttonGroupID = bis.readInt();
        showType = bis.readByte();
    }

    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        Pngc pngc = null;
        if (defaultPngcID != -1)
            pngc = ResManager.getInstance().getPngc(defaultPngcID);
        if (pngc == null) {
            if (isDrawSelect())
                g.setColor(0xff00);
            else {
                g.setColor(0xff00ff);
            }
            drawText(g, showx, showy, frame);
        } else {
            if (bgPngcID != -1) {
                Pngc bgPngc = ResManager.getInstance().getPngc(bgPngcID);
                if (bgPngc != null) {
                    // Window modes stretch the background with fill3x3 to the full button size;
                    // other modes draw it once at the top-left.
                    if (showType == SHOW_TYPE_WINDOW || showType == SHOW_TYPE_WINDOW_SELECTED) {
                        bgPngc.fill3x3(g, showx, showy, width, height);
                    } else
                        bgPngc.paint(g, showx, showy, 0);
                }
            }
            paintDefault(g, pngc, showx, showy, frame);
            drawText(g, showx, showy, frame);
        }
    }

    void paintDefault(Graphics g, Pngc pngc, int showx, int showy, int frame) {
        // This mode needs at least two clips: clip 0 is drawn when not selected and clip 1 when
        // selected, and both branches reset the size from clip 1. With fewer clips the mode
        // switches permanently to SIMPLE_GRAPH, and nothing is drawn on this frame.
        if (showType == SHOW_TYPE_ALTERNATELY) {
            if (pngc.getClipCount() < 2) {
                showType = 1;
            } else {
                if (isDrawSelect()) {
                    width = pngc.getClipw(1);
                    height = pngc.getCliph(1);
                    pngc.paintClip(g, showx, showy, 1, 0);
                } else {
                    width = pngc.getClipw(1);
                    height = pngc.getCliph(1);
                    pngc.paintClip(g, showx, showy, 0, 0);
                }
            }
        } else if (showType == SHOW_TYPE_SIMPLE_GRAPH) {
            pngc.paint(g, showx, showy, 0);
        } else if (showType == SHOW_TYPE_SIMPLE_GRAPH_SELECTED) {
            if (isDrawSelect())
                pngc.paint(g, showx, showy, 0);
        } else if (showType == SHOW_TYPE_WINDOW) {
            pngc.fill3x3(g, showx, showy, width, height);
        } else if (showType == SHOW_TYPE_WINDOW_SELECTED) {
            if (isDrawSelect()) {
                pngc.fill3x3(g, showx, showy, width, height);
            }
        }
    }

    private void drawText(Graphics g, int showx, int showy, int frame) {
        if (pt != null) {
            // Offsets are added to the given origin before the label's own position: bit 8 pushes
            // the label to the right edge, 0x20 to the bottom, 1 centres it horizontally and 2
            // centres it vertically. Example: width 100, label width 40 and anchor 3 give showx +
            // 30. The bits are tested independently, so combining 8 and 1 adds both shifts.
            if ((textAnchor & 8) != 0) {
                showx += width - pt.width;
            }
            if ((textAnchor & 0x20) != 0) {
                showy += height - pt.height;
            }
            if ((textAnchor & 1) != 0) {
                showx += (width - pt.width) >> 1;
            }
            if ((textAnchor & 2) != 0)
                showy += (height - pt.height) >> 1;
            pt.paintComponent(g, pt.getX() + showx, pt.getY() + showy, frame);
        }
    }

    public void setText(String text) {
        setText(text, textAnchor);
    }

    /**
     * Reuses the existing PartText so only its text changes; the anchor is always updated.
     */
    public void setText(String text, int anchor) {
        if (pt == null) {
            pt = new PartText();
        }
        pt.setText(text);
        textAnchor = anchor;
    }

    public void setText(PartText pt, int anchor) {
        this.pt = pt;
        textAnchor = anchor;
    }

    /**
     * Replaces the label without touching the anchor, unlike the two-argument form.
     */
    public void setText(PartText pt) {
        this.pt = pt;
    }


    public PartText getText() {
        return this.pt;
    }

    public void setBgPngc(int bgPngcID) {
        this.bgPngcID = bgPngcID;
    }

    public void setShowType(byte showType) {
        this.showType = showType;
    }
}
