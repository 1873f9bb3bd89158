/*
 * Builds and drives a four-tab window. init lays out every tab once, show selects a tab, and
 * onTouchUp handles each touch by comparing the touched component with stored buttons or, for list
 * rows, by checking the type of its parent. Only tab 1 talks to the server here. Touching that tab
 * or the refresh button sends a recommended-role request, and SM_SYNC_GET_RECOMMAND_ROLE fills
 * list_InvitePlayers from the reply. flushRecodmmandRole then moves up to 25 of those players into
 * scroller_invite and restarts time_refresh. Invite replies set isInvite, which blocks repeat
 * invites, and init and close hide and restore the map UI.
 */
package com.solnonia.love;

import com.solnonia.InfoDialog;
import com.solnonia.message.GameHandler;
import com.solnonia.model.GTime;
import com.solnonia.net.message.LoversMessageHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.ShowPngcNameButton;
import com.solnonia.tool.TabButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.Popularity;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartTab;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.part.PartWindow;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

/**
 * 情缘奇遇
 */
public class LoveAdventureWindow extends Window {

	private Button button_close = new Button();
	
	/** tabs */
	private PartTab tab_buttons = new PartTab();
	private TabButton[] buttons_tabButton = new TabButton[4];
	/**
	 * Tab buttons and content parts are paired by index, and the SHOW_TYPE constants and the tab
	 * branches in onTouchUp rely on this order.
	 */
	private Part[] part_tabPart = new Part[buttons_tabButton.length];
	private static final String[] buttons_name = {
		"我的情侣",
		"情缘速配",
		"婚礼排行",
		"亲密排行",
	};
	
	//------------------------------我的情侣--------------------------------------
	private LoverPlayerWindow part_myself, part_wooer, part_mylove;
	private DefaultButton button_myself_view, button_myself_vow, button_wooer_engagement;
	private static final int button_mylove_结婚 = 0;
	private static final int button_mylove_约会 = 1;
	private static final int button_mylove_PK情敌 = 2;
	private static final int button_mylove_送礼 = 3;
	private static final int button_mylove_解除关系 = 4;
	private static final int button_mylove_满足愿望 = 5;
	private ShowPngcNameButton[] buttons_mylove = new ShowPngcNameButton[6];
	private PartButton button_myself_help;
	//------------------------------情缘速配--------------------------------------
	private PartScroller scroller_recommendation = new PartScroller();
	private PartWindow part_recommendation;
	private PartScroller scroller_invite = new PartScroller();
	private ArrayList<InvitePlayer> list_InvitePlayers = new ArrayList<InvitePlayer>();
	private GTime time_refresh = new GTime();
	private ShowPngcNameButton flushGetPlayer, getFriend;
	private FriendList window_FriendList = new FriendList();
	//------------------------------婚礼排行--------------------------------------
	private PartScroller scroller_weddingRank = new PartScroller();
	//------------------------------亲密度排行------------------------------------
	private PartScroller scroller_intimate = new PartScroller();

	/**
	 * Maximum rows shown per batch in scroller_invite. A reply of 60 players shows 25 at once,
	 * later refresh presses show 25 and then 10, and then the empty list triggers a new request.
	 */
	private static final int PlayersLimit = 25;

	/**
	 * Package-visible so LoverPlayerPart colors its values with the same green.
	 */
	static final int color_green = 0x01B311;
	
	/**
	 * These values are tab indices passed straight to setSelectTab, and show(int) accepts only 0
	 * to 3.
	 */
	public final static int SHOW_TYPE_基本信息 = 0;
	public final static int SHOW_TYPE_情缘邀请 = 1;
	public final static int SHOW_TYPE_婚礼排行 = 2;
	public final static int SHOW_TYPE_亲密排行 = 3;

