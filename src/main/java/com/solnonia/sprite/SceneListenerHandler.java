/*
 * Tracks scene sprites by entity type (4 doors, 2 NPCs, 3 monsters) as the scene adds and removes
 * them, creating each list on first use and emptying them before a scene load. It answers
 * hit-tests for doors and tapped NPCs, reads NPC setup and mission data from a byte stream, and
 * shows, hides or revives monsters for fight scenes. The static exitDoor flag together with the
 * selected door makes isDoor report entering a door once until the sprite leaves that door's area.
 */
package com.solnonia.sprite;

import com.solnonia.message.GameHandler;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.Scene;
import com.cyvolia.kvm.engine.scene.SceneListener;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.engine.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听对象
 *
 */
public class SceneListenerHandler implements SceneListener
{
	/**
	 * 是否已离开出口区域
	 */
	public static boolean exitDoor = true;	
	/**
	 * 角色进入地图的坐标点
	 */
	public int enterMapx;
	public int enterMapy;
	/**
	 * 出口列表
	 */
	private List<DefaultSprite> doorList = null;
	/**
	 * 出口
	 */
	private DefaultSprite door = null;
	/**
	 * NPC列表
	 */
	List<Sprite> npcs = null;
	/**
	 * 怪物列表
	 */
	List<Sprite> monsters = null;
	/**
	 * Null until the first monster is added.
	 */
	public List<Sprite> getMonsters() {
		return monsters;
	}
	@Override
	public void onAddSprite(Scene scene, Sprite sprite) {
		// Once a door has been selected, adding another door drops the selection and the earlier
		// list, keeping only doors added afterwards.
		if(sprite.getEntityKey().getType() == 4){
			exitDoor = true;
			if(doorList == null){
				doorList = new ArrayList<DefaultSprite>();
			}
			if(door != null){
				door = null;
				doorList.clear();
			}
			doorList.add((DefaultSprite)sprite);
		}else if(sprite.getEntityKey().getType() == 2){
			if(npcs == null){
				npcs = new ArrayList<Sprite>();
			}
			npcs.add(sprite);
		}else if(sprite.getEntityKey().getType() == 3){
			if(monsters == null){
				monsters = new ArrayList<Sprite>();
			}
			monsters.add(sprite);
		}
		
	}

	/**
	 * 移除类型对象
	 */
	@Override
	public void onRemoveSprite(Scene scene, Sprite sprite) {
		// Removing any door discards the whole door list, not just that sprite.
		if(sprite.getEntityKey().getType() == 4){
			doorList = null;
			exitDoor = true;
		}else if(sprite.getEntityKey().getType() == 2){
			if(npcs != null){
				npcs.remove(sprite);
			}	
		}else if(sprite.getEntityKey().getType() == 3){
			if(monsters != null){
				monsters.remove(sprite);
			}
		}
	}

	/**
	 * 切换加载回调
	 */
	@Override
	public void loadBefore(Scene scene) {
		// Only the list is dropped; the selected door field keeps its old value.
		doorList = null;
		if(npcs != null){
			npcs.clear();
		}
		if(monsters != null){
			monsters.clear();
		}
	}
	
	/**
	 * 切换加载回调
	 */
	@Override
	public void loadAfter(Scene scene) {
	}
	
	/**
	 * 是否在出口点上
	 * @param sprite
	 * @return
	 */
	public boolean isDoor(Sprite sprite){
		// The trigger area is a band 100 px high across the door animation's full width at its
		// bottom edge. Entering the band returns true once and clears exitDoor; later calls return
		// false until the sprite leaves the selected door's band, which sets exitDoor again.
		if(doorList != null){
			for (int index = 0; index < doorList.size(); index++) {
				DefaultSprite door = doorList.get(index);
				if (door != null) {
					if (!exitDoor) {
						if (door == this.door && !Utils.checkPointInRect(sprite.getX(),
								sprite.getY(), door.getX()
										- Math.abs(door.animation
												.getMaxTopx()), door.getY() - Math.abs(door.animation
								.getMaxTopy())
								+ door.animation.getMaxHeight() - 100,
								door.animation.getMaxWidth(), 100)) {
							exitDoor = true;
							this.door = door;
						}
					} else {
						if (Utils.checkPointInRect(sprite.getX(),
								sprite.getY(), door.getX()
										- Math.abs(door.animation
												.getMaxTopx()), door.getY() - Math.abs(door.animation
								.getMaxTopy())
								+ door.animation.getMaxHeight() - 100,
								door.animation.getMaxWidth(), 100)) {
							
								exitDoor = false;
								this.door = door;
								return true;
							
						}
					}
				}
			}
			
		}
		return false;
	}
	
