/*
 * A button that stands for one game server in the login list. It holds the id, address, state and
 * display text read from a stream, paints itself in one of two looks, and on touch either
 * connects, asks to switch servers, or shows the maintenance tip. STouch sends touch-up events to
 * handlerButtonMouseUp and also serves as the switch-confirmation callback, whose confirm path
 * calls handlerButtonChick. Connecting stores this button in PublicData.selectServer, which later
 * taps compare against by serverID. The read methods centre doc within the current size, so later
 * size changes call setPosition on doc again.
 */
package com.solnonia.loginui;

import com.solnonia.ChannelConfig;
import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.tool.PartBSDoc;
import com.cyvolia.channel.ChannelManager;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontColor;
import com.cyvolia.util.FontXML;

public class ServerListButton extends Button{
	public int serverID; // 区id

	public String serverName ="服务器";
	
	public String serverIp ="";
	public int serverPort =0;
	
	public int onlineCount =0;// 在线人数
	
	public PartBSDoc doc = new PartBSDoc();
	
	public int roleNum =0;//角色数量
	
	public String serverVersion= "";//服务器版本
	
	public String stateInfo = null;
	/**
	 * isOpen treats only 0 as open.
	 */
	public byte stateType = 0;//0开启 ，1维护、其他。。。。
	String serverTip =null;
	private STouch touch= null;
	
	/**
	 * setToServerListShow uses 2 and 1 to pick a left-hand label; 0 leaves tInfo unchanged.
	 */
	public byte topAndold= 0;//  0 普通  1 推荐  2 最近登录
	
	/**
	 * setToServerList sets 1, which draws the 5215 image. Any other value, including the default
	 * 0, draws the 4751 frame.
	 */
	byte showtype= 0;
	
	private String tInfo = null;

	/**
	 * With addtouch false, no touch listener is attached and touch stays null.
	 */
	public ServerListButton(boolean addtouch){
		setSize(199, 57);
		if(addtouch){
			touch = new STouch(this);
			addTouchListener(touch);
		}
	}
	
	/**
	 * Copies only the data fields; doc, topAndold and showtype are not copied. The target's doc
	 * text is rebuilt later by setToServerList or setToServerListShow.
	 */
	public void copyTo(ServerListButton slb){
		slb.serverVersion = this.serverVersion;
		slb.roleNum = this.roleNum;
		slb.onlineCount = this.onlineCount;
		slb.serverPort = this.serverPort;
		slb.serverIp = this.serverIp;
		slb.serverID = this.serverID;
		slb.serverName = this.serverName;
		slb.serverTip = this.serverTip;
		slb.stateInfo = this.stateInfo;
		slb.stateType = this.stateType;
		
	}
	
	public boolean isOpen(){
		return stateType==0;
	}
	
	/**
	 * For an open server: shows the wait window, records this button as selected, notifies the
	 * channel and starts the connection with the stored credentials.
	 */
	void handlerButtonChick(){
		if(isOpen()){
			PublicData.waitWindow.show(true);
			PublicData.selectServer = this;
			ChannelManager.notifyLogin("selectserver", serverID);
			NetHandler.instance.firstConGameServer(serverName, serverIp, serverPort, 
					PublicData.userRms.rmsUserName, 
					PublicData.userRms.rmsPassword);
		}else{
			PublicData.tiWindow.setDocText(this.serverTip);
		}
	}
	
	/**
	 * If a game-server connection exists for a different server, asks to switch. For the same
	 * server, fetches roles when none are loaded, otherwise goes to role select unless the channel
	 * config forbids it. With no connection, it connects.
	 */
	void handlerButtonMouseUp(){
		if(!isOpen()){
			PublicData.tiWindow.setDocText(this.serverTip);
		}else{
			if(NetHandler.instance.isConGameServer()){
				if(PublicData.selectServer.serverID != this.serverID){
					String value = 
							FontXML.FontXML("你确定要从 ","ffffff")+
							PublicData.selectServer.serverName+
							FontXML.FontXML(" 切换到 ","ffffff")+
							this.serverName+
							FontXML.FontXML(" 服务器吗？","ffffff");
					PublicData.tiWindow.setDocTextOkAndNo(value,touch);
				}else{
					if(Role.roles.isEmpty()){
						LogicServerMessHandler.CM_Role_GetRoles();
					}else{
						if(!ChannelConfig.isCannotSelectRole){
							PublicData.loginWindow.setStateToSelectRole();
							PublicData.waitWindow.show(false);
						}
					}
	
				}
			}else{
				handlerButtonChick();
			}
		}
	}

