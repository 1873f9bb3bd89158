/*
 * A base window that fills a stretched skin over its whole size and draws a close icon 2 from the
 * top-right corner. A touch in the close area hides the window. Unless it is built with false, the
 * window also hides after a press and a release that the base window handles neither of.
 */
package com.solnonia.ui;

import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

/**
 *  特殊的窗口...
 * 
 */
public class SkinWindow extends Window {
    /** 效果 */
    private int effect;

    /** 效果 */
    private boolean isEffect;

    private final boolean isTouchOutsideClose;

    private boolean isNotTouchMe;

    public SkinWindow(boolean isTouchOutsideClose) {
        this.isTouchOutsideClose = isTouchOutsideClose;
    }

    public SkinWindow() {
        this(true);
    }

    protected void paintComponent(Graphics g, int px, int py, int ctrlID) {
        ResManager3.getPngc(2888).fill3x3(g, px, py, width, height);
        Pngc closeIcon = ResManager3.getPngc(3467);
        closeIcon.paint(g, width + px - closeIcon.getWidth() - 2, py + 2, 0);
    }

    /**
     * This records whether the press went unhandled by the base window; the release check below
     * reads that flag.
     */
    protected boolean handlerActionDown(MotionEvent e) {
        boolean b = super.handlerActionDown(e);
        if (isTouchOutsideClose) {
            if (!b) {
                isNotTouchMe = true;
            } else {
                isNotTouchMe = false;
            }
        }
        return b;
    }

    protected boolean handlerActionUp(MotionEvent e) {
        boolean b = super.handlerActionUp(e);
        // The window closes only when both the press and the release were unhandled. Resetting the
        // flag stops a later release from reusing this press.
        if (isTouchOutsideClose && isNotTouchMe && !b) {
            isNotTouchMe = false;
            show(false);
        }
        return b;
    }

    public boolean onTouchEvent(MotionEvent e) {
        // This check runs before normal dispatch, so a touch on the close area never reaches child
        // components.
        if (isTouchCloseButtonRect(e)) {
            this.show(false);
            return true;
        } else {
            return super.onTouchEvent(e);
        }
    }
}
