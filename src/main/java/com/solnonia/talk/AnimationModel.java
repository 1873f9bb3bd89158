/*
 * Holds one follower animation entry that comes with a speaker: an action code, a side, an
 * animation resource id and a grid slot, with toString producing a readable dump of them.
 */
package com.solnonia.talk;

/**
 *发言者携带随从动画模型
 *该模型即是针对于每一个动画对象
 */
public class AnimationModel {
	/** 动画消息的枚举  : 0- 新增  -1-退出*/ 
	private byte action;
	/** 位置 : 1-左边, 其他-右边 */
	private byte position;
	/** 动画资源id */
	private int aniID;
	/** 站位 */
	private int gridId;

	/**
	 * Reused by every toString call; it is emptied first each time, so the result holds only the
	 * current field values.
	 */
	StringBuilder sb = new StringBuilder();
	
	@Override
	public String toString() {
		sb.setLength(0);
		sb.delete(0, sb.length());

		// Only 1 prints as the left side, so any other byte, including the default 0, prints as
		// the right side; likewise only -1 prints as exit and every other action prints as add.
		String positionStr = position == 1 ? "左边" : "右边";
		String action_   = action == -1 ? "退出" : "新增";
		
		sb.append("@发言者携带随从的信息:")
		    .append("@位置:")
		    .append(positionStr)
		    .append("@动画资源id:")
		    .append(aniID)
		    .append(action_)
		    .append("@站位:")
		    .append(gridId);

		return sb.toString();
	}
	
	public byte getAction() {return action;}
	public byte getPosition() {return position;}
	public int getAniID() {return aniID;}
	public int getGridId(){return gridId;}

	public void setAction(byte action) {this.action = action;}
	public void setPosition(byte position) {this.position = position;}
	public void setAniID(int aniID) {this.aniID = aniID;}
	public void setGridId(int gridId) {this.gridId = gridId;}

	
}
