/*
 * Draws the VIP strip, cell 25, fixed near the top-left corner, with a recharge button and a VIP
 * badge. init() fetches the cell only once and takes its size, and it must run before touches or
 * painting. A touch is passed on to TopUi's own touchUp only inside the enlarged recharge button.
 * Painting reads the current Role: a vipLevel other than -1 draws the badge with the level number,
 * and -1 draws the badge with another image and the text "1天".
 */
package com.solnonia.gameicon;

import com.solnonia.KnightGameLogic;
import com.solnonia.model.GTime;
import com.solnonia.model.Role;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class RoleVip extends TopUi{
	
	
	private Cell cell = null;
	private PartButton rechargeButton = null;
	
	public final GTime time_Vip=new GTime();
	

	public RoleVip(short uiFunctionID) {
		super(uiFunctionID);
	}

	public void init() {
		if (cell == null) {
			cell = ResManager.getInstance().getCell(25);
			rechargeButton=(PartButton) cell.findByID(3);
			// The button area is set to 75 x 50 for the hit test below.
			rechargeButton.setSize(75, 50);
			this.setSize(cell.getWidth(), cell.getHeight());
			this.setPosition(0, 5);
			
		}
	}

	public void touchUp(TopUi ui, MotionEvent e) {
		// The button's cell offset is added to the touched UI's position, and both edges count as
		// inside.
		if (e.getX() >= ui.getX()+rechargeButton.getX()
				&& e.getX() <= ui.getX()+rechargeButton.getX() + rechargeButton.getWidth()
				&& e.getY() >= ui.getY()+rechargeButton.getY()
				&& e.getY() <= ui.getY()+rechargeButton.getY() + rechargeButton.getHeight()) {
			super.touchUp(ui, e);
		}
	}

	public void paintOther(Graphics g, int frame) {
		if (cell != null) {
			cell.paint_(g, x, y, 0);
			Role role=Role.getNowRole();
			if(role!=null){
				if(role.vipLevel!=-1){
					Pngc vip=null;
					vip=ResManager3.getPngc(4937);
					// Each image is drawn only if its resource loaded.
					if(vip!=null)
						vip.paint(g, 0, 3, 0);
					vip=null;
					vip=ResManager3.getPngc(2121);
					if(vip!=null)
						vip.drawNumber_s(g, 74, 5, role.vipLevel, 0, false);
				}else{
					Pngc vip=null;
					vip=ResManager3.getPngc(4937);
					if(vip!=null)
						vip.paint(g, 0, 3, 0);
					vip=null;
					vip=ResManager3.getPngc(4432);
					if(vip!=null)
						vip.paint(g, 58, 10, 0);
					KnightGameLogic.drawBString(g, "1天", 99, 9, 0, 0, 0xf3dc95);	
				}
				
			}
			
		}
	}
	
	
	
}
