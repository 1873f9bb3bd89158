/*
 * Runs the game's front screens, from first launch up to entering a game server. A single `state`
 * value decides what `paintComponent` draws and which handler `onTouchEvent` calls. Negative
 * states are startup phases: `run` loads packaged resources and connects to the platform, then
 * `SM_RETURN_SERVER_LIST_Login` compares versions and may queue downloads before moving on to
 * `STATE_READ_RES` and the logo. Non-negative states are interactive panels, each entered through
 * a `setStateTo...` method that calls `clearOtherUI` first, swaps in a new `pane` and reconfigures
 * the shared window-level buttons. Cross-screen data lives in `PublicData`, and static fields keep
 * what the server list reports.
 */
package com.solnonia.loginui;

import android.graphics.Bitmap;

import com.solnonia.ChannelConfig;
import com.solnonia.ChannelLogic;
import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.message.NetHandler;
import com.solnonia.model.GTime;
import com.solnonia.net.PlatformMsgHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.ColorChannelsEffect;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.MapInfo;
import com.cyvolia.channel.ChannelManager;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.file.KResAddTaskReturn;
import com.cyvolia.kvm.engine.file.KResSystem;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.PlatformMessage;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.kvm.platform.ResourceLoader;
import com.cyvolia.util.FontXML;
import com.cyvolia.util.PartnerChannel;

/**
 * A `Window` that is also a `Runnable`: its `run` step is handed to `Knight.queueEvent` or
 * `Knight.queueSynEvent` instead of being called directly, and each pass does the work for the
 * current startup state.
 */
public class LoginWindow extends Window implements Runnable 
{
	/**
	 * Startup phases are negative. `onTouchEvent` ignores touches while `state` is below zero, and
	 * `paintStart` handles their drawing.
	 */
	public static final byte STATE_READ_APK_RES	=-1;
	public static final byte STATE_SHOW_LOGO	=-2;
	public static final byte STATE_COPY_RES		=-3;
	public static final byte STATE_CONN_PLATFORM=-4;
	public static final byte STATE_DOWN_APP		=-5;
	public static final byte STATE_DOWN_RES		=-6;
	public static final byte STATE_READ_RES		=-7;
	public static final byte STATE_FREE_DOWN_RES=-8;
	public static final byte STATE_SHOW_SERVER  =-9;
	public static final byte STATE_LOGIN		=0;
	public static final byte STATE_REGISTER		=1;
	public static final byte STATE_USER_REGISTER=2;
	public static final byte STATE_FIND_PASS	=3;
	public static final byte STATE_BIND			=4;
	public static final byte STATE_UPDATE_PASS	=5;
	public static final byte STATE_SERVER_LIST	=6;
	public static final byte STATE_SERVER_LIST_SHOW=66;//服务器列表显示
	public static final byte STATE_SELECT_ROLE	=7;
	public static final byte STATE_CREATE_ROLE	=8;
	public static final byte STATE_ACCOUNT_MANAGER=9;
	public static final byte STATE_CHENGE_PASSWORD=10;
	public static final byte STATE_RESET_PASSWORD=11;
	public static final byte STATE_HOLD_PASSWORD=12;
	public static final byte STATE_SET_OPRATION	=13;
	public static final byte STATE_LOGIN_CHANNEL=14;//登录渠道商
	
	public static final int TO_SECLECT_LOGIN=0;
	public static final int TO_SECLECT_ROLE=1;
	
	
	/**
	 * Ids of the window-level buttons. Handlers test them side by side with ids of controls inside
	 * a pane, such as 3 or 16, so they must stay distinct from every id used inside the loaded
	 * cells.
	 */
	public static final int BOTTOM_ID=200;
	public static final int LEFT_ID=201;
	public static final int RIGHT_ID=202;
	public static final int OLD_SERVER_BUTTON_ID=203;
	public static final int CHANGE_SERVER_ID=205;
	public static final int BACK_TO_LOGIN=206;
	
	
	/**
	 * Set only once the `STATE_READ_APK_RES` pass of `run` finishes. Until then `init` skips
	 * `initRes`, so an early init does not preload images.
	 */
	private static boolean read_all_res_data=false;
	/**
	 * Replaced by the server list response. The version check reads the digits at index 1 and 3,
	 * so "V1.1" counts as 11.
	 */
	public static String knight_game_server_ver="V1.1";
	/**
	 * Resource version reported by the server. At startup it is compared with
	 * `ResManager3.getVersioin()` to decide whether a resource download is needed.
	 */
	public static int knight_game_res_ver=0;
	public static String knight_apk_jump="http://game.example";
	
	/**
	 * All four paths are filled from the server list response. `knight_apk_all_down_path` feeds
	 * both the core update download and the `errorApp` download button.
	 */
	public static String knight_apk_all_down_path=null;
	public static String knight_apk_down_path=null;
	public static String knight_res_all_down_path=null;
	public static String knight_res_down_path=null;
	public static boolean knight_game_update=false;
	
	/**
	 * The constructor immediately overrides this with `STATE_READ_APK_RES`, so the first `run`
	 * pass always does initial loading.
	 */
	int state = 0;
	/**
	 * The panel currently attached to the window. `clearOtherUI` removes it, but the field keeps
	 * pointing at the old panel until the next state assigns a new one.
	 */
	Component pane = null;
	LoginBottomButton button = null;
	LoginTopButton leftButton = null;
	LoginTopButton rightButton = null;
	DefaultButton changeServerButton=null;
	DefaultButton backButton=null;
	
	/**
	 * Clip index passed to `drawCenterTop` for the header. -1 suppresses the header entirely.
	 */
	int centerPngID=6;
	boolean bgColor=false;
	public int brackToLoginType=-1;
	/**
	 * A display copy of one server entry. `setOldServerButton` fills it, and both server list
	 * screens reuse it for quick selection.
	 */
	private ServerListButton oldLoginServerButton=null;
	
	/**
	 * Records the state before role selection or creation, so the back button in
	 * `handlerCreateRole` can return to role selection or fall back to the server list view.
	 */
	int oldState=0;
	
	/**
	 * Security question id set through `setAskedID` and sent with the reset-password request. It
	 * stays -1 until something calls the setter.
	 */
	byte askedID=-1;
	
	
	/**
	 * A single button instance reused on every entry to the reset-password panel. It is removed
	 * before being added again so it is never attached twice.
	 */
	DefaultButton defaultButton = new DefaultButton();
	private ColorChannelsEffect colorEffect=new ColorChannelsEffect();
	
	/**
	 * Timestamp in milliseconds of the last accepted server-list refresh. `handlerServerListShow`
	 * uses it to allow at most one refresh per minute.
	 */
	long updateSelectTime=0L;
	
	
	int cmgeTime=15;
	/**
	 * Countdown for the logo screen. `run` starts it with `change(2)`, and `paintStart` switches
	 * to the login flow once `checkTimeIsZero` reports it expired.
	 */
	GTime time=new GTime();
	
	/**
	 * Fill width for `showDefaultLoading`'s progress bar. `setState` resets it to 0 on every state
	 * change, and the bar outline spans `loadWidth` by `loadHeight`.
	 */
	float value=0;
	int loadHeight=10;
	float loadWidth=630;
	float valueBai=0;
	
	/**
	 * Created lazily with id 316 by `run` or `showBg`. It is released and set to null in `close`,
	 * so a later paint recreates it.
	 */
	Animation backgroundAnimation=null;	
	
	/**
	 * Button 0 re-checks the SD card path. If there is still none, the same message is shown
	 * again; otherwise this window's `run` is queued. Any other button closes the app.
	 */
	PlatformMessage sdCarError=new PlatformMessage("温馨提示","当前没有可用的SD卡\n请保证有可用的SD卡再进行游戏。","再次检测","退出游戏")
	{
		@Override
		public void buttonClick(int buttonType) 
		{
			if(buttonType==0)
			{
				if(ResourceLoader.getSDCarPath()==null)
				{
					Platform.showMessageBox(sdCarError);
				}
				else
				{
					Knight.queueEvent(LoginWindow.this);
				}
			}
			else
			{
				Platform.close();
			}
		}
	};
	