	/**
	 * Guards one-time construction, so repeated init calls only recenter the window and adjust the
	 * map UI.
	 */
	private boolean isInit;
	public final LoversWindow loversWindow = new LoversWindow();
	/**
	 * Set when this window sent the recommended-role request, so the next reply can tell a
	 * requested refresh from an unrequested one.
	 */
	private boolean isRequestRecommandRole;
	
	/**
	 * Builds the layout only on the first call. Every call recenters the window and then hides the
	 * map UI, unless the screen is larger than the window in either dimension, in which case the
	 * early return leaves the map visible.
	 */
	public void init() {
		if(!isInit) {
			setSize(800, 480);
			
			button_close.setSize(50, 50);
			// Anchors the close button to the top-right corner: x = 800 - 50 = 750.
			button_close.setPosition(
				width - button_close.getWidth(), 0);
			add(button_close);
			
			for(int i = 0; i < buttons_tabButton.length; i++) {
				TabButton button = buttons_tabButton[i] = new TabButton(buttons_name[i]);
				// Tabs sit in a row starting at x 190, and each step is the button width plus a
				// 30-pixel gap. With a width of 100, tab 2 would sit at x 450.
				button.setPosition((button.getWidth() + 30) * i + 190, 15);
				
				Part part = part_tabPart[i] = new Part();
				part.setSize(773, 386);
				// Centers each 773-wide content part horizontally, (800 - 773) / 2 = 13, below the
				// tab row at y 77.
				part.setPosition((width - part.getWidth()) / 2, 77);
				
				tab_buttons.addTab(button, part);
			}
			add(tab_buttons);
			
			//------------------------------我的情侣-------------------------------------
			{
				Part part = part_tabPart[0];
				
				part_myself = new LoverPlayerWindow(10, 39);
						part_myself.setWindow(4661);
						part_myself.setSize(370, 198);
						part_myself.setPosition(12, 10);
						part_myself.setTitle("个人信息");
						
						button_myself_view = new DefaultButton("查看");
						button_myself_view.setPosition(240, 110);
						part_myself.add(button_myself_view);
						
						button_myself_vow = new DefaultButton("许愿");
						button_myself_vow.setPosition(240, 155);
						part_myself.add(button_myself_vow);
						
						button_myself_help = new PartButton();
						PartText btnText = new PartText("？情缘说明");
						btnText.fontColor = color_green;
						btnText.lineColor = color_green;
						button_myself_help.setSize(
							   btnText.getWidth(),
							   btnText.getHeight());
						button_myself_help.setText(btnText);
						button_myself_help.setPosition(10, 158);
						part_myself.add(button_myself_help);
					part.add(part_myself);
				
				part_wooer = new LoverPlayerWindow(10, 39);
						part_wooer.setWindow(4661);
						part_wooer.setPosition(12, 215);
						part_wooer.setSize(370, 160);
						part_wooer.setTitle("最亲密的追求者");
						
						button_wooer_engagement = new DefaultButton("约会");
						button_wooer_engagement.setPosition(240, 113);
						part_wooer.add(button_wooer_engagement);
					part.add(part_wooer);
				
				part_recommendation = new PartWindow();
						part_recommendation.setWindow(4661);
						part_recommendation.setPosition(390, 10);
						part_recommendation.setSize(370, 365);
						
						scroller_recommendation.setPosition(
								0, 40);
						// Fills the panel below the 40-pixel header row and leaves 10 pixels at
						// the bottom (365 - 50 = 315 high).
						scroller_recommendation.setSize(
							part_recommendation.getWidth(),
							part_recommendation.getHeight() - 50);
					part_recommendation.add(scroller_recommendation);
					
					PartText name_recommendation = new PartText("名字");
						name_recommendation.setPosition(70, 10);
					part_recommendation.add(name_recommendation);
					
					PartText level_recommendation = new PartText("等级");
						level_recommendation.setPosition(210, 10);
					part_recommendation.add(level_recommendation);
						
					PartText operator_recommendation = new PartText("操作");
						operator_recommendation.setPosition(270, 10);
					part_recommendation.add(operator_recommendation);
					operator_recommendation.fontColor = 
						level_recommendation.fontColor = 
						name_recommendation.fontColor = 0xFFAA2F;
				part.add(part_recommendation);
				
				part_mylove = new LoverPlayerWindow(10, 39);
						part_mylove.setWindow(4661);
						part_mylove.setPosition(390, 10);
						part_mylove.setSize(370, 365);
						part_mylove.setTitle("我的追求");
						
					for(int i = 0; i < buttons_mylove.length; i++) {
						ShowPngcNameButton button = buttons_mylove[i] = new ShowPngcNameButton();
						button.setPngc(4523, 5104);
						// Lays the six buttons in a two-column grid: i % 2 picks the column and i
						// / 2 picks the row, so index 5 lands in column 1, row 2.
						button.setPosition(
							(button.getWidth() + 45) * (i % 2) + 75,
							(button.getHeight() + 20) * (i / 2) + 170
						);
						part_mylove.add(button);
					}
					// Label images are assigned through the index constants, so changing a
					// constant changes which grid slot shows that label and which branch in
					// onTouchUp handles it.
					buttons_mylove[button_mylove_结婚].setButtonNamePngc(2120, 4, 3041, 4);
					buttons_mylove[button_mylove_约会].setButtonNamePngc(2120, 5, 3041, 5);
					buttons_mylove[button_mylove_PK情敌].setButtonNamePngc(2120, 3, 3041, 3);
					buttons_mylove[button_mylove_送礼].setButtonNamePngc(2120, 6, 3041, 6);
					buttons_mylove[button_mylove_解除关系].setButtonNamePngc(2120, 1, 3041, 1);
					buttons_mylove[button_mylove_满足愿望].setButtonNamePngc(2120, 2, 3041, 2);
					
				part.add(part_mylove);
			}
			//------------------------------情缘速配-------------------------------------
			{
				Part part = part_tabPart[1];
				
				PartText lable_name = new PartText("名字");
				lable_name.setPosition(94, 10);
				part.add(lable_name);
				
				PartText lable_level = new PartText("等级");
				lable_level.setPosition(365, 10);
				part.add(lable_level);
				
				PartText lable_operator = new PartText("操作");
				lable_operator.setPosition(632, 10);
				part.add(lable_operator);
				
				lable_operator.fontColor = 
					lable_level.fontColor = 
					lable_name.fontColor = 0xFFAA2F;
				
				PartWindow pw = new PartWindow();
				pw.setWindow(4661);
				pw.setPosition(13, 40);
				pw.setSize(740, 280);
				
				scroller_invite.setPosition(0, 15);
				// The scroller starts 15 pixels into the 280-high panel and is 260 high.
				scroller_invite.setSize(pw.getWidth(), pw.getHeight() - 20);
				pw.add(scroller_invite);
				
				part.add(pw);
				
				getFriend = new ShowPngcNameButton();
				getFriend.setPngc(4523, 5104);
			    getFriend.setButtonNamePngc(2120, 0, 3041, 0);
			    getFriend.setPosition(30, 325);
			    part.add(getFriend);
			    
				flushGetPlayer = new ShowPngcNameButton();
				flushGetPlayer.setPngc(4523, 5104);
				flushGetPlayer.setButtonNamePngc(2120, 7, 3041, 7);
				// Places the refresh button right of getFriend with a 40-pixel gap, since
				// getFriend starts at x 30.
				flushGetPlayer.setPosition(70 + getFriend.getWidth(), 325);
				part.add(flushGetPlayer);
			}
			//------------------------------婚礼排行-------------------------------------
			{
				Part part = part_tabPart[2];
				
				PartText lable_top = new PartText("排名");
				lable_top.setPosition(60, 10);
				part.add(lable_top);
				
				PartText lable_name = new PartText("名字");
				lable_name.setPosition(265, 10);
				part.add(lable_name);
				
				PartText lable_marry = new PartText("婚礼");
				lable_marry.setPosition(510, 10);
				part.add(lable_marry);
				
				PartText lable_blessing = new PartText("祝福");
				lable_blessing.setPosition(658, 10);
				part.add(lable_blessing);
				
				lable_blessing.fontColor = 
					lable_marry.fontColor =
					lable_name.fontColor =
					lable_top.fontColor  = 0xFFAA2F;
				
				PartWindow pw = new PartWindow();
				pw.setWindow(4661);
				pw.setPosition(13, 40);
				pw.setSize(740, 330);
				
				scroller_weddingRank.setPosition(0, 15);
				scroller_weddingRank.setSize(pw.getWidth(), pw.getHeight() - 30);
				pw.add(scroller_weddingRank);
				part.add(pw);
			}
			//------------------------------亲密度排行-------------------------------------
			{
				Part part = part_tabPart[3];
				
				PartText lable_top = new PartText("排名");
				lable_top.setPosition(60, 10);
				part.add(lable_top);
				
				PartText lable_name = new PartText("名字");
				lable_name.setPosition(330, 10);
				part.add(lable_name);
				
				PartText lable_intimate = new PartText("亲密度");
				lable_intimate.setPosition(620, 10);
				part.add(lable_intimate);
				
				lable_intimate.fontColor = 
					lable_name.fontColor =
					lable_top.fontColor  = 0xFFAA2F;
				
				PartWindow pw = new PartWindow();
				pw.setWindow(4661);
				pw.setPosition(13, 40);
				pw.setSize(740, 330);
				
				scroller_intimate.setPosition(0, 15);
				scroller_intimate.setSize(pw.getWidth(), pw.getHeight() - 30);
				pw.add(scroller_intimate);
				part.add(pw);
			}
			
			isInit = true;
		}
		setPositionCenter();
		if(Knight.getWidth() > getWidth() ||
				Knight.getHeight() > getHeight()) {
			return;
		}
		GameHandler.gameMapUi.setVisible(false);
	}
	
