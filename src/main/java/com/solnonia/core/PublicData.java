/*
 * Static store for the login flow and game entry. It holds configuration flags, the shared wait,
 * error and login windows, the server list, the chosen server and role, and the saved login record
 * in userRms. init must run first, and initLoginAllWindow and loginWindow must be set before the
 * back-to methods, because they use these fields directly. Each back-to method queues a Runnable
 * that disposes the game layers, resets role state and cells, reshows the login window in one
 * state and notifies the BackTitleListener callbacks in the order they were added.
 */
package com.solnonia.core;

import com.solnonia.ChannelLogic;
import com.solnonia.KnightGameLogic;
import com.solnonia.LoadingTransition;
import com.solnonia.loginui.CreateRoleComponent;
import com.solnonia.loginui.LoginWindow;
import com.solnonia.loginui.SelectRoleComponent;
import com.solnonia.loginui.ServerListButton;
import com.solnonia.loginui.ServerListComponent;
import com.solnonia.mail.MailMessageHandler;
import com.solnonia.message.GameHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.sprite.PlayerSpriteLogic;
import com.cyvolia.channel.ChannelManager;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;

public class PublicData
{

	//=================是否是分包====================
	public static boolean isNotResPack = false;
	//===============是否检查资源版本,是否更新分包====
	public static boolean isCheckResVer = false;

	//=================游戏的供应商ID====================
	public static int gameID = 1;
	//=================资源目录============================
	public static String resDir = "knight_res";
	//=================RMS名称文件============================
	public static String userRmsFileName = "krms";
	public static String downRmsFileName = "drms";
	public static String downResDirFileName = "downres";
	//=================当前等待窗口============================
	public static WaitWindow waitWindow = null;
	//=================错误提示窗口============================
	public static TiWindow tiWindow = null;
	//=================登录======================================
	public static ServerUiWindow serverUiWindow = null;
	public static LoginWindow loginWindow = null;
	public static ServerListComponent serverListComponent = null;
	public static CreateRoleComponent createRoleComponent = null;
	public static SelectRoleComponent selectRoleComponent = null;

	public static boolean getServerList = false;
	public static boolean isLoginPlatformOK = false;
	//=================服务器组============================
	public static ArrayList<ServerListButton> serverGroup = new ArrayList<ServerListButton>();
	//=================playerID============================
	public static long playerID = 0;
	//=================登录的信息============================
	public static String loginInUser = null;
	public static String loginInPass = null;
	public static Role selectRole = null;
	public static ServerListButton selectServer = null;
	public static boolean guerLoginModel = false;
	public static boolean autoLogin = false;

	public static RmsUserLogin userRms = null;

	public static long moveUpdateTime = 0;//人物移动UpdateTime时间

	/**
	 * Six prompt strings; the static block copies them into askedMap under keys 0 to 5 when the
	 * class loads.
	 */
	private static final String[] asks = new String[]
	{ "我的名字?", "我的生日?", "我毕业的小学?", "我最喜欢的电影?", "我最喜欢的运动?", "我最喜欢的音乐?" };
	public static final ReadPreferenceIntMap<String> askedMap =
			new ReadPreferenceIntMap<String>(asks.length);

	public static long lastLoginTime;
	static
	{
		for (int i = 0; i < asks.length; i++)
		{
			askedMap.put(i, asks[i]);
		}
	}

	

	/**
	 * No shown code removes listeners, and adding one twice makes it fire twice.
	 */
	private static ArrayList<BackTitleListener> backlisteners = new ArrayList<BackTitleListener>();

	public static void addBackTitleListener(BackTitleListener listener)
	{
		backlisteners.add(listener);
	}

	private static void notifyBackToLogin()
	{
		// Reads size() on each pass, so a listener added during a callback is also called in the
		// same round.
		for (int i = 0; i < backlisteners.size(); i++)
		{
			backlisteners.get(i).onBackToLogin();
		}
	}

	private static void notifyBackToSelectServer()
	{
		for (int i = 0; i < backlisteners.size(); i++)
		{
			backlisteners.get(i).onBackToSelectServer();
		}
	}

