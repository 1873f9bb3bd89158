/*
 * Runs a bottom-of-screen dialogue panel that steps through speakers read from a message stream,
 * sliding a background box and a left or right head image in and out. setTalkers fills talkerList,
 * show(true) starts the first speaker's entry moves, and each touch release calls flip, which
 * either pages the current text, advances to the next speaker or closes the dialogue.
 * updateComponent advances the three movers every frame, brings in a delayed head once the old one
 * has left, and hides the window when the movers report the exit has finished. index picks the
 * current speaker and sayState the talking side; most methods read both.
 */
package com.solnonia.talk;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.PartDocView;
import com.solnonia.tool.PointAccelerateMove;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

/**
 *  说话者对话框
 */

public class DialogueWindow extends Window {
	/**监听者*/
	public interface DialogueWindowStatusListener {
	 
		/**
		 * 当前说话者的内容翻页时回调
		 */
		public void speakerTurnPage();
		/**
		 * 退出时实现回调
		 */
		public void closed();
		/**
		 * 切换到下一个说话者时回调
		 */
		public void substitutionSuccess();
		
		/**
		 * 点击的效果 ---->
		 * 
		 * 判断是否可以继续说话者下一页
		 * 
		 * @return
		 *          true是可以的
		 */
		public boolean booleanNextStep();
	}
	
	/**
	 * Compared with Speaker.getPosition; show and flip treat any position other than 1 as the
	 * right side.
	 */
	public static final byte LEFT_SPEAKER_SAY = 1;
	public static final byte RIGHT_SPEAKER_SAY= 2;

	private static final byte MAX_ROW = 2;
	/**
	 * Panel height is four default-font lines and is also the distance the background slides on or
	 * off the bottom.
	 */
	private static final int KH = Font.getDefaultFont().getHeight() * 4;
	/**
	 * Passed unchanged to every mover update, once per frame.
	 */
	private static final int START_SPEED = 5 , TIME = 1;

	private int index = 0;//下标
	private ArrayList<Speaker> talkerList = new ArrayList<Speaker>(20);

	private PartDocView textDoc = null;
	private PartDoc titleDoc = null;

	private int leftHeadID = -1;
	private int rightHeadID = -1;

	/**当前说话者的信息:左右*/
	private byte sayState = 0;

	//背景框及左右头像的移动
	private final PointAccelerateMove bjScroller, leftScroll, rightScroll;

	/**
	 * Set when the same side speaks again with a different head: the old head slides out first and
	 * updateComponent slides the new one in after that exit is over.
	 */
	private boolean isLeftSpeakerFirstOutLastIn = false;
	private boolean isRightSpeakerFirstOutLastIn = false;

	//监听者
	private DialogueWindowStatusListener listener = null;

	public DialogueWindow(){
		setSize(Knight.getWidth(), KH);
		backCloseBool = false;

		bjScroller = new PointAccelerateMove();
		leftScroll = new PointAccelerateMove();
		rightScroll = new PointAccelerateMove();

		titleDoc = new PartDoc();
		add(titleDoc);

		textDoc = new PartDocView();

		add(textDoc);
	}

	/**
	 * Builds a dump of the speaker count, then each speaker followed by its animation entries.
	 */
	StringBuilder sb = new StringBuilder();
	@Override
	public String toString() {
		sb.setLength(0);
		sb.append("参与对话的人数:||").append(talkerList.size());
		
		for(Speaker s : talkerList) {
			sb.append("所有发言者:||").append(s.toString());
			
			for(AnimationModel ani : s.talkerAniList) {
				sb.append("每个发言者携带的动画:||").append(ani.toString());
			}
		}
		return sb.toString();
	}

	@Override
	public void show(boolean show) {
		// With an empty list neither showing nor hiding does anything, so listener.closed is not
		// called in that case.
		if (CheckString.listIsNull( talkerList ))
			return;

		if (show) {
			if (getTalker().getPosition() == LEFT_SPEAKER_SAY) {
				initLeftSpeakerSay(LEFT_SPEAKER_SAY);
			} else {
				initRightSpeakerSay( RIGHT_SPEAKER_SAY );
			}
			setVisible(true);
		} else {
			//尝试退出说话者
			switch (sayState) {
			case LEFT_SPEAKER_SAY : {
				exitLeftScroll();
				break;
			}
			case RIGHT_SPEAKER_SAY : {
				exitRightScroll();
				break;
			}
			}
			exitBj();

			/*退出*/
			index = 0;
			for(int i=0; i<talkerList.size(); i++) {
				Speaker speaker = talkerList.get(i);
				speaker.talkerAniList.clear();
			}
			talkerList.clear();
			
			if (listener!=null) {
				listener.closed();
			}
		}
	}

