/*
 * A dialog that shows a title, a body text and up to two buttons. The body is parsed as a document
 * only when the text starts with '<'. Callers register buttons with setLeftButton or
 * setRightButton, then supply the text with setInfo, setInfoTop or setWaitReturnShowInfo, each of
 * which shows the window. init sizes the window from the title, body and buttons, never narrower
 * than 380, and centres it. leftBool and rightBool count pending button settings: each set call
 * adds one, each close removes one, and init lays out a button only while its count is above 0.
 */
package com.solnonia.ui;

import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 通用信息窗口, 可显示标题与信息文本, 下方最多两个按钮, 两个按钮分别绑定监听
 * 
 * 窗口样式: 如下图<br>
 * __________________<br>
 * | x |<br>
 * | 信息中心文本显示框<br>
 * | |<br>
 * |<相对居中>左边按钮 右边按钮<相对居中>|<br>
 * |_________________|<br>
 * <br>
 * 信息中心文本显示框支持智能判断文本字符是否不需要解析(只需要第一个字符为'<'时, 解析)<br>
 * 
 */
public class ShowInfoWindow extends SkinWindow {
    /** 默认宽度 */
    private static final int defWidth = 380;

    /** 左边按钮配置 */
    protected DefaultButton leftButton = null;

    /** 左边按钮配置 */
    protected byte leftBool = 0;

    /** 右边按钮配置 */
    protected DefaultButton rightButton = null;

    /** 右边按钮配置 */
    protected byte rightBool = 0;

    /** 窗体标题 */
    private String title;

    /** 文本 */
    private String text;

    /** 控件1(标题显示框, 居中) */
    private PartText pt = null;

    /** 控件2(信息显示框, 居中) */
    private PartDoc doc = null;

    /** 是否按文档格式解析文本 */
    private boolean docBool = false;

    /**
     * Both buttons start with the same image pair; their text and listeners are set each time they
     * are used.
     */
    public ShowInfoWindow() {
        super();
        showWindowSkin = true;
        topScreenFocus = true;

        leftButton = new DefaultButton();
        leftButton.setPngc(2593, 3268);

        rightButton = new DefaultButton();
        rightButton.setPngc(2593, 3268);
    }

    /** 重写关闭事件 */
    public void close() {
        super.close();

        // Each close uses up one pending setting per button: a count of 1 drops to 0, so the
        // button is left out next time unless it is set again. Counts never go below 0.
        if (leftBool > 0) {
            --leftBool;
        }
        if (rightBool > 0) {
            --rightBool;
        }

        docBool = false;
        visible = false;
    }

    /** 需要展示左按钮时, 调用 */
    public void setLeftButton(String left, TouchListener listener) {
        // If the window is open, closing it first uses up the old setting before this one is
        // counted.
        if (visible) {
            close();
        }
        ++leftBool;
        leftButton.setText(left);
        // Clearing removes listeners from earlier uses. The window is re-added after the caller's
        // listener so that a tap also hides it.
        leftButton.clearTouchListeners();
        leftButton.addTouchListener(listener);
        leftButton.addTouchListener(this);
    }

    /** 需要展示右按钮时, 调用 */
    public void setRightButton(String right, TouchListener listener) {
        if (visible) {
            close();
        }
        ++rightBool;
        rightButton.setText(right);
        rightButton.clearTouchListeners();
        rightButton.addTouchListener(listener);
        rightButton.addTouchListener(this);
    }

    /**
     * 提示信息文本的解析, 只有在信息文本的第一个字符为'<'时, 才由PartDoc进行解析, <br>
     * 否则将只显示纯文本
     * 
     * @param text
     *            提示信息
     */
    public void setInfoTop(String text) {
        if (visible) {
            close();
        }
        title = "温馨提示";
        // The text must be non-empty, since its first character is read. For example, "<p>" is
        // parsed as a document, while "hi" is shown as plain text.
        if (text.charAt(0) == '<') {
            docBool = true;
        } else {
            docBool = false;
        }
        this.text = text;
        show(true);
    }

    /**
     * 需要等待返回的信息提示框, 提示信息文本的解析, 只有在信息文本的第一个字符为'<'时, 才由PartDoc进行解析, <br>
     * 否则将只显示纯文本
     * 
     * @param info
     *            提示信息
     */
    public void setWaitReturnShowInfo(String info) {
        if (visible) {
            close();
        }
        // Same first-character rule as setInfoTop, applied through setInfo with the same fixed
        // title.
        if (info.charAt(0) == '<') {
            setInfo("温馨提示", info, true, false);
        } else {
            setInfo("温馨提示", info, false, false);
        }
    }

    /**
     * @params title 标题
     * @params text 文本说明
     * @params doc 是否为解析器
     * @params close 未使用
     */
    public void setInfo(String title, String text, boolean doc, boolean close) {
        if (visible) {
            close();
        }
        this.title = title;
        this.text = text;
        docBool = doc;
        show(true);
    }

