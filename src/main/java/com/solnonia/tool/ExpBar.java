/*
 * A progress bar that clips a background image to the filled fraction val/max of its width and
 * paints it, then optionally draws a centered "val/max(p%)" label over it. It keeps its own width
 * and height through overridden setSize, getWidth and getHeight, and stretches the image with
 * fill3x3 unless the image matches that size exactly. Values come from setPercentage; max starts
 * at 1, so a bar that has never been set paints empty.
 */
package com.solnonia.tool;

import com.solnonia.KnightGameLogic;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class ExpBar extends Part {

    private int width;
    private int height;
    private long val;
    private long max = 1;
    private int pngID = 1930;
    public boolean isShowPercentage = true;
    public int bgColor;
    public int fgColor = -1;

    public long getValue() {
        return this.val;
    }

    public long getMaxValue() {
        return this.max;
    }

    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        Pngc png = ResManager3.getPngc(this.pngID);
        if (png != null) {
            // 缩小裁剪区域
            g.setClip(showx, showy, (max == 0) ? 0 : (int) (this.width * val
                    / max), this.height);
            if (this.width == png.getWidth()
                    && this.height == png.getHeight()) {
                png.paint(g, showx, showy, 0);
            } else {
                png.fill3x3(g, showx, showy, this.width, this.height);
            }
            // The clip is cleared before the label so the text is not cut off at the filled edge.
            g.clearClip();
        }
        if (isShowPercentage) {
            g.setFont(Font.getSizeFont(14));
            KnightGameLogic.drawBString(g, getPercentage(), showx + width / 2,
                    showy + height / 2 - 2, 3, bgColor, fgColor);
        }
        // The font is reset to the default so later drawing is not left with the size-14 label
        // font.
        g.setFont(Font.getDefaultFont());
    }

    public void setPngc(int pngID) {
        this.pngID = pngID;
    }

    public void setTextColor(int bcolor, int fcolor) {
        this.bgColor = bcolor;
        this.fgColor = fcolor;
    }

    public String getPercentage() {
        // The percentage keeps one decimal through integer math: val 1, max 3 gives 1000/3 = 333,
        // divided by 10f gives "1/3(33.3%)"; max 0 shows 0.0.
        return new StringBuilder().append(val).append("/").append(max)
                .append("(").append((max == 0) ? 0f : (int) (val * 1000 / max) / 10f)
                .append("%)").toString();
    }

    /**
     *
     * @param val
     *            当前值
     * @param max
     *            最大值
     */
    public void setPercentage(long val, long max) {
        this.val = val;
        this.max = max;
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public long getBar() {
        // Whole-number percentage, truncated: val 30, max 120 gives 25.
        return max == 0 ? 0 : val * 100 / max;
    }
}
