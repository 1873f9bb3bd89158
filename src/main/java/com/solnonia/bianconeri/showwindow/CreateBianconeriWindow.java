/*
 * Shows a window for creating a group from a layout cell, with a centred create button that
 * validates the typed name and the role's silver before asking for confirmation through a reused
 * TiWindow. Confirming sends the create request and hides the window, and touching the component
 * with id 3 also hides it.
 */
package com.solnonia.bianconeri.showwindow;

import com.solnonia.InfoDialog;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicBianconeriHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

/**
 * 创建军团
 */
public class CreateBianconeriWindow extends SkinWindow {

	Cell cell = null;
	DefaultButton createButton = null;

	/**
	 * Loads the cell on the first call and refreshes it with initRes on later calls; it is added,
	 * sized and centred only when not already a child, so repeated init calls never stack copies.
	 */
	void in() {
		if (cell == null) {
			cell = ResManager.getInstance().getCell(12);
		} else {
			cell.initRes();
		}

		if (indexOf(cell) == -1) {
			add(cell);
			setSize(cell.getWidth(), cell.getHeight());
			cell.setPosition(0, 0);
			setPositionCenter();
		}

		// The button is built after setSize above, because inButton places it using this window's
		// width and height.
		if (createButton == null) {
			inButton();
		}

		if (cell.indexOf(createButton) == -1)
			cell.add(createButton);
	}

	void inButton() {
		createButton = new DefaultButton();
		createButton.setText("创建");
		createButton.setPngc(8*463, 6*357);
		// Centres the button horizontally and leaves 5 pixels below it; e.g. a 400-wide window and
		// a 100-wide button give x = 150.
		createButton.setPosition(width / 2 - createButton.getWidth() / 2,
				height - createButton.getHeight() - 5);
		createButton.addTouchListener(listener);
	}

	private final TouchListener listener = new TouchAdapter() {

		// Checks in order for an empty value in the edit text with id 2, then for at least
		// 1,000,000 silver; either failure shows a message and returns before any dialog opens.
		@Override
		public void onTouchUp(Component c, MotionEvent e) {

			PartEditText pt = (PartEditText) cell.findByID(2);
			final String name = pt.getValue();
			if (CheckString.stringIsNull(name)) {
				InfoDialog.addInfoShowCenter("请输入名字");
				return;
			}
			if (Role.getNowRole().y_money < 1000000) {
				InfoDialog.addInfoShowCenter("您的银币不足100万");
				return;
			}
			showTiWindwo(name);
		}
	};

	/**
	 * One TiWindow is reused, and each showTiWindwo call replaces its text and callback.
	 */
	TiWindow tw = new TiWindow();

	private void showTiWindwo(final String name) {

		tw.setDocTextOkAndNo("创建军团需消耗100万银币," + "是否继续?", new TiButtonChick() {

			@Override
			public boolean chick(TiWindow window, int buttonIndex) {
				// Only button index 0 with a non-empty name sends the request and hides this
				// window; true is returned whichever button was pressed.
				if (buttonIndex == 0 && name != null && name.length() > 0) {
					//创建军团
					LogicBianconeriHandler.mInsatnce.CM_Group_Create(
							(byte) 1, name);
					CreateBianconeriWindow.this.show(false);
				}
				return true;
			}
		});

		tw.showCenter();
	}

	@Override
	public void init() {
		in();
	}

	@Override
	public void close() {

	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean isDeal = false;
		if (super.onTouchEvent(e)) {
			Component selectCom = cell.getSelectComponent();
			if (selectCom != null) {
				switch (selectCom.getId()) {
				case 3:
					show(false);
					isDeal = true;
					break;
				default:
					break;
				}
			}
		}
		return isDeal;
	}

	@Override
	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		// The price label is drawn after the children so it lies on top of the cell.
		super.paintChildren(g, showx, showy, frame);
		g.setColor(0x00FF0000);
		g.drawString("100万", showx + 200, showy + 148, 0);
	}
}
