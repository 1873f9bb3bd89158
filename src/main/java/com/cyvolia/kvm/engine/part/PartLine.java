/*
 * Draws one straight line in a set color across the part's box, from its corner at (x, y) to the
 * opposite corner at (x + width, y + height). The box comes from binary data or from setLinePos.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.platform.Graphics;

public class PartLine extends Part {

    public int color;

    public PartLine() {
        color = 0x00ffffff;
        focus = false;
    }

    /**
     * 设置线条的颜色
     * <p/>
     * @param color
     */
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void loadBin(ByteInputStream mis) {

        // Reads four shorts as the box, then reads a fifth so the stream stays aligned for the
        // next record.
        x = mis.readShort();
        y = mis.readShort();
        width = mis.readShort();
        height = mis.readShort();
        /**
         * 未解析的一个short
         */
        mis.readShort();
    }

    /**
     * 设置线条起始位置
     * <p/>
     * @param startx 起始x位置
     * @param starty 起始y位置
     * @param endx 终点x位置
     * @param endy 终点y位置
     */
    public void setLinePos(int startx, int starty, int endx, int endy) {

        // Sorts each axis so the size is never negative; for example (50, 10) to (20, 40) becomes
        // position (20, 10) and size (30, 30).
        int _startx;
        int _starty;
        // 交换x的位置关系
        if (startx > endx) {
            _startx = startx;
            startx = endx;
            endx = _startx;
        }
        // 交换y的位置关系
        if (starty > endy) {
            _starty = starty;
            starty = endy;
            endy = _starty;
        }
        // 设置位置
        setPosition(startx, starty);
        setSize(endx - startx, endy - starty);
    }

    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        g.setColor(color);
        g.drawLine(showx, showy, width + showx, height + showy);
    }
}
