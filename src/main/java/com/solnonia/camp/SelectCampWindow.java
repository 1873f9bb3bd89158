/*
 * Shows a camp-choice window and sends the player's pick to the game server. init loads cell
 * layout 16 and focuses its parts 8 and 9. Pressing one of those parts puts a highlight overlay on
 * it. Releasing on that overlay opens a yes/no dialog, and confirming sends the choice and shows a
 * wait dialog. SM_Role_CompSelect handles the reply, using the campType saved at send time to word
 * the success text, then hides the window.
 */
package com.solnonia.camp;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class SelectCampWindow extends Window {
	/**
	 * Static map shared by all instances; each constructor puts the same two entries again, so the
	 * content does not grow.
	 */
	private static final ReadPreferenceIntMap<String> campNames = new ReadPreferenceIntMap<String>(2);
	private byte campType;
	private Cell cell = null;
	private SelectEffect effect;
	private TiWindow tiWindow;

	public SelectCampWindow() {
		campNames.put(1, "圣殿");
		campNames.put(2, "条顿");
	}

	public String getCampName(byte campType) {
		// Any value of zero or below gets the fixed no-camp text without a map lookup.
		return campType <= 0 ? "无阵营" : campNames.get(campType);
	}

	@Override
	public void init() {
		if (cell == null) {
			cell = ResManager3.getCell(16);
			// Parts 8 and 9 are the only two that onTouchDown reacts to, and they are marked
			// focused here.
			for (int i = 8; i < 10;) {
				((PartPngc) cell.findByID(i++)).setFocus(true);
			}
		} else {
			// A later init reuses the cell and reloads the resources that close released.
			cell.initRes();
		}
		// The cell is added only when it is not already a child, so repeated init calls never add
		// it twice; the window takes the cell's size and is then centered.
		if (indexOf(cell) == -1) {
			setSize(cell.getWidth(), cell.getHeight());
			add(cell);
			cell.setPosition(0, 0);
			setPositionCenter();
		}
	}

	@Override
	public void close() {
		if (cell != null) {
			cell.releaseRes();
		}
		if (effect != null) {
			effect.clearParent();
		}
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc p = ResManager3.getPngc(2888);
		if (p != null) {
			p.fill3x3(g, showx, showy, width, height);
		}
	}

	/**
	 * The overlay is created once, sized to the first component it covers. It is detached from any
	 * earlier parent before being added, so at most one part is highlighted at a time.
	 */
	void addEffect(Component c) {
		if (effect == null) {
			effect = new SelectEffect();
			effect.setSize(c.getWidth(), c.getHeight());
			effect.setPosition(0, 0);
		}
		if (effect.getParent() != null) {
			effect.clearParent();
		}
		c.add(effect);
	}

	@Override
	public void onTouchDown(Component c, MotionEvent e) {
		if (c == cell.findByID(8) || c == cell.findByID(9)) {
			addEffect(c);
		}
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		// The release lands on the overlay, which is a child of the pressed part. The parent's ID
		// picks the camp: 8 gives camp 1 and 9 gives camp 2.
		if (c == effect) {
			int id = c.getParent().getId();
			if (id == 8) {
				showTipeWindow((byte) 1);
			} else if (id == 9) {
				showTipeWindow((byte) 2);
			}
		}
	}

	class SelectEffect extends Part {
		@Override
		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			Pngc p = ResManager3.getPngc(3617);
			if (p != null) {
				p.fill3x3(g, showx, showy, width, height);
			}
		}
	}

	private void showTipeWindow(final byte campType) {
		if (tiWindow == null) {
			tiWindow = new TiWindow();
		}
		// The prompt is joined from three styled pieces, with the camp name in red between them.
		String s1 = FontXML.defaultFontXML("加入阵营后将不能更改,是否确定加入");
		String s2 = FontXML.FontXML(getCampName(campType), 0xFF0000);
		String s3 = FontXML.defaultFontXML("阵营?");
		tiWindow.setDocTextButton2(s1 + s2 + s3, "确定", "取消", new TiButtonChick() {
			@Override
			public boolean chick(TiWindow window, int buttonIndex) {
				// Index 0 is the first button, "确定"; the server request is sent only then.
				if (buttonIndex == 0) {
					CM_Role_CompSelect(campType);
				}
				return true;
			}
		});
		tiWindow.showCenter();
	}

	void CM_Role_CompSelect(byte campType) {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7818);
		mos.writeByte(campType);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
		// Saved so the reply handler can name the chosen camp.
		this.campType = campType;
	}

	public void SM_Role_CompSelect(MessageInputStream mis) {
		// A nonzero first byte means failure, and a UTF message follows it for display. Zero shows
		// the success text. In both cases the wait dialog closes and the window hides.
		if (mis.readByte() != 0) {
			InfoDialog.addInfoShowCenter(mis.readUTF());
		} else {
			InfoDialog.addInfoShowCenter("恭喜您加入" + getCampName(campType) + "阵营成功!");
		}
		DialogWindow.closeWaitDialog();
		show(false);
	}
}
