/*
 * Handles item messages and caches item description text. Replies to backpack requests are
 * forwarded to GameHandler.itemBackPackWindow, and yes/no results show their error text.
 * Descriptions use two caches, one keyed by template ID for system items and one keyed by item ID
 * for backpack items, plus a FIFO queue of pending requests. CM_SYNC_DESCIRBE_ITEM answers from a
 * cache when it can; otherwise it queues ItemInfo placeholders and sends 8002.
 * SM_SYNC_DESCIRBE_ITEM then polls that queue in order, fills in the text and stores it in the
 * matching cache.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.itempack.Item;
import com.solnonia.itempack.ItemInfo;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class LogicItemMessageHandler {

	public final static LogicItemMessageHandler mInstance = new LogicItemMessageHandler();
	private LogicItemMessageHandler(){

	}
	/**
	 * 系统物品信息缓存，按模板ID存放
	 * */
	private final ReadPreferenceIntMap<ItemInfo> systemItemInfo = new ReadPreferenceIntMap<ItemInfo>();
	
	//玩家自己背包内道具信息缓存
	private final HashMap<Long,ItemInfo> ItemInfoCache = new HashMap<Long,ItemInfo>();
	
	//等待服务器返回描述信息的请求队列
	private final LinkedList<ItemInfo> itemInfoRequest = new LinkedList<ItemInfo>();
	
	/**
	 * Every listed reply except 8001 closes all dialogs before being handled.
	 */
	public boolean handlerServerMessage(final MessageInputStream InputStream) {
		boolean result = true;
		switch(InputStream.getID()) {
		case 8001:
			SM_SYNC_OPEN_ITEMPACK(InputStream);
			break;
		case 8002:
			DialogWindow.closeAllDialog();
			SM_SYNC_DESCIRBE_ITEM(InputStream);
			break;
		case 8004:
			DialogWindow.closeAllDialog();
			SM_SYNC_DELETE_ITEM(InputStream);
			break;
		case 8033:
			DialogWindow.closeAllDialog();
			SM_SYNC_SELL_ITEMS(InputStream);
			break;
		case 8034:
			DialogWindow.closeAllDialog();
			SM_SYNC_ITEMPACK_LIST(InputStream);
			break;
		case 8048:
			DialogWindow.closeAllDialog();
			SM_SYNC_MODIFY_PACK_CAPACITY(InputStream);
			break;
		case 8049:
			DialogWindow.closeAllDialog();
			SM_SYNC_USE_ITEM(InputStream);
			break;
		default:
			result = false;
		}
		return result;
	}
	
	 /**4K-8049 使用可用物品
	  * 道具ID，数量*/
	 public void CM_SYNC_USE_ITEM(final long ID,final int count) {
		   // Payload is long item ID then int count; no wait dialog is shown.
		   MessageOutputStream outputStream = LogicServerMessHandler.createLogicMessage(8049);
		   outputStream.writeLong(ID);
		   outputStream.writeInt(count);
		   LogicQueryInfoHandler.sendMessageToGameServer(outputStream);
    	}
  	private void SM_SYNC_USE_ITEM(MessageInputStream inputStream) {
		// Nothing more is read on success; on failure a UTF reason follows and is shown centred.
		boolean result = inputStream.readBoolean();
		if(!result){
			String str = inputStream.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}
  	 /**4K-8048 改变了背包容量后重新获取背包信息*/
	 public void CM_SYNC_MODIFY_PACK_CAPACITY() {
		   MessageOutputStream outputStream = LogicServerMessHandler.createLogicMessage(8048);
		   LogicQueryInfoHandler.sendMessageToGameServer(outputStream);
    	}
  	private void SM_SYNC_MODIFY_PACK_CAPACITY(MessageInputStream inputStream) {
		GameHandler.itemBackPackWindow.SM_SYNC_MODIFY_PACK_CAPACITY(inputStream);
	}
	//物品出售
  	private void SM_SYNC_SELL_ITEMS(MessageInputStream inputStream) {
		GameHandler.itemBackPackWindow.SM_SYNC_SELL_ITEMS(inputStream);
	}
	/**4K-8034 客户端请求重新同步背包信息*/
	 public void CM_SYNC_ITEMPACK_LIST(long roleID) {
		   MessageOutputStream outputStream = LogicServerMessHandler.createLogicMessage(8034);
		   outputStream.writeLong(roleID);
		   LogicQueryInfoHandler.sendMessageToGameServer(outputStream);
    	}
	private void SM_SYNC_ITEMPACK_LIST(MessageInputStream inputStream) {
		GameHandler.itemBackPackWindow.SM_SYNC_ITEMPACK_LIST(inputStream);
	}

	public void CM_SYNC_DELETE_ITEM(long roleId,byte itemNum,long itemInpackId,long itemID,byte sameItemNum) {
		// Payload is long, byte, long, long, byte in parameter order. The wait dialog shown here
		// is closed by the dispatcher's closeAllDialog when 8004 arrives.
		MessageOutputStream outputStream = LogicServerMessHandler.createLogicMessage(8004);
		outputStream.writeLong(roleId);
		outputStream.writeByte(itemNum);
		outputStream.writeLong(itemInpackId);
		outputStream.writeLong(itemID);
		outputStream.writeByte(sameItemNum);
		NetHandler.instance.sendMessageToGameServer(outputStream);
		DialogWindow.showWaitDialog();
	}
	private void SM_SYNC_DELETE_ITEM(MessageInputStream inputStream) {
		boolean result = inputStream.readBoolean();
		if(!result){
			InfoDialog.addInfoShowCenter(inputStream.readUTF());
		}
	}

	
	/**
	 * 8001 打开物品背包
	 * */
	 public void CM_SYNC_OPEN_ITEMPACK(long roleId,int styleId) {
	   // Payload is long roleId then int styleId, and no wait dialog is shown.
	   MessageOutputStream outputStream = LogicServerMessHandler.createLogicMessage(8001);
	   outputStream.writeLong(roleId);
	   outputStream.writeInt(styleId);
	   NetHandler.instance.sendMessageToGameServer(outputStream);
	}

	private void SM_SYNC_OPEN_ITEMPACK(MessageInputStream inputStream){
		GameHandler.itemBackPackWindow.SM_SYNC_OPEN_ITEMPACK(inputStream);
	}

	/**
	 * 清除缓存的Iteminfo数据，但是不清除系统物品的数据，系统物品的数据信息，客户端应该自动缓存
	 */
	public void clearItemInfo(){
		// Only backpack entries are dropped; systemItemInfo keeps its entries.
		ItemInfoCache.clear();
	}
	public void removeItemInfo(long itemID){
		ItemInfoCache.remove(itemID);
	}
	/**8002  发送查看物品信息请求
	 * 若缓存中已有描述信息则直接显示，否则把请求发往服务器
	 * */
	public void CM_SYNC_DESCIRBE_ITEM(final long roleID,boolean isInPack,int templetID,final long itemID,boolean isContrast,long citemID){
		// A backpack item with a known non-zero template is rerouted to the system-item path. For
		// example, isInPack true and an item whose templetID is 2300 becomes isInPack false,
		// templetID 2300, so systemItemInfo is checked under 2300. Contrast requests and templates
		// 10001 and 10006 skip this step.
		if(isInPack && templetID != 10001 && templetID !=10006){//模板ID为10001、10006时不做判断
			Role player = Role.getNowRole();
			final Item item = player.itemManager.getItem(itemID);
			if(item != null && item.templetID!=0 && !isContrast){//背包内物品 在模板ID存在的时候  优先将其视作系统物品
				isInPack = false;
				templetID = item.templetID;
			}
		}
		if(isInPack){
			ItemInfo itemInfo = ItemInfoCache.get(itemID);
			// The contrast view needs both texts cached. If either is missing, two placeholders
			// are queued, even if one of them was already cached.
			if(isContrast){
				ItemInfo _itemInfo = ItemInfoCache.get(citemID);
				if(itemInfo!=null&&_itemInfo!=null){
					ItemsPane.lookTwoItemContrastInfoWindow.getContrastInfo(_itemInfo.infos,itemInfo.infos);
					return;
				}
				itemInfo = new ItemInfo();
				itemInfo.roleID = roleID;
				itemInfo.isInPack = isInPack;
				itemInfo.templetID = templetID;
				itemInfo.itemID = itemID;
				itemInfoRequest.offer(itemInfo);//把数据放到请求队列 当服务器返回消息后  将数据打包到描述表里
	
				// Queued after the main item so that the second poll in the reply picks it up.
				ItemInfo _temp = new ItemInfo();
				_temp.roleID = roleID;
				_temp.isInPack = isInPack;
				_temp.templetID = templetID;
				_temp.itemID = citemID;
				itemInfoRequest.offer(_temp);
			}else{
				if(itemInfo!=null){
					ItemsPane.lookItemInfoWindow.getItemInfo(itemInfo.infos);
					return;
				}
				itemInfo = new ItemInfo();
				itemInfo.roleID = roleID;
				itemInfo.isInPack = isInPack;
				itemInfo.templetID = templetID;
				itemInfo.itemID = itemID;
				itemInfoRequest.offer(itemInfo);//把数据放到请求队列 当服务器返回消息后  将数据打包到描述表里
			}
		}else{
			// System items are cached by template ID, so every item sharing a template reuses one
			// entry.
			ItemInfo itemInfo = systemItemInfo.get(templetID);
			if(itemInfo!=null){
				ItemsPane.lookItemInfoWindow.getItemInfo(itemInfo.infos);
				return;
			}
			itemInfo = new ItemInfo();
			itemInfo.roleID = roleID;
			itemInfo.isInPack = isInPack;
			itemInfo.templetID = templetID;
			itemInfo.itemID = itemID;
			itemInfoRequest.offer(itemInfo);//把数据放到请求队列 当服务器返回消息后  将数据打包到描述表里
		}
		// Layout: long roleID, boolean isInPack, int templetID, long itemID only when in pack,
		// boolean isContrast, long citemID only when contrast.
		MessageOutputStream outputStream = LogicServerMessHandler.createLogicMessage(8002);
		outputStream.writeLong(roleID);
		outputStream.writeBoolean(isInPack);
		if(isInPack){//若是背包内物品 发送itemID
			outputStream.writeInt(templetID);
			outputStream.writeLong(itemID);
		}else{
			outputStream.writeInt(templetID);
		}
		outputStream.writeBoolean(isContrast);
		if(isContrast){
			outputStream.writeLong(citemID);
		}

		NetHandler.instance.sendMessageToGameServer(outputStream);
		DialogWindow.showWaitDialog();
	}

	public void CM_SYNC_DESCIRBE_ITEM(final long roleID,final boolean isInPack,final int templetID,final long itemID){
		// A non-contrast lookup; citemID 0 is never written because isContrast is false.
		CM_SYNC_DESCIRBE_ITEM(roleID, isInPack, templetID, itemID, false, 0);
	}

	/**8002  收到物品描述信息 将描述信息放到缓存中*/
	private void SM_SYNC_DESCIRBE_ITEM(MessageInputStream inputStream) {
		// Layout on success: byte count and that many UTF lines, a contrast boolean, and if set a
		// second byte count and lines.
		boolean result = inputStream.readBoolean();
		if(result){

			byte num = inputStream.readByte();
			ArrayList<String> infos = new ArrayList<String>(num);
			for(int i = 0; i < num; i++){
				String info = inputStream.readUTF();
				infos.add(info);
			}

			boolean isContrast = inputStream.readBoolean();
			if(isContrast){//若是物品对比信息
				byte _num = inputStream.readByte();
				ArrayList<String> _infos = new ArrayList<String>(_num);
				for(int i = 0; i < _num; i++){
					String info = inputStream.readUTF();
					_infos.add(info);
				}
				ItemInfo itemRequest = itemInfoRequest.poll();//首先收到物品描述信息
				if(itemRequest!=null){
					itemRequest.infos = infos;
					ItemInfoCache.put(itemRequest.itemID, itemRequest);
				}
				// In a contrast reply both texts go into ItemInfoCache whatever their isInPack
				// flag.
				ItemInfo contrastRequest = itemInfoRequest.poll();//其次是对比物品的描述信息
				if(contrastRequest!=null){
					contrastRequest.infos = _infos;
					ItemInfoCache.put(contrastRequest.itemID, contrastRequest);
				}
				// The compared item's text is passed first, the same argument order the cache-hit
				// path uses.
				ItemsPane.lookTwoItemContrastInfoWindow.getContrastInfo(_infos,infos);
			}else{
				ItemInfo itemRequest = itemInfoRequest.poll();//首先收到物品描述信息
				if(itemRequest!=null){
					itemRequest.infos = infos;
					// isInPack, as possibly changed by the template check in the request, decides
					// which cache receives the text.
					if(itemRequest.isInPack){
						ItemInfoCache.put(itemRequest.itemID, itemRequest);
					}else{
						systemItemInfo.put(itemRequest.templetID, itemRequest);
					}
				}
				ItemsPane.lookItemInfoWindow.getItemInfo(infos);
			}
		}else{
			// On failure the error text is shown and the pending request queue is emptied.
			itemInfoRequest.clear();
			String str = inputStream.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}

	/**
	 * Reads a success flag, shows the UTF reason when it is false, and returns the flag so the
	 * caller can act on success.
	 */
	public boolean ITEM_STATE_RECEIVE_MESSAGE_PROTOCOL(MessageInputStream inputStream) {
	
		boolean result = inputStream.readBoolean();
		if(!result){//失败时显示原因
			String str = inputStream.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
		return result;
	}

}