	public void addListener(DialogueWindowStatusListener listener){
		this.listener = listener;
	}

	public void removeListener(){
		this.listener = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		int action = me.getAction();
		// 抬起
		if (action == 1) {
			// With no listener paging is always allowed; if the listener refuses, the event is
			// still consumed, but while any mover is still running the event is returned as not
			// handled.
			if (listener == null || listener.booleanNextStep()) {
				if (bjScroller.isOver() && leftScroll.isOver() && rightScroll.isOver()) {
					flip();
				} else {
					// 动画未完成时不处理
					return false;
				}
			}
		}
		return true;
	}





	/**
	 * 令左边说话者为当前说话者
	 * @param type
	 */
	private void initLeftSpeakerSay(final byte type) {
		// sayState must be set before initTitleText, which uses it to place the text.
		sayState = type;

		leftHeadID = getTalker().getHeadId();

		initTitleText(getTalker().getTitle(), getTalker().getText());

		initBj();
		initLeftScroll();
	}


	/**
	 * 令右边说话者为当前说话者
	 * @param type
	 */
	private void initRightSpeakerSay(final byte type) {
		sayState = type;

		rightHeadID = getTalker().getHeadId();

		initTitleText(getTalker().getTitle(), getTalker().getText());

		initBj();
		initRightScroll();
	}


	/**
	 * 该方法是填充说话者的名字和内容
	 *
	 * 将添加对话框的内容都初始化
	 * 
	 * 首先第一步 : 建立显示范围
	 *
	 * @param title
	 * @param sayText
	 */
	private void initTitleText(String title, String sayText) {

		// Text width is the window width minus one head width and a 30 px margin; the head width
		// falls back to a quarter of the screen when the current head id is not positive.
		titleDoc.setTextOrDoc(title, (width - getHeadWidth() - 30));
		textDoc.setTextOrDoc(sayText, (width - getHeadWidth() - 30));
		textDoc.setShowRow(MAX_ROW);

		//左边说话者时文字在头像右侧，否则文字在右边头像的左侧
		int x = sayState == LEFT_SPEAKER_SAY ? 
				getHeadWidth() : (width - textDoc.getMaxWidth() - getHeadWidth());
		titleDoc.setPosition(x, 0);
		// Body starts 1.5 title heights down, halved first in integer math: a title height of 25
		// gives 12 * 3 = 36.
		textDoc.setPosition(x, titleDoc.getMaxHeight() / 2 * 3);
	}

	/***
	 * 初始化左边说话者从左边进来的移动位置
	 */
	private void initLeftScroll() {
		int w = getHeadWidth() , h = getHeadHeight();
		// Head moves horizontally from -w to 0 with y fixed at screen height minus head height, so
		// it sits on the bottom edge.
		leftScroll.start(true, -w, 0, Knight.getHeight() - h, Knight.getHeight() - h); 
	}

	/***
	 * 初始化右边说话者从右边进来的移动位置
	 */
	private void initRightScroll() {
		int w = getHeadWidth() , h = getHeadHeight();
		// Enters from one head width past the right edge to one head width inside it,
		// bottom-aligned like the left head.
		rightScroll.start(true, Knight.getWidth() + w, Knight.getWidth() - w, Knight.getHeight() - h, Knight.getHeight() - h); // 移动目标点
	}

	/***
	 * 初始化换说话者后,标题内容框由下面弹入
	 */
	private void initBj() {
		// Background moves from KH below the screen bottom up to where its KH-high box touches the
		// bottom; exitBj reverses the range.
		bjScroller.start(true, 0, 0, Knight.getHeight() + KH, Knight.getHeight() - KH); // 移动目标点
	}

