/*
 * Draws one individual ranking row with three text columns, ranking, memberName and score, at
 * showx + 10, 60 and 185, over the parent's row background.
 */
package com.solnonia.bianconeri.model;

import com.solnonia.tool.PluralOrSingularButton;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class IndividualRankingButton extends PluralOrSingularButton {

	public int ranking = 0;
	public String memberName;
	
	public String score;
	
	public IndividualRankingButton(boolean isPlural) {
		super(isPlural);
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		
		super.paintComponent(g, showx, showy, frame);
		
		int sx = showx + 10;
		int sy = showy;
		Pngc pngc = ResManager.getInstance().getPngc(pluralPngcId);
		if(pngc != null){
			// Same vertical centring as the other row buttons. An unset memberName or score is
			// drawn as null.
			sy = showy + (pngc.getHeight() - g.getFont().getHeight())/2;
		}
		
		g.setColor(16777215);
		g.drawString("" + ranking, sx, sy, 0);
		
		sx += 50;
		g.drawString("" + memberName, sx, sy, 0);
		sx += 125;
		g.drawString("" + score, sx, sy, 0);
	}
}
