/*
 * A selectable round button whose image depends on whether it is selected or below the window's
 * current ring, labelled with its ring number.
 */
package com.solnonia.mission;

import com.solnonia.KnightGameLogic;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class MissionRound extends Button{
	boolean isFinish;
	final int ring;
	MissionReward[] missionRewards;
	public MissionRound(int i, ButtonGroup buttonGroup) {
		ring = i;
		setButtonGroup(buttonGroup);
		setButtonType((byte) 2);
		Pngc bg = ResManager3.getPngc(2920,true);
		setSize(bg.getWidth(), bg.getHeight());
		// Rounds are laid out left to right by 1-based ring with a gap of 10, so with a 100-wide
		// image ring 3 sits at x 220.
		setPosition((width+10)*(i-1), 0);
	}
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		if (isSelect()) {
			Pngc bg = ResManager3.getPngc(2920);
			bg.paint(g, showx, showy, 0);
		} else if(ring<GameHandler.loopMissionWindow.currentRing){
			Pngc bg = ResManager3.getPngc(2645);
			bg.paint(g, showx, showy, 0);
		}else {
			Pngc bg = ResManager3.getPngc(2737);
			bg.paint(g, showx, showy, 0);
		}
		g.setFont(Font.getSizeFont(24));
		KnightGameLogic.drawBString(g, Tools.convertChineseNum(ring)+"环", showx+width/2, showy+height/2, 3, 0, 0xFFD9EF);
	}
	
}
