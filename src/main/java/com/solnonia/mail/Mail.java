/*
 * Holds one mail's fields and derives a shortened display title; equality is by mailId alone.
 */
package com.solnonia.mail;

public class Mail {

	long mailId = 0;// 邮件id
	String sender = "";// 发件人
	String title = "";// 标题
	String showTitle= "";//显示标题
	byte importAttachment = 1;// 是否重要
	byte status;// 状态
	int[] itemIcon = null;
	int[] itemNum = null;
	String contents = null;
	String timeStr;
	
	/**
	 * Titles with importAttachment 0 keep 6 characters and others keep 8, so a 10-character title
	 * with 0 becomes its first 6 characters plus "...". Needs a non-null title, so it must run
	 * before releaseAll.
	 */
	void setShowTile(){
		if(importAttachment == 0){
			if(title.length() > 6){
			showTitle = title.substring(0, 6) + "...";
			}else{
			 showTitle =title;
			}
		}else{
			if(title.length() > 8){
				showTitle = title.substring(0, 8) + "...";
				}else{
				 showTitle =title;
				}
		}
	}

	void releaseAll(){
		contents = null;
		timeStr = null;
		itemIcon = null;
		itemNum = null;
		sender = null;
		title = null;
	}
	void release(){
		contents = null;
		itemIcon = null;
		itemNum = null;
	}

	@Override
	public boolean equals(Object obj) {
		boolean isTrue = false;
		if(obj == null || getClass() != obj.getClass()){
			isTrue = false;
		}else{
		  Mail mail = (Mail)obj;
		  if(mailId == mail.mailId){
			  isTrue=true;
		  }
		}
		return isTrue;
	}
	
	@Override
	public int hashCode() {

		// A constant keeps hashCode consistent with equals, since mails with the same mailId
		// always hash alike.
		return 7;
	}

}
