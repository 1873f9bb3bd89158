/*
 * Lays out item buttons in a scrolling grid and keeps a ButtonGroup holding the same buttons as
 * its children. add, remove and removeAll update both. The grid size is recomputed from the pane's
 * own size and a fixed 77-pixel icon plus the gap. The two info windows are shared by every pane
 * as static fields.
 */
package com.solnonia.itempack;

import com.solnonia.tool.BlackComponent;
import com.solnonia.tool.TopDialogWindow;
import com.solnonia.ui.CloseButtonTouchListener;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartScroller;

import java.util.List;

public class ItemsPane extends PartScroller {
	public static final TopDialogWindow lookItemInfoWindow = new TopDialogWindow(CloseButtonTouchListener.mInstance);
	public static final BlackComponent lookTwoItemContrastInfoWindow = new BlackComponent();

	/**
	 * Every new pane sets top focus again on the same shared windows.
	 */
	public ItemsPane() {
		lookItemInfoWindow.setTopFocus(true);
		lookTwoItemContrastInfoWindow.setTopFocus(true);
	}

	List<Item> paneItems;

	public List<Item> getPaneItems() {
		return paneItems;
	}

	private int row;
	private int col;
	boolean scrollType;
	private ButtonGroup buttonGroup = new ButtonGroup();

	@Override
	public void setRowCol(int row, int col, int gwidth, int gheight) {
		super.setRowCol(row, col, gwidth, gheight);
		// The cell pitch is the gap plus the icon size. On the scrolling axis the count is rounded
		// up to cover a partial cell. For example, with scrollType set, height 300 and gheight 10,
		// the pitch is 87 and 300 / 87 = 3. Since 3 * 87 = 261 < 300, col becomes 4.
		int maxWidth = gwidth + ItemButton.iconWidth;
		int maxHeight = gheight + ItemButton.iconHeight;
		if (scrollType) {
			this.row = width / maxWidth;
			col = height / maxHeight;
			this.col = col + (maxHeight * col < height ? 1 : 0);
		} else {
			row = width / maxWidth;
			this.row = row + (maxWidth * row < width ? 1 : 0);
			this.col = height / maxHeight;
		}
	}

	/**
	 * Never reports fewer than one column, even when the pane is smaller than a cell.
	 */
	@Override
	public int getCol() {
		return col >= 1 ? col : 1;
	}

	@Override
	public int getRow() {
		return row >= 1 ? row : 1;
	}

	@Override
	public void setScrollType(int st) {
		super.setScrollType(st);
		// Only scroll type 1 switches setRowCol to rounding up col rather than row.
		this.scrollType = st == 1;
	}

	@Override
	public void add(Component c) {
		super.add(c);
		if (c instanceof Button) {
			Button b = (Button) c;
			buttonGroup.add(b);
		}
	}

	@Override
	public Component remove(int index) {
		Component component = super.remove(index);
		if (component instanceof Button) {
			Button b = (Button) component;
			buttonGroup.remove(b);
		}
		return component;
	}

	@Override
	public void removeAll() {
		// The group is emptied before the children are removed so that it never holds buttons that
		// are no longer in the pane.
		buttonGroup.removeAll();
		super.removeAll();
	}

}
