/*
 * Renders one row for a pending join application and turns taps on its three child docs into
 * actions. The caller must call setRole before addApprovalDoc, because addApprovalDoc reads
 * role.roleName to fill the name doc and places the two action labels at fixed x offsets, centred
 * on the row image. One static listener is shared by every row. It finds the row through the
 * tapped child's parent, records it on the info pane as handlAppPeople, and then picks the action
 * by comparing the child against the row's three docs. paintComponent draws nothing until a role
 * is set.
 */
package com.solnonia.bianconeri.model;

import com.solnonia.bianconeri.BianconeriInfoPane;
import com.solnonia.message.GameHandler;
import com.solnonia.model.DevelopRole;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicBianconeriHandler;
import com.solnonia.tool.PluralOrSingularButton;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class AppPeopleButton extends PluralOrSingularButton {

	/**
	 * Static, so one instance serves every row. The row is reached through c.getParent(), which
	 * only works because each doc is added directly to its button in the constructor.
	 */
	private static final TouchListener listener = new TouchAdapter() {
		
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			BianconeriInfoPane bianconeriInfoPane = GameHandler.bianconeriMainWindow.getBianconeriInfoPane();
			AppPeopleButton apb = (AppPeopleButton)(c.getParent());
			// Set before the action is chosen, so a tap anywhere on the row, not only on pass or
			// reject, updates the pane's current row.
			bianconeriInfoPane.handlAppPeople = apb;
			
			// Identity comparison on the row's own doc instances. A tap on any other child of the
			// row records the row and does nothing else.
			if(c == apb.nameDoc){
				GameHandler.friendMainWindow.lookFriend.showRoleOperateMenus(apb.role);
			}
			else if(c == apb.passDoc){
				LogicBianconeriHandler.mInsatnce.CM_Group_Approve(apb.role.roleId);
			}
			else if(c == apb.noPassDoc){
				LogicBianconeriHandler.mInsatnce.CM_Group_DeleteApplyNumber(apb.role.roleId);
			}
			
		};
	};
	
	
	PartDoc nameDoc = null;
	PartDoc passDoc = null;
	PartDoc noPassDoc = null;
	
	DevelopRole role = null;
	
	public AppPeopleButton(boolean isPlural) {
		super(isPlural);
		
		nameDoc = new PartDoc();
		nameDoc.addTouchListener(listener);
		
		passDoc = new PartDoc();
		passDoc.addTouchListener(listener);
		
		noPassDoc = new PartDoc();
		noPassDoc.addTouchListener(listener);
		
		add(nameDoc);
		add(passDoc);
		add(noPassDoc);
	}
	
	public void setRole(DevelopRole role){
		this.role = role;
	}
	
	public Role getAppRole(){
		return role;
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		
		// Without a role neither the background nor the level is drawn, so the row stays blank
		// until setRole is called.
		if(role != null){
			
			super.paintComponent(g, showx, showy, frame);
			
			int sx = showx + 10;
			int sy = showy;
			Pngc pngc = ResManager.getInstance().getPngc(pluralPngcId);
			if(pngc != null){
				// Centres the text vertically in the row image. For an image 40 high and a font 20
				// high, sy = showy + 10. If the image is missing, the text is drawn at the top
				// edge.
				sy = showy + (pngc.getHeight() - g.getFont().getHeight())/2;
			}
			
			g.setColor(16777215);
			
			// The level column sits at showx + 190.
			sx += 180;
			g.drawString("" + role.level, sx, sy, 0);
			
		}
	}
	
	/**
	 * Requires role to be set first, since role.roleName is read right away. The name is placed at
	 * (10, 0), and the two coloured labels are centred vertically and placed at x = 290 and 360,
	 * each with width 50.
	 */
	public void addApprovalDoc(){
		nameDoc.setTextOrDoc(role.roleName);
		nameDoc.setPosition(10, 0);
		
		passDoc.setTextOrDoc(Font.getDefaultFont(), FontXML.FontXML("批准", "00ff00"), 50);
		noPassDoc.setTextOrDoc(Font.getDefaultFont(), FontXML.FontXML("拒绝", "ff0000"), 50);
		
		Pngc pngc = ResManager3.getPngc(pluralPngcId, true);
		int sy = pngc.getHeight()/2 - Font.getDefaultFont().getHeight()/2;
		passDoc.setPosition(290, sy);
		noPassDoc.setPosition(360, sy);
		
	}
}
