/*
 * Client half of the bianconeri network exchange. Each CM_ method builds a logic message with a
 * fixed numeric ID, writes its arguments in a fixed order and sends it; most of them also open the
 * wait dialog. handlerServerMessage takes an incoming message with the same ID to the matching SM_
 * method or to a pane of GameHandler.bianconeriMainWindow. The SM_ readers read fields in exactly
 * the order the server wrote them and copy them into shared pane and button objects, reusing list
 * entries by position, appending new ones and trimming the leftovers. State is shared through
 * GameHandler statics such as isHaveBianconeri and through the panes, whose stored version numbers
 * are sent back on the next request.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.bianconeri.BianconeriInfoPane;
import com.solnonia.bianconeri.BianconeriListPane;
import com.solnonia.bianconeri.BianconeriMemberListPane;
import com.solnonia.bianconeri.BianconeriSituationPane;
import com.solnonia.bianconeri.BianconeriSkillPart;
import com.solnonia.bianconeri.model.BianconeriButton;
import com.solnonia.bianconeri.model.BianconeriMemberButton;
import com.solnonia.bianconeri.model.Page;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.DevelopRole;
import com.solnonia.model.Role;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.platform.Font;

public class LogicBianconeriHandler {

	/**
	 * Handler instance created when the class loads; it keeps the requestPosition state between a
	 * request and its reply.
	 */
	public static final LogicBianconeriHandler mInsatnce = new LogicBianconeriHandler();
	/**
	 * 发送创建军团消息
	 * 
	 * @param bianconeriType
	 *            军团类型
	 * @param bianconeriName
	 *            军团名字
	 */
	public void CM_Group_Create(byte bianconeriType, String bianconeriName) {
		// The type byte is written before the name, and the server reads them in that order; the
		// reply comes back under the same ID 2800.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(2800);
		mos.writeByte(bianconeriType);
		mos.writeUTF(bianconeriName);
		NetHandler.instance.sendMessageToGameServer(mos);
		// The wait dialog stays open until a reply handler calls closeWaitDialog.
		DialogWindow.showWaitDialog();
	}

	/**
	 * 创建军团返回数据
	 * 
	 * @param mis
	 */
	public void SM_Group_Create(MessageInputStream mis) {
		// A zero status means success; any other value is followed by a server text that is shown
		// as is.
		byte b = mis.readByte();
		if (b != 0) {
			String s = mis.readUTF();
			InfoDialog.addInfoShowCenter(s);
		} else {
			InfoDialog.addInfoShowCenter("\u521b\u5efa\u519b\u56e2\u6210\u529f");
			// 创建成功，清空所有军团
			GameHandler.isHaveBianconeri = true;
			// On success the local data is cleared and then fetched again with the info pane's
			// stored version, so the screen shows the new bianconeri.
			GameHandler.bianconeriMainWindow.clearAllBianconeri();
			// 重新请求军团信息
			this.CM_Group_GetGroupInfo(GameHandler.bianconeriMainWindow.getBianconeriInfoPane().version.getVersion());
		}
		DialogWindow.closeWaitDialog();
		
	}

	/**
	 * 向服务器获取军团信息
	 * 
	 * @param ver
	 */
	public void CM_Group_GetGroupInfo(long ver) {
		// The version sent is the info pane's stored version, and SM_Group_GetGroupInfo stores the
		// new one the server returns.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(2804);
		mos.writeLong(ver);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	/**
	 * 服务器返回军团信息
	 * 
	 * @param mis
	 */
	public void SM_Group_GetGroupInfo(MessageInputStream mis) {
		// This flag decides whether anything else follows: when it is false no more fields are
		// read and the list pane is shown instead.
		GameHandler.isHaveBianconeri  =mis.readBoolean();
		if (GameHandler.isHaveBianconeri) {
			// 有军团
			BianconeriInfoPane infoPane = GameHandler.bianconeriMainWindow
					.getBianconeriInfoPane();
			BianconeriButton bianconeri = infoPane.infoBianconeri;

			// The reply fields must be read in this exact order: version, name, id, colonel name,
			// level, max exp, current exp, the two add values, max and current member counts, then
			// the notice text.
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane().version
					.setVersion(mis.readLong());
			// 一些字段信息
			bianconeri.bianconeriName = mis.readUTF();
			bianconeri.bianconeriId = mis.readLong();
			bianconeri.colonelName = mis.readUTF();
			bianconeri.bianconeriLevel = mis.readShort();
			bianconeri.maxExp = mis.readLong();
			bianconeri.nowExp = mis.readLong();
			bianconeri.expAdd = mis.readShort();
			bianconeri.moneyAdd = mis.readShort();
			bianconeri.maxMemberNum = mis.readShort();
			bianconeri.memberNum = mis.readShort();
			bianconeri.info = mis.readUTF();
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane()
					.addOrRemoveNotice(bianconeri.info);

			// 有几个副团长
			byte viceColonelSum = mis.readByte();
			int i;
			bianconeri.viceColonelNames.clear();
			// The count is a signed byte, so a value from 0 to 127 gives that many names, and a
			// negative value reads none.
			for (i = 0; i < viceColonelSum; i++) {
				String s = mis.readUTF();
				GameHandler.bianconeriMainWindow.getBianconeriInfoPane().addviceColonel(s);
			}

			// 日志数量
			byte logbookSum = mis.readByte();
			// Log entries reuse existing PartDoc objects by index and append new ones only past
			// the end. A reply with 3 entries over a stored list of 5 rewrites the first 3, and
			// the trim below drops the other 2.
			for (i = 0; i < logbookSum; i++) {
				PartDoc logdoc;
				if (i < bianconeri.logbookList.size()) {
					// 已有
					logdoc = bianconeri.logbookList.get(i);
				} else {
					// 没有
					logdoc = new PartDoc();
					bianconeri.logbookList.add(logdoc);
				}
				String logbook = mis.readUTF();
				logdoc.setTextOrDoc(Font.getDefaultFont(), logbook,
						280);
			}
			// 如果原来的日志数比刷新的日志大，就要去除多余的
			if (bianconeri.logbookList.size() > logbookSum) {
				// Removes from the tail down to logbookSum so the lower indices stay valid; with
				// size 5 and logbookSum 3 it removes index 4 and then index 3.
				for (i = bianconeri.logbookList.size(); --i >= logbookSum;) {
					bianconeri.logbookList.remove(i);
				}
			}
			// Called only after the list matches the reply, so the display is rebuilt from the
			// final entries.
			infoPane.addLogBook();

			// 申请军团的人，以等级-1结束
			for (i = 0;;) {
				short level = mis.readShort();
				if (level != -1) {
					DevelopRole role;
					if (i < bianconeri.appList.size()) {
						// 已有
						role = bianconeri.appList.get(i);
					} else {
						// 没有
						role = new DevelopRole();
						bianconeri.appList.add(role);
					}
					role.level = level;
					role.roleName = mis.readUTF();
					role.roleId = mis.readLong();
					i++;
				} else {
					// 结束
					if (bianconeri.appList.size() > i) {
						// Same tail trim as for the log entries: with 4 stored applicants and 1
						// received, it removes indices 3, 2 and 1.
						for (int j = bianconeri.appList.size(); --j >= i;) {
							bianconeri.appList.remove(j);
						}
					}
					break;
				}

			}

			// 今日建设总次数
			byte sum = mis.readByte();
			// 冷却时间
			long time = mis.readLong();
			// 今日使用元宝数量
			int ymoney = mis.readInt();
			// 元宝兑换经验
			int yexp = mis.readInt();
			// 今日使用金币数量
			int jmoney = mis.readInt();
			// 金币兑换经验
			int jexp = mis.readInt();

			// The building figures were read into locals in the fixed order of count, cooldown,
			// then two amount/exp pairs, and they are passed to the pane only once all of them are
			// read.
			infoPane.yexp = yexp;
			infoPane.jexp = jexp;
			
			infoPane.setConstructionSum(sum);
			infoPane.setGTime(time);
			infoPane.setUseMoney(ymoney, jmoney);
			// 编辑申请人列表
			infoPane.addAppInfo();

			
			
			// 计算百分比,经验
			infoPane.expBar.setPercentage(bianconeri.nowExp, bianconeri.maxExp);
			// 切换到当前面板信息
			GameHandler.bianconeriMainWindow.cutPane(infoPane);
			
			// The extra buttons are added only when the current role's name equals the colonel
			// name that was just read.
			if (Role.getNowRole().roleName
					.equals(infoPane.infoBianconeri.colonelName)) {
				// 主角是军团长才具有的按钮
				GameHandler.bianconeriMainWindow.getBianconeriInfoPane()
						.addSubmitOrChangeButton();
			}
			DialogWindow.closeWaitDialog();
		} else {
			// 无军团
			GameHandler.bianconeriMainWindow
					.cutPane(GameHandler.bianconeriMainWindow
							.getBianconeriListPane());
			// Each branch closes the wait dialog, so the dialog opened by CM_Group_GetGroupInfo is
			// closed whether or not a bianconeri exists.
			DialogWindow.closeWaitDialog();
		}
	}

	/**
	 * <p>
	 * 按名字向服务器查找军团
	 * </p>
	 * 
	 */

	public void CM_Group_NameQueryCorps(String name) {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(2808);
		// The reply is handled by SM_Group_NameQueryCorps under the same ID 2808.
		mos.writeUTF(name);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	/**
	 * <p>
	 * 根据服务器返回的军团信息设置搜索结果按钮并显示，
	 * 失败时显示服务器返回的提示信息。
	 * </p>
	 * 
	 */

	public void SM_Group_NameQueryCorps(MessageInputStream mis) {
		// Zero means one result record follows; any other value is followed only by a text to
		// show.
		byte b = mis.readByte();
		if (b == 0) {
			// This flag is updated from the search reply, and it decides whether an application
			// byte follows the record.
			GameHandler.isHaveBianconeri = mis.readBoolean();
			BianconeriListPane bianconeriListPane = GameHandler.bianconeriMainWindow
					.getBianconeriListPane();
			BianconeriButton bi = bianconeriListPane.searchBianconeri;
			bi.ranking = mis.readInt();
			bi.bianconeriId = mis.readLong();
			bi.bianconeriName = mis.readUTF();
			bi.bianconeriLevel = mis.readShort();
			bi.colonelName = mis.readUTF();
			// Member counts come as bytes here and in the ranking list, but as shorts in the info
			// reply.
			bi.memberNum = mis.readByte();
			bi.maxMemberNum = mis.readByte();
			if (!GameHandler.isHaveBianconeri) {
				// An application value of 0 clears the button's applied mark and 1 sets it; any
				// other value leaves the mark as it was.
				bi.application = mis.readByte();
				if (bi.application == 0) {
					bi.setIsApp(false);
				} else if (bi.application == 1) {
					bi.setIsApp(true);
				}
			}
			BianconeriListPane pagePane = GameHandler.bianconeriMainWindow
					.getBianconeriListPane();
			pagePane.setSearchBianconeri();

			// The search window is hidden only after the result has been placed in the list pane.
			GameHandler.bianconeriMainWindow.searchBianconeriWindow.show(false);

		} else {
			// 查找失败，显示服务器返回的信息
			String s = mis.readUTF();
			InfoDialog.addInfoShowCenter(s);
		}
		DialogWindow.closeWaitDialog();
	}

	/**
	 * <p>
	 * 向服务器请求某分页内的军团列表，版本号是该页的版本号
	 * </p>
	 * 
	 * @param pageIndex
	 * @param ver
	 */

	public void CM_Group_PageQueryCorps(short pageIndex, long ver) {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(2814);
		// The page index is written before the version of that page, and the reply is routed to
		// SM_Group_GetRankingList.
		mos.writeShort(pageIndex);
		mos.writeLong(ver);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	/**
	 * 服务器返回的军团列表，并将各数据设置到当前页相应的按钮上。
	 * 已有按钮复用，不足的新建，多余的去除。
	 */

	public void SM_Group_GetRankingList(MessageInputStream mis) {
		// The reply is written into whichever page nowPageIndex selects when the reply arrives,
		// not when it was requested.
		Page page = GameHandler.bianconeriMainWindow.getBianconeriListPane()
				.getPage(
						GameHandler.bianconeriMainWindow
								.getBianconeriListPane().nowPageIndex);
		GameHandler.isHaveBianconeri = mis.readBoolean();
		// When the player has no bianconeri, the info and member-list versions are reset to 0.
		if(!GameHandler.isHaveBianconeri){
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane().version.setVersion(0);
			GameHandler.bianconeriMainWindow.getBianconeriMemberListPane().version.setVersion(0);
		}
		// The total page count is read before the page's own version and entries.
		GameHandler.bianconeriMainWindow
				.getBianconeriListPane().allPage = mis.readShort();

		page.version.setVersion(mis.readLong());
		// Only buttons created in this reply toggle b, so the first new button gets true and the
		// next false. Example: 2 reused buttons and 5 entries give new buttons 3, 4 and 5 the
		// values true, false, true.
		boolean b = false;
		for (int i = 0;;) {
			// The ranking value also ends the list: -1 ends it, and any other value starts a
			// record.
			int pm = mis.readInt();
			if (pm != -1) {
				BianconeriButton bi;
				if (i < page.bianconeriButtonList.size()) {
					// 已有
					bi = page.bianconeriButtonList.get(i);
				} else {
					// 没有
					if (!b) {
						b = true;
					} else {
						b = false;
					}
					bi = new BianconeriButton(b);
					bi.setPngc(3996,2541);
					page.bianconeriButtonList.add(bi);
				}
				bi.ranking = pm;
				bi.bianconeriId = mis.readLong();
				bi.bianconeriName = mis.readUTF();
				bi.bianconeriLevel = mis.readShort();
				bi.colonelName = mis.readUTF();
				bi.memberNum = mis.readByte();
				bi.maxMemberNum = mis.readByte();
				// The application byte is present only when the player has no bianconeri, as in
				// the search reply.
				if (!GameHandler.isHaveBianconeri) {
					bi.application = mis.readByte();
					if (bi.application == 0) {
						bi.setIsApp(false);
					} else if (bi.application == 1) {
						bi.setIsApp(true);
					}
				}
				i++;
			} else {
				// 没有了
				if (page.bianconeriButtonList.size() > i) {
					// Removes the buttons beyond the entries received, starting from the tail.
					for (int j = page.bianconeriButtonList.size(); --j >= i;) {
						page.bianconeriButtonList.remove(j);
					}
				}
				break;
			}
		}
		// Redisplays the current page after its button list matches the reply.
		GameHandler.bianconeriMainWindow.getBianconeriListPane()
				.setNowSelectPage(
						GameHandler.bianconeriMainWindow
								.getBianconeriListPane().nowPageIndex);
		// 排名刷新了，要关闭搜索界面
		if (GameHandler.bianconeriMainWindow.searchBianconeriWindow.isVisible())
			GameHandler.bianconeriMainWindow.searchBianconeriWindow.show(false);

		DialogWindow.closeWaitDialog();
	}

	/**
	 * 向服务器申请加入军团
	 * 
	 * @param bianconeriID
	 */
	public void CM_Group_ApplyToJoin(long bianconeriID) {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(2801);
		mos.writeLong(bianconeriID);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();

	}

	/**
	 * 申请加入军团返回
	 * 
	 * @param mis
	 */
	public void SM_Group_ApplyToJoin(MessageInputStream mis) {
		byte b = mis.readByte();
		if (b != 0) {
			String s = mis.readUTF();
			InfoDialog.addInfoShowCenter(s);
		} else {
			InfoDialog.addInfoShowCenter("\u7533\u8bf7\u6210\u529f");
			// The button last applied to, if any, gets its applied mark set without waiting for a
			// list refresh.
			BianconeriButton oldB = GameHandler.bianconeriMainWindow.getBianconeriListPane().saveAppedBiancineri;
			if(
			oldB != null)
			oldB.setIsApp(true);
			
			GameHandler.bianconeriMainWindow
			.getBianconeriListPane()
			.setNowSelectPage(
					GameHandler.bianconeriMainWindow
							.getBianconeriListPane().nowPageIndex);
			
		}
		DialogWindow.closeWaitDialog();
	}

	/**
	 * 拒绝某人的入团申请
	 * 
	 */

	public void CM_Group_DeleteApplyNumber(long appId) {

		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(2810);
		// The reply is routed to SM_Group_DeleteApplyNumber under ID 2810.
		mos.writeLong(appId);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();

	}

	/**
	 * <p>
	 * 服务器返回拒绝申请的结果
	 * </p>
	 * 
	 */

	public void SM_Group_DeleteApplyNumber(MessageInputStream mis) {
		byte b = mis.readByte();
		if (b != 0) {
			String s = mis.readUTF();
			InfoDialog.addInfoShowCenter(s);
		} else {
			BianconeriButton oldB = GameHandler.bianconeriMainWindow.getBianconeriListPane().saveAppedBiancineri;
			// handlAppPeople is read for the message after deleteApp has run, so its role must
			// still be set at that point.
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane().deleteApp();

			InfoDialog.addInfoShowCenter("\u4f60\u62d2\u7edd\u4e86("
					+ GameHandler.bianconeriMainWindow.getBianconeriInfoPane().handlAppPeople.getAppRole().roleName + ")\u52a0\u5165\u4f60\u7684\u519b\u56e2");
			    
			// The list-pane button remembered for applying loses its applied mark if one is
			// stored.
			if(
			oldB != null)
			oldB.setIsApp(false);
		}
		DialogWindow.closeWaitDialog();

	}

	/**
	 * <P>
	 * 批准某人的入团申请
	 * </P>
	 * 
	 */

	public void CM_Group_Approve(long appId) {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(2802);
		// The reply is routed to SM_Group_Approve under ID 2802.
		mos.writeLong(appId);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();

	}

	/**
	 * 服务器返回批准结果
	 */
	public void SM_Group_Approve(MessageInputStream mis) {
		byte b = mis.readByte();
		if (b != 0) {
			String s = mis.readUTF();
			InfoDialog.addInfoShowCenter(s);
		} else {
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane()
					.deleteApp();
			InfoDialog.addInfoShowCenter("\u4f60\u6279\u51c6\u4e86'"
					+GameHandler.bianconeriMainWindow.getBianconeriInfoPane().handlAppPeople.getAppRole().roleName
					+ "'\u52a0\u5165\u4f60\u7684\u519b\u56e2");
			
			// The member buttons are emptied so that the next member-list reply creates every
			// button anew instead of reusing old ones.
			GameHandler.bianconeriMainWindow.getBianconeriMemberListPane().memberButtonList.clear();
		}
		DialogWindow.closeWaitDialog();
	}

	/**
	 * 发布军团公告
	 * 
	 */

	public void CM_Group_UpdataGroupAffiche(String info) {

		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(2813);
		// The text is sent as a single UTF string; the info pane keeps the draft in docStr until
		// the reply arrives.
		mos.writeUTF(info);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();

	}

	/**
	 * 发布公告返回，失败时恢复原公告
	 * 
	 */

	public void SM_Group_UpdataGroupAffiche(MessageInputStream mis) {
		byte b = mis.readByte();
		// On success the draft in docStr becomes the stored notice. On failure the stored notice
		// is shown again before the server text is read and displayed.
		if (b == 0) {
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane()
					.infoBianconeri.info = GameHandler.bianconeriMainWindow
					.getBianconeriInfoPane().docStr;
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane()
					.addOrRemoveNotice(
							GameHandler.bianconeriMainWindow
									.getBianconeriInfoPane().docStr);

			InfoDialog.addInfoShowCenter("\u516c\u544a\u53d1\u5e03\u6210\u529f!");
			// 记录发布时间
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane().writeInfoTime = System
					.currentTimeMillis();

		} else {
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane()
					.addOrRemoveNotice(
							GameHandler.bianconeriMainWindow
									.getBianconeriInfoPane().infoBianconeri.info);

			String s = mis.readUTF();

			InfoDialog.addInfoShowCenter(s);
		}
		DialogWindow.closeWaitDialog();

	}

	/**
	 * 请求将成员移出军团
	 * 
	 */

	public void CM_Group_DeleteMember(long id) {

		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(2809);
		// The reply is routed to SM_Group_DeleteMember under ID 2809.
		mos.writeLong(id);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();

	}

	/**
	 * 服务器返回移出成员的结果，成功时更新最后一条日志并重新请求成员列表
	 * 
	 */

	public void SM_Group_DeleteMember(MessageInputStream mis) {
		// There are two status bytes, and only zero in both means success; in every other case a
		// single text follows and is shown.
		byte b = mis.readByte();
		if (b == 0) {
			byte b1 = mis.readByte();
			if (b1 == 0) {
				String logbook = mis.readUTF();
				BianconeriInfoPane infoPane = GameHandler.bianconeriMainWindow
						.getBianconeriInfoPane();
				BianconeriButton b2 = GameHandler.bianconeriMainWindow
						.getBianconeriInfoPane().infoBianconeri;
				// The last log entry's text is replaced, not appended to. When the list is empty
				// the log line is still read, so the stream stays in step, but it is dropped.
				if (b2.logbookList.size() > 0) {
					PartDoc doc = b2.logbookList.get(b2.logbookList.size() - 1);

					doc.setTextOrDoc(Font.getDefaultFont(), logbook,
							280);
				}

				infoPane.addLogBook();
				// After the removal the member list is requested again with the member pane's
				// current version.
				CM_Group_GetGroupMemberList(GameHandler.bianconeriMainWindow.getBianconeriMemberListPane().version.getVersion());

			} else {

				String s = mis.readUTF();
				InfoDialog.addInfoShowCenter(s);

			}
		} else {
			String s = mis.readUTF();
			InfoDialog.addInfoShowCenter(s);

		}
		DialogWindow.closeWaitDialog();

	}

	/**
	 * 请求任命或转让职位
	 * 
	 */

	public void CM_Group_DevolveJob(byte ass0rApp, byte position, long id) {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(2812);
		// The write order is the assign-or-transfer byte, then the position, then the member id.
		mos.writeByte(ass0rApp);
		mos.writeByte(position);
		mos.writeLong(id);
		// The position is kept so that the reply can tell which position was asked for; a second
		// request sent before the reply overwrites it.
		requestPosition = position;
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}
	
	public byte requestPosition;

	/**
	 * 任命或转让返回结果，成功时刷新成员列表并更新副团长名单
	 */

	public void SM_Group_DevolveJob(MessageInputStream mis) {
		byte b = mis.readByte();
		if (b == 0) {
			InfoDialog.addInfoShowCenter("\u8f6c\u8ba9\u6216\u8005\u4efb\u547d\u6210\u529f!");

			
				// A member-list refresh is requested before the vice names are updated, and the
				// name comes from the member pane's selectMember.
				CM_Group_GetGroupMemberList(GameHandler.bianconeriMainWindow.getBianconeriMemberListPane().version.getVersion());
			
			String name = GameHandler.bianconeriMainWindow.getBianconeriMemberListPane().selectMember.getMemberRole().roleName;
			
			// When requestPosition is 4 the name is added to the vice names; for any other value
			// it is removed only if checkviceColonel finds it.
			if(requestPosition==4){GameHandler.bianconeriMainWindow.getBianconeriInfoPane().addviceColonel(name);}
			else{  if( GameHandler.bianconeriMainWindow.getBianconeriInfoPane().checkviceColonel(name)){
				GameHandler.bianconeriMainWindow.getBianconeriInfoPane().removeviceColonel(name);
			}}

		} else {
			String s = mis.readUTF();
			InfoDialog.addInfoShowCenter(s);
		}
		DialogWindow.closeWaitDialog();
	}

	public LogicBianconeriHandler() {
		super();
	}

	/**
	 * Routes one message by its ID and returns false only when no case matches, so the caller can
	 * tell the message was not handled here.
	 */
	public boolean handlerServerMessage(MessageInputStream mis) {
		boolean b = true;

		switch (mis.getID()) {
		case 2800:
			SM_Group_Create(mis);
			break;
		case 2801:
			SM_Group_ApplyToJoin(mis);
			break;
		case 2802:
			SM_Group_Approve(mis);
			break;
		case 2803:
			SM_Group_GetGroupMemberList(mis);
			break;
		case 2804:
			SM_Group_GetGroupInfo(mis); 
			break;
		case 2805:
			SM_Group_ApplyColonel(mis);
			break;

		case 2808:

			SM_Group_NameQueryCorps(mis);
			break;
		case 2809:
			SM_Group_DeleteMember(mis);
			break;
		case 2810:
			SM_Group_DeleteApplyNumber(mis);
			break;

		case 2811:
			SM_Group_ExitGroup(mis);
			break;
		case 2812:
			SM_Group_DevolveJob(mis);
			break;
		case 2813:
			SM_Group_UpdataGroupAffiche(mis);
			break;
		case 2814:
			SM_Group_GetRankingList(mis);
			break;
		
		case 2815:
			// No payload is read for 2815. It turns on the animation of UI 144 when that UI
			// exists, and clears the wait state of the info and member panes.
			TopUi tp =HandFunction.INSTANCE.getUi((short) 144);
			if(tp!=null){
				tp.setShowAnimation(true);
			}
			BianconeriInfoPane p  = GameHandler.bianconeriMainWindow.getBianconeriInfoPane();
			if(p!=null){
				p.clearWait();
			}
			BianconeriMemberListPane p1 = GameHandler.bianconeriMainWindow.getBianconeriMemberListPane();
			if(p1!=null){
				p1.clearWait();
			}
			break;
		case 2816:
			SM_Group_DeleteApplyNumberMessage(mis);
			break;
		case 2817:

			// The payload of 2817 is read entirely by the info pane.
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane()
					.SM_Group_BuildMessage(mis);
			break;
		case 2818:
			// 军团升级
			SM_Group_LevelUpdate(mis);
			break;
		case 2819:
			{
				// The braces give each case its own bsp. The message is passed on only when the
				// situation pane exists; otherwise its payload is left unread.
				BianconeriSituationPane  bsp = GameHandler.bianconeriMainWindow.getBianconeriSituationPane();
				if(bsp!=null){
					bsp.SM_Group_Guild(mis);
				}
				break;
			}
		case 2820:
			{
				BianconeriSituationPane  bsp = GameHandler.bianconeriMainWindow.getBianconeriSituationPane();
				if(bsp!=null){
					bsp.SM_GROUP_INDIVIDUAL_RANK(mis);
				}
				break;
			}
			
		case 2850:
			{
				// Each buff reply 2850 to 2853 closes all dialogs first, then hands the stream to
				// the skill part if it exists.
				DialogWindow.closeAllDialog();
				BianconeriSkillPart skill = GameHandler.bianconeriMainWindow.getBianconeriSkillPart();
				if(skill!=null){
					skill.SM_Group_Buff_GetAllData(mis);
				}
			}
			break;
		case 2851:
			{
				DialogWindow.closeAllDialog();
				BianconeriSkillPart skill = GameHandler.bianconeriMainWindow.getBianconeriSkillPart();
				if(skill!=null){
					skill.SM_Group_Buff_RenovateType(mis);; 
				}
			}
			break;
		case 2852:
			{
				DialogWindow.closeAllDialog();
				BianconeriSkillPart skill = GameHandler.bianconeriMainWindow.getBianconeriSkillPart();
				if(skill!=null){
					skill.SM_Group_Buff_Sacrifice(mis);; 
				}
			}
			break;
		case 2853:
			{
				DialogWindow.closeAllDialog();
				BianconeriSkillPart skill = GameHandler.bianconeriMainWindow.getBianconeriSkillPart();
				if(skill!=null){
					skill.SM_Group_Buff_GetInfo(mis);; 
				}
			}
			break;
		case 2860://军团祭坛，军团的选号信息
			{
				// Unlike 2861, message 2860 does not close the open dialogs.
				SM_Group_LuckSign_Info(mis);
			}
			break;
		case 2861://军团祭坛，军团的选号回复
			{
				DialogWindow.closeAllDialog();
				SM_Group_LuckSign_Sign(mis);
			}
			break;
		
		default:
			// Unknown IDs fall through here, and the stream is not read.
			b = false;
			break;
		}
		return b;
	}
	
	/**
	 * 取得所有buff
	 */
	public void CM_Group_Buff_GetInfo(){
		// No wait dialog is opened here, and the reply 2853 goes to the skill part.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(2853);
		NetHandler.instance.sendMessageToGameServer(mos);
	}
	
	/**
	 * 军团祭坛：取得军团成员的选号信息
	 */
	public void CM_Group_LuckSign_Info(){
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(2860);
		NetHandler.instance.sendMessageToGameServer(mos);
	}
	/**
	 * 军团选号信息返回
	 * @param bis
	 */
	private void SM_Group_LuckSign_Info(ByteInputStream bis){
		BianconeriInfoPane bip = GameHandler.bianconeriMainWindow.getBianconeriInfoPane();
		if(bip != null){
			// Passes the stream on only when the info pane exists.
			bip.SM_Group_LuckSign_Info(bis);
		}
	}
	
	/**
	 * 军团祭坛：军团成员选号
	 */
	public void CM_Group_LuckSign_Sign(int signNum){
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(2861);
		mos.writeInt(signNum);
		// This request is sent through LogicQueryInfoHandler instead of NetHandler.instance, and
		// no wait dialog is opened.
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}
	private void SM_Group_LuckSign_Sign(ByteInputStream bis){
		// Here a status of 1 means failure with a text; any other value counts as success, unlike
		// the zero-is-success replies above.
		if(bis.readByte() == 1){
			String str = bis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}else{
			InfoDialog.addInfoShowCenter("\u9009\u53f7\u6210\u529f\uff01");
		}
	}

	/**
	 * 信仰祭祀
	 * @param skillID
	 */
	public void CM_Group_Buff_Sacrifice(int skillID){
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(2852);
		mos.writeInt(skillID);
		// The skill id is written as an int; the reply 2852 is handled by the skill part.
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}
	
	/**
	 * 手动刷新buff
	 */
	public void CM_Group_Buff_RenovateType(){
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(2851);
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}
	
	/**
	 * 取得所有buff的当前信息
	 */
	public void CM_Group_Buff_GetAllData(int userRoleNumber){
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(2850);
		// Sends the role number as a byte; the reply 2850 goes to the skill part.
		mos.writeByte(userRoleNumber);
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}

	private void SM_Group_LevelUpdate(MessageInputStream mis) {
		// All three values are read whether or not the window is visible, so the stream is always
		// consumed. The chat line is added in both cases.
		short nocelevel = mis.readShort();
		long nowExp = mis.readLong();
		long maxExp = mis.readLong();
		// 军团面板开着时才更新显示数据
		if (GameHandler.bianconeriMainWindow.isVisible()) {
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane().infoBianconeri.bianconeriLevel = nocelevel;
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane().infoBianconeri.nowExp = nowExp;
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane().infoBianconeri.maxExp = maxExp;
		}
		GameHandler.chatWindow.addHistory(
				32,
				"\u540c\u5fc3\u534f\u529b\uff0c\u4f17\u5fd7\u6210\u57ce\uff0c\u519b\u56e2\u5347\u5230" + nocelevel + "\u7ea7\u4e86\uff01");
	}

	/**
	 * 查询军团成员列表
	 * 
	 * @param ver
	 */
	public void CM_Group_GetGroupMemberList(long ver) {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(2803);
		// The member pane's version is sent, and the reply stores the new one.
		mos.writeLong(ver);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	/**
	 * 军团成员列表返回
	 * 
	 * @param mis
	 */
	public void SM_Group_GetGroupMemberList(MessageInputStream mis) {
		BianconeriMemberListPane pane = GameHandler.bianconeriMainWindow
				.getBianconeriMemberListPane();
		byte b = mis.readByte();

		// Zero is followed by the version, a flag and the member records; any other value is
		// followed only by a text.
		if (b == 0) {
			// 版本号

			GameHandler.bianconeriMainWindow
					.getBianconeriMemberListPane().version
					.setVersion(mis.readLong());

			GameHandler.canApplicationHead = mis.readBoolean();	
			// The apply button is added when the flag is true; nothing in this method removes it
			// when the flag is false.
			if (GameHandler.canApplicationHead) {
				// 可以申请团长时添加申请按钮
				GameHandler.bianconeriMainWindow.addApplicationHeadButton();
			}
			int i = 0;
			for (;;) {
				// Each record starts with its position byte, and -1 ends the list.
				byte memberPosition = mis.readByte();
				if (memberPosition != -1) {
					DevelopRole role;
					BianconeriMemberButton bm = null;
					// A reused button keeps its DevelopRole, and that role's fields are
					// overwritten below.
					if (i < pane.memberButtonList.size()) {
						// 已有
						bm = pane.memberButtonList.get(i);
						
						role = bm.getMemberRole();
					} else {
						// 没有
						role = new DevelopRole();

						bm = new BianconeriMemberButton(true);
						bm.setRole(role);

						bm.setPngc(5378, 2457);
						pane.memberButtonList.add(bm);
					}

					role.memberPosition = memberPosition;

					role.roleId = mis.readLong();
					role.memberPositionName = mis.readUTF();
					role.roleName = mis.readUTF();
					role.level = mis.readShort();
					// 本周贡献
					role.thisContribution = mis.readInt();
					// 累计贡献
					role.allContribution = mis.readInt();

					role.isOnLine = mis.readBoolean();
					// The last-seen time is sent only for offline members, so an online member
					// keeps whatever endTime its reused role held before.
					if (!role.isOnLine) {
						role.endTime = mis.readLong();
						role.endTimeString = CheckString
								.currentTimeFormatToDay(role.endTime);

					}

					i++;
				} else {
					// 没有了
					if (pane.memberButtonList.size() > i) {
						// Removes the buttons beyond the records received, starting from the tail.
						for (int j = pane.memberButtonList.size(); --j >= i;) {
							pane.memberButtonList.remove(j);
						}

					}
					break;
				}
			}

			// Rebuilds the pane display once the button list matches the reply.
			pane.addBianconeriMember();
		} else {
			String s = mis.readUTF();
			InfoDialog.addInfoShowCenter(s);
		}
		DialogWindow.closeWaitDialog();
	}

	/**
	 * 申请团长
	 */
	void SM_Group_ApplyColonel(MessageInputStream mis) {
		// An outer status of zero is followed by an inner byte, where 1 means a text follows and
		// any other value means success. An outer status other than zero is followed by a text.
		byte b = mis.readByte();
		if (b == 0) {
			byte b1 = mis.readByte();
			if (b1 == 1) {
				String s = mis.readUTF();
				InfoDialog.addInfoShowCenter(s);
			} else {
				InfoDialog.addInfoShowCenter("\u7533\u8bf7\u56e2\u957f\u6210\u529f!");
			}
		} else {
			String s = mis.readUTF();
			InfoDialog.addInfoShowCenter(s);
		}
		DialogWindow.closeWaitDialog();
	}

	void SM_Group_DeleteApplyNumberMessage(MessageInputStream mis) {
		// The status, text and id are always read in this order, whatever the status; this handler
		// does not close the wait dialog.
		byte b = mis.readByte();
		String info = mis.readUTF();
		long bID = mis.readLong();
		if (b == 1) {// 已加入军团
			GameHandler.isHaveBianconeri = true;
		}else if(b==2){// 申请被删除，取消该军团的申请标记
			// The id is boxed and passed as an Object. A button is returned only when an entry for
			// that id was stored, and then its applied mark is cleared.
			BianconeriButton bb = GameHandler.bianconeriMainWindow.getBianconeriListPane().saveAppedBiancineriList.remove((Object)(bID));
			if(bb!=null)
			bb.setIsApp(false);
		}
		InfoDialog.addInfoShowCenter(info);
	}

	/**
	 * 退出军团返回，成功时清除所有军团数据并切换到军团列表
	 */
	public void SM_Group_ExitGroup(MessageInputStream mis) {
		byte b = mis.readByte();
		if (b != 0) {
			String s = mis.readUTF();
			InfoDialog.addInfoShowCenter(s);

		} else {
			// On success all bianconeri data, members and applicants are cleared, the list pane is
			// shown, and the wait states of both panes are reset.
			InfoDialog.addInfoShowCenter("\u9000\u51fa\u519b\u56e2\u6210\u529f");
			GameHandler.bianconeriMainWindow.clearAllBianconeri();
			GameHandler.isHaveBianconeri = false;

			GameHandler.bianconeriMainWindow.getBianconeriMemberListPane()
					.clearAllMembers();

			// 一并清除所有已有数据
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane().deleteAllApp();

			GameHandler.bianconeriMainWindow
					.cutPane(GameHandler.bianconeriMainWindow
							.getBianconeriListPane());

			GameHandler.bianconeriMainWindow.getBianconeriMemberListPane()
					.clearWait();
			
			GameHandler.bianconeriMainWindow.getBianconeriInfoPane().clearWait();

		}
		DialogWindow.closeWaitDialog();
	}

	/**
	 * 发送退出军团消息
	 */
	public void CM_Group_ExitGroup() {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(2811);
		// The message has no payload, and its reply is routed to SM_Group_ExitGroup under ID 2811.
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();

	}

	public void SM_Role_ErrorMessage(MessageInputStream mis) {
		// Reads one UTF string and shows it in the center.
		String uif = mis.readUTF();
		InfoDialog.addInfoShowCenter(uif);
	}
}
