/*
 * A single pixel with a fixed colour and an alpha clamped to 1–255. It is drawn as a zero-length
 * line at its offset from the show position, and afterwards alpha is set to 0xff rather than
 * restored.
 */
package com.solnonia;

import com.cyvolia.kvm.platform.Graphics;

class Point{
    final int x;
    final int y; 
    final int color;
    final int alpha;

    Point(int x, int y, int color,int alpha) {
        this.x = x;
        this.y = y;
        this.color = color;
        if (alpha < 1) {
            alpha = 1;
        }else if (alpha > 255) {
            alpha = 255;
        }
        this.alpha = alpha;
    }

    void paint(Graphics g, int showx, int showy) {
        g.setColor(color);
        g.setAlpha(alpha);
        g.drawLine(x+showx, y+showy, x+showx, y+showy);
        g.setAlpha(0xff);
    }
  
}
