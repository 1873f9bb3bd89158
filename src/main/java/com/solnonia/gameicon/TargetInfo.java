/*
 * Shows the player's current goal as a framed text box that slides up from the bottom of the
 * screen, just left of the 75-pixel right button column. The server message gives the title, the
 * text and a jump target (function ID and event type). A tap on the box passes that target to the
 * goal-entry handler. update() moves the animation each frame and copies its point into the
 * position, and paintOther() draws only while the box is in or moving, and only when both jump
 * values are positive.
 */
package com.solnonia.gameicon;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.tool.PointAccelerateMove;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.util.FontXML;

public class TargetInfo extends TopUi {
	private PartDoc infoDoc = new PartBSDoc();// 目标提示
	private short jumpFunctionId=-1;// 跳转的功能id
	private short jumpEventType=-1;// 跳转的eventtype
	private PointAccelerateMove pointAccelerateMove;

	public TargetInfo() {
		pointAccelerateMove = new PointAccelerateMove();
	}

	private void clearTarget() {
		jumpFunctionId =-1;
		jumpEventType = -1;
		infoDoc.removeAll();
	}

	public void init() {
		pointAccelerateMove.start(false, Knight.getWidth(), Knight.getWidth(),
				Knight.getHeight(), Knight.getHeight());
	}

	protected void paintOther(Graphics g, int frame) {
		// A box that has finished sliding out is not drawn, and neither is one whose target values
		// are not both above zero.
		if ((pointAccelerateMove.isEnter() || !pointAccelerateMove.isOver())
				&& jumpFunctionId > 0 && jumpEventType > 0) {
			// The rounded background reaches 5 pixels past the box on every side, and the text is
			// centered inside it.
			GameHandler.paintColorEffect.fillRoundRect(g, 0x96, 0, x - 5,
					y - 5, width + 10, height + 10);
			infoDoc.paint_(g, x + (width - infoDoc.getMaxWidth()) / 2, y
					+ (height - infoDoc.getMaxHeight()) / 2, frame);
		}
	}

	/**
	 * 解析目标信息
	 */
	public void SM_OUT_TAGERTMESSAGE(MessageInputStream mis) {
		// Fields must be read in the message's order: a status byte, two UTF strings, then two
		// shorts. A nonzero status clears the goal, and the box's slide state stays as it was.
		byte ok = mis.readByte();
		if (ok == 0) {
			String title = mis.readUTF();
			String info = mis.readUTF();
			infoDoc.setTextOrDoc(FontXML.FontXML(title, 0xffaa2f)
					+ FontXML.newLine() + FontXML.FontXML(info, -1),
					Knight.getWidth() / 3);
			jumpFunctionId = mis.readShort();
			jumpEventType = mis.readShort();
			setSize(infoDoc.getMaxWidth() + 10, infoDoc.getMaxHeight() + 10);
			// The box slides in only when the map reports a resident and the box rests fully out.
			if(GameHandler.gameMapUi.hasResident()&&!pointAccelerateMove.isEnter()&&pointAccelerateMove.isOver())
				enter();
		} else {
			clearTarget();
		}
	}

	public void touchUp(TopUi ui, MotionEvent e) {
		// A tap jumps if either value was set; clearTarget() puts both back to -1.
		if(jumpFunctionId!=-1||jumpEventType!=-1){
			GameHandler.newCsdn.jumpPersonalGoalsEntry(jumpFunctionId, jumpEventType);
		}
	}

	public void update(int frame) {
		pointAccelerateMove.update(10);
		setPosition(pointAccelerateMove.getX(), pointAccelerateMove.getY());
	}

	public void enter() {
		// x stays fixed: with width 800 and a 200-wide doc it is 800 - 75 - 200 - 15 = 510. y
		// rises from the bottom edge to 15 above the doc's height.
		int sx = (Knight.getWidth() - 75) - infoDoc.getMaxWidth() - 15;
		final int ex = sx;
		final int sy = Knight.getHeight();
		final int ey = Knight.getHeight() - infoDoc.getMaxHeight() - 15;
		pointAccelerateMove.start(true, sx, ex, sy, ey);
	}

	public void exit() {
		int sx = (Knight.getWidth() - 75) - infoDoc.getMaxWidth() - 15;
		final int ex = sx;
		final int sy = Knight.getHeight() - infoDoc.getMaxHeight() - 15;
		final int ey = Knight.getHeight();
		pointAccelerateMove.start(false, sx, ex, sy, ey);
	}
}
