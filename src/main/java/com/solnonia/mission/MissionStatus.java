/*
 * Draws a mission status panel with a title, a scrolling mission text and one or two buttons along
 * the bottom, over a stretched background image. setSize lays out the children, setTitle and
 * setMissionInfo fill them, and setMissionStatus picks which button labels appear.
 * setMissionStatus calls setButtonText, which places the buttons from the Y that setSize gave
 * them, so setSize must run before the first status is set. The chosen status is kept in a static
 * field, so every instance shares it.
 */
package com.solnonia.mission;

import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

class MissionStatus extends Part{
	static final String TITLE     = "循环任务";
	static final String MISSION_FINISH = "任务完成";
	static final String OVER_TITLE    = "挑战结束";   
	static final String FINISH_NOW    = "本环完成";
	
	static final int index_refresh   = 0;
	static final int index_doit      = 1;
	static final int index_submit    = 2;
	static final int index_getNow    = 3;
	static final int index_toRaise   = 4;
	
	/**
	 * Indexed by the index_* constants. These buttons are sized, positioned and shown or hidden
	 * alongside the two labelled buttons below.
	 */
	DefaultButton []buttons = new DefaultButton[5];
	final PartText text_title         = new PartText("");
	private PartScroller docScroller  = new PartScroller();
	final PartDoc doc_missionInfo     = new PartDoc();
	final DefaultButton button_left   = new DefaultButton();
	final DefaultButton button_right  = new DefaultButton();
	
	/**
	 * Static, so setMissionStatus on any instance overwrites the value for all of them.
	 */
	static int status;
	
	/**提交状态*/
	static final int status_submit        = 1;
	/**刷新接任务*/
	static final int status_refresh       = 2;
	/**刷新或去任务*/
	static final int status_refresh_doit  = 4;
	/**完成和奖励*/
	static final int status_finish        = 8;
	/**领取奖励与提升状态*/
	static final int status_getNow_toRaise            = 16;
	/**没有任务在显示文字*/
	static final int status_none          = 32;
	
	/**
	 * Rich-text messages are built once at class load by joining FontXML fragments with
	 * FontXML.newLine() between lines.
	 */
	static String FINISH_NOW_TEXT;
	static {
		FINISH_NOW_TEXT = FontXML.FontXML("今天的挑战到此为止，请明天再接再厉！");
		FINISH_NOW_TEXT += FontXML.newLine();
		FINISH_NOW_TEXT += FontXML.FontXML("只有明智抉择，才能走的更远。");
	}
	static String NEXT = FontXML.FontXML("选择＂见好就收＂获得对应环数奖励");
	static {
		NEXT += FontXML.newLine();
		NEXT += FontXML.FontXML("选择＂加注挑战＂未完成到下一环将没有任何奖励");
		NEXT += FontXML.newLine();
		NEXT += FontXML.FontXML("勇士，你敢挑战自己吗？");		
		NEXT += FontXML.newLine();
	}
	static String TEXT = FontXML.FontXML("循环任务每日默认有9次任务机会，提交任务，加注挑战有概率抽取任务次数；")
	+FontXML.newLine()+FontXML.FontXML("完成每次任务获得对应奖励，每完成5次任务为一环，每到一环都有博弈的机会；")+FontXML.newLine()
			+FontXML.FontXML("选择＂见好就收＂获得对应环数奖励，选择＂加注挑战＂未完成当前环将没有任何奖励；")+FontXML.newLine()
			+FontXML.FontXML("刷新任务消耗一次任务机会");
	static String OVER = FontXML.FontXML("很遗憾，你未能达到整环次数没有获得任何奖励！");
	static {
		OVER +=FontXML.newLine()+FontXML.FontXML("真正的骑士，绝不轻易妥协！"); 
	}
	static String ALL_MISSION_FINISH = FontXML.FontXML("恭喜你完成全部循环任务，请领取丰厚的奖励!");
	static {
		ALL_MISSION_FINISH +=FontXML.newLine()+FontXML.FontXML("只有真正的强者才能走到这里！");
	 }
	 static String NOW_MISSION_FINISH = FontXML.FontXML("恭喜你完成循环任务，请领取丰厚的奖励!");
	static {
		 NOW_MISSION_FINISH +=FontXML.newLine();
	 }

	/**
	 * Only the scroller, the title and the left/right buttons are added as children here. The
	 * array buttons are created with their labels and given the same 80x33 size.
	 */
	public MissionStatus() {
		//刷新任务消耗一次任务机会
		buttons[index_refresh] = new DefaultButton("刷新");
		buttons[index_doit] = new DefaultButton("马上去做");
		buttons[index_submit] = new DefaultButton("提交");
		buttons[index_getNow] = new DefaultButton("见好就收");
		buttons[index_toRaise] = new DefaultButton("加注挑战");
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setSize(80, 33);
		}
			
