/*
 * Holds one game function's settings and open state, as a node in a parent/child tree. Parents and
 * children are resolved by ID through HandFunction.INSTANCE. Each instance owns an OpenSystem that
 * plays the unlock scene when SM_Role_OpenSystemEventInfo reads the server message. exec sends
 * logic message 7002 carrying the function's return message, shows a wait dialog and drops hidden
 * functions from the UI.
 */
package com.solnonia.function.newfunction;

import com.solnonia.DialogWindow;
import com.solnonia.gameicon.FunctionExector;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;

import java.util.ArrayList;

public class SystemFunction implements FunctionExector{
	/**
	 * Values stored in uiArea.
	 */
	public static final int UI_AREA_RIGHT_TASK=3;
	public static final int UI_AREA_BOTTOM_TASK=2;
	public static final int UI_AREA_TOP_TASK=1;
	/**
	 * Shared by every toString call and reset to length 0 at the start of each one.
	 */
	private StringBuilder sb= new StringBuilder();
	public final OpenSystem handOpenSystem;
	public final short parentFunctionId;
	public final short functionId;
	/**
	 * Children are the registry's instances looked up by ID, so removal by ID matches the same
	 * objects.
	 */
	public final ArrayList<SystemFunction>childrenList;
	/**
	 * ui上的图标
	 */
	private int uiIcon;
	/**
	 * ui优先级
	 */
	private int uiPriority;
	/**
	 * 是否开启
	 */
	private boolean isOpen;
	/**
	 * 是否是ui功能
	 */
	private boolean isUi;
	/**
	 * 显示的ui区间,值是:顶部任务,底部任务,右侧任务
	 */
	private int uiArea;
	/**开启时,是否显示动画*/
	private boolean showAnimation;
	/**  通知服务器的消息号*/
	private int returnMessage;
	/**是否隐藏*/
	private boolean hidden;
	public SystemFunction(short parentFunctionId,short functionId) {
		this.parentFunctionId=parentFunctionId;
		this.functionId=functionId;
		handOpenSystem=new OpenSystem(functionId);
		childrenList= new ArrayList<SystemFunction>();
	}
	public void setRetrunMessage(int returnMessage,boolean hidden){
		this.returnMessage=returnMessage;
		this.hidden=hidden;
	}
	public boolean isHidden(){
		return hidden;
	}
	public int getReturnMessage(){
		return returnMessage;
	}
	/**
	 * When the last child goes, the top task entry keyed by the child's parentFunctionId is
	 * removed. The children window is updated only while it is visible.
	 */
	public void removeChild(short functionId){
		childrenList.remove(HandFunction.INSTANCE.getFunction(functionId));
		if(childrenList.isEmpty()){
			GameHandler.gameMapUi.topTaskManager.remove(HandFunction.INSTANCE.getFunction(functionId).parentFunctionId);
		}
		if(GameHandler.gameMapUi.topuiChildrenWindow.isVisible()){
			GameHandler.gameMapUi.topuiChildrenWindow.removeChild(functionId);
		}
	}
	public void addChild(short functionId){
		// The indexOf check keeps duplicates out: adding the same ID twice leaves a single entry.
		if(childrenList.indexOf(HandFunction.INSTANCE.getFunction(functionId))==-1){
			childrenList.add(HandFunction.INSTANCE.getFunction(functionId));
		}
		
	}
	public SystemFunction getParent(){
		return HandFunction.INSTANCE.getFunction(parentFunctionId);
	}
	public int getUiIcon() {
		return uiIcon;
	}

	public void setUiIcon(int uiIcon) {
		this.uiIcon = uiIcon;
	}

	public int getUiPriority() {
		return uiPriority;
	}

	public void setUiPriority(int uiPriority) {
		this.uiPriority = uiPriority;
	}
	public void setOpen(boolean isOpen){
		this.isOpen=isOpen;
	}
	public boolean isOpen(){
		return isOpen;
	}
	public void setIsUi(boolean isUi){
		this.isUi=isUi;
	}
	public boolean isUi(){
		return isUi;
	}
	public void setUIArea(int uiArea){
		this.uiArea=uiArea;
	}
	public int getUiArea(){
		return uiArea;
	}
	public boolean isShowAnimation() {
		return showAnimation;
	}
	public void setShowAnimation(boolean showAnimation) {
		this.showAnimation = showAnimation;
	}
	/**
	 * Reads the talkers, then the background resource ID, then the font resource ID, so the reads
	 * must stay in this order. With a talker the dialogue shows and the tip follows on close;
	 * without one the tip shows directly. Pathfinding and movement are then stopped.
	 */
	public void SM_Role_OpenSystemEventInfo(MessageInputStream mis){
		handOpenSystem.dialogueWindow.setTalkers(mis);
		int bgResID=mis.readInt();
		int fontResID=mis.readInt();
		System.err.println("SM_Role_OpenSystemEventInfo 字体资源:"+fontResID+",背景资源:"+bgResID);
		handOpenSystem.setTipeWindow(functionId, bgResID);
		if(handOpenSystem.dialogueWindow.getTalker()!=null){
			handOpenSystem.dialogueWindow.show(true);
		}else{
			handOpenSystem.showTips();
		}
		GameHandler.findPath.closeFind();
		GameHandler.playerSprite.clearMove();
	}
	@Override
	public String toString() {
		sb.setLength(0);
		sb.append("功能ID:").append(functionId).append(",是否开启:").append(isOpen).append(",是否ui:").append(isUi);
		if(isUi){
			sb.append(",ui区间:").append(uiArea).append(",资源:").append(uiIcon).append(",优先级:").append(uiPriority);
		}
		return sb.toString();
	} 
	@Override
	public void exec(SystemFunction function) {
		// Uses the argument's return message and hidden flag, not this instance's.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7002);
		mos.writeInt(function.returnMessage);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
		if(function.hidden){
			HandFunction.INSTANCE.deleteUi(function);
		}
	}
}
