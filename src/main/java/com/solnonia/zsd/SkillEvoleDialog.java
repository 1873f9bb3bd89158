/*
 * Shows two skills stacked vertically, each with a yellow name line and a scrollable description,
 * separated by an image drawn near y 97. The constructor fixes every position and size.
 * setSkillName fills the names, and setDocOrText fills the descriptions, creating their documents
 * the first time. Touches inside the close-button area are not passed on to the base window.
 */
package com.solnonia.zsd;

import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class SkillEvoleDialog extends SkinWindow {
	public SkillEvoleDialog() {
		setSize(277, 247);
		partScore1 = new PartScroller();
		partScore1.setScrollType(1);
		partScore1.setRowCol(1, 1);
		partScore1.setPosition(10, 34);
		partScore1.setSize(260, 65);
		add(partScore1);
		
		partScore2 = new PartScroller();
		partScore2.setScrollType(1);
		partScore2.setRowCol(1, 1);
		partScore2.setPosition(10, 179);
		partScore2.setSize(260, 63);
		add(partScore2);
		
		skillName_1 = new PartDoc();
		skillName_1.setPosition(10, 10);
		add(skillName_1);
		
		skillName_2 = new PartDoc();
		skillName_2.setPosition(10, 155);
		add(skillName_2);
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc pngc = ResManager3.getPngc(2888);
		if(pngc != null)
			pngc.fill3x3(g, showx, showy, width, height, 40, 40);
		Pngc p = ResManager3.getPngc(5491);
		if (p != null)
			p.paint(g, (width - p.getWidth()) / 2 + showx, showy + 97, frame);
	}

	PartDoc skillName_1 = null, skillName_2 = null, skill_1 = null, skill_2 = null;
	PartScroller partScore1 = null, partScore2 = null;
	public void setSkillName(String skill_1, String skill_2){
		this.skillName_1.setTextOrDoc(FontXML.FontXML(skill_1, 0xffe014));
		this.skillName_2.setTextOrDoc(FontXML.FontXML(skill_2, 0xffe014));
	}
	
	/**
	 * Descriptions wrap at 252 pixels (260 - 8) to fit inside the 260-wide scrollers. Each call
	 * resets both scrollers to 260x63, so the upper one loses the 65-pixel height set in the
	 * constructor.
	 */
	public void setDocOrText(String str1, String str2) {
		if (skill_1 == null)
			skill_1 = new PartDoc();
		skill_1.setTextDoc(260 - 8, FontXML.FontXML(16, str1));
		partScore1.add(skill_1);
		partScore1.setRowCol(1, 1);
		partScore1.setSize(260, 63);
		
		if (skill_2 == null)
			skill_2 = new PartDoc();
		skill_2.setTextDoc(260 - 8, FontXML.FontXML(16, str2));
		partScore2.add(skill_2);
		partScore2.setRowCol(1, 1);
		partScore2.setSize(260, 63);
	}
	
	@Override
	public void close() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// A touch on the close button returns false without reaching SkinWindow's handling.
		return isTouchCloseButtonRect(e) ? false : super.onTouchEvent(e);
	}
}
