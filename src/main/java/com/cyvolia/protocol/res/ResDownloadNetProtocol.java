/*
 * Resource-download message numbers in the 3001–3004 range. CM_ and SM_ constants with the same
 * suffix share a value, and 3003 exists only as an SM_ failure reply.
 */
package com.cyvolia.protocol.res;

/**
 *协议名：资源下载
 */
public interface ResDownloadNetProtocol {
	
	//版本比较
	public static final short CM_VALIDATE_VERSIOIN = 3001;
	public static final short SM_VALIDATE_VERSIOIN = 3001;
	
	//返回下载资源描述文件
	public static final short CM_GET_RES = 3002;
	public static final short SM_GET_RES = 3002;
	
	//失败响应
	public static final short SM_FAIL_RESPONSE=3003;
	//获取资源列表
	public static final short CM_GET_ALL_RES = 3004;
	public static final short SM_GET_ALL_RES = 3004;
}
