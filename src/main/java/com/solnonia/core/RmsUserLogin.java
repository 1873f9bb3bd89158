/*
 * Persists the saved account, last chosen server and role, per-server role counts and four
 * SetUpWindow settings through the Rms base class, which supplies the byte streams to writeData
 * and readData. readData must read the fields in exactly the order writeData writes them. The save
 * methods change the fields and then call writeRms. The oldLogin and oldLoginServer flags set
 * while reading decide whether the stored account and server are reported.
 */
package com.solnonia.core;

import com.solnonia.loginui.ServerListButton;
import com.solnonia.opration.SetUpWindow;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.io.ByteOutputStream;
import com.cyvolia.kvm.engine.util.Rms;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RmsUserLogin extends Rms {

	public String rmsUserName ="";
	public String rmsPassword ="";

	public int oldSelectServerID = 0;

	public String oldSelectName = "";
	public String oldSelectIP = "";
	public int oldSelectPort =0; 

	public long oldSelectRoleID = 0;
	/**
	 * Role counts keyed by server ID; stored as a one-byte entry count followed by short server ID
	 * and short count pairs.
	 */
	private Map<Integer,RoleNum> serverIDtoRoleNum = new HashMap<>();
	
	private boolean oldLogin = false;
	private boolean oldLoginServer = false;
	public RmsUserLogin(String filePath) {
		super(filePath);
		rmsVer = 3;
		saveType = 2;
	}
	@Override
	protected void writeData(ByteOutputStream bos) {
		bos.writeUTF(rmsUserName);
		bos.writeUTF(rmsPassword);

		bos.writeUTF(oldSelectName);
		bos.writeUTF(oldSelectIP);
		// The port is written as a short and read back masked with 0xFFFF, so a port such as 40000
		// round-trips intact.
		bos.writeShort(oldSelectPort);
		bos.writeShort(oldSelectServerID);
		bos.writeLong(oldSelectRoleID);
		bos.writeByte(serverIDtoRoleNum.size());
		
		Iterator<Map.Entry<Integer, RoleNum>> iter = serverIDtoRoleNum.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, RoleNum> entry = iter.next();
		    int key = entry.getKey();
		    RoleNum val = entry.getValue();
		    bos.writeShort(key);
		    bos.writeShort(val.num);
		}
		
		oldLogin = true;
		bos.writeByte(SetUpWindow.selectPlayerType);
		bos.writeByte(SetUpWindow.whisperType);
		bos.writeByte(SetUpWindow.refuseMailType);
		bos.writeBoolean(SetUpWindow.isPlayMusic);
		
		
	}

	@Override
	protected void readData(ByteInputStream bis) {
		rmsUserName = bis.readUTF();
		rmsPassword = bis.readUTF();
		// An account counts only if both name and password are non-empty; otherwise both are reset
		// and isHaveUser reports false.
		if (rmsUserName.length() > 0 && rmsPassword.length() > 0) {
			oldLogin = true;
		} else {
			oldLogin = false;
			rmsUserName = "";
			rmsPassword = "";
		}

		oldSelectName = bis.readUTF(); 
		oldSelectIP = bis.readUTF();
		oldSelectPort = bis.readShort() & 0xFFFF;
		oldSelectServerID = bis.readShort();
		// The last server is kept only with a nonzero ID and a non-empty IP; otherwise its name,
		// IP and port are cleared, while the ID stays as read.
		if(oldSelectServerID != 0 && oldSelectIP.length() > 0){
			oldLoginServer = true;
		}else{
			oldSelectName = "";
			oldSelectIP = "";
			oldSelectPort = 0;
			oldLoginServer = false;
		}

		oldSelectRoleID = bis.readLong();
		int size = bis.readByte();
		for(int i=0;i<size;i++){
			putRoleNum(bis.readShort(), bis.readShort());
		}
		
		
		if(rmsVer >= 3){
			// A failure reading the first settings byte is swallowed and leaves selectPlayerType
			// unchanged; the three reads after it have no such guard.
			try{
				SetUpWindow.selectPlayerType = bis.readByte();
			}catch(Exception e){
				
			}
			SetUpWindow.whisperType = bis.readByte();
			SetUpWindow.refuseMailType = bis.readByte();
			SetUpWindow.isPlayMusic =bis.readBoolean();
		}
		
	}
	
	public void putRoleNum(int serverID,int roleNum){
		Integer inte = serverID;
		RoleNum rn = serverIDtoRoleNum.get(inte);
		if(rn ==null){
			rn = new RoleNum();
			serverIDtoRoleNum.put(inte, rn);
		}
		rn.num = roleNum;
	}
	/**
	 * Counts one more role on a server, starting a missing entry at 1.
	 */
	public void addRoleNum(int serverID){
		Integer inte = serverID;
		RoleNum rn = serverIDtoRoleNum.get(inte);
		if(rn ==null){
			rn = new RoleNum();
			rn.num = 1;
			serverIDtoRoleNum.put(inte, rn);
		}else{
			rn.num++;
		}
	}
	
	/**
	 * Lowers the count but never below 0, and ignores servers with no entry.
	 */
	public void removeRoleNum(int serverID){
		Integer inte = serverID;
		RoleNum rn = serverIDtoRoleNum.get(inte);
		if(rn !=null){
			rn.num--;
			if(rn.num < 0){
				rn.num = 0;
			}
		}
	}
	public int getRoleNum(int serverID){
		RoleNum rn = serverIDtoRoleNum.get(serverID);
		return rn ==null?0:rn.num;
	}
	public boolean isHaveUser(){
		return oldLogin;
	}

	/**
	 * A remembered server is reported only while a saved account exists too.
	 */
	public boolean isLoginedServer() {
		return oldLoginServer && oldLogin;
	}

	public boolean isRoleLogined() {
		return oldSelectRoleID != 0;
	}

	public boolean isRmsName(String inName) {
		return rmsUserName != null && rmsUserName.equals(inName);
	}
	


	public void clearOldLoginServerInfo() {
		oldSelectIP = "";
		oldSelectName = "";
		oldSelectPort = 0;
		oldSelectRoleID = 0;
		oldSelectServerID = 0;
	}

	
	public void saveNewUser(String name, String pass){
		rmsUserName = name;
		rmsPassword = pass;
		oldSelectIP = "";
		oldSelectName = "";
		oldSelectPort = 0;
		oldSelectRoleID = 0;
		oldSelectServerID = 0;
		writeRms();
	}

	/**
	 * Saving a different account name, or saving with no account yet, drops the remembered server
	 * and role before the new credentials are stored.
	 */
	public void saveLoginUserPass(String name, String pass) {
		if (isHaveUser()) {
			if (!name.equals(rmsUserName)) {
				clearOldLoginServerInfo();
			}
		} else {
			clearOldLoginServerInfo();
		}
		rmsUserName = name;
		rmsPassword = pass;
		writeRms();
	}

	/**
	 * Choosing a server other than the remembered one first clears the old server and role ID;
	 * reselecting the same server keeps the role ID.
	 */
	public void saveConnServer(ServerListButton serverlistbutton) {
		if (oldLoginServer) {
			if (serverlistbutton.serverID != oldSelectServerID) {
				clearOldLoginServerInfo();
			}
		} else {
			clearOldLoginServerInfo();
		}
		oldSelectIP = serverlistbutton.serverIp;
		oldSelectPort = serverlistbutton.serverPort;
		oldSelectName = serverlistbutton.serverName;
		oldSelectServerID = serverlistbutton.serverID;
		oldLoginServer = true;
		writeRms();
	}
	  class RoleNum{
		int num = 0;
	}
	
	
}
