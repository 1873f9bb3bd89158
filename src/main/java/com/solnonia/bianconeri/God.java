/*
 * A selectable god button that holds its head image, animation id, colour type, name and info.
 * Painting draws the head over a frame image, then a pulsing highlight if its index equals the
 * static selectGodIndex, or a dimming overlay if it is neither selected nor pressed. It then draws
 * a press frame, the name below the button in a colour chosen by colorType, and a divider on its
 * left unless it is first. Because selectGodIndex is static and shared, only the god whose index
 * matches it is shown selected.
 */
package com.solnonia.bianconeri;

import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.ColorChannelsEffect;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**神灵**/
class God extends Button {
	static int selectGodIndex;
	
	private static final ColorChannelsEffect cce = new ColorChannelsEffect();
	
	int aniID;
	int headResID;
	byte colorType;
	
	boolean isNotFirstComponent;
	
	String name = "";
	String info = "";
	
	final int index;
	
	public God(int index) {
		this.index = index;
		setButtonType((byte) 2);
		setSize(100, 68);
	}
	
	void reset() {
		Pngc p = ResManager3.getPngc(headResID);
		if (p != null) {
			setSize(100, height);
		}
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc hbg = ResManager3.getPngc(2979);
		//绘画信仰头像
		Pngc p = ResManager3.getPngc(headResID);
		// The name is drawn 5 pixels below the button's bottom edge, outside its own height.
		int offsetY = height + showy + 5;
		int pw, ph;
		if (p != null) {
			pw = p.getWidth();
			ph = p.getHeight();
			hbg.paint(g, (width - hbg.getWidth()) / 2 + showx, showy, 0);
			p.paint(g, (width - pw) / 2 + showx, (hbg.getHeight() - ph) / 2 + showy, 0);
		} else {
			// Without a head image, the selection frames fall back to a 68 by 68 area.
			pw = 68;
			ph = 68;
		}
		
		//绘画选择框
		if (index == selectGodIndex) {
			final int alpha = g.getAlpha();
			// The alpha pulses over frames and is restored afterwards, so later drawing is not
			// faded.
			g.setAlpha(cce.getEffect(Tools.convertFpsSpeed(10)));
			Tools.drawSelectRect(g, false, 5321, showx + (width - pw) / 2, showy, pw, ph);
			g.setAlpha(alpha);
		} else {
			if (touchState != 1) {
				GameHandler.paintColorEffect.paintDesignatedArea(g, 0xa0, showx, showy, width, height + 2, 0);
			}
		}
		
		//绘画按下选中效果
		if (touchState == 1) {
			Tools.drawSelectRect(g, false, 2954, showx + (width - pw) / 2, showy, pw, ph);
		}
		
		//绘画名字
		g.setFont(Font.getDefaultFont());
		// colorType must be a valid key in COLOR_TYPE for the name colour lookup.
		g.setColor(LogicQueryInfoHandler.COLOR_TYPE.get(colorType).intValue());
		g.drawString(name, width / 2 + showx, offsetY, 1);
		
		// 绘制竖线
		if (isNotFirstComponent) {
			Pngc vector = ResManager3.getPngc(3244);
			vector.paint(g, showx - vector.getWidth() / 2, showy + (hbg.getHeight() - vector.getHeight()) / 2, 0);
		}
	}
}
