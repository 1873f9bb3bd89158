/*
 * Image part that paints either a whole Pngc image or one clip of it, looked up by ID through the
 * resource managers. Binary loading sets the position, image ID, edit flag and clip index, but no
 * size. Width and height come from the image when setPngc, setPngClipIndex or a paint runs. At
 * paint time the part's edit flag is combined with the flag already set on Graphics.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 图片part类
 */
public class PartPngc extends Part {

    protected int pngID;
    /**
     * -1 means the whole image; any other value picks a clip by index.
     */
    protected int pngClipIndex;
    protected int editFlag;

    public PartPngc() {
        pngID = 0;
        pngClipIndex = -1;
        editFlag = 0;
        this.type = PartType.TYPE_PNGC;
        focus = false;
    }

    @Override
    public void releaseRes() {
        ResManager3.releasePngc(pngID);
    }

    @Override
    public void initRes() {
        ResManager3.getPngc(pngID);
    }

    /**
     * 设置显示的图片
     *
     * @param pngID pngID
     */
    public void setPngc(int pngID) {

        this.pngID = pngID;
        Pngc pngc = ResManager3.getPngc(pngID);
        if (pngc != null) {
            width = pngc.getImageWidth();
            height = pngc.getImageHeight();
        }
    }

    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {

        int flag = g.getFlag();
        // An ID of 0 or below paints nothing.
        if (pngID > 0) {
            Pngc pngc = ResManager.getInstance().getPngc(pngID);
            if (pngc != null) {

                // The two flags cancel when they are equal and add when one of them is FLAG_NOOE;
                // in every other case the part is not painted at all.
                int nowFlag = editFlag;
                if (pngClipIndex == -1) {

                    width = pngc.getImageWidth();
                    height = pngc.getImageHeight();

                    int kx = showx - x;
                    int ky = showy - y;
                    if (flag == nowFlag) {

                        nowFlag = Pngc.FLAG_NOOE;
                    } else if (flag == Pngc.FLAG_NOOE || nowFlag == Pngc.FLAG_NOOE) {

                        nowFlag += flag;
                    } else {
                        return;
                    }

                    // With a FLAG_V or FLAG_H graphics flag, the draw point moves back by the
                    // part's y or x plus the image size; for example, showy 100, y 20 and height
                    // 30 give 50. The clip branch below does the same with the clip size.
                    if (flag == Pngc.FLAG_V) {

                        showy = -y - pngc.getImageHeight() + y + ky;
                    } else if (flag == Pngc.FLAG_H) {

                        showx = -x - pngc.getImageWidth() + x + kx;
                    }

                    pngc.paint(g, showx, showy, nowFlag);
                } else {

                    width = pngc.getClipw(pngClipIndex);
                    height = pngc.getCliph(pngClipIndex);

                    if (flag == nowFlag) {

                        nowFlag = Pngc.FLAG_NOOE;
                    } else if (flag == Pngc.FLAG_NOOE || nowFlag == Pngc.FLAG_NOOE) {

                        nowFlag += flag;
                    } else {
                        return;
                    }

                    if (flag == Pngc.FLAG_V) {

                        showy = -y - pngc.getCliph(pngClipIndex) + showy;
                    } else if (flag == Pngc.FLAG_H) {

                        showx = -x - pngc.getClipw(pngClipIndex) + showx;
                    }

                    pngc.paintClip(g, showx, showy, pngClipIndex, nowFlag);
                }
            }
        }
    }

    @Override
    public void loadBin(ByteInputStream bis) {

        x = bis.readShort();
        y = bis.readShort();
        pngID = bis.readShort();
        editFlag = bis.readByte();
        // Width and height are not in the record, so they stay unset until a paint or a setter
        // fills them from the image.
        pngClipIndex = bis.readByte();
    }

    public void setPngClipIndex(int pngClipIndex) {

        this.pngClipIndex = pngClipIndex;
        Pngc pngc = ResManager.getInstance().getPngc(pngID);
        if (pngc != null) {

            if (pngClipIndex == -1) {
                width = pngc.getImageWidth();
                height = pngc.getImageHeight();
            } else {

                width = pngc.getClipw(this.pngClipIndex);
                height = pngc.getCliph(this.pngClipIndex);
            }
        }
    }

    public int getPngID() {
        return pngID;
    }

    public int getPngClipIndex() {
        return pngClipIndex;
    }
}
