/*
 * Reads server messages about monster groups and passes tip text to the logic of the matching
 * monster sprite. Entry messages apply each tip at once. A failure message is only stored, and
 * fightFailSelect later applies it. fightFailSelect then resets the group id to 0 and the tip to
 * empty whether or not the sprite still exists.
 */
package com.solnonia.sprite.monsterinfo;

import com.solnonia.message.GameHandler;
import com.solnonia.sprite.MonsterSpriteLogic;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.Sprite;

public class MonsterInfo {
	String failTipe = "";
	int monsterGroupID = 0;
	//接受进入战斗信息
	public void enterFightMapessage(MessageInputStream mis){
		int size = mis.readInt();
		for(int i = 0;i < size;i++){
			// This local shadows the field, so entry messages never disturb a stored failure.
			int monsterGroupID = mis.readInt();
			String tipe = mis.readUTF();
			// Sprites of type 3 are looked up by group id, and groups with no sprite are skipped.
			Sprite sprite = GameHandler.scene.getSprite((byte) 3, monsterGroupID);
			DefaultSprite ds = (DefaultSprite)sprite;
			if(ds == null){
				continue;
			}
			MonsterSpriteLogic msl = (MonsterSpriteLogic)ds.getSpriteLogic();
			msl.setTipe(tipe);
		}
	}
	//接受战斗失败信息
	public void fightfailureMapessage(MessageInputStream mis){
		monsterGroupID = mis.readInt();
		failTipe = mis.readUTF();
	}
	public void fightFailSelect(){
		Sprite sprite = GameHandler.scene.getSprite((byte) 3, monsterGroupID);
		DefaultSprite ds = (DefaultSprite)sprite;
		if(ds == null){
			monsterGroupID = 0;
			failTipe = "";
		}else{
			MonsterSpriteLogic msl = (MonsterSpriteLogic)ds.getSpriteLogic();
			msl.setTipe(failTipe);
			monsterGroupID = 0;
			failTipe = "";
		}
	}
	
	public int getMonsterGroupID(){
		return monsterGroupID;
	}
	
}
