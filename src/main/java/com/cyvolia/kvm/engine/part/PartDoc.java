/*
 * Lays out plain text, or a small markup of text runs and inline images, as a set of positioned
 * child parts that form a document block. setText wraps plain text through PartText.split2. The
 * setTextDoc overloads go through setText_, which runs sp to parse the markup and place each
 * element left to right with line wrapping. Every child is added through addPart, which grows
 * maxWidth and maxHeight to enclose it, and these become the part's size once layout ends. Each
 * layout call first removes all children and resets the size, so repeated calls replace the
 * content rather than append to it.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.engine.util.Xml;
import com.cyvolia.kvm.engine.util.XmlNode;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;

import java.util.ArrayList;
import java.util.List;

public class PartDoc extends Part {
    /**
     * Right and bottom extent of all children added since the last clearMaxSize, in this part's
     * coordinates.
     */
    int maxWidth;
    int maxHeight;

    int scrollSpeed = 0;

    public PartDoc() {
        type = 83;

    }

    public void setScrollSpeed(int speed) {
        this.scrollSpeed = speed;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Example: a child at x 10 with width 50 raises maxWidth to at least 60; the bound never
     * shrinks until clearMaxSize.
     */
    void addPart(Part part) {
        int w = part.getX() + part.getWidth();
        int h = part.getY() + part.getHeight();
        maxWidth = Math.max(w, maxWidth);
        maxHeight = Math.max(h, maxHeight);
        add(part);
    }

    void clearMaxSize() {
        maxWidth = 0;
        maxHeight = 0;
    }

    /**
     * Empty text leaves the part empty with size 0x0. The wrap width is raised to at least the
     * width of one '字' glyph, so each line can hold a character. That width is passed to split2
     * twice, together with the font height.
     */
    public void setText(Font font, String text, int maxWidth, int speed) {
        removeAll();
        setSize(0, 0);
        clearMaxSize();
        if (text.length() == 0)
            return;
        int limitWidth = font.charWidth('字');
        if (maxWidth < limitWidth) {
            maxWidth = limitWidth;
        }
        List<Part> pts = PartText.split2(text, font, maxWidth, maxWidth, 0, 0, font.getHeight());
        for (int j = 0; j < pts.size(); j++) {
            Part pt1 = pts.get(j);
            addPart(pt1);
        }
        width = getMaxWidth();
        height = getMaxHeight();
    }

    public void setTextDoc(Font font, String text, int speed) {
        this.scrollSpeed = speed;
        setText_(font, text, Integer.MAX_VALUE);
    }

    public void setTextDoc(Font font, String text, int maxWidth, int speed) {
        this.scrollSpeed = speed;
        setText_(font, text, maxWidth);
    }

    /**
     * Text whose first character is '<' is treated as markup and laid out by setTextDoc; anything
     * else, including empty text, goes through plain wrapping.
     */
    public void setTextOrDoc(Font font, String text, int maxWidth) {
        if (text.length() > 0 && text.charAt(0) == '<') {
            setTextDoc(font, text, maxWidth, 0);
        } else {
            setText(font, text, maxWidth, 0);
        }
    }

    public void setTextOrDoc(String text, int maxWidth) {
        setTextOrDoc(Font.getDefaultFont(), text, maxWidth);
    }

    public void setTextOrDoc(String text) {
        setTextOrDoc(Font.getDefaultFont(), text, Integer.MAX_VALUE);
    }

    public void setTextDoc(int maxWidth, Font font, String text) {
        setTextDoc(font, text, maxWidth, 0);
    }

    public void setTextDoc(Font font, String text) {
        setTextDoc(font, text, Integer.MAX_VALUE, 0);
    }

    public void setTextDoc(int maxWidth, String text) {
        setTextDoc(Font.getDefaultFont(), text, maxWidth, 0);
    }

    public void setTextDoc(String text) {
        setTextDoc(Font.getDefaultFont(), text, Integer.MAX_VALUE, 0);
    }

    /**
     * Applies the same reset and width floor as setText. If the markup can't be parsed, sp returns
     * null and the part is left empty.
     */
    void setText_(Font font, String text, int maxWidth) {
        removeAll();
        setSize(0, 0);
        clearMaxSize();
        if (text.length() == 0)
            return;

        int limitWidth = font.charWidth('字');
        if (maxWidth < limitWidth) {
            maxWidth = limitWidth;
        }
        List<Part> parts = sp(font, text, maxWidth);
        if (parts == null)
            return;
        for (int i = 0; i < parts.size(); i++) {
            Part ts = parts.get(i);
            addPart(ts);
        }

        width = getMaxWidth();
        height = getMaxHeight();

    }

    /**
     * Applies the same width floor itself, so direct callers of this public method get it too.
     */
    public List<Part> sp(Font font, String text, int maxWidth) {
        int limitWidth = font.charWidth('字');
        if (maxWidth < limitWidth) {
            maxWidth = limitWidth;
        }
        // Parse failures are printed and turned into a null result rather than thrown.
        Xml xml = null;
        try {
            xml = Xml.createXml2(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (xml == null) {
            return null;
        }
        // Layout state: tx and ty are the pen position where the next element starts, and nowH is
        // the tallest inline object height seen so far. _font is the caller's font, kept as the
        // fallback when a node changes size, and fontColor is the default colour of a fresh
        // PartText.
        Font _font = font;
        int tx = 0, ty = 0;
        int nowH = 0;
        List<Part> parts = new ArrayList<Part>();
        PartText pt = null;
        int fontColor = getPartText().fontColor;
        for (int i = 0; i < xml.getXmlNode().size(); i++) {
            XmlNode xn = xml.getXmlNode().get(i);
            String name = xn.getName();
            // A font node becomes one or more PartText slices. Unless the node carries fcolor, its
            // colour is taken from the previous text node, or from the default colour for the
            // first one.
            if ("font".equals(name)) {
                int _fcolor;
                if (pt == null) {
                    _fcolor = fontColor;
                } else {
                    _fcolor = pt.fontColor;
                }

                pt = getPartText();
                String fontSize = xn.getAttribute("fsize");
                // An fsize attribute picks a sized font, falling back to the caller's font size.
                // Without it, the fresh PartText's size is used when it differs from the default
                // font's size.
                if (fontSize != null) {
                    font = Font.getSizeFont(Utils.stringToInt(fontSize, _font.getFontSize()));
                } else {
                    if (pt.fontSize != Font.getDefaultFont().getFontSize()) {
                        font = Font.getSizeFont(pt.fontSize);
                    } else {
                        font = _font;
                    }
                }
                String fcolor = xn.getAttribute("fcolor");
                if (fcolor == null) {
                    pt.fontColor = _fcolor;
                }
                pt.loadXml(xn);
                List<PartText> pts = new ArrayList<PartText>(5);
                String xnText = xn.getText();
                int twidth = maxWidth;
                // The first slice continues the current line from tx with only the remaining
                // width; after a wrap, each later slice starts at x 0 with the full width.
                // Example: width 100, tx 60 and 12-pixel glyphs fit three glyphs (36) on the first
                // line, then eight (96) per line.
                int surplusWidth = maxWidth - tx;
                int nowx = tx;
                int nowy = ty;
                int rowHeight;
                // The first wrap advances by the taller of the font height and any inline object
                // already on the line; later wraps advance by the font height alone.
                if (font.getHeight() > nowH) {
                    rowHeight = font.getHeight();
                } else {
                    rowHeight = nowH;
                }
                int w = 0;
                int sIndex = 0;
                int checkWidth = surplusWidth;
                int cCount = 0;
                for (int j = 0; j < xnText.length(); j++) {
                    char c = xnText.charAt(j);
                    int cw = font.charWidth(c);
                    cCount++;
                    // On overflow, the slice up to but excluding character j is emitted. j is then
                    // stepped back so that character is measured again as the first of the new
                    // line.
                    if (w + cw > checkWidth) {
                        // 超行，要换行
                        try {
                            PartText pt1 = getPartText();
                            // 此处为满整行截取切片，重合位置为j
                            String substring = xnText.substring(sIndex, j);
                            pt1.setText(substring);
                            pt1.setSize(w, font.getHeight());
                            pt1.setPosition(nowx, nowy);
                            pts.add(pt1);
                            w = 0;
                            sIndex = j;
                            j--;
                            checkWidth = twidth;

                            nowy += rowHeight;
                            nowx = 0;
                            if (nowH != 0) {
                                rowHeight = font.getHeight();
                                nowH = 0;
                            }
                        } catch (Exception e) {
                            break;
                        }
                        continue;
                    }
                    w += cw;
                }
                // The remaining characters form the final slice, sized by stringWidth rather than
                // by the accumulated sum.
                if (sIndex < xnText.length()) {
                    PartText pt1 = getPartText();
                    String substring = xnText.substring(sIndex, xnText.length());
                    pt1.setText(substring);
                    pt1.setSize(font.stringWidth(pt1.getText()), font.getHeight());
                    pt1.setPosition(nowx, nowy);
                    pts.add(pt1);
                }
                // Each slice takes the node's style. The pen moves to the end of the last slice,
                // so the next element continues on that line.
                for (int j = 0; j < pts.size(); j++) {
                    PartText pt1 = pts.get(j);
                    pt.copyStyleTo(pt1);
                    if (j == pts.size() - 1) {
                        tx = pt1.getX() + pt1.getWidth();
                        ty = pt1.getY();
                    }
                    parts.add(pt1);
                }
            } else if ("ani".equals(name)) {
                // Inline objects (ani, png, cell) share one placement rule: explicit width and
                // height attributes override the part's own size. The object stays on the line
                // only if its width is strictly less than the space left. Otherwise it starts a
                // new line at x 0, ty grows by the taller of the font height and nowH, and the pen
                // is left just after the object.
                String id = xn.getAttribute("id");
                PartAni part = new PartAni();
                part.setAniOfLeftTop(Integer.parseInt(id));
                String width = xn.getAttribute("width");
                int addwidth;
                if (width == null) {
                    addwidth = part.getWidth();
                } else {
                    addwidth = Integer.parseInt(width);
                }
                String height = xn.getAttribute("height");
                int addheight;
                if (height == null) {
                    addheight = part.getHeight();
                } else {
                    addheight = Integer.parseInt(height);
                }
                if (addwidth < (maxWidth - tx)) {
                    part.setPosition(tx, ty);
                    tx += addwidth;
                    if (addheight > nowH) {
                        nowH = addheight;
                    }
                } else {
                    tx = addwidth;
                    ty += (font.getHeight() > nowH ? font.getHeight() : nowH);
                    part.setPosition(0, ty);
                    if (addheight > nowH) {
                        nowH = addheight;
                    }
                }
                parts.add(part);
            } else if ("png".equals(name)) {
                String id = xn.getAttribute("id");
                // cindex, when present, selects a clip of the image.
                String ci = xn.getAttribute("cindex");
                PartPngc part = new PartPngc();
                int pngcid = Integer.parseInt(id);
                part.setPngc(pngcid);
                String width = xn.getAttribute("width");
                if (ci != null) {
                    part.setPngClipIndex(Integer.parseInt(ci));
                }
                int addwidth;
                if (width == null) {
                    addwidth = part.getWidth();
                } else {
                    addwidth = Integer.parseInt(width);
                }
                String height = xn.getAttribute("height");
                int addheight;
                if (height == null) {
                    addheight = part.getHeight();
                } else {
                    addheight = Integer.parseInt(height);
                }
                if (addwidth < (maxWidth - tx)) {
                    part.setPosition(tx, ty);
                    tx += addwidth;
                    if (addheight > nowH) {
                        nowH = addheight;
                    }
                } else {
                    tx = addwidth;
                    ty += (font.getHeight() > nowH ? font.getHeight() : nowH);
                    part.setPosition(0, ty);
                    if (addheight > nowH) {
                        nowH = addheight;
                    }
                }
                parts.add(part);
            } else if ("cell".equals(name)) {
                String id = xn.getAttribute("id");
                PartCell part = new PartCell();
                part.setCell(Integer.parseInt(id));
                String width = xn.getAttribute("width");
                int addwidth;
                if (width == null) {
                    addwidth = part.getWidth();
                } else {
                    addwidth = Integer.parseInt(width);
                }
                String height = xn.getAttribute("height");
                int addheight;
                if (height == null) {
                    addheight = part.getHeight();
                } else {
                    addheight = Integer.parseInt(height);
                }
                if (addwidth < (maxWidth - tx)) {
                    part.setPosition(tx, ty);
                    tx += addwidth;
                    if (addheight > nowH) {
                        nowH = addheight;
                    }
                } else {
                    tx = addwidth;
                    ty += (font.getHeight() > nowH ? font.getHeight() : nowH);
                    part.setPosition(0, ty);
                    if (addheight > nowH) {
                        nowH = addheight;
                    }
                }
                parts.add(part);
            } else if ("br".equals(name)) {
                // Advances by the font height when row is absent or equals the font height. Any
                // other positive row value is added to one font height, so with height 20, row 10
                // moves down 30. The pen returns to x 0.
                String row = xn.getAttribute("row");
                int k = Utils.stringToInt(row, font.getHeight());
                if (k != font.getHeight() && k > 0) {
                    k += font.getHeight();
                }
                ty += k;
                tx = 0;
            }
        }
        return parts;
    }

    /**
     * Factory for every text slice and style holder in sp; a subclass can override it to supply
     * its own PartText.
     */
    public PartText getPartText() {
        return new PartText();
    }

    @Override
    protected void paintChildren(Graphics g, int showx, int showy, int frame) {
        super.paintChildren(g, showx, showy, frame);
    }

}
