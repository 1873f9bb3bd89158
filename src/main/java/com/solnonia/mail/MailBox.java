/*
 * Keeps one box's mails with the newest inserts at the front and caches how many of them have
 * importAttachment 0.
 */
package com.solnonia.mail;

import java.util.ArrayList;

public class MailBox {

	ArrayList<Mail> mails = new ArrayList<Mail>();
	byte type;
	long oldtime = 0;
	int maxCount;
	int maxPage;
	int nowPage;
	boolean update = true;
	 int oldSize=0;
	 int fCount=0;

	public MailBox(byte type) {
		this.type = type;
	}

	public int getNowCount() {
		return mails.size();
	}

	public void clearFMailCount(){
		oldSize = 0;
		fCount = 0;
	}
	public int fMailCount(){
		// The cache is keyed on list size only: it recounts when the size changed or was reset to
		// 0, so clearFMailCount or release forces a fresh count.
		if(oldSize == 0 || oldSize != mails.size()){
		  fCount = 0;
		  oldSize = mails.size();
		  for(int i = 0;i < mails.size(); i++){
			  Mail m = mails.get(i);
			  if(m.importAttachment == 0){
				  fCount++;
			  }
		  }
		}
		return fCount;
	}
	void releaseAll(){
		for(int i=0;i<mails.size();i++){
			Mail mail=mails.get(i);
			mail.releaseAll();
		}
		mails.clear();
		oldtime = 0;
	}
	void release(){
		for(int i=0;i<mails.size();i++){
			Mail mail=mails.get(i);
			mail.release();
		}	
		oldSize=0;
		fCount=0;
	}
	public  void insertListMail(ArrayList<Mail> ms  ){
		ArrayList<Mail> newMail = new ArrayList<Mail>( ms.size() + mails.size());
		newMail.addAll(ms);
		newMail.addAll(mails);
		// The previous list object is emptied before being replaced, so anyone still holding it
		// sees no mails.
		mails.clear();
		mails = newMail;
	}
	public  void insert(Mail ms  ){
		ArrayList<Mail> newMail = new ArrayList<Mail>(  mails.size() + 1);
		newMail.add(ms);
		newMail.addAll(mails);
		mails.clear();
		mails = newMail;
	}


}
