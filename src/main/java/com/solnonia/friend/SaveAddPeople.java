/*
 * Tells the player that someone added them as a friend. If a relation already exists, only a
 * notice appears. Otherwise an OK/No prompt offers to add them back, and OK (index 0) sends a
 * friend request by name. Each call builds its own prompt, so several notices can be open at once.
 */
package com.solnonia.friend;

import com.solnonia.InfoDialog;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.net.message.LogicRelationMessageHandler;
import com.cyvolia.util.FontXML;

public class SaveAddPeople {
	
	public void addShow(boolean type, String name, byte colorType) {
		new Data(type, name, colorType).show();
	}
	
	class Data {
		final boolean hasRelation;
		final String name;
		final byte colorType;
		final TiWindow tw;
		Data(boolean type, String name, byte colorType) {
			this.hasRelation = type;
			this.name = name;
			this.colorType = colorType;
			
			tw = new TiWindow();
		}
		
		void show(){
			if (hasRelation) {
				// colorType must be a key of COLOR_TYPE. The name is drawn in that color and the
				// rest of the text in white.
				InfoDialog.addInfoShowCenter(FontXML.FontXML(name,
						LogicQueryInfoHandler.COLOR_TYPE.get(colorType).intValue())
						+ FontXML.FontXML("添加您为好友", 0xFFFFFF));
			} else {
				tw.setDocTextOkAndNo(FontXML.FontXML(name,
						LogicQueryInfoHandler.COLOR_TYPE.get(colorType).intValue()) +
						FontXML.FontXML("添加您为好友,是否也加他为好友?", 0xFFFFFF),  
						new TiButtonChick() {
							@Override
							public boolean chick(TiWindow tw, int indexBt) {
								if (indexBt == 0) {
									LogicRelationMessageHandler.mInstance.addFriend((byte) 1, Data.this.name);
								}
								return true;
							}
						});
				tw.showCenter();
				// Opening the prompt also stops pathfinding and the player's movement.
				GameHandler.findPath.closeFind();
				GameHandler.playerSprite.clearMove();
			}
			 
		}
	}
}
