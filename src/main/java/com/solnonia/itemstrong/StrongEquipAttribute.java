/*
 * Shows one item as a selectable 156x81 tile. The tile draws the item icon, the item's
 * strengthening level, a badge when a use-type bit is set, and the number of embedded stones, and
 * then the base button draws over it. compareTo calls the same compare method, so natural ordering
 * and explicit sorting with this class give the same order.
 */
package com.solnonia.itemstrong;

import com.solnonia.itempack.Item;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.Comparator;

class StrongEquipAttribute extends PartButton implements Comparable<StrongEquipAttribute> ,Comparator<StrongEquipAttribute>{
	
	static final ButtonGroup BUTTON_GROUP_Equip = new ButtonGroup();
	/**
	 * The item is set once here. The button uses type 2 with the selected-in-window display style.
	 */
	StrongEquipAttribute(Item i) {
		item = i;
		setButtonType((byte) 2);
		setButton(3617, SHOW_TYPE_WINDOW_SELECTED);
		setSize(156, 81);
	}
	/**
	 * True when there is no stone data, or when the attached stone data reports itself empty.
	 */
	public boolean isNullStones(){
		return enchaseStonesEquip == null || enchaseStonesEquip.isNull();
	}
	final Item item;
	byte attType;
	AdditiveAttribute[] additiveAttributes;

	EnchaseStones enchaseStonesEquip;//镶嵌宝石
	String skillName = "";
	String skillInfo = "";
	int skillID;

	int saleMoney;//出售的钱

	int nextAttVal;
	int nextAttMoney;
	int nowAttVal;
	
	NewlItemButton[] newlItemButtons;
	long normalWashMoney;

	@Override
	public void paintComponent(Graphics g, int showx, int showy,
			int modulus) {

		Pngc pngc = ResManager.getInstance().getPngc(3256);
		if (pngc != null) {
			pngc.paint(g, showx, showy, 0);
		}

		pngc = ResManager3.getPngc(item.resID);
		if (pngc != null) {
			pngc.paint(g, showx + 3, showy + 3, modulus);
			g.setFont(Font.getSizeFont(22));
			g.setColor(0x0efff79);
			if (item.strongLevel > 0) {
				// The level text sits right of the icon and is centred on it vertically. For
				// example, with a 64-pixel icon and a 24-pixel font it is drawn 20 pixels below
				// the top. Nothing is drawn at level 0.
				g.drawString("+"+item.strongLevel, showx + pngc.getWidth() + 10, showy + ((pngc.getHeight() - g.getFont().getHeight()) >> 1), 0);
			}
			
			// When bit 32 of useType is set, a badge is drawn at the icon's bottom-right corner.
			if(Tools.existSameBit(item.useType, (byte) 32)) {
				Pngc up = ResManager3.getPngc(2880);
				if (up != null) {
					up.paint(g, showx + pngc.getWidth() - up.getWidth(), 
							showy + pngc.getHeight() - up.getHeight(), 0);
				}
			}

			if (enchaseStonesEquip != null && enchaseStonesEquip.nowStonesCount > 0) {
				Pngc stroneMark = ResManager3.getPngc(3317);
				if (stroneMark != null) {
					stroneMark.paint(g, showx + 4, showy + pngc.getHeight() - stroneMark.getHeight(), 0);
				}
				
				Pngc stroneNum = ResManager3.getPngc(4339);
				// The count's x position depends on the marker's width, so the count is skipped
				// when the marker image is missing.
				if (stroneNum != null && stroneMark != null) {
					stroneNum.drawNumber(g, showx + stroneMark.getWidth() + 2,
							showy + pngc.getHeight() - stroneNum.getHeight(),
							enchaseStonesEquip.nowStonesCount, 8, 0, 0);
				}
			}
		}
		// This runs last and is shifted 3 pixels up and left, so the base button's drawing lands
		// on top of the tile content.
		super.paintComponent(g, showx - 3, showy - 3, modulus);
	}

	
	public String toString() {
		
		return CheckString.toString(this, false);
	}
	
	public int compareTo(StrongEquipAttribute sea) {
		return compare(this, sea);
	}
	/**
	 * Types 5 to 7 sort before all other types. Among the other types, lower types come first.
	 * When that does not decide, higher colorType comes first, then higher strongLevel, and the
	 * result is 0 when everything matches. For example, two type-3 items with colorType 4 and 2
	 * give -1.
	 */
	public int compare(StrongEquipAttribute o1, StrongEquipAttribute o2) {
		int result = 1;
		boolean isMain1 = false, isMain2 = false;
		if (o1.item.type >= 5 && o1.item.type <= 7) {
			isMain1 = true;
		}
		if (o2.item.type >= 5 && o2.item.type <= 7) {
			isMain2 = true;
		}
		if (isMain1 && !isMain2) {
			result = -1;
		} else if (!isMain1 && isMain2) {
		} else {
			if (!isMain1 && !isMain2) {
				if (o1.item.type < o2.item.type) {
					return -1;
				} else if (o1.item.type > o2.item.type) {
					return result;
				}
			}
			if (o1.item.colorType > o2.item.colorType) {
				result = -1;
			} else if (o1.item.colorType < o2.item.colorType) {
			} else {
				if (o1.item.strongLevel > o2.item.strongLevel) {
					result = -1;
				} else if (o1.item.strongLevel < o2.item.strongLevel) {
				} else {
					result = 0;
				}
			}
		}
		return result;
	}
}
