/*
 * Singleton registry of system functions and their icons, fed by server messages.
 * SM_Role_SenadAllUiData builds the function and icon maps on first entry.
 * SM_Role_SystemUnsealInfo and SM_Role_OpenSystemEventInfo open functions and place their icons
 * into the map UI's top, bottom or right task managers through createUi, while SM_Role_TyroLead
 * keeps one guide window per function id. All maps and guide windows are shared state, emptied on
 * every return to login, role selection or server selection because the constructor registers the
 * singleton as a back-title listener.
 */
package com.solnonia.function.newfunction;

import com.solnonia.core.BackTitleListener;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.mission.FunctionModel;
import com.solnonia.sprite.NpcSpriteLogic;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 新手引导
 * 
 */
public class HandFunction implements BackTitleListener {
	/**
	 * Functions keyed by functionId; putFunction only adds missing ids and never replaces an
	 * entry.
	 */
	private ReadPreferenceIntMap<SystemFunction> functionMap = new ReadPreferenceIntMap<SystemFunction>(100);
	/** 功能的子功能 ArrayList 管理器 */
	public HashMap<Short, ArrayList<SystemFunction>> parentFunctionMap = new HashMap<Short, ArrayList<SystemFunction>>();
	/** 功能的ui */
	private HashMap<Short, TopUi> uiMap = new HashMap<Short, TopUi>();
	/** 屏幕上所有现存的新手引导 */
	public ArrayList<NewGuideWindow> newGuideWindows = new ArrayList<NewGuideWindow>();
	/**
	 * Eager singleton; creating it subscribes it to back-title events, so clear runs on each
	 * return to login, role or server selection.
	 */
	public static final HandFunction INSTANCE = new HandFunction();

	private HandFunction() {
		PublicData.addBackTitleListener(this);
	}