	/**
	 * Button 0 starts a full package download from `knight_apk_all_down_path`, and button 1 closes
	 * the app. No other value triggers anything.
	 */
	PlatformMessage errorApp=new PlatformMessage("温馨提示","游戏包异常，请重新下载游戏包!","下载","退出游戏")
	{
		@Override
		public void buttonClick(int buttonType) 
		{
			if(buttonType==0)
			{
				Platform.updateApp(knight_apk_all_down_path);
			}
			else if(buttonType==1)
			{
				Platform.close();
			}
		}
	};

	private int checkResult=0;
	/**
	 * Created in `run` and registered with `KResSystem.init`. `paintStart` reads it back through
	 * `KResSystem.getNotifyFileLoading()` rather than through this field.
	 */
	ShowResLoadingNotify startLoadingNotify=null;
	/**
	 * Loaded from assets during startup and dropped in `release`. `showBg` reloads it on demand
	 * when it is null.
	 */
	private Bitmap logoImg=null;
	
	
	/**
	 * 初始化
	 */
	public LoginWindow() 
	{
		fullScreenShow=true;
		backCloseBool=false;
		
		// All six window-level buttons start hidden. Each state method then shows only the ones it
		// needs, while `clearOtherUI` resets their clips.
		setSize(Knight.getWidth(), Knight.getHeight());
		button = new LoginBottomButton(0);
		button.setID(BOTTOM_ID);
		leftButton = new LoginTopButton(0);
		leftButton.setLeft();
		leftButton.setID(LEFT_ID);
		rightButton = new LoginTopButton(0);
		rightButton.setRight();
		rightButton.setID(RIGHT_ID);
		oldLoginServerButton=new ServerListButton(false);
		oldLoginServerButton.setID(OLD_SERVER_BUTTON_ID);

		changeServerButton=new DefaultButton("服务器列表");
		changeServerButton.setID(CHANGE_SERVER_ID);
		backButton=new DefaultButton("切换帐号");
		backButton.setID(BACK_TO_LOGIN);
		
		oldLoginServerButton.setVisible(false);
		button.setVisible(false);
		rightButton.setVisible(false);
		leftButton.setVisible(false);
		changeServerButton.setVisible(false);
		backButton.setVisible(false);
		
		add(button);
		add(leftButton);
		add(rightButton);
		add(oldLoginServerButton);
		add(changeServerButton);
		add(backButton);
		// Starting in a negative state blocks touches and makes the first queued `run` perform
		// resource loading.
		state=STATE_READ_APK_RES;

	}
	public void closeConn() {}
	/**
	 * 移除其它UI
	 */
	private void clearOtherUI()
	{
		// Clip -1 and `centerPngID` -1 mean a state that does not set a button or header leaves it
		// blank. Every `setStateTo...` method relies on this reset happening before it configures
		// the screen.
		leftButton.setPngcClipID(-1);
		rightButton.setPngcClipID(-1);
		button.setPngcClipID(-1);
		centerPngID=-1;
		bgColor=false;
		
		if(pane!=null)
		{
			remove(pane);
		}
		if(oldLoginServerButton!=null)
		{
			oldLoginServerButton.setVisible(false);
		}
		changeServerButton.setVisible(false);
		backButton.setVisible(false);
		
	}

	/**
	 * With channel login enabled, the state stays at `STATE_LOGIN_CHANNEL` and the channel handles
	 * sign-in. In that state any tap calls this method again, which repeats `notifyLogin`.
	 * Otherwise the built-in account form is shown.
	 */
	public void setStateToLogin_()
	{
		clearOtherUI();
		state=STATE_LOGIN_CHANNEL;
		if(ChannelConfig.useChannelLogin)//存在渠道登录
		{
			ChannelLogic.INSTANCE.notifyLogin("gologin");
		}
		else
		{
			state=STATE_LOGIN;
			// Cell 27 must hold edit fields 5 (account) and 6 (password) and a control with id 3,
			// which `handlerLogin` treats as the login action.
			Cell cell = ResManager3.getCell(27);
			cell.initRes();
			pane = cell;
			pane.setPosition(Knight.getCenterX() - pane.getWidth() / 2, Knight
					.getCenterY());
			add(pane);
			
			leftButton.setPngcClipID(0);
			rightButton.setPngcClipID(5);
			// With a saved account, the fields are prefilled and the bottom button uses clip 8;
			// otherwise they are blanked and clip 7 is used. Field 5 gets focus in both cases.
			if(PublicData.userRms.isHaveUser())
			{
				button.setPngcClipID(8);
				((PartEditText)pane.findByID(5)).setValue(PublicData.userRms.rmsUserName);
				((PartEditText)pane.findByID(6)).setValue(PublicData.userRms.rmsPassword);
				((PartEditText)pane.findByID(5)).setSelect(true);
			}
			
			else
			{
				button.setPngcClipID(7);
				((PartEditText)pane.findByID(5)).setValue("");
				((PartEditText)pane.findByID(6)).setValue("");
				((PartEditText)pane.findByID(5)).setSelect(true);
			}
			button.setRed();
			KnightGameLogic.playMusic(0);
			setVisible(true);
		}
	}
	
	/**
	 * Leads to the server list rather than the login form. While a game server connection is open,
	 * it first asks for confirmation; choosing button 0 closes that connection and clears role
	 * data before switching.
	 */
	public void setStateToLogin(int tiType)
	{
		if(NetHandler.instance.isConGameServer())
		{
			
		// Builds the prompt from three colored markup pieces, with the selected server's name in
		// red between two white segments.
		String tvalue=FontXML.FontXML("你确定要断开与 ","ffffff") ;
		tvalue+=FontXML.FontXML(PublicData.selectServer.serverName,"ff0000");
		tvalue+=FontXML.FontXML(" 服务器的连接返回到主界面吗？","ffffff");
		PublicData.tiWindow.setDocTextOkAndNo(tvalue,new TiButtonChick() 
		{
			@Override
			public boolean chick(TiWindow window, int buttonIndex) 
			{
				if(buttonIndex==0)
				{
					
					NetHandler.instance.closeGameConn();
					PublicData.clearRoleData();
					setStateToServerList();
				}
				return true;
			}
		});
		}
		else
		{
			setStateToServerList();
		}
		
	}
	
	public void setStateToRegister()
	{
		clearOtherUI();
		state=STATE_REGISTER;
		// Cell 3 is shared with the account manager screen. `onTouchEvent` routes the same control
		// ids to different handlers depending on the state.
		pane = ResManager3.getCell(3);
		pane.setPosition(Knight.getCenterX()-pane.getWidth()/2, Knight.getCenterY()-pane.getHeight()/2);
		centerPngID=3;
		
		add(pane);
		rightButton.setPngcClipID(2);;
		setVisible(true);
		
	}
	
	public void setStateToUserRegister()
	{
		clearOtherUI();
		state=STATE_USER_REGISTER;
		bgColor=true;
		pane = ResManager3.getCell(33);
		pane.setPosition(Knight.getCenterX()-pane.getWidth()/2, Knight.getCenterY()-pane.getHeight()/2);
		centerPngID=3;
		add(pane);
		
		button.setGreed();
		button.setPngcClipID(2);
		rightButton.setPngcClipID(2);
		
		((PartEditText)pane.findByID(12)).setValue("");
		((PartEditText)pane.findByID(13)).setValue("");
		((PartEditText)pane.findByID(15)).setValue("");
		setVisible(true);
		
	}
	
