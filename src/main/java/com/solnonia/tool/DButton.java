/*
 * Draws a touchable button in one of three label styles: plain text that turns yellow when
 * selected, text on a colored box (BGText), or a PartDoc document. The label sits over a
 * background image, or over a green outline unless both image ids are positive. The set*Name
 * methods pick the style through showStatue and can widen the button to fit the label;
 * paintComponent then draws the background, the centered label and an optional green effect area,
 * and updateComponent advances only the document style. An optional Guide child, a text box with a
 * pointer arrow, is attached by setGuide and swings back and forth in paintChildren. Touch down
 * and touch up go to single listener slots, but only after the base Button accepts the event.
 */
package com.solnonia.tool;

import com.solnonia.message.GameHandler;
import com.solnonia.newbieguide.model.JPane;
import com.solnonia.newbieguide.model.RectPane;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

/**
 * Button<br>
 * 1:背景纯色 描边图片 name(原色,选中黄色)<br>
 * 2:背景带颜色字符串 <br>
 * 3:背景低透 如玩家基础信息 <br>
 */
public class DButton extends Button {
	/**
	 * Single slot filled by addExpansion and cleared by removeExpansion; a later add replaces the
	 * earlier one.
	 */
	Expansion expansion;
	/**
	 * Each listener slot holds one callback; a later add replaces it, and removeDButtonListener
	 * clears both slots.
	 */
	DButtonTouchUpListener dButtonTouchUpListener;
	DButtonTouchDownListener dButtonTouchDownListener;

	private static final int STATUE_SHOW_BG_NAME = 1;// BG带边框text
	private static final int STATUE_SHOW_DEFAULT_NAME = 2;// 默认text
	private static final int STATUE_SHOW_DOC_NAME = 3;// doctext

	int pngcID;// 背景本体
	int selectPngcID;
	/**
	 * One of the STATUE_ constants, set by the last set*Name call; while it is still 0 no case in
	 * paintComponent matches, so only the background and the effect are drawn.
	 */
	int showStatue;// 按钮风格
	boolean showEffect;// 金色扫描特效
	String name;// 文本
	int fontSize;
	BGText bGText = new BGText();// 文本
	PartDoc partDoc = new PartDoc();// 文章

	/**
	 * 是否显示特效
	 * 
	 * @param switch_
	 */
	public void setEffect(boolean switch_) {
		this.showEffect = switch_;
		// Turning the effect off also detaches the guide box, so a guide shown with setGuide
		// disappears too; turning it on does not add the guide back.
		if (!switch_) {
			remove(guide);
		}
	}

	public boolean isEffect() {
		return showEffect;
	}

	/**
	 * Created once and reused; setGuide lays it out again rather than building a new one.
	 */
	private Guide guide = new Guide();

	/**
	 * 加入描述框
	 * 
	 * @param dir  方向(0-5)
	 * @param text 文本
	 */
	public void setGuide(int dir, String text) {
		// Removing first keeps the guide from being added twice when setGuide is called again with
		// new text.
		remove(guide);
		guide.setText(dir, text);
		add(guide);
	}

	/**
	 * leftTop小三角的定位点
	 * 
	 * @param x
	 * @param y
	 */
	public void setGuidePosition(int x, int y) {
		// setText never moves the guide itself, so this position, relative to the button, survives
		// later setGuide calls.
		guide.setPosition(x, y);
	}

	public Part getGuide() {
		return guide;
	}

	public int getGuideWidth() {
		return guide.getWidth();
	}

	public int getGuideHeight() {
		return guide.getHeight();
	}

	/**
	 * 是否自适应宽度
	 * 
	 * @param pngcID
	 * @param selectPngcID
	 * @param reSize
	 * @param extraWidth         左右两边各30px
	 */
	public void setBlackGround(int pngcID, int selectPngcID, boolean reSize, int extraWidth) {
		this.pngcID = pngcID;
		this.selectPngcID = selectPngcID;
		// Resizing needs a positive image id: width becomes image width plus extraWidth and height
		// the image height, so a 120px image with extraWidth 60 gives 180px.
		if (reSize && this.pngcID > 0) {
			Pngc pngc = ResManager3.getPngc(pngcID, true);
			setSize(pngc.getWidth() + extraWidth, pngc.getHeight());
		}
	}

	public int getBlackRes() {
		return pngcID;
	}

	/**
	 * Packed 0xRRGGBB: red 202, green 172, blue 108 for normal text; the select color below packs
	 * 255, 246, 0.
	 */
	private static final int fcolor = (202 << 16) | (172 << 8) | 108;
	private static final int selectfcolor = 255 << 16 | 246 << 8 | 0;

