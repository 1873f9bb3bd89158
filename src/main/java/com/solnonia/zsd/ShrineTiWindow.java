/*
 * Builds and shows a pop-up dialog on the dialog layer, with a centred title, a divider line, a
 * text document and a row of buttons along the bottom. Each public setDocText variant first calls
 * setDocText_, which removes every child and clears the callback. It then adds buttons in index
 * order and calls resizeS or resizeDoc to size the window from the document and buttons, showing
 * it centred when setAndShow is true. All buttons share one TouchAdapter: a ShrineTiButtonChick
 * callback decides whether to close, or handlerChick decides when no callback is set. Buttons are
 * cached in tiButtons and reused by index across calls.
 */
package com.solnonia.zsd;

import com.solnonia.KnightGameLogic;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;

public class ShrineTiWindow extends SkinWindow {									// 温馨提示界面
	/**
	 * The callback receives the touched component's id and returns true to hide the window.
	 */
	public interface ShrineTiButtonChick {
		public boolean chick(ShrineTiWindow w, int btnIndex);
	}

	/**
	 * Starts at 320x200 with close-on-back disabled; each setDocText variant later replaces the
	 * size.
	 */
	public ShrineTiWindow() {
		setSize(320, 200);
		changeLayerID(KnightGameLogic.LAYER_ID_DIALOG);
		winPngcID = 1852;
		doc = new PartDoc();
		doc.setID(100);
		backCloseBool = false;
		buttonTouch = new TouchAdapter() {
			@Override
			public void onTouchUp(Component c, MotionEvent e) {
				// A callback takes priority over handlerChick, so a subclass override of
				// handlerChick only runs when no callback was passed in.
				boolean closebool;
				if (buttonChick != null)
					closebool = buttonChick.chick(ShrineTiWindow.this, c.getId());
				else
					closebool = ShrineTiWindow.this.handlerChick(c.getId());
				if (closebool)
					ShrineTiWindow.this.show(false);
			}
		};
		titleDoc = new PartDoc();
		// The value is the screen width less 300 and both side borders, so an 800-wide screen
		// gives 800 - 300 - 70 = 430.
		maxW = Knight.getWidth() - 300 - borderW * 2;
		partScroller = new PartScroller();
		partScroller.setScrollType(1);
		// One row and one column, so the scroller holds the single text document added by
		// setPartScroller.
		partScroller.setRowCol(1, 1);
	}

	/**
	 * These are indices into tiButtons, so they match the index passed to setButton.
	 */
	public static final byte BUTTON_1_OK = 0,
							 BUTTON_1_NO = 1;									// 按钮枚举
	private static final String defalutTitle = "温馨提示";
	private PartDoc doc = null, titleDoc = null;
	private String title = defalutTitle;
	private ArrayList<DefaultButton> tiButtons = new ArrayList<DefaultButton>(3);
	protected ShrineTiButtonChick buttonChick = null;
	private TouchAdapter buttonTouch = null;
	/**
	 * When true, the resize methods end by calling showCenter; when false, they only change the
	 * size.
	 */
	public boolean setAndShow = true;
	/**
	 * close() resets this to 0.
	 */
	public int code = 0;
	public boolean otherCloseWin = false;

	/**
	 * borderW is the side margin and the gap between buttons; borderH is the vertical spacing
	 * unit. fontSize is read once, from the default font, when the class loads.
	 */
	private static int borderW = 35, borderH = 20,									// 弹窗的边框
					   fontSize = Font.getDefaultFont().getFontSize();
	private static int maxW = 0;
	private PartScroller partScroller = null;

	/**
	 * Reserves extra height between the title area and the text; it must be set before setDocText,
	 * because the document's y and the window height both include it.
	 */
	public void setSoulH(int h) {
		this.soulH = h;
	}

	private int soulH = 0;

	/**
	 * Copies the two packs into display packs that are created only once, at (40,66) and (200,66).
	 * Both arguments must be non-null for the packs and the image between them to appear.
	 */
	public void setItemShow(SoulPack s1, SoulPack s2) {
		if (s1 != null && s2 != null) {
			if (sT1 == null)
				sT1 = new SoulPack(); 
			sT1.copySoul(s1);
			sT1.setPosition(40, 66);
			add(sT1);
			if (sT2 == null)
				sT2 = new SoulPack();
			sT2.copySoul(s2);
			sT2.setPosition(200, 66);
			add(sT2);
			isItemShow = true;
		}
		// The animation is reset on every call, but paintChildren draws it only while isItemShow
		// is true.
		if (animation == null)
			animation = new Animation();
		animation.setAni(31);
		animation.isOver = false;
		animation.setState(0);
	}

	private boolean isItemShow = false;
	private SoulPack sT1 = null, sT2 = null;
	Animation animation = null;

	/**
	 * Centres the title using the current width, so call it after the window is sized; for
	 * example, width 320 and a 120-wide title give x = 100.
	 */
	public void setTitle(String newTitle) {
		this.title = FontXML.FontXML(newTitle);
		if (newTitle != null) {
			titleDoc.setTextDoc(title);
			titleDoc.setPosition((width - titleDoc.getMaxWidth()) / 2, borderH);
			add(titleDoc);
		}
	}