	public void setStateToUpdatePass()
	{
		clearOtherUI();
		state=STATE_UPDATE_PASS;
		bgColor=true;
		pane = ResManager3.getCell(11);
		pane.setPosition(Knight.getCenterX()-pane.getWidth()/2, Knight.getCenterY()-pane.getHeight()/2);
		centerPngID=4;
		add(pane);
		
			
		button.setPngcClipID(4);
		button.setGreed();		
		rightButton.setPngcClipID(2);
		
		setVisible(true);	
	}
	
	
	public void setStateToServerList()
	{
		// With no servers loaded, the only choice offered is closing the game. This also
		// guarantees `setOldServerButton` below never sees an empty group.
		if (PublicData.serverGroup.size() < 1) 
		{
			//如果服务器列表没有下载成功
			PublicData.tiWindow.setDocTextButton("获取服务器列表失败，服务器正在维护中，请稍后再尝试登陆!","退出游戏",new TiButtonChick() {
						@Override
						public boolean chick(TiWindow window, int buttonIndex) {
							Platform.close();
							return true;
						}
					});
		}
		else
		{
			clearOtherUI();
			state=STATE_SERVER_LIST;
			setOldServerButton();
			PublicData.serverListComponent.updateServerList(true);
			
			oldLoginServerButton.setToServerList();
			oldLoginServerButton.setVisible(true);
			// Both corner buttons share image 3484 and sit 10 px from the bottom edge, one at the
			// left and one at the right. Their shared y is derived from `changeServerButton`'s
			// height.
			changeServerButton.setPngc(3484, 3484);
			changeServerButton.setPosition(10, Knight.getHeight()-changeServerButton.getHeight()-10);
			changeServerButton.setVisible(true);
			
			backButton.setPngc(3484, 3484);
			backButton.setPosition(Knight.getWidth()-10-backButton.getWidth(),Knight.getHeight()-changeServerButton.getHeight()-10);
			backButton.setVisible(true);
			
			KnightGameLogic.playMusic(0);
			setVisible(true);
		}
		
	}
	
	public void setStateToServerListShow()
	{
		clearOtherUI();
		state=STATE_SERVER_LIST_SHOW;
		
		centerPngID=2;
		bgColor=true;
		rightButton.setPngcClipID(2);
		leftButton.setPngcClipID(3);
		// The server list component is a shared instance from `PublicData`, not a freshly loaded
		// cell. It is reattached on every entry and refreshed through `updateServerList(true)`.
		pane=PublicData.serverListComponent;
		add(pane);
		
		PublicData.serverListComponent.updateServerList(true);
		setOldServerButton();
		oldLoginServerButton.setToServerListShow();
		oldLoginServerButton.setVisible(true);
		
		setVisible(true);	
		
	}
	
	/**
	 * Chooses which server the quick-select button shows. A remembered server that still exists
	 * and is open wins, with `topAndold` 2; otherwise the remembered id is cleared and the first
	 * open server is used, or entry 0 when none are open, with `topAndold` 1. Example: with no
	 * remembered server and [closed A, open B], B is copied with `topAndold` 1. The group must not
	 * be empty, or `get(0)` fails.
	 */
	void setOldServerButton()
	{
		ServerListButton slb=null;
		
		if(PublicData.userRms.oldSelectServerID!=0)
		{
			slb=PublicData.getServerButtonByID(PublicData.userRms.oldSelectServerID);
			if(slb!=null&&slb.isOpen())
			{
				slb.copyTo(oldLoginServerButton);
				oldLoginServerButton.topAndold=2;
				return;
			}
			else
			{
				PublicData.userRms.clearOldLoginServerInfo();
			}
		}
		
		slb=null;
		
		for(int index=0;index<PublicData.serverGroup.size();index++)
		{
			ServerListButton tempslb=PublicData.serverGroup.get(index);
			if(tempslb.isOpen())
			{
				slb=tempslb;
				break;
			}
			
		}
		
		if( slb==null)
		{
			slb=PublicData.serverGroup.get(0);
		}
		
		slb.copyTo(oldLoginServerButton);
		oldLoginServerButton.topAndold=1;
	}

	
	
	public void setStateToCreateRole()
	{
		
		// `oldState` is saved before `clearOtherUI` changes anything, so the back button can
		// return to where the user came from.
		oldState=state;
		clearOtherUI();
		
		state=STATE_CREATE_ROLE;
		centerPngID=1;
		rightButton.setPngcClipID(2);
		button.setGreed();
		button.setPngcClipID(6);
		pane=PublicData.createRoleComponent;
		
		// `backInit` runs on every entry to reset the shared component before it is attached.
		PublicData.createRoleComponent.backInit();
		add(pane);
		
		setVisible(true);	
		
	}
	
	
	
	public void setStateToSelectRole()
	{
		oldState=state;
		clearOtherUI();
		state=STATE_SELECT_ROLE;
		centerPngID=0;
		rightButton.setPngcClipID(2);
		button.setPngcClipID(0);
		pane=PublicData.selectRoleComponent;
		// The role list is rebuilt on each entry from the current role data.
		PublicData.selectRoleComponent.updateRoleList();
		add(pane);
		
		setVisible(true);
	}
	
	
	public void setStateToAccountManager()
	{
		clearOtherUI();
		state=STATE_ACCOUNT_MANAGER;
		
		pane = ResManager3.getCell(3);
		pane.setPosition(Knight.getCenterX()-pane.getWidth()/2, Knight.getCenterY()-pane.getHeight()/2);
		
		centerPngID=8;
		add(pane);
		rightButton.setPngcClipID(2);;
		setVisible(true);
		
	}
	/**
	 * Ids 2 to 5 are controls inside cell 3. The back id returns to the login flow, and any other
	 * id does nothing.
	 */
	void handlerAccountManager(int cid)
	{
		switch(cid)
		{
		case 2://修改游戏操作
			this.requestOpration();
			break;
		case 3://操作密保
			setStateToHoldPassword();
			break;
		case 4://修改密码
			setStateToChangePassword();
			break;
		case 5://重置密码	
			setStateToRePassword();
			break;
		case RIGHT_ID:
			setStateToLogin_();
			break;
		}
		
	}
	
	
	public void setStateToChangePassword()
	{
		clearOtherUI();
		state=STATE_CHENGE_PASSWORD;
		// Cell 11 must provide edit fields 21 (old password), 23 (new), 24 (repeat) and 28
		// (account). Both `handlerChangePassword` and `clearChangePassword` look them up by these
		// ids.
		pane = ResManager3.getCell(11);
		pane.setPosition(Knight.getCenterX()-pane.getWidth()/2, Knight.getCenterY()-pane.getHeight()/2);
		
		centerPngID=4;
		add(pane);
		rightButton.setPngcClipID(2);;
		button.setGreed();
		button.setPngcClipID(1);
		setVisible(true);
		
	}
	/**
	 * Only valid while `pane` is the change-password cell; on any other panel the lookups would
	 * not find these fields.
	 */
	public void clearChangePassword()
	{
		
		PartEditText oldPassword=(PartEditText)pane.findByID(21);
		PartEditText newPassword=(PartEditText)pane.findByID(23);
		PartEditText reNewPassword=(PartEditText)pane.findByID(24);		
		
		((PartEditText)pane.findByID(28)).setValue("");
		oldPassword.setValue("");
		newPassword.setValue("");
		reNewPassword.setValue("");	
	}
	