	public DefaultSprite getDoorSprite() {
		return getDoor();
	}
	
	/**
	 * 是否点击到NPC
	 * @param mouseX
	 * @param mouseY
	 */
	public DefaultSprite isCheckNpc(int mouseX, int mouseY) {
		if(npcs != null){
			// Screen touch coordinates become map coordinates by adding the scroll offset.
			int mapX = mouseX + GameHandler.scene.getOffx();
			int mapY = mouseY + GameHandler.scene.getOffy();
			for (int index = 0; index < npcs.size(); index++) {
				DefaultSprite sprite = (DefaultSprite)npcs.get(index);
				// The hit box reaches 60 px above the NPC animation's top, making tall NPCs easier
				// to tap.
				if (Utils.checkPointInRect(mapX, mapY, sprite.getX()
						- Math.abs(sprite.animation.getMaxTopx()), sprite.getY()
						- Math.abs(sprite.animation.getMaxTopy()) - 60, sprite.animation
						.getMaxWidth(), sprite.animation.getMaxHeight()
						+ 60)) {
					return sprite;
				}
			}
		}
		return null;
	}
	
	/**
	 * 进入地图时设置NPC的初始数据
	 */
	public void enterMapSetNpcMessage(ByteInputStream bis) {
		// The count is one byte. An entry with id -1 consumes only its four-byte id; one with no
		// matching NPC is read and dropped.
		int size = bis.readByte();
		for (int index = 0; index < size; index++) {
			int id = bis.readInt();
			if(id != -1){
				Sprite sprite = GameHandler.scene.getSprite((byte) 2, id);
				if(sprite != null){
					NpcSpriteLogic nsl = (NpcSpriteLogic)((DefaultSprite)sprite).getSpriteLogic();
					nsl.setNpcInitData(bis);
				}else{
					new NpcSpriteLogic().setNpcInitData(bis);
				}
			}
		}
	}

	/**
	 * 进入地图时设置NPC头顶图标类型和任务
	 */
	public void enterMapSetNpcMission(ByteInputStream bis) {
		int size = bis.readByte();
		for (int index = 0; index < size; index++) {
			int id = bis.readInt();
			if(id != -1){
			Sprite sprite =  GameHandler.scene.getSprite((byte) 2, id);
				if(sprite != null){
					NpcSpriteLogic nsl =(NpcSpriteLogic) ((DefaultSprite)sprite).getSpriteLogic();
					byte iconType = bis.readByte();
					nsl.setShowTopIconType(iconType);
					nsl.updateMission(bis);
				}else{
					// The icon byte and mission data are still read so the stream stays aligned
					// for the following entries.
					bis.readByte();
					new NpcSpriteLogic().updateMission(bis);
				}
			}
		}
	}
	
	/**
	 * Dead monsters are skipped, so they stay hidden when the rest are shown.
	 */
	public void setFightSceneMonsterVisible(boolean visible){
		if(monsters != null){
			for (int index = 0; index < monsters.size(); index++) {
				Sprite sprite = monsters.get(index);
				if(sprite.getEntityKey().getType() == 3){
					DefaultSprite ds = (DefaultSprite)sprite;
					MonsterSpriteLogic msl = (MonsterSpriteLogic)ds.getSpriteLogic();
					if(!msl.die){
						ds.setVisible(visible);
					}
				}		
			}
		}
	}

	/**
	 * Revives every tracked monster: visible, not dead and hittable again.
	 */
	public void setFightSceneMonsterDefaultState() {
		if(monsters != null){
			for (int index = 0; index < monsters.size(); index++) {
				Sprite sprite = monsters.get(index);
				if (sprite.getEntityKey().getType() == 3) {
					DefaultSprite ds = (DefaultSprite) sprite;
					MonsterSpriteLogic msl = (MonsterSpriteLogic) ds
							.getSpriteLogic();
					ds.setVisible(true);
					msl.die = false;
					msl.hit = true;

				}
			}
		}
	}
	
	public DefaultSprite getDoor()
	{
		// With no door selected, falls back to the first door in the list and keeps it as the
		// selection.
		if(door == null && doorList != null){
			door = doorList.get(0);
		}
		return door;
	}

	public List<Sprite> getNpcs()
	{
		// Null until the first NPC is added.
		return npcs;
	}
}
