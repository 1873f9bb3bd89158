/*
 * Draws one skill entry as a 210x80 button. The entry shows an icon from resID plus name, level
 * and experience when isCanUse is true, or name and noUseInfo when it is false. Unusable entries
 * get a shaded overlay unless they are selected, and compareTo orders skills for display. Fields
 * are set directly by package code.
 */
package com.solnonia.bianconeri;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class BianconeriSkill extends Button implements Comparable<BianconeriSkill>{
	short id,level;String name="",info;
	boolean isCanUse;
	String noUseInfo="";
	int resID;
	int nowExp,maxExp;
	boolean isNotFirstComponent;
	public BianconeriSkill(){
		isNotFirstComponent=true;
		setButtonType((byte) 2);
		setSize(210,80);
	}
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc p=ResManager3.getPngc(resID);
		if(p!=null){
			p.paint(g, showx, showy, 0);
		}
		Font font=Font.getDefaultFont();
		int fontHeight=font.getHeight();
		// Centers two text lines vertically: with height 80 and font height 20, the first line
		// starts 20 below showy.
		int offsetY=showy+(height - fontHeight * 2) / 2;
		g.setFont(Font.getDefaultFont());
		if(isCanUse){
			
			g.setColor(0xFFAA2F);
			g.drawString(name+" Lv"+level, showx+80, offsetY, 0);

			g.setColor(0xBE08);
			g.drawString(nowExp + "/" + maxExp, showx + 80, offsetY
					+ fontHeight, 0);
		}else{
			g.setColor(0xFFAA2F);
			g.drawString(name, showx+80, offsetY, 0);

			g.setColor(0xBE08);
			g.drawString(noUseInfo, showx + 80, offsetY
					+ fontHeight, 0);
		}
		// The constructor sets this flag to true; image 3066 is then centered horizontally 5
		// pixels above the entry.
		if(isNotFirstComponent){
			Pngc vector = ResManager3.getPngc(3066);
			vector.paint(g, (width - vector.getWidth()) / 2 + showx, showy - 5, 0);
		}
		// While selected, the selection rectangle replaces the shaded overlay.
		if (isDrawSelect()) {
			Tools.drawSelectRect(g, false, showx, showy, width, height);
		}else{
			if(!isCanUse){
				GameHandler.paintColorEffect.paintDesignatedArea(g, 160, showx, showy, width, height, 0);
			}
		}
	}

	void reset(){
		// Only the height follows the icon; the width is kept.
		Pngc p=ResManager3.getPngc(resID);
		if(p!=null){
			setSize(width,p.getHeight());
		}
	}
	@Override
	public int compareTo(BianconeriSkill o) {
		// Usable skills come first, then higher level, then lower id. If id is less than o.id, no
		// branch changes this initial -1, so id 3 sorts before id 7.
		int result=-1;
		if(isCanUse&&!o.isCanUse){
			result=-1;
		}else{
			if(!isCanUse&&o.isCanUse){
				result=1;
			}else{
				if(level>o.level){
					result=-1;
				}else{
					if(level<o.level){
						result=1;
					}else{
						if(id>o.id){
							result=1;
						}else{
							if(id==o.id){
								result=0;
							}
						}
					}
				}
			}
		}
		return result;
	}
}
