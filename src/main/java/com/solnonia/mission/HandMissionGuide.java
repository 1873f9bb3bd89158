/*
 * Holds at most one new-player guide entry per guide type, filled from server messages by read.
 * Read also forwards each lock flag to newBieGuide and displays a commentary at once. Getters
 * return -1 or null when a type has no entry. Each remove method drops an entry only when the
 * given id matches the stored one. The constructor registers for back-title events, so returning
 * to login, role select or server select clears every entry.
 */
package com.solnonia.mission;

import com.solnonia.core.BackTitleListener;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.sprite.NpcSpriteLogic;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.Sprite;

import java.util.HashMap;
import java.util.List;

/**
 * 头顶引导和任务引导
 */
public class HandMissionGuide implements BackTitleListener {
	public static final byte NPC_头顶引导 = 1;
	public static final byte NPC_任务 = 2;
	public static final byte NPC_功能 = 3;
	public static final byte UI_万能键 = 4;
	public static final byte _解说 = 5;
	/**
	 * Keys are boxed bytes, so lookups must pass a byte; an int argument would box to Integer and
	 * never match.
	 */
	private HashMap<Byte, GuideEntry> map = new HashMap<Byte, GuideEntry>();

	public HandMissionGuide() {
		PublicData.addBackTitleListener(this);
	}

	public void read(MessageInputStream mis) {
		// The count is a signed byte, and a type of -1 ends reading early, leaving the rest of the
		// loop unused.
		int size = mis.readByte();
		GuideEntry one = null;
		for (int i = 0; i < size; i++) {
			one = new GuideEntry();
			byte type = mis.readByte();
			switch (type) {
			case -1:
				return;
			case NPC_头顶引导:
				one.npcHeadId = mis.readInt();
				one.npcTipe = mis.readUTF();
				one.lock = mis.readBoolean();
				// Each lock flag is pushed to newBieGuide as it is read, so the last
				// locked-capable entry in the message sets the final lock.
				GameHandler.gameMapUi.newBieGuide.setLock(one.lock);
				put(NPC_头顶引导, one);
				break;
			case NPC_任务:
				one.missionId = mis.readInt();
				one.lock = mis.readBoolean();
				GameHandler.gameMapUi.newBieGuide.setLock(one.lock);
				put(NPC_任务, one);
				break;
			case NPC_功能:
				one.functionID = mis.readInt();
				one.functionInfo = mis.readUTF();
				one.lock = mis.readBoolean();
				GameHandler.gameMapUi.newBieGuide.setLock(one.lock);
				put(NPC_功能, one);
				break;
			case UI_万能键:
				one.uiId = mis.readInt();
				one.uiInfo = mis.readUTF();
				one.lock = mis.readBoolean();
				GameHandler.gameMapUi.newBieGuide.setLock(one.lock);
				put(UI_万能键, one);
				break;
			case _解说:
				one.executorResId = mis.readInt();
				one.executorNpcPosition = mis.readByte();
				one.executorContentPosition = mis.readByte();
				one.executorContent = mis.readUTF();
				put(_解说, one);
				// The commentary is shown as soon as it is parsed; it has no lock flag.
				setCommentary();
				break;
			}

		}
	}

	/**
	 * A newer entry of the same type replaces the older one, keeping one entry per type.
	 */
	private void put(byte type, GuideEntry one) {
		if (map.containsKey(type)) {
			map.remove(type);
		}
		map.put(type, one);
	}

	/**
	 * 完成引导
	 * 
	 * @param type
	 */
	public void removeType(byte type) {
		map.remove(type);
	}

