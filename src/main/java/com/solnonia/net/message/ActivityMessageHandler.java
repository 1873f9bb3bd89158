/*
 * Routes quiz-activity server messages by id: answer results and hints go to the quiz window, and
 * the open or closed flag is stored in GameHandler. Returns false for any other id.
 */
package com.solnonia.net.message;

import com.solnonia.core.PublicData;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;

public class ActivityMessageHandler {
	

	/*
	 * 处理网络消息
	 */
	public static boolean handlerMessage(MessageInputStream mis) {
	 boolean dealed = true;
	 switch (mis.getID()) {
		case 10000:
			// 回答答案的 返回
			GameHandler.askWindow.SM_ACTIVITY_ASK_RESULT(mis);
			break;

		case 10001:
			// 提示
			GameHandler.askWindow.SM_ACTIVITY_ASK_TI(mis);
			break;
		// 是否开启活动
		case 10003 : {
			GameHandler.isAskActivity = mis.readBoolean();//是否开始
			//执行返回操作
			if(!GameHandler.isAskActivity&&GameHandler.askWindow.isVisible()){
				TiWindow win = new TiWindow();
				win.setDocText("答题活动结束了，请下次再来参与!", new TiButtonChick() {
					
					@Override
					public boolean chick(TiWindow window, int buttonIndex) {
						PublicData.tiWindow.show(false);
						GameHandler.askWindow.show(false);
						return true;
					}
				});
				
			}
		}
			break;
		default:
			dealed = false;
			break;
		}
		return dealed;
	}
}
