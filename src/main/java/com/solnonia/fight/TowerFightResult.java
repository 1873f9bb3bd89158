/*
 * Result window for a tower fight stage. inMessage reads a type byte and a payload that depends on
 * it, hides the tower fight window and centres this one. paintComponent lays out text documents
 * and optional item slots according to that type; type 2 shows only the first document, and other
 * types draw only the background. The OK button closes the window and, unless the type is 3, sends
 * logic message 10506 and shows the wait window.
 */
package com.solnonia.fight;

import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class TowerFightResult extends Window {
	int[] itemIcons = null;
	int[] itemCount = null;
	int itemsX = 0;

	PartDoc pd_1 = new PartDoc();
	PartDoc pd_2 = new PartDoc();
	PartDoc pd_3 = new PartDoc();

	int rtype = 0;
	String title = null;
	DefaultButton ok = new DefaultButton();

	public TowerFightResult() {
		ok.setPngc(2920, 2645);
		setSize(800, 480);
		ok.setTexts("确定");
		ok.setPosition(width / 2 - ok.getWidth() / 2, height - ok.getHeight() - 20);
		add(ok);
	}

	@Override
	public void close() {

	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		// The base window is painted first, so the background and frame drawn here appear on top
		// of it.
		super.paintComponent(g, showx, showy, frame);

		Pngc pp1 = ResManager3.getPngc(4334);
		pp1.paint(g, showx, showy, 0);

		Pngc py1 = ResManager3.getPngc(1852);
		py1.fill3x3(g, showx + 100, showy + 100, width - 200, height - 200);
		if (rtype == 0){
			Tools.drawWindowTitle(g, "恭喜过关", Knight.getWidth() / 2, showy + 50, 3);
			Tools.drawTitleString(g, this.title, 24, showx+this.width/2, showy+140, 3);

			pd_1.paint_(g, (this.width - pd_1.getWidth()) / 2 + showx, showy + 180, 0);
			pd_2.paint_(g, (this.width - pd_2.getWidth()) / 2 + showx, showy + 220, 0);
		}else if (rtype == 1) {
			Tools.drawWindowTitle(g, "恭喜过关", Knight.getWidth() / 2, showy + 50, 3);
			Tools.drawTitleString(g, this.title, 24, showx+this.width/2, showy+140, 3);

			pd_1.paint_(g, (this.width - pd_1.getWidth()) / 2 + showx, showy + 170, 0);
			// When no items came in the message, only the second document is drawn, at the same
			// height it has when items are present.
			if (itemIcons == null) {
				pd_2.paint_(g, (this.width - pd_2.getWidth()) / 2 + showx, showy + 300, 0);
			} else {
				Pngc tp = ResManager3.getPngc(2104);
				for (int i = 0; i < itemIcons.length; i++) {
					Pngc ipc = ResManager3.getPngc(itemIcons[i]);
					// Slots are 85 px apart and the row is centred using itemsX. Example: 3 items
					// give a row width of 255, so in an 800 px window the slots start at x offsets
					// 272, 357 and 442.
					int tx = (this.width - itemsX) / 2 + showx + i * 85;
					int ty = showy + 210;
					tp.paint(g, tx, ty, frame);
					ipc.paint(g, tx + 4, ty + 5, 0);
					// The count label is aligned to the slot's bottom edge by subtracting the font
					// height from the slot's bottom at ty + 70.
					KnightGameLogic.drawBString(g, "x" + itemCount[i], tx + 36, ty + 70 - g.getFont().getHeight(), 0, 0, 0xffffff);
				}
				pd_2.paint_(g, (this.width - pd_2.getWidth()) / 2 + showx, showy + 300, 0);
			}
		}else if(rtype == 2){
			Tools.drawWindowTitle(g, "闯关结束", Knight.getWidth() / 2, showy + 50, 3);
			pd_1.paint_(g, (this.width - pd_1.getWidth()) / 2 + showx, showy + 150, 0);
		}
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		// A touch on the close-button area closes the window and returns before the OK check, so
		// no server message is sent.
		if (super.isTouchCloseButtonRect(e)) {
			show(false);
			return;
		}
		if(c == this.ok) {
			show(false);
			// Type 3 only closes the window; every other type requests the next step from the
			// server.
			if(this.rtype != 3){
				NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler.createLogicMessage(10506));
				PublicData.waitWindow.showCenter();
			}
		}

	}

	public void inMessage(MessageInputStream mis) {
		rtype = mis.readByte();
		// All types get the continue-challenge label here, and only unknown types switch it back
		// to the plain confirm text in the default case.
		this.ok.setTexts("继续闯关");
		switch (rtype) {
		case 1:
			this.title = mis.readUTF();
			String s1 = mis.readUTF();
			pd_1.setTextOrDoc(s1);
			byte c = mis.readByte();
			// The arrays are cleared on each type 1 message, so items from an earlier result are
			// never drawn; a count of zero leaves them null.
			itemIcons = null;
			itemCount = null;
			if (c > 0) {
				itemIcons = new int[c];
				itemCount = new int[c];
				for (int i = 0; i < itemIcons.length; i++) {
					// Icon ids and counts arrive as signed shorts and are widened to int.
					itemIcons[i] = mis.readShort();
					itemCount[i] = mis.readShort();
				}
				itemsX = c * 85;
			}
			this.pd_2.setTextOrDoc(mis.readUTF());
			break;
		case 0:
			this.title = mis.readUTF();
			String s = mis.readUTF();
			this.pd_1.setTextOrDoc(s);
			this.pd_2.setTextOrDoc(mis.readUTF());
			break;
		case 2:
			String s2 = mis.readUTF();
			pd_1.setTextOrDoc(s2);
			break;
		default:
			this.ok.setTexts("确定");
			break;
		}
		// The tower fight window is hidden before this one is centred, so only the result is
		// visible.
		GameHandler.towerFightWindow.show(false);
		this.showCenter();
	}

}