	/**
	 * Commentary is not handled and gives false. With no entry the id is -1, so for example
	 * contains(NPC_任务, -1) returns true.
	 */
	public boolean contains(byte type, int tempateId) {
		switch (type) {
		case NPC_头顶引导:
			if (getNpcHeadId() == tempateId) {
				return true;
			}
			break;
		case NPC_任务:
			if (getMissionId() == tempateId) {
				return true;
			}
			break;
		case NPC_功能:
			if (getFunctionID() == tempateId) {
				return true;
			}
			break;
		case UI_万能键:
			if (getUiId() == tempateId) {
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * 完成任务
	 * 
	 * @param missionId
	 */
	public void removeMission(int missionId) {

		if (getMissionId() == missionId) {
			removeType(NPC_任务);
		}
	}

	/**
	 * 完成功能
	 * 
	 * @param function
	 */
	public void removeFunction(short function) {

		if (getFunctionID() == function) {
			removeType(NPC_功能);
		}
	}

	/**
	 * 完成UI
	 * 
	 * @param function
	 */
	public void removeUi(short function) {

		// Finishing the UI guide also drops the commentary entry, but unlike clearCommentary it
		// does not touch newBieGuide.
		if (getUiId() == function) {
			removeType(UI_万能键);
			removeType(_解说);
		}
	}

	/**
	 * 完成NPC头顶引导
	 * 
	 * @param npcId
	 */
	public void removeNpc(int npcId) {

		if (getNpcHeadId() == npcId) {
			removeType(NPC_头顶引导);
		}
	}

	public void setCommentary() {
		GuideEntry one = map.get(_解说);
		if (one != null) {
			GameHandler.gameMapUi.newBieGuide.setCommentary(one.executorResId,
					one.executorNpcPosition, one.executorContentPosition,
					one.executorContent);
		}
	}

	/**
	 * Both the display and the entry are cleared only when a commentary entry exists.
	 */
	public void clearCommentary() {
		GuideEntry one = map.get(_解说);
		if (one != null) {
			GameHandler.gameMapUi.newBieGuide.clearCommentary();
			removeType(_解说);
		}
	}

	public int getFunctionID() {
		GuideEntry one = map.get(NPC_功能);
		return one == null ? -1 : one.functionID;
	}

	public String getFunctionInfo() {
		GuideEntry one = map.get(NPC_功能);
		return one == null ? null : one.functionInfo;
	}

	public boolean isLock(byte type) {
		GuideEntry one = map.get(type);
		return one == null ? false : one.lock;
	}

	public int getMissionId() {
		GuideEntry one = map.get(NPC_任务);
		return one == null ? -1 : one.missionId;
	}

	public int getNpcHeadId() {
		GuideEntry one = map.get(NPC_头顶引导);
		return one == null ? -1 : one.npcHeadId;
	}

	public String getNpcTipe() {
		GuideEntry one = map.get(NPC_头顶引导);
		return one == null ? null : one.npcTipe;
	}

	/**
	 * Scans the current NPC sprites and returns the first whose NPC id equals the head guide id.
	 * Every sprite must be a DefaultSprite with NpcSpriteLogic, or the casts fail.
	 */
	public Sprite getGuideNpc() {
		List<Sprite> list = GameHandler.slHandler.getNpcs();
		if (list == null) {
			return null;
		}
		DefaultSprite sprte = null;
		NpcSpriteLogic spriteLogic = null;
		for (Sprite sprite : list) {
			sprte = (DefaultSprite) sprite;
			spriteLogic = (NpcSpriteLogic) sprte.getSpriteLogic();
			if (spriteLogic.getNpcID() == getNpcHeadId()) {
				return sprite;
			}
		}
		return null;
	}

	public int getUiId() {
		GuideEntry one = map.get(UI_万能键);
		return one == null ? -1 : one.uiId;
	}

	public String getUiInfo() {
		GuideEntry one = map.get(UI_万能键);
		return one == null ? null : one.uiInfo;
	}

	/**
	 * One shape serves every guide type; read fills only the fields that belong to the entry's
	 * type.
	 */
	static class GuideEntry {
		byte type;
		int npcHeadId;
		String npcTipe;
		int functionID;
		String functionInfo;
		int missionId;
		int uiId;
		String uiInfo;
		boolean lock;
		// ui解说
		int executorResId;
		byte executorNpcPosition;
		byte executorContentPosition;
		String executorContent;
	}

	/**
	 * Role and server selection chain to this, so all three exits empty the map.
	 */
	@Override
	public void onBackToLogin() {
		map.clear();
	}

	@Override
	public void onBackToSelectRole() {
		onBackToLogin();
	}

	@Override
	public void onBackToSelectServer() {
		onBackToSelectRole();
	}

}
