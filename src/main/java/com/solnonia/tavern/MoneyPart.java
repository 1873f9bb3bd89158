/*
 * Draws a row of Soul amounts, one 76-pixel slot each, then moves the moneyInfo doc just past the
 * last slot. Types 4, 5 and 6 draw icon clip 0, 1 or 2 and the amount in a COLOR_TYPE colour; any
 * other type draws only text.
 */
package com.solnonia.tavern;

import com.solnonia.net.message.LogicQueryInfoHandler;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 战力显示
 */
class MoneyPart extends Part {
	Soul[] souls;
	PartDoc moneyInfo = new PartDoc();

	public MoneyPart() {
		add(moneyInfo);
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		if (null != souls) {
			int i = 0;
			// A null entry draws nothing but still takes its slot, because offsets come from i.
			for (; i < souls.length; i++) {
				Soul soul = souls[i];
				if (null != soul) {
					Pngc money = ResManager.getInstance().getPngc(5016);
					int offsetx = i * 76;
					switch (soul.type) {
					case 4:
						// 显示金币
						money.paintClip(g, showx + offsetx, showy, 0, 0);

						g.setColor(LogicQueryInfoHandler.COLOR_TYPE.get(1));
						// The amount starts after the icon clip's width plus a 2-pixel gap.
						g.drawString("" + soul.money,
								showx + offsetx + money.getClipw(0) + 2,
								showy + 7, 0);
						break;
					case 5:
						money.paintClip(g, showx + offsetx, showy, 1, 0);

						g.setColor(LogicQueryInfoHandler.COLOR_TYPE.get(2));
						g.drawString("" + soul.money,
								showx + offsetx + money.getClipw(1) + 2,
								showy + 7, 0);
						break;
					case 6:
						money.paintClip(g, showx + offsetx, showy, 2, 0);

						g.setColor(LogicQueryInfoHandler.COLOR_TYPE.get(3));
						g.drawString("" + soul.money,
								showx + offsetx + money.getClipw(2) + 2,
								showy + 7, 0);
						break;
					default:
						g.setColor(LogicQueryInfoHandler.COLOR_TYPE.get(3));
						g.drawString(LogicQueryInfoHandler.COLOR_TYPE
								.get((int) soul.type)
								+ "："
								+ soul.money, showx + offsetx, showy + 7, 0);
						break;
					}
				}
			}
			// After the loop i equals souls.length, so three souls place the doc at x = 228; with
			// souls null it keeps its last position.
			int offsetx = i * 76;
			moneyInfo.setPosition(offsetx, 6);
		}
	}
}