	void handlerChangePassword(int cid)
	{
		PartEditText oldPassword=(PartEditText)pane.findByID(21);
		PartEditText newPassword=(PartEditText)pane.findByID(23);
		PartEditText reNewPassword=(PartEditText)pane.findByID(24);		
		PartEditText account=(PartEditText)pane.findByID(28);
		
		switch(cid)
		{
		case RIGHT_ID://退回上层
			((PartEditText)pane.findByID(28)).setValue("");
			oldPassword.setValue("");
			newPassword.setValue("");
			reNewPassword.setValue("");
			
			setStateToAccountManager();
			break;
		case BOTTOM_ID://修改密码
			
			// Checks run in order: all fields non-empty, then new equals repeat, then
			// `checkString` with length 6 to 12 and character types 1 and 8. The request is sent
			// only if every check passes; for example, a new password "abc12" (5 characters) stops
			// at the length check.
			String oldp=oldPassword.getValue();
			String newp=newPassword.getValue();
			String rep=reNewPassword.getValue();
			
			
			String ac=account.getValue();
			if(oldp==null||oldp.length()<1||newp==null||newp.length()<1||rep==null||rep.length()<1||ac==null||ac.length()<1)
			{
				InfoDialog.addInfoShowCenter("输入有误");				
				return;
			}
		if (ac == null || ac.length() < 1 || oldp == null
				|| oldp.length() < 1 || newp == null || newp.length() < 1) {
			InfoDialog.addInfoShowCenter("输入有误");
			return;
		}
	
		if (!newp.equals(rep)) 
		{
				InfoDialog.addInfoShowCenter("两次输入的密码不一致");
				
				return;
		}
		if (checkString(newp, "修改密码", 6, 12, 1, 8)&&
			checkString(rep, "修改密码", 6, 12, 1, 8))
			{
				PlatformMsgHandler.CM_SYNC_CHANGE_PASSWORD(ac, oldp, newp);
			}
			
			break;
		}
	}
	
	
	public void setStateToRePassword()
	{
		clearOtherUI();
		state=STATE_RESET_PASSWORD;

		pane = ResManager3.getCell(30);
		
		pane.setPosition(Knight.getCenterX()-pane.getWidth()/2, Knight.getCenterY()-pane.getHeight()/2);
		
		centerPngID=6;
		add(pane);
		
		// Removing before adding keeps a single copy of the button on the panel across repeated
		// visits. Its id 16 is what triggers the security-question request in
		// `handlerReSetPassword`.
		pane.remove(defaultButton);
		defaultButton.setPngc(3704,2142);
		defaultButton.setText("获取密保");
		defaultButton.setID(16);
		// Right-aligned with a 25 px inset from the panel's right edge and placed 32 px from its
		// top.
		defaultButton.setPosition(pane.getWidth()-defaultButton.getWidth()-25, 32);
		
		pane.add(defaultButton);


		
		rightButton.setPngcClipID(2);;
		button.setGreed();
		button.setPngcClipID(1);
		setVisible(true);
		

		
	}
	
	public void setAskedID(byte id)
	{
		askedID=id;
		
	}
	
	/**
	 * Clears account, both password fields and the answer, then puts the placeholder prompt back
	 * into the question label.
	 */
	public void clearReSetPassword()
	{
		
		PartEditText account=(PartEditText)pane.findByID(15);
		PartEditText password=(PartEditText)pane.findByID(1);
		PartEditText repassword=(PartEditText)pane.findByID(24);		
		PartEditText asked=(PartEditText)pane.findByID(9);
		account.setValue("");
		password.setValue("");
		repassword.setValue("");	
		asked.setValue("");
		setAsk("输入账号后获取");
		
	}
	
	public void handlerReSetPassword(int cid)
	{
		PartEditText account=(PartEditText)pane.findByID(15);
		PartEditText password=(PartEditText)pane.findByID(1);
		PartEditText repassword=(PartEditText)pane.findByID(24);		
		PartEditText asked=(PartEditText)pane.findByID(9);

		switch(cid)
		{
		case RIGHT_ID://退回上层
			account.setValue("");
			password.setValue("");
			repassword.setValue("");
			asked.setValue("");
			setAsk("输入账号后获取");
			
			setStateToAccountManager();
			break;
		// Account, answer and password must be non-empty, the two passwords must match, and both
		// must pass `checkString`. Only then is the reset sent together with the question id
		// stored in `askedID`.
		case BOTTOM_ID://重置密码
			
			String useName=account.getValue();
			String asd=asked.getValue();
			String pass=password.getValue();
			String rePass=repassword.getValue();
			
			if(useName.length()<1 || asd.length()<1 || pass.length()<1)
			{
				InfoDialog.addInfoShowCenter("答案或者密码错误");
			}
			else
			{
				if(!pass.equals(rePass))
				{
					InfoDialog.addInfoShowCenter("两次输入的密码不一致");
					return;
				}
				if(
					checkString(pass, "重置密码", 6,12, 1,8)&&
					checkString(rePass, "重置密码", 6,12, 1,8)
					)
				{
					PlatformMsgHandler.CM_SYNC_RESET_PASSWORD(useName,askedID, asd, pass);
				}
			}

			break;
		// Sends just the account name to request its security question. An empty account shows a
		// prompt instead of sending.
		case 16://获取密保
			
			String useName1=account.getValue();
			
			if(useName1==null||useName1.length()<1)
			{
				InfoDialog.addInfoShowCenter("请输入账号");
			}
			else
			{
				PlatformMsgHandler.CM_SYNC_GET_SECURITY(useName1);
			}
			
		}
		
	}
	/**
	 * A null or empty question is ignored, so the label keeps its previous text. Label id 10 must
	 * exist on the current pane.
	 */
	public void setAsk(String ask)
	{
		PartText  acc=(PartText) pane.findByID(10);
		if(ask!=null&&ask.length()>0)
		{
			acc.setText(ask);
		}
		
		
	}
	
	
	
	
	public void setStateToHoldPassword()
	{
		clearOtherUI();
		state=STATE_HOLD_PASSWORD;
		pane = ResManager3.getCell(22);
		pane.setPosition(Knight.getCenterX()-pane.getWidth()/2, Knight.getCenterY()-pane.getHeight()/2);
		
		centerPngID=7;
		add(pane);
		rightButton.setPngcClipID(2);;
		button.setGreed();
		button.setPngcClipID(1);
		
		// Labels 8 to 13 are filled with `askedMap` entries for keys 0 to 5, so the map must hold
		// those six keys.
		PartText pt[]=new PartText[6];
		
		for(int index=0;index<6;index++)
		{
			pt[index]=(PartText) pane.findByID(8+index);
			pt[index].setText(PublicData.askedMap.get(index));
			
		}
		setVisible(true);
		
	}
	
	
	public void clearHoldPassword()
	{
		
		PartEditText acc=(PartEditText)pane.findByID(21);
		PartEditText pass=(PartEditText)pane.findByID(22);		
		PartEditText asked=(PartEditText)pane.findByID(23);
		
		acc.setValue("");
		pass.setValue("");
		asked.setValue("");
		((PartButton)pane.findByID(2)).setSelect(true);
		
		
	}
	
	void handlerHoldPassword(int cid)
	{
		PartEditText acc=(PartEditText)pane.findByID(21);
		PartEditText pass=(PartEditText)pane.findByID(22);		
		PartEditText asked=(PartEditText)pane.findByID(23);
		
		
		
		// Question option buttons use ids 2 to 7. The index of the first selected one becomes the
		// question id sent to the server, and it stays -1 when none is selected.
		PartButton []pb=new PartButton[6];
		for(int index=0;index<6;index++)
		{
			pb[index]=(PartButton)pane.findByID(2+index);
		}
		if(cid==RIGHT_ID)//退回上层
		{
			acc.setValue("");
			pass.setValue("");
			asked.setValue("");
			pb[0].setSelect(true);
			setStateToAccountManager();
		}
		else if(cid==BOTTOM_ID)//设置密保
		{
			String account=acc.getValue();
			String password=pass.getValue();
			String aske=asked.getValue();
			
			int askID=-1;
			for(int index=0;index<pb.length;index++)
			{
				if(pb[index].isSelect())
				{
					askID=index;
					break;
				}
			}
			if(account!=null&&account.length()>=1&&password!=null&&password.length()>=1&&aske!=null&&aske.length()>=1)
			{
				PlatformMsgHandler.CM_SYNC_SET_PASSWORD_SECURITY(account,password,(byte)askID,aske);
			}
			
			else
			{
				InfoDialog.addInfoShowCenter("输入有误");
			}
			
		}
		
	}
	
