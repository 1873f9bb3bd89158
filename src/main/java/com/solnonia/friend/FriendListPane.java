/*
 * Shows the player's friend or blacklist entries as a scrolling column of RelationButton rows,
 * using one cached list per relation type (1 friends, 2 blacklist) with a version object for each.
 * open optionally rebuilds the rows from the cached list and then asks the server for a fresh list
 * when that type's version passes. addRelationButton and deleteRelationRole-style removal both
 * sort with the shared comparator (online first, then by name) and re-stripe rows by alternating
 * isPlural. The selected row is shared with the window and the role menu, which read it through
 * GameHandler.friendMainWindow.
 */
package com.solnonia.friend;

import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicRelationMessageHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.Tools;
import com.solnonia.version.GMVersion;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FriendListPane extends PartScroller {

	/**
	 * Cached rows per relation type, filled from outside this class; getList maps type 1 here and
	 * type 2 to blackListList.
	 */
	public ArrayList<RelationButton> friendList = new ArrayList<RelationButton>(
			100);
	public ArrayList<RelationButton> blackListList = new ArrayList<RelationButton>(
			100);

	/**
	 * Row the user last picked; LookFriend and the delete flow act on it, and it stays null until
	 * something sets it.
	 */
	public RelationButton selectRelationButton = null;// 选择逐项列表

	/**
	 * Versions for the friend and blacklist lists; open sends a list request only when the
	 * matching one's pass() is true.
	 */
	public GMVersion fVersion = new GMVersion();
	public GMVersion bVersion = new GMVersion();

	public void removeZfButton() {
		if (selectRelationButton != null && selectRelationButton.zfButton != null 
				) {
			selectRelationButton.remove(selectRelationButton.zfButton);
		}
	}
	/**
	 * Any type other than 1 or 2, such as the master type 3, yields null.
	 */
	ArrayList<RelationButton> getList(byte type)
	{
		return type == 1 ? friendList : type == 2 ? blackListList
				: null;
	}

	/**
	 * Removes the row selected in the pane held by GameHandler.friendMainWindow from both the
	 * cached list of the given type and the scroller, then re-sorts the list and redoes the
	 * striping.
	 */
	public void deleteDevelopRole(byte type) {
		RelationButton deleteDevelopButton = GameHandler.friendMainWindow.friendListPane.selectRelationButton;
		if (deleteDevelopButton == null) {
			return;
		}
		ArrayList<RelationButton> arrays = getList(type);
		if (CheckString.listIsNull(arrays)) {
			return;
		}
		arrays.remove(deleteDevelopButton);
		remove(deleteDevelopButton);
		Collections.sort(arrays, cmp);
		int size = arrays.size();
		boolean b = false;
		// The flag flips before each row, so rows get true, false, true and so on; for three rows
		// that is true, false, true.
		for (int i = 0; i < size; i++) {
			RelationButton rb = arrays.get(i);
			if (!b) {
				b = true;
			} else {
				b = false;
			}
			rb.isPlural(b);
		}

		this.setScrollType(1);
		this.setRowCol(100, 1);
	}

	/**
	 * Clears the scroller first, so a null list for the type leaves the pane empty.
	 */
	public void addRelationButton(byte type ) {
		removeAll();
		ArrayList<RelationButton> arrays = getList(type);
		if (  arrays==null) {
			return;
		}
		Collections.sort(arrays, cmp);
		int size = arrays.size();
		boolean b = false;
		for (int i = 0; i < size; i++) {
			if (!b) {
				b = true;
			} else {
				b = false;
			}
			RelationButton rb = arrays.get(i);
			rb.isPlural(b);
			add(rb);
			// Offline rows get their label rebuilt from the current time and the role's endTime on
			// every rebuild, so the elapsed time shown stays current.
			if (!rb.role.isOnLine) {
				rb.role.endTimeString = "离线"
						+ Tools.transformTimeString(System.currentTimeMillis(),
								rb.role.endTime);
			}
		}
		this.setScrollType(1);
		this.setRowCol(100, 1);
	}

	public GMVersion getVersion(byte relationType) {
		return relationType == 1 ? fVersion
				: relationType == 2 ? bVersion : null;
	}

	/**
	 * Returns true only when a list request was sent; type 3 has no version, so it never sends one
	 * here.
	 */
	public boolean open(byte relationType, boolean isUpdatePane) {
		if (isUpdatePane) {
			removeAll();
			if (!CheckString.listIsNull(getList(relationType)))
				addRelationButton(relationType);
		}
		boolean b = false;
		GMVersion version = getVersion(relationType);
		if (version != null && version.pass()) {
			b = true;
			LogicRelationMessageHandler.mInstance
					.CM_Reation_Message_RelationGetList(relationType,
							version.getVersion());
		}
		return b;
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc p = ResManager3.getPngc(5011);
		if (p != null) {
			p.paint(g, (width - p.getWidth()) / 2 + showx, showy
					- p.getHeight() - 10, 0);
		}
	}

	private static final Cmp cmp = new Cmp();

	/**
	 * Orders online roles before offline ones, then by roleName using String.compareTo; two roles
	 * with the same status and an equal name compare as 0.
	 */
	private static final class Cmp implements Comparator<RelationButton> {

		@Override
		public int compare(RelationButton o1, RelationButton o2) {
			int i = -1;
			boolean b1 = o1.getFriendRole().isOnLine;
			boolean b2 = o2.getFriendRole().isOnLine;
			if (b1 && !b2) {
				return -1;
			}
			if (!b1 && b2) {
				return 1;
			}
			int r = o1.getFriendRole().roleName.compareTo(o2.getFriendRole().roleName);
			if (r != 0) {
				return r;
			}
			if (o1.getFriendRole().roleName.equals(o2.getFriendRole().roleName)) {
				return 0;
			}
			return i;
		}

	}
}
