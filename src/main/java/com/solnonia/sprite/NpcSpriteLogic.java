/*
 * Holds an NPC's display data and its lists of function entries and missions, both filled from
 * server streams. It draws a head icon, the name and a bouncing marker above the sprite, and a
 * ground image below it. setNpcInitData rebuilds everything from scratch, while updateMission
 * applies incremental changes; a removal also prunes lower-level unaccepted missions from every
 * NPC in the handler's list.
 */
package com.solnonia.sprite;

import com.solnonia.KnightGameLogic;
import com.solnonia.message.GameHandler;
import com.solnonia.mission.FunctionModel;
import com.solnonia.mission.Mission;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.engine.scene.SpriteLogic;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.List;

public class NpcSpriteLogic implements SpriteLogic {
	private DefaultSprite dsprite = null;
	public String name = ""; // 角色名字
	int faceID = -1;// npc头像id
	String sayInfos = null;
	public List<FunctionModel> functionTexts = new ArrayList<FunctionModel>(5);
	public List<Mission> missionTexts = new ArrayList<Mission>(10);
	private byte npcType = 0;
	private int headIconID = 0;
	/**
	 * A value of -1 shows no marker; 0 and 1 pick specific images, and any other non-negative
	 * value picks a third.
	 */
	private int showTopIconType = -1;

	public long getNpcID() {
		return dsprite.getEntityKey().getId();
	}

	public int getNpcType() {
		return npcType;
	}

	public void setFaceID(int faceID) {
		this.faceID = faceID;
	}

	public int getFaceId() {
		return faceID;
	}

	/**
	 * Each entry starts with a type byte, a template ID and a level. For types other than 3, the
	 * Mission reads the rest of the entry, so the next entry lines up only if initMission consumes
	 * exactly its own part.
	 */
	public void updateMission(ByteInputStream mis) {
		byte count = mis.readByte();
		for (int j = 0; j < count; j++) {
			byte type = mis.readByte();
			int missionTemplateId = mis.readInt();
			int missionLevel = mis.readInt();
			Mission mission = null;
			// Type 3 removes the first mission with this template ID, then drops unaccepted
			// lower-level missions on every NPC.
			if (type == 3) {
				for (int i = 0; i < missionTexts.size(); i++) {
					if (missionTexts.get(i).getTemplateId() == missionTemplateId) {
						missionTexts.remove(i);
						break;
					}
				}
				removeNoAcceptMission(missionLevel);
			} else {
				for (int i = 0; i < missionTexts.size(); i++) {
					if (missionTexts.get(i).getTemplateId() == missionTemplateId) {
						mission = missionTexts.get(i);
						mission.initMission(mis, type);
						break;
					}
				}
				// An unknown template ID becomes a new mission appended at the end of the list.
				if (mission == null) {
					Mission mission1 = new Mission();
					mission1.setTemplateId(missionTemplateId);
					mission1.setMissionLevel(missionLevel);
					mission1.initMission(mis, type);
					missionTexts.add(mission1);
				}
			}

		}
	}

	/**
	 * Walks every NPC in the handler's list and removes each mission whose level is below the
	 * given one and whose state is 1. Every NPC's logic must be a NpcSpriteLogic, or the cast
	 * throws.
	 */
	void removeNoAcceptMission(int missionLevel) {
		List<Sprite> tnpcs = GameHandler.slHandler.npcs;
		if (tnpcs == null)
			return;
		for (int i = 0; i < tnpcs.size(); i++) {
			NpcSpriteLogic nsl = (NpcSpriteLogic) ((DefaultSprite) tnpcs.get(i)).getSpriteLogic();
			for (int j = 0; j < nsl.missionTexts.size(); j++) {
				Mission mission = nsl.missionTexts.get(j);
				if (mission.getMissionLevel() < missionLevel && mission.getState() == 1) {
					nsl.missionTexts.remove(j);
					// Stepping back after a removal keeps the element that shifted into slot j
					// from being skipped.
					j--;
				}
			}
		}
	}

	public void setNpcInitData(ByteInputStream mis) {
		// Clearing first makes a repeated init replace the lists rather than extend them.
		functionTexts.clear();
		missionTexts.clear();
		faceID = mis.readInt();
		headIconID = mis.readInt();
		name = mis.readUTF();
		sayInfos = mis.readUTF();
		npcType = mis.readByte();
		byte functionCount = mis.readByte();

		for (int i = 0; i < functionCount; i++) {
			FunctionModel function = new FunctionModel();
			byte lo = mis.readByte();
			// A runType of -1 consumes only that byte and adds nothing, so the function list can
			// be shorter than functionCount.
			if (lo != -1) {
				function.runType = lo;
				function.templateId = mis.readShort();
				function.title = mis.readUTF();
				functionTexts.add(function);
			}
		}
	}

	public void onDrawTop(Graphics g) {
		Font f = g.getFont();
		// The larger font applies only to the name; the previous font is restored before the
		// marker is drawn.
		g.setFont(Font.getSizeFont(22));
		int showx = GameHandler.scene.getSpriteShowX(dsprite);
		// Items stack upward from the animation's max height: head icon first, then the name, then
		// the marker, each lowering showy.
		int showy = GameHandler.scene.getSpriteShowY(dsprite) - dsprite.animation.getMaxHeight();
		if (headIconID > 0) {
			Pngc pn = ResManager3.getPngc(headIconID);
			if (pn != null) {
				pn.paint(g, showx - pn.getWidth() / 2, showy - pn.getHeight(), 0);
				showy -= pn.getHeight();
			}
		}
		if (name != null) {
			KnightGameLogic.drawBString(g, name, showx, showy, 3, 0x543e0d, 0xffed4a);
			showy -= 10;
		}
		g.setFont(f);
		if (showTopIconType >= 0) {
			int pid;
			if (showTopIconType == 0)
				pid = 3238;
			else if (showTopIconType == 1)
				pid = 2576;
			else
				pid = 4503;
			Pngc ip = ResManager3.getPngc(pid);
			if (ip != null) {
				showx = showx - ip.getWidth() / 2;
				// One frame in ten the marker is drawn 2 pixels higher, which gives it a small
				// hop.
				if (Platform.getNowFrame() % 10 == 0)
					ip.paint(g, showx, showy - ip.getHeight() - 2, 0);
				else
					ip.paint(g, showx, showy - ip.getHeight(), 0);
			}
		}
	}

	public void onDrawBottom(Graphics g) {
		g.drawImage(ResManager.getInstance().getPngc(5208).getBase(), GameHandler.scene.getSpriteShowX(dsprite), GameHandler.scene
				.getSpriteShowY(dsprite), 3);
	}

	public void updateLogic() {
	}

	public void onLogicInit(ByteInputStream mis) {
	}

	public void setSprite(Sprite sprite) {
		dsprite = (DefaultSprite) sprite;
	}

	public Sprite getSprite() {
		return dsprite;
	}

	public Animation getDefaultAnimation() {
		return dsprite.animation;
	}

	/**
	 * 设置头顶特殊图标
	 */
	public void setShowTopIconType(int showTopIconType) {
		this.showTopIconType = showTopIconType;
	}
}
