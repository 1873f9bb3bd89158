/*
 * Routes incoming mail messages with ids 5000 to 5005 to matching methods on one lazily created
 * MailWindow. Any other id returns false, so the caller can try other handlers.
 */
package com.solnonia.mail;

import com.cyvolia.kvm.engine.net.MessageInputStream;

/**
 * 邮件消息管理类
 */
public class MailMessageHandler {
	
	private static MailWindow mailWindow = null;

	public static MailWindow getMailWindow() {
		if (mailWindow == null) {
			mailWindow = new MailWindow();
		}
		return mailWindow;
	}
 
	public static boolean handlerMessage(MessageInputStream mis) {

		boolean isCheckMore = true;
		// Created here even when the id turns out not to be a mail message.
		MailWindow mWindow = getMailWindow();
		switch (mis.getID()) {
		case 5000: {//打开邮件箱消息返回
			mWindow.SM_SYNC_OPEN_MAIL_BOX(mis);
			break;
		}


		case 5001:{//打开一封信
			mWindow.SM_SYNC_OPEN_MAIL(mis);
			break;
		}


		case 5002:{//删除信啊
			mWindow.SM_SYNC_REMOVE_MAIL(mis);
			break;
		}

		case 5003 :{//发送信消息
			mWindow.SM_SYNC_WRITE_MAIL(mis);
			break;
		}


		case 5004 : {//收到新的邮件
			mWindow.SM_PUSM_NEW_MAIL(mis);
			break;
		}


		case 5005 :{//提取信件附件回馈
			mWindow.SM_SYNC_EXTRACT_ATTCHMENT_RESULT(mis);
			break;
		}


		default:
			isCheckMore = false;
			break;
		}
		return isCheckMore;
	}
}
