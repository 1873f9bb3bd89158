/*
 * Shared listener that hides the Window a touched component sits in; a component without a parent
 * is ignored, and any parent must be a Window.
 */
package com.solnonia.ui;

import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.MotionEvent;

public class CloseButtonTouchListener extends TouchAdapter {

    public static final CloseButtonTouchListener mInstance = new CloseButtonTouchListener();

    @Override
    public void onTouchUp(Component c, MotionEvent e) {
        if (c.getParent() != null) {
            Window w = (Window) c.getParent();
            w.show(false);
        }
    }

}
