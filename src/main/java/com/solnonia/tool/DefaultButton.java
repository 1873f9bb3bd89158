/*
 * A text-and-image button: paintComponent centers an optional background image in the button,
 * draws the label at the button's center in the normal colors, and when the button is selected or
 * drawn as selected lays the selection image over it and redraws the label in the selection
 * colors. The setText family stores text, anchor and the two color pairs; of these only
 * setText(String) and setText(String, int) also resize the width to fit the label. setPngc stores
 * both image ids and takes the size from the first usable image, and close hands both ids back to
 * ResManager. The createButton helpers configure this same instance and return it for chaining.
 */
package com.solnonia.tool;

import com.solnonia.KnightGameLogic;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class DefaultButton extends Button {
    protected String text = "";
    protected int bcolor = 0x00;
    protected int fcolor = 13282412;
    protected int selectbcolor = 0x00;
    protected int selectfcolor = 16774656;
    /**
     * Anchor passed to KnightGameLogic.drawBString together with the button's center point, so the
     * label is placed relative to the middle of the button.
     */
    protected int anchor = 3;
    /**
     * Ids of the normal and selected background images; an id of zero or below means
     * paintComponent draws no image for that state, and close sets both to -1.
     */
    protected int pngcId = 3704;
    protected int selectPngcId = 2142;
    protected boolean showText = true;
    protected int touchId = 0;
    /**
     * Label font size; zero or below makes paintComponent use the default font, while
     * setText(String, int) always measures with Font.getSizeFont(fsize).
     */
    public int fsize = Font.getDefaultFont().getFontSize();

    public DefaultButton() {
        // Default 78x33 size, also used by setPngc when neither image id is positive.
        setSize(78, 33);
    }

    @Override
    public String toString() {
        return text;
    }

    public int getTouchId() {
        return touchId;
    }

    public void setTouchId(int touchId) {
        this.touchId = touchId;
    }

    public DefaultButton(String text) {
        // The default constructor runs first so that setText, which keeps the current height,
        // resizes from 78x33.
        this();
        setText(text);
    }

    public DefaultButton(String text, int bgcolor, int fcolor) {
        this();
        setText(text, bgcolor, fcolor);
    }

    public DefaultButton(String text, int anchor) {
        this();
        setText(text, anchor);
    }

    @Override
    public void setButtonGroup(ButtonGroup group) {
        setButtonType((byte) 2);
        super.setButtonGroup(group);
    }

    public void setPngc(int pngcId, int selectPngcId) {
        this.pngcId = pngcId;
        this.selectPngcId = selectPngcId;
        // The size comes from the normal image when its id is positive, even if the selected id is
        // also set; the selected image is used only when the normal id is zero or below. If the
        // lookup returns null, the size is left unchanged.
        if (pngcId > 0) {
            Pngc p = ResManager3.getPngc(pngcId);
            if (p != null) {
                setSize(p.getWidth(), p.getHeight());
            }
        } else if (selectPngcId > 0) {
            Pngc p = ResManager3.getPngc(selectPngcId);
            if (p != null) {
                setSize(p.getWidth(), p.getHeight());
            }
        } else {
            setSize(78, 33);
        }
    }

    public void close() {
        // Each id is set to -1 after release, so calling close again does not release the same
        // image twice.
        if (pngcId != -1) {
            ResManager.getInstance().releasePngc(pngcId);
            pngcId = -1;
        }
        if (selectPngcId != -1) {
            ResManager.getInstance().releasePngc(selectPngcId);
            selectPngcId = -1;
        }
    }

    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        //绘制中心坐标
        int tempx = width / 2;
        int tempy = height / 2;
        boolean isDrawString = false;
        if (showText && text != null && text.length() > 0) {
            isDrawString = true;
        }
        if (pngcId > 0) {
            Pngc png = ResManager.getInstance().getPngc(pngcId);
            if (png != null) {
                int temx;
                // A wider button stretches the image over its full size with fill3x3; otherwise
                // the image is drawn at its own size and centered, with a negative offset when it
                // is larger. Example: image 100 wide, button 78 gives temx = -(22)/2 = -11.
                if (width > png.getWidth()) {
                    temx = (width - png.getWidth()) / 2;
                } else {
                    temx = -(png.getWidth() - width) / 2;
                }
                int temy;
                if (height > png.getHeight()) {
                    temy = (height - png.getHeight()) / 2;
                } else {
                    temy = -(png.getHeight() - height) / 2;
                }
                if (width > png.getWidth()) {
                    png.fill3x3(g, showx, showy, width, height);
                } else {
                    png.paint(g, showx + temx, showy + temy, 0);
                }
            }
        }
        // The label is drawn after the background so it stays on top of the image.
        if (isDrawString) {
            Font f;
            if (fsize <= 0) {
                f = Font.getDefaultFont();
            } else {
                f = Font.getSizeFont(fsize);
            }
            g.setFont(f);
            KnightGameLogic.drawBString(g, text, showx + tempx, showy
                    + tempy, anchor, bcolor, fcolor);
        }
        // The selection layer is painted over the normal one, and the label is drawn again
        // afterwards so it remains above the selection image.
        if (isDrawSelect() || isSelect()) {
            if (selectPngcId > 0) {
                Pngc selectPngc = ResManager.getInstance().getPngc(
                        selectPngcId);
                if (selectPngc != null) {
                    int temx;
                    if (width > selectPngc.getWidth()) {
                        temx = (width - selectPngc.getWidth()) / 2;
                    } else {
                        temx = -(selectPngc.getWidth() - width) / 2;
                    }
                    int temy;
                    if (height > selectPngc.getHeight()) {
                        temy = (height - selectPngc.getHeight()) / 2;
                    } else {
                        temy = -(selectPngc.getHeight() - height) / 2;
                    }
                    if (width > selectPngc.getWidth()) {
                        selectPngc.fill3x3(g, showx, showy, width, height);
                    } else {
                        selectPngc.paint(g, showx + temx, showy + temy, 0);
                    }
                }
            }
            if (isDrawString) {
                Font f;
                if (fsize <= 0) {
                    f = Font.getDefaultFont();
                } else {
                    f = Font.getSizeFont(fsize);
                }
                g.setFont(f);
                KnightGameLogic.drawBString(g, text, showx + tempx, showy
                        + tempy, anchor, selectbcolor, selectfcolor);
            }
        }
    }

    public String getText() {
        return text;
    }

    public void setText_(String t) {
        this.text = t;
    }

    public void setText(String text) {
        setText(text, anchor);
    }

    public void setTexts(String text) {
        this.text = text;
    }

    public void setText(String text, int anchor) {
        this.text = text;
        this.anchor = anchor;
        // Width is label width plus 30, but never less than the normal image's width; for example
        // a 60 px label gives 90, raised to 120 if the image is 120 wide. Height is kept.
        int w = Font.getSizeFont(fsize).stringWidth(text) + 30;
        Pngc p = ResManager3.getPngc(pngcId, true);
        if (p != null && w < p.getWidth()) {
            w = p.getWidth();
        }
        setSize(w, height);
    }

    public void setText(String text, int bcolor, int fcolor) {
        setText(text, bcolor, fcolor, anchor);
    }

    public void setText(String text, int bcolor, int fcolor, int anchor) {
        // The normal colors are copied into the selection colors, so the label looks the same
        // whether the button is selected or not.
        setText(text, bcolor, fcolor, bcolor, fcolor);
    }

    public void setText(String text, int bcolor, int fcolor, int selectbcolor,
            int selectfcolor) {
        setText(text, bcolor, fcolor, selectbcolor, selectfcolor, anchor);
    }

    public void setText(String text, int bcolor, int fcolor, int selectbcolor,
            int selectfcolor, int anchor) {
        this.text = text;
        this.bcolor = bcolor;
        this.fcolor = fcolor;
        this.selectbcolor = selectbcolor;
        this.selectfcolor = selectfcolor;
        this.anchor = anchor;
    }

    public void setTextColor(int bcolor, int fcolor) {
        // Same colors for both states.
        setTextColor(bcolor, fcolor, bcolor, fcolor);
    }

    public void setTextColor(int bcolor, int fcolor, int selectbcolor,
            int selectfcolor) {
        this.bcolor = bcolor;
        this.fcolor = fcolor;
        this.selectbcolor = selectbcolor;
        this.selectfcolor = selectfcolor;
    }

    public void setFontSize(int fsize) {
        this.fsize = fsize;
    }

    public boolean isShowText() {
        return showText;
    }

    public void showText(boolean showText) {
        this.showText = showText;
    }

    /**
     * 创建一个默认Button按钮,
     * @param name 按钮文本
     * @param listener 触摸监听
     * @param w 按钮宽度
     * @param h 按钮高度
     */
    public void createDefaultButton(String name, TouchListener listener, int w,
            int h) {
        // A name that CheckString.stringIsNull rejects only hides the label; it is still stored
        // through setText.
        if (CheckString.stringIsNull(name)) {
            showText(false);
        } else {
            showText(true);
        }
        setText(name);
        addTouchListener(listener);
        // The explicit size is applied after setText so it overrides the width setText computed
        // from the label.
        setSize(w, h);
    }

    /**
     * 创建一个默认Button按钮，包含按钮背景图
     * @param name 按钮文本
     * @return 按钮实例
     */
    public DefaultButton createButton7(String name) {
        // setPngc runs before setText so the image's size is in place when setText widens the
        // button to fit the label and the image.
        setPngc(2593, 3268);
        setText(name);
        return this;
    }

    /**
     * 创建一个默认Button按钮，包含按钮背景图
     * @param name 按钮文本
     * @return 按钮实例
     */
    public DefaultButton createButton6(String name) {
        setPngc(3704, 2142);
        setText(name);
        return this;
    }

    /**
     * 创建一个默认Button按钮，包含按钮背景图
     * @param name 按钮文本
     * @return 按钮实例
     */
    public DefaultButton createButton12(String name) {
        setPngc(5327, 3710);
        setText(name);
        return this;
    }

}
