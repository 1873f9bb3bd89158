/*
 * Renders one member row of the guild member list and opens the member view when the row is
 * tapped. The touch listener sits on the button itself. It stores the tapped row as the pane's
 * selectMember and, for any member other than the current player, marks the row selected and shows
 * lookBianconeriMember. paintComponent always draws the member info, then lays a 3x3-filled
 * overlay over the full bounds while the row is selected or drawn as selected. Nothing at all is
 * drawn until setRole gives the row a role.
 */
package com.solnonia.bianconeri.model;

import com.solnonia.message.GameHandler;
import com.solnonia.model.DevelopRole;
import com.solnonia.model.Role;
import com.solnonia.tool.PluralOrSingularButton;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class BianconeriMemberButton extends PluralOrSingularButton {

	private DevelopRole role = null;
	
	public BianconeriMemberButton(boolean isPlural) {
		super(isPlural);
		
		addTouchListener(new TouchAdapter() {
			
			@Override
			public void onTouchUp(Component c, MotionEvent e) {
				
				// The row becomes selectMember even when it is the player's own row, but only rows
				// for other members get setSelect and open the view.
				GameHandler.bianconeriMainWindow.getBianconeriMemberListPane().selectMember = (BianconeriMemberButton) c;
				
				if(GameHandler.bianconeriMainWindow.getBianconeriMemberListPane().selectMember.getMemberRole().roleId
						!= Role.getNowRole().roleId){
					GameHandler.bianconeriMainWindow.getBianconeriMemberListPane().selectMember.setSelect(true);
					GameHandler.bianconeriMainWindow.lookBianconeriMember.show();
				}
			}
		});
	}
	
	public void setRole(DevelopRole role){
		this.role = role;
	}
	
	public DevelopRole getMemberRole() {
		return role;
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		if(isSelect() || isDrawSelect()){
			paintBianconeriMemberInfo(g, showx, showy);
			
			Pngc sPngc = ResManager.getInstance().getPngc(3617);
			if(sPngc != null) {
				// Drawn after the info, so the overlay covers the whole row, text included.
				sPngc.fill3x3(g, showx, showy, width, height);
			}
		}
		else{
			paintBianconeriMemberInfo(g, showx, showy);
		}
		
	}

	private void paintBianconeriMemberInfo(Graphics g, int showx, int showy) {
		if(role != null){
			
			// Always passes frame 0 to the parent paint, whatever frame paintComponent received.
			super.paintComponent(g, showx, showy, 0);
			
			// Columns start at showx + 35, 185, 275, 375, 495 and 605.
			int sx = showx + 35;
			int sy = showy;
			Pngc pngc = ResManager.getInstance().getPngc(pluralPngcId);
			if(pngc != null){
				sy = showy + (pngc.getHeight() - g.getFont().getHeight())/2;
			}
			
			g.setColor(16777215);
			g.drawString("" + role.roleName, sx, sy, 0);
			
			sx += 150;
			g.drawString("" + role.level, sx, sy, 0);
			
			sx += 90;
			g.drawString("" + role.memberPositionName, sx, sy, 0);
			
			sx += 100;
			g.drawString("" + role.thisContribution, sx, sy, 0);
			
			sx += 120;
			g.drawString("" + role.allContribution, sx, sy, 0);
			
			
			sx += 110;
			// Shows an online label while isOnLine is true, otherwise endTimeString.
			g.drawString(role.isOnLine?"现在在线":role.endTimeString, sx, sy, 0);
		}
	}
}
