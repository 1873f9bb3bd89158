/*
 * Shows a quiz question with four answer buttons grouped in bg so that one can be picked.
 * SM_ACTIVITY_ASK_TI fills in the question, answers and score from a server message. onTouchUp
 * sends the chosen answer's server index as logic message 10002 and shows the wait window.
 * SM_ACTIVITY_ASK_RESULT then shows the server's text and hides the wait window, or reopens this
 * window for the next question.
 */
package com.solnonia.ui;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.core.PublicData;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class AskWindow2 extends Window implements TiButtonChick  {

	private ButtonGroup bg = new ButtonGroup();
	private PartDoc titleDoc = null;
	private PartDoc scroDoc = null;
	private DefaultButton sumitButton = null;
	/**
	 * After a question loads, each slot's index holds the answer id read from the server, not the
	 * slot's position.
	 */
	private SelectB[] selectBs = null;

	public AskWindow2() {
		setSize(600, 400);
		titleDoc = new PartDoc();
		titleDoc.setTextOrDoc("<font>题目：<br><font>答题奖励，精彩多多!", width - 80);
		titleDoc.setPosition(40, 80);
		add(titleDoc);
		
		scroDoc = new PartDoc();
		scroDoc.setTextOrDoc("当前积分：100");
		scroDoc.setPosition(30, height-50);
		add(scroDoc);

		sumitButton = new DefaultButton();
		sumitButton.setText("提交答案");
		sumitButton.setPngc(2593,3268);
		sumitButton.setPosition(width - sumitButton.getWidth() - 30, height
				- sumitButton.getHeight() - 20);
		add(sumitButton);

		selectBs = new SelectB[4];
		for (int i = 0; i < selectBs.length; i++) {
			SelectB selectB = new SelectB();
			selectBs[i] = selectB;
			selectBs[i].index = (byte) (i);
			bg.add(selectB);
			add(selectB);
			selectB.setText("非常正常的答案1");
		}
		// Slots form a 2x2 grid: two columns at x 60 and 300, two rows at y 180 and 250.
		selectBs[0].setPosition(60, 180);
		selectBs[1].setPosition(300, 180);
		selectBs[2].setPosition(60, 250);
		selectBs[3].setPosition(300, 250);
		
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc pngc = ResManager3.getPngc(2888);
		pngc.fill3x3(g, showx, showy, width, height);
		Tools.drawTitleString(g, "答题活动", 22, showx + width / 2, showy + 20,
				1);
		Pngc line = ResManager3.getPngc(3066);
		if (line != null) {
			line.paint(g, (getWidth() - line.getWidth()) / 2 + showx, showy + 20 + Font.getDefaultFont().getHeight()+10, 0);
		}
		Pngc xp = ResManager3.getPngc(3467);
		xp.paint(g, width+showx- 40, showy + 10, 0);
	}

	@Override
	public boolean chick(TiWindow window, int buttonIndex) {
		return true;
	}

	@Override
	public void close() {

	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		// The close area is tested first, so a touch there closes the window whatever component it
		// hit.
		if(super.isTouchCloseButtonRect(e)){
			show(false);
		}else if (c == sumitButton) {
			int index = -1;
			// The first selected slot wins. With none selected, a hint is shown and nothing is
			// sent.
			for (int i = 0; i < selectBs.length; i++) {
				SelectB selectB = selectBs[i];
				if (selectB.isSelect()) {
					index = selectB.index;
					break;
				}
			}
			if (index == -1) {
				InfoDialog.addInfoShowCenter("请选择答案!");
				return;
			}
			PublicData.waitWindow.showCenter();
			MessageOutputStream mos = LogicServerMessHandler
					.createLogicMessage(10002);
			mos.writeByte(index);
			NetHandler.instance.sendMessageToGameServer(mos);
		}
	}

	public void SM_ACTIVITY_ASK_RESULT(MessageInputStream mis) {
		// Types 0 and 1 always carry a text. Other types carry a flag saying whether a text
		// follows, and the wait window is hidden only when that text follows.
		byte type = mis.readByte();
		if (type == 0 || type == 1) {
			String ti = mis.readUTF();
			PublicData.tiWindow.setDocText(ti);
			PublicData.tiWindow.showCenter();
			PublicData.waitWindow.show(false);
		}else{
			boolean isShowText = mis.readBoolean();
			showCenter();
			if(isShowText){
				PublicData.tiWindow.setDocText(mis.readUTF());
				PublicData.tiWindow.showCenter();
				PublicData.waitWindow.show(false);
			}
		}
	}

	/**
	 * Message layout: an end flag, then, when not ended, the title, a count byte and count pairs
	 * of answer text and answer id. A score text always comes last.
	 */
	public void SM_ACTIVITY_ASK_TI(MessageInputStream mis) {
		boolean isEnd = mis.readBoolean();
		if (!isEnd) {
			String title = mis.readUTF();
			titleDoc.setTextOrDoc(title, width - 40);
			byte count = mis.readByte();
			// Resetting every slot leaves unused ones with empty text and index -1.
			for (int i = 0; i < selectBs.length; i++) {
				selectBs[i].setText("");
				selectBs[i].index = -1;
				selectBs[i].setSelect(false);
			}
			// answers are laid out starting from a random slot, wrapping around
			int ik = Utils.rand(selectBs.length);
			// For example, with a random start of 2 and four answers, the slots are filled in
			// order 2, 3, 0, 1.
			for (int i = 0; i < count; i++) {
				if (i < selectBs.length) {
					selectBs[ik].setText(mis.readUTF());
					selectBs[ik].index = mis.readByte();
					selectBs[ik].setSelect(false);
					ik++;
					if (ik >= selectBs.length) {
						ik = 0;
					}
				} else {
					// Answers beyond four are read and dropped so that the score text is read from
					// the right offset.
					mis.readUTF();
					mis.readByte();
				}
			}
		}else{
			show(false);
		}
		String scroText = mis.readUTF();
		scroDoc.setTextOrDoc(scroText);
		DialogWindow.closeAllDialog();
	}

	/**
	 * Answer button sized from its text: the string width plus 50 pixels wide and 50 high. For
	 * example, text 100 pixels wide gives a width of 150.
	 */
	class SelectB extends Button {
		String text = "";
		byte index = 0;

		public void setText(String s) {
			text = s;
			int w = Font.getDefaultFont().stringWidth(s) + 30;
			setSize(w+20, 50);
			buttonType = 2;
		}

		@Override
		protected void paintComponent(Graphics g, int showx, int showy, int frame) {
			// The same image is used in both states, with clip frame 1 when selected and 0
			// otherwise, drawn 10 pixels down. The text is drawn in white 30 pixels in.
			if(isDrawSelect()){
				Pngc pngc = ResManager3.getPngc(2430);
				pngc.paintClip(g, showx, showy+10, 1, 0);
			}else{
				Pngc pngc = ResManager3.getPngc(2430);
				pngc.paintClip(g, showx, showy+10, 0, 0);
			}
			g.setColor(0xFFFFFF);
			g.drawString(text, showx + 30, showy + 10, 0);
		}
	}
}