	/**
	 * Redisplays the stored title; it is needed after setDocText_ because removeAll also removes
	 * titleDoc.
	 */
	public void setTitle() {
		titleDoc.setTextDoc(FontXML.FontXML(title));
		titleDoc.setPosition((width - titleDoc.getMaxWidth()) / 2, borderH);
		add(titleDoc);
	}

	/**
	 * By default every button closes the window; subclasses override this to keep it open for some
	 * ids.
	 */
	public boolean handlerChick(int id) {
		return true;
	}

	int addButtonSize = 0;
	private PartAni generalAni = null;

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc p = ResManager3.getPngc(winPngcID);
		p.fill3x3(g, showx, showy, width, height);

		Pngc close = ResManager3.getPngc(3467);
		// The close icon sits 8 pixels in from the top-right corner.
		close.paint(g, width + showx - close.getWidth() - 8, showy + 8, frame);

		Pngc line = ResManager3.getPngc(3066);
		if (line != null) {
			// The divider sits half a border below the title row: with a 20-pixel font, the offset
			// is 20 + 20 + 10 = 50 from the top.
			line.paint(g, (getWidth() - line.getWidth()) / 2 + showx,
					borderH + showy + Font.getDefaultFont().getHeight()
							+ borderH / 2, 0);
		}
		