	/**
	 * Sends platform message 7005 and shows a wait dialog. The reply arrives in
	 * `setStateToOpration`, which shows the returned text and closes that dialog without changing
	 * `state`.
	 */
	private void requestOpration()
	{
		NetHandler.sendMessageToPlatform(PlatformMsgHandler.createPaltformMessage(7005));
		DialogWindow.showWaitDialog();
	}

	public void setStateToOpration(MessageInputStream mis)
	{
		PublicData.tiWindow.setDocText(mis.readUTF());
		DialogWindow.closeWaitDialog();
	}
	
	
	@Override
	public void close() 
	{
		ChannelLogic.INSTANCE.releaseChannel("loginbg");
		if(backgroundAnimation!=null)
		{
			backgroundAnimation.releaseRes();
		}
		backgroundAnimation=null;
	}

	/**
	 * Image 1868 is a clip strip, and `type` picks which clip is drawn centred at y 30. Images
	 * 4939 and 3373 are drawn 10 px to its left and right. If 1868 is not loaded, nothing is
	 * drawn.
	 */
	public static void drawCenterTop(Graphics g, int type) 
	{
		
		Pngc p1 = ResManager3.getPngc(1868);

		if (p1 != null) 
		{
			p1.paintClip(g, Knight.getCenterX() - p1.getWidth() / 2, 30, type,
					0);
			
			Pngc p2 = ResManager3.getPngc(4939);
			if (p2 != null) 
			{
				p2.paint(g, Knight.getCenterX() - p1.getWidth() / 2
						- p2.getWidth() - 10, 30, 0);
			}
			
			Pngc p3 = ResManager3.getPngc(3373);
			if (p3 != null) 
			{
				p3.paint(g, Knight.getCenterX() + p1.getWidth() / 2 + 10, 30, 0);
			}
		}

	}

	/**
	 * 绘制
	 */
	protected void paintComponent(Graphics g,int showx,int showy,int frame) 
	{
		if(state==STATE_LOGIN_CHANNEL)
		{
			showBg(g, true);
			ChannelLogic.INSTANCE.paintLogo(g, showx, showy, frame, "loginbg");
			// Saves the current alpha, draws image 5250 with a pulsing alpha from `colorEffect`,
			// then restores the saved alpha so later drawing is unaffected.
			int alpha=g.getAlpha();
			g.setAlpha(colorEffect.getEffect(10));
			Pngc p = ResManager3.getPngc(5250);
			p.paint(g, Knight.getCenterX()-p.getWidth()/2, Knight.getCenterY(), 0);
			
			g.setAlpha(alpha);
			System.err.println("dev STATE_LOGIN_CHANNEL");
		}
		else if (state == STATE_SERVER_LIST) 
		{
			showBg(g, false);
			int alpha=g.getAlpha();
			g.setAlpha(colorEffect.getEffect(10));
			Pngc p = ResManager3.getPngc(5250);
			p.paint(g, Knight.getCenterX()-p.getWidth()/2, Knight.getHeight()-100, 0);
			g.setAlpha(alpha);
			
			KnightGameLogic.drawBString(g, "抵制不良游戏，拒绝盗版游戏。注意自我保护，预防受骗上当。", Knight.getCenterX(), 10,  1,0,0xFFFFFF);
			KnightGameLogic.drawBString(g, "适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。", Knight.getCenterX(), 30,  1,0,0xFFFFFF);
		} 
		else 
		{
			paintStart(g, showx, showy, frame);
			// Every non-negative state except login gets a black overlay at alpha 180 over the
			// background, followed by the header when one is set.
			if(state>STATE_READ_APK_RES)//显示遮罩层
			{
				if(state!=STATE_LOGIN)
				{
					g.setAlpha(180);
					g.setColor(0);
					g.fillRect(0, 0, Knight.getWidth(), Knight.getHeight());
					g.setAlpha(255);
				}
				
				if(centerPngID!=-1)
				{
					drawCenterTop(g,centerPngID);
				}
			}
		}
		
	}

	/**
	 * 处理触摸事件,选择event中的组件
	 */
	public boolean onTouchEvent(MotionEvent e)
	{
		//小于零的状态下，不允许按键
		if(state>=0&&super.onTouchEvent(e))
		{
			if(e.getAction()!=1)return true;
			Component c=getSelectComponent();
			int cid=-1;
			if(c!=null)
			{
				cid=c.getId();
			}
			switch(state)
			{
			case STATE_LOGIN://登录
				handlerLogin(cid);
				break;
			case STATE_REGISTER:
				handlerRegister(cid);
				break;
			case STATE_USER_REGISTER:
				handlerUserRegister(cid);
				break;
			case STATE_FIND_PASS:
				handlerFindPass(cid);
				break;
			case STATE_UPDATE_PASS:
				handlerUpdatePass(cid);
				break;
			case STATE_SERVER_LIST:
				this.handlerServerList(cid,e);
				break;
			case STATE_SERVER_LIST_SHOW:
				handlerServerListShow(cid);
				break;
			case STATE_BIND:
				handlerBind(cid);
				break;
			case STATE_SELECT_ROLE:
				handlerSelectRole(c, cid, e);
				break;
			case STATE_CREATE_ROLE:
				handlerCreateRole(cid,e);
				break;
			case STATE_ACCOUNT_MANAGER:
				handlerAccountManager(cid);
				break;
			case STATE_CHENGE_PASSWORD://修改密码
				handlerChangePassword(cid);
				break;
			case STATE_RESET_PASSWORD://重置密码
				handlerReSetPassword(cid);
				break;
			case STATE_HOLD_PASSWORD:
				handlerHoldPassword(cid);
				break;
			case STATE_LOGIN_CHANNEL:
				setStateToLogin_();
				break;
			}
		}
		return true;
	}
	

	/**
	 * Copies the login fields into `PublicData` before verification, so later steps can reuse the
	 * credentials.
	 */
	void storeLoginInput()
	{
		PublicData.loginInUser=((PartEditText)pane.findByID(5)).getValue();
		PublicData.loginInPass=((PartEditText)pane.findByID(6)).getValue();
	}
	
	void handlerLogin(int cid)
	{
		if(cid==3)//登陆
		{
			
			storeLoginInput();
			
			// `isLoginPlatformOK` is reset before the verification request so that stale success
			// from an earlier attempt is not seen.
			PublicData.waitWindow.show(true);
			PublicData.isLoginPlatformOK=false;
			PlatformMsgHandler.CM_SYNC_VERIFICATION_USER_INFO(PublicData.loginInUser, PublicData.loginInPass);
		}
		else if(cid==LEFT_ID)//注册
		{
			setStateToUserRegister();
		}
		else if(cid==RIGHT_ID)//操作
		{
			setStateToAccountManager();
		}
		else if(cid==BOTTOM_ID)//帐号登陆
		{
			// Quick login: with a saved account and a remembered server still present in the list,
			// it reconnects directly. If the remembered server is missing, the memory is cleared
			// and the server list is shown. Without a saved account it asks the platform to
			// auto-register one.
			if(PublicData.userRms.isHaveUser())
			{
				PublicData.autoLogin=true;
				if(PublicData.userRms.isLoginedServer())
				{
			
					PublicData.selectServer=PublicData.getServerButtonByID(PublicData.userRms.oldSelectServerID);
					if(PublicData.selectServer==null)
					{
						PublicData.userRms.clearOldLoginServerInfo();
						PublicData.loginWindow.setStateToServerList();
					}
					else
					{
						PublicData.waitWindow.show(true);
						NetHandler.instance.rmsConGameServer();
					}
				}
				else
				{
					PublicData.loginWindow.setStateToServerList();
				}	
			}
			else
			{
				
				PublicData.waitWindow.show(true);
				PlatformMsgHandler.CM_SYNC_AUTO_REGISTER_PLAYER();
			}
		}
	}

