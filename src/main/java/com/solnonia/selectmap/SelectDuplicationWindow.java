/*
 * Lets the player pick a single-player instance's difficulty, see its rewards and progress, and
 * enter or reset it through server messages. CM_GET_DUPLICATION_MESSAGE sends a request.
 * SM_GET_DUPLICATION_MESSAGE reads the reply into shared fields, rebuilds the difficulty buttons,
 * decides whether OneDuplicationPart shows the enter and reset buttons, and centres the window.
 * Touches then lead to CM_ENTER_DUPLICATION, after enterMapBefore hides windows and records the
 * departure city, or through a confirmation dialog to CM_RESER_DUPLICATION, whose reply asks for
 * the info again. Painting reads the same fields, so a reply must have filled them before
 * OneDuplicationPart paints.
 */
package com.solnonia.selectmap;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.LoadingTransition;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.net.GameMsgHandler;
import com.solnonia.sprite.SceneListenerHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.tool.TabButton;
import com.solnonia.ui.OKDialog;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.ExpansionListener;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartTab;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.Scene;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.List;

public class SelectDuplicationWindow extends Window{
	private MoreDuplicationPart moreDuplicationPart;
	private OneDuplicationPart oneDuplicationPart;
	
	PartDoc descriptionDoc;
	PartDoc scheduleDoc;
	/**
	 * Template ID of the instance, set by setDuplication and overwritten by each info reply; the
	 * enter and reset requests send it.
	 */
	private int duplicationID = 0;
	/**
	 * Compared with duplicationID in enterMapBefore, and used as the base map ID for the jump
	 * arithmetic in onActionMapJumpMap.
	 */
	private int targetID = 0;
	/**
	 * itemID and itemIcon are parallel arrays indexed by reward, filled from the reply; itemName
	 * is only allocated there, and its length sets how many reward slots are painted.
	 */
	private int[] itemID;
	private String[] itemName;
	private int[] itemIcon;
	private DefaultButton resetDuplication = new DefaultButton();
	private DefaultButton autoFight = new DefaultButton();	
	private DefaultButton enterFight = new DefaultButton();
	private DuplicationDifficultyButton[] duplicationDifficultyButton;
	/**
	 * Index of the selected difficulty in duplicationDifficultyButton; the enter request sends it
	 * as the difficulty, and painting reads that button's score.
	 */
	private int duplicationDifficultyIndex = 0;
	/**
	 * The reply rewrites the first entry according to how many difficulties the instance has;
	 * entries label the difficulty buttons and currentDuplicationName.
	 */
	private String[] buttonName = new String[]{"一般","王者"};
	private String currentDuplicationName = "";
	private String DuplicationName = "";
	/**
	 * Recent reward announcements; SM_OTHER_PLAYER_REWERD_ITEM drops the oldest once five are
	 * held, so at most five are painted.
	 */
	private List<PartBSDoc> otherPlayerNameAndItem = new ArrayList<PartBSDoc>();
	/**
	 * Painted as "passCounted/resetMax", in red once the two are equal.
	 */
	private int passCounted;
	private int resetMax;
	private int passMonsterCount = 0;
	private boolean ishaveHiteBoss;
	private int monsterCount = 0;
	private int fightCount = 0;
	private int maxFightCount = 0;
	private int monsterGroupID = 0;
	/**
	 * Sprite IDs of the instance's monster group; read only when the reply carries a group ID
	 * other than -1 and 0.
	 */
	private int[] monsterGrouided;
	/**
	 * When true, the part shows difficulty name and progress instead of the difficulty buttons and
	 * selection marker.
	 */
	private boolean isEnterDupliaction = false;
	/**
	 * Chooses between the server text czStr and a fixed prompt for the reset confirmation.
	 */
	private boolean isNoSameDay = false;
	private final PartTab partTab = new PartTab((byte) 1);
	private TabButton baseInfoButton = new TabButton("单人副本");
	private TabButton fightInfoButton = new TabButton("多人副本");
	private boolean isInit = false;
	int index = 0;
	private int funtionID;
	private String czStr =null;
	int temp_x = 200;
	int temp_y = 90;
	int item_y = 0;
	int item_x = 0;
	/**
	 * Last enterType sent by CM_ENTER_DUPLICATION, -1 before any; onActionMapJumpMap picks the
	 * next map from it.
	 */
	public byte mapType = -1;
	OKDialog okDialog = new OKDialog();
	/**
	 * Only Yes acts: it sends a reset request for the instance currently held in duplicationID.
	 */
	private OKDialog.OKDialogListener okDialogListenter = new OKDialog.OKDialogListener() {
		@Override
		public void onClickYes(OKDialog g) {
			CM_RESER_DUPLICATION(duplicationID);
		}

		@Override
		public void onClickNo(OKDialog g) {

		}

		@Override
		public void onClickCancle(OKDialog g) {

		}

	};
	
