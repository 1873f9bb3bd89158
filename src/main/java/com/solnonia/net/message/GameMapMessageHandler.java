/*
 * Handles map-level server messages: entering maps, other players' state updates, role birth data,
 * map-jump prompts, server errors and shutdown notices, boss stages and activity panels. Most
 * cases pass the stream to the window that owns the data, but role birth (1802) and map state
 * (1801) are decoded here into Role, GameHandler and scene sprites. A map-jump prompt that arrives
 * during a fight is kept in jumpMapData until tiJumpMap shows it. CM_PLAYER_UPDATE_STATE writes a
 * state record ending in -1, the same terminator SM_UPDATE_STATE stops on.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.LoadingTransition;
import com.solnonia.PublicShowWindow;
import com.solnonia.core.PublicData;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.gameicon.LeftInfo;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.opration.SetUpWindow;
import com.solnonia.sprite.MonsterSpriteLogic;
import com.solnonia.sprite.OtherPlayerSpriteLogic;
import com.solnonia.sprite.PlayerSpriteLogic;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.Sprite;

public final class GameMapMessageHandler {
	/**
	 * Holds the text and target map id of a pending map-jump prompt.
	 */
	public static class JumpMapData{
		String info;
		int mapid;
	}
	
	/**
	 * At most one prompt is pending at a time; null means none.
	 */
	public static JumpMapData jumpMapData = null;
	
	/**
	 * Returns false when nothing is pending. Otherwise the data is copied into finals and cleared
	 * before the window is built, so a later 1860 message can store a new prompt. Clicking any
	 * button sets the loading text and requests the jump to the stored map.
	 */
	public static boolean tiJumpMap(){
		if(jumpMapData==null){
			return false;
		}
		final String info = jumpMapData.info;
		final int mapid = jumpMapData.mapid; 
		jumpMapData = null;
		TiWindow tiWindow = new TiWindow(){
			@Override
			public boolean handlerChick(int buttonIndex) {
				LoadingTransition.instance.setTiInfo();
				LogicServerMessHandler.CM_JumpMap(mapid);
				return true;
			}
		};
		tiWindow.setDocText(info);
		return true;
	}
	
	/**
	 * Uses the same framing as FightMessageHandler.in: the int length counts the 3 header bytes
	 * plus the body, so a length of 3 yields an empty body.
	 */
	static MessageInputStream rMis(MessageInputStream mis){
		int size = mis.readInt();
		byte t = mis.readByte();
		short id = mis.readShort();
		byte[] bs = new byte[size - 3];
		mis.readBytes(bs);
		return new MessageInputStream(t, id, bs);
	}
	
	/**
	 * Returns false for ids not listed; each case reads the payload in the layout of its own
	 * message.
	 */
	public static boolean handlerMessage(MessageInputStream mis) {
		boolean dealed = true;
		switch (mis.getID()) {
		case 1800:
			// 角色进入地图
			GameHandler.instance.enterMap(mis);
			break;
		case 1801:
			// 更新状态
			SM_UPDATE_STATE(mis);
			break;
		case 1802:
			// 角色进入游戏
			SM_PLAYER_ROLE_BORN(mis);
			
			
			// This flag follows the role fields, so it can only be read after SM_PLAYER_ROLE_BORN
			// has consumed them. When it is true, the same stream continues with announcement
			// data.
			boolean isFirstPush = mis.readBoolean();
			if(isFirstPush){
				GameHandler.announcementWindow.SM_PUSH_UPDATA_ANNOUNCEMNET(mis);
			}
			
			break;
		case 1805:
			// 角色寻路
			GameHandler.findPath.inMessage(mis);
			break;
		case 1807:
			// 服务器驱动UI的消息
			PublicData.serverUiWindow.handlerMsg(mis);
			break;
		case 1810:
			// 服务端网络出错的提示
			TiWindow dw = new TiWindow();
			// The error dialog is placed on the error layer, and its button returns to the login
			// window.
			dw.changeLayerID(KnightGameLogic.LAYER_ID_ERROR_DIALOG);
			String info = mis.readUTF();
			// A trailing byte after the text is read and discarded.
			mis.readByte();
			dw.setDocTextButton(info, "返回重新登录", new TiButtonChick() {

				@Override
				public boolean chick(TiWindow window, int buttonIndex) {
					PublicData.backToLoginWindow();
					return true;
				}
			});
			break;
		case 1820:
			// 大地图NPC列表
			GameHandler.worldMapWindow.inMessage(mis);
			break;
		case 1821://发送服务器更新的公告列表
			
			GameHandler.announcementWindow.SM_PUSH_UPDATA_ANNOUNCEMNET(mis);
			
			break;
		case 1825:
			LoadingTransition.instance.inTiInfoMessage(mis);
			break;
		case 1841:// 获得副本信息
			// 副本信息
			GameHandler.selectDuplicationWindow
					.SM_GET_DUPLICATION_MESSAGE(mis);
			break;
		case 1844:
			// 重置副本
			GameHandler.selectDuplicationWindow.SM_RESER_DUPLICATION(mis);
			break;
		case 1845:
			// 通关其他角色奖励
			GameHandler.selectDuplicationWindow
					.SM_OTHER_PLAYER_REWERD_ITEM(mis);

			break;
			
		case 1846:
			// 进入战斗
			GameHandler.monsterInfo.enterFightMapessage(mis);
			break;
		case 1847:
			// 战斗失败
			GameHandler.monsterInfo.fightfailureMapessage(mis);
			break;
		case 1860:
			// 切换地图提示
			if(jumpMapData==null){
				jumpMapData = new JumpMapData();
				jumpMapData.info = mis.readUTF();
				jumpMapData.mapid = mis.readInt();
			}
			// During a fight the prompt stays in jumpMapData instead of being shown.
			if(!GameHandler.fightWindow.isVisible()){
				tiJumpMap();
			}
			break;
		case 1861:
			// 地图中断切换地图提示
			String TiInfo = mis.readUTF();
			// Outside a fight, the payload after the tip embeds framed fight messages. Each nested
			// header (int length, byte type, short id) is skipped before the same stream is passed
			// on.
			if(!GameHandler.fightWindow.isVisible()){
				LoadingTransition.instance.setTiInfo("正在进入战斗，请稍后...");
				// 跳过内嵌消息头: 长度, 类型, ID
				mis.readInt();
				mis.readByte();
				mis.readShort();
				
				boolean go = mis.readBoolean();
				
				// When allowed, the embedded messages are handled in this order: prepare, other
				// info, round, and then the init result.
				if (go) {
					GameHandler.fightWindow.SM_FIGHTING_PERPARE(mis);
					mis.readInt();
					mis.readByte();
					mis.readShort();
					GameHandler.fightWindow.SM_FIGHT_OTHER_INFO(mis);
					// The round message is copied into its own stream, sized as its length minus
					// the 3 header bytes, so SM_FIGHTING_ROUND sees only its body; its type and id
					// are set to 0.
					int size = mis.readInt();
					mis.readByte();
					mis.readShort();
					byte[] bs = new byte[size - 3];
					mis.readBytes(bs);
					MessageInputStream fightmis = new MessageInputStream(0, (short) 0, bs);
					GameHandler.fightWindow.SM_FIGHTING_ROUND(fightmis);
					mis.readInt();
					mis.readByte();
					mis.readShort();
					GameHandler.fightWindow.SM_FIGHTINI_RESULT(mis);
					
				} else {
					DialogWindow.closeAllDialog();
					String str = mis.readUTF();
					InfoDialog.addInfoShowCenter(str);
					Knight.hibeLoadingView();
				}
			}else{
				// While a fight is on screen, only the leading tip is shown and the embedded fight
				// data is left unread.
				InfoDialog.addInfoShowCenter(TiInfo);
				DialogWindow.closeAllDialog();
			}
			break;
		case 1862:
			// 左上角的显示
			LeftInfo.handler_SM_LEFT_SHOW_INFO(mis);
			break;
		case 1863:
			// 顶部活动展示数据
			GameHandler.bianconeriActivityWin.SM_TOP_ACTIVITY_SHOW_INFO(mis);
			break;
		case 1864:
			// 顶部活动展示数据
			GameHandler.bianconeriActivityWin.SM_TOP_ACTIVITY_SHOW_INFO_ONE(mis);
			break;
		case 1865:
			// 根据功能ID弹出窗口
			short fId = mis.readShort();
			PublicShowWindow.jumpWindowForFunctionID(fId);
			break;
		case 1866://显示隐藏的怪
			
			int groupID = mis.readInt();
			
			
			//groupid==-1表示没有隐藏怪物id
			if(groupID!=-1){
				// 根据怪物id 获取到对应组id的怪
				Sprite s = GameHandler.scene.getSprite((byte)3, groupID);
				// The resource id and the monster init data are read only when the hidden type-3
				// sprite exists in the scene. In that case the sprite becomes visible, gets that
				// animation, and its MonsterSpriteLogic reads the rest of the stream.
				if(s!=null){
					// 显示该怪
					GameHandler.fightWindow.fightResults.isContinueButton = true;
					s.setVisible(true);
					int resid = mis.readInt();
					
					DefaultSprite defaultSprite = (DefaultSprite)s;
					defaultSprite.animation.setAni(resid);
					// 设置morph mob动画的方向
					defaultSprite.animation.setDir(3);
					
					MonsterSpriteLogic monsterSpriteLogic = (MonsterSpriteLogic) defaultSprite.getSpriteLogic();
					monsterSpriteLogic.onLogicInit(mis);
				}
				
			}
			break;
		case 1867:
			//地图中断切换场景提示 
			String msgGo = mis.readUTF();
			// An int following the text is read and discarded.
			mis.readInt();
			TiWindow win = new TiWindow();
			win.setDocTextButton(msgGo, "回城", new TiButtonChick() {
				@Override
				public boolean chick(TiWindow window, int buttonIndex) {
					// Button 0 hides the prompt, puts the fight window into its result state and
					// hides it, then triggers the map's jump button; any other index returns
					// false.
					if(buttonIndex==0){
						window.show(false);
						GameHandler.fightWindow.setStateToResult();
						GameHandler.fightWindow.show(false);
						GameHandler.gameMapUi.jumpMap.touchUp();
						return true;
					}
					return false;
				}
			});
			break;
		case 1868:
			String tipInfo = mis.readUTF();
			// The text is passed as both arguments, followed by a boolean read from the stream.
			GameHandler.emm.showInfo(tipInfo, tipInfo, mis.readBoolean());
			DialogWindow.closeWaitDialog();
			break;
		case 1869:
			// 服务器关闭提示
			String tipStr = mis.readUTF();
			// A non-empty notice is shown centered. The game state is then set to 2 and the
			// loading view hidden, whether or not a notice came.
			if(tipStr!=null&&tipStr.length()>0)InfoDialog.addInfoShowCenter(tipStr);
			GameHandler.instance.setState(2);
			Knight.hibeLoadingView();
			break;
			
		case 1870:
			// boss segment
			GameHandler.copyLevelWindow.SM_BOSS_POINT_INFO(mis);
			break;
		case 1874:
			// 一段boss关卡刷新
			GameHandler.copyLevelWindow.SM_REFRESH_BOSS_POINT_INFO(mis);
			break;
			
		case 1875:
			GameHandler.copyLevelWindow.SM_CHALLENGE_OR_SURRENDER(mis);
			break;
		case 1876:
			GameHandler.copyLevelWindow.SM_TI_INFO(mis);
			break;
		case 1877:
			PublicData.tiWindow.setDocText(mis.readUTF());
			break;
			
		case 1880:
			// 打开活动弹出框
			GameHandler.publicTopWindow.SM_SHOW_ACTIVITY_TOPWIN();
			break;
		case 1881:
			// 活动数据
			GameHandler.publicTopWindow.SM_SEND_ACTIVITY_INIT_DATA(mis);
			break;
		case 1882:
			// activity data 
			GameHandler.publicTopWindow.SM_SEND_ACTIVITY_TOP_DATA(mis);
			break;
		case 1899://障碍性换图消息反馈
			String tip = mis.readUTF();
			if(tip!=null&&tip.length()>0)InfoDialog.addInfoShowCenter(tip);
			DialogWindow.closeWaitDialog();
			break;
		default:
			dealed = false;
		}

		return dealed;
	}
	
	/**
	 * 角色进入游戏
	 */
	public static void SM_PLAYER_ROLE_BORN(MessageInputStream mis) {
	
		// Fields are read in fixed wire order: exp, max exp, stamina, max stamina, two currencies,
		// coupons, VIP level, rank name and mount, followed by the default walking speed.
		Role role = Role.getNowRole();
		role.exp = mis.readInt();
		role.maxExp = mis.readInt();
		
		role.power = mis.readInt();
		role.maxPower = mis.readInt();
		
		role.j_money = mis.readInt();
		role.y_money = mis.readInt();
		
		role.giftCoupons = mis.readInt();

		role.vipLevel = mis.readByte();
		role.beautifulRankName = mis.readInt();
		role.mountShowID = mis.readShort();
		PlayerSpriteLogic.DEFAULT_SPEED = mis.readShort();
		// A byte count of shorts follows. With a count of 0 the previous GameHandler.array is kept
		// rather than emptied. With a count of 2, the next two shorts fill array[0] and array[1].
		int cc = mis.readByte();
		if(cc!=0){
			GameHandler.array = new int[cc];
			for(int i = 0 ; i<cc;i++){
				GameHandler.array[i] = mis.readShort();
			}
		}
		boolean isHaning = mis.readBoolean();
		// When the server reports hang-up, offline hang-up starts. Otherwise a locally set hang-up
		// flag is cleared so the client matches the server.
		if(isHaning) {
			GameHandler.copyLevelWindow.offlineHangUp(isHaning);
		}else{
			if (GameHandler.copyLevelWindow.hangUpWindow.isHangUp()) {
				GameHandler.copyLevelWindow.hangUpWindow.setIsHangUp(isHaning);
			}
		}
		LoadingTransition.instance.setTiInfo("角色进入游戏成功...");
	}
	
	/**
	 * 角色状态变更
	 * 2:附带玩家当前坐标
	 * @param state
	 */
	public static void CM_PLAYER_UPDATE_STATE(byte state) {
		// State 2 appends the player's x and y as shorts, while every other state sends only the
		// state byte. The final -1 closes the record list.
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(1801);
		mos.writeByte(state);
			switch (state) {
			case 2:mos.writeShort(GameHandler.playerSprite.getX());
				   mos.writeShort(GameHandler.playerSprite.getY());
				break;
			default:
				break;
			}
		mos.writeByte(-1);
		NetHandler.instance.sendMessageToGameServer(mos);
	}
	/**
	 * 地图状态变更
	 * @param mis
	 */
	public static void SM_UPDATE_STATE(MessageInputStream mis) {
	
		// Reads typed records until a -1 type byte appears or until 50 records have been
		// processed, whichever comes first. The counter is checked after the next type byte has
		// been read.
		byte stateType = mis.readByte();
		int c = 0;
		while (stateType != -1) {

			switch (stateType) {
			// 进入地图
			case 0:
				
				// 其他玩家
				int mapid = mis.readInt();
				// A player entering a different map ends the whole message: return skips that
				// record's remaining fields and every record after it.
				if (mapid == GameHandler.getNowMapID()) {
					
					// The record holds the sprite type and id, then name, level, animation, mount,
					// rank, VIP level, rank name and position, in that wire order.
					OtherPlayerSpriteLogic opsl = new OtherPlayerSpriteLogic(
							mis.readByte(), mis.readLong());
					
					String s = mis.readUTF();
					opsl.name = s;
					opsl.level = mis.readShort();
					opsl.changeToAnimation(mis.readShort(), 0, 0);
					opsl.mountShowID = mis.readShort();
					opsl.rankLevel = mis.readInt();
					opsl.vipLevel = mis.readByte();
					opsl.beautifulRankName = mis.readInt();
					opsl.move(mis.readShort(), mis.readShort(), true);
	
			
					GameHandler.scene.getRoleLayer().addSprite(opsl);
					// 判断是否显示其他角色
					if(opsl.isVisible()) {
						SetUpWindow.setotherPlayreVisible(opsl);
					}
					

				} else {
					return;
				}
				break;
				
				// 离开地图
			case 1:
				

				GameHandler.scene.getRoleLayer().removeSprite(mis.readByte(), mis.readLong());

			break;
			// 移动
			case 3:
				byte t = mis.readByte();
				long id = mis.readLong();
				int x = mis.readShort();
				// The y value is shifted down by 50 and then clamped. With a scene height of 1040,
				// a sent 1000 becomes 1050, which exceeds the height and is set to 1020.
				int y = mis.readShort() + 50;
				if (y > GameHandler.scene.getHeight()) {
					y = GameHandler.scene.getHeight() - 20;
				}

				Sprite entity = GameHandler.scene.getRoleLayer().getSprite(t, id);
				// Rank, VIP and name values are always consumed, and applied only for a known sprite.
				int rankLevel = mis.readInt();
				byte vipLevel = mis.readByte();
				int rankName = mis.readInt();
				if (entity != null) {
					OtherPlayerSpriteLogic opsl = (OtherPlayerSpriteLogic)entity;			
					opsl.rankLevel = rankLevel;
					opsl.vipLevel = vipLevel;
					opsl.beautifulRankName = rankName;
					opsl.move(x, y,false);
				}

				break;
			// 视觉更改
			case 4:
				long sid = mis.readLong();
				// Look changes apply only to sprites of type 1. The new rank name is read either
				// way, so the next record starts at the right byte.
				Sprite entity1 = GameHandler.scene.getRoleLayer().getSprite((byte)1, sid);
				int lookName = mis.readInt();
				if(entity1!=null){
					OtherPlayerSpriteLogic opsl = (OtherPlayerSpriteLogic)entity1;
					opsl.beautifulRankName = lookName;
				}
				break;
			}

			// A type with no case consumes no fields, so the following byte is taken as the next
			// type.
			stateType = mis.readByte();
			if (++c >= 50) {
				break;
			}
		}
	}
}