	void handlerRegister(int cid)
	{
		if(cid==2)//帐号注册
		{
			setStateToUserRegister();
		}
		else if(cid==3)//获取密保
		{
			
		}
		else if(cid==4)//修改密码
		{
			setStateToUpdatePass();
		}
		else if(cid==5)//找回密码
		{
		
		}
		else if(cid==RIGHT_ID)
		{
			setStateToLogin(1);
		}
	}
	
	/**
	 * Validates account, password and repeat in that order, stopping at the first failure, and
	 * then requires the two passwords to match. A failed check shows the reason through
	 * `checkString` or the dialog and returns early.
	 */
	void handlerUserRegister(int cid)
	{
		if(cid==RIGHT_ID)
		{
			setStateToLogin_();
		}
		else if(cid==BOTTOM_ID)
		{
			String name=((PartEditText)pane.findByID(12)).getValue();
			if(!checkString(name, "账号",6,12, 1,8))return;
			String pass=((PartEditText)pane.findByID(13)).getValue();
			if(!checkString(pass, "密码",6,12, 1,8))return;
			String cpass=((PartEditText)pane.findByID(15)).getValue();
			if(!checkString(cpass, "重复密码",6,12, 1,8))return;
			if(!pass.equals(cpass))
			{
				PublicData.tiWindow.setDocText("两次输入的密码不相同!");
				return;
			}
			PublicData.waitWindow.show(true);
			PublicData.loginInUser=name;
			PublicData.loginInPass=pass;
			// An empty or null platform model is replaced with a fixed placeholder before
			// registration is sent.
			String pmodel=Platform.getPlatformModel();
			if(pmodel==null||pmodel.equals(""))
			{
				pmodel="IMEI_NULL";//无法获取IMEI
			}
			PlatformMsgHandler.CM_SYNC_REGISTER_PLAYER(name, pass,0,pmodel,ChannelConfig.channelID.ID);
		}
	}
	
	void handlerFindPass(int cid)
	{
		if(cid==RIGHT_ID)
		{
			setStateToRegister();
		}
	}
	
	void handlerUpdatePass(int cid)
	{
		if(cid==RIGHT_ID)
		{
			setStateToRegister();
		}
	}
	
	void handlerBind(int cid)
	{
		if(cid==RIGHT_ID)
		{
			setStateToRegister();
		}
	}

	
	void handlerServerListShow(int cid)
	{
		if(cid==RIGHT_ID)//返回登陆界面
		{
			setStateToLogin(1);
		}
		else if(cid==LEFT_ID)
		{
			// Throttles refreshes to once per 60 000 ms. For example, with the last refresh at t,
			// a tap at t+45 000 is rejected and a tap at t+60 000 sends a request. The initial
			// value 0 lets the first tap through.
			long t=System.currentTimeMillis();
			if(t-updateSelectTime<60*1000)
			{
				InfoDialog.addInfoShowCenter("刷新太频繁，请1分钟后再刷新");
			}
			else
			{
				updateSelectTime=t;
				PublicData.waitWindow.show(true);
				PlatformMsgHandler.CM_GET_SERVER_LIST();
			}
		}
		else if(cid==OLD_SERVER_BUTTON_ID)
		{
			oldLoginServerButton.handlerButtonMouseUp();
		}
		
	}
	
	/**
	 * Any id other than the two corner buttons, including -1 for a tap on empty space, is treated
	 * as a tap on the quick-select server button.
	 */
	void handlerServerList(int cid,MotionEvent e)
	{
		if(cid==BACK_TO_LOGIN)
		{
			ChannelManager.notifyLogin("changeuser");
			setStateToLogin_();
		}
		else if(cid==CHANGE_SERVER_ID)
		{
			setStateToServerListShow();
		}
		else
		{
			oldLoginServerButton.handlerButtonMouseUp();
		}
	
		
	}
	
	void handlerCreateRole(int  cid, MotionEvent e)
	{
		if(cid==RIGHT_ID)
		{
			if(oldState==STATE_SELECT_ROLE)
			{
				setStateToSelectRole();
			}
			else
			{
				setStateToServerListShow();
			}
		}
		else
		{
			PublicData.createRoleComponent.handlerTouch(cid, e);
		}
	
	}
	
	
	void handlerSelectRole(Component c,int cid, MotionEvent me)
	{
		if(cid==RIGHT_ID)
		{
			setStateToServerListShow();
		}
		else
		{
			PublicData.selectRoleComponent.handlerTouch(c, cid, me);
		}
	}
	
	/**
	 * Returns true only if the string is non-empty, its length lies within [s, e], and
	 * `CheckString.stringContainIt` rejects neither `type` nor `type2` (-1 skips that check).
	 * Otherwise it shows the first failing reason prefixed with `ti`. Example: "abc" with s=6
	 * shows the length error and returns false.
	 */
	boolean checkString(String str,String ti,int s, int e, int type,int type2)
	{
		boolean bool=false;
		if(str==null||str.length()<1)
		{
			PublicData.tiWindow.setDocText(ti+"不能为空!");
		}
		else if(str.length()<s||str.length()>e)
		{
			PublicData.tiWindow.setDocText(ti+"长度有误!");
		}
		else if (type != -1 && CheckString.stringContainIt(str, type))
		 {
				PublicData.tiWindow.setDocText(ti+"包含了非法字符!");
		 }
		else if (type2 != -1 && CheckString.stringContainIt(str, type2)) 
		{
			PublicData.tiWindow.setDocText(ti+"包含了非法字符!");
		} 
		
		else
		{
			bool=true;
		}
		return bool;
	}
	
	
	/**
	 * Frees the login screen's cached images and the logo bitmap, then asks for garbage
	 * collection. `initRes` or `showBg` must reload them before the next use.
	 */
	@Override
	public void release() {
		ResManager3.releasePngc(5250);//抵制不良游戏。拒绝盗版游戏。 适度游戏益脑，沉迷游戏伤身。
		logoImg = null;
		
		ResManager3.releasePngc(2030);//登录背景缩略图
		
		ResManager3.releasePngc(5396);//切换帐号按钮
		ResManager3.releasePngc(2831);//登录
		ResManager3.releasePngc(5124);//注册
		ResManager3.releasePngc(2965);//创建角色
		ResManager3.releasePngc(3255);//查看服务器列表
		ResManager3.releasePngc(2800);//注册按钮
		ResManager3.releasePngc(5091);//帐号登陆按钮
		ResManager3.releasePngc(4610);//服务器操作
		ResManager3.releasePngc(4176);//游戏return
		ResManager3.releasePngc(2117);//注册账号
		ResManager3.releasePngc(2233);//修改密码
		ResManager3.releasePngc(2598);//找回密码
		ResManager3.releasePngc(1868);//修饰图片
		ResManager3.releasePngc(4440);//开始游戏
		ResManager3.releasePngc(2139);//注册游戏
		ResManager3.releasePngc(2293);//余下测试服务器
		ResManager3.releasePngc(4259);//可用服务器
		ResManager3.releasePngc(1977);//关闭图片
		ResManager3.releasePngc(5396);//切换帐号按钮		

		ResManager3.releasePngc(4751);//服务器名称
		ResManager3.releasePngc(4939);
		ResManager3.releasePngc(3373);
		ResManager3.releasePngc(2753);
		ResManager3.releasePngc(5310);
		ResManager3.releasePngc(4939);
		
		System.gc();
	}
	
	
	/**
	 * Preloads the login images. The background variant depends on screen width: 5343 above 960
	 * px, else 4149, matching the choice in `showBg`.
	 */
	public void initRes()
	{
		ResManager3.getPngc(5396, true);//切换帐号按钮
		ResManager3.getPngc(2831, true);//登录
		ResManager3.getPngc(5124, true);//注册
		ResManager3.getPngc(2965, true);//创建角色
		ResManager3.getPngc(3255, true);//查看服务器列表
		ResManager3.getPngc(2800, true);//注册按钮
		ResManager3.getPngc(5091, true);//帐号登陆按钮
		ResManager3.getPngc(4610, true);//服务器操作
		ResManager3.getPngc(4176, true);//游戏return
		ResManager3.getPngc(2117, true);//注册账号
		ResManager3.getPngc(2233, true);//修改密码
		ResManager3.getPngc(2598, true);//找回密码
		ResManager3.getPngc(1868, true);//修饰图片
		ResManager3.getPngc(4440, true);//开始游戏
		ResManager3.getPngc(2139, true);//注册游戏
		ResManager3.getPngc(2293, true);//余下测试服务器
		ResManager3.getPngc(4259, true);//可用服务器
		ResManager3.getPngc(1977, true);//关闭图片
		
		ResManager3.getPngc(5396, true);//切换帐号按钮
		ResManager3.getPngc(4751, true);//服务器名称
		ResManager3.getPngc(2030, true);//登录背景缩略图
		
		ResManager3.getPngc(5022, true);
		
		if(Knight.getWidth()>960)
			ResManager3.getPngc(5343, true);
		else
			ResManager3.getPngc(4149, true);
	}
	/**
	 * Called from `paintStart` when the logo countdown ends; it preloads images, shows the login
	 * entry point and initialises the other login windows.
	 */
	public void changeToLogin()
	{
		initRes();
		setStateToLogin_();
		PublicData.initLoginAllWindow();
		
	}
	
