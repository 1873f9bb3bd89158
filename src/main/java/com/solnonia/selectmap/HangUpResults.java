/*
 * Keeps running totals of money, experience and general experience across hang-up result messages,
 * and lays out separator lines in a results document. clrea resets the totals between sessions.
 * setWidth should be called before drawLink so that each line gets its end x.
 */
package com.solnonia.selectmap;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartLine;

public class HangUpResults {
	String[] num = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	int index = 0;
	int money = 0;
	int exp = 0;
	int generalExp = 0;
	int height = 3;
	int width = 0;
	int allExp = 0;
	int allThreeExp = 0;

	public HangUpResults() {
	}

	// 获得数字符号
	public String getNum(int num2) {
		String num3 = "";
		// Expects a count from 1 to 99 and spells it in Chinese numerals. For example, 7 gives
		// "七", 20 gives "二十", and 23 gives tens 2 then "十" then units 3, giving "二十三".
		if (num2 <= 10) {
			num3 = num[num2 - 1];
		} else {
			int tens = num2 / 10;
			num3 = num[tens - 1];
			int units = num2 % 10;
			if (units == 0) {
				num3 += num[9];
			} else {
				num3 += num[9];
				num3 += num[units - 1];
			}
		}
		return num3;
	}

	public void setWidth(int width2) {
		this.width = width2;
	}

	public void dropItemsMessage(PartDoc fDoc, ByteInputStream mis) {
		// Every field must be read in order, even the ignored ones, so the stream stays aligned
		// for the next message.
		mis.readBoolean();
		int money = mis.readInt();
		int exp = mis.readInt();
		int generalExp = mis.readInt();
		this.money += money;
		this.exp += exp;
		this.generalExp += generalExp;
		byte itemSize = mis.readByte();
		// Item entries, each a UTF name and a byte, are read and then discarded; only currency and
		// experience are kept.
		for (int i = 0; i < itemSize; i++) {
			mis.readUTF();
			mis.readByte();
		}
	}

	public void dropBoxMessage(PartDoc fDoc, ByteInputStream mis) {
		// A box message adds only money and experience; its leading and trailing ints are read and
		// dropped.
		index = 0;
		mis.readInt();
		int money = mis.readInt();
		int exp = mis.readInt();
		this.money += money;
		this.exp += exp;
		mis.readInt();
	}

	public void drawLink(PartDoc fDoc, PartDoc partDoc) {
		PartLine partLine = new PartLine();
		partLine.setColor(0x3D2F24);
		int count = fDoc.getComponentCount();
		// height grows with each call, so successive separators stack lower. fDoc must hold at
		// least one component.
		height += fDoc.getY() + fDoc.getComponent(count - 1).getHeight();
		partLine.setLinePos(fDoc.getX(), height + 2, width, height + 2);
		fDoc.add(partLine);
	}

	public int getMoney() {
		return money;
	}

	public int getExp() {
		return exp;
	}

	public int getGeneralExp() {
		return generalExp;
	}

	/**
	 * width, allExp and allThreeExp are left untouched by this reset.
	 */
	public void clrea() {
		height = 3;
		money = 0;
		index = 0;
		exp = 0;
		generalExp = 0;
	}
}
