/*
 * Full-screen chat panel that builds outgoing messages as font-tag markup in a shared buffer,
 * sends them to the server per channel, and formats incoming server messages into a colored
 * history filtered by a channel mask. Two pieces of state drive it: channel_selecttype is the
 * channel a message is spoken on, and channel_showtype is the bit mask of history shown;
 * setChannelShow, _channel, setPrivateRole and onClickYes are where they change. Taps arrive in
 * onTouchUp, which dispatches sends, backspace, popups and channel switches. The inner popups for
 * expressions, quick phrases and channel choice append to or act on the same editText, and the
 * edit view is redrawn from it afterwards. The UI is built once by _init, which the entry points
 * call first so server messages can be recorded before the window has ever been shown.
 */
package com.solnonia.chat;

import com.solnonia.InfoDialog;
import com.solnonia.friend.RelationButton;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.model.GTime;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicGMMessageHandler;
import com.solnonia.net.message.LogicItemMessageHandler;
import com.solnonia.sprite.OtherPlayerSpriteLogic;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Prompt;
import com.solnonia.tool.TabButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.OKDialog;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartTab;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.engine.util.PositionSize;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.KEditText;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.List;

//聊天主窗口 
public class ChatWindow extends Window implements KEditText, OKDialog.OKDialogListener {
	/**
	 * Index values of the channel buttons; 0 to 5 match the positions in buttons_Channel,
	 * saidToChannel and Channel_Names.
	 */
	public static final byte	CHANNEL_Index_ALL=0x0, CHANNEL_Index_World=1, CHANNEL_Index_districtChannel=2, CHANNEL_Index_Corps=3,
								CHANNEL_Index_Camps=4, CHANNEL_Index_Privately=5, CHANNEL_Index_BigSpeaker=6, CHANNEL_Index_System=7;

	public final static String	CHAT_TIP_CONNOT_NULL = "发送的文字不能为空！",
								CHAT_TIP_BAN_CHAT = "您已经被屏蔽发言！",
								CHAT_TIP_NO_USERNAME = "错误的用户名！";

	// channel masks used for showing chat history
	public static final int CHANNEL_TYPE_ALL = 0xffffffff, CHANNEL_TYPE_WORLD = 0x00000018//世界
						, CHANNEL_TYPE_LEGION = 0x00000028//军团 
						, CHANNEL_TYPE_CAMPS = 0x00000048//阵营 
						,CHANNEL_TYPE_districtChannel = 0x00000108//城镇
						, CHANNEL_TYPE_SYSTEM = 0x00000001, CHANNEL_TYPE_PRIVATE = 0x00000280;//系统消息
	
	// channel types used when speaking: 16 world, 256 town, 32 legion, 64 camps, 128 private,
	// 8 big speaker, 512 GM report
	private static final int[] saidToChannel = {
			CHANNEL_TYPE_ALL, 16, 256, 32, 64, 128 };
	/**
	 * Animation resources for the 25 expression icons, which ExpressionWindow lays out five per
	 * row.
	 */
	private static final int Expression_resID[] = { 62, 181, 294, 331, 237, 308, 281, 53, 436, 59, 155, 438, 195, 417, 125, 72, 361, 396, 371, 85, 68, 392, 415, 385, 136 };
	
	public static final String CHANNEL_HEAD_World = "eae900", CHANNEL_HEAD_districtChannel = "ffaa2f",
								CHANNEL_HEAD_Privately = "e900db", CHANNEL_HEAD_Corps = "00eced", CHANNEL_HEAD_Camps = "00aeef", CHANNEL_HEAD_BigSpeaker = "f561db", CHANNEL_HEAD_System= "d50503";
	
	
	public static final String CHANNEL_Name_World = "【世界】", CHANNEL_Name_districtChannel = "【城镇】",CHANNEL_Name_Privately = "【私聊】",
						CHANNEL_Name_Camps = "【阵营】", 
						CHANNEL_Name_Corps = "【军团】", CHANNEL_Name_BigSpeaker = "【大喇叭】", CHANNEL_Name_System= "【系统】";
	
	/**
	 * Maps a channel number to the bracketed name that heads each history line. Both 128 and 512
	 * read as private. Keys 1, 2 and 4, and any unknown key including -1, fall back to the system
	 * name.
	 */
	private static final ReadPreferenceIntMap<String>  Map_ChannelTypeName = new ReadPreferenceIntMap<String>() {
		{
			put(16, CHANNEL_Name_World);
			put(256, CHANNEL_Name_districtChannel);
			put(64, CHANNEL_Name_Camps);
			put(32, CHANNEL_Name_Corps);
			put(8, CHANNEL_Name_BigSpeaker);
			put(128, CHANNEL_Name_Privately);
			put(512, CHANNEL_Name_Privately);
			put(CHANNEL_TYPE_SYSTEM, CHANNEL_Name_System);
			put(4, CHANNEL_Name_System);
			put(2, CHANNEL_Name_System);
		}
		public String get(int key) {
			String str =  super.get(key);
			if (str == null) {
				str = CHANNEL_Name_System;
			}
			return str;
		}
	};
	/**
	 * Head color per channel as a hex string, used by FontXML and for the label color set in
	 * saidTo. Unknown keys fall back to the system color.
	 */
	private static final ReadPreferenceIntMap<String>  Map_ChannelHeadColor = new ReadPreferenceIntMap<String>() {
		{
			put(CHANNEL_TYPE_ALL, CHANNEL_HEAD_System);
			put(8, CHANNEL_HEAD_BigSpeaker);
			put(16, CHANNEL_HEAD_World);
			put(256, CHANNEL_HEAD_districtChannel);
			put(32, CHANNEL_HEAD_Corps);
			put(64, CHANNEL_HEAD_Camps);
			put(128, CHANNEL_HEAD_Privately);
			put(512, CHANNEL_HEAD_Privately);
			put(CHANNEL_TYPE_SYSTEM, CHANNEL_HEAD_System);
			put(4, CHANNEL_HEAD_System);
			put(2, CHANNEL_HEAD_System);
		}
		public String get(int key) {
			String str =  super.get(key);
			if (str == null) {
				str = CHANNEL_HEAD_System;
			}
			return str;
		}
	};
	/**
	 * Body text color per channel. Every entry and the fallback are white, so this map only
	 * provides a place to vary the color.
	 */
	private static final ReadPreferenceIntMap<String>  Map_ChannelTextColor = new ReadPreferenceIntMap<String>() {
		{
			put(CHANNEL_TYPE_ALL, "ffffff");
			put(8, "ffffff");
			put(16, "ffffff");
			put(256, "ffffff");
			put(32, "ffffff");
			put(64, "ffffff");
			put(128, "ffffff");
			put(512, "ffffff");
			put(CHANNEL_TYPE_SYSTEM, "ffffff");
			put(4, "ffffff");
			put(2, "ffffff");
		}
		public String get(int key) {
			String str =  super.get(key);
			if (str == null) {
				str = "ffffff";
			}
			return str;
		}
	};
	