	/**
	 * @param name     默认字符串 <b>fcolor,selectfcolor</b>
	 * @param reSize   true 自适应宽度 false 按钮宽度<b>没有</b>变化
	 * @param extraWidth     左右两边各30px
	 * @param fontSzie
	 */
	public void setName(String name, boolean reSize, int extraWidth, int fontSzie) {
		// Name and font size are stored for paintComponent, which measures the string again on
		// every paint to center it.
		showStatue = STATUE_SHOW_DEFAULT_NAME;
		this.name = name;
		fontSize = fontSzie;
		// Only the width follows the text and height keeps its current value; an 80px string with
		// extraWidth 60 gives 140px.
		if (reSize)
			setSize(Font.getSizeFont(fontSize).stringWidth(name) + extraWidth, height);
	}

	/**
	 * @param name        String
	 * @param fontSize    字体大小
	 * @param inBgColor   中间的颜色
	 * @param fontColor   字符颜色
	 * @param outBgColor  边框颜色
	 * @param reSize      true 自适应宽度 false 按钮宽度<b>没有</b>变化
	 * @param extraWidth        左右两边各30px
	 */
	public void setBGName(String name, int fontSize, int inBgColor, int fontColor, int outBgColor, boolean reSize,
			int extraWidth) {
		showStatue = STATUE_SHOW_BG_NAME;
		bGText.setText(name, fontSize, inBgColor, fontColor, outBgColor);
		// The box label is laid out by setText first, so a 100px box with extraWidth 60 makes the
		// button 160px wide and leaves the height unchanged.
		if (reSize)
			setSize(bGText.getWidth() + extraWidth, height);
	}

	/**
	 * @param name   docText
	 * @param reSize true 自适应宽度 false 按钮宽度<b>没有</b>变化
	 * @param extraWidth   左右两边各30px
	 */
	public void setDocName(String name, boolean reSize, int extraWidth) {
		showStatue = STATUE_SHOW_DOC_NAME;
		partDoc.setTextOrDoc(name);
		// The document's widest line decides the fitted width; height stays as it was.
		if (reSize)
			setSize(partDoc.getMaxWidth() + extraWidth, height);
	}

	/**
	 * name,bgNamecolor{strlen_,改色}
	 * 
	 * @param name
	 */
	public void setDefaultBgName(String name) {
		// Font size 10 and white text, with the inner and border colors both packed from red 144,
		// green 14, blue 14, fitted with 60px extra width.
		setBGName(name, 10, (144 << 16) | (14 << 8) | 14, 0xffffff, (144 << 16) | (14 << 8) | 14, true, 60);
	}

	/**
	 * name,{strlen_,改色}
	 * 
	 * @param name
	 */
	public void setDefaultName(String name) {
		// Font size 20 with 60px added, which is 30px on each side of the measured string.
		setName(name, true, 60, 20);
	}

	/**
	 * @param name doc
	 */
	public void setDefaultDocName(String name) {
		setDocName(name, true, 60);
	}

	private int swingOffset = 0;