    /** 设置窗口大小 */
    public void setSize(int width, int height) {
        // Widths below 380 are raised to 380 (for example, 200 becomes 380); the height passes
        // through unchanged.
        super.setSize(width < defWidth ? defWidth : width, height);
    }

    /** 布局窗口内容 */
    public void init() {
        topScreenFocus = true;
        // The title and body parts are created once and reused on later layouts.
        if (pt == null) {
            pt = new PartText();
        }
        if (doc == null) {
            doc = new PartDoc();
        }

        // With a title, the width is the larger of the title and body widths plus 50, and the
        // height is title height + 30 + body height. For example, widths of 120 and 300 give 350,
        // which setSize raises to 380.
        if (title != null) {
            // 设置文本属性
            pt.setText(title);
            if (docBool) {
                doc.setTextDoc(Font.getDefaultFont(), text, defWidth, 0);
            } else {
                doc.setText(Font.getDefaultFont(), text, defWidth, 0);
            }

            // 设置窗体大小
            setSize(Math.max(pt.getWidth(), doc.getMaxWidth()) + 50, pt.getHeight() + 30 + doc.getMaxHeight());
            // 设置文本属性
            pt.setPosition((width - pt.getWidth()) / 2, 10);
            // The title sits at y = 10, so the body starts 15 below the title's bottom edge.
            doc.setPosition((width - doc.getMaxWidth()) / 2, pt.getHeight() + 25);

            // 保存窗体文本元素
            add(pt);
            add(doc);
        } else {
            // Without a title, only the body is laid out, 15 from the top, with 50 extra width and
            // 30 extra height.
            if (docBool) {
                doc.setTextDoc(Font.getDefaultFont(), text, defWidth, 0);
            } else {
                doc.setText(Font.getDefaultFont(), text, defWidth, 0);
            }

            // 窗体大小
            setSize(doc.getMaxWidth() + 50, doc.getMaxHeight() + 30);
            // 设置文本属性
            doc.setPosition((width - doc.getMaxWidth()) / 2, 15);

            // 保存窗体文本元素
            add(doc);
        }

        // A right button is laid out only when a left button is also pending; a right button set
        // alone is ignored.
        if (leftBool > 0) {
            add(leftButton);

            if (rightBool > 0) {
                add(rightButton);
                // For example, two 100-wide buttons give bw = 230. With a current width of 380 the
                // width stays 380, and the height grows by the button height plus 30.
                int bw = leftButton.getWidth() + rightButton.getWidth();
                int limitWidth;
                bw += 30;
                // The button positions use the width and height fields after this resize. The left
                // button ends 30 left of centre and the right button starts 30 right of centre,
                // both 20 above the bottom edge.
                limitWidth = Math.max(width, bw);
                if (limitWidth < defWidth) {
                    limitWidth = defWidth;
                }
                // 设置窗体大小
                setSize(limitWidth, height + leftButton.getHeight() + 30);

                // 设置按钮一位置
                leftButton.setPosition(width / 2 - leftButton.getWidth() - 30, height - 20 - leftButton.getHeight());
                // 设置按钮二位置
                rightButton.setPosition(width / 2 + 30, height - 20 - leftButton.getHeight());
            } else {
                // A single button only needs its width plus 20, and it is centred horizontally.
                int bw = Math.max(leftButton.getWidth() + 20, width);
                int limitWidth;
                limitWidth = Math.max(width, bw);
                if (limitWidth < defWidth) {
                    limitWidth = defWidth;
                }
                // 设置窗体大小
                setSize(limitWidth, height + leftButton.getHeight() + 30);

                // 设置按钮一位置
                leftButton.setPosition((width - leftButton.getWidth()) / 2, height - 20 - leftButton.getHeight());
            }
        }

        // Centring happens last, after every resize.
        setPositionCenter();
    }

    /** 绘制标题下方的分隔线 */
    protected void paintComponent(Graphics g, int px, int py, int ctrlID) {
        super.paintComponent(g, px, py, ctrlID);

        // The separator is drawn 4 below the title and reads pt, so init must have run first. It
        // is skipped if the image is not found.
        Pngc line = ResManager3.getPngc(3066);
        if (line != null) {
            line.paint(g, (getWidth() - line.getWidth()) / 2 + px, pt.getY() + py
                + pt.getHeight() + 4, 0);
        }
    }

    /** 当按钮被触摸，关闭窗口 */
    public void onTouchUp(Component c, MotionEvent e) {
        // A tap on either button hides the window; the caller's listener was registered on that
        // button before this window.
        if (leftButton == c || rightButton == c) {
            show(false);
        }
    }

    /** get left button                        */
    public Button getLeftButton() {
        return leftButton;
    }

    /** get right button                       */
    public Button getRightButton() {
        return rightButton;
    }

}
