/*
 * A Component that builds its child Parts from a binary stream in load. It also tracks edit-text
 * children and ButtonGroups keyed by group ID. nativeCount records how many children load created,
 * so reset removes only children added afterward. releaseRes and initRes cast every child to Part
 * and forward the call.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Graphics;

import java.util.ArrayList;

public class Cell extends Component {
	ArrayList<PartEditText> texts = null;
	ArrayList<ButtonGroup> buttonGroups = null;

	public boolean aniCell = false;

	PartEditText selectEditText = null;
	public byte resType;
	public int keyID;
	public int resVer = 0;
	private int nativeCount;

	public Cell() {
	}

	public void setSelectEditText(PartEditText editText) {
		// Clears the old field's select flag before switching, so at most one edit text is flagged
		// through this method.
		if (selectEditText != null) {
			selectEditText.select = false;
			selectEditText = null;
		}
		selectEditText = editText;
		if (selectEditText != null) {
			selectEditText.select = true;
		}
	}

	protected void releasePngcQ() {
	}

	public void releaseRes() {
		for (int i = 0; i < getComponentCount(); i++) {
			Part part = (Part) getComponent(i);
			part.releaseRes();
		}
	}

	public void reset() {
		// Counts down from the end to nativeCount, so the children created by load stay.
		for (int i = getComponentCount() - 1; i >= nativeCount; i--) {
			remove(i);
		}
		clearParent();
	}

	public void initRes() {
		for (int i = 0; i < getComponentCount(); i++) {
			Part part = (Part) getComponent(i);
			part.initRes();
		}
	}

	public ArrayList<PartEditText> getEidtTexts() {
		return texts;
	}

	public ButtonGroup getPartButtonGroup(int groupID) {
		// Linear search by groupId. Returns null when there is no list or no match.
		if (buttonGroups != null) {
			for (int i = 0; i < buttonGroups.size(); i++) {
				ButtonGroup group = buttonGroups.get(i);
				if (group.groupId == groupID) {
					return group;
				}
			}
			return null;
		}
		return null;
	}

	public final void load(ByteInputStream bis) {
		// Stream: a part count byte, then width and height shorts unless aniCell, then each part's
		// type byte and, unless aniCell, an id short. For aniCell the id stays -1.
		int size = bis.readByte();

		if (!aniCell) {
			width = bis.readShort();
			height = bis.readShort();
		}
		int maxID = 0;
		int px, py, pw, ph, id;
		byte t;
		Part p;
		for (int i = 0; i < size; i++) {
			t = bis.readByte();
			id = -1;
			if (!aniCell)
				id = bis.readShort();

			// For type 82, a rectangle and a second type byte are read and passed to
			// createPartImpl. Parts it rejects are skipped.
			if (t == 82) {
				px = bis.readShort();
				py = bis.readShort();
				pw = bis.readShort();
				ph = bis.readShort();
				t = bis.readByte();

				p = Knight.getLogic().createPartImpl(t, id, px, py, pw, ph);
				if (p == null) // 废数据
					continue;
			} else {
				p = PartFactory.createPart(t);
				if (p == null) {
					Debug.print("创建Part失败：" + t);
					continue;
				}
			}
			p.setID(id); // 修改ID
			p.loadBin(bis);
			int c = 0;
			while (true) {
				try {
					// A failed add raises the id by 100 and retries, up to 100 retries. Id 5 tries
					// 105, then 205.
					super.add(p);
				} catch (Exception e) {
					p.setID(p.getId() + 100);// 重命名
					if (++c <= 100) {// 比较暴力
						continue;
					}
				}
				nofityAdd(p);
				if (!aniCell) {
					maxID = Math.max(p.getId(), maxID);
				}
				break;
			}
		}
		// For aniCell, maxID stays 0, so idFactory becomes 1.
		idFactory = maxID + 1;
		nativeCount = getComponentCount();
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
	}

	@Override
	protected void updateComponent(int frame) {
	}

	@Override
	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		super.paintChildren(g, showx, showy, frame);
	}

	void nofityAdd(Part c) {

		if (c.getType() == PartType.TYPE_EDITTEXT) {
			if (texts == null) {
				texts = new ArrayList<PartEditText>(5);
				// The first edit text added becomes the selected one.
				setSelectEditText((PartEditText) c);
			}
			texts.add((PartEditText) c);
		} else if (c.getType() == PartType.TYPE_BUTTON) {
			PartButton pb = (PartButton) c;
			// Only MANY buttons are grouped. The group for buttonGroupID is created on first use,
			// and the first button added is selected through setSelected, which bypasses
			// setSelect.
			if (pb.buttonType == Button.BUTTON_TYPE_MANY) { // group
				if (buttonGroups == null) {
					buttonGroups = new ArrayList<ButtonGroup>();
				}
				ButtonGroup tpbg = getPartButtonGroup(pb.buttonGroupID);
				if (tpbg == null) {
					tpbg = new ButtonGroup();
					buttonGroups.add(tpbg);
					tpbg.groupId = pb.buttonGroupID;
				}
				tpbg.add(pb);
				if (tpbg.getSelectButton() == null) {
					tpbg.setSelected(pb, true);
				}
			}
		}
	}
}
