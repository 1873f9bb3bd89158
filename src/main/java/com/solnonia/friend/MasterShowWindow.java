/*
 * Shows master and apprentice prompts and a window of recommended candidates. The two show methods
 * record a handler type and open a shared OK/No prompt. That prompt's callback reads the type when
 * a button is pressed, so the type set last decides what a press does. The recommend path copies
 * the given roles into a reused list and hands it to an inner window, which builds one row per
 * role inside a vertical scroller. Touching a row's name opens the role info menu, and touching
 * its button sends a relation request with the role name; either touch closes the window.
 */
package com.solnonia.friend;

import com.solnonia.InfoDialog;
import com.solnonia.TitleMenuWindow;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.model.DevelopRole;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

public class MasterShowWindow { 
 	/** 建立对方是否与你建立关系的操作 */
	private static final int HANDLER_TYPE_CREATE_RELATION = 1;
	/** 解除与对方的师徒关系 */
	private static final int HANDLER_TYPE_SHIP_RELATION = 2; 
	
	/** 师傅或者徒弟的最大数量 */
	private static final int MAX_MEMBER_SUM = 5;
	
	/** 描述提示界面处理按钮的按类型 */
	private int handlerType;
	
	/** 声名[徒弟/师傅]推荐窗口 */
	private ShipWindow shipWindow = new ShipWindow();
 
	String title; 
	
	private TiWindow tiWindow = new TiWindow();
 
	ArrayList<DevelopRole> roles = new ArrayList<DevelopRole>();
	
	/** 提示窗口 点击确定或者取消按扭的的事件处理 */
	private final TiButtonChick tbc = new TiButtonChick() {
		@Override
		public boolean chick(TiWindow tw, int indexBt) {
			if(handlerType == HANDLER_TYPE_CREATE_RELATION){
				if(indexBt == 0){
					Debug.print("同意建立师徒关系");
				}else{
					Debug.print("拒绝建立师徒关系");
				}
			}else if(handlerType == HANDLER_TYPE_SHIP_RELATION){
				if(indexBt == 0){
					Debug.print("同意解除师徒关系");
					
					// The role to unlink is taken from the master pane, which must already hold it
					// when this prompt is answered.
					long roleID = GameHandler.friendMainWindow.masterPane.getRemoveRelationRoleID();
					
					GameHandler.friendMainWindow.masterPane.CM_Reation_Master_Unchain(roleID);
				}else{
					Debug.print("拒绝解除师徒关系");
				}
			}
			return true;
		}
	};
	
	/**
	 * 设置界面中的描述信息
	 * @param doc
	 */
	private void setTiInfo(String doc){
		// With an empty description only a debug line is printed and no prompt opens. The caller
		// may have already changed handlerType by then.
		if(CheckString.stringIsNull(doc)){
			Debug.print("描述信息出错:" + doc);
		}else{
			tiWindow.setDocTextOkAndNo(doc, tbc);
		}
	}
	
	public MasterShowWindow() {}
	
	/**
	 * 显示建立师徒关系
	 * @param doc
	 */
	public void showCreateRalationWindow(String doc){ 
		handlerType = HANDLER_TYPE_CREATE_RELATION;
		
		setTiInfo(doc);
	} 
	
	/**
	 * 显示解除师徒关系
	 * @param doc
	 */
	public void showShipRelationWindow(String doc){ 
		if(!CheckString.stringIsNull(doc)){
			// Unlike the create prompt, the type only changes when a prompt will open, so an empty
			// text leaves the previous type in place.
			handlerType = HANDLER_TYPE_SHIP_RELATION;
		}
		
		setTiInfo(doc);
	} 
	
	/**
	 * 按顺序显示推荐窗口
	 * 
	 * @param titrTitle
	 * @param developRoles
	 */
	public void showRecommendWindow(String titrTitle, ArrayList<DevelopRole> developRoles){   
		// A null or empty title or list shows a notice and opens no window.
		if(CheckString.stringIsNull(titrTitle) || CheckString.listIsNull(developRoles)){ 
			System.out.println("数据出错:" + titrTitle + "," + developRoles);
			InfoDialog.addInfoShowCenter("暂时没有适合人选推荐给您,请稍后再试!!!");
		}else{
			title = titrTitle;
			
			int i;
			// Existing slots are reused before new ones are appended. For example, with 4 held
			// roles and 2 new ones, slots 0 and 1 are overwritten, then the loop below removes
			// slots 3 and 2. It works from the end so the indices stay valid.
			for (i = 0; i < developRoles.size(); i++) {
				DevelopRole role = developRoles.get(i);
				if(i < roles.size()){
					roles.set(i, role);
				}else{
					roles.add(role);
				}
			}
			
			if(roles.size() > developRoles.size()){
				for (i = roles.size() - 1; i >= developRoles.size(); i--) {
					roles.remove(i);
				} 
			}
			
			shipWindow.show(title, this.roles);
		}
	}
	
	/**
	 * One list row, made of a name label and an action button drawn over a background image.
	 */
	class People extends Part{  
		DevelopRole role; 
		PartBSDoc nameDoc = new PartBSDoc();

		DefaultButton button = new DefaultButton();
		
		People(){ 
			add(nameDoc); 
			add(button); 
		} 
		
