/*
 * Short message codes numbered in a row from 12000 to 12007. Where a CM_ and SM_ pair exists, both
 * carry the same number, so one code names a request and its reply.
 */
package com.cyvolia.newcsdn;

public class NewCsdnNetProtocol {
	
	public static final short CM_MENUS                = 12000;
	public static final short SM_MENUS                = 12000;
	
	public static final short CM_TARGET_ENTRYS        = 12001;
	public static final short SM_TARGET_ENTRYS        = 12001;
	
	public static final short CM_TARGET_REWARD        = 12002;
	public static final short SM_TARGET_REWARD        = 12002;
	
	public static final short CM_WHAT_TODO            = 12003;
	public static final short SM_WHAT_TODO            = 12003;
	
	/**
	 * 12004 exists only as an SM_ code, with no CM_ partner.
	 */
	public static final short SM_TARGET_SEND_CUOINFO  = 12004;
	
	public static final short CM_GET_REWARD           = 12005;
	public static final short SM_GET_REWARD           = 12005;
	
	public static final short CM_GET_BRILLIANT        = 12006;
	public static final short SM_GET_BRILLIANT        = 12006;
	
	/**
	 * 12007 likewise has only an SM_ form.
	 */
	public static final short SM_OUT_TAGERTMESSAGE    = 12007;
	
}