	/**
	 * Reads, in order: int id, UTF name, UTF ip, int port, UTF version, int online count, UTF
	 * state, byte type. It wraps the state in parentheses, colours it, and builds a fixed
	 * maintenance tip. Ids of 13 and below are forced to state 1 with a maintenance label,
	 * whatever type was read.
	 */
	public void inOldMessage(ByteInputStream mis) {
		this.serverID = mis.readInt();
		this.serverName = mis.readUTF();
		this.serverIp = mis.readUTF();
		this.serverPort = mis.readInt();
		this.serverVersion = mis.readUTF();
		this.onlineCount = mis.readInt();
		this.stateInfo = mis.readUTF();
		stateInfo = "("+stateInfo+")";
		this.stateType = mis.readByte();
		if(this.serverID<=13){
			this.stateType=1;
			this.stateInfo = "(维护中)";
		}
		
		serverName = FontXML.FontXML(serverName,"ffffff");
		stateInfo = FontXML.FontXML(stateInfo,FontColor.COLOR_GOLD);
		serverTip = serverName+FontXML.newLine()+
				FontXML.FontXML("服务器维护中，请稍后再试!");
			
		roleNum = PublicData.userRms.getRoleNum(serverID);
		
		doc.setTextDoc(serverName+stateInfo);
		
		// Centres the text; for example, width 199 and a doc width of 99 give x = 50.
		doc.setPosition((width-doc.getWidth())/2, (height- doc.getHeight())/2);
		
		setSelect(false);
		setSelect(false);
	}

	/**
	 * Reads the same eight fields plus a trailing UTF tip. The name and state are used as sent.
	 */
	public void inMessage(ByteInputStream mis) {
		this.serverID = mis.readInt();
		this.serverName = mis.readUTF();
		this.serverIp = mis.readUTF();
		this.serverPort = mis.readInt();
		this.serverVersion = mis.readUTF();
		this.onlineCount = mis.readInt();
		this.stateInfo = mis.readUTF();
		this.stateType = mis.readByte();
		String str = mis.readUTF();
		serverTip = serverName+FontXML.newLine()+str;
		roleNum = PublicData.userRms.getRoleNum(serverID);
		doc.setTextDoc(serverName+stateInfo);
		doc.setPosition((width-doc.getWidth())/2, (height- doc.getHeight())/2);
		setSelect(false);
	}
	
	
	/**
	 * Sizes the button to image 5215 and places it centred horizontally, 70 pixels below the
	 * screen's vertical centre.
	 */
	public void setToServerList(){
		showtype = 1;
		Pngc p = ResManager3.getPngc(5215,true);
		this.setSize(p.getWidth(), p.getHeight());
		this.setPosition(Knight.getCenterX()-width/2, Knight.getCenterY()-height/2+70);
		doc.setTextDoc(serverName+stateInfo);
		doc.setPosition((width-doc.getWidth())/2,(height-doc.getHeight())/2);
	}
	
	/**
	 * Fixed at 199x57, bottom-centred and 20 pixels above the screen's bottom edge.
	 */
	public void setToServerListShow(){
		showtype = 2;
		if(topAndold==2){
			tInfo = "上次登录：";
			doc.setTextDoc(serverName+stateInfo);
		}
		else if(topAndold==1){
			tInfo = "推荐服：";
			doc.setTextDoc(serverName+stateInfo);
		}
		this.setSize(199, 57);
		this.setPosition(
				Knight.getCenterX()-width/2, Knight.getHeight()-height-20);
		doc.setPosition((width-doc.getWidth())/2,(height-doc.getHeight())/2);
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		if(showtype==1){
			Pngc p = ResManager3.getPngc(5215);
			p.paint(g, showx, showy, frame);
			doc.paint_(g, doc.getX()+showx, doc.getY()+showy, frame);
		}else{
			if(tInfo!=null){
				// Draws the label five font heights left of the button, centred vertically.
				KnightGameLogic.drawBString(g, tInfo, showx-g.getFont().getHeight()*5, 
						showy+(height-g.getFont().getHeight())/2,
						0, 0, 0xffffff);
			}
			
			// Clip frame 1 is used when drawn selected, frame 0 otherwise.
			if(this.isDrawSelect()){
				Pngc p = ResManager3.getPngc(4751);
				p.paintClip(g, showx, showy, 1, 0);
			} else {
				Pngc p = ResManager3.getPngc(4751);
				p.paintClip(g, showx, showy, 0, 0);
			} 
			
			doc.paint_(g, doc.getX()+showx, doc.getY()+showy, frame);
		}
	}

	public PartBSDoc getDoc() {
		return doc;
	}
	
	class STouch extends TouchAdapter implements TiButtonChick{
		ServerListButton sb = null;
		
		public STouch(ServerListButton sb) {
			this.sb = sb;
		}
		public void onTouchUp(Component c, MotionEvent e) {
			sb.handlerButtonMouseUp();
		}

		@Override
		public boolean chick(TiWindow window, int buttonIndex) {
			if (buttonIndex == 0 ){
				sb.handlerButtonChick();
			}
			return true;
		}
	}
	

}