		/**
		 * A null role is ignored, so the row keeps whatever role and text it had before.
		 */
		void setRole(DevelopRole role){ 
			if(role != null){
				this.role = role;
				nameDoc.setTextOrDoc(role.roleName + " Lv : " + role.level); 
			}
		}
		
		void setHandlerEvent(String handlerEvent){
			if(!CheckString.stringIsNull(handlerEvent)){
				button.setPngc(3704, 2142);
				button.setText(handlerEvent); 
			}
		}
		
		@Override
		protected void paintComponent(Graphics g, int showx, int showy, int frame){
			Pngc p = ResManager3.getPngc(3802);
			if (p != null) {
				p.paint(g, showx, showy, 0); 
			}
		}
	}
	
 
	//徒弟结构化
	class ShipWindow extends SkinWindow{ 
		PartBSDoc titledBSDoc = new PartBSDoc();
 
		PartScroller scroller = new PartScroller();
		
		/**
		 * Height of the header band, equal to three lines of the default font. The title is
		 * centered inside it and the scroller starts just below it.
		 */
		int temp = Font.getDefaultFont().getHeight() * 3;
		
		ArrayList<People> prs;
		
		TitleMenuWindow titleMenuWindow = new TitleMenuWindow();
		
		ShipWindow(){
			prs = new ArrayList<People>(3);
		}
		
		@Override
		public void onTouchUp(Component component, MotionEvent event) {
			// Stops at the first row that owns the touched part, and rows with no role ignore the
			// touch.
			for(People role : prs){
				if(component == role.nameDoc){
					if(role.role != null){
						GameHandler.roleInfoMenu.show(role.role.roleId ,role.role.roleName);
						
						show(false);
					}
					break;
				}else if(component == role.button){
					if(role.role != null){
						GameHandler.friendMainWindow.masterPane.CM_Reation_Master_Append(role.role.roleName);
						show(false);
					}
					break;
				}
			}
        }
	
		@Override
		protected void paintComponent(Graphics g, int showx, int showy, int frame){ 
			super.paintComponent(g, showx, showy, frame); 
			
			Pngc p = ResManager3.getPngc(2443);
    		if (p != null) { 
    			// The clip insets 5 pixels on each side, so the image, centered horizontally just
    			// above the list, cannot spill over the frame edges.
    			g.setClip(showx + 5, showy, width - 10, height);
    			p.paint(g, (width-p.getWidth())/2 + showx, temp + showy - 5, 0); 
    			g.clearClip();
    		}
		}
 
		/**
		 * 显示窗口
		 * 
		 * @param titledText
		 * @param vecRole
		 */
		void show(String titledText, ArrayList<DevelopRole> vecRole) {
			// Everything is removed and re-added, so repeated calls rebuild the window from
			// scratch while the row objects in prs are reused.
			removeAll();
			scroller.removeAll();
			
			titledBSDoc.setTextOrDoc(titledText);
			add(titledBSDoc); 
			
			for (int i = 0; i < vecRole.size(); i++) {
				DevelopRole role = vecRole.get(i);
				People p;
				if (i < prs.size()) {
					p = prs.get(i);
				} else {
					p = new People();
					prs.add(p);
				}
				
				p.setRole(role);
				p.setHandlerEvent("建立师徒");
				 
				// Row width is the name width plus the button width plus 30, raised to at least a
				// third of the screen. For example, on a 960-wide screen a result of 200 becomes
				// 320.
				int w = Font.getDefaultFont().stringWidth(p.role.roleName)
						+ p.button.getWidth() + 30;
				if(w <= Knight.getWidth() / 3){
					w = Knight.getWidth() / 3;
				} 
				
				p.setSize(w, p.button.getHeight() + 20); 			
				// The name sits 5 pixels in and is vertically centered, while the button is flush
				// with the right edge.
				p.nameDoc.setPosition(5, (p.getHeight() - p.nameDoc.getMaxHeight()) / 2); 
				p.button.setPosition(p.getWidth() - p.button.getWidth(), (p.getHeight() - p.button.getHeight()) / 2);
 
				scroller.add(p);
			}
			
			// Drops surplus rows left over from a longer earlier list, walking from the end.
			if (prs.size() > vecRole.size()) {
				for (int i = prs.size()- 1;  i >=vecRole.size(); i--) { 
					prs.remove(i);
				}
			}
 
			add(scroller); 
			
			if(!CheckString.listIsNull(prs)){
				// The size comes from the first row only, so every row is treated as being as wide
				// as it. With no rows, the scroller keeps its previous size.
				scroller.setSize(prs.get(0).getWidth() + 10, prs.get(0).getHeight()
						* MAX_MEMBER_SUM);
			}
			
			scroller.setScrollType(1);
			scroller.setRowCol(1000, 1);
			// The window size must be set before the title is positioned, because centering uses
			// the new width.
			setSize(scroller.getWidth() + 10, temp + scroller.getHeight()
					+ 20);

			scroller.setPosition(5, temp);
			titledBSDoc.setPosition((width - titledBSDoc.getMaxWidth()) / 2,
					(temp - titledBSDoc.getMaxHeight()) / 2);

			showCenter();
		}
	}
	
 
}
