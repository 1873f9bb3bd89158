/*
 * Draws one ranking row with four text columns, ranking, bName, guildNmae and guildValue, at showx
 * + 10, 90, 210 and 370, over the parent's row background.
 */
package com.solnonia.bianconeri.model;

import com.solnonia.tool.PluralOrSingularButton;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class GuildButton extends PluralOrSingularButton {

	public int ranking = 0;
	public String bName;
	public String guildNmae;
	public int guildValue = 0;
	
	public GuildButton(boolean isPlural) {
		super(isPlural);
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		
		super.paintComponent(g, showx, showy, frame);
		
		int sx = showx + 10;
		int sy = showy;
		Pngc pngc = ResManager.getInstance().getPngc(pluralPngcId);
		if(pngc != null){
			// Centres the text vertically in the row image and falls back to the top edge if the
			// image is missing. The "" + concatenation below prints null for unset strings.
			sy = showy + (pngc.getHeight() - g.getFont().getHeight())/2;
		}
		
		g.setColor(16777215);
		g.drawString("" + ranking, sx, sy, 0);
		
		sx += 80;
		g.drawString("" + bName, sx, sy, 0);
		sx += 120;
		g.drawString("" + guildNmae, sx, sy, 0);
		sx += 160;
		g.drawString("" + guildValue, sx, sy, 0);
	}
}