	private static void notifyBackToSelectRole()
	{
		for (int i = 0; i < backlisteners.size(); i++)
		{
			backlisteners.get(i).onBackToSelectRole();
		}
	}

	public static void init()
	{
		// Reads the saved login record before any window is built; the later success handlers
		// write through this same object.
		userRms = new RmsUserLogin(userRmsFileName);
		userRms.readRms();
		/**
		 * 等待窗口初始化
		 */
		PublicData.waitWindow = new WaitWindow();

		/**
		 * 错误提示框初始化
		 */

		PublicData.tiWindow = new TiWindow();
	}
	
	public static void initLoginAllWindow()
	{
		// Guarded by serverUiWindow, so the window and components are built and initialised only
		// on the first call; later calls do nothing.
		if (PublicData.serverUiWindow == null)
		{
			PublicData.serverUiWindow = new ServerUiWindow();
			PublicData.createRoleComponent = new CreateRoleComponent();
			PublicData.selectRoleComponent = new SelectRoleComponent();
			PublicData.serverListComponent = new ServerListComponent();

			PublicData.selectRoleComponent.init();
			PublicData.createRoleComponent.init();
		}
	}

	public static void loginPlatformSuccess()
	{
		// Persists whatever loginInUser and loginInPass hold at this moment, so both need to be
		// set first.
		PublicData.userRms.saveLoginUserPass(PublicData.loginInUser, PublicData.loginInPass);
		PublicData.isLoginPlatformOK = true;
	}

	public static void loginGameServerSuccess()
	{
		// Saves the chosen server only when one is selected.
		if (PublicData.selectServer != null)
		{
			PublicData.userRms.saveConnServer(PublicData.selectServer);
		}
	}

	/**
	 * Hides and releases the login window, saves the current role as the last selected, then reads
	 * the join data while stepping the loading text through four stages; Role.getNowRole must
	 * already return the joined role.
	 */
	public static void joinGameSuccess(MessageInputStream mis)
	{
		LoadingTransition.instance.setTiInfo("...加载数据包1/4...");
		PublicData.loginWindow.show(false);
		PublicData.loginWindow.release();

		PublicData.userRms.oldSelectRoleID = Role.getNowRole().roleId;
		PublicData.userRms.writeRms();

		LoadingTransition.instance.setTiInfo("...加载数据包2/4...");
		// Fields are read in a fixed order that must match the sender: last login time as a long
		// and the free training count as a byte, then the values below.
		lastLoginTime = mis.readLong();
		GameHandler.FreeTrainingSum = mis.readByte();

		Role role = Role.getNowRole();

		// The game window is initialised and the player sprite created before the remaining fields
		// are read into the same Role.
		GameHandler.instance.initGameWindow();//初始化主页面UI窗口
		GameHandler.playerSprite = new PlayerSpriteLogic((byte) 1, role.roleId);//主角
		role.buyPowerTime = mis.readByte();
		// The buy-power byte and price short are present only when the times count is above zero;
		// reading them otherwise would shift every later field.
		if (role.buyPowerTime > 0)
		{
			role.buyPower = mis.readByte();
			role.buyPowerMoney = mis.readShort();
		}
		role.expAddition = mis.readShort();
		role.moneyAddition = mis.readShort();

		//当前阵营及军衔等级
		role.camp = mis.readByte();
		role.rankLevel = mis.readByte();
		//排名属性信息
		LoadingTransition.instance.setTiInfo("...加载数据包3/4...");
		LogicQueryInfoHandler.mInstance.initRankAttributeList(mis);

		LoadingTransition.instance.setTiInfo("...加载数据包4/4...");
		ChannelLogic.INSTANCE.setValidUser();

		//进入游戏后清空缓存邮件窗
		MailMessageHandler.getMailWindow().release();
	}

	public static void clearRoleData()
	{
		// Drops the role list and selection but keeps the chosen server.
		Role.roles.clear();
		PublicData.selectRole = null;
	}