		if (isItemShow) {
			Pngc p1 = ResManager3.getPngc(4130 + 2 * 8 + 0);
			p1.paint(g, showx + 113, showy + 66, frame);
		}
	}

	@Override
	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		// Drawing after the children puts the animation over the two packs; update advances one
		// step per paint until isOver is set.
		super.paintChildren(g, showx, showy, frame);
		if (isItemShow && !animation.isOver) {
			animation.draw(g, width / 2 + showx, height / 2 + showy);
			animation.update();
		}
	}

	private int winPngcID;

	/**
	 * Every child is removed, including the title, buttons, packs and animation part. The
	 * document's y places it below the title row and soulH: 20 + fontHeight + 20 + soulH.
	 */
	void setDocText_(String text) {
		buttonChick = null;
		removeAll();
		if (text != null) {
			doc.setID(100);
			doc.setTextOrDoc(Font.getSizeFont(fontSize), text, 1 << 8);
			doc.setPosition(borderW,
					borderH + Font.getDefaultFont().getHeight() + borderH + soulH);
			add(doc);
		}
		// Resetting the count lets the following setButton calls number buttons from zero.
		addButtonSize = 0;
	}

	/**
	 * A missing button is appended at the end of the list, so indices must be requested in order
	 * (index no larger than the list size). The shared listener is attached only when a button is
	 * created, so reused buttons never get it twice.
	 */
	DefaultButton getTiButton(int index) {
		DefaultButton tib;
		if (tiButtons.size() > index)
			tib = tiButtons.get(index);
		else {
			tib = new DefaultButton();
			tib.setPngc(2593, 3268);
			tib.addTouchListener(buttonTouch);
			tiButtons.add(tib);
		}
		return tib;
	}

	void setButton(boolean addno) // 添加“确定”按钮，addno 为真时再添加“取消”按钮
	{
		DefaultButton tib = getTiButton(0);
		tib.setText("确定");
		add(tib);
		if (addno) {
			tib = getTiButton(1);
			tib.setText("取消");
			add(tib);
			addButtonSize = 2;
		} else
			addButtonSize = 1;
	}

	/**
	 * The count grows by one per call, and the resize methods lay out buttons 0 to count-1, so
	 * call this with index 0, then 1, and so on.
	 */
	void setButton(String name, int index) {
		DefaultButton tib = getTiButton(index);
		add(tib);
		addButtonSize++;
		tib.setText(name);
	}

	/**
	 * Width is the largest of 320, the document plus both borders, and the button row n*buttonW +
	 * (n+1)*borderW; two 100-wide buttons need 200 + 105 = 305. Buttons start at (width -
	 * rowWidth)/2 + borderW and are spaced buttonW + borderW apart. The document is recentred
	 * horizontally and keeps its y.
	 */
	void resizeS() {
		int buttonBgHeight = (getTiButton(0)).getHeight();
		// getTiButton(0) creates button 0 if it does not exist yet, even when no button is added.
		int w = doc.getMaxWidth() + borderW * 2;
		w = Math.max(320, w);
		int bw = addButtonSize * (getTiButton(0)).getWidth()
				+ (addButtonSize + 1) * borderW;
		width = Math.max(w, bw);
		height = doc.getMaxHeight() + borderH * 3 + buttonBgHeight + soulH;
		height += borderH + Font.getDefaultFont().getHeight() + 5;

		setSize(width, height);
		int sx = (width - bw) / 2 + borderW;
		for (int i = 0; i < addButtonSize; i++) {
			DefaultButton tib = tiButtons.get(i);
			tib.setPosition(sx, height - borderH - buttonBgHeight + 5);
			sx += tib.getWidth() + borderW;
		}
		doc.setPosition((width - doc.getWidth()) / 2, doc.getY());
		if (setAndShow)
			showCenter();
	}

	/**
	 * The layout without buttons has a minimum width of 150; the height drops the button row and
	 * one borderH compared with resizeS.
	 */
	void resizeDoc() {
		int w = doc.getMaxWidth() + borderW * 2;
		width = Math.max(150, w);
		height = doc.getMaxHeight() + borderH * 2 + soulH;
		height += borderH + Font.getDefaultFont().getHeight() + 5;

		setSize(width, height);
		if (setAndShow)
			showCenter();
	}

	/**
	 * No callback is set here, so handlerChick decides whether the OK button closes the window.
	 */
	public void setDocText(String text) {
		setDocText_(text);
		setButton(false);

		resizeS();
	}

	public void setDocTextNoBtn(String text) {
		setDocText_(text);
		resizeDoc();
	}

	/**
	 * Places the text in a 487-wide scroller whose height is the text height + 40 - 39, below the
	 * title row. It uses no buttons and no soulH, and the window height is the text height + 40 +
	 * 20 + fontHeight + 5.
	 */
	public void setPartScroller(String text) {
		buttonChick = null;
		removeAll();
		if (text != null) {
			partScroller.removeAll();
			doc.setID(100);
			doc.setTextOrDoc(Font.getSizeFont(fontSize), text, 476);
			partScroller.add(doc);
			partScroller.setSize(487, doc.getMaxHeight()
					+ borderH * 2 - 39);
			partScroller.setPosition(borderW - 3, borderH
					+ Font.getDefaultFont().getHeight() + borderH);

			partScroller.setScrollType(1);
			partScroller.setRowCol(1, 1);
			add(partScroller);
		}
		addButtonSize = 0;
		int w = doc.getMaxWidth() + borderW * 2;
		width = Math.max(150, w);
		height = doc.getMaxHeight() + borderH * 3 - 20;
		height += borderH + Font.getDefaultFont().getHeight() + 5;

		setSize(width, height);
		if (setAndShow)
			showCenter();
	}

	/**
	 * The animation's y depends on its height: 240 when 300 or less, height - 10 from 301 to 350
	 * (320 gives 310), and 350 above that. The window height is capped at 460, and its width is at
	 * least 260 or half the animation width. One button is laid out, then the count is reset to
	 * zero.
	 */
	public void setPartAni(String text, int aniID, String buttonName, int x,
			int y) {
		if (generalAni == null) {
			generalAni = new PartAni();
			add(generalAni);
		}
		generalAni.setAni(aniID);
		int h;
		if (generalAni.getHeight() > 300) {
			if (generalAni.getHeight() > 350)
				h = 350;
			else
				h = generalAni.getHeight() - 10;
		} else
			h = 240;
		generalAni.setPosition(130, h);
		width = Math.max(260, generalAni.getWidth() / 2);
		h += borderH * 3 + Font.getDefaultFont().getHeight();
		height = Math.min(460, h);
		setSize(width, height);
		setButton(buttonName, 0);
		int bw = addButtonSize * (getTiButton(0)).getWidth() + (addButtonSize + 1)
				* borderW;
		int sx = (width - bw) / 2 + borderW;

		int buttonBgHeight = (getTiButton(0)).getHeight();
		for (int i = 0; i < addButtonSize; i++) {
			DefaultButton tib = tiButtons.get(i);
			tib.setPosition(sx, height - borderH - buttonBgHeight + 5);
			sx += tib.getWidth() + borderW;
		}

		// The button stays added; only the count resets, so the next setButton numbers from zero.
		addButtonSize = 0;

		// The title is set after setSize so that it is centred on the final width.
		setTitle(text);
		int setX, setY;
		// A non-zero x or y is an offset inside an 800x480 area centred on the screen (screen
		// width 1280 and x 100 give 240 + 100 = 340). Zero centres the window on that axis.
		if (x != 0)
			setX = (Knight.getWidth() - 800) / 2 + x;
		else
			setX = (Knight.getWidth() - width) / 2;
		if (y != 0)
			setY = (Knight.getHeight() - 480) / 2 + y;
		else
			setY = (Knight.getHeight() - height) / 2;
		setPosition(setX, setY);
	}

	public void setDocText(String text, ShrineTiButtonChick ta) {
		setDocText_(text);
		setButton(false);

		resizeS();
		// The callback must be assigned after setDocText_, which clears it.
		buttonChick = ta;
	}

	public void setDocTextButton2(String text, String button1, String button2,
			ShrineTiButtonChick ta) {
		setDocText_(text);
		setButton(button1, 0);
		setButton(button2, 1);

		resizeS();
		buttonChick = ta;
	}

	@Override
	public void close() {
		code = 0;
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		// A touch inside the close-icon area hides the window, whatever handlerChick returns.
		if (Tools.inWindowCloseRect(e, this, 38))
			show(false);
	}
}