	//动作关卡最多可打的关卡数
	int  actionMapMax = 3;
	//与副本接合的关卡 ：是在actionMapMax 的基础上多了一个副本关卡
	int duplicationMapMax = 4;
	//描述文字
	private String description = "";
	//任务进度
	private String schedule = "";
	private boolean isOneDupliaction = true;
	/**
	 * Sizes the window to its background image, the same one paintComponent draws.
	 */
	public SelectDuplicationWindow() {
		Pngc pngc = ResManager3.getPngc(0x00000DCC);
		setSize(pngc.getWidth(), pngc.getHeight());
	}
	public void setTatgetID( int tatgetID){
		this.targetID = tatgetID;
	}
	
	//副本ID
	public void setDuplication(int duplicationID){
		this.duplicationID = duplicationID;
	}
	
	@Override
	public void show(boolean show) {
		super.show(show);
		
	}
	

	@Override
	public void init() {
		// Parts are created lazily here; the reply handler also creates oneDuplicationPart if it
		// is still null.
		if(oneDuplicationPart == null){
			oneDuplicationPart = new OneDuplicationPart();
		}
		if(moreDuplicationPart == null){
			moreDuplicationPart = new MoreDuplicationPart();
		}
    	temp_x = 200;
		temp_y = 90;
		// Tabs and their buttons are configured once, but partTab is added on every init because
		// close removes it.
		if(!isInit){
			partTab.setButtonOffsetXY(temp_x-150, 20);
			baseInfoButton.setPngc(0x00000E00, 0x00000B08);
			baseInfoButton.setSize(baseInfoButton.getWidth(), baseInfoButton.getHeight());
			
			oneDuplicationPart.setSize(width, height);
			oneDuplicationPart.setPosition(0, 83);
			baseInfoButton.setSelect(true);
			PartTab.Tab tab = new PartTab.Tab(baseInfoButton, oneDuplicationPart);
			partTab.addTab(tab);
			fightInfoButton.setPngc(0x00000E00, 0x00000B08);
			fightInfoButton.setSize(fightInfoButton.getWidth(), fightInfoButton.getHeight());

			moreDuplicationPart.setPosition(getWidth()/3, (getHeight() - moreDuplicationPart.getHeight())/2);
			moreDuplicationPart.setSize(width, height-100);
			PartTab.Tab tab1 = new PartTab.Tab(fightInfoButton, oneDuplicationPart);
			partTab.addTab(tab1);
			isInit = true;
		}
		add(partTab);
	}

	

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		// The background is centred on the screen via the engine's centre point, not placed at
		// showx/showy.
		Pngc pngc = ResManager3.getPngc(0x00000DCC);
		if(pngc!= null)
		pngc.paint(g, Knight.getCenterX()-pngc.getWidth()/2, Knight.getCenterY()-pngc.getHeight()/2,0);
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		// The close area is checked before anything else, so a touch there never reaches the
		// buttons.
		if(isTouchCloseButtonRect(e)){
			this.show(false);
			return;
		}
		if(baseInfoButton == c){
			index = 0;
		}else if(fightInfoButton == c){
			baseInfoButton.setSelect(true);
			InfoDialog.addInfoShowCenter("多人副本尚未开放，敬请期待...");
			index =1;
			return;
		}
		