	public void setStartToConnPlatform()
	{
		clearOtherUI();
		// Entering this state lets `paintStart` draw the loading notifier while
		// `NetHandler.startGame()` connects. The server list reply then continues the flow.
		setState(STATE_CONN_PLATFORM);
		NetHandler.startGame();
	}
	
	@Override
	public void init() 
	{
		if(read_all_res_data)
		{
			initRes();
		}
	}

	/**
	 * Handles one startup step per call according to `state`. States other than the three listed
	 * do nothing.
	 */
	@Override
	public void run() 
	{
		switch(state)
		{
		case STATE_READ_APK_RES:
			// Loads the logo, registers the loading notifier, starts task 0, loads map info and
			// images, initialises shared data and networking, and then begins connecting to the
			// platform. The flag is set last, so `init` preloads only after all of this.
			logoImg=Platform.getAssetsBitmap("loginui_LOGO.png");
			
			//显示加载文字
			startLoadingNotify= new ShowResLoadingNotify();
			KResSystem.init(startLoadingNotify);
			startLoadingNotify.init();
			KResSystem.startTask(0);
			startLoadingNotify.setInfo("正在读取数据");
			
			MapInfo.load();
		
			initRes();


			if (Knight.getWidth() > 960) {
				ResManager3.getPngc(5343, true);
			} else {
				ResManager3.getPngc(4149, true);
			}
			
			ResManager3.getPngc(5022, true);
			ResManager3.getPngc(5331, true);
			startLoadingNotify.setInfo("正在连接服务器");
			PublicData.init();
			NetHandler.initNet();
			setStartToConnPlatform();
			read_all_res_data=true;
			break;
		case STATE_READ_RES:
			// Reads the resource header, then shows the logo for the two-unit countdown, creating
			// the background animation if needed.
			KResSystem.readHead();
			
			//显示logo
			setState(STATE_SHOW_LOGO);
			time.change(2);
			
			if(backgroundAnimation==null)
			{
				backgroundAnimation=new Animation(316);
			}
			backgroundAnimation.initRes();
			
			break;
		case STATE_DOWN_RES:
			// Starts task 1, then switches to `STATE_READ_RES` and calls `run` directly so the
			// header read and logo start happen in the same pass.
			KResSystem.startTask(1);
			setState(STATE_READ_RES);
			run();

			break;
		}
	}
	
	/**
	 * Every state change also resets the progress value to 0.
	 */
	void setState(int state)
	{
		value=0;
		this.state=state;		
	}
	
	
	void paintStart(Graphics g,int showx,int showy,int frame)
	{
		switch(state)
		{
		// The four loading states paint the notifier and then fall through to the version lines
		// below. The other states return before reaching them.
		case STATE_COPY_RES:		
		case STATE_DOWN_RES:
		case STATE_READ_RES:
		case STATE_CONN_PLATFORM:
			ShowResLoadingNotify sln=(ShowResLoadingNotify)KResSystem.getNotifyFileLoading();
			sln.paint(g);
			break;
		// Paints the channel logo and moves on to the login flow once the countdown reaches zero.
		case STATE_SHOW_LOGO:
			ChannelLogic.INSTANCE.paintLogo(g, showx, showy, frame, "Logo");
			if (time.checkTimeIsZero()) {
				changeToLogin();
			}
			return;
		case STATE_SHOW_SERVER:
			showBg(g,false);
			break;
		case STATE_READ_APK_RES:
			// The notifier can still be null before the first `run` creates it, hence the check.
			if(KResSystem.getNotifyFileLoading()!=null)
			{
				sln=(ShowResLoadingNotify)KResSystem.getNotifyFileLoading();
				sln.paint(g);
			}
			return;
		default:
			showBg(g,false);
			return;
		}
		
		
		// Switches temporarily to a 16-point font for two version lines at the bottom left, then
		// restores the caller's font.
		Font f=g.getFont();
		Font f1=Font.getSizeFont(16);
		g.setFont(f1);
		
		KnightGameLogic.drawBString(g, "游戏版本："+ChannelConfig.coreDevVer, 10, (Knight.getHeight()-f1.getHeight()*2), 0,0,0xFFFFFF);
		KnightGameLogic.drawBString(g, "资源版本："+ResManager3.getVersioin(), 10, (Knight.getHeight()-f1.getHeight()), 0,0,0xFFFFFF);
		
		g.setFont(f);
	}
	
	
	void showBg(Graphics g, boolean left)
	{
		// For one partner channel, a non-zero return from painting "serverbg" means the channel
		// already drew a background, so every later drawing step here is skipped.
		boolean canDraw = true;
		if (ChannelConfig.channelID == PartnerChannel.CHANNEL_ID_C1wan
				&& ChannelLogic.INSTANCE.paintLogo(g, 0, 0, 0,
						"serverbg") != 0) {

			canDraw = false;
		}
		
		if(canDraw)
		if(logoImg==null)
			logoImg = Platform.getAssetsBitmap("loginui_LOGO.png");
		if(canDraw&&backgroundAnimation==null)
		{
			backgroundAnimation=new Animation(316);
			backgroundAnimation.initRes();
		}
		
		Pngc bgPngc = null;
		if (canDraw) {
			if (Knight.getWidth() > 960) {
				bgPngc = ResManager3.getPngc(5343, true);
			} else {
				bgPngc = ResManager3.getPngc(4149, true);
			}
		}
		
		if (canDraw) {
			g.setColor(0);
			g.fillRect(0, 0, Knight.getWidth(), Knight.getHeight());
		}
		
		if(canDraw)
		if(bgPngc!=null)
			bgPngc.paint(g,Knight.getWidth()-bgPngc.getWidth(),Knight.getHeight()-bgPngc.getHeight(),0);

		if (canDraw) {
			// With `left` true, the animation is placed at a third of the centre x and the logo is
			// centred at the top. Otherwise the logo is centred in the right half, for example x =
			// 640 + (640 - 200) / 2 = 860 for a 1280-wide screen and a 200-wide logo. Only this
			// second branch advances the animation.
			if (left) {
				if (backgroundAnimation != null) {
					backgroundAnimation.setState(0);
					backgroundAnimation
							.draw(g, Knight.getCenterX() / 3, Knight.getCenterY());
				}
				if (logoImg != null) {
					g.drawImage(logoImg, Knight.getCenterX()
							- logoImg.getWidth() / 2, 50, 0);

				}
			} else {
				if (logoImg != null)

					g.drawImage(logoImg, Knight.getCenterX()
							+ (Knight.getCenterX() - logoImg.getWidth()) / 2,
							50, 0);

				if (backgroundAnimation != null) {
					backgroundAnimation.draw(g, Knight.getCenterX() / 2,
							Knight.getCenterY());
					backgroundAnimation.update();
				}
			}
		}
	}
	
	
	void showDefaultLoading(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(Knight.getCenterX()-loadWidth/2+2,Knight.getHeight()-100-2,(int)value-3,loadHeight-3);
		
		g.setColor(0xFFFFFF);
		g.drawRect(Knight.getCenterX()-loadWidth/2,Knight.getHeight()-100,(int)loadWidth ,loadHeight);
		// The text width is recomputed only when the text's length changes, so new text of the
		// same length keeps the old cached width.
		if (infoLength != ResManager3.res_info.length()) {
			infoW = g.getFont().stringWidth(ResManager3.res_info);
			infoLength = ResManager3.res_info.length();
		}
		KnightGameLogic.drawBString(g, ResManager3.res_info, Knight.getCenterX() - infoW
				/ 2, Knight.getHeight() - 100 - g.getFont().getHeight(), 0, 0,
				0xFFFFFF);
	}
	