	public static void backToLoginWindow()
	{
		TiWindow tw = TiWindow.createErrorWindow();
		// The message names selectServer, which must be non-null. Button 0 notifies the channel,
		// closes the game connection and returns to login; every press returns true.
		tw.setDocTextOkAndNo(FontXML.FontXML("你确定要断开与 ", "ffffff")
				+ FontXML.FontXML(PublicData.selectServer.serverName, "ff0000")
				+ FontXML.FontXML(" 服务器的连接返回到登录界面吗？", "ffffff"), new TiButtonChick()
		{

			@Override
			public boolean chick(TiWindow ti, int buttonIndex)
			{
				if (buttonIndex == 0)
				{
					ChannelManager.notifyLogin("backlogin");
					NetHandler.instance.closeGameConn();
					backToLoginWindowNoClose();
				}
				return true;
			}
		});
	}

	public static void backToLoginWindowNoClose()
	{
		// All work is handed to Knight.queueNextSynEvent as a Runnable; this method itself changes
		// no state.
		Knight.queueNextSynEvent(new Runnable()
		{
			@Override
			public void run()
			{
				Knight.getScreen().dispose(KnightGameLogic.LAYER_ID_GAME);
				Knight.getScreen().dispose(KnightGameLogic.LAYER_ID_GAME_WINDOW);

				Role.roles.clear();
				PublicData.selectRole = null;
				// Unlike the other two returns, this one also clears selectServer and hides the
				// wait window, and listeners are told after the login window is set to connect to
				// the platform.
				PublicData.selectServer = null;
				PublicData.guerLoginModel = false;
				PublicData.autoLogin = false;
				ResManager3.resetCells();
				PublicData.selectRoleComponent.init();
				PublicData.createRoleComponent.init();

				PublicData.loginWindow.initRes();
				PublicData.loginWindow.show(true);
				PublicData.loginWindow.setStartToConnPlatform();
				PublicData.notifyBackToLogin();

				PublicData.waitWindow.show(false);
				Knight.hibeLoadingView();
			}
		});

	}

	public static void backToSelectRoleWindow()
	{
		Knight.queueNextSynEvent(new Runnable()
		{
			@Override
			public void run()
			{
				Knight.getScreen().dispose(KnightGameLogic.LAYER_ID_GAME);
				Knight.getScreen().dispose(KnightGameLogic.LAYER_ID_GAME_WINDOW);
				PublicData.guerLoginModel = false;
				PublicData.autoLogin = false;
				PublicData.selectRole = null;
				ResManager3.resetCells();

				PublicData.selectRoleComponent.init();
				PublicData.createRoleComponent.init();

				PublicData.loginWindow.initRes();
				PublicData.loginWindow.show(true);

				// The window is switched to role select before listeners run.
				PublicData.loginWindow.setStateToSelectRole();
				PublicData.notifyBackToSelectRole();
				Knight.hibeLoadingView();
			}
		});
	}

	public static void backToSelectServerWindow()
	{
		Knight.queueNextSynEvent(new Runnable()
		{
			@Override
			public void run()
			{
				Knight.getScreen().dispose(KnightGameLogic.LAYER_ID_GAME);
				Knight.getScreen().dispose(KnightGameLogic.LAYER_ID_GAME_WINDOW);

				PublicData.guerLoginModel = false;
				PublicData.autoLogin = false;
				PublicData.selectRole = null;
				ResManager3.resetCells();

				PublicData.selectRoleComponent.init();
				PublicData.createRoleComponent.init();

				PublicData.loginWindow.initRes();
				PublicData.loginWindow.show(true);
				// Here listeners run before the window switches to the server list.
				PublicData.notifyBackToSelectServer();
				PublicData.loginWindow.setStateToServerListShow();
				Knight.hibeLoadingView();

			}
		});
	}

	public static ServerListButton getServerButtonByID(int serverID)
	{
		// Linear search that returns the first button with this ID, or null when none matches.
		for (int i = 0; i < serverGroup.size(); i++)
		{
			ServerListButton server = serverGroup.get(i);
			if (server.serverID == serverID)
			{
				return server;
			}
		}
		return null;
	}

	public static ServerListButton getServerButtonByIndex(int index)
	{
		// Returns null for negative or out-of-range indexes rather than throwing.
		if (index >= 0 && index < serverGroup.size())
		{
			return serverGroup.get(index);
		}
		return null;
	}
}
