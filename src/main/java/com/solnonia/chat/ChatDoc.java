/*
 * PartDoc tagged with a fixed type value whose text pieces are created as focused ChatText at font
 * size 22.
 */
package com.solnonia.chat;

import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartText;

// 记录聊天类型
public class ChatDoc extends PartDoc {

	final int types;

	public ChatDoc() {
		this(0);
	}

	public ChatDoc(int types) {
		this.types = types;
		setFocus(true);
	}

	// 重写该方法，设置新文本特效处理
	@Override
	public PartText getPartText() {
		ChatText ct = new ChatText();
		ct.setFocus(true);
		ct.setFontSize(22);
		return ct;
	}

}
