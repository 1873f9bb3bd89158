/*
 * Shows server-pushed announcements in a scroller. CM_PUSH_UPDATA_ANNOUNCEMNET shows a wait dialog
 * and sends message 1821. The reply handler SM_PUSH_UPDATA_ANNOUNCEMNET closes that dialog,
 * empties the scroller and rebuilds it from the stream. A count of zero means the stream holds one
 * plain text message. Otherwise each block is parsed by the shared AnnouncementPanl, the update
 * flag is set and the activity window is opened if it is hidden.
 */
package com.solnonia.updata.announcement;

import com.solnonia.DialogWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.net.GameMsgHandler;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.platform.Graphics;

/** 游戏公告面板 */
public class AnnouncementWindow extends Window {
	/** 主要的滚动条 */
	public PartScroller partScroller = new PartScroller();

	/** 显示的宽 */
	private final int WIDTH = 640;

	/** 显示的高度 */
	private final int HEIGHT = 480;
	PartDoc partDoc;

	// 公告面板显示
	private AnnouncementPanl announcementPanl;

	public AnnouncementWindow() {
		announcementPanl = new AnnouncementPanl();
	}

	public PartScroller getPartScroller() {
		return partScroller;
	}

	public void init() {
	}

	@Override
	public void close() {
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
	}

	// 更新公告
	private boolean isUpdateAnnouncennet;

	public void setIsUpdateAnnouncennet(boolean isUpdateAnnouncennet) {
		this.isUpdateAnnouncennet = isUpdateAnnouncennet;
	}

	public boolean isIsUpdateAnnouncennet() {
		return isUpdateAnnouncennet;
	}

	/** 推送公告消息 */
	public void SM_PUSH_UPDATA_ANNOUNCEMNET(ByteInputStream mis) {
		// The flag is cleared first so it stays false when the count is zero; it becomes true only
		// after the blocks are built.
		setIsUpdateAnnouncennet(false);
		// Size and position are set on every push, before any content is added; the width of 750
		// is also the width given to each block.
		partScroller.setSize(750, 350);
		partScroller.setPosition(15, 15);
		// Clearing first keeps repeated pushes from piling up old blocks.
		partScroller.removeAll();
		DialogWindow.closeWaitDialog();
		int size = mis.readInt();
		if (size == 0) {
			String infc = mis.readUTF();
			PartDoc partDoc = new PartDoc();
			// The text wraps to the scroller width minus 8, which is 742 here.
			partDoc.setTextDoc(partScroller.getWidth() - 8, infc);
			int x = (WIDTH - partDoc.getWidth()) / 2;
			int y = (HEIGHT - partDoc.getHeight()) / 2;
			partScroller.add(partDoc);
			partScroller.setScrollType(1);
			partScroller.setRowCol(1, 1, 1, 20);
		} else {
			for (int i = 0; i < size; i++) {
				// Each block gets its own Part, and the panel reads exactly one block's fields
				// from the stream per call.
				Part parentDoc = new Part();
				getAnnouncementPanl().getAnnouncementPartDoc(mis, parentDoc,
						partScroller.getWidth());
				partScroller.add(parentDoc);
			}
			partScroller.setScrollType(1);
			partScroller.setRowCol(100, 1, 1, 1);
			setIsUpdateAnnouncennet(true);
			// The activity window is shown only when it is not already visible.
			if(!GameHandler.activityWindow.isVisible()){
				GameHandler.activityWindow.show((short)100);
			}
		}
	}

	/** 请求推送公告消息 */
	public void CM_PUSH_UPDATA_ANNOUNCEMNET() {
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = GameMsgHandler
				.createLogicMessage(1821);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	public AnnouncementPanl getAnnouncementPanl() {
		return announcementPanl;
	}

	public void setAnnouncementPanl(AnnouncementPanl announcementPanl) {
		this.announcementPanl = announcementPanl;
	}
}