	private static final String Channel_Names[] = {"全部", "世界", "城镇",
		"军团", "阵营", "私密", };

	/**
	 * Sentinel for roleid meaning no private target is chosen. Sending on channel 128 with it adds
	 * an error line to history instead of sending a request.
	 */
	public static final long roleid_no = -1;
	/**
	 * Countdowns passed to GTime.change: the GM cooldown after a successful report, the press
	 * length that turns backspace into clear-all, the world cooldown after sending, and the
	 * nearby/friend list refresh period.
	 */
	private static final int TIME_GMTime = 10;
	private static final int TIME_BackSpaceTime = 1;
	private static final int TIME_WorldTime = 3;
	private static final int FLUSH_NEARDY_TIME = 60;
	
	private static final String message_check = FontXML.FontXML("");
	
	/**
	 * Upper bound compared with chatEditView.getDocLength() before sending; longer input is
	 * refused with a prompt.
	 */
	public int MaxSendChars = 50;
	private final PartButton button_close = new PartButton();
	private PartButton isClearChat = new PartButton();
	private ChatDate chatView = new ChatDate();
	private ChatEditDoc chatEditView = new ChatEditDoc();
	private UseChat window_UseChat = new UseChat();
	private ChannelButton buttons_Channel[] = new ChannelButton[1 + 5];
	private PartButton button_bigSpeaker = new PartButton();
	private PartPngc buttons_sort = new PartPngc();
	private DefaultButton button_sendMsg = new DefaultButton();
	private PartButton button_selectExpression = new PartButton();
	private PartButton button_backSpace = new PartButton();
	private PartButton button_useChat = new PartButton();
	private PartText text_saidTo = new PartText();
	private final ExpressionWindow selectExpression = new ExpressionWindow();
	private String roleName = "";
	private long roleid = roleid_no;
	/**
	 * channel_showtype is the history mask handed to chatView; channel_selecttype is the channel a
	 * send goes to. They usually change together. The exceptions are show(boolean, int),
	 * onClickYes and SaidTo, which can widen the view to all while keeping the speaking channel.
	 */
	private int channel_showtype = CHANNEL_TYPE_ALL;
	private int channel_selecttype = 16;
	/**
	 * Speaking channel and label saved when the big speaker is armed. They are restored after one
	 * send or after a second tap on the big speaker.
	 */
	private int channel_selecttypeBak = channel_selecttype;
	private String chanelStringBak = "";
	/**
	 * editText holds the markup being typed, and every chatEditView.setTextDoc call redraws from
	 * it. chatTempBuilder is scratch space that addHistory itself clears, so callers turn it into
	 * a String before passing it in.
	 */
	private StringBuilder editText = new StringBuilder(512);
	private StringBuilder chatTempBuilder = new StringBuilder(512);
	/**
	 * Guards _init so the layout is built only once.
	 */
	private boolean first = true;
	private boolean isBanChat = false;
	