		docScroller.add(doc_missionInfo);
		add(docScroller);
		text_title.fontColor = 0xf2e5a1;
		add(text_title);
		button_left.setSize(80, 33);
		button_right.setSize(80, 33);
		add(button_left);
		add(button_right);
	}
	
	/**
	 * Shows zero, one or two buttons. A null left takes the right label, so (null, "x") gives one
	 * centred button. Two labels are pinned 20 px from each edge, and the scroller height then
	 * changes to use or free the button row.
	 */
	void setButtonText(String left, String right){
		if (left == null) {
			left = right;
			right = null;
		}
		if (left != null) {
			button_left.setText(left);
			button_left.setSize(105, button_left.getHeight());
			button_left.setVisible(true);
		}else{
			button_left.setVisible(false);
		}
		if (right != null) {
			button_right.setText(right);
			button_right.setSize(105, button_right.getHeight());
			button_right.setVisible(true);
			// For example, with width 400 and a 105-wide button, xright = 400 - 105 - 20 = 275.
			int xright=width-button_right.getWidth()-20;
			button_left.setPosition(20, button_left.getY());
			button_right.setPosition(xright,button_left.getY());	
		}else{
			button_left.setPosition((width-button_left.getWidth())/2, button_left.getY());
			button_right.setVisible(false);
		}
		// Both are null only when both were null on entry. The scroller then grows down to 14 px
		// above the bottom instead of stopping above the button row.
		if (left == null && right == null) {
			int bottomY = height - 14;
			docScroller.setSize(width - 30, bottomY-docScroller.getY()-10);
		} else {
			int bottomY = height - button_left.getHeight() - 14;
			docScroller.setSize(width - 30, bottomY-docScroller.getY()-10);
		}
	}
	
	void setTitle(String txt){
		text_title.setText(txt,22);
		text_title.setPosition((getWidth()- text_title.getWidth())/2, text_title.getY());
	}
	
	/**
	 * Scrolls back to the top and clears the document height before the new text is laid out at
	 * the scroller's width.
	 */
	void setMissionInfo(String info){
		docScroller.setTopxy(0, 0);
		doc_missionInfo.setSize(docScroller.getWidth(), 0);
		doc_missionInfo.setTextOrDoc(info, docScroller.getWidth());
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		// Every button's Y is the bottom edge minus the button height minus 14. With height 300
		// and 33-high buttons, bottomY = 253.
		int bottomY = height - buttons[0].getHeight() - 14;
		// This reads button_right's width before it is resized to 105 further down. The first call
		// therefore uses 80 and later calls use 105.
		int right = width-button_right.getWidth()-20;
		buttons[index_refresh].setPosition(20, bottomY);
		buttons[index_doit].setPosition(right, bottomY);
		buttons[index_submit].setPosition((width - buttons[index_submit].getWidth())/2, bottomY);
		buttons[index_getNow].setPosition(20, bottomY);
		buttons[index_toRaise].setPosition(right, bottomY);
		text_title.setPosition((getWidth()- text_title.getWidth())/2, 10);
		docScroller.setPosition(15, text_title.getY()+text_title.getHeight()+10);
		docScroller.setSize(width - 30, bottomY-docScroller.getY()-10);
		docScroller.setScrollType(1);
		doc_missionInfo.setSize(docScroller.getWidth(),docScroller.getHeight());
		button_left.setSize(105, button_left.getHeight());
		button_left.setPosition(20, bottomY);
		button_right.setSize(105, button_right.getHeight());
		button_right.setPosition(right, bottomY);
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		// If the image is not loaded yet, nothing is painted and the children draw over an empty
		// background.
		Pngc bg = ResManager3.getPngc(5362);
		if(bg!=null){
			bg.fill3x3(g, showx, showy, width, height);
		}
	}
	
	/**按钮显示*/
	void setMissionStatus(int status){
		// All array buttons are hidden first, so only the case that matches turns its own buttons
		// back on.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setVisible(false);
		}
		MissionStatus.status = status;
		// The status values are single bits, but they are matched by equality. A combined or
		// unknown value hides the array buttons and leaves the left/right pair as it was.
		switch (status) {
		case status_submit:
			buttons[index_submit].setVisible(true);
			setButtonText("提交",null);
			break;
		case status_refresh:
			buttons[index_refresh].setVisible(true);
			buttons[index_doit].setVisible(false);
			setButtonText("刷新",null);
			break;
		case status_refresh_doit:
			buttons[index_refresh].setVisible(true);
			buttons[index_doit].setVisible(true);
			setButtonText("刷新","马上去做");
			break;
		case status_finish:
			buttons[index_getNow].setText("领取奖励");
			buttons[index_getNow].setVisible(true);
			buttons[index_toRaise].setVisible(false);
			setButtonText("领取奖励", null);
			break;
		case status_getNow_toRaise:
			buttons[index_getNow].setText("见好就收");
			buttons[index_getNow].setVisible(true);
			buttons[index_toRaise].setVisible(true);
			setButtonText("见好就收","加注挑战");
			break;
		case status_none:
			setButtonText(null,null);
			break;
		}
	}	
}
