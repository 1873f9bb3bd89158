/*
 * Builds one announcement block inside a caller-supplied Part by reading a title, an optional
 * function button, the body lines and a divider image, in that fixed order, from the stream. The
 * read order must match the stream layout exactly. AnnouncementWindow calls getAnnouncementPartDoc
 * several times on the same stream, one call per block, so any misread shifts every later block.
 * The returned height is also set as the parent's size.
 */
package com.solnonia.updata.announcement;

import com.solnonia.PublicShowWindow;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.util.FontXML;

public class AnnouncementPanl {
	/** 获取一块公告面板 */
	public int getAnnouncementPartDoc(ByteInputStream mis, Part parentDoc,
			int widht) {
		int height = 0;
		PartDoc partDoc = new PartDoc();
		// The title is placed at (10,10) and wrapped to widht - 22; its height starts the running
		// total.
		String title = mis.readUTF();// 读取标题
		partDoc.setPosition(10, 10);
		partDoc.setTextDoc(widht - 22, title);
		height += partDoc.getHeight();

		parentDoc.add(partDoc);

		// 是否有功能按钮
		boolean isButton = mis.readBoolean();
		// The button name and function type are present in the stream only when this flag is true.
		if (isButton) {
			String buttonName = mis.readUTF();
			FButton button = new FButton(buttonName);
			int type = mis.readInt();
			button.setFunctionType(type);
			// Right-aligns the button 30 pixels in from the parent's right edge, level with the
			// title.
			button.setPosition(widht - button.getWidth() - 30, 10);
			parentDoc.add(button);
		}

		int size = mis.readInt();
		String function = "";
		PartDoc p = new PartDoc();
		// Each body line is followed by a line break; a count of zero leaves the body text empty.
		for (int i = 0; i < size; i++) {
			function += mis.readUTF();
			function += FontXML.newLine();
		}
		// The body goes 15 pixels right of the title's x (giving 25) and 10 pixels below the
		// title's height.
		p.setPosition(partDoc.getX() + 15, partDoc.getHeight() + 10);
		p.setTextDoc(widht - 32, function);
		parentDoc.add(p);

		// For example, a title 30 high and a body 100 high give 160; the divider is then placed at
		// 163, just past the size set on the parent.
		height += p.getMaxHeight() + 30;
		// 分割线
		PartPngc pngcLink = new PartPngc();
		pngcLink.setPngc(2443);
		pngcLink.setPosition((widht - pngcLink.getWidth()) / 2, height + 3);
		parentDoc.add(pngcLink);

		parentDoc.setSize(widht, height);
		return height;
	}

	class FButton extends DefaultButton {
		private int functionType;

		public void setFunctionType(int functionType) {
			this.functionType = functionType;
		}

		public FButton(String buttonName) {
			super(buttonName);
			this.setSize(80, this.getHeight());
		}

		@Override
		protected boolean handlerActionUp(MotionEvent e) {
			// On release, opens the window for the function type read from the stream, narrowed to
			// short.
			PublicShowWindow.jumpWindowForFunctionID((short) functionType);
			return super.handlerActionUp(e);
		}

	}
}