	/***
	 * 退出后,标题内容框的移动
	 */
	private void exitBj() {
		bjScroller.start(false, 0, 0, Knight.getHeight() - KH, Knight.getHeight() + KH); // 移动目标点
	}

	/***
	 * 退出右边说话者
	 */
	private void exitRightScroll() {
		int w = getHeadWidth() , h = getHeadHeight();
		rightScroll.start(false, Knight.getWidth() - w, Knight.getWidth(), Knight.getHeight() - h, Knight.getHeight() - h);
	}

	/***
	 * 退出左边说话者
	 */
	private void exitLeftScroll() {
		int w = getHeadWidth() , h = getHeadHeight();
		leftScroll.start(false, 0, -w, Knight.getHeight() - h, Knight.getHeight() - h);
	}


	@Override
	public void close() {
		// Releases image 1850 and then the head image of each speaker still in the list.
		ResManager.getInstance().releasePngc(1850);
		for (int i = 0; i < talkerList.size(); i++) {
			int id = talkerList.get(i).getHeadId();
			ResManager.getInstance().releasePngc( id );
		}
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		// The window follows the background mover, so the panel and its child text docs slide
		// together.
		setPosition(bjScroller.getX() , bjScroller.getY()); // 移动通讯窗口代替移动背景

		// 说话者背景框
		GameHandler.paintColorEffect.paintDesignatedArea(g, 255, showx, showy - 5, width, KH + 10, 0); // 背景
		// 左边说话者
		
		if(leftHeadID > 0){
			Pngc pc = ResManager.getInstance().getPngc(leftHeadID);
			if (pc!=null) 
				pc.paint(g, leftScroll.getX(), leftScroll.getY(), 0);
		}

		// 右边说话者
		if(rightHeadID > 0){
			Pngc pc = ResManager.getInstance().getPngc(rightHeadID);
			if (pc!=null) 
				pc.paint(g, rightScroll.getX(), rightScroll.getY(), -2);
		}
		
	}

	@Override
	public void updateComponent(int frame) {
		
		bjScroller.update(START_SPEED, TIME); // 移动速度
		leftScroll.update(START_SPEED, TIME); // 速度
		rightScroll.update(START_SPEED, TIME); // 移动速度
		
		// The delayed head swap waits until the old head's exit is over; index was already
		// advanced by flip, so getTalker gives the new head, and returning skips the hide check
		// for this frame.
		if (isLeftSpeakerFirstOutLastIn && leftScroll.isOver()) {
				leftHeadID = getTalker().getHeadId();
				initLeftScroll();
				isLeftSpeakerFirstOutLastIn = false;
				return;
		}
		
		if (isRightSpeakerFirstOutLastIn && rightScroll.isOver()) {
			rightHeadID = getTalker().getHeadId();
			initRightScroll();
			isRightSpeakerFirstOutLastIn = false;
			return;
		}
		
		// Hide check: the window becomes invisible only when the background and the talking side's
		// head are both over and neither is flagged as entering.
		if (!bjScroller.isEnter()) {

			switch (sayState) {
			case LEFT_SPEAKER_SAY : { // 左边
				if(leftScroll.isOver() && !leftScroll.isEnter()){
					if (bjScroller.isOver()) {
						// 当前站位是左边
						setVisible(!true);
					}
				}
				break;
			}
			case RIGHT_SPEAKER_SAY : {
				if (rightScroll.isOver() && !rightScroll.isEnter()){
					if (bjScroller.isOver()) {
						// 当前站位是右边
						setVisible(!true);
					}
				}
				break;
			}
			}
		}
	}

	private void updateShowFace(byte nextState) {
		
		// Same side again: a different head triggers exit-then-enter, while an identical head
		// leaves the image in place and only the text changes.
		if (sayState == nextState) { // 类型相同可能是要换头像, 需要区分当前是左边还是右边
			
			if(!sameHeadId()) {  
				
				switch (sayState) {
				case LEFT_SPEAKER_SAY : {
					exitLeftScroll();
					isLeftSpeakerFirstOutLastIn = true;
					break;
				}
				
				case RIGHT_SPEAKER_SAY : {
					exitRightScroll();
					isRightSpeakerFirstOutLastIn = true;
					break;
				}
			 }
			}
		} else { // 左右不同,  移动对话框
			
			//当前类型未初始化,则直接显示,如果下一个是相同类型,则会启动相同头像判断
			sayState = nextState;
			
			if (nextState == LEFT_SPEAKER_SAY) {
				exitRightScroll();
				leftHeadID = getTalker().getHeadId();
				initLeftScroll();
			} else if (nextState == RIGHT_SPEAKER_SAY) {
				exitLeftScroll();
				rightHeadID = getTalker().getHeadId();
				initRightScroll();
			}
		}
	}