	/**
	 * Sends the request and marks it as asked for here; the reply handler reads and clears the
	 * flag.
	 */
	private void CM_SYNC_GET_RECOMMAND_ROLE() {
		LoversMessageHandler.CM_SYNC_GET_RECOMMAND_ROLE();
		isRequestRecommandRole = true;
	}
	
	/**
	 * Opens the window on the given tab, and any type outside 0 to 3, such as 7 or -1, falls back
	 * to tab 0. It calls super.show so the show(boolean) override does not also reset the tab.
	 */
	public void show(int type) {
		super.show(true);
		if(type >= SHOW_TYPE_基本信息 && type <= SHOW_TYPE_亲密排行) {
			tab_buttons.setSelectTab(type, true);
		} else {
			tab_buttons.setSelectTab(SHOW_TYPE_基本信息, true);
		}
	}
	
	/**
	 * Each opening through this overload resets the selection to tab 0, while hiding leaves the
	 * tab unchanged.
	 */
	public void show(boolean show) {
		super.show(show);
		if(show) {
			tab_buttons.setSelectTab(SHOW_TYPE_基本信息, true);
		}
	}
	
	/**
	 * Cooldown value from the last successful reply, handed to time_refresh each time a batch is
	 * shown.
	 */
	long refreshTime;
	/**
	 * Set by each invite reply. While true, invite buttons show a waiting notice instead of
	 * sending, until a later reply reads false.
	 */
	boolean isInvite;
	/**
	 * Reads a success flag. On success it reads a refresh time, a byte count and that many (id,
	 * name, level) records that replace list_InvitePlayers, then shows the first batch. On failure
	 * it reads a message and shows it centered. The reads must follow the message layout exactly.
	 */
	public void SM_SYNC_GET_RECOMMAND_ROLE(MessageInputStream mis) {
		// Captured before the flag is cleared, so a later reply is not mistaken for one requested
		// here.
		boolean isFlush = isRequestRecommandRole;
		isRequestRecommandRole = false;
		boolean isSuccess = mis.readBoolean();
		if(isSuccess) {
			refreshTime = mis.readLong();
			list_InvitePlayers.clear();
			// The count is a signed byte, so there are at most 127 records, and a negative value
			// makes the loop read none.
			byte count = mis.readByte();
			for(byte i = 0; i < count; i++) {
				long roleId = mis.readLong();
				String name = mis.readUTF();
				int level = mis.readInt();
				
				LovePlayer lp = new LovePlayer();
					lp.roleID = roleId;
					lp.roleName = name;
					lp.roleLevel = level;
				InvitePlayer ip = new InvitePlayer(lp, 95, 366, 555, 650);
				list_InvitePlayers.add(ip);
			}
			flushRecodmmandRole();
			// For a reply not requested here, the cooldown just set by flushRecodmmandRole is
			// cleared to 0 so the refresh button works at once; a requested refresh keeps its
			// cooldown.
			if(!isFlush) {
				time_refresh.change(0);
			}
		} else {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}
	
	/**
	 * Reply to an invite: true records that an invite is pending, and false shows the server's
	 * message and allows inviting again.
	 */
	public void SM_SYNC_REQUEST_ROLE(MessageInputStream mis) {
		isInvite = mis.readBoolean();
		if(!isInvite) {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}
	
	/**
	 * Replaces the scroller rows with up to PlayersLimit entries taken from the front of
	 * list_InvitePlayers. Taken entries are removed, so leftovers form the refresh button's next
	 * batch. Null entries are skipped but still count toward the limit, and the method ends by
	 * restarting the cooldown with refreshTime.
	 */
	private void flushRecodmmandRole() {
		scroller_invite.removeAll();
		int count = 0;
		while(!list_InvitePlayers.isEmpty() && count < PlayersLimit) {
			InvitePlayer lp = list_InvitePlayers.remove(0);
			if(lp != null) {
				scroller_invite.add(lp);
			}
			count++;
		}
		scroller_invite.setScrollType(1);
		scroller_invite.setRowCol(Integer.MAX_VALUE, 1, 0, PlayersLimit);
		time_refresh.change(refreshTime);
	}
	
	public void SM_Reation_Message_RelationGetOpSexList(MessageInputStream mis) {
		window_FriendList.SM_Reation_Message_RelationGetOpSexList(mis);
	}
	
	//--------------------------------------------------------------------
	// 显示部分
	//--------------------------------------------------------------------
	protected void paintComponent(Graphics g, int showx, int showy, int frame)  {
		// Background image 3045 is painted when it is loaded, and close releases it.
		Pngc bg = ResManager3.getPngc(3045);
		if(bg != null) {
			bg.paint(g, showx, showy, frame);
		} else {
			// Without the image, painting falls back to the base painting plus a rectangle filled
			// over the whole window; the title is drawn in both cases.
			super.paintComponent(g, showx, showy, frame);
			g.setColor(frame);
			g.fillRect(showx, showy, width, height);
		}
		Tools.drawWindowTitle(g, "情缘奇遇", showx + 20, showy + 22, 0); 
	}
	
	//--------------------------------------------------------------------
	// 响应事件部分
	//--------------------------------------------------------------------
	public void onTouchUp(Component c, MotionEvent e) {
		if(button_close == c) {
			show(false);
		} else if(button_myself_view == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
		} else if(button_myself_vow == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
		} else if(button_wooer_engagement == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
		} else if(button_myself_help == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
		} else if(buttons_mylove[button_mylove_结婚] == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
		} else if(buttons_mylove[button_mylove_约会] == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
		} else if(buttons_mylove[button_mylove_PK情敌] == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
		} else if(buttons_mylove[button_mylove_送礼] == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
		} else if(buttons_mylove[button_mylove_解除关系] == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
		} else if(buttons_mylove[button_mylove_满足愿望] == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
		} else if(buttons_tabButton[0] == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
			tab_buttons.setSelectTab(1);
		} else if(buttons_tabButton[1] == c) {
			// Each touch on tab 1 asks the server for fresh recommendations, without the cooldown
			// check that the refresh button uses.
			CM_SYNC_GET_RECOMMAND_ROLE();
		} else if(buttons_tabButton[2] == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
			tab_buttons.setSelectTab(1);
		} else if(buttons_tabButton[3] == c) {
			InfoDialog.addInfoShowCenter("系统即将开放，敬请期待");
			tab_buttons.setSelectTab(1);
		} else if(getFriend == c) {
			this.window_FriendList.show(true);
		} else if(flushGetPlayer == c) {
			// Works only once time_refresh reaches zero: an empty list asks the server, and
			// otherwise the next cached batch is shown locally.
			if(time_refresh.checkTimeIsZero()) {
				if(list_InvitePlayers.isEmpty()) {
					CM_SYNC_GET_RECOMMAND_ROLE();
				} else {
					flushRecodmmandRole();
				}
			} else {
				InfoDialog.addInfoShowCenter("请不要频繁刷新！");
			}
		} else {
			// Row buttons are not stored fields, so they are matched through the type of their
			// parent row and then by identity against that row's buttons.
			Component parent = c.getParent();
			if(parent instanceof LoverPlayerPart) {
				LoverPlayerPart lp = (LoverPlayerPart)parent;
				if(lp.button_head == c) {
					GameHandler.roleInfoMenu.show(
							lp.loverPlayer.roleID, 
							lp.loverPlayer.name);
				}
			} else if(parent instanceof InvitePlayer) {
				InvitePlayer ip = (InvitePlayer)parent;
				if(ip.button_player == c) {
					GameHandler.roleInfoMenu.show(ip.lovePlayer.roleID, ip.lovePlayer.roleName);
				} else if(ip.button_private == c) {
					GameHandler.chatWindow.show(ip.lovePlayer.roleID, ip.lovePlayer.roleName);
				} else if(ip.button_invite == c) {
					// Blocks another invite while the last reply reported a pending invite.
					if(!isInvite) {
						LoversMessageHandler.CM_SYNC_REQUEST_ROLE(ip.lovePlayer.roleID);
					} else {
						InfoDialog.addInfoShowCenter("已经邀请对方了，请耐心等待对方的回复！");
					}
				}
			} else if(parent instanceof CouplePart) {
				CouplePart cp = (CouplePart)parent;
				if(cp.button_Player_A == c) {
					GameHandler.roleInfoMenu.show(cp.weddingInfo.roleID_A, cp.weddingInfo.roleName_A);
				} else if(cp.button_Player_B == c) {
					GameHandler.roleInfoMenu.show(cp.weddingInfo.roleID_B, cp.weddingInfo.roleName_B);
				}
			} else if(parent instanceof RecomWooerElement) {
				RecomWooerElement rwe = (RecomWooerElement)parent;
				if(rwe.button_name == c) {
					GameHandler.roleInfoMenu.show(rwe.weddingInfo.roleID_A, rwe.weddingInfo.roleName_A);
				} else if(rwe.button_giveFlower == c) {
					Popularity.getPopularity.give(rwe.weddingInfo.roleID_A, true);
				} else if(rwe.button_woo == c) {
					InfoDialog.addInfoShowCenter("rwe.button_woo");
				}
			}
		}
		
	}
	
	/**
	 * Releases the background image used by paintComponent and always shows the map UI again, even
	 * when init left it visible.
	 */
	public void close() {
		ResManager3.releasePngc(3045);
		GameHandler.gameMapUi.setVisible(true);
	}
}
