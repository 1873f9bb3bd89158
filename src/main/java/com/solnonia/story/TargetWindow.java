/*
 * Runs a slide-out drawer on the right screen edge with two lists: daily missions pushed by the
 * server and level targets fetched on demand. When closed, only a 47 px tab strip shows. A tap on
 * that strip toggles setOpen, which starts a PointAccelerateMove that paint and update steps
 * advance while moving the window. Painting, updating and touches all go through pass(), so the
 * drawer stays inert below role level 21 or outside map type 0. Both list handlers reuse existing
 * MissionInfo rows by index, trim extra rows from the end and grow the shared width tw to fit the
 * widest row.
 */
package com.solnonia.story;

import com.solnonia.DialogWindow;
import com.solnonia.KnightGameLogic;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicMissionMesageHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PointAccelerateMove;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class TargetWindow extends Window {
	/**
	 * Set while a target request (code 12001) is pending, and cleared once SM_TARGET_ENTRYS has
	 * read the reply.
	 */
	public static boolean get_target_data = false;

	private boolean open = false;
	
	private DefaultButton missionButton = null;
	private DefaultButton targetButton = null;
	private ButtonGroup bg = new ButtonGroup();

	/**
	 * Width of the visible tab strip; the list area starts to its right.
	 */
	private final int w = 47;

	private PartScroller missionPs = null;

	private PartScroller targetPs = null;

	/**
	 * Role level at the last target request; 0 means no request yet.
	 */
	int old_get_data_role_level = 0;

	/**
	 * Number of unfinished targets written from the current reply; rows at or beyond this index
	 * are removed afterwards.
	 */
	int targetCount = 0;

	/**
	 * Window width when open; the open position is the screen width minus tw.
	 */
	int tw = 320;

	private final PointAccelerateMove scroller;
	public TargetWindow() {
		setSize(320, 300);
		// Starts closed, with only the 47 px strip on screen, vertically centred.
		setPosition(Knight.getWidth() - w,
				Knight.getCenterY() - height / 2);

		missionPs = new PartScroller();
		missionPs.setScrollType(1);
		missionPs.setShowScrollBar(true);
		// Both lists share one spot at x 54, 60 px down, 260 x 230 on the initial 320 x 300
		// window, and only one is visible at a time.
		missionPs.setSize(getWidth() - 60,
				getHeight() - 70);
		missionPs.setPosition(w + 7, 60);
		add(missionPs);
		// targetPs
		targetPs = new PartScroller();
		targetPs.setScrollType(1);
		targetPs.setShowScrollBar(true);
		targetPs.setVisible(false);
		targetPs.setSize(getWidth() - 60,
				getHeight() - 70);
		targetPs.setPosition(w + 7, 60);
		add(targetPs);

		changeLayerID(KnightGameLogic.LAYER_ID_GAME_WINDOW);
		backCloseBool = false;
		topScreenFocus = false;
		scroller = new PointAccelerateMove();
		{// 日常按钮
			missionButton = new DefaultButton();
			missionButton.setText("日常");
			missionButton.setPosition(10, 10);
			missionButton.setButtonType((byte) 2);
			// Centres the two tab buttons with a 10 px gap on each side of the middle of the area
			// right of the strip: (320-47)/2 + 47 = 183 px at the initial size.
			missionButton.setPosition((width - w) / 2
					- missionButton.getWidth()-10+w, 10);
			missionButton.setSelect(true);
			add(missionButton);
			bg.add(missionButton);
		}
		{// 目标按钮
			targetButton = new DefaultButton();
			targetButton.setText("目标");
			targetButton.setPosition(10, 10);
			targetButton.setButtonType((byte) 2);
			targetButton.setPosition( (width - w ) / 2
					+10+w, 10);
			add(targetButton);
			bg.add(targetButton);
		}
		
		// Always marked visible; pass() decides whether anything draws or responds.
		visible = true;
	}

	@Override
	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		if(pass())
			super.paintChildren(g, showx, showy, frame);
	}
	
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		if (pass()) {
			Pngc p;
			if (open) {
				p = ResManager3.getPngc(3128);
				p.paint(g, showx, showy + 15, 0);
			} else {
				p = ResManager3.getPngc(3214);
				p.paint(g, showx, showy + 15, 0);
			}
			Pngc p1 = ResManager3.getPngc(1852);
			p1.fill3x3(g, showx + w-2, showy, width - p.getWidth()+100, height);

			Pngc p2 = ResManager3.getPngc(3066);
			p2.paint(g, showx + w + (width - w - p2.getWidth()) / 2, showy + 50, 0);
			// The slide is stepped here as well as in updateComponent.
			if (scroller.update(10)) {
				setPosition(scroller.getX(), scroller.getY());
			}
			
			// Shows the empty-list text when the visible list has no rows.
			if(checkPs(targetPs)||checkPs(missionPs)){
				g.setColor(0xffffff);
				g.drawString("暂无数据", showx + w + (width - w) / 2-30, showy + height / 2, 0);
			}
		}
	}

	boolean checkPs(PartScroller ps){
		return ps.isVisible()&&ps.getComponentCount()<1;
	}
	
	@Override
	protected void updateComponent(int frame) {
		if(pass())
		if (scroller.update(10)) {
			setPosition(scroller.getX(), scroller.getY());
		}
	}

	@Override
	public void close() {
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (c == missionButton) {
			targetPs.setVisible(false);
			missionPs.setVisible(true);
		}else if(c == targetButton){
			missionPs.setVisible(false);
			targetPs.setVisible(true);
			// Targets are requested again only on the first open of the tab or after the role's
			// level changes; otherwise the last list stays.
			if( old_get_data_role_level == 0
					|| old_get_data_role_level != Role.getNowRole().level){
				old_get_data_role_level = Role.getNowRole().level;
				get_target_data = true ;
				//发送相关协议
				MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(12001);
				NetHandler.instance.sendMessageToGameServer(mos);
				DialogWindow.showWaitDialog();
			}
		}else if (c instanceof MissionInfo) {
			// Mission rows act only when showSmallHangUp returns false. Only rows in the mission
			// list run their mission and close the drawer; target rows do nothing.
			if(!GameHandler.copyLevelWindow.hangUpWindow.showSmallHangUp()){
				MissionInfo mi = (MissionInfo) c ;
				if( mi.getParent()==missionPs ){
					LogicMissionMesageHandler.mInstance.CM_EXECUTE_MISSION(mi.id,true);
					setOpen(false);
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean consumed = false;
		if (pass()) {
			// A tap within the strip, from the window's left edge up to 47 px across and between
			// 10 and 100 px below its top, toggles the drawer. If closed, consumed becomes true
			// and opens it; if open, it stays false and closes it. Either way the touch is
			// consumed.
			if (e.getX() > x && e.getX() - x < w) {
				if (e.getY() > y + 10 && e.getY() < y + 100) {
					if (!open) {
						consumed = true;
					}
					setOpen(consumed);
					consumed = true;
				}
			} else if (open) {
				consumed = super.onTouchEvent(e);
			}
		}
		return consumed;
	}
	
	boolean pass(){
		return Role.getNowRole() != null && Role.getNowRole().level >= 21 && GameHandler.getMapType()==0;
	}

	public void setOpen(boolean open) {
		// Calls with the current state do nothing, so a slide already under way is not restarted.
		if (this.open != open) {
			this.open = open;
			if (this.open) {
				// Opening slides x to the screen width minus tw, and y stays fixed.
				scroller.start(true, x, Knight.getWidth() - tw,
						y, y);
			} else {
				scroller.start(true, x, Knight.getWidth() - w, y, y);
			}
		}
	}

	public void SM_TARGET_ENTRYS_INIT() {
		targetCount = 0;
	}

	public void SM_TARGET_ENTRYS(MessageInputStream mis) {
		SM_TARGET_ENTRYS_INIT();
		String title, info; boolean isOk; int level;
		// Entries are read until a leading short equals -1; its value is otherwise unused. Each
		// entry holds a title, info, a done flag and a level, and only unfinished entries become
		// rows.
		while( mis.readShort() != -1 ){
			title = mis.readUTF();
			info = mis.readUTF();
			isOk = mis.readBoolean();
			level = mis.readShort();
			System.err.println("当前目标：" + title + ", " + level);
			// Goes through the shared GameHandler.targetWindow instance rather than this.
			GameHandler.targetWindow.SM_TARGET_ENTRYS_SET(title, info, level, isOk);
		}
		SM_TARGET_ENTRYS_OVER();
		get_target_data = false ;
		DialogWindow.closeAllDialog();
		
	}

	public void SM_TARGET_ENTRYS_SET(String title, String info, int level, boolean ispass) {
		// Completed targets are skipped without advancing targetCount.
		if( !ispass ){
			{
				MissionInfo mi;
				// Reuses the row at index targetCount when there is one, else appends a new row.
				if( (targetCount + 1) <= targetPs.getComponentCount() ){
					mi = (MissionInfo) targetPs.getComponent(targetCount);
				}else{
					mi = new MissionInfo();
					targetPs.add(mi);
				}
				// Target rows get id 0 because onTouchUp never executes them; the title gets a
				// colour through FontXML.
				mi.setValue(0, FontXML.FontXML(title , 0xffaa2f), FontXML.FontXML(16, info, -1));
				// tw grows to fit the widest entry, starting again from 300 at the first entry. For
				// example, an entry 280 px wide gives max(300, 340) = 340.
				tw = Math.max(targetCount == 0 ? 300 : tw,mi.getWidth()+60);
			}
			targetCount ++;
		}
	}

	public void SM_TARGET_ENTRYS_OVER() {
		// Removes surplus rows from the end so that earlier indices stay valid.
		for( int i = targetPs.getComponentCount()-1 ; i >= targetCount ; i-- ){
			targetPs.remove(i);
		}
		targetPs.setRowCol( 32767 , 1 , 0 , 10 );
		// Only the list is resized here; the window width follows tw only in
		// SM_PUSH_RIGHT_MISSION_INFO. tw is shared with the mission list, so whichever message
		// arrived last sets it.
		targetPs.setSize(tw- 60, missionPs.getHeight());
	}

	public void SM_PUSH_RIGHT_MISSION_INFO(MessageInputStream mis) {
		// A count short, then for each mission an int id and title and info strings.
		int size = mis.readShort() ;
		int i,missionid; String title,info;
		for( i = 0 ; i < size ; i++ ){
			missionid = mis.readInt();
			title = mis.readUTF();
			info = mis.readUTF();
			MissionInfo mi;
			if( i < missionPs.getComponentCount() ){
				mi = (MissionInfo) missionPs.getComponent(i);
			}else{
				mi = new MissionInfo();
				missionPs.add(mi);
			}
			mi.setValue(missionid, title, info);
			// For rows 200 and 280 px wide, tw is 300 after the first (max(300, 260)) and 340
			// after the second, so the window becomes 340 and the list 280 px wide.
			tw = Math.max(i == 0 ? 300 : tw,mi.getWidth()+60);
		}
		for( i = missionPs.getComponentCount()-1 ; i >= size ; i-- ){
			missionPs.remove(i);
		}
		missionPs.setRowCol( 32767 , 1 , 0 , 10 );
		setSize(tw, getHeight());
		missionPs.setSize(tw- 60, missionPs.getHeight());
	}
	
	class MissionInfo extends Button {

		int id;
		PartDoc titleDoc = null;
		PartDoc infoDoc = null;

		public MissionInfo() {
		}

		/**
		 * Builds the two text parts on first use and sizes the row from them. The width is the
		 * wider of the title and the 30 px-indented info, plus 10; for a 150 px title and 200 px
		 * info that is 240.
		 */
		public void setValue(int id, String title, String info) {
			this.id = id;
			if (titleDoc == null) {
				titleDoc = new PartDoc();
			}
			titleDoc.setTextDoc(title);
			if (infoDoc == null) {
				infoDoc = new PartDoc();
			}
			infoDoc.setTextOrDoc(info);
			setSize(Math.max(titleDoc.getMaxWidth(),
					infoDoc.getMaxWidth() + 30) + 10, titleDoc.getMaxHeight()
					+ infoDoc.getHeight());
		}

		@Override
		protected void paintComponent(Graphics g, int showx, int showy, int frame) {
			// The selection frame spans the mission list width less 15 px, whichever list holds
			// the row.
			if (isDrawSelect()) {
				g.setColor(0xffffff);
				g.drawRect(showx, showy, missionPs.getWidth() - 15, height);
			}
			// The text parts are not children and are painted directly, with the info indented 30
			// px below the title.
			if (titleDoc != null) {
				// 标题
				titleDoc.paint_(g, showx, showy, 0);
				// 内容
				infoDoc.paint_(g, showx + 30, showy + titleDoc.getHeight(), 0);
			}
		}
	}
}
