/*
 * A scrollable world map: a large tiled background with a cell of tappable map components drawn
 * over it, plus a looping marker animation on the selected component. inMessage reads the server's
 * city, action and duplication lists with their open flags, then shows the window and sets up the
 * guide bubble. init reads those lists, so they must be filled before it runs; it loads resources,
 * scrolls to the component chosen by moveTo and applies the open flags. Dragging scrolls the map
 * within its bounds, and a second tap on the already selected component starts a map jump; close
 * releases what init loaded.
 */
package com.solnonia.selectmap;

import com.solnonia.DialogWindow;
import com.solnonia.LoadingTransition;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.net.GameMsgHandler;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.ui.GuiDwWindow;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.BigImgBgLayer;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.util.FontXML;

//世界地图

public class WorldMapWindow extends Window {
	Cell cell;
	int click_x;// 拖动窗口时触屏
	int click_y;
	Animation ani;
	int targetID;
	// 大图片点地
	BigImgBgLayer bib;
	int[] bgImgID ;
	private int jumpNewN_X;
	private int jumpNewN_Y;
	int bobOffset;
	boolean moveBool;
	Component selectButton =null ;
	private PartBSDoc[] legionNameDoc;
	private String[] legionName;
	int[]cityID;					//主城ID
	private boolean[]mainCityIsOpen;//主城是否开放
	int[]actionCellID;				//行动力CellID
	private boolean[]actionIsOpen;	//行动力是否开放
	int[]duplicationID;				//副本ID
	private boolean[]duplicationIsOpen;//副本是否开放
	
	private String currentMissionName;//任务名字
	private String currentMissiionMapOrNpcName;//当前任务的地图或者NPC名字
	
	private int downX;	//按下点X坐标
	private int downY;	//按下点Y坐标
	
	public WorldMapWindow() {
		cell = null;
		click_x = 0;
		click_y = 0;
		ani = null;
		targetID = -1;
		bib = null;
		bgImgID = null;
		jumpNewN_X =0;
		jumpNewN_Y =0;
		bobOffset = 0;
		moveBool = false;
		
		// 全屏可见
		fullScreenShow = true;

	}

