/*
 * Routes a function ID to the client action it opens. jumpWindowForFunctionID first stops
 * pathfinding and player movement through enter(), then looks the ID up in HandFunction. If the
 * function's return message is positive, the function runs its own exec. Otherwise, if the
 * function is open, a switch on the ID picks a window, a map jump or a server request. After a
 * handled ID, exit() hides the mission window, shows a matching new-player guide window and clears
 * the guide state for that ID. All shared state lives in the static GameHandler, HandFunction and
 * PublicData objects.
 */
package com.solnonia;

import com.solnonia.core.PublicData;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.function.newfunction.NewGuideWindow;
import com.solnonia.function.newfunction.SystemFunction;
import com.solnonia.hunting.GameLog;
import com.solnonia.mail.MailMessageHandler;
import com.solnonia.message.FindPath;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.mission.FunctionModel;
import com.solnonia.mission.newmission.MissionWindow;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicDailyAttendanceMessageHandler;
import com.solnonia.sprite.NpcSpriteLogic;
import com.solnonia.sprite.PlayerSpriteLogic;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.scene.DefaultSprite;

public class PublicShowWindow {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private PublicShowWindow() {}

	/**
	 * 根据功能ID进行管理弹出窗口进行弹出
	 * 
	 * @param functionID 功能ID
	 * @return true:代表窗口弹出.false:代表窗口没有弹出.
	 */
	public static boolean jumpWindowForFunctionID(short functionID) {
		// Stays false when HandFunction has no function for the ID or the function is not open;
		// every other path sets it true, including cases that do nothing.
		boolean returnMsg = false;
		// Runs before the lookup, so automatic pathing and movement stop even when the ID turns
		// out unknown or closed.
		enter();
		SystemFunction sysf = HandFunction.INSTANCE.getFunction(functionID);
		if (sysf != null) {
			if (sysf!=null && sysf.getReturnMessage()>0) {
				// A positive return message takes priority over the open check: the function runs
				// itself and the switch is skipped entirely.
				sysf.exec(sysf);
				exit(functionID);
				returnMsg = true;
			}else if (sysf.isOpen()) {
				// Each case opens one UI or sends one request, and several IDs share a target with
				// different arguments; for example 222, 223 and 224 call itemBackPackWindow.show
				// with 1, 2 and 3.
				switch (functionID) {
					case 512:// 情缘冒险
						GameHandler.loveAdventureWindow.show(1);
						break;
					case 506:
						GameHandler.loopMissionWindow.show(true);
						break;
					case 502:
						GameHandler.enchaseStonesWindow.show(true);
						break;
					case 508:
						GameHandler.tavernWindow.show(508);
						break;
					case 115:// 点击地图
						GameHandler.gameMapUi.jumpMap.touchUp();
						break;
					case 501:
						GameHandler.storeWindow.show(501);
						break;
					case 104:// 摇钱
						GameHandler.moneyPigWindow.show(true);
						break;
					case 106:// 签到
						LogicDailyAttendanceMessageHandler.mInstance.CM_Role_UpdatingSign((byte) 2);
						break;
					case 203:
					case 100:
					case 234:
						GameHandler.activityWindow.show(functionID);
						break;
					case 118: //活动
						GameHandler.activityWindow.show(true);
						break;
					case 120:
						// When the hang-up prompt is shown, this returns true at once without
						// running exit(), so guide entries for 120 stay. Otherwise control falls
						// through to the flush shared with 119 and 123, passing 120.
						if (GameHandler.copyLevelWindow.hangUpWindow.showSmallHangUp()) {//挂机中
							return true;
						}
					case 119:
					case 123:
						GameHandler.gameMapUi.topuiChildrenWindow.flush(functionID);
						break;
					case 175:
						GameHandler.gameMapUi.taskSwitch.touchUp();
						break;
					case 176:
						GameHandler.gameMapUi.jumpMap.touchUp();	
						break;
					case 177:
						GameHandler.gameMapUi.universalKey.touchUp();
						break;
					case 172:
						GameHandler.chatWindow.show(true);
						break;
					case 179:
						GameHandler.newCsdn.show((short)179);
						break;
					case 170:
						GameHandler.friendMainWindow.show(true);
						break;
					case 180:
						GameHandler.friendMainWindow.show(180);
						break;
					case 173:
						GameHandler.gameMapUi.roleInfo.touchUp();
						break;
					case 171:
						GameHandler.setUpWindow.show(true);
						break;
					case 174:
						// Looks at function 114, which case 114 maps to firstRechargeWindow. If
						// its top UI is visible and the role's j_money is 0, the first-recharge
						// window opens centered; in every other case, including when function 114
						// is absent, the VIP recharge window opens.
						SystemFunction sys_1 = HandFunction.INSTANCE.getFunction((short)114);
						if (sys_1 != null) {
							TopUi vip_1 = HandFunction.INSTANCE.getUi((short)114);
							if (vip_1 != null && vip_1.isVisible() && Role.getNowRole().j_money == 0) {
								GameHandler.firstRechargeWindow.showCenter();
								break;
							}
							GameHandler.vipRechargeWindow.show(true);
							break;
						}else {
							GameHandler.vipRechargeWindow.show(true);
						}
						
						break;
					case 205:
						GameHandler.rankWindow.show(true);
						break;
					case 208:
						GameHandler.rankWindow.show(208);
						break;
					case 209:
						GameHandler.rankWindow.show(209);
						break;
					case 210:
						GameHandler.rankWindow.show(210);
						break;
					case 212://pvp竞技场
						GameHandler.pvpWindow.show(true);
						break;
					case 213:
						GameHandler.chartSoulWindow.show(true);
						break;
					case 214:// 升级
						GameHandler.updataRankWindow.show(true);
						break;
					case 215://武将
						GameHandler.generalInfoWindow.show(true);
						break;
					case 218:
						GameHandler.generalInfoWindow.show(Role.getNowRole().roleId,2);
						break;
					case 219:
						GameHandler.generalInfoWindow.show(Role.getNowRole().roleId,3);
						break;
					case 216:
						GameHandler.generalInfoWindow.show(true);
						break;
					case 217:
						GameHandler.generalInfoWindow.show(true);
						break;
					case 220:
						GameHandler.generalArrayWindow.show(true);
						break;
					case 222:
						GameHandler.itemBackPackWindow.show(1);
						break;
					case 223:
						GameHandler.itemBackPackWindow.show(2);
						break;
					case 224:
						GameHandler.itemBackPackWindow.show(3);
						break;
					case 226:
						GameHandler.itemStrongWindow.show(1);
						break;
					case 227:
						GameHandler.itemStrongWindow.show(2);
						break;
					case 202:
					case 228:
					case 229:
					case 230:
					case 231:
						GameHandler.newCsdn.show(functionID);
						break;
					case 233:// 商店
						GameHandler.storeWindow.show(233);
						break;
					case 204:
						GameHandler.newCsdn.show((short)204);
						break;
					case 206:
						GameHandler.newCsdn.show((short)206);
						break;
					case 207:
						GameHandler.newCsdn.show((short)207);
						break;
					case 511:
						PublicData.waitWindow.showCenter();
						// Shows the shared wait window before sending logic message 10000, as
						// sendFunctionMessage also does for its requests.
						NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler.createLogicMessage(10000));
						break;
					case 500:// 打造
						GameHandler.buildEquipWindow.show(true);
						break;
					case 144:
						GameHandler.bianconeriMainWindow.show(true);
						break;
					case 601:// 活力
						GameHandler.gameMapUi.roleInfo.buyPower();
						break;
					case 126:// 神社
						GameHandler.shrineMainWindow.show(true);
						break;
					case 514:
					case 121:
						LogicServerMessHandler.CM_JumpMap(9002);
						break;
					case 122:
						LogicServerMessHandler.CM_JumpMap(9004);
						break;
					case 117:
						GameHandler.chatWindow.show(true, 16);
						break;
					case 143:
						GameHandler.mountMainWindow.show(true);
						break;

					case 407:
						// Moves the player toward the door sprite's position when the scene has
						// one; with no door nothing moves, yet the call still counts as handled.
						DefaultSprite ds=GameHandler.slHandler.getDoorSprite();
						if(ds!=null){
							GameHandler.playerSprite.moveTo(ds.getX(), ds.getY(), 2);
						}
						break;
					case 702:
						GameHandler.selectCampWindow.showCenter();
						break;
					case 109:// pvp
						GameHandler.pvpWindow.show(true);
						break;
					case 111:
						// Opens nothing, yet still reaches exit() and returns true.
						break;
					case 102:
						GameHandler.onlinegiftWindow.show(true);
						break;
					case 101:
						GameHandler.writeMainWindow.show(true);
						break;
						
					case 140:// 武将
						GameHandler.generalInfoWindow.show(Role.getNowRole().roleId);
						break;
					case 141:// 阵型
						GameHandler.generalArrayWindow.show(true);
						break;
					case 142:// 邮件
						MailMessageHandler.getMailWindow().show(true);
						break;
					case 145:// 背包
						GameHandler.itemBackPackWindow.show(true);
						break;
					case 146:
						GameHandler.itemStrongWindow.show(true);
						break;
					case 147:
						GameHandler.generalPotential.show(true);
						break;
					case 148:
						GameHandler.shrineSoulWindow.show(true,(byte)1,true,0);
						break;
					case 510:
						// Opens the daily mission window only when showSmallHangUp returns false.
						// Unlike 105 and 120, this case runs exit() either way.
						if (!GameHandler.copyLevelWindow.hangUpWindow.showSmallHangUp()) {
							GameHandler.dailyMissionWondow.show(true);
							
						}
						break;
					case 509:
						GameHandler.wineWindow.show(true);
						break;
					case 105:
					    if (GameHandler.copyLevelWindow.hangUpWindow.showSmallHangUp()) {//挂机中
							return true;
						}
					    TopUi tu = HandFunction.INSTANCE.getUi(functionID);
					    // While this ID's top UI is animating, newCsdn opens with ID 202 instead
					    // of the plain show(true).
					    if (tu != null && tu.isShowAnimation()) {
						   GameHandler.newCsdn.show((short)202);
					    }
					    else 
					       GameHandler.newCsdn.show(true);
						break;
					case 504:
						GameHandler.storeWindow.show(504);
						break;
					case 505:
						GameHandler.storeWindow.show(505);
						break;
					case 503:
						GameHandler.storeWindow.show(503);
						break;
					case 530:
						GameHandler.enchaseStonesWindow.show(1);
						break;
					case 539:
						GameHandler.rankWindow.show(539);
						break;
					case 544:
						GameHandler.tavernWindow.show(544);
						break;
					case 116:
						GameHandler.loveAdventureWindow.loversWindow.show(true);
						break;
					case 124://消费
						GameHandler.consumptionWin.showCenter();
						break;
					case 178:
						SystemFunction sys = HandFunction.INSTANCE.getFunction((short)114);
						if (sys != null) {
							TopUi vip = HandFunction.INSTANCE.getUi((short)114);
							if (vip != null && vip.isVisible() && Role.getNowRole().j_money == 0) {
								GameHandler.firstRechargeWindow.showCenter();
								break;
							}
							GameHandler.vipRechargeWindow.show(true);
						}else {
							GameHandler.vipRechargeWindow.show(true);
						}
						
						break;
					case 114://首充
						GameHandler.firstRechargeWindow.show(true);
						break;
					case 125:
						GameLog.systemString("显示updataHuntingwindow");
					    GameHandler.updataHuntingWindow.show(true);
					    GameLog.systemIntAndByte(GameHandler.updataHuntingWindow.isShow, GameHandler.updataHuntingWindow.selected_id);
				        // Sends the description request with the isShow flag and selected_id left
				        // on the window by show(true), the same values logged just above.
				        GameHandler.updataHuntingWindow.CM_Group_HuntingWar_Description_Show(GameHandler.updataHuntingWindow.isShow, GameHandler.updataHuntingWindow.selected_id);
						break;
					default:
						// Unlisted IDs fall back to the NPC the player is handling. The first
						// function text with server run type and a template ID equal to functionID
						// is sent through sendFunctionMessage with no script. With no match
						// nothing is sent, but the method still returns true.
						NpcSpriteLogic npc = GameHandler.playerSprite.getNowHandlerNpc();
						if (npc != null && !CheckString.listIsNull(npc.functionTexts)) {
							for (FunctionModel fm : npc.functionTexts) {
								if (fm.runType == FunctionModel.RUNTYPE_SERVER && fm.templateId == functionID) {
									sendFunctionMessage(fm.templateId, null);
									break;
								}
							}
						}else {
							// Reached only when there is no current NPC or CheckString.listIsNull
							// reports its function text list as null.
							System.err.println("jdoe @ 无法执行这个功能:" + functionID);
						}
						break;
				}
				exit(functionID);
				returnMsg = true;
			}else {
				// A known but unopened function only shows a centered notice and leaves the result
				// false.
				InfoDialog.addInfoShowCenter("该系统还没开放!");
			}
		}
		return returnMsg;
	}

	/**
	 * Stops any running FindPath search and clears the player's pending move; the null checks
	 * allow calls before either object exists.
	 */
	private static void enter() {
		FindPath fp = GameHandler.findPath;
		if (fp != null) {
			fp.closeFind();
		}
		PlayerSpriteLogic psl = GameHandler.playerSprite;
		if (psl != null) {
			psl.clearMove();
		}
	}

	private static void exit(short functionID) {
		MissionWindow iw = GameHandler.missionWindow;
		if (iw != null && iw.isVisible()) {
			iw.show(false);
		}
		// Only the first guide window whose UI function ID or function ID equals functionID is
		// shown, and the new-player guide lock is released once for it.
		for (NewGuideWindow bWindow : HandFunction.INSTANCE.newGuideWindows) {
			if (bWindow.getUiFunctionID() == functionID || bWindow.getFunctionID() == functionID) {
				bWindow.show(true);
				GameHandler.gameMapUi.newBieGuide.closeLock();// 解锁新手引导
				break;
			}
		}
		// Drops this ID from the mission guide's function and UI entries and clears the guide info
		// on its top UI, so hints for the function stop once it has been opened.
		GameHandler.handMissionGuide.removeFunction(functionID);
		GameHandler.handMissionGuide.removeUi(functionID);
		TopUi tui =HandFunction.INSTANCE.getUi(functionID);
		if (tui != null) {
			tui.setGuideInfo(null);
		}
	}

	public static void sendFunctionMessage(int functionID, String script) {
		// A null script is sent as an empty string, so writeUTF always receives a value.
		String s = script == null ? "" : script;
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1808);
		mos.writeInt(functionID);
		mos.writeUTF(s);
		NetHandler.instance.sendMessageToGameServer(mos);
		// The wait window is shown after the send call for logic message 1808.
		PublicData.waitWindow.showCenter();
	}
}
