/*
 * A small button near the right edge of the screen that opens a kill list. Touching it sends logic
 * message 1612, shows the wait window and opens the inner PKList. The reply arrives through
 * SM_YH_PKLIST, which fills the list from the stream and closes all dialogs. In the list, a touch
 * on the left of a row opens the role info menu for that role; a touch on the right sends message
 * 1607 with its role id. PKButton objects are reused across refreshes.
 */
package com.solnonia.ui;

import com.solnonia.DialogWindow;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.List;

/**
 * 击杀列表面板
 */
public class OtherPlayerListPane extends Window {
	private DefaultButton jinButton = null;
	private PKList pkList = null;

	int leftx = 0;

	public OtherPlayerListPane() {
		topScreenFocus = false;
		backCloseBool = false;
		pkList = new PKList();

	}

	public void toLeft() {
		// toLeft saves x before shifting 75 pixels left, and toRight restores it. Calling toRight
		// first moves the pane to x 0, the initial leftx.
		leftx = x;
		x -= 75;
	}

	public void toRight() {
		x = leftx;
	}

	@Override
	public void show(boolean show) {
		super.show(show);
		// Hiding the pane also hides the list, which is a separate window.
		if (!show)
			pkList.show(false);
	}

	@Override
	public void close() {

	}

	@Override
	public void init() {
		// The button is created once; repeated init calls only resize the pane to it and place it
		// 20 pixels from the right edge at y 130.
		if (jinButton == null) {
			jinButton = new DefaultButton("击杀列表");
			jinButton.setPngc(2593, 3268);
			jinButton.setPosition(0, 0);
			jinButton.setSize(100, jinButton.getHeight());
			add(jinButton);

		}
		setSize(jinButton.getWidth(), jinButton.getHeight());
		setPosition(Knight.getWidth() - width - 20, 130);

		// Places the list so its right edge meets the pane's left edge.
		pkList.setPosition(getX() - pkList.getWidth(), 100);

	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (c == jinButton) {
			pkList.send();
		}
	}

	public void SM_YH_PKLIST(ByteInputStream bis) {
		pkList.in(bis);
		DialogWindow.closeAllDialog();
	}

	class PKList extends Window {
		private List<PKButton> pkButtons = new ArrayList<PKButton>();
		private PartScroller ps = new PartScroller();

		public PKList() {
			backCloseBool = false;
			topScreenFocus = false;
			// The scroller fills the screen height minus 230; the window adds 10 to the width and
			// 60 to the height for the title and close icon.
			ps.setSize(250, Knight.getHeight() - 230);
			ps.setPosition(5, 50);

			setSize(ps.getWidth() + 10, ps.getHeight() + 60);
			add(ps);
		}

		public void send() {
			NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler
					.createLogicMessage(1612));
			PublicData.waitWindow.show(true);

			show(true);
		}

		@Override
		public void close() {

		}

		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			// The close area is checked before the rows, so a touch there always closes the list.
			if (super.isTouchCloseButtonRect(e)) {
				show(false);
				return;
			} else if (c instanceof PKButton) {
				PKButton pb = (PKButton) c;
				// 左侧点击查看角色信息，右侧点击发起击杀
				if (e.getX() < 150) {
					GameHandler.roleInfoMenu.show(pb.roleid, pb.name);
				} else {
					MessageOutputStream mos = LogicServerMessHandler
							.createLogicMessage(1607);
					mos.writeLong(pb.roleid);
					NetHandler.instance.sendMessageToGameServer(mos);
					PublicData.waitWindow.showCenter();
				}
			}
		}

		/**
		 * Reads a short count, then for each entry a long role id, a UTF name and a short level.
		 * Buttons are reused by index. Buttons from a longer earlier list stay in pkButtons but
		 * are not re-added. A count of zero or less leaves the scroller empty.
		 */
		public void in(ByteInputStream bis) {
			ps.removeAll();
			int size = bis.readShort();
			for (int i = 0; i < size; i++) {
				PKButton pb = null;
				if (i < pkButtons.size()) {
					pb = pkButtons.get(i);
				} else {
					pb = new PKButton();
					pkButtons.add(pb);
				}
				pb.setSize(250, 30);
				pb.roleid = bis.readLong();
				pb.name = bis.readUTF();
				pb.level = bis.readShort();
				ps.add(pb);
			}

			ps.setScrollType(1);
			ps.setRowCol(1000, 1, 10, 10);
		}

		@Override
		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {

			// Draws a 3x3 background, a separator below the title line, and the close icon 40
			// pixels in from the right.
			Pngc p = ResManager3.getPngc(2888);
			p.fill3x3(g, showx, showy, width, height);

			Pngc line = ResManager3.getPngc(3066);
			line.paint(g, (getWidth() - line.getWidth()) / 2 + showx, showy
					+ 20 + Font.getDefaultFont().getHeight(),
					0);

			Pngc close = ResManager3.getPngc(3467);
			close.paint(g, width + showx - 40, showy + 10, 0);

			g.setColor(0xffffff);
			g.drawString("击杀列表", width / 2 + showx, showy + 20, 3);

		}

	}

	class PKButton extends Button {

		long roleid;
		String name;
		short level;

		@Override
		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {

			// The selection highlight extends 5 pixels past each side and 20 below the row.
			if (isDrawSelect()) {
				g.setColor(0xff00ff);
				Pngc p = ResManager3.getPngc(3617);
				p.fill3x3(g, showx - 5, showy - 5, width + 10, height + 20);
			}

			g.setColor(0xffffff);
			g.drawString(name + "Lv" + level, showx + 10, showy + 10,
					0);

			// The 击杀 label at the right end is underlined one font height below its baseline.
			g.drawString("击杀", width + showx - 40, showy + 10, 0);

			g.drawLine(width + showx - 40, g.getFont().getHeight() + showy + 10,
					width + showx, g.getFont().getHeight() + showy + 10);
		}
	}



}
