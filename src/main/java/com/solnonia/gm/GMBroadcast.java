/*
 * Keeps the GM broadcasts pushed by the server and drives their sending. SM_PUSH_GM_BROADCAST
 * reads records into Broadcast objects, reusing the one already stored under the same id, and each
 * is held both in an id map and in an ordered list. SM_PUSH_SHOTDOWN_BROADCAST removes one by id.
 * update walks the list, drops stopped entries, and for each whose timer allows it sends the
 * content to the chat history and prompt window, restarts its timer and uses up one count.
 */
package com.solnonia.gm;

import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;

import java.util.ArrayList;

public class GMBroadcast {
	private ReadPreferenceIntMap<Broadcast>
				map_broadcasts = new ReadPreferenceIntMap<Broadcast>(100);
	private ArrayList<Broadcast>			
				list_broadcasts = new ArrayList<Broadcast>(100);

	public void SM_PUSH_GM_BROADCAST(MessageInputStream mis) {
		int size = mis.readInt();
		for (int i = 0; i < size; i ++) {
			int id = mis.readInt();
			String content = mis.readUTF();
			int number = mis.readInt();
			int period = mis.readInt();
			int channelId = mis.readInt();

			Broadcast b = getBroadcast(id);
			if(b == null){
				b = new Broadcast(id);
			}
			
			b.content = content;
			b.number = number;
			b.period = period;
			b.channelId = channelId;
			
			addBroadcast(b);
		}
	}
	private static int testID;
	public void test(){
		this.map_broadcasts.clear();
		this.list_broadcasts.clear();
		int size = 1;
		for (int i = 0; i < size; i ++) {
			int id = testID;
			String content = "aaa="+i+" b=";
			int number = 40;
			int period = 1;
			int channelId = 1;

			Broadcast b = getBroadcast(id);
			if(b == null){
				b = new Broadcast(testID++);
			}
			
			b.content = content;
			b.number = number;
			b.period = period;
			b.channelId = channelId;
			
			addBroadcast(b);
		}
	}

	public void SM_PUSH_SHOTDOWN_BROADCAST(MessageInputStream mis) {
		int id = mis.readInt();
		removeBroadcast(id);
	}

	private void addBroadcast(Broadcast b){
		Broadcast check = map_broadcasts.get(b.id);
		// A reused instance is already registered, so only its fields change; a new object first
		// evicts any old one with the same id, so the list never holds two entries for one id.
		if(check != b){
			removeBroadcast(b.id);
			this.map_broadcasts.put(b.id, b);
			this.list_broadcasts.add(b);
		}
	}
	
	private Broadcast getBroadcast(int id){
		return map_broadcasts.get(id);
	}
	
	private void removeBroadcast(int id){
		Broadcast temp = this.map_broadcasts.remove(id);
		if(temp != null){
			this.list_broadcasts.remove(temp);
		}
	}
	private void removeBroadcast(int id,int index){
		this.map_broadcasts.remove(id);
		this.list_broadcasts.remove(index);
	}
	
	
	public void update(){
		for (int i = 0; i < this.list_broadcasts.size(); i ++) {
			Broadcast broadcast = this.list_broadcasts.get(i);
			if(broadcast.isStop()){
				// Removing by index and then stepping i back keeps the entry that shifts into this
				// slot from being skipped.
				removeBroadcast(broadcast.id,i);
				i--;
				continue;
			}
			
			if(!broadcast.isCanSend()){
				continue;
			}
			
			String h = GameHandler.chatWindow.addHistory(broadcast.channelId, broadcast.content);
			GameHandler.movePromptWindow.addInfo(h, broadcast.id, -1);
			// The timer is reloaded from the period before the count is used, so the next send
			// waits one full period.
			broadcast.init();
			
			broadcast.runOne();
		}
	}
}
