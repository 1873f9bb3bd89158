/*
 * Drives automatic pathfinding. inMessage reads a mission ID, a mission name and up to four step
 * codes with their data from a server message into fields. updateFind, called repeatedly, then
 * runs one stored step per call while runing is set. Steps that start a walk or a map move clear
 * runing so the sequence pauses, and nofityFind sets it again to resume. closeFind ends the whole
 * search, and paintFind draws an animated indicator.
 */
package com.solnonia.message;

import com.solnonia.InfoDialog;
import com.solnonia.LoadingTransition;
import com.solnonia.core.PublicData;
import com.solnonia.ui.GuiDwWindow;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class FindPath {
	//---寻路
		boolean findBool = false;
		/**
		 * Step codes in run order; a -1 code marks the end, and stepIndex points at the next code
		 * updateFind will run.
		 */
		byte[] step = null;
		byte stepIndex = 0;
		/**
		 * Gates updateFind; it is cleared while a movement is under way and set again by
		 * nofityFind.
		 */
		boolean runing = false;
		boolean waitCloseNpcWindow = false;
		int targetMapID;	
		byte findType;
		long spriteID;
		int x;
		int y;
		int cityID;
		private int currentMissionID;
		private String currentMissionName;
		
		public void inMessage(ByteInputStream bis) {
			// A new path message is ignored while a search is active, so the stored steps are not
			// overwritten mid-run.
			if (findBool) return;
			if (step == null) {
				step =  new byte[4];
			}
			findBool = true;
			runing = true;
			stepIndex = 0;
			
			currentMissionID = bis.readInt();
			currentMissionName = bis.readUTF();

			for (int i = 0; i < step.length; i++) {
				// Each code is stored and its data read right away; reading stops after the -1 end
				// code.
				if (stepInMessage(step[i] = bis.readByte(), bis)) {
					break;
				}
			}
			
			//立刻就行的
			if (step[0] == 3 && findBool) {
				stepIndex++;
				GameHandler.worldMapWindow.moveTo(cityID);
				LoadingTransition.instance.setTiInfo("正在努力加载中");
				GameHandler.worldMapWindow.CM_GAME_WORLD_STATE();
				runing = false;
				return;
			}
			PublicData.waitWindow.show(false);
		}
		//贮存指令
		boolean stepInMessage(byte step,ByteInputStream bis) {
			switch(step) {
				case -1:
					//结束步骤
					return true;
				case 0:	//开门
					byte isMission = bis.readByte();
					if(isMission==-1){
						targetMapID = bis.readInt();
						if(targetMapID!=0){
							GameHandler.copyLevelWindow.setTargetMapID(targetMapID);
							if(currentMissionName.length()>0){
								GameHandler.copyLevelWindow.setcurrentMissionName(currentMissionName);
							}
						}
						return false;
					}
					
					//取得最后开启的小关
					targetMapID =GameHandler.copyLevelWindow.getLastOpentMap();
					//-1 表示已经没有最后开启的小关
					if(targetMapID!=-1){
						GameHandler.copyLevelWindow.setTargetMapID(targetMapID);
						GameHandler.copyLevelWindow.setcurrentMissionName(FontXML.FontXML(18, "挑战获取经验", "ffffff"));
						//挑战获取经验时寻路，改变任务提示界面上文字内容
						GameHandler.guiDwWindo.clrear();
						GameHandler.guiDwWindo.setText(GuiDwWindow.DIR_LEFT_DOWN, GameHandler.copyLevelWindow.getCurrentMissionName(),GuiDwWindow.ENTER_TYPE_BIG_MAP);
					}
					else{
						closeFind();
						InfoDialog.addInfoShowCenter("该地图不支持寻路！");
						return false;
					}
					break;
				case 1: //怪
				case 2:	//NPC 
					spriteID = bis.readLong();
					break;
				case 3:	//地图
					 cityID = bis.readInt();
					 if(cityID==-1){
							closeFind();
							return false;
					 }
					 
					if(currentMissionName.length()>0){
						GameHandler.worldMapWindow.setCurrentMissionName(currentMissionName);
					}
					 //npcID
					 if(bis.readLong()!=0){
						 //npc名
						 String npcName=bis.readUTF();
						 GameHandler.worldMapWindow.setCurrentMissiionMapOrNpcName(npcName);
					 }else{
						 String currentMapName =bis.readUTF();
						 if(currentMapName!=null){
							 GameHandler.worldMapWindow.setCurrentMissiionMapOrNpcName(currentMapName);
						 }
					 }
					break;
				case 4:	//屏幕坐标点
					 x = bis.readShort();
					 y = bis.readShort();
					break;
			}
			return false;
		}
		public void updateFind() {
			if(runing) {
				if (waitCloseNpcWindow) {
					if (GameHandler.missionWindow.isVisible()) {
						return;
					}
					waitCloseNpcWindow = false;
				}
				if (stepIndex >= step.length) {
					closeFind();
					return;
				}
				// The post-increment consumes the step even when its action fails and closes the
				// search.
				switch(step[stepIndex++]) {
				case -1: //结束步骤
					closeFind();
					break;
				// Code 5 falls through and is handled like the door step, code 0.
				case 5:
					if (targetMapID != 0) {
					}
				case 0: //开门	
					findDoor();
					break;
				case 1: //怪
					DefaultSprite monster = (DefaultSprite)GameHandler.scene.getSprite((byte) 3,spriteID);
					// A missing sprite ends the search instead of waiting for it to appear.
					if (monster == null) {
						closeFind();
						break;
					}
					GameHandler.playerSprite.moveToSprite(monster);
					runing = false;
					break;
				case 2: //NPC	
					DefaultSprite npc = (DefaultSprite)GameHandler.scene.getSprite((byte) 2,spriteID);
					if (npc == null) {
						closeFind();
						break;
					}
					// Here runing stays set, so the next update goes on to the following step
					// without waiting for a walk.
					if (GameHandler.playerSprite.isNpcSayWindow(npc)) {
						GameHandler.playerSprite.showNpcWindow(npc);
					}
					else {
						GameHandler.playerSprite.moveToSprite(npc);
						runing = false;
					}
					
					break;
				case 3:	//地图
					GameHandler.worldMapWindow.moveTo(cityID);
					// The world state request is queued as the next sync event rather than sent
					// inline.
					Knight.queueNextSynEvent(new Runnable(){

						@Override
						public void run() {
							GameHandler.worldMapWindow.CM_GAME_WORLD_STATE();							
						}},0);
					runing = false;
					break;
				case 4:	//屏幕坐标点
					GameHandler.playerSprite.moveTo(x, y,0);
					runing = false;
					break;
				}
				
			}
		}
		
		public boolean isFind() {
			return findBool;
		}
		
		public void closeFind() {
			findBool = false;
			runing = false;
		}
		
		public void nofityFind() {
			runing = true;
		}
		
		public void findDoor() {
			DefaultSprite door = GameHandler.slHandler.getDoorSprite();
			if (door == null) {
				closeFind();
				return;
			}
			if(GameHandler.copyLevelWindow.hangUpWindow.isHangUp()){
				GameHandler.copyLevelWindow.hangUpWindow.show(true);
			}
			// If the walk to the door cannot start, the level window is shown and the search ends.
			if(GameHandler.playerSprite.moveTo(door.getX(), door.getY(),2)){
				runing = false;
			}
			else{
				GameHandler.copyLevelWindow.showCenter();
				closeFind();
			}
		}
		int s = 0;
		public void paintFind(Graphics g) {
			Pngc dp = ResManager3.getPngc(4218);
			Pngc p = ResManager3.getPngc(5412);
			// s steps through 0..5, advancing every fifth frame. For example, with s = 3 the strip
			// is 3 dot widths plus one p width, centred on screen.
			if (Platform.getNowFrame() % 5 == 0) {
				s++;
				if (s >= 6) s = 0;
			}
			int showx = dp.getWidth() * s + p.getWidth();
			showx = Knight.getCenterX() - showx / 2;
			p.paint(g, showx, Knight.getCenterY() + 50, 0);					
			showx += p.getWidth();
			for(int i=0;i<s;i++){
				dp.paint(g, showx, Knight.getCenterY() + 55, 0);
				showx += dp.getWidth();
			}			
		}
		
		String findInfo = "自动寻路中.....";
		int sw = 0;
		
		//获取当前任务ID
		public int getMissionID() {
			// An unset ID of 0 is replaced by -99 and stored.
			if (currentMissionID == 0) {
				currentMissionID = -99;
			}
			return currentMissionID;
		}
}
