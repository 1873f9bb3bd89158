/*
 * Custom loading overlay: showInit and showExit bracket each display, and paint returns false to
 * get the default screen.
 */
package com.cyvolia.kvm.engine;

import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

public interface LoadingView {

	public void showInit();

	public boolean onTouchEvent(MotionEvent e);

	public boolean paint(Graphics g);

	public void showExit();

}