	@Override
	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		// Every 20th frame the swing steps from 0 to 5, from 5 to -5 and from -5 back to 0, so
		// each offset holds for 20 frames and a full swing takes 60.
		if (frame % 20 == 0) {
			swingOffset = swingOffset != 0 ? swingOffset == 5 ? -5 : 0 : 5;
		}
		for (Component c : components) {
			if (c.isVisible()) {
				// Only the guide is shifted: directions 0 and 1 move it horizontally in opposite
				// senses, 2 and 4 move it vertically against the offset and 3 and 5 with it; a dir
				// outside 0 to 5 leaves the guide unpainted.
				if (c instanceof Guide) {
					switch (guide.dir) {
					case 0:c.paint_(g, c.getX() + showx - swingOffset, c.getY() + showy, frame);break;
					case 1:c.paint_(g, c.getX() + showx + swingOffset, c.getY() + showy, frame);break;
					case 2:c.paint_(g, c.getX() + showx, c.getY() + showy - swingOffset, frame);break;
					case 3:c.paint_(g, c.getX() + showx, c.getY() + showy + swingOffset, frame);break;
					case 4:c.paint_(g, c.getX() + showx, c.getY() + showy - swingOffset, frame);break;
					case 5:c.paint_(g, c.getX() + showx, c.getY() + showy + swingOffset, frame);break;
					}
				} else
					c.paint_(g, c.getX() + showx, c.getY() + showy, frame);
			}
		}
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		int tempx, tempy;// name,bgText,doc
		// The background goes first so the label is painted over it.
		paintBlackGround(g, showx, showy, frame);
		switch (showStatue) {
		case STATUE_SHOW_BG_NAME:
			// Each style centers its label by halving the free space: a 140px button with an 80px
			// label starts it at x 30, and a label wider than the button gets a negative offset.
			tempx = (width - bGText.getWidth()) / 2;
			tempy = (height - bGText.getHeight()) / 2;
			bGText.paint(g, showx + tempx, showy + tempy, frame);
			break;
		case STATUE_SHOW_DEFAULT_NAME:
			g.setFont(Font.getSizeFont(fontSize));// 以后改成png？
			// The text switches to the yellow select color while the button is selected or drawn
			// as selected.
			g.setColor(isSelect() || isDrawSelect() ? selectfcolor : fcolor);
			tempx = (width - g.getFont().stringWidth(name)) / 2;
			tempy = (height - g.getFont().getHeight()) / 2;
			g.drawString(name, showx + tempx, showy + tempy, 0);
			break;
		case STATUE_SHOW_DOC_NAME:
			tempx = (width - partDoc.getMaxWidth()) / 2;
			tempy = (height - partDoc.getMaxHeight()) / 2;
			partDoc.paint_(g, showx + tempx, showy + tempy, frame);
			break;
		}
		// The effect covers the whole button area in green and is drawn after the label, so it
		// lies on top.
		if (showEffect)
			GameHandler.paintColorEffect.paintColorEffectArea(g, showx, showy, width, height, 0x00ff00, 20);
		// Restoring the default font keeps this button's font size from carrying over to whatever
		// paints next.
		g.setFont(Font.getDefaultFont());
	}

	/**
	 * 填充的背景或字符的描边
	 * 
	 * @param g
	 * @param showx
	 * @param showy
	 * @param frame
	 */
	protected void paintBlackGround(Graphics g, int showx, int showy, int frame) {
		// Images are used only when both ids are positive; otherwise a green outline of the
		// button's size is drawn instead.
		if (selectPngcID > 0 && pngcID > 0) {
			if (isSelect() || isDrawSelect()) {
				Pngc pngc = ResManager3.getPngc(selectPngcID, true);
				// A button wider than the image gets the image filled out to its full width and
				// height with fill3x3; otherwise the image is drawn at its own size from the
				// top-left corner.
				if (width > pngc.getWidth()) {
					pngc.fill3x3(g, showx, showy, width, height);
				} else {
					pngc.paint(g, showx, showy, 0);
				}
			} else {
				Pngc pngc = ResManager3.getPngc(pngcID, true);
				if (width > pngc.getWidth()) {
					pngc.fill3x3(g, showx, showy, width, height);
				} else {
					pngc.paint(g, showx, showy, 0);
				}
			}
		} else {
			g.setColor(0x00ff00);
			g.drawRect(showx, showy, width, height);
		}
	}

	@Override
	public void updateComponent(int frame) {
		// Only the document style has per-frame state to advance; the other styles are static.
		switch (showStatue) {
		case STATUE_SHOW_DOC_NAME:
			partDoc.update(frame);
			break;
		}
	}

	/**
	 * 拓展一个方法 根据依赖接口实现不同的逻辑
	 * 
	 * @param expansion
	 */
	public void addExpansion(Expansion expansion) {
		this.expansion = expansion;
	}

	/**
	 * 根据依赖接口实现不同的逻辑
	 * 
	 * @param dButtonTouchUpListener
	 */
	public void addDButtonTouchUpListener(DButtonTouchUpListener dButtonTouchUpListener) {
		this.dButtonTouchUpListener = dButtonTouchUpListener;
	}

	/**
	 * 根据依赖接口实现不同的逻辑
	 * 
	 * @param dButtonTouchDownListener
	 */
	public void addDButtonTouchDownListener(DButtonTouchDownListener dButtonTouchDownListener) {
		this.dButtonTouchDownListener = dButtonTouchDownListener;
	}

	public void removeExpansion() {
		expansion = null;
	}

	public void removeDButtonListener() {
		dButtonTouchUpListener = null;
		dButtonTouchDownListener = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Listeners run only when the base Button accepts the event, and its answer is passed on;
		// action 0 is a press and 1 a release, and other actions fire nothing.
		if (super.onTouchEvent(e)) {
			switch (e.getAction()) {
			case 0:// 按下
				if (dButtonTouchDownListener != null) {
					dButtonTouchDownListener.listenerTouchDown(this, e);
				}
				break;
			case 1:// 抬起
				if (dButtonTouchUpListener != null) {
					dButtonTouchUpListener.listenerTouchUp(this, e);
				}
				break;
			default:
				break;
			}
			return true;
		} else {
			return false;
		}
	}

	class Guide extends Part {
		Guide() {
			// The guide takes no focus; its children are added box first, then text, then the
			// arrow pane.
			setFocus(false);
			add(rp);
			add(text);
			add(jp);
		}

		/**
		 * Direction 0 to 5 as passed to setGuide; paintChildren reads it to pick the swing axis.
		 */
		int dir;
		JPane jp = new JPane();
		RectPane rp = new RectPane();
		TextPart text = new TextPart();

		void setText(int dir_, String info) {
			dir = dir_;
			jp.setDir(dir);
			text.setText(info);
			// The box adds 20px around the text on each side, so a 100x20 label gives a 140x60
			// box.
			rp.setSize(text.getWidth() + 40, text.getHeight() + 40);
			switch (dir) {
			case 0:// 右
				// For 0 the arrow sits left of the box, vertically centered, and the guide widens
				// by the arrow's width; case 1 mirrors this with the arrow on the right.
				setSize(rp.getWidth() + jp.getWidth(), rp.getHeight());
				rp.setPosition(jp.getWidth(), 0);
				jp.setPosition(0, (rp.getHeight() - jp.getHeight()) / 2);
				text.setPosition(jp.getWidth() + (rp.getWidth() - text.getWidth()) / 2,
						(rp.getHeight() - text.getHeight()) / 2);
				break;
			case 1:// 左
				setSize(rp.getWidth() + jp.getWidth(), rp.getHeight());
				rp.setPosition(0, 0);
				jp.setPosition(rp.getWidth(), (rp.getHeight() - jp.getHeight()) / 2);
				text.setPosition((rp.getWidth() - text.getWidth()) / 2, (rp.getHeight() - text.getHeight()) / 2);
				break;
			case 2:// 上
				// Cases 2 and 4 put the arrow above the box and 3 and 5 below it, 20px from the
				// left edge in 2 and 3 and from the right edge in 4 and 5; the guide grows taller
				// by the arrow's height and the text stays centered in the box.
				setSize(rp.getWidth(), rp.getHeight() + jp.getHeight());
				jp.setPosition(20, 0);
				rp.setPosition(0, jp.getHeight());
				text.setPosition((width - text.getWidth()) / 2, (height + jp.getHeight() - text.getHeight()) / 2);
				break;
			case 3:// 下
				setSize(rp.getWidth(), rp.getHeight() + jp.getHeight());
				rp.setPosition(0, 0);
				jp.setPosition(20, rp.getHeight());
				text.setPosition((width - text.getWidth()) / 2, (rp.getHeight() - text.getHeight()) / 2);
				break;
			case 4:// 上右
				setSize(rp.getWidth(), rp.getHeight() + jp.getHeight());
				rp.setPosition(0, jp.getHeight());
				jp.setPosition(width - jp.getWidth() - 20, 0);
				text.setPosition((width - text.getWidth()) / 2, jp.getHeight() + (rp.getHeight() - text.getHeight()) / 2);
				break;
			case 5:// 下 right
				setSize(rp.getWidth(), rp.getHeight() + jp.getHeight());
				rp.setPosition(0, 0);
				jp.setPosition(width - jp.getWidth() - 20, rp.getHeight());
				text.setPosition((width - text.getWidth()) / 2, (height - jp.getHeight() - text.getHeight()) / 2);
				break;
			}
		}
	}

	class TextPart extends Part {
		BGText bGText = new BGText();

		void setText(String str) {
			// When CheckString.stringIsNull accepts the string, the earlier text is kept, so the
			// guide keeps its old label and size.
			if (!CheckString.stringIsNull(str))
				bGText.setDefaultText(str);
		}

		@Override
		public int getWidth() {
			// Size is taken from the label, so the box that setText sizes from this part follows
			// the text.
			return bGText.getWidth();
		}

		@Override
		public int getHeight() {
			return bGText.getHeight();
		}

		@Override
		protected void paintComponent(Graphics g, int showx, int showy, int frame) {
			bGText.paint(g, showx, showy, frame);
		}
	}

	public interface DButtonTouchUpListener {
		void listenerTouchUp(DButton dButton, MotionEvent e);
	}

	public interface DButtonTouchDownListener {
		void listenerTouchDown(DButton dButton, MotionEvent e);
	}

	public static interface Expansion {
		void expansion(DButton dButton);
	}
}