	//初始化
	public void init() {
		if (bib == null) {
			bib = new BigImgBgLayer();
			bgImgID = new int[20];
			// Twenty background image resource IDs, built and loaded only once because bib is
			// created only while it is null.
			bgImgID[0] = 0x141a;
			bgImgID[1] = 0x91b;
			bgImgID[2] = 0x801;
			bgImgID[3] = 0x1255;
			bgImgID[4] = 0xfbe;
			bgImgID[5] = 0xf7c;
			bgImgID[6] = 0xf05;
			bgImgID[7] = 0x135c;
			bgImgID[8] = 0xdf5;
			bgImgID[9] = 0x82c;
			bgImgID[10] = 0xaf5;
			bgImgID[11] = 0x1088;
			bgImgID[12] = 0x8c1;
			bgImgID[13] = 0x8f9;
			bgImgID[14] = 0x13af;
			bgImgID[15] = 0xb9e;
			bgImgID[16] = 0xdeb;
			bgImgID[17] = 0xd04;
			bgImgID[18] = 0x14d0;
			bgImgID[19] = 0x950;
			// The first two size values match the window size set by setSize below, so the
			// background covers the whole scrollable area.
			bib.loadInt(bgImgID, 1585, 1212, 400, 300);
		}
		setSize(1585, 1212);
		
		if (cell == null) {
			// The cell is added only once; later calls only reload its resources through initRes.
			cell = ResManager3.getCell(5);
			this.add(cell);
			for (int i = 0; i < cell.getComponentCount(); i++) {
				Component c = cell.getComponent(i);
				if (c instanceof PartPngc) {
					((PartPngc) c).setFocus(true);
				}
			}
		}
		cell.initRes();

		if (ani == null) {
			ani = new Animation(264);
		}
		ani.initRes();
		
		if (targetID != -1) {

			// Scroll so the target component sits at screen centre, clamped so no area outside the
			// map shows. Example: x 800, width 40, centreX 240, screen width 480 gives 800+20-240
			// = 580, within 0..1105, so the position becomes -580.
			for (int ik = 0; ik < cell.getComponentCount(); ik++) {
				Component c = cell.getComponent(ik);
				if (c.getId() == targetID) {
					selectButton = c;
					
					int offx = Math.max(
							0,
							Math.min(c.getX() + c.getWidth() / 2
									- Knight.getCenterX(),
									getWidth() - Knight.getWidth()));
					int offy = Math
							.max(0,
									Math.min(c.getY() + c.getHeight() / 2
											- Knight.getCenterY(), getHeight()
											- Knight.getHeight()));
					setPosition(-offx, -offy);
					break;
				}
			}

		}
		
		// Each listed ID must exist in the cell, because the result of findByID is used without a
		// null check.
		for (int i = 0; i < cityID.length; i++) {
			Component tselectButton = cell.findByID(cityID[i]);
			tselectButton.setVisible(mainCityIsOpen[i]);
			tselectButton.setFocus(mainCityIsOpen[i]);
		}
		
		if (legionNameDoc == null) {
			// Sized from the action list the first time only; any label beyond the current list is
			// hidden by setVisible below.
			legionNameDoc = new PartBSDoc[actionCellID.length];
		}
		for (int i = 0; i < legionNameDoc.length; i++){
			if (legionNameDoc[i] == null) {
				legionNameDoc[i] = new PartBSDoc();
				this.add(legionNameDoc[i]);
			}
			legionNameDoc[i].setVisible(i < actionCellID.length);
			if (i < actionCellID.length && legionName[i] != null) {
				legionNameDoc[i].setTextDoc(legionName[i]);
				int name_x = cell.findByID(actionCellID[i]).getX();
				int name_y = cell.findByID(actionCellID[i]).getY();
				// Each legion label is placed 10 px right of its action component's origin.
				legionNameDoc[i].setPosition(name_x + 10, name_y) ;
			}
		}
	
		for (int i = 0; i < actionCellID.length; i++) {
			Component action = cell.findByID(actionCellID[i]);
			action.setVisible(actionIsOpen[i]);
			action.setFocus(actionIsOpen[i]);
		}
		
		for (int i = 0; i < duplicationID.length; i++) {
			// Entries equal to 6506 are skipped and keep the visibility the cell already gives
			// them.
			if (duplicationID[i] != 6506) {
				Component duplication = cell.findByID(duplicationID[i]);
				duplication.setVisible(duplicationIsOpen[i]);
				duplication.setFocus(duplicationIsOpen[i]);
			}
		}
		// The map icon is set to 1 here and returned to 0 in close.
		GameHandler.gameMapUi.exChangeMapIcon((byte)1);
	}
	public void close() {

		bib.release();

		// Clearing targetID means the next init will not scroll again unless moveTo is called
		// first.
		targetID = -1;

		cell.releaseRes();
		ani.releaseRes();
		GameHandler.gameMapUi.exChangeMapIcon((byte)0);
	}

	protected void paintComponent(Graphics g, int showx, int showy, int frame) {

		// Only the background is drawn here; the components are drawn over it by paintChildren.
		bib.paint2(g, showx, showy);
	}

	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		super.paintChildren(g, showx, showy, frame);

		if (null != selectButton) {
			// Marker goes at the centre of the selected component, 25 px lower; update after draw
			// advances one frame on each paint.
			ani.draw(
					g,
					selectButton.getX() + showx + selectButton.getWidth() / 2,
					selectButton.getY() + showy + selectButton.getHeight() / 2
							+ 25);
			ani.update();
		}
		
