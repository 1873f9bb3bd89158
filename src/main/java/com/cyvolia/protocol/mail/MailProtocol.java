/*
 * Holds the mail feature's fixed values: byte tags for a mail's type and for the box it belongs
 * to, and short codes 5000 to 5005 whose request and reply constants share one number each.
 */
package com.cyvolia.protocol.mail;

public class MailProtocol {
	public static final byte MAIL_TYPE_SYSTEM = 0;
	public static final byte MAIL_TYPE_NORMAL = 1;
	
	/**
	 * These box values reuse 0 like the type values above, so a 0 reads as system only within the
	 * set it was taken from.
	 */
	public static final byte MAIL_ASCRIPTION_SYSTEM = 0;
	public static final byte MAIL_ASCRIPTION_INBOX = 1;
	public static final byte MAIL_ASCRIPTION_OUTBOX = 2;
	
//	--------------------------------------------------------
	/** 同步打开邮件箱 */
	public static final short CM_SYNC_OPEN_MAIL_BOX = 5000;
	public static final short SM_SYNC_OPEN_MAIL_BOX = 5000;
	
	/** 同步打开邮件 */
	public static final short CM_SYNC_OPEN_MAIL = 5001;
	/** 同步打开邮件返回值*/
	public static final short SM_SYNC_OPEN_MAIL = 5001;
	
	/** 同步删除邮件 */
	public static final short CM_SYNC_REMOVE_MAIL = 5002;
	/** 同步删除邮件返回值 */
	public static final short SM_SYNC_REMOVE_MAIL = 5002;
	
	/** 同步写邮件 */
	public static final short CM_SYNC_WRITE_MAIL = 5003;
	/** 同步写邮件返回值 */
	public static final short SM_SYNC_WRITE_MAIL = 5003;
	
	/** 推送有新邮件值*/
	public static final short SM_PUSM_NEW_MAIL = 5004;
	
	/** 同步提取邮件附件*/
	public static final short CM_SYNC_EXTRACT_ATTCHMENT = 5005;
	/** 返回提取邮件附件结果*/
	public static final short SM_SYNC_EXTRACT_ATTCHMENT_RESULT = 5005;

}