		// Reward slots are hit-tested at x 37, 124, 211 and 298, 87 apart like the painted slots,
		// at y 305. Every slot uses the first icon's size, its width less 5 by its height.
		// Example: with a 70 px icon and at least two rewards, a touch at (130, 310) falls in the
		// slot from 124 and opens item info for itemID[1].
		if(itemID != null && itemID.length > 0){
			Pngc pngc = ResManager3.getPngc(itemIcon[0]);
			if(itemID.length >0 && Utils.checkPointInRect((int)e.getX(), (int)e.getY(),  37, 305, pngc.getWidth()-5, pngc.getHeight())){
				ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, itemID[0], 0L);
			}else if(itemID.length >1 && Utils.checkPointInRect((int)e.getX(), (int)e.getY(), 124, 305, pngc.getWidth()-5, pngc.getHeight())){
				ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, itemID[1], 0L);
			}else if(itemID.length >2 && Utils.checkPointInRect((int)e.getX(), (int)e.getY(), 211, 305, pngc.getWidth()-5, pngc.getHeight())){
				ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, itemID[2], 0L);
			}else if(itemID.length >3 && Utils.checkPointInRect((int)e.getX(), (int)e.getY(), 298, 305, pngc.getWidth()-5, pngc.getHeight())){
				ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, itemID[3], 0L);
			}
			
		}
		
		// Only open difficulties can be chosen; with two buttons the selection is made exclusive,
		// with one it is just selected.
		if( c instanceof DuplicationDifficultyButton){
			DuplicationDifficultyButton b = (DuplicationDifficultyButton)c;
			if(b.isOpen){
						duplicationDifficultyIndex = b.type;	
						if(duplicationDifficultyButton.length>1){
							if(duplicationDifficultyIndex == 0){
								duplicationDifficultyButton[0].setSelect(true);
								duplicationDifficultyButton[1].setSelect(false);
							}else{
								duplicationDifficultyButton[1].setSelect(true);
								duplicationDifficultyButton[0].setSelect(false);
							}
						}else{
							b.setSelect(true);
						}
			}else{
				InfoDialog.addInfoShowCenter("一般难度尚未通关！");
			}
			 					
		}
		if(autoFight == c){
			InfoDialog.addInfoShowCenter("该功能即将开启！");
		}
		else if(enterFight == c){
			// Entering also clears the map UI's fight task info after the enter request is sent.
			showDuplicationMessage();
			GameHandler.gameMapUi.fightTaskInfo.clear();
		}else if(resetDuplication == c){
			//弹出提示对话框
			if(isNoSameDay){
				initOKShowInfoWindow(czStr);
			}else{
				initOKShowInfoWindow("是否重置副本？重置后，进度清0重新计算，每天允许重置");
			}
		}
	}

	@Override
	public void close() {
		// Releases images and drops the difficulty buttons; the next init and info reply rebuild
		// them.
		remove(partTab);
		removeAll();
		currentDuplicationName = "";
		ResManager3.releasePngc(2104);
		ResManager3.releasePngc(4157);
		ResManager3.releasePngc(3278);
		ResManager3.releasePngc(3617);
		ResManager3.releasePngc(3532);
		ResManager3.releasePngc(2935);
		for(int i=0; i < duplicationDifficultyButton.length; i++){
			duplicationDifficultyButton[i] = null;
		}
		duplicationDifficultyButton = null;
	}
	
	/**
	 * enterMapBefore must run first: it records the departure city that CM_ENTER_DUPLICATION reads
	 * back and sends.
	 */
	public void showDuplicationMessage(){
		enterMapBefore();
		CM_ENTER_DUPLICATION((byte)0, duplicationID);
	}
	
	/**
	 * Placeholder page holding one coloured text document.
	 */
	class MoreDuplicationPart extends Part{
		PartBSDoc  part = new PartBSDoc();
		

		public MoreDuplicationPart(){			
			String src = "多人副本即将，敬请期待......";
			src = FontXML.FontXML(20, src, 0xffaa2f);
			part.setTextDoc(src);
		}
		
		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {
			if(part !=null)
				part.paint_(g, showx, showy, 0);
		}
		
	}
	/**
	 * Single-instance page; it registers itself as its own expansion listener so it can paint
	 * beneath and above its child buttons.
	 */
	class OneDuplicationPart extends Part implements ExpansionListener{
		
		public OneDuplicationPart(){
			Pngc pngc = ResManager3.getPngc(0x0000151E);
			addExpansionListener(this);
			enterFight.setText("进入战斗", 0, 0xFFFFFF, 0);
			enterFight.setPngc(0x0000151E, 0x0000099D);
			// Both action buttons are sized from the same image they use as their first graphic.
			enterFight.setSize(pngc.getWidth(), pngc.getHeight());	
			resetDuplication.setText("重置副本", 0, 0xFFFFFF, 0);
			resetDuplication.setPngc(0x0000151E,  0x0000099D);
			resetDuplication.setSize(pngc.getWidth(), pngc.getHeight());

 		}
		@Override
		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {
			Pngc dt = ResManager3.getPngc(0x00001235);
			if(dt != null){
				dt.fill3x3(g, temp_x+showx+210, temp_y+showy-20, 310, 140); 
			}
			//====副本名称=====
			if(DuplicationName.length()>0){
				g.setColor(0xffaa2f);
				// Right-aligns the instance name so its right edge sits 150 px left of the
				// window's right edge.
				g.drawString(DuplicationName, SelectDuplicationWindow.this.getWidth()+showx -g.getFont().stringWidth(DuplicationName)-150, temp_y+showy-70, 0);
			}

			//描述信息
			int downx = 30; 
			if(descriptionDoc != null){
				descriptionDoc.paint_(g, showx+downx, temp_y+showy+50, 0);
			}
			
			//战利品信息
			if(itemName != null){
				// Slots start at showx+30 and step 87 px, each a 75x75 background with the icon 4
				// px in; slot three begins at showx+30+174.
				item_y = temp_y+showy+130;
				for( int i=0;i<itemName.length; i++){
					item_x = showx+downx;
					 Pngc pngcbg = ResManager3.getPngc(0x00000838);
					 pngcbg.fill3x3(g, item_x+i*87, temp_y+showy+126, 75, 75);	
					Pngc itemIcon_ = ResManager3.getPngc(itemIcon[i]);
					itemIcon_.paint(g,showx+downx+4+i*87 , item_y, 0);
				}
			}
			
			//其他玩家完成副本战利品信息
			for( int i=0; i< otherPlayerNameAndItem.size();i++){
				PartBSDoc partDoc = otherPlayerNameAndItem.get(i);
				// Announcement lines start 80 px above temp_y and step down one font height per
				// entry.
				partDoc.paint_(g, showx+downx,temp_y+showy+g.getFont().getHeight()*i-80  , 0);
			}
			int tempx = showx +660;
			//重置次数
			if(duplicationDifficultyButton != null){
				int color = 0x00FF00;
				if(passCounted == resetMax){
					color = 0xFF0000;
				}
				g.setColor(color);
				int temp = temp_y+1;
				g.drawString(passCounted+"/"+resetMax, tempx, showy+temp, 0);
			}
			
			
			//进入次数：
			g.setColor(0xffaa2f);
			String src = "进入次数：";
			tempx -= 90;
			g.drawString(src,tempx, temp_y+showy, 0);
			Pngc xinlevel = ResManager3.getPngc(0x00000B77);
			int x = tempx;
			int temp = temp_y+70;
			// Three empty star frames (frame 1) are painted first, then one filled frame (frame 0)
			// per point of the selected difficulty's score over them, each 36 px apart.
			for(int i=0; i<3; i++){
				xinlevel.paintClip(g, x, showy+temp, 1, 0);
				x += 36;
			}
			//=============评级==============
			g.setColor(0xffaa2f);
			src = "最佳通关评分：";
			x = tempx;
			g.drawString(src, tempx, showy+temp-xinlevel.getHeight(), 0);
			// Needs the difficulty buttons built by a reply, since the score is read from the
			// selected button.
			for(int i=0; i<duplicationDifficultyButton[duplicationDifficultyIndex].score; i++){
				xinlevel.paintClip(g, x, showy+temp, 0, 0);
				x += 36;
			}
		}
		/**
		 * Both button positions are fixed offsets from temp_y; add is called again whenever a
		 * reply wants the button shown.
		 */
		private void addResetButton(){
			resetDuplication.setPosition(405, temp_y+148);
			add(resetDuplication);
		}
		private void addEnterButton(){
			enterFight.setPosition(560, temp_y+148);
			add(enterFight);
		}
		@Override
		public void onUpdateToChildrenTop(Component c, int frame) {
		}
		@Override
		public void onPaintToChildrenTop(Graphics g, Component c, int showx, int showy,
				int frame) {
			Pngc pngcButton = ResManager3.getPngc(0x0000103D);
			// Before entering, a marker is drawn beside the selected difficulty button; otherwise
			// the difficulty name and the progress document from the reply are drawn.
			if(pngcButton != null && !isEnterDupliaction){
				pngcButton.paint(g,  duplicationDifficultyButton[duplicationDifficultyIndex].getX()+showx-22, duplicationDifficultyButton[duplicationDifficultyIndex].getY()+showy+11, 0);
			}else{
				int tempx = showx +425;
				int tempy = temp_y+showy+10;
				g.setColor(0xffaa2f);
				String src ="难度：";
				g.drawString(src, tempx, tempy, 0);
				g.setColor(0xFFFFFF);
				// The name is offset by the label's character count times the font size, an
				// estimate of the label's width.
				g.drawString(currentDuplicationName, src.length()*g.getFont().getFontSize()+tempx, tempy, 0);
				g.setColor(0xffaa2f);
				src ="当前副本进度";
				g.drawString(src, tempx, tempy+g.getFont().getHeight()+5, 0);
				scheduleDoc.paint_(g, tempx, tempy+g.getFont().getHeight()*2+10, 0);				
			}
		}

		@Override
		public void onUpdateToChildrenBottom(Component c, int frame) {
			
		}

		@Override
		public void onPaintToChildrenBottom(Graphics g, Component c, int showx,
				int showy, int frame) {
			// Background panel behind the progress text, drawn below the child buttons only once
			// the instance has been entered.
			if(isEnterDupliaction){				
				Pngc pngcbg = ResManager3.getPngc(2104);
				pngcbg.fill3x3(g, showx+415,  temp_y+showy, 135, 111);
			}
		}
		
	}
	
	/**
	 * The outer class writes score, isOpen and type directly from the info reply; type is the
	 * button's index in the array.
	 */
	class DuplicationDifficultyButton extends DefaultButton{
		private int score;
		private boolean isOpen = false;
		private int type = 0;
		private String buttonName;
		public DuplicationDifficultyButton(String name){
			super();
			buttonName = name;
			setPngc(0x000011AB, 0x000013F0);
			setText(name);
			setText(name,0,0xFFFFFF,0,0xFF0000);
		}
		
		public void setOpen(boolean isOpen){
			this.isOpen = isOpen;
		}
		public boolean isOpen(){
			return isOpen;
		}
	}
	
	//显示副本信息请求
	  public void CM_GET_DUPLICATION_MESSAGE(){
		DialogWindow.showWaitDialog();
	  	// Logic message 1841 carries the selected tab index.
	  	MessageOutputStream mos = GameMsgHandler.createLogicMessage(1841);
	  	mos.writeInt(index);
	  	NetHandler.instance.sendMessageToGameServer(mos);
	  }
	  
	//显示副本信息游戏服务器返回 
	  public void SM_GET_DUPLICATION_MESSAGE(MessageInputStream mis)
	  {
		  if(oneDuplicationPart == null){
			 oneDuplicationPart  = new OneDuplicationPart();
		  }else{
			 oneDuplicationPart.removeAll();
		  }
		  // Fields are read strictly in wire order: ID, name, reward pairs, difficulty count,
		  // buttons, counters, per-difficulty data, current difficulty, monster group, then texts
		  // and flags.
		  duplicationID = mis.readInt();
		  DuplicationName = mis.readUTF();// 副本名称
	      int size = mis.readInt();// 奖励列表大小
	      itemName = new String[size];
	      itemIcon = new int[size];
	      itemID = new int[size];
	      for (int i = 0; i < size; i++) {
	    	  itemID[i] = mis.readInt();// 奖品ID
	          itemIcon[i] = mis.readInt();// 奖品ICON
	      }
	      

		  int duplicationNum = mis.readInt();
		  // An existing array is reused, so its length governs the button-building loop below.
		  if(duplicationDifficultyButton == null){
			  duplicationDifficultyButton = new DuplicationDifficultyButton[duplicationNum];
		  }
			
		  //一级难度
		  if(duplicationNum == 1){
			  buttonName[0] = "英雄";
		  }else{
			  buttonName[0] = "普通";
		  }
		for(int i=0;i< duplicationDifficultyButton.length;i++){
			duplicationDifficultyButton[i] = new DuplicationDifficultyButton(buttonName[i]);
			duplicationDifficultyButton[i].setPosition(440, temp_y+i*49); 
			duplicationDifficultyButton[i].type = i;
			duplicationDifficultyButton[i].setOpen(false);
		}

		  passCounted = mis.readInt();
		  resetMax = mis.readInt();
		  monsterCount = mis.readInt();
		  passMonsterCount = mis.readInt();
		  ishaveHiteBoss = mis.readBoolean();
		  // One score and one open flag per difficulty, in button order.
		  for(int i =0; i< duplicationNum; i++){
			  duplicationDifficultyButton[i].score = mis.readInt();
			  duplicationDifficultyButton[i].isOpen = mis.readBoolean();
		  }
		  //当前难度
		  duplicationDifficultyIndex = mis.readInt();
		  //monsterGroupID 怪物数组ID号，若没有怪物，则返回值为-1
		  monsterGroupID = mis.readInt();
		  System.out.println("------------monsterGroupID ="+monsterGroupID);
		  // No monster list is on the wire when the group ID is -1 or 0, so the size field is read
		  // only inside this branch.
		  if(monsterGroupID !=-1 && monsterGroupID !=0){
			 
			  currentDuplicationName = buttonName[duplicationDifficultyIndex];
			  int sizes = mis.readInt();
			  monsterGrouided = new int[sizes];
			  System.out.println("------------sizes ="+sizes);
			  for(int j=0; j< sizes;j++){
				  monsterGrouided[j] = mis.readInt();
				  System.out.println("------------monsterGrouided[j] ="+monsterGrouided[j]);
			  }
		  }
		  
		  //提示信息
		  czStr = mis.readUTF();
		  fightCount = mis.readInt();
		  maxFightCount = mis.readInt();
		  isEnterDupliaction = mis.readBoolean();
		  isNoSameDay = mis.readBoolean();
		  
		  
		  description = mis.readUTF();
		  if(descriptionDoc == null){
			  descriptionDoc = new PartDoc();
		  }
		  descriptionDoc.removeAll();
		  descriptionDoc.setTextDoc(description);
		  
		  schedule = mis.readUTF();
		  if(scheduleDoc == null){
			  scheduleDoc = new PartDoc();
		  }
		  scheduleDoc.removeAll();
		  scheduleDoc.setTextDoc(schedule);
		
		  // Not yet entered: difficulty buttons and the enter button are shown and any visible
		  // reset button is removed. Entered: the difficulty buttons are removed.
		  if(isEnterDupliaction){
			  if(duplicationNum>1)
				  oneDuplicationPart.remove(duplicationDifficultyButton[1]);
			  oneDuplicationPart.remove(duplicationDifficultyButton[0]);
		  }else{
			  if(duplicationNum>1)
				  oneDuplicationPart.add(duplicationDifficultyButton[1]);
			  oneDuplicationPart.add(duplicationDifficultyButton[0]);
			  oneDuplicationPart.addEnterButton();
			  if(resetDuplication.isVisible()){
				  oneDuplicationPart.remove(resetDuplication);
			  }
		  }
		  if(isEnterDupliaction){
			  currentDuplicationName = buttonName[duplicationDifficultyIndex];
			  // && binds tighter than ||, so reset is offered without a boss hit when either all
			  // monsters are cleared or fights are used up, while resets remain. Example:
			  // passMonsterCount 5 of 5, passCounted 0 of resetMax 1 adds reset only.
			  if(!ishaveHiteBoss&&(passMonsterCount==monsterCount&&passCounted<resetMax
					  ||passCounted<resetMax&&fightCount ==maxFightCount)){
				  oneDuplicationPart.addResetButton();
			  }else if(!ishaveHiteBoss&&(passMonsterCount<0||passCounted>=resetMax||passMonsterCount>=monsterCount||fightCount >=maxFightCount)){
				  // A cleared, negative or exhausted monster or fight count hides reset; otherwise
				  // only the reset limit was reached, so enter is shown and reset hidden.
				  if(passMonsterCount<0||passMonsterCount>=monsterCount||fightCount >=maxFightCount){
					  if(resetDuplication.isVisible()){
						  oneDuplicationPart.remove(resetDuplication);
					  }
				  }else{
					  oneDuplicationPart.addEnterButton();
					  if(resetDuplication.isVisible()){
						  oneDuplicationPart.remove(resetDuplication);
					  }
				  }
			  }else{
				  oneDuplicationPart.addResetButton();
				  oneDuplicationPart.addEnterButton();
				  
				  // After a boss hit, exhausted fights replace enter with reset; if resets are
				  // exhausted too, both are hidden.
				  if(ishaveHiteBoss&&fightCount==maxFightCount){
					  
					  oneDuplicationPart.addResetButton();
					  if(enterFight.isVisible()){
						  oneDuplicationPart.remove(enterFight);
					  }
				  }
				  if(ishaveHiteBoss&&passMonsterCount>=0&&passCounted==resetMax&&fightCount ==maxFightCount){
					  if(enterFight.isVisible()){
						  oneDuplicationPart.remove(enterFight);
					  }
					  if(resetDuplication.isVisible()){
						  oneDuplicationPart.remove(resetDuplication);
					  }
				  }
					 
				  
			  }  
			  
		  }
		  // The wait dialog opened by the request is closed before the window is centred and
		  // shown.
		  DialogWindow.closeAllDialog();
		  showCenter(); 
	  }
	  
	//进入副本请求        enterType=0(进入副本);enterType=1(进入副本里的地图 ) ;enterType=2（离开副本，即离开副本打地图）	
	  public void CM_ENTER_DUPLICATION(byte enterType,int mapTemplate) { 
		MessageOutputStream mos = GameMsgHandler.createLogicMessage(1842); 
		
		
		mos.writeByte(enterType);
		mapType = enterType;
		// Type 0 adds the difficulty field; types 1 and 2 omit it; any other value records mapType
		// but sends nothing.
		if(enterType ==0){
			mos.writeInt(mapTemplate);// 地图或是副本模板ID
			mos.writeInt(duplicationDifficultyIndex);//副本难度
			//在本次寻路前所在的主界面的随机城镇ID
			int pirntMapID = GameHandler.getEnterPointBefoCityID();
			mos.writeInt(pirntMapID);
			NetHandler.instance.sendMessageToGameServer(mos); 
		}else if(enterType ==1 || enterType ==2){

			mos.writeInt(mapTemplate);// 地图或是副本模板ID
			//在本次寻路前所在的主界面的随机城镇ID
			int pirntMapID = GameHandler.getEnterPointBefoCityID();
			mos.writeInt(pirntMapID);
			NetHandler.instance.sendMessageToGameServer(mos); 
		}
		
	 }
	  
	//进入副本前要调用
	public void enterMapBefore(){
		// Pathfinding is stopped unless its target is this instance.
		if(targetID != duplicationID){			
			GameHandler.findPath.closeFind();
		}
		GameHandler.worldMapWindow.show(false);
		// The current map is stored as the departure city before the window hides and the map
		// changes.
		GameHandler.setEnterPointBefoCityID(GameHandler.getNowMapID());
		show(false);
		// Loading text and the exit-door flag are set only when the player is not already in the
		// instance's map.
		if(duplicationID != GameHandler.getNowMapID()){

			LoadingTransition.instance.setTiInfo("进入副本地图...");
			SceneListenerHandler.exitDoor= true;
		}
	}
	  
	//重置副本请求(data 要重置的副本模板ID)
	public void CM_RESER_DUPLICATION(int duplicationID){
		DialogWindow.showWaitDialog();
		// Logic message 1844 carries the instance template ID to reset.
		MessageOutputStream mos = GameMsgHandler.createLogicMessage(1844);
		mos.writeInt(duplicationID);
		NetHandler.instance.sendMessageToGameServer(mos);
	}
	
	public void SM_RESER_DUPLICATION(MessageInputStream mis){
		// An empty string marks success, after which a second string with the success message is
		// read; either way the info is requested again.
		String tips =  mis.readUTF();// 成功的话返回空字串，如重置失败返回失败原因
		if(tips.length()>0){
			InfoDialog.addInfoShowCenter(tips);
		}else{
			currentDuplicationName =  tips;
			InfoDialog.addInfoShowCenter(mis.readUTF());
		}
		DialogWindow.closeAllDialog();
		CM_GET_DUPLICATION_MESSAGE();
	}
	
	//显示其他玩家完成副本并得到战利品信息
	public void SM_OTHER_PLAYER_REWERD_ITEM(MessageInputStream mis){
		String playerName = mis.readUTF();//玩家名称
		String duplicationName = mis.readUTF();//副本名称
		int count = mis.readInt();//数量
		// Removing before adding caps the list at five entries.
		if(otherPlayerNameAndItem.size()>4){
			otherPlayerNameAndItem.remove(0);
		}
		PartBSDoc itemName = new PartBSDoc();
		// Player name and label in the highlight colour, then item name and "x" with the count.
		String info = FontXML.FontXML(playerName,"ffaa2f")+FontXML.FontXML("  获得：","ffaa2f")+FontXML.FontXML(duplicationName)+FontXML.FontXML("x"+count);
		itemName.setTextDoc(info);	
		otherPlayerNameAndItem.add(itemName);
	}
	
	//隐藏副本小怪
	public void hideMonsterGroupID(Scene scene,boolean isDupliction){
		//怪物数组ID号，若没有怪物，则返回值为-1
		if(passMonsterCount>0&&isDupliction&&monsterGroupID!=0){
			if( monsterGroupID!=-1){
				int size = monsterGrouided.length;
				for(int i =0;i<size; i++){
					Sprite sprite = scene.getSprite((byte) 3, monsterGrouided[i]);
					if(null != sprite){
						sprite.setVisible(false);
						if(i== size-1){
							GameHandler.playerSprite.setXY(sprite.getX(), sprite.getY());
						}
					}
				}
				System.out.println("-----副本隐藏怪物成功！！！！ ");

			}
		}
	  passMonsterCount = 0;
	  monsterGroupID = 0;
	}
	
	private void initOKShowInfoWindow(String text) {
		okDialog.show("温馨提示", text, okDialogListenter);
	}
	
	
	/**
	 * 副本地图间跳转
	 */

	public void onActionMapJumpMap() {
		LoadingTransition.instance.setTiInfo("正在进入...");
		int tagerMapID = GameHandler.getNowMapID();
		// After entering (type 0) the next map ID is used. After type 2 it steps forward below
		// targetID+actionMapMax-1 and back from there; with targetID 100 and actionMapMax 3, maps
		// 100 and 101 go forward and 102 goes to 101.
		if( mapType== 0){
			tagerMapID += 1;
		}else if(mapType == 2){
			if(tagerMapID <targetID+actionMapMax-1){
				tagerMapID += 1;
			}else if(tagerMapID >= targetID+actionMapMax-1){
				tagerMapID -= 1;
			}
		}
		System.out.println("----------tagerMapID : " + tagerMapID );
		LogicServerMessHandler.CM_JumpMap(tagerMapID);
		
	}
	
	public int getFuntionID(){
		return funtionID;
	}
}
