/*
 * Short message codes, implicitly public static final as interface fields. Each SM_SYNC code
 * reuses its CM_SYNC counterpart's number, and the push code has its own.
 */
package com.cyvolia.lovers;

public interface LoversProtocol {
	
	/** 同步根据得到当前角色最帅的说说 */
	public short CM_SYNC_GET_RECOMMAND_ROLE = 8551;
	
	/** 同步请求当前角色最帅的说说 */
	public short CM_SYNC_REQUEST_ROLE = 8552;
	
	/** 推送恋人邀请 */
	public short SM_PUSH_LOVERS_FACE = 8553;
	
	/** 同步根据得到当前角色最帅的说说 */
	public short SM_SYNC_GET_RECOMMAND_ROLE = 8551;
	
	/** 同步请求当前角色最帅的说说 */
	public short SM_SYNC_REQUEST_ROLE = 8552;
	

}