	/**
	 * True if any tracked guide window is currently visible; hidden windows still in the list do
	 * not count, and an empty list gives false.
	 */
	public boolean guideShowing() {
		for (int i = 0; i < newGuideWindows.size(); i++) {
			NewGuideWindow ngw = newGuideWindows.get(i);
			if (ngw.isVisible()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Creates a TopUi for a function only once; a second call for the same id keeps the existing
	 * icon.
	 */
	private void putUi(SystemFunction function) {
		if (uiMap.containsKey(function.functionId)) {
			return;
		}

		TopUi ui = new TopUi(function.functionId);
		ui.setFunction(function);
		uiMap.put(function.functionId, ui);
	}

	/**
	 * Ids 172 to 177 resolve to fixed elements of the current map UI instead of uiMap, and 204
	 * always yields null. Any other id returns the icon registered by putUi, or null.
	 */
	public TopUi getUi(short functionId) {
		// 特殊ui
		switch (functionId) {
		case 172: {
			return GameHandler.gameMapUi.chatIcon;
		}
		case 173: {
			return GameHandler.gameMapUi.roleInfo;
		}
		case 174: {
			return GameHandler.gameMapUi.roleVip;
		}
		case 175: {
			return GameHandler.gameMapUi.taskSwitch;
		}
		case 176: {
			return GameHandler.gameMapUi.jumpMap;
		}
		case 177: {
			return GameHandler.gameMapUi.universalKey;
		}
		case 204: {
			System.err.println("\n\n---非常大的错误  ID_204_查看任务成就 !!!!!---\n\n");
			return null;
		}
		default:
			break;
		}

		return uiMap.get(functionId);
	}

	/**
	 * Marks the function open even when it has no icon, then attaches an icon to an area manager.
	 * For a child, the parent's icon goes into the parent's area and the child is recorded through
	 * addChild; a top-level function's own icon goes into its own area. An unknown area or a
	 * missing parent icon throws NullPointerException.
	 */
	public void createUi(SystemFunction function) {
		if (function == null) {
			return;
		}
		function.setOpen(true);
		TopUi ui = getUi(function.functionId);
		if (ui == null) {
			return;
		}
		SystemFunction parent = function.getParent();
		if (parent != null) {
			TopUi parentUi = getUi(parent.functionId);
			if (parentUi == null) {
				throw new NullPointerException("找不到父图标");
			}
			switch (parent.getUiArea()) {
			case SystemFunction.UI_AREA_TOP_TASK:
				GameHandler.gameMapUi.topTaskManager.add(parentUi);
				break;
			case SystemFunction.UI_AREA_BOTTOM_TASK:
				GameHandler.gameMapUi.bottomTaskManager.add(parentUi);
				break;
			case SystemFunction.UI_AREA_RIGHT_TASK:
				GameHandler.gameMapUi.rightTaskManager.add(parentUi);
				break;
			default:
				throw new NullPointerException("父图标设置错误");
			}
			parent.addChild(function.functionId);
			parent.setOpen(true);
		} else {
			switch (function.getUiArea()) {
			case SystemFunction.UI_AREA_TOP_TASK:
				// These checks only log; a null map UI or manager still fails on the add that
				// follows.
				if (GameHandler.gameMapUi == null) {
					System.err.println("GameHandler.gameMapUi=null");
				}
				if (GameHandler.gameMapUi.topTaskManager == null) {
					System.err.println("GameHandler.gameMapUi.topTaskManager=null");
				}
				GameHandler.gameMapUi.topTaskManager.add(ui);
				break;
			case SystemFunction.UI_AREA_BOTTOM_TASK:
				if (GameHandler.gameMapUi == null) {
					System.err.println("GameHandler.gameMapUi=null");
				}
				if (GameHandler.gameMapUi.bottomTaskManager == null) {
					System.err.println("GameHandler.gameMapUi.bottomTaskManager=null");
				}
				GameHandler.gameMapUi.bottomTaskManager.add(ui);
				break;
			case SystemFunction.UI_AREA_RIGHT_TASK:
				if (GameHandler.gameMapUi == null) {
					System.err.println("GameHandler.gameMapUi=null");
				}
				if (GameHandler.gameMapUi.rightTaskManager == null) {
					System.err.println("GameHandler.gameMapUi.rightTaskManager=null");
				}
				GameHandler.gameMapUi.rightTaskManager.add(ui);
				break;
			default:
				throw new NullPointerException("无法创建ui");
			}
		}

	}

	/**
	 * Reverses createUi: a child is only detached from its parent, leaving the parent icon in
	 * place, while a top-level icon is removed from its area manager by id. Unknown areas are
	 * ignored.
	 */
	public void deleteUi(SystemFunction function) {
		SystemFunction parent = function.getParent();
		if (parent != null) {
			parent.removeChild(function.functionId);
		} else {
			short functionId = function.functionId;
			switch (function.getUiArea()) {
			case SystemFunction.UI_AREA_TOP_TASK:
				GameHandler.gameMapUi.topTaskManager.remove(functionId);
				break;
			case SystemFunction.UI_AREA_BOTTOM_TASK:
				GameHandler.gameMapUi.bottomTaskManager.remove(functionId);
				break;
			case SystemFunction.UI_AREA_RIGHT_TASK:
				GameHandler.gameMapUi.rightTaskManager.remove(functionId);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 解析第一次进入的所有功能
	 * 
	 * @param mis
	 */
	public void SM_Role_SenadAllUiData(MessageInputStream mis) {
		GameHandler.isFirstJoinGame = mis.readBoolean();
		// Each of size records is a parent id, a function id, an open flag and an icon flag. Icon
		// id, priority, area byte and animation flag follow only when the icon flag is set.
		int size = mis.readInt();
		for (int i = 0; i < size; i++) {
			short parentFunctionId = mis.readShort();
			short functionID = mis.readShort();
			// A known function is reused, so its original parent id is kept and only its flags and
			// icon data are refreshed.
			SystemFunction function = getFunction(functionID);
			if (function == null) {
				function = new SystemFunction(parentFunctionId, functionID);
				putFunction(functionID, function);
			}
			// 功能是否开启,是否有ui
			boolean isOpen = mis.readBoolean();
			boolean isUi = mis.readBoolean();
			function.setOpen(isOpen);
			function.setIsUi(isUi);
			if (isUi) {
				int resID = mis.readInt();
				int pri = mis.readInt();
				byte position = mis.readByte();
				boolean showAnimation = mis.readBoolean();
				function.setUiIcon(resID);
				function.setUiPriority(pri);
				function.setUIArea(position);
				function.setShowAnimation(showAnimation);
				// The icon must exist before createUi, which otherwise returns without placing
				// anything.
				if (getUi(function.functionId) == null) {
					putUi(function);
				}
				if (isOpen) {
					createUi(function);
				}
			}
			// Registers the parent's childrenList under the parent id; a parent seen again just
			// overwrites its entry.
			SystemFunction parent = function.getParent();
			if (parent != null) {
				parentFunctionMap.put(parent.functionId, parent.childrenList);
			}
		}
	}

	/**
	 * 解析功能开启的数据
	 * 
	 * @param mis
	 */
	public void SM_Role_SystemUnsealInfo(MessageInputStream mis) {
		// Loops over pairs of id and open flag until the id -1 sentinel, after which a fixed
		// trailer of five booleans follows. Ids with no registered function still have their flag
		// consumed, so the stream stays aligned.
		while (true) {
			// functionID 为 -1 表示功能列表结束
			short functionID = mis.readShort();
			if (functionID == -1) {
				boolean chartSoul = mis.readBoolean();
				boolean rankLevel = mis.readBoolean();
				GameHandler.generalInfoWindow.setChartSoulEffect(chartSoul);
				GameHandler.generalInfoWindow.setUpRankLevelEffect(rankLevel);
				// 是否可以改名
				boolean isWriteName = mis.readBoolean();
				GameHandler.writeMainWindow.setCanWrite(isWriteName);
				// 赠送成长礼包
				boolean growthGift = mis.readBoolean();
				if (growthGift) {
					// createUi returns on a null function, so this does nothing if function 106
					// was never registered.
					createUi(getFunction((short) 106));
					TopUi tu = getUi((short) 106);
					if (tu != null) {
						tu.setShowAnimation(true);
					}
				}
				// 是否可以点亮vip徽章
				boolean isWriteVip = mis.readBoolean();
				GameHandler.writeMainWindow.setCanWriteVip(isWriteVip);// 更新Vip状态；
				GameHandler.writeMainWindow.updateIcon();
				// After all openings, any parent whose child list is empty has its id removed from
				// the top task manager, whatever area it was placed in.
				for (Iterator<Map.Entry<Short, ArrayList<SystemFunction>>> it = parentFunctionMap.entrySet().iterator(); it.hasNext();) {
					Map.Entry<Short, ArrayList<SystemFunction>> entry = it.next();
					short key = entry.getKey();
					ArrayList<SystemFunction> functions = entry.getValue();
					if (functions.isEmpty()) {
						GameHandler.gameMapUi.topTaskManager.remove(key);
					}
				}
				return;
			}
			// 功能是否可以开启
			boolean isOpen = mis.readBoolean();
			SystemFunction function = getFunction(functionID);
			if (function == null) {
				continue;
			}
			function.setOpen(isOpen);
			if (isOpen) {// 是否增加ui
				createUi(function);
			}
		}

	}

	/**
	 * 读取新手引导的数据,并返回UI界面功能ID
	 * 
	 * @param mis
	 */
	private Short readUiGuideFunctionID(MessageInputStream mis) {
		// Reads the id, guide text and lock flag, then lets the newbie guide consume its
		// commentary data before the caller reads further. The lock is applied only when the text
		// is non-empty and an icon exists. Functions in the bottom or right area also trigger
		// showUiIconEnter.
		short functionID = mis.readShort();
		String info = mis.readUTF();
		boolean lock = mis.readBoolean();
		GameHandler.gameMapUi.newBieGuide.setCommentary(mis);
		SystemFunction function = INSTANCE.getFunction(functionID);
		TopUi ui = getUi(functionID);
		if (ui != null) {
			if (!CheckString.stringIsNull(info)) {
				ui.setGuideInfo(info);
				GameHandler.gameMapUi.newBieGuide.setLock(lock);
			}
			ui.setShowAnimation(true);
			if (function != null && (function.getUiArea() == SystemFunction.UI_AREA_BOTTOM_TASK || function.getUiArea() == SystemFunction.UI_AREA_RIGHT_TASK)) {
				showUiIconEnter();
			}
		}
		return functionID;
	}

	/**
	 * 解析打开功能界面的触发数据
	 * 
	 * @param mis
	 */
	public void SM_Role_OpenSystemEventInfo(MessageInputStream mis) {
		short functionID = mis.readShort();
		SystemFunction function = getFunction(functionID);
		if (function == null) {
			System.err.println("不存在此系统的功能ID:" + functionID);
			return;
		}
		// The function parses its own payload from the stream before it is opened and its icon
		// placed. An unknown id returns early without reading that payload.
		function.SM_Role_OpenSystemEventInfo(mis);
		// 刷新ui
		function.setOpen(true);
		if (function.isUi()) {
			createUi(function);
			getUi(functionID).setShowAnimation(INSTANCE.getFunction(functionID).isShowAnimation());
		}
	}

	/**
	 * 解析新手引导界面
	 * 
	 * @param mis
	 */
	public void SM_Role_TyroLead(MessageInputStream mis) {
		short uiFuntionId = readUiGuideFunctionID(mis);

		// Keeps at most one guide window per function id: the old one is hidden and removed. The
		// break exits right after the removal, so the for-each iterator is never advanced over the
		// modified list.
		for (NewGuideWindow g : newGuideWindows) {
			if (g.getUiFunctionID() == uiFuntionId) {
				g.show(false);
				newGuideWindows.remove(g);
				break;
			}
		}
		// The new window reads the rest of the message after readUiGuideFunctionID has consumed
		// its prefix.
		NewGuideWindow ngw = new NewGuideWindow();
		ngw.SM_Role_TyroLead(mis, uiFuntionId);
		newGuideWindows.add(ngw);
	}

	public boolean functionIsOpen(short functionID) {
		SystemFunction function = getFunction(functionID);
		if (function != null) {
			return function.isOpen();
		}
		return false;
	}

	/**
	 * 携带某个功能的NPC并返回(在地图上寻找)
	 * 
	 * @param functionID
	 */
	public Sprite carryFunctionNpc(short functionID) {
		// Searches the current map's NPCs for one offering a function model whose templateId
		// equals the id. The first match wins and null means none; every NPC sprite is cast to
		// DefaultSprite with NpcSpriteLogic.
		List<Sprite> sprites = GameHandler.slHandler.getNpcs();
		if (!CheckString.listIsNull(sprites)) {
			for (Sprite sprite : sprites) {
				DefaultSprite ds = (DefaultSprite) sprite;
				NpcSpriteLogic nsl = (NpcSpriteLogic) ds.getSpriteLogic();
				for (FunctionModel f : nsl.functionTexts) {
					if (f.templateId == functionID) {
						return sprite;
					}
				}
			}
		}
		return null;
	}

	public SystemFunction getFunction(short functionID) {
		return functionMap.get(functionID);
	}

	private void putFunction(short functionId, SystemFunction function) {
		if (getFunction(functionId) == null) {
			functionMap.put(functionId, function);
		}
	}

	private void clear() {
		// Hides every guide window before dropping it, then empties all four registries so no
		// function, icon or guide window carries over.
		for (NewGuideWindow window : newGuideWindows) {
			window.show(false);
		}
		newGuideWindows.clear();
		functionMap.clear();
		uiMap.clear();
		parentFunctionMap.clear();
	}

	@Override
	public void onBackToLogin() {
		clear();
	}

	@Override
	public void onBackToSelectRole() {
		clear();
	}

	@Override
	public void onBackToSelectServer() {
		clear();
	}

	public void showUiIconEnter() {
		// Stops the player's movement and path finding, reinitialises all top icons and enters the
		// bottom and right task managers.
		GameHandler.playerSprite.clearMove();
		GameHandler.findPath.closeFind();
		GameHandler.gameMapUi.initAllTopUi();
		GameHandler.gameMapUi.bottomTaskManager.enter();
		GameHandler.gameMapUi.rightTaskManager.enter();
	}
}