		// The jump-map overlay is painted last so it lies on top, matching onTouchEvent, which
		// offers it every event first.
		GameHandler.gameMapUi.jumpMap.paint(g, frame);
	}
	public void update(int frame) {
		super.update(frame);
		if (getCurrentMissionName() != null) {
			// Every 20 frames bobOffset steps 0, 5, -5, then back to 0, so the guide bubble bobs
			// while a mission name is set.
			if (frame % 20 == 0)
				bobOffset = bobOffset == 0 ? 5 : bobOffset == 5 ? -5 : 0;
			GameHandler.guiDwWindo.update(jumpNewN_X, jumpNewN_Y + bobOffset);
		}
		
	}
	public void moveTo(int mapID) {
		targetID = mapID;
	}
	public boolean onTouchEvent(MotionEvent e) {
		if(GameHandler.gameMapUi.jumpMap.onTouchEvent(e)){
			return true;
		}else{
			
			// Action 0 is press, 2 is move, 1 is release. Before the cell sees the event, its
			// coordinates are shifted into map space by subtracting the window position.
			if (e.getAction() == 0) {// 按下
				click_x = (int) e.getX();
				click_y = (int) e.getY();
				downX = click_x;
				downY = click_y;
				e.x -= getX();
				e.y -= getY();
				cell.onTouchEvent(e);
			} else if (e.getAction() == 2) {// 移动
				int nowx = (int) e.getX();
				int nowy = (int) e.getY();
				
				// A drag only begins after moving more than 10 px from the press point, so small
				// jitter still counts as a tap.
				if (Math.abs(downX - nowx) > 10 || Math.abs(downY - nowy) > 10) {
					moveBool = true;
					int kx = nowx - click_x;
					int ky = nowy - click_y;

					kx += getX();
					ky += getY();

					// The new position is clamped to the range from -(map size - screen size) to
					// 0; with width 1585 and a 480 px screen, kx stays between -1105 and 0.
					if (kx < -(width - Knight.getWidth())) {
						kx = -(width - Knight.getWidth());
					}
					if (ky < -(height - Knight.getHeight())) {
						ky = -(height - Knight.getHeight());
					}

					if (kx > 0) {
						kx = 0;
					}
					if (ky > 0) {
						ky = 0;
					}

					setPosition(kx, ky);

					// Resetting the reference point makes each move step relative to the previous
					// event.
					click_x = (int) e.getX();
					click_y = (int) e.getY();

					
				}
			} else if (e.getAction() == 1) {// 抬起
				// A release that ends a drag never selects anything.
				if(moveBool){
					moveBool = false;
				}else{
					e.x -= getX();
					e.y -= getY();
					cell.onTouchEvent(e);
					Component select = cell.getSelectComponent();
					// Components with ID 1, hidden ones and unfocused ones are ignored.
					if (select != null && select.getId() != 1
							&& select.isVisible() && select.isFocus()) {

						// The first tap only selects; tapping the same component again acts on it.
						if (selectButton == select) {

							int actionMapID = selectButton.getId();

							// Any ID between the first and last action IDs counts as an action
							// cell, which needs a non-empty list whose ends bound those IDs.
							if (actionMapID >= actionCellID[0]&&actionMapID <=actionCellID[actionCellID.length-1]) {
								
								GameHandler.selectDuplicationWindow.enterMapBefore();
								
								GameHandler.selectDuplicationWindow.setTatgetID(actionMapID);
								
								GameHandler.selectDuplicationWindow.CM_ENTER_DUPLICATION((byte)2, actionMapID);

								LogicServerMessHandler.CM_JumpMap(actionMapID);
								
								
							} else if (actionMapID < 10000) {

								// Other IDs under 10000 are plain maps. Pathfinding stops if the
								// map differs from the moveTo target, and a jump is sent only when
								// the player is not already on that map.
								if (targetID != actionMapID) {

									GameHandler.findPath.closeFind();
								}
								show(false);
								if (actionMapID != GameHandler.getNowMapID()) {
									LoadingTransition.instance.setTiInfo("返回地图...");
									LogicServerMessHandler.CM_JumpMap(actionMapID);
								}
							}
						} else {

							if ((select.isVisible() && select instanceof PartPngc)||select instanceof PartAni) {
								// 判断点不在背景层上
								selectButton = select;
							}
						}

					}
				}
				
				
			}
			return true;
		}
		
	}
	/**
	 * 地图资源解析
	 * 
	 * @param mis
	 */
	public void inMessage(ByteInputStream mis) {
		// The message holds three count-prefixed lists: cities (int ID, boolean open), actions
		// (int ID, boolean open, UTF legion name) and duplications (int ID, boolean open). Each
		// message replaces the arrays.
		int size = mis.readInt();
		cityID = new int[size];
		mainCityIsOpen = new boolean[size];
		for (int i = 0; i < size; i++) {
			 cityID[i] = mis.readInt();
			 mainCityIsOpen[i] = mis.readBoolean();
		}
		
		size = mis.readInt();
		actionCellID = new int[size];
		actionIsOpen = new boolean[size];
		
		legionName = new String[size];
		for (int i = 0; i < size; i++){
			 actionCellID[i] = mis.readInt();
			
			 actionIsOpen[i] = mis.readBoolean();
			 legionName[i] = mis.readUTF();
		}
		
		size = mis.readInt();
		duplicationID = new int[size];
		duplicationIsOpen = new boolean[size];
		for (int i = 0; i < size; i++) {
			duplicationID[i] = mis.readInt();
			duplicationIsOpen[i] = mis.readBoolean();
		}
		
		DialogWindow.closeWaitDialog();
		
		show(true);
		selectNew();
		Knight.hibeLoadingView();
	}
	
	private void selectNew(){
		boolean isVisble = isVisible();
		// The bubble shows only while the window is visible and pathfinding is active; that branch
		// needs a selected component.
		if (isVisble &&GameHandler.findPath.isFind()) {
			GameHandler.guiDwWindo.clrear();
			
			GameHandler.guiDwWindo.setText(GuiDwWindow.DIR_LEFT_DOWN, FontXML.FontXML(18, getCurrentMissiionMapOrNpcName(), "ffffff")
					,FontXML.FontXML(18, getCurrentMissionName(), "ffffff") ,GuiDwWindow.ENTER_TYPE_BIG_MAP);
			GameHandler.guiDwWindo.add(this);
			 jumpNewN_X = selectButton.getX();
			 // The bubble sits just above the selected component; update adds bobOffset to this
			 // position.
			 jumpNewN_Y = selectButton.getY()-GameHandler.guiDwWindo.getHeight();
			 
			 GameHandler.guiDwWindo.setClipVisible(false);
			 // The clip starts 55 px inside the left edge and is 113 px narrower than the window.
			 GameHandler.guiDwWindo.setClip(getX()+55, getY(), getWidth()-113, getHeight());
			 GameHandler.guiDwWindo.setIsUpdate(false);
			 GameHandler.guiDwWindo.setVisible(isVisble);
		} else {
			GameHandler.guiDwWindo.setClipVisible(false);
			 GameHandler.guiDwWindo.setVisible(false);
		}
	}
	
	public void setCurrentMissiionMapOrNpcName(String currentMissiionMapOrNpcName) {
		this.currentMissiionMapOrNpcName = currentMissiionMapOrNpcName;
	}

	public String getCurrentMissiionMapOrNpcName() {
		return currentMissiionMapOrNpcName;
	}

	public void setCurrentMissionName(String currentMissionName) {
		this.currentMissionName = currentMissionName;
	}

	public String getCurrentMissionName() {
		return currentMissionName;
	}
	
	public void CM_GAME_WORLD_STATE() {

		// Sends logic message 1820, which carries no payload.
		MessageOutputStream mos = GameMsgHandler
				.createLogicMessage(1820);
		NetHandler.instance.sendMessageToGameServer(mos);
	}
	/**
	 * Linear search that returns the first index holding value, or -1 if none does.
	 */
	int getArryIndex(int value, int[] arry) {
		for (int i = 0; i < arry.length; i++) {
			if (value == arry[i]) {
				return i;
			}
		}
		return -1;
	}
}