	/**
	 * Compares the current head id with the previous speaker's; false for an empty list, index 0
	 * or index past the end. Example: heads 7, 7, 9 give true at index 1 and false at index 2.
	 */
	private boolean sameHeadId() {
		boolean same = false;
		
		if (CheckString.listIsNull( talkerList ) ||
				index >= talkerList.size()) {
			return same;
		}
		
		if (index < 1) {
			return same;
		}
		
		int beforeId = talkerList.get(index - 1).getHeadId();
		int nowId = talkerList.get(index).getHeadId();
		return same = (beforeId == nowId); 
	}

	/***
	 * 下一个说话者
	 * 
	 * @return
	 */
	private boolean next(){
		// Stops at the last speaker, so index never passes size - 1 and flip closes instead.
		if (index >= talkerList.size() - 1) 
			return false;
		index++;
		return true;
	}

	/***
	 * 翻页操作
	 */
	private void flip() {
		// Only the heads are checked here; onTouchEvent already waits for the background too.
		if(!leftScroll.isOver() || !rightScroll.isOver()) //动画未完成不能翻页
			return;

		//{首先需要确保的是分组下是有数据的}
		if (getTalker() == null)
			return;

		//是否还有数据展示
		if(!textDoc.go()){ //通过 textDoc.go() 翻页
			//如果还有下一个说话者，则替换说话者头像，如果不可以，则关闭对话框
			if (next()) {
				
				// The listener hears of the switch before the heads move and the new text is laid
				// out.
				if (listener!=null) {
					listener.substitutionSuccess();
				}
				
				if (getTalker().getPosition() == LEFT_SPEAKER_SAY) {
					updateShowFace(LEFT_SPEAKER_SAY);
				} else {
					updateShowFace(RIGHT_SPEAKER_SAY);
				}
				
				// Runs after updateShowFace so the text x uses the new sayState and the new
				// speaker's head width.
				initTitleText(getTalker().getTitle(), getTalker().getText());
				
			} else {
				show(false);
			}
		} else {
			if (listener!=null) {
				listener.speakerTurnPage();
			}
		} 
	}

	public Speaker getTalker(){
		// Returns null when index is past the end, which flip and getHeadWidth check for.
		if (index < talkerList.size() && !CheckString.listIsNull(talkerList)) {
			return talkerList.get(index);
		}
		return null;
	} 

	public void setTalkers(MessageInputStream mis) {
		// Per speaker the stream holds: byte position, int head id, UTF title, UTF text, then the
		// animation block read by setAnimation. Entries are appended, since the list is not
		// cleared here; a negative count adds none.
		short talkSize = mis.readShort();

		for (int i = 0; i < talkSize; i++) {
			Speaker talker = new Speaker();
			talkerList.add(talker);

			byte position = mis.readByte();
			int headId = mis.readInt();
			String title = mis.readUTF();
			String text = mis.readUTF();

			talker.setPosition(position);
			talker.setHeadId(headId);
			talker.setTitle(title);
			talker.setText(text);

			//发言者携带的动画信息
			talker.setAnimation(mis);
		}
	}

	private int getHeadWidth(){
		// Falls back to a quarter of the screen width when there is no speaker or its head id is
		// not positive.
		return getTalker()!=null && getTalker().getHeadId() > 0 ? ResManager3.getPngc(getTalker().getHeadId() , true).getWidth() : (Knight.getWidth() / 4);
	}


	private int getHeadHeight(){
		// Same fallback rule as getHeadWidth, using half the screen height.
		return getTalker()!=null && getTalker().getHeadId() > 0 ? ResManager3.getPngc(getTalker().getHeadId() , true).getHeight() : (Knight.getHeight() / 2);
	}
}
