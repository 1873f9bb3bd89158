/*
 * Holds a single-line text part. It measures its string with a platform Font to set its width and
 * height, and paints it with an optional background, border and underline. The style fields start
 * at the unset marker NULL_INT_VALUE, so only the text is drawn until loadBin, loadXml or
 * copyStyleTo sets them. split2 cuts a long string into several PartText rows, each positioned for
 * wrapping.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.engine.util.XmlNode;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;

import java.util.ArrayList;
import java.util.List;

public class PartText extends Part {

    // Marks a style value as unset
    public static final int NULL_INT_VALUE = 0xff000000;
    /**
     * The measured size depends on this value, so it must be set before setText for a new size to
     * take effect; setText(String, int) sets both together.
     */
    protected int fontSize = Platform.getFontSize();
    protected String text = null;
    /**
     * Cached pixel width of text. A value of 0 makes paintComponent measure the text again on its
     * next paint.
     */
    protected int textWidth = 0;
    public int fontColor = 0xffffff;
    public int borderColor = 0xFF000000;
    public int lineColor = 0xFF000000;
    /**
     * Alpha applied while painting. The default equals NULL_INT_VALUE, which leaves the Graphics
     * alpha unchanged.
     */
    public int aplay = 0xFF000000;
    public int backgroupColor = 0xFF000000;
    public boolean born = false;
    public long id = 0xFF000000;

    public PartText() {
        this.focus = false;
        this.type = PartType.TYPE_TXT;
    }

    public void setFontSize(int i) {
        this.fontSize = i;
    }

    public PartText(String t) {
        this();
        setText(t);
    }

    public PartText(String text, int fontSize) {
        this();
        setText(text, fontSize);
    }

    /**
     * Copies only the style fields. The target keeps its own text, measured size and position.
     */
    public void copyStyleTo(PartText t) {
        t.fontSize = this.fontSize;
        t.fontColor = this.fontColor;
        t.born = this.born;
        t.lineColor = this.lineColor;
        t.borderColor = this.borderColor;
        t.aplay = this.aplay;
        t.backgroupColor = this.backgroupColor;
        t.id = this.id;
    }

    public String getText() {
        return text;
    }

    public void setText(String t) {
        text = t;
        // If no font exists for the size, text still changes but textWidth, width and height keep
        // their old values.
        Font f = Font.getSizeFont(fontSize);

        if (f != null) {
            textWidth = f.stringWidth(text);
            width = textWidth;
            height = f.getHeight();
        }
    }

    public void setText(String t, int fontSizeIn) {
        text = t;
        Font f = Font.getSizeFont(fontSizeIn);

        // fontSize changes only when the font exists, so a failed lookup keeps the previous size.
        if (f != null) {
            fontSize = fontSizeIn;
            textWidth = f.stringWidth(text);
            width = textWidth;
            height = f.getHeight();
        }
    }

    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        if (text != null) {
            // Alpha and font are saved here and restored after drawing, so this part's settings do
            // not leak into parts painted later with the same Graphics.
            int oldAplay = g.getAlpha();

            if (aplay != 0xFF000000) {
                g.setAlpha(aplay);
            }

            Font oldfont = g.getFont();
            Font font = null;

            if (fontSize != NULL_INT_VALUE) {
                font = Font.getSizeFont(fontSize);

                g.setFont(font);
            } else {
                font = oldfont;
            }

            // Measures lazily when setText found no font or the text was never measured.
            if (textWidth == 0) {
                textWidth = font.stringWidth(text);
                width = textWidth;
                height = font.getHeight();
            }

            // The background is filled before the border, underline and text, so those are drawn
            // on top of it.
            if (backgroupColor != NULL_INT_VALUE) {
                g.setColor(backgroupColor);
                g.fillRect(showx, showy, textWidth, font.getHeight());
            }

            if (borderColor != NULL_INT_VALUE) {
                g.setColor(borderColor);
                g.drawRect(showx, showy, textWidth, font.getHeight());
            }

            if (lineColor != NULL_INT_VALUE) {
                g.setColor(lineColor);
                // The underline sits one font height below showy and spans textWidth. For example,
                // at (10,20) with height 16 and width 50 it runs from (10,36) to (60,36).
                g.drawLine(showx, font.getHeight() + showy, textWidth + showx, font.getHeight() + showy);
            }
            g.setColor(fontColor);
            g.drawString(text, showx, showy, 0);
            g.setFont(oldfont);
            g.setAlpha(oldAplay);
        }
    }

    public void loadBin(ByteInputStream bis) {
        x = bis.readShort();
        y = bis.readShort();
        // One byte is skipped before the font size. fontSize must be read before setText so the
        // text is measured with it.
        bis.readByte();
        this.fontSize = bis.readByte();
        this.fontColor = bis.readInt();
        // A stored color of 0 is replaced by 0xffffff, the same value as the field default.
        if (fontColor == 0) {
            fontColor = 0xffffff;
        }
        setText(bis.readUTF());
    }

    public void loadXml(XmlNode xn) {
        // An element that carries an "old" attribute leaves every style field unchanged.
        if (xn.getAttribute("old") == null) {
            this.fontSize = Utils.stringToInt(xn.getAttribute("fsize"), fontSize);
            this.fontColor = Utils.stringToInt16(xn.getAttribute("fcolor"), fontColor);
            this.aplay = Utils.stringToInt(xn.getAttribute("alpha"), aplay);

            // fontColor is read first, so "default" for bcolor, line and border copies the color
            // just loaded. fcolor and line are parsed with stringToInt16, while alpha, bcolor and
            // border use stringToInt.
            String color = xn.getAttribute("bcolor");
            if ("default".equals(color)) {
                this.backgroupColor = this.fontColor;
            } else {
                this.backgroupColor = Utils.stringToInt(color, backgroupColor);
            }
            this.born = Utils.stringToBoolean(xn.getAttribute("born"), born);
            color = xn.getAttribute("line");
            if ("default".equals(color)) {
                this.lineColor = this.fontColor;
            } else {
                this.lineColor = Utils.stringToInt16(color, lineColor);
            }
            color = xn.getAttribute("border");
            if ("default".equals(color)) {
                this.borderColor = this.fontColor;
            } else {
                this.borderColor = Utils.stringToInt(color, borderColor);
            }
            this.id = Utils.stringToLong(xn.getAttribute("id"), id);
        }
    }

    // Wraps text into rows: the first row has yuWidth left, later rows start at x 0 with the full width
    public static List<Part> split2(String text, Font font, int width,
            int yuWidth, int nowx, int nowy, int rowHeight) {
        List<Part> list = new ArrayList<Part>(5);
        int w = 0;
        int sIndex = 0;
        int checkWidth = yuWidth;

        for (int i = 0; i < text.length(); i++) {
            int cw = font.charWidth(text.charAt(i));
            // Example with characters 10 wide, yuWidth 25, width 40 and "abcdefg": "ab" (20)
            // breaks at c. "cdef" then fills exactly 40 and breaks at g. That leaves "g" for the
            // tail block at x 0, two rows down.
            if (w + cw > checkWidth) {
                PartText pt = new PartText();
                pt.setText(text.substring(sIndex, i));
                pt.setSize(w, font.getHeight());
                pt.setPosition(nowx, nowy);
                list.add(pt);
                w = 0;
                sIndex = i;
                // Stepping i back makes the loop test the breaking character again against the new
                // full row width.
                i--;
                checkWidth = width;
                nowy += rowHeight;
                nowx = 0;
            } else {
                w += cw;
            }
        }
        if (sIndex < text.length()) {
            PartText pt = new PartText();
            pt.setText(text.substring(sIndex, text.length()));

            // The last row is sized with stringWidth, whereas earlier rows use their summed
            // character widths.
            pt.setSize(font.stringWidth(pt.text), font.getHeight());
            pt.setPosition(nowx, nowy);
            list.add(pt);
        }

        return list;
    }
}
