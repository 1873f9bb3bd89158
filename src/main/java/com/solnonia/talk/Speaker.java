/*
 * Holds one dialogue entry, namely a side, a head image id, a name and spoken text, together with
 * the follower animations that accompany it. setAnimation reads those animations straight from a
 * message stream, so it must be called where the stream is positioned at this speaker's animation
 * block.
 */
package com.solnonia.talk;

import com.cyvolia.kvm.engine.net.MessageInputStream;

import java.util.ArrayList;

/**
 *  说话者属性
 *  1) 位置：左边或者右边
 *  2) 头像：id
 *  3) 说的话 ： title / text
 *  4) 携带其他动画 ： ArrayList<AnimationModel>
 *  
 */
public class Speaker {
	
	/**当前说话者位置  :  1-左边  其他-右边*/
	private int position;
	/**说话者头像id*/
	private int headId;
	/**当前说话者名字*/
	private String title;
	/**当前说话者说话的内容*/
	private String text;
	/**
	 * 存储当前发言者所携带或着退出的动画对象 
	 */
	public ArrayList<AnimationModel> talkerAniList = new ArrayList<AnimationModel>();
	
	
	StringBuilder sb = new StringBuilder();
	
	@Override
	public String toString() {
		sb.setLength(0);
		sb.delete(0, sb.length());
		
		// Only 1 is printed as left; every other value prints as right.
		String position_ = position == 1 ? "左边" : "右边";
		
		sb.append("@发言者信息:")
		    .append("@携带随从个数:")
		    .append(talkerAniList.size())
		    .append("@位置:")
		    .append(position_)
		    .append("@头像id:")
		    .append(headId)
		    .append("@名字:")
		    .append(title)
		    .append("@正文:")
		    .append(text);
		
		return sb.toString();
	}
	
	public int getPosition() {return position;}
	public int getHeadId() {return headId;}
	public String getTitle() {return title;}
	public String getText() {return text;}
	
	public void setPosition(int position) {this.position = position;}
	public void setHeadId(int headId) {this.headId = headId;}
	public void setTitle(String title) {this.title = title;}
	public void setText(String text) {this.text = text;}
	
	 
	/**
	 * 发言者的携带信息设置
	 * @param mis
	 */
	public void setAnimation(MessageInputStream mis ) {
	
		// The count is a signed byte, so a value above 127 reads as negative and no entries are
		// added.
		byte tailCount = mis.readByte(); //当前发言者携带的其他动画个数
		
		for (int j = 0; j < tailCount; j++) {
			AnimationModel talkerAni = new AnimationModel();
			talkerAniList.add(talkerAni);
			
			// -------攜帶角色属性------------------
			byte action = mis.readByte(); //动画消息 0:新增 -- -1:退出
			int aniId = mis.readInt();    //动画id
			
			talkerAni.setAction(action);
			talkerAni.setAniID(aniId);
			//只有是进去的时候，特殊属性
			if (talkerAni.getAction() == 0) {
				byte position = mis.readByte(); //动画攜帶者的位置
				int grid = mis.readInt();       //动画攜帶者的站位
				
				talkerAni.setPosition(position);
				talkerAni.setGridId(grid);
			}
		}
		 
	}
}
