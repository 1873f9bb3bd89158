/*
 * Holds one relation-type tab: setMenu stores the type, sets the tab images and picks the label,
 * so 1 gets the friends label, 3 the master label and 2 the blacklist label.
 */
package com.solnonia.friend;

import com.solnonia.tool.TabButton;
import com.cyvolia.kvm.engine.part.Button;

public class FriendMenu {
	private static final String string[] = { "好友", "师徒", "黑名单" };
	byte relationType;
	TabButton menuButton = new TabButton();//菜单button

	public byte getRelationType() {
		return relationType;
	}

	public Button getButton()
	{
		return menuButton ;
	}
	public void setMenu(byte relationType) {
		this.relationType = relationType;
		menuButton.setPngc(3584,
				2824);
		// A type other than 1, 2 or 3 leaves the button text unset.
		switch (relationType) {
		case 1:
			menuButton.setText(string[0]);
			break;
		case 2:
			menuButton.setText(string[2]);
			break;
		case 3:
			menuButton.setText(string[1]);
			break;
		}
	}

}
