/*
 * Sale panel: a background image (2440), an OK button, and a one-column scrolling list that
 * accepts only SellItem rows. Adding or removing a row sets or clears the source ItemButton's
 * isSell flag, which controls that button's marker. Each change re-applies scroll type 1 and
 * setRowCol(Short.MAX_VALUE, 1, 0, 10) so the list lays out again as a single column.
 */
package com.solnonia.itempack;

import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class SellPart extends Part {
	final PartScroller part_sellList = new PartScroller() {
		@Override
		public void add(Component c) {
			// Any other component type throws, so the casts to SellItem elsewhere in this class
			// cannot fail.
			if (!(c instanceof ItemBackPackWindow.SellItem)) {
				throw new IllegalArgumentException();
			}
			super.add(c);
		}
	};
	final DefaultButton button_OK = new DefaultButton();

	public SellPart() {
		Pngc pngc = ResManager3.getPngc(2440, true);
		setSize(pngc.getWidth(), pngc.getHeight());

		button_OK.setPngc(2593, 3268);
		button_OK.setText("确定出售");
		button_OK.setSize(110, button_OK.getHeight());
		// Centres the OK button horizontally, 15 pixels above the panel's bottom edge.
		button_OK.setPosition((width - button_OK.getWidth()) / 2, height - button_OK.getHeight() - 15);
		add(button_OK);

		part_sellList.setPosition(20, 40);
		part_sellList.setSize(width - 30, 285);
		add(part_sellList);

	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc pngc = ResManager3.getPngc(2440);
		if (pngc != null) {
			pngc.paint(g, showx, showy, 0);
		}
	}

	void addSellItem(ItemButton itemButton) {
		ItemBackPackWindow.SellItem si = new ItemBackPackWindow.SellItem(itemButton);
		si.setSize(part_sellList.getWidth() - 20, si.getHeight());
		part_sellList.add(si);
		part_sellList.setScrollType(1);
		part_sellList.setRowCol(Short.MAX_VALUE, 1, 0, 10);
		itemButton.isSell = true;
	}

	void removeSellItem(ItemButton itemButton) {
		// Scans from the end and removes only the first row whose button matches. The flag is
		// cleared even when no row matched.
		for (int i = part_sellList.getComponentCount() - 1; i >= 0; i--) {
			ItemBackPackWindow.SellItem si = (ItemBackPackWindow.SellItem) part_sellList.getComponent(i);
			if (si.itemButton.equals(itemButton)) {
				part_sellList.remove(i);
				break;
			}
		}
		part_sellList.setScrollType(1);
		part_sellList.setRowCol(Short.MAX_VALUE, 1, 0, 10);
		itemButton.isSell = false;
	}

	void removeSellItem(ItemBackPackWindow.SellItem sellItem) {
		part_sellList.remove(sellItem);
		part_sellList.setScrollType(1);
		part_sellList.setRowCol(Short.MAX_VALUE, 1, 0, 10);
		sellItem.itemButton.isSell = false;
	}

	ItemBackPackWindow.SellItem getSellItem(int index) {
		return (ItemBackPackWindow.SellItem) part_sellList.getComponent(index);
	}

	/**
	 * Flags are cleared while the rows are still reachable, before removeAll discards them.
	 */
	void removeAllSellItem() {
		for (int i = part_sellList.getComponentCount() - 1; i >= 0; i--) {
			ItemBackPackWindow.SellItem si = (ItemBackPackWindow.SellItem) part_sellList.getComponent(i);
			si.itemButton.isSell = false;
		}
		part_sellList.removeAll();
		part_sellList.setScrollType(1);
		part_sellList.setRowCol(Short.MAX_VALUE, 1, 0, 10);
	}

	int SellItemSize() {
		return part_sellList.getComponentCount();
	}
}
