/*
 * PartText that carries role and item fields read from XML. copyStyleTo passes them only to
 * targets whose class is exactly ChatText. loadXml hands each current value as the fallback to
 * Utils and takes roleName from the node text.
 */
package com.solnonia.chat;

import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.engine.util.XmlNode;

// 聊天显示文本部分, 加入一个xml可能使用的参数
public class ChatText extends PartText {
	public long roleID = -1;
	public String roleName = "";
	long itemID;
	int templetID;

	@Override
	public void copyStyleTo(PartText text) {
		super.copyStyleTo(text);
		if (text.getClass() == ChatText.class) {
			ChatText chatText = (ChatText) text;
			chatText.roleID = roleID;
			chatText.roleName = roleName;
			chatText.templetID = templetID;
			chatText.itemID = itemID;
		}
	}

	@Override
	public void loadXml(XmlNode xn) {
		super.loadXml(xn);
		roleID = Utils.stringToLong(xn.getAttribute("roleID"), roleID);
		templetID = Utils.stringToInt(xn.getAttribute("templetID"), templetID);
		itemID = Utils.stringToLong(xn.getAttribute("itemID"), itemID);
		roleName = xn.getText();
	}

	@Override
	public String toString() {
		return this.getText();
	}
}
