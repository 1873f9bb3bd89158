/*
 * Shows one shared pop-up with a centered title and a scrollable text body, sized to its contents.
 * The static show methods forward to a single private instance. Its show_ lays out both documents
 * at half the screen width, sizes and centers the window, and adds the parts before showing it. A
 * touch-up inside the close area hides the window, and paint draws Pngc 3802 under the title.
 */
package com.solnonia;

import com.solnonia.tool.PartBSDoc;
import com.solnonia.tool.Tools;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class TipeWindow extends SkinWindow {
	private PartDoc titleDoc = new PartBSDoc();
	private PartDoc textDoc = new PartBSDoc();
	private PartScroller scroller = new PartScroller();
	private static TipeWindow instance = new TipeWindow();

	private TipeWindow() {
	}

	private void show_(String title, String text) {
		int maxw = Knight.getWidth() / 2;
		titleDoc.setTextOrDoc(title, maxw);
		textDoc.setTextOrDoc(text, maxw);
		int w = Math.max(titleDoc.getMaxWidth(), textDoc.getMaxWidth());
		// Height is the title plus the text plus one font line plus 30, capped at screen height.
		// With docs 20 and 200 high and font height 20, h is 270.
		int h = titleDoc.getMaxHeight() + textDoc.getMaxHeight() + Font.getDefaultFont().getHeight()+30;
		if (h >= Knight.getHeight()) {
			h = Knight.getHeight();
		}
		// Adds 10 px on each side, so a 380 px wide body gives a 400 px window.
		setSize(w+20, h);
		setPositionCenter();
		titleDoc.setPosition((width - titleDoc.getMaxWidth()) / 2, 10);
		// The scroller fills the space below the title and one font line, minus 20, so long text
		// scrolls when h has been capped.
		scroller.setSize(width - 20, height - 20 - titleDoc.getMaxHeight() - Font.getDefaultFont().getHeight());
		scroller.setPosition(10, titleDoc.getMaxHeight() + Font.getDefaultFont().getHeight());
		scroller.setScrollType(1);
		scroller.setRowCol(1, 1);

		add(titleDoc);
		scroller.add(textDoc);
		add(scroller);
		show(true);
	}

	public static void show(String title, String text) {
		instance.show_(title, text);
	}

	public static void show(String text) {
		// The one-argument form uses a fixed default title.
		show("温馨提示", text);
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (Tools.inWindowCloseRect(e, this, 35)) {
			show(false);
		}
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		Pngc p =ResManager3.getPngc(3802);
		// The clip is inset 5 px on each side, so the image is cut to the window's inner width.
		g.setClip(showx+5, showy, width-10, height);
		p.paint(g,(width-p.getWidth())/2+showx, showy+10+titleDoc.getMaxHeight(), 0);
		g.clearClip();
	}
}
