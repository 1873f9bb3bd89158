/*
 * Chat input box wrapping one ChatDoc of type -1. It forwards child queries to that doc, measures
 * and unformats its content, and paints it in a rounded box with a blinking caret.
 */
package com.solnonia.chat;

import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.platform.Graphics;

// 聊天输编辑文本
class ChatEditDoc extends Part {

	// 内含多重格式文本显示部分
	final ChatDoc doc = new ChatDoc(-1);

	public ChatEditDoc() {
		doc.setSize(0, 0);
	}

	@Override
	public int getComponentCount() {
		return doc.getComponentCount();
	}

	@Override
	public Component getComponent(int index) {
		return doc.getComponent(index);
	}

	public void setTextDoc(String text) {
		doc.setTextDoc(text);
	}

	/** 获取文本长度,非文本部分每个按6计 */
	public int getDocLength() {
		int length = 0;
		for (int i = 0; i < doc.getComponentCount(); i++) {
			Component c = doc.getComponent(i);
			if (c instanceof PartText) {
				length += ((PartText) c).getText().length();
			} else {
				length += 6;
			}
		}
		return length;
	}

	/** 获取原始文本,不带编辑产生的特殊字符 */
	public String UnFormat() {
		StringBuilder sb = new StringBuilder(64);
		for (int i = 0; i < doc.getComponentCount(); i++) {
			Component c = doc.getComponent(i);
			if (c instanceof PartText) {
				sb.append(((PartText) c).getText());
			}
		}
		return sb.toString();
	}

	@Override
	public void paint_(Graphics g, int showx, int showy, int frame) {
		g.setColor(0x000000);
		g.fillRoundRect(showx, showy, width, height, 10, 10);
		g.setColor(0x7D6159);
		g.drawRoundRect(showx, showy, width, height, 10, 10);
		// ox goes negative when the content is wider than the box minus a 5 px margin. The doc is
		// then shifted left so its right edge sits 5 px inside; for example, width 200 and doc 250
		// give ox -55 and a right edge at 195.
		int ox = width - doc.getWidth() - 5;
		g.setClip(showx, showy, width, height);
		g.setAlpha(0xff);
		doc.paint_(g, (ox >= 0 ? 5 : ox) + showx, (height - doc.getHeight()) / 2 + showy, frame);
		doc.update(frame);
		g.clearClip();
		// The caret is drawn on frames 5 to 9 of every 10, so it blinks. It sits after the text,
		// or at the right margin when the text overflows.
		if (frame % 10 > 4) {
			int i;
			if (ox >= 0) {
				i = doc.getWidth() + 5;
			} else {
				i = width - 5;
			}
			g.setColor(-1);
			g.drawLine(showx + i, showy + 5, showx + i, height + showy - 5);
		}
	}

}
