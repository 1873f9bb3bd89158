/*
 * Shows a search window with one text input and two mode buttons. In page mode it jumps the group
 * list pane to a page number, and in name mode it sends a name query through
 * LogicBianconeriHandler. in() loads the layout cell once and looks up its parts by id.
 * onTouchEvent acts when id 99 is touched, choosing the mode from which button is drawn selected,
 * and id 95 closes the window.
 */
package com.solnonia.bianconeri.showwindow;

import com.solnonia.InfoDialog;
import com.solnonia.bianconeri.model.Page;
import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicBianconeriHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.MotionEvent;

/**
 * 查找军团|| 查找页面
 */
public class SearchBianconeriWindow extends SkinWindow {

	Cell cell = null;
	PartButton findButton = null;
	PartButton findPageButton = null;
	PartButton findNameButton = null;
	PartEditText input = null;
	String value = "";

	/**
	 * Part lookups happen only on the first load; later calls just refresh the cell with initRes.
	 */
	void in() {
		if (cell == null) {
			cell = ResManager.getInstance().getCell(36);
			findButton = (PartButton) cell.findByID(99);
			findPageButton = (PartButton) cell.findByID(97);
			findNameButton = (PartButton) cell.findByID(98);
			input = (PartEditText) cell.findByID(96);
		} else {
			cell.initRes();
		}

		if (indexOf(cell) == -1) {
			add(cell);
			setSize(cell.getWidth(), cell.getHeight());
			cell.setPosition(0, 0);
			setPositionCenter();
		}
	}

	@Override
	public void init() {
		in();
	}

	@Override
	public void close() {

	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean isDeal = false;
		if (super.onTouchEvent(e)) {
			Component selectCom = cell.getSelectComponent();
			if (selectCom != null) {
				switch (selectCom.getId()) {
				case 95:
					show(false);
					isDeal = true;
					break;
				case 99:
					value = input.getValue();

					// Page mode is tested first, so it wins if both mode buttons are drawn
					// selected.
					if (findPageButton.isDrawSelect()) {
						if (value != null && value.length() > 0
								&& CheckString.isAllNumber(value)) {
							int pageIndex = 0;
							try {
								// Digit strings that overflow int, such as 99999999999, pass
								// isAllNumber but throw here.
								pageIndex = Integer.parseInt(value);
							} catch (NumberFormatException ex) {
								// Left at 0, which the range check below rejects.
							}
							// Valid pages are 1 to allPage; with allPage 5, input 7 or 0 is
							// rejected.
							if (pageIndex > GameHandler.bianconeriMainWindow
									.getBianconeriListPane().allPage
									|| pageIndex < 1) {
								InfoDialog.addInfoShowCenter("没有你查找的页码");
								isDeal = true;
								break;
							}
							if (GameHandler.bianconeriMainWindow
									.getBianconeriListPane().nowPageIndex == pageIndex) {
								InfoDialog.addInfoShowCenter("当前显示的就是你要查找的页码");
								isDeal = true;
								break;
							}

							// The pane's current index is set before the page is opened.
							GameHandler.bianconeriMainWindow
									.getBianconeriListPane().nowPageIndex = pageIndex;
							Page page = GameHandler.bianconeriMainWindow
									.getBianconeriListPane().getPage(pageIndex);
							page.open();
							show(false);
						} else {
							InfoDialog.addInfoShowCenter("你输入的内容包含非法字符!!!");
						}
						isDeal = true;
					} else if (findNameButton.isDrawSelect()) {
						if (value != null && value.length() > 0) {
							LogicBianconeriHandler.mInsatnce
									.CM_Group_NameQueryCorps(value);
							show(false);
						} else {
							InfoDialog.addInfoShowCenter("你没有输入任何信息");
						}
						isDeal = true;
					}
					// Any touch on id 99 counts as handled, even when neither mode button is
					// selected and nothing happens.
					isDeal = true;
					break;
				default:
					break;
				}
			}
		}
		return isDeal;
	}
}