	private OKDialog dialog_BigSpeaker = new OKDialog();
	private OKDialog dialog_clearHistory = new OKDialog();
	private DefaultButton button_friend = new DefaultButton("好友");
	private PartScroller scroller_friend = new PartScroller();
	private DefaultButton button_nearby = new DefaultButton("附近");
	private DefaultButton button_GM = new DefaultButton("给GM留言");
	/**
	 * True when the next typed text must open its own white font tag, for example after an
	 * expression, an item link, or a backspace that removed a tag.
	 */
	private boolean isNewLabel;
	private PartScroller scroller_nearby = new PartScroller();
	private ButtonGroup group_friends = new ButtonGroup();
	private PartTab tab_friendList = new PartTab();
	private GTime time_flushPlay = new GTime();
	private GTime time_GMTime = new GTime();
	private GTime time_backSpaceTime = new GTime();
	private GTime time_worldChannel = new GTime();
	/**
	 * Component from the previous touch-up, set in the finally block of onTouchUp. Because of it,
	 * a second tap in a row on the GM button does not reset the GM channel.
	 */
	private Object sameSelect;
	/**
	 * Gold cost shown in the big speaker confirmation; it is set from outside.
	 */
	private long bigSpeakerPrice;
	/**
	 * Queued by init to select tab 0, the nearby list, when the sync event queue runs it.
	 */
	private final Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			tab_friendList.setSelectTab(0, true);
		}
	};
	private final SaidTo window_SaidTo = new SaidTo();
	
	public ChatWindow() {
		_init();
	}

	/**
	 * Called each time the window opens. The one-time build is skipped after its first run, the
	 * refresh countdown restarts, and the nearby tab is selected through the queued runnable.
	 */
	public void init() {
		_init();
		group_friends.removeAll();
		setPositionCenter();
		time_flushPlay.change(FLUSH_NEARDY_TIME);
		Knight.queueSynEvent(runnable);
	}

	private void _init() {
		if (first) {
			TabButton showPngcNameButton;
			ButtonGroup chatFunButtonGroup = new ButtonGroup();
			int i;
			for (i = 0; i < buttons_Channel.length; i++) {
				buttons_Channel[i] = new ChannelButton(saidToChannel[i], Channel_Names[i]);
				buttons_Channel[i].setButtonGroup(chatFunButtonGroup);
			}
			setTopFocus(true);
			setSize(Knight.getWidth(), Knight.getHeight());
			button_close.setSize(80, 80);
			button_close.setPosition(width - button_close.getWidth(), 0);
			add(button_close);
			buttons_Channel[0].setSelect(true);
			// 大喇叭
			button_bigSpeaker.setButton(2399, PartButton.SHOW_TYPE_ALTERNATELY);
			button_bigSpeaker.setPosition(20, height - button_bigSpeaker.getHeight() - 12);
			add(button_bigSpeaker);
			
			chatEditView.setFocus(true);
			chatEditView.setSize(width -  510, 55);
			chatEditView.setPosition(194
					, height - chatEditView.getHeight() - 14);
			add(chatEditView);
			
			buttons_sort.setPngc(2218);
			buttons_sort.setFocus(true);
			// The four buttons sit inside the strip image at fixed x offsets 0, 64, 130 and 196.
			// The strip is then placed 20 px from the right edge and 14 px above the bottom.
			button_backSpace.setPosition(0, 0);
			button_backSpace.setSize(63, 55);
			buttons_sort.add(button_backSpace);
			
			button_useChat.setPosition(64, 0);
			button_useChat.setSize(65, 55);
			buttons_sort.add(button_useChat);

			button_selectExpression.setPosition(130, 0);
			button_selectExpression.setSize(63, 55);
			buttons_sort.add(button_selectExpression);
			
			button_sendMsg.setPngc(-1, 3786);
			button_sendMsg.setPosition(196, -2);
			button_sendMsg.setSize(95, 55);
			buttons_sort.add(button_sendMsg);

			int chatx = width - buttons_sort.getWidth() - 20;
			int chaty = height - buttons_sort.getHeight() - 14;
			buttons_sort.setPosition(chatx, chaty);
			add(buttons_sort);

			// Starts out speaking on world, which matches the initial channel_selecttype of 16.
			saidTo(CHANNEL_Name_World);
			text_saidTo.setFocus(true);
			add(text_saidTo);
			chatView.setPosition(25, 100);
			chatView.setSize(width - 240, height - 210);
			add(chatView);

			button_nearby.setPosition(width - 200, 85);
			scroller_nearby.setPosition(width - 190, button_nearby.getY()
					+ button_nearby.getHeight() + 5);
			scroller_nearby.setSize(185, height - 250);
			// Nearby is added first, so it is tab 0, the tab the runnable selects. The friend
			// scroller is placed at the same position and the tab switches between the two.
			tab_friendList.addTab(button_nearby, scroller_nearby);

			button_friend.setPosition(width - 95, 85);
			scroller_friend.setPosition(scroller_nearby.getX(), scroller_nearby.getY());			
			scroller_friend.setSize(185, height - 250);
			tab_friendList.addTab(button_friend, scroller_friend);
			add(tab_friendList);
			
			button_GM.setPosition(width - 165, scroller_nearby.getY() + scroller_nearby.getHeight() + 5);
			add(button_GM);
			
			// Spacing is ww = (width - 140) / 6, and offset = max(ww - 160, 0) + 50. On a 1280 px
			// wide screen ww = 190 and offset = 80, so button i sits at x = 190·i + 80. On an 800
			// px screen ww = 110 and offset = 50.
			int ww = (width - 140) / buttons_Channel.length;
			int offset = ww - 160;
			if (offset < 0) {
				offset = 0;
			}
			offset += 50;
			for (i = 0; i < buttons_Channel.length; i++) {
				showPngcNameButton = buttons_Channel[i];
				showPngcNameButton.setPosition(ww * i + offset, 15);
				add(showPngcNameButton);
			} 
			
			isClearChat.setPosition(20, 24);
			
			// Opens with the all mask and every type shown.
			changeChannel(channel_showtype);
			chatView.setAllTypeShow(true);
			first = false;
		}
	}

	/**
	 * Left empty; the window already takes the full screen size in _init.
	 */
	@Override
	protected void setToFullScreen() {

	}
	
	/**
	 * When the refresh countdown reaches zero, the current tab is selected again so its list can
	 * be rebuilt, and the countdown restarts.
	 */
	protected void updateComponent(int frame) {
		super.updateComponent(frame);
		if (time_flushPlay.checkTimeIsZero()) {
			tab_friendList.setSelectTab(tab_friendList.getSelectTabIndex(), true);
			time_flushPlay.change(FLUSH_NEARDY_TIME);
		}
	}

	/**
	 * Fills the nearby list from scene sprites fetched with type 1, keeping only other players.
	 * The list is rebuilt from scratch each time as one column with unlimited rows.
	 */
	private void setNearbyPlayer() {
		List<Sprite> list = new ArrayList<Sprite>();
        GameHandler.scene.getSprites(list, (byte) 1);
		// 处理附近人物列表
        scroller_nearby.removeAll();
        for (Sprite s : list) {
        	if (s instanceof OtherPlayerSpriteLogic == false) {
        		continue;
        	}
        	OtherPlayerSpriteLogic r = (OtherPlayerSpriteLogic)s;
			addFriend(false, r.getEntityKey().getId(), r.name);
		}
		scroller_nearby.setScrollType(1);
		scroller_nearby.setRowCol(Integer.MAX_VALUE, 1, 0, 10);
	}
	
	// 设置好友列表
	public void setFriends(List<RelationButton> list) {
		// Rebuilds the friend list from the relation buttons, in the same way setNearbyPlayer
		// builds the nearby list.
		scroller_friend.removeAll();
		for (RelationButton r : list) {
			addFriend(true, r.getFriendRole().roleId, r.getFriendRole().roleName);
		}
		scroller_friend.setScrollType(1);
		scroller_friend.setRowCol(Integer.MAX_VALUE, 1, 0, 10);
	}

	/**
	 * Each row is a Player entry sized to its scroller's width. Tapping one opens the role menu in
	 * onTouchUp.
	 */
	private void addFriend(boolean isFriend, long roleID, String roleName) {
		Player pt = new Player(roleName, roleID);
		if (isFriend) {
			pt.setSize(scroller_friend.getWidth(), pt.getHeight());
			scroller_friend.add(pt);
		} else {
			pt.setSize(scroller_nearby.getWidth(), pt.getHeight());
			scroller_nearby.add(pt);
		}
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		// Dims the whole screen at alpha 200, then draws the top bar (80 px), the bottom bar (86
		// px) and a 4 px divider 210 px from the right between them. It also draws the close icon
		// and the black box at x + 85, 100 px wide, behind the said-to label, whose center saidTo
		// places at x 134.
		super.paintComponent(g, showx, showy, frame);
		g.setColor(0);
		g.setAlpha(200);
		g.fillRect(0.0F, 0.0F, Knight.getWidth(), Knight.getHeight());
		g.setColor(0x3E2E23);
		g.fillRect(0.0F, 0.0F, Knight.getWidth(), 80);
		g.fillRect(0.0F, height - 86, Knight.getWidth(), 86);
		
		int friendx = width + showx - 210;
		int friendy = showy + 80;
		int friendw = 4;
		int friendh = height - 86 - 80;
		g.fillRect(friendx, friendy, friendw, friendh);

		g.setAlpha(255);
		
		Pngc close = ResManager3.getPngc(4744);
		if (close != null) {
			close.paint(g, width + showx - close.getWidth() - 2, showy + 2, 0);
		}
		
		//给自己说话 框
		int chatEditX = showx + 85;
		int chatEditY = showy + chatEditView.getY();
		int chatEditW = 100;
		int chatEditH = chatEditView.getHeight();
		
		g.setColor(0x000000);
		g.fillRect(chatEditX, chatEditY, chatEditW, chatEditH);
		g.setColor(0x7D6159);
		g.drawRect(chatEditX, chatEditY, chatEditW, chatEditH);
		
		g.setAlpha(255);
	}

	/**
	 * Sets a private chat target: speaks on 128, shows the private mask, selects the private
	 * channel button and labels the box with 对 plus the name.
	 */
	public void setPrivateRole(long roleid, String roleName) {
		this.roleid = roleid;
		this.roleName = roleName;
		channel_selecttype = 128;
		channel_showtype = CHANNEL_TYPE_PRIVATE;
		chatView.setAllTypeShow(false);
		changeChannel(channel_showtype);
		buttons_Channel[5].setSelect(true);
		setPrivateChatName();
	}
	
	public void show(boolean isAllTypeShow, int channelType) {
		// setChannelShow(channelType) sets the speaking channel first. With isAllTypeShow set, the
		// view is then widened to all, so show(true, 16) speaks on world but displays every
		// channel.
		show(true);
		setChannelShow(channelType);
		if (isAllTypeShow == false) {
			for (int i = 0; i < buttons_Channel.length; i++) {
				ChannelButton cb = buttons_Channel[i];
				if (channelType == cb.Channel) {
					cb.setSelect(true);
					break;
				}
			}
		} else {
			setChannelShow(CHANNEL_TYPE_ALL);
			buttons_Channel[0].setSelect(true);
		}
	}
	
	// 显示此窗口
	public void show(long privateRoleID, String roleName) {
		// The private target is applied only if show(true) left the window visible.
		show(true);
		if (isVisible()) {
			setPrivateRole(privateRoleID, roleName);
		}
	}
	
	/**
	 * The label is 对 plus the name, shortened until it is narrower than 94 px. Each pass keeps the
	 * first i characters and appends "...", with i dropping by one per pass. A name that never
	 * fits leaves only "...". An empty name clears the label.
	 */
	private void setPrivateChatName() {
		if (roleName.length() != 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("对").append(roleName);
			int width = Font.getDefaultFont().stringWidth(sb.toString());
			if (width>=94) {
				for (int i =sb.length()-1; i >=0; i--) {
					sb.setLength(i);
					sb.append("...");
					if (Font.getDefaultFont().stringWidth(sb.toString())<94) {
						break;
					}
				}
			}
			saidTo(sb.toString());
		} else {
			saidTo("");
		}
	}
	
	/**
	 * An empty text becomes six spaces so the label keeps a tappable width. Private uses -1 as its
	 * color; other channels parse their head color from hex, with -1 as the fallback. The label is
	 * then centered on x 134 and y height - 43.
	 */
	private void saidTo(String str) {
		if (str.length() == 0) {
			text_saidTo.setText("      ");
		} else {
			text_saidTo.setText(str);
		}
		if (channel_selecttype == 128) {
			text_saidTo.fontColor = -1;
		} else {
			text_saidTo.fontColor = Utils.stringToInt16(Map_ChannelHeadColor.get(channel_selecttype), -1); 
		}
		text_saidTo.setPosition(134 - text_saidTo.getWidth()/2, height - 43 - text_saidTo.getHeight()/2);
	}
	
	public void close() {
		group_friends.removeAll();
		LogicItemMessageHandler.mInstance.clearItemInfo();
		GameHandler.gameMapUi.setVisible(true);
	}
	
	/**
	 * Wraps the channel name in the head color and the message in the text color, stores the
	 * result in chatView and in the map's chat icon, and returns the markup. For example, type 16
	 * yields 【世界】 in eae900 followed by the white message. An empty message is not recorded and is
	 * returned unchanged. _init runs first so the chat view exists even if the window was never
	 * opened.
	 */
	public String addHistory(int type, String message){
		if (message.length() != 0) {
			_init();
			chatTempBuilder.setLength(0);
			FontXML.FontXML(chatTempBuilder, 
											Map_ChannelTypeName.get(type),  
											Map_ChannelHeadColor.get(type));
			FontXML.FontXML(chatTempBuilder, message, Map_ChannelTextColor.get(type));
			final String result = chatTempBuilder.toString();
			chatView.addChatText(type, result);
			GameHandler.gameMapUi.chatIcon.addchatInfo(result);
			message = result;
		}
		return message;
	}

	/**
	 * Sends one message unless the player is banned. Private needs a target; without one, a local
	 * error line is added with no request. Every other channel is sent without a target, and world
	 * also restarts its cooldown.
	 */
	public void CM_Role_MessageChannel (int channel, String xml) {
		if (isBanChat == false) {
			if (channel == 128) {
				if (roleid == roleid_no) {
					addHistory(128, FontXML.FontXML(CHAT_TIP_NO_USERNAME, "ffffff"));
				} else {
					LogicServerMessHandler.CM_Role_MessageChannel (channel, xml, true, roleid);
				}
			} else {
				LogicServerMessHandler.CM_Role_MessageChannel (channel, xml, false, 0);
				switch (channel) {
				case 16:
					time_worldChannel.change(TIME_WorldTime);
					break;
				}
			}
		} else {
			InfoDialog.addInfoShowCenter(CHAT_TIP_BAN_CHAT);
		}
	}

	/**
	 * Reads a count byte, then for each message its channel as an int, the sender markup and the
	 * text markup. A non-empty sender gets a colored "：" after it. Channels 4 and 8 are also
	 * passed to GameHandler.movePromptWindow, and 128 starts the chat icon animation.
	 */
	public void SM_Role_MessageChannel (MessageInputStream mis) {
		_init();
		byte megNum = mis.readByte();
		for (int i = 0; i < megNum; i++) {
			int chatType = mis.readInt();
			String sendNameXML = mis.readUTF();
			String chatXML= mis.readUTF();
			chatTempBuilder.setLength(0); 
			if (sendNameXML.length() != 0) {
				chatTempBuilder.append(sendNameXML);
				FontXML.FontXML(chatTempBuilder, "：", Map_ChannelTextColor.get(chatType));
			}
			chatTempBuilder.append(chatXML);
			String result = addHistory(chatType, chatTempBuilder.toString());
			switch (chatType) {
			case 4:
			case 8:
				GameHandler.movePromptWindow.addInfo(result);
				break;
			case 128:
				GameHandler.gameMapUi.chatIcon.setShowAnimation(true);
				break;
			}
		}
	}
	
	//GM回复
	public void SM_SYNC_GM_REPORT(MessageInputStream mis) {
		// A true result adds a thank-you line on 512 and starts the GM cooldown, which blocks both
		// the GM button and GM sends until it reaches zero.
		_init();
		boolean result = mis.readBoolean();
		if (result) {
			addHistory(512, "感谢您的热情参与，我们将尽快处理您提出的宝贵意见！");
			time_GMTime.change(TIME_GMTime);
		}
	}
	
	public void setIsBanChat(boolean isBanChat) {
		this.isBanChat = isBanChat;
	}
	
	private void changeChannel(int type) {
		chatView.setChatType(type);
	}
	
	/**
	 * Starts the backspace countdown on press. onTouchUp checks whether it has reached zero to
	 * choose between clearing everything and deleting one piece.
	 */
	public void onTouchDown(Component c, MotionEvent e) {
		if (button_backSpace == c) {
			time_backSpaceTime.change(TIME_BackSpaceTime);
		}
	}
	
	public void onTouchUp(Component c, MotionEvent e) {
		// Dispatches on the identity of the touched component; after the branch chain, ChatText
		// and Player taps open item info or the role menu. The finally block records the component
		// even when a send branch returns early.
		try {
			if (button_close == c) {
				show(false);
			} else if (text_saidTo == c) {
				window_SaidTo.show(true);
			} else if (isClearChat == c) {
				dialog_clearHistory.show("清除记录", "是否清除所有记录？", this);
			} else if (button_GM == c) {
				if (time_GMTime.checkTimeIsZero()) {
					if (sameSelect != c) {
						setChannelShow(512);
					}
				} else {
					InfoDialog.addInfoShowCenter("请耐心等待！");
				}
			} else if (button_friend == c) {
				GameHandler.friendMainWindow.showFriendsWindow.getFriends((byte) 1);
				time_flushPlay.change(FLUSH_NEARDY_TIME);
			} else if (button_nearby == c) {
				setNearbyPlayer();
				time_flushPlay.change(FLUSH_NEARDY_TIME);
			} else if (button_sendMsg == c) {
				// The length is taken from the edit view's document; an empty document sends
				// nothing.
				int limitLength = chatEditView.getDocLength();
				if (limitLength == 0) {
					return;
				} else if (limitLength > MaxSendChars){
					InfoDialog.addInfoShowCenter("超出字符最大限制！");
					return;
				}
				// 点击发送时只输入显示的是自己说话时发送自己的文字
				if ((channel_selecttype == 128 || channel_selecttype == 512)
						&& (roleid != roleid_no || channel_selecttype == 512)) {
					chatTempBuilder.setLength(0);
					FontXML.FontXML(chatTempBuilder, "你对", "ffffff");
					FontXML.FontRoleNameXML(chatTempBuilder, roleName, "ffffff", roleid);
					FontXML.FontXML(chatTempBuilder, "说：", "ffffff");
					chatTempBuilder.append(editText);
					addHistory(channel_selecttype, chatTempBuilder.toString());
				}
				String sendValue = editText.toString();
				
				// GM reports send the unformatted, trimmed text and need at least 10 characters.
				// They are refused while the GM cooldown is running.
				if (channel_selecttype == 512) {
					if (time_GMTime.checkTimeIsZero()) {
						String msg = chatEditView.UnFormat().trim();
						if (msg.length() < 10) {
							InfoDialog.addInfoShowCenter("您输入的字数太少或内容无效，请重新输入！");
						} else {
							LogicGMMessageHandler.instance.CM_SYNC_GM_REPORT(msg);
						}
					} else {
						InfoDialog.addInfoShowCenter("请耐心等待！");
					}
				} else {
					// A private message to the player's own role id is refused locally.
					if (roleid == Role.getNowRole().roleId && channel_selecttype == 128) {
						InfoDialog.addInfoShowCenter("不能对自己说话！");
					} else {
						CM_Role_MessageChannel(channel_selecttype, sendValue);
					}
				}
				// A big speaker message is one-shot: after it, the saved channel and label come
				// back.
				if (channel_selecttype == 8) {
					channel_selecttype = channel_selecttypeBak;
					saidTo(chanelStringBak);
				}
				// Every send that got past the length checks clears the input, whatever the
				// outcome.
				button_bigSpeaker.setSelect(false);
				editText.setLength(0);
				chatEditView.removeAll();
				chatEditView.setTextDoc("");
			} else if (button_selectExpression == c) {
				selectExpression.show(true);
			} else if (chatEditView == c) {
				Platform.showInput(this);
			} else if (button_backSpace == c) {
				// held down long enough: clear the whole text
				if (time_backSpaceTime.checkTimeIsZero()) {
					editText.setLength(0);
				} else {
					int length = editText.length();
					if (length > 0) {
						boolean isItem = false;
						// If the last component is a ChatText with a role id, it is a link and
						// must be removed whole.
						int lastComponentIndex = chatEditView.getComponentCount() - 1;
						Component editEnum = null;
						if (lastComponentIndex >= 0) {
							editEnum = chatEditView.getComponent(lastComponentIndex);
						}
						if (editEnum instanceof ChatText) {
							ChatText pt = (ChatText) editEnum;
							if (pt.roleID != -1) {
								isItem = true;
							}
						}
						// A '>' at the end, or one just before a trailing ']' from addItemInfo,
						// also marks a tag end. For example, text ending in </font> is cut back to
						// that tag's '<'. Removing a tag sets isNewLabel so the next typed text
						// opens a fresh font tag.
						int lastIndex = length - 1;
						int lastIndexOf  = editText.lastIndexOf(">");
						// remove the whole last tag, otherwise just the last character
						if (isItem || lastIndexOf == lastIndex || lastIndexOf == lastIndex - 1) {
							lastIndexOf = editText.lastIndexOf("<");
							if (lastIndexOf >= 0) {
								editText.setLength(lastIndexOf);
							} else {
								editText.setLength(0);
							}
							isNewLabel = true;
						} else {
							editText.setLength(lastIndex);
						}
					}
				}
				chatEditView.setTextDoc(editText.toString());
			}else if (button_useChat == c){
				//快速说
				window_UseChat.show(true);
			} else if (buttons_Channel[0] == c) {
				setChannelShow(CHANNEL_TYPE_ALL);
			} else if (buttons_Channel[1] == c) {
				setChannelShow(16);
			} else if (buttons_Channel[2] == c) {
				setChannelShow(256);
			} else if (buttons_Channel[3] == c) {
				setChannelShow(32);
			} else if (buttons_Channel[4] == c) {
				setChannelShow(64);
			} else if (buttons_Channel[5] == c) {
				setChannelShow(128);
			} else if (button_bigSpeaker == c) {
				setChannelShow(8);
			}
			
			// The class match is exact, so subclasses of ChatText or Player are not handled here.
			// A non-zero templetID marks an item link, and a non-zero itemID means the item came
			// from a pack, as set in addItemInfo. Any other ChatText opens the role menu unless it
			// has no role or is the player's own.
			Class cln = c.getClass();
			if (cln == ChatText.class) {
				ChatText pt = (ChatText) c;
				if (pt.templetID != 0) {
					 long roleid = pt.roleID;
					 int templetid = pt.templetID;
					 long itemid = pt.itemID;
					 ItemsPane.lookItemInfoWindow.setItemInfo(roleid, itemid != 0, templetid, itemid);
				} else {
					long roleid = pt.roleID;
					if (roleid != -1 && roleid != Role.getNowRole().roleId) {
						GameHandler.roleInfoMenu.show(roleid, pt.roleName);
					}
				}
			} else if (cln == Player.class) {
				Player pt = (Player) c;
				GameHandler.roleInfoMenu.show(pt.roleID, pt.getText());
			}
		} finally {
			sameSelect = c;
		}
	}
	
	private void setChannelShow(int channelType) {
		// Leaving the GM channel first resets the target and label and returns the speaking
		// channel to world. Every path ends by clearing the input and applying channel_showtype.
		if (channel_selecttype == 512 && channelType != 512) {
			roleid = roleid_no;
			roleName = "";
			channel_showtype = CHANNEL_TYPE_ALL;
			channel_selecttype = 16;
			chatView.setAllTypeShow(true);
			saidTo(CHANNEL_Name_World);
		}
		switch (channelType) {
		// Switching to all keeps the speaking channel, except that a private channel with no name
		// falls back to world.
		case CHANNEL_TYPE_ALL:
			channel_showtype = CHANNEL_TYPE_ALL;
			chatView.setAllTypeShow(true);
			if (channel_selecttype == 128) {
				if (roleName == null || roleName.length() == 0) {
					channel_selecttype = 16;
					saidTo(CHANNEL_Name_World);
					button_bigSpeaker.setSelect(false);
				}
			}
			break;
		case 16:
			_channel(channelType, CHANNEL_TYPE_WORLD);
			break;
		case 256:
			_channel(channelType, CHANNEL_TYPE_districtChannel);
			break;
		case 32:
			_channel(channelType, CHANNEL_TYPE_LEGION);
			break;
		case 64:
			_channel(channelType, CHANNEL_TYPE_CAMPS);
			break;
		// Private keeps the current target. If roleName is empty, the label becomes blank.
		case 128:
			editText.setLength(0);
			channel_selecttype = 128;
			channel_showtype = CHANNEL_TYPE_PRIVATE;
			setPrivateChatName();
			button_bigSpeaker.setSelect(false);
			chatView.setAllTypeShow(false);
			break;
		// The first tap asks for confirmation and shows the price, and onClickYes then arms the
		// big speaker. A tap while it is armed disarms it.
		case 8:
			editText.setLength(0);
			if (channel_selecttype != 8) {
				dialog_BigSpeaker.show("大喇叭", "在背包中的大喇叭不足的情况下，将会直接扣除" + bigSpeakerPrice + "金币，是否继续？", this);
			} else {
				channel_selecttype = channel_selecttypeBak;
				saidTo(chanelStringBak);
				button_bigSpeaker.setSelect(false);
			}
			break;
		// Reuses setPrivateRole for the "GM" label and view, then overrides the speaking channel
		// from 128 to 512 with no target role.
		case 512:
			setPrivateRole(roleid_no, "GM");
			addHistory(512, "您的热情参与就是我们的动力，提交bug和建议可以参与幸运抽奖！");
			editText.setLength(0);
			channel_selecttype = 512;
			channel_showtype = CHANNEL_TYPE_PRIVATE;
			button_bigSpeaker.setSelect(false);
			chatView.setAllTypeShow(false);
			break;
		}
		chatEditView.removeAll();
		chatEditView.setTextDoc("");
		changeChannel(channel_showtype);
	}

	public long getBigSpeakerPrice() {
		return bigSpeakerPrice;
	}

	public void setBigSpeakerPrice(long bigSpeakerPrice) {
		this.bigSpeakerPrice = bigSpeakerPrice;
	}

	/**
	 * Shared setup for world, town, legion and camps: sets the speaking channel, its show mask and
	 * its bracketed name as the label.
	 */
	private void _channel(int channelType, int showType) {
		editText.setLength(0);
		channel_selecttype = channelType;
		channel_showtype = showType;
		saidTo(Map_ChannelTypeName.get(channelType));
		button_bigSpeaker.setSelect(false);
		chatView.setAllTypeShow(false);
	}
	
	public String getValue() {
		return "";
	}
	/**
	 * Receives text from Platform.showInput. '<' and '>' are replaced by their full-width forms so
	 * typed text is not read as markup. If editText holds no tag yet, or a link or expression was
	 * just added, the text is wrapped in a white font tag; otherwise it is appended raw.
	 */
	public void notityInputValue(String getValue) {
		if (getValue != null) {
			if (getValue.length() != 0) {
				getValue = getValue.replace('<', '＜');
				getValue = getValue.replace('>', '＞');
				if (isNewLabel == false) {
					isNewLabel = editText.indexOf("<")<0;
				}
				if(channel_selecttype==8){
					if (isNewLabel) {
						editText.append(FontXML.FontXML(getValue, "ffffff"));
						isNewLabel = false;
					} else {
						editText.append(getValue);
					}
				}else{
					if (isNewLabel) {
						editText.append(FontXML.FontXML(getValue, "ffffff"));
						isNewLabel = false;
					} else {
						editText.append(getValue);
					}
				}
			
				chatEditView.setTextDoc(editText.toString());
			}
		}
	}
	
	public void addRoleInfo(String name, long roleID) {
		isNewLabel = true;
	}
	
	/**
	 * Turns a font-tagged item name into a link. For the name <font color=ffffff>Sword</font>,
	 * lastIndex is 5 and dayuIndex is 19. '[' is inserted at 19 first, which leaves index 5 valid;
	 * then the role, templet and item attributes go in right after <font. Finally ']' is appended
	 * after the closing tag. Items outside the pack get itemID 0.
	 */
	public void addItemInfo(String name, long roleID, boolean isInPack, int templetID, long itemID) {
		long realItemID = isInPack ? itemID : 0; 
		chatTempBuilder.setLength(0);
		String newAtt = " line=default roleID=" + roleID + " templetID="
				+ templetID + " itemID=" + realItemID;
		chatTempBuilder.append(name);
		String find = "<font";
		int lastIndex = chatTempBuilder.indexOf(find) + find.length();
		int dayuIndex = chatTempBuilder.indexOf(">", lastIndex) + 1;
		chatTempBuilder.insert(dayuIndex, '[');
		chatTempBuilder.insert(lastIndex, newAtt);
		editText.append(chatTempBuilder);
		editText.append(']');
		chatEditView.setTextDoc(editText.toString());
		isNewLabel = true;
	}
	
	/**
	 * Empties the history and the input view.
	 */
	public void clear() {
		chatView.clear();
		chatEditView.removeAll();
	}

	@Override
	public void onClickYes(OKDialog dialog) {
		if (dialog == dialog_BigSpeaker) {
			if (channel_selecttype == 128) {
				channel_selecttypeBak = channel_selecttype;
				chanelStringBak = text_saidTo.getText();
				channel_selecttype = 8;
				saidTo(CHANNEL_Name_BigSpeaker);
				channel_showtype = CHANNEL_TYPE_ALL;
				chatView.setAllTypeShow(true);
				buttons_Channel[0].setSelect(true);
			} else {
				channel_selecttypeBak = channel_selecttype;
				chanelStringBak = text_saidTo.getText();
				channel_selecttype = 8;
				saidTo(CHANNEL_Name_BigSpeaker);
			}
			button_bigSpeaker.setSelect(true);
		} else if (dialog_clearHistory == dialog) {
			chatView.clear();
		}
	}

	@Override
	public void onClickNo(OKDialog dialog) {
		button_bigSpeaker.setSelect(false);
	}

	@Override
	public void onClickCancle(OKDialog dialog) {
		button_bigSpeaker.setSelect(false);
	}
	
	/**
	 * Grid of 25 expressions built on the first init, in 70 px cells five per row, with the window
	 * 65 px larger than the grid. Each init centers the window, then moves it right by a third of
	 * its x.
	 */
	private class ExpressionWindow extends SkinWindow {

		private boolean isInit;
		
		@Override
		public void close() {
			
		}

		@Override
		public void init() {
			if (isInit == false) {
				Part partScroller = new Part();
				for (int i = 0; i < Expression_resID.length; i++) {
					int resID = Expression_resID[i];
					ExpressionAni ani = new ExpressionAni();
					ani.setAniOfLeftTop(resID);
					ani.setSize(70, 70);
					ani.setPosition(ani.getWidth() * (i % 5),
							ani.getWidth() * (i / 5));
					partScroller.add(ani);
				}
				Tools.resetMaxSize(partScroller);
				partScroller.setPosition(35, 35);
				this.add(partScroller);
				setSize(partScroller.getWidth() + 65, partScroller.getHeight()
						+ 65);
				isInit = true;
			}
			setPositionCenter();
			setPosition(x + x/3, y);
		}
		
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			if (c instanceof ExpressionAni) {
				ExpressionAni p = (ExpressionAni) c;
				FontXML.AniXML(editText, p.getAniID(), p.getNativeWidth(), p.getNativeHeight());
				isNewLabel = true;
			}
			if (c != this) {
				show(false);
			}
			chatEditView.setTextDoc(editText.toString());
		}
		
	}

	/**
	 * Centers an animation in its cell using the animation's largest frame box. For example, a 70
	 * px cell with a 40 px wide frame draws 15 px in. The same box size is what gets written into
	 * the expression tag.
	 */
	private static class ExpressionAni extends PartAni {
		
		PositionSize positionSize;

		@Override
		public void setAniOfLeftTop(int resID) {
			super.setAniOfLeftTop(resID);
			positionSize = getAnimation().getMaxPositionSize();
		}

		@Override
		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			super.paintComponent(g, showx 
					+ (width - positionSize.width)/2, 
					showy + (height - positionSize.height)/2, frame);
		}

		int getNativeWidth() {
			return positionSize.width;
		}
		
		int getNativeHeight() {
			return positionSize.height;
		}

	}
	
	/**
	 * List of Prompt.USE_CHATS phrases in one column, as wide as the widest phrase, built on the
	 * first init. Tapping a phrase appends it in a white font tag and closes the list.
	 */
	private class UseChat extends SkinWindow {

		private boolean isInit;
		private PartScroller scorller_useChat = new PartScroller();
		
		@Override
		public void close() {
			
		}

		@Override
		public void init() {
			if (isInit == false) {
				scorller_useChat.setPosition(25, 25);
				
				int maxWidth = 0;
				for (int i = 0; i < Prompt.USE_CHATS.length; i++) {
					String string = Prompt.USE_CHATS[i];
					PartText partText = new PartText(string);
					partText.setFocus(true);
					scorller_useChat.add(partText);
					maxWidth = Math.max(maxWidth, partText.getWidth());
				}
				scorller_useChat.setSize(maxWidth, 325);
				setSize(maxWidth + 50, 375);
				scorller_useChat.setScrollType(1);
				scorller_useChat.setRowCol(Integer.MAX_VALUE, 1, 0, 20);
				this.add(scorller_useChat);
				
				isInit = true;
			}
			setPositionCenter();
		}
		
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			if (c instanceof PartText) {
				PartText partText = (PartText) c;
				FontXML.FontXML(editText, partText.getText(), "ffffff");
				chatEditView.setTextDoc(editText.toString());
				this.show(false);
			}
		}
	}
	
	/**
	 * Channel type paired with a display name. Equality and hash use only type, so two instances
	 * with the same type but different names are equal.
	 */
	private static final class ChatType {
		
		public final int type;
		public final String Name;
		
		private ChatType(int type, String Name) {
			this.type = type;
			this.Name = Name;
		}

		@Override
		public int hashCode() {
			return type;
		}
		
		@Override
		public boolean equals(Object obj) {
			boolean z= true;
			if (obj==this) {
				
			}else if (obj instanceof ChatType) {
				ChatType c = (ChatType)obj;
				z&=type == c.type;
			}else {
				z=false;
			}
			return z;
		}
		
		@Override
		public String toString() {
			return "ChatType:type="+type +" Name="+Name;
		}
		
	}

	/**
	 * Popup listing the five speaking channels, entries 1 to 5 of saidToChannel, each in its head
	 * color, with rows spaced by text height plus 20.
	 */
	private class SaidTo extends SkinWindow {
		
		private boolean isInit;

		@Override
		public void init() {
			if (isInit == false) {
				width = 100;
				for (int i = 0; i < saidToChannel.length - 1; i++) {
					int channel = saidToChannel[i + 1];
					PartText pt = new PartText(Map_ChannelTypeName.get(channel), 18);
					pt.fontColor = Utils.stringToInt16(Map_ChannelHeadColor.get(channel), -1); 
					pt.setPosition(( width - pt.getWidth())/2, 
							(pt.getHeight() + 20) * i + 20);
					pt.setFocus(true);
					this.add(pt);
				}
				Tools.resetMaxHeight(this);
				setSize(width, height + 20);
				isInit = true;
			}
			// These coordinates match the box drawn by paintComponent, so the popup's bottom edge
			// rests on the box's top.
			int chatEditX = ChatWindow.this.getX() + 85;
			int chatEditY = ChatWindow.this.getY() + ChatWindow.this.chatEditView.getY();
			window_SaidTo.setPosition(chatEditX, chatEditY - height);
		}

		@Override
		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {
			g.setColor(0x000000);
			g.fillRect(showx, showy, width, height);
			g.setColor(0x7D6159);
			g.drawRoundRect(showx, showy, width, height, 10, 10);
		}
		
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			for (int i = 0; i < getComponentCount(); i++) {
				Component ec = getComponent(i);
				if (ec == c) {
					int channel = saidToChannel[i + 1];
					setChannelShow(channel);
					if (buttons_Channel[0].isSelect()) {
						setChannelShow(CHANNEL_TYPE_ALL);
					} else {
						ChannelButton cb = buttons_Channel[i + 1];
						if (channel == cb.Channel) {
							cb.setSelect(true);
						}
					}
					show(false);
				}
			}
		}
		
	}

}