	int infoLength=0;
	int infoW=0;
	
	
	void showPngcLoading(Graphics g) {

		if (infoLength != ResManager3.res_info.length()) {
			infoW = g.getFont().stringWidth(ResManager3.res_info);
			infoLength = ResManager3.res_info.length();
		}

		KnightGameLogic.drawBString(g, ResManager3.res_info, Knight.getCenterX() - infoW
				/ 2, Knight.getHeight() - 100 - g.getFont().getHeight(), 0, 0,
				0xFFFFFF);
	}
		
	
	/**
	 * Returns true when the caller should stop. Code 0 asks the user before downloading, code 1
	 * starts the download at once, code -1 does nothing yet still returns true, and any other code
	 * returns false. Starting a download sets `STATE_DOWN_RES` and queues `run`.
	 */
	boolean downloadFile(String url, String tiInfo)
	{
		boolean bool=true;
		KResAddTaskReturn ret=KResSystem.addDownloadTask(url);
		if (ret.core == 0) 
		{
			PublicData.tiWindow.setDocTextButton2(
					(tiInfo + ret.returnInfo), "马上更新", "退出游戏",
					new TiButtonChick() {
						@Override
						public boolean chick(TiWindow window, int buttonIndex)
						{
							if (buttonIndex == 0) {
								LoginWindow.this
										.setState(STATE_DOWN_RES);
								Knight.queueSynEvent(LoginWindow.this);
							} else {
								Platform.close();
							}
							return true;
						}
					});
			
		} 
		else if(ret.core == -1)
		{
			
		}
		else if(ret.core == 1)
		{
			LoginWindow.this.setState(STATE_DOWN_RES);
			Knight.queueSynEvent(LoginWindow.this);
		}
		else
		{
			bool=false;
		}
		return bool;
	}

	

	

	public void SM_RETURN_SERVER_LIST_Login(MessageInputStream mis)
	{
		// Result 1 means an error. Error code 1 carries a download url; if that download is not
		// taken up, a dialog whose only option is to close the game is shown.
		byte result=mis.readByte();
	
		if(result==1)
		{
			int errCode=mis.readInt();
			String errInfo=mis.readUTF();
			if(errCode == 1)
			{
				String url = mis.readUTF();
				PublicData.waitWindow.show(false);
				if (downloadFile(url, errInfo))
					return;
			}
			String information = errInfo;
			Platform.showMessageBox(new PlatformMessage
			("温馨提示",information,"退出游戏")
			{
				@Override
				public void buttonClick(int buttonType) {
					Platform.close();
				}
			});
		}
		else//得到服务器列表成功
		{
			
			// Fields must be read in exactly this order; the values read and discarded keep the
			// stream aligned with the message layout.
			knight_game_res_ver=mis.readInt();//版本1
			mis.readUTF();
			mis.readInt();
			int count=mis.readInt();
			if(count<=0)
			{
				Platform.showMessageBox(new PlatformMessage
						("温馨提示","获取游戏服务器列表失败，请稍后再试!","退出游戏")
						{
					@Override
					public void buttonClick(int buttonType) 
					{
						Platform.close();
					}
						}
						);
			}
			else
			{
				// The list is rebuilt from scratch, and each `ServerListButton` reads its own
				// entry from the stream. If the user is on the server list view, it is refreshed
				// in place.
				PublicData.serverGroup.clear();
				for(int index=0;index<count;index++)
				{
					ServerListButton server=new ServerListButton(true);
					PublicData.serverGroup.add(server);
					server.inMessage(mis);
				}
				if(state==STATE_SERVER_LIST_SHOW)
				{
					PublicData.serverListComponent.updateServerList(true);
					setOldServerButton();
					oldLoginServerButton.setToServerListShow();
				}
				
				knight_game_update=mis.readBoolean();
				knight_game_server_ver=mis.readUTF();//版本2
				knight_apk_all_down_path=mis.readUTF();
				knight_apk_down_path=mis.readUTF();
				knight_res_all_down_path=mis.readUTF();
				knight_res_down_path=mis.readUTF();
				mis.readUTF();
				
				String coreUpdateInfo = mis.readUTF();
				String resUpdateInfo = "检测到有资源需要更新，建议使用WIFI进行下载";
				// A missing trailing field leaves the default resource update text in place.
				try {
					resUpdateInfo = mis.readUTF();
				} catch (Exception e) {
				}

				PublicData.getServerList=true;
				if(PublicData.waitWindow!=null)
					PublicData.waitWindow.show(false);
				// The version check runs only during startup. Client and server versions are built
				// from the digits at index 1 and 3: "V1.2" gives 12, and against a server's 11 no
				// package update is needed. A parse failure skips the package check but still runs
				// the resource check.
				if(state==STATE_CONN_PLATFORM)
				{
					try {
					int coreVer_1=Integer.parseInt(""+ChannelConfig.coreVer.charAt(1));
					int coreVer_2=Integer.parseInt(""+ChannelConfig.coreVer.charAt(3));
					
					int gameServerVer_1=Integer.parseInt(""+knight_game_server_ver.charAt(1));
					int gameServerVer_2=Integer.parseInt(""+knight_game_server_ver.charAt(3));
					coreVer_1=coreVer_1*10+coreVer_2;
					gameServerVer_1=gameServerVer_1*10+gameServerVer_2;
					if(coreVer_1< gameServerVer_1)
					{
						if (downloadFile(knight_apk_all_down_path, coreUpdateInfo))
							return;
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (ResManager3.getVersioin()<knight_game_res_ver)
					{
						if (downloadFile(knight_res_all_down_path, resUpdateInfo))
							return;
					}
					// With no update pending, startup continues by reading resources on the next
					// queued `run`.
					setState(STATE_READ_RES);
					Knight.queueSynEvent(LoginWindow.this);
					
				}
			}
			
		}
		
	}
	
}
