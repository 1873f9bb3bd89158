/*
 * Shows a column of status lines on the left, below the role info panel. Entries with ids 0 to 7
 * are created up front and kept twice: in hashMap for lookup by id and in datas, whose order is
 * the draw order. Every paint refreshes entries 0 and 2 from game state and asks the wine window
 * to update, then draws the visible entries. The server handler can add entries with new ids, set
 * their text with an optional countdown, or hide them.
 */
package com.solnonia.gameicon;

import com.solnonia.KnightGameLogic;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.model.GTime;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Graphics;

import java.util.ArrayList;

/**
 * 左边的提示信息
 * 
 * */

public class LeftInfo extends TopUi{

	private ReadPreferenceIntMap<Data> hashMap = new ReadPreferenceIntMap<Data>(5);
	/**
	 * Holds the same objects as hashMap, so an entry added to one must be added to the other, as
	 * the server handler does.
	 */
	private ArrayList<Data> datas = new ArrayList<Data>(4);

	public LeftInfo() {
		for( int i = 0; i < 8; i++ )
			{
				Data d = new Data();
				hashMap.put(i, d);
				datas.add(d);
			}
	}

	/**
	 * Every entry, including those added by the server, is hidden with empty text, and its id is
	 * set to its position in datas.
	 */
	public void init() {
		for( int i = 0; i < datas.size(); i++ )
			{
				datas.get(i).set(i, false, "", 0xff00);
			}
	}

	/**
	 * Ids with no entry are ignored.
	 */
	public void setInfo(int id, boolean visible, String info, int fontColor) {

		Data d = hashMap.get(id);

		if(d != null){
			d.set(id,visible,info,fontColor);
		}
	}

	public void paintOther( Graphics g, int frame){
		//炼金
		get炼金();
		get培养();
		//酒魂
		get酒魂();
		
		// Lines start 50 pixels below the role info panel and step down 30 pixels for each line
		// drawn. For example, a height of 100 gives 150, 180 and so on.
		int showy = GameHandler.gameMapUi.roleInfo.getHeight() + 50;

		for( Data d : datas ){
			if( d == null || !d.visible ) continue;
			// paint returns false for empty text with no timer, so such entries leave no gap.
			if( d.paint( g, 10, showy ) ) showy += 30;
		}
	}
	
	/*
	 * 炼金
	 */
	void get炼金(){
		// Entry 0 is shown only while function 146 is open. With no cooldown left it shows the
		// ready text in green. Otherwise it shows the remaining cooldown, in white if
		// strengthening is allowed and in red if not.
		if( HandFunction.INSTANCE.functionIsOpen( ( short )146 ) ){
			GTime stronggt = GameHandler.itemStrongWindow.strongCoolingTime;
			boolean isCanStrong = GameHandler.itemStrongWindow.isCanStrong();
			if(stronggt.checkTimeIsZero()){
				setInfo( 0, true, "可强化", 0xff00);
			}else{
				setInfo(0, true, "强化冷却：" + stronggt.toString(), isCanStrong ? 0xffffffff : 0xffff0000);
			}
			}else{
				setInfo(0, false, null, 0);
		}
		
	}

	/*
	 * 竞技
	 */
	void get竞技(){
		if( HandFunction.INSTANCE.functionIsOpen( ( short )109 ) ){
			GTime pvpgt = GameHandler.pvpWindow.getPvpTime();
			if(pvpgt.checkTimeIsZero()){
				setInfo(1, true, "可竞技", 0xff00);
			}else{
				setInfo(1, true, "竞技冷却：" + pvpgt.toString(), 0x00ff0000);
			}
		}else{
			setInfo(1, false, null, 0x00ff0000);
		}
	}

	/*
	 * 培养	
	 */
	void get培养(){
		if( HandFunction.INSTANCE.functionIsOpen( ( short )143 ) ){
			// Entry 2 is shown only while free trainings remain; the text is still kept when the
			// count is 0.
			if(GameHandler.FreeTrainingSum>0){
				setInfo(2, true, "免费培养:"+(int)GameHandler.FreeTrainingSum+"次", 0xff00);
			}else{
				setInfo(2, false, "免费培养:"+(int)GameHandler.FreeTrainingSum+"次", 0xff00);
			}
			
		}else{
			setInfo(2, false, null, 0x00ff0000);
		}
		
	}
	/*
	 * 酒魂
	 */
	void get酒魂(){
		GameHandler.wineWindow.setInfo();
	}
	
	/**
	 * 接收服务器的数据
	 * @param mis
	 */
	public static void handler_SM_LEFT_SHOW_INFO( MessageInputStream mis ) {
		if(GameHandler.gameMapUi!=null&&GameHandler.gameMapUi.leftInfo!=null&&GameHandler.gameMapUi.leftInfo.hashMap!=null){
		while(true)
		{
			byte c = mis.readByte();

			if (c == -1)
				break;

			if (mis.readBoolean())
			{
				Data data = GameHandler.gameMapUi.leftInfo.hashMap.get(c);

				if (data == null)
				{
					data = new Data();
					GameHandler.gameMapUi.leftInfo.hashMap.put(c, data);
					GameHandler.gameMapUi.leftInfo.datas.add(data);
				}
				String n = mis.readUTF();
				byte t = mis.readByte();
				if (t == 1) // [时间类型]-----1 表示倒计时冷却时间 2------表示固定时间显示的字符串
				{
					int time = mis.readInt();

					// A countdown timer is reused across updates and created only on first use.
					if (data.gtime == null) {
						data.gtime = new GTime(false,true);
					}

					data.gtime.change(time);
					data.set(c, true, n, 0x00ffffff);
				}else{
					// Any other type means fixed text, so an earlier countdown is dropped.
					data.gtime = null;
					data.set(c, true, n, 0x00ffffff);
				}
			}else{
				
					
					Data data = GameHandler.gameMapUi.leftInfo.hashMap.get(c);
					if(data == null)
					{
						// A hide request for an id with no entry is logged and skipped.
						Debug.print("MapLeftInfo ..... 错误的ID：");
						continue;
					}
					data.visible = false;
			}
		}
		}
		
		
	}

	/**
	 * Only entries with id 4 or 6 are changed; all others keep their visibility.
	 */
	public static void clear_LEFT_SHOW_INFO( boolean b ){
		for( Data d : GameHandler.gameMapUi.leftInfo.datas ){
			if( d.id != 4 && d.id != 6 )
				continue;
			d.visible = b;
		}
	}

	private static final class Data {

		int id;
		boolean visible;
 
		Data() {

		}

		Data(int id, boolean visible, String allInfo, int fontColor) {
			this.id = id;
			this.visible = visible;
			this.allInfo = allInfo;
			this.fontColor = fontColor;
		}
		String allInfo;
		int fontColor;
		void set(int id, boolean visible, String allInfo, int fontColor){
			this.id = id;
			this.visible = visible;
			this.allInfo = allInfo;
			this.fontColor = fontColor;
		}

		GTime gtime = null;

		/**
		 * A timed entry draws its text and the remaining time in white and hides itself once the
		 * timer reaches zero, after that frame is drawn. Returns true whenever a line takes space.
		 */
		boolean paint( Graphics g, int x, int y){
			if( gtime != null ){
				KnightGameLogic.drawBString(g, allInfo + gtime, x, y, 0, 0, 0xffffff);
				if(gtime.checkTimeIsZero()){
					visible = false;
				}else{
				
				}
			}else if( CheckString.stringIsNull(allInfo )){
				return false;
			}else{
				KnightGameLogic.drawBString( g, allInfo, x, y, 0, 0, fontColor );
				}
			return true;
		
		}
	}


}
