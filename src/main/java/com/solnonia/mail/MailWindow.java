/*
 * Shows an 800x480 mail window with three mailboxes (system, inbox, outbox), a paged seven-row
 * list and a shared view/compose panel, and exchanges logic messages with the game server to fill
 * them. A tab or show() picks a box through changeMailBox, which either sends an open-box request
 * or redraws from the cached list. Server replies land in the SM_ methods, which merge data into
 * the MailBox objects and then call updatePageStr and updateMailBox to refill the seven
 * MailComponent rows. changeState swaps the list pane and the SendMail panel in and out. The
 * selected box and selected mail are shared by every handler, so replies assume they still match
 * the request.
 */
package com.solnonia.mail;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.TabButton;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.KEditText;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

public class MailWindow extends Window {

	/**
	 * View states used by changeState: the paged list, reading one mail, and composing a new mail.
	 */
	private final static byte LIST_MAIL = 0;
	private final static byte SEE_MAIL = 1;
	private final static byte SEND_MAIL = 2;

	private final static String[] headButtonTexts = { "系统邮件", "收件箱", "发件箱", "写邮件" };

	/**
	 * Set by the first show() and cleared by release(); while false, init() builds the tabs, rows,
	 * list pane and close area again.
	 */
	private boolean init = false;

	private byte state = LIST_MAIL;

	ButtonGroup menusBg = null;
	
	
	MailBox sysMailBox = null;
	MailBox inMailBox = null;
	MailBox outMailBox = null;
	MailBox selectMailBox = null;  //当前选择邮箱

	Mail selectMail = null;
	/**
	 * Seven reusable row components, one per visible list slot; their contents are swapped by
	 * updateMailBox rather than recreated.
	 */
	MailComponent[] mailComs = null;

	HeadButtonTouch headButtonTouch = null;

	// 添加四个标签按钮
	private final TabButton[] buttons_TabButton = new TabButton[4];

	/**
	 * Frame counter that drives the two-colour blink of the unclaimed-attachment warning in
	 * paintComponent.
	 */
	private int fc = 0;

	private SendMail sendMail = null;

	private MailListPane mailPane = null;
	private MailListTouch mailListTouch = null;

	MailWindow() {
	}

	@Override
	public void release() {

		// Tears down everything init() built: the boxes are released and nulled and init is reset
		// so the next init() rebuilds the widgets.
		if (menusBg != null) {
			this.menusBg.removeAll();
		}

		if (this.sysMailBox != null) {
			this.sysMailBox.releaseAll();
		}
		this.sysMailBox = null;

		if (this.inMailBox != null) {
			this.inMailBox.releaseAll();
		}
		this.inMailBox = null;

		if (this.outMailBox != null) {
			this.outMailBox.releaseAll();
		}
		this.outMailBox = null;

		this.selectMailBox = null;

		this.selectMail = null;
		this.mailComs = null;

		this.headButtonTouch = null;

		this.init = false;

		this.removeAll();
	}

	@Override
	public void init() {
		// Size and centering are applied on every init(), but widgets are built only while init is
		// false.
		this.setSize(800, 480);
		this.setPositionCenter();

		if (!this.init) {

			this.headButtonTouch = new HeadButtonTouch();

			this.menusBg = new ButtonGroup();

			for (int i = 0; i < 4; i++) {
				TabButton tabButton = buttons_TabButton[i] = new TabButton(headButtonTexts[i]);

				// Tabs are laid out left to right from x=200 with a 20 px gap; the first tab
				// starts selected.
				tabButton.setPosition(200 + (tabButton.getWidth() + 20) * i, 10);
				tabButton.addTouchListener(this.headButtonTouch);
				tabButton.setButtonGroup(this.menusBg);

				this.add(tabButton);
				if (i == 0) {
					tabButton.setSelect(true);
				}
			}

			mailComs = new MailComponent[7];

			for (int i = 0; i < 7; i++) {
				mailComs[i] = new MailComponent();
				// Rows are 37 px apart but 40 px tall, so neighbouring rows overlap by 3 px. IDs
				// 100..106 let MailListTouch map a touched row back to its index.
				mailComs[i].setPosition(11, 51 + i * 37);
				mailComs[i].setSize(700, 40);

				mailComs[i].setID(100 + i);
			}

			// MailListPane's constructor adds mailComs to itself, so the rows must already exist
			// at this point.
			this.mailPane = new MailListPane();

			this.state = LIST_MAIL;

			this.add(this.mailPane);

			// Invisible 100x100 hit area in the top-right corner that hides the window on release.
			Part closePart = new Part();
			closePart.setSize(100, 100);
			closePart.setPosition(this.getWidth() - 100, 0);
			closePart.addTouchListener(new TouchAdapter() {

				@Override
				public void onTouchUp(Component c, MotionEvent e) {
					MailMessageHandler.getMailWindow().show(false);
				}
			});
			this.add(closePart);
		}

		// Loads the images that the window and its panels draw; close() releases the same five
		// IDs.
		ResManager3.getPngc(4876);
		ResManager3.getPngc(3215);
		ResManager3.getPngc(4368);
		ResManager3.getPngc(2812);
		ResManager3.getPngc(1879);
	}

	@Override
	public void close() {
		// Releases the images loaded in init() and calls release() on each existing mailbox;
		// unlike release(), the box objects stay referenced.
		ResManager3.releasePngc(4876);
		ResManager3.releasePngc(3215);
		ResManager3.releasePngc(4368);
		ResManager3.releasePngc(2812);
		ResManager3.releasePngc(1879);
		
		if (this.sysMailBox != null) {
			this.sysMailBox.release();
		}
		if (this.inMailBox != null) {
			this.inMailBox.release();
		}
		if (this.outMailBox != null) {
			this.outMailBox.release();
		}
	}

	void changeState(byte state, Mail mail) {
		// Does nothing when the state is unchanged. Otherwise the panel of the old state is
		// removed and the new one added; SEE_MAIL and SEND_MAIL share one SendMail panel.
		if (this.state != state) {

			// Clears the select-all tick whenever the view changes.
			this.mailPane.allSelect = false;

			switch (this.state) {
			case LIST_MAIL:
				this.remove(this.mailPane);
				break;
			case SEE_MAIL:
				this.remove(this.sendMail);
				break;
			case SEND_MAIL:
				this.remove(this.sendMail);
				break;
			}

			// The new state must be stored before sendMail.change(), because change() reads
			// MailWindow.state to decide between read-only and compose layouts.
			this.state = state;

			switch (this.state) {
			case LIST_MAIL:
				this.add(this.mailPane);
				break;
			case SEE_MAIL:
				if (this.sendMail == null) {
					this.sendMail = new SendMail();
				}
				this.sendMail.change(mail);

				this.add(this.sendMail);
				break;
			case SEND_MAIL:
				if (this.sendMail == null) {
					this.sendMail = new SendMail();
				}
				this.sendMail.change(mail);

				this.add(this.sendMail);
				break;
			}
		}
	}

	/**
	 * Makes the chosen box current. A box flagged update is re-requested from the server, sending
	 * its oldtime; otherwise the cached mails are shown at once.
	 */
	void changeMailBox(byte ttype) {
		this.selectMailBox = this.getMailBox(ttype);
		if (this.selectMailBox.update) {
			this.CM_SYNC_OPEN_MAIL_BOX(this.selectMailBox.type, this.selectMailBox.oldtime);
		} else {
			updateMailBox();
		}
	}

	void updateMailBox() {
		// Clamps a page that is now past the end, e.g. nowPage 3 with maxPage 2 becomes 1; an
		// empty box (maxPage 0) gives -1, which is raised to 0.
		if (this.selectMailBox.nowPage > this.selectMailBox.maxPage) {
			this.selectMailBox.nowPage = this.selectMailBox.maxPage - 1;
			if (this.selectMailBox.nowPage < 0) {
				this.selectMailBox.nowPage = 0;
			}

		}

		int index;
		int page = this.selectMailBox.nowPage;
		for (int i = 0; i < 7; i++) {
			// Page p shows list indices p*7 to p*7+6; slots past the end of the list get a null
			// mail and are drawn empty.
			index = i + page * 7;

			if (index >= this.selectMailBox.mails.size()) {
				mailComs[i].setMail(null);
			} else {
				mailComs[i].setMail(this.selectMailBox.mails.get(index));
			}

			// Every refill clears all row ticks, so the selection never carries over to a
			// different page.
			mailComs[i].tSelect = false;
		}

		// If the page came out empty, it steps back a page; backPage refills and updates the page
		// text itself. Example: 8 mails on page 1, the eighth is deleted, so maxPage becomes 1,
		// slot 0 reads index 7 of a 7-mail list, and the view falls back to page 0. Only when
		// stepping back fails is the text updated here.
		if ((mailComs[0].mail != null) || !backPage()) {
			updatePageStr(selectMailBox);
		}
	}

	boolean nextPage() {
		// Returns false without changing anything on the last page; otherwise advances, updates
		// the page text and refills the rows.
		int p = this.selectMailBox.nowPage + 1;

		if (p >= this.selectMailBox.maxPage) {
			return false;
		}

		this.selectMailBox.nowPage = p;

		this.updatePageStr(this.selectMailBox);
		this.updateMailBox();

		return true;
	}

	boolean backPage() {
		// Returns false on page 0; updateMailBox relies on that false to stop falling back
		// further.
		int p = this.selectMailBox.nowPage - 1;

		if (p < 0) {
			return false;
		}

		this.selectMailBox.nowPage = p;

		this.updatePageStr(this.selectMailBox);
		this.updateMailBox();

		return true;
	}

	void selectAllMail(boolean select) {
		// Only rows that hold a mail are ticked or unticked; empty slots keep their flag.
		for (int i = 0; i < 7; i++) {
			if (mailComs[i].mail != null) {
				mailComs[i].tSelect = select;
			}
		}
	}

	@Override
	public void show(boolean show) {
		super.show(show);

		if (!init) {
			this.init = true;
		}

		// Opens on the inbox tab when the inbox has been flagged for update (new mail pushed);
		// otherwise opens on the system box. Either way the list view is shown.
		if ((this.inMailBox != null) && this.inMailBox.update) {
			this.menusBg.get(1).setSelect(true);
			this.changeMailBox((byte) 1);
			this.changeState(MailWindow.LIST_MAIL, null);
		} else {
			this.menusBg.get(0).setSelect(true);
			this.changeMailBox((byte) 0);
			this.changeState(MailWindow.LIST_MAIL, null);
		}

	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);

		Pngc tbg = ResManager3.getPngc(4876);
		if (tbg != null) {
			tbg.paint(g, showx, showy, frame);
		}
		// While the system box holds mails with unclaimed attachments, a warning is drawn near the
		// bottom edge. Its colour blinks: fc values 1..10 use 0xff00ff, 11..20 use 0x0000ff, and
		// fc is reset to 0 at 20.
		if (this.sysMailBox != null && this.sysMailBox.fMailCount() > 0) {
			this.fc++;
			if (this.fc <= 10) {
				g.setColor(0xff00ff);
			} else if (this.fc > 10 && this.fc <= 20) {
				g.setColor(0x0000ff);
			}
			if (this.fc == 20) {
				this.fc = 0;
			}
			g.drawString("您还有" + this.sysMailBox.fMailCount() + "封邮件没提取附件！过期会被删除的哦~", showx + 50, this.height + showy
					- 30, 0);
		}
	}

	MailBox getMailBox(byte ttype) {

		MailBox mb = null;

		// Boxes are created lazily on first request, keyed by type 0, 1 or 2. Any other type
		// returns sysMailBox as it is, which is null if the system box was never created.
		switch (ttype) {
		case 0:
			if (this.sysMailBox == null) {
				this.sysMailBox = new MailBox((byte) 0);
			}
			mb = this.sysMailBox;
			break;
		case 1:
			if (this.inMailBox == null) {
				this.inMailBox = new MailBox((byte) 1);
			}
			mb = this.inMailBox;
			break;
		case 2:
			if (this.outMailBox == null) {
				this.outMailBox = new MailBox((byte) 2);
			}
			mb = this.outMailBox;
			break;
		default:
			mb = this.sysMailBox;
			break;
		}

		return mb;
	}

	public void setSendTargetName(String name) {
		// Switches to compose first, because change() blanks the recipient field, and only then
		// fills in the name and selects the last tab.
		changeState(SEND_MAIL, null);
		if (sendMail != null) {
			sendMail.pt1.setValue(name);
			menusBg.get(menusBg.size() - 1).setSelect(true);
		}
	}

	void SM_SYNC_EXTRACT_ATTCHMENT_RESULT(MessageInputStream mis)
	{
		// Reply layout: a result byte (0 means the attachment was taken) and a text that is always
		// shown to the user.
		byte result = mis.readByte();
		String describe = mis.readUTF();

		if (result == 0) {
			// On success, the mail is marked as claimed, its display title is refreshed, the
			// extract button is removed and the box's unclaimed count is cleared.
			this.selectMail.importAttachment = 1;
			this.selectMail.setShowTile();
			this.sendMail.remove(this.sendMail.tiItemButton);
			this.selectMailBox.clearFMailCount();
		}

		InfoDialog.addInfoShowCenter(describe);
		DialogWindow.closeWaitDialog();
		// Restores the full 555x171 content area that change() shrinks to 110 px high while an
		// attachment strip is shown.
		this.sendMail.mailContentScroller.setRowCol(1, 1);
		this.sendMail.mailContentScroller.setSize(555, 171);
		this.sendMail.mailContentScroller.setTopxy(0, 0);

	}
	
	/**
	 * Logic message 5000 carries the box type and the box's oldtime; the wait dialog stays up
	 * until SM_SYNC_OPEN_MAIL_BOX closes it.
	 */
	void CM_SYNC_OPEN_MAIL_BOX(byte type, long time) {
		DialogWindow.showWaitDialog();

		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(5000);
		mos.writeByte(type);
		mos.writeLong(time);

		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SYNC_OPEN_MAIL_BOX(ByteInputStream bis) {
		//邮箱类型
		byte ttype = bis.readByte();
		// Reply layout: type byte, capacity short, remaining capacity short (skipped), then the
		// count and ids of expired mails, then the new mails, then a long that becomes the next
		// oldtime.
		MailBox mb = getMailBox(ttype);
		// 邮箱容量
		mb.maxCount = bis.readShort();
		// 当前邮箱剩余容量
		bis.readShort();
		// 过期邮件
		int expireMails = bis.readShort();

		int j;
		for (int i = 0; i < expireMails; i++) {

			long id = bis.readLong();
			// Each expired id is found by a linear scan and removed; ids not held locally are
			// ignored.
			for (j = 0; j < mb.mails.size(); j++) {

				if (mb.mails.get(j).mailId == id) {

					mb.mails.remove(j);
					break;
				}
			}
		}

		int size = bis.readShort();
		Mail mail = null;
		ArrayList<Mail> mails = new ArrayList<Mail>();

		for (int i = 0; i < size; i++) {
			//{邮件id, 发件人, 主题, 是否已读, 附件是否领取, 时间}
			//{long, UTF String, UTF String, byte, byte, UTF String}
			mail = new Mail();
			mail.mailId = bis.readLong();
			mail.sender = bis.readUTF();
			mail.title = bis.readUTF();
			mail.status = bis.readByte();
			mail.importAttachment = bis.readByte();
			mail.setShowTile();
			mail.timeStr = bis.readUTF();

			mails.add(mail);
		}

		// The new mails are merged through insertListMail only after oldtime is read, because the
		// long follows the mail records in the stream.
		mb.oldtime = bis.readLong();
		mb.insertListMail(mails);
		// 有效邮件
		int nowCount = this.selectMailBox.getNowCount();
		// Page count is the ceiling of count/7 and is taken from the currently selected box.
		// Example: 15 mails gives 2 + 1 = 3 pages; 14 gives exactly 2.
		this.selectMailBox.maxPage = nowCount
				/ 7
				+ ((nowCount % 7) > 0 ? 1 : 0);
		mb.nowPage = 0;
		// Clearing update means the next switch to this box redraws from the cache without a
		// request.
		mb.update = false;
		updatePageStr(mb);
		updateMailBox();
		DialogWindow.closeWaitDialog();
	}

	void updatePageStr(MailBox mb) {

		if (this.mailPane != null) {
			// Page text is 1-based, e.g. nowPage 0 of 3 shows "1/3"; an empty box shows "0/0".
			if (mb.maxPage == 0) {
				this.mailPane.pageStr = "0/0";
			} else {
				this.mailPane.pageStr = (mb.nowPage + 1) + "/" + mb.maxPage;
			}
			this.mailPane.countStr = "容量：" + mb.getNowCount() + "/" + mb.maxCount;
		}
	}

	/** 打开邮件 **/
	void CM_SYNC_OPEN_MAIL() {

		// Logic message 5001 carries the box type and mail id. The mail's status is set to 1
		// before the reply arrives, so the row shows the read label right away.
		DialogWindow.showWaitDialog();

		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(5001);
		mos.writeByte(this.selectMailBox.type);
		mos.writeLong(this.selectMail.mailId);

		this.selectMail.status = 1;

		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SYNC_OPEN_MAIL(ByteInputStream bis) {
		byte result = bis.readByte();
		// Result 1 means the server reports the mail gone. It is removed from the selected box,
		// the page count is recomputed and the rows are refilled, and then the server's text is
		// shown.
		if (result == 1) { // 删除邮件

			bis.readByte();

			int s = this.selectMailBox.mails.size();
			for (int i = 0; i < s; i++) {

				if (this.selectMail.mailId == this.selectMailBox.mails.get(i).mailId) {

					if (this.selectMailBox.mails.remove(i) != null) {
						// 邮件列表更新
						int nowCount = this.selectMailBox.getNowCount();
						this.selectMailBox.maxPage = nowCount
								/ 7
								+ ((nowCount % 7) > 0 ? 1 : 0);
						this.mailPane.allSelect = false;
						this.updateMailBox();
					}

					break;
				}
			}

			DialogWindow.closeWaitDialog();
			InfoDialog.addInfoShowCenter(bis.readUTF());
		} else {
			// Otherwise the body follows: content text, attachment flag, item count byte, then one
			// int icon and one short amount per item. The content is cached on the mail, so
			// reopening it skips the request.
			this.selectMail.contents = bis.readUTF();

			if (this.sendMail == null) {
				this.sendMail = new SendMail();
			}

			this.sendMail.mailContent.setTextOrDoc(Font.getDefaultFont(),
					this.selectMail.contents, 530);
			this.sendMail.mailContentScroller.setRowCol(1, 1);
			this.sendMail.mailContentScroller.setSize(555, 171);
			this.sendMail.mailContentScroller.setTopxy(0, 0);

			this.selectMail.importAttachment = bis.readByte();
			int itemCount = bis.readByte();
			// With zero items, itemIcon and itemNum are left as they were, so change() and
			// paintComponent show no attachment strip for a fresh mail.
			if (itemCount > 0) {

				this.selectMail.itemNum = new int[itemCount];
				this.selectMail.itemIcon = new int[itemCount];

				for (int i = 0; i < itemCount; i++) {
					this.selectMail.itemIcon[i] = bis.readInt();
					this.selectMail.itemNum[i] = bis.readShort();
				}
			}
			this.changeState(SEE_MAIL, this.selectMail);

			DialogWindow.closeWaitDialog();
		}
	}


	void CM_SYNC_REMOVE_MAIL() {
		int s = 0;
		MailComponent mailComponent;
		// First pass: any ticked mail with an unclaimed attachment (importAttachment 0) cancels
		// the whole deletion and shows a dialog; otherwise the ticked rows are counted.
		for (int i = 0; i < this.mailComs.length; i++) {
			mailComponent = this.mailComs[i];
			if (mailComponent.tSelect && (mailComponent.mail != null)) {

				if (mailComponent.mail.importAttachment == 0) {
					PublicData.tiWindow.setDocText("你要删除的邮件中，包含了带有附件的邮件，请提取附件后再进行删除操作。");
					PublicData.tiWindow.showCenter();
					return;
				}
				s++;
			}
		}
		// When nothing is ticked, no message is sent.
		if (s != 0) {

			DialogWindow.showWaitDialog();

			MessageOutputStream mos = LogicServerMessHandler
					.createLogicMessage(5002);
			mos.writeByte(this.selectMailBox.type);
			mos.writeShort(s);
			// Second pass writes ids using the same test as the count, so the short written
			// earlier matches the number of ids that follow.
			for (int i = 0; i < this.mailComs.length; i++) {
				mailComponent = this.mailComs[i];
				if (mailComponent.tSelect && (mailComponent.mail != null)) {
					mos.writeLong(mailComponent.mail.mailId);
				}
			}

			NetHandler.instance.sendMessageToGameServer(mos);
		}
	}

	void SM_SYNC_REMOVE_MAIL(ByteInputStream bis) {

		DialogWindow.closeWaitDialog();

		byte result = bis.readByte();
		// Result 1 is a failure and only shows the server's text; the local list is left
		// unchanged.
		if (result == 1) {

			InfoDialog.addInfoShowCenter(bis.readUTF());
		} else {

			MailComponent mailComponent;
			int s = 0;

			// On success, the mails ticked in the visible rows are removed, so the ticks must not
			// change between the request and this reply. All ticks are cleared afterwards.
			for (int i = 0; i < this.mailComs.length; i++) {
				mailComponent = this.mailComs[i];
				if (mailComponent.tSelect && (mailComponent.mail != null)) {
					if (this.selectMailBox.mails.remove(mailComponent.mail)) {
						s++;
					}
				}
				mailComponent.tSelect = false;

			}

			int nowCount = this.selectMailBox.getNowCount();
			this.selectMailBox.maxPage = nowCount
					/ 7
					+ ((nowCount % 7) > 0 ? 1 : 0);

			this.mailPane.allSelect = false;

			this.updateMailBox();

			InfoDialog.addInfoShowCenter("删除邮件成功");
		}
	}

	void CM_SYNC_WRITE_MAIL() {
		DialogWindow.showWaitDialog("正在发送邮件");

		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(5003);
		// Logic message 5003 carries recipient, title and body; an empty title is replaced with a
		// default subject text. The send button has already checked that recipient and body are
		// non-empty.
		mos.writeUTF(this.sendMail.pt1.getValue());

		String title = this.sendMail.pt2.getValue();
		if (title.length() < 1) {
			title = "无主题";
		}

		mos.writeUTF(title);
		mos.writeUTF(this.sendMail.content);

		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SYNC_WRITE_MAIL(ByteInputStream bis) {

		MailBox mb = this.getMailBox((byte) 2);

		// While the outbox's oldtime is 0, the reply body is not read and only the form is
		// cleared.
		if (mb.oldtime == 0) {
			DialogWindow.closeWaitDialog();
			InfoDialog.addInfoShowCenter("发送邮件成功");

			this.sendMail.pt1.setValue("");
			this.sendMail.pt2.setValue("");
			this.sendMail.mailContent.setTextDoc("");

			this.sendMail.content = null;
			this.sendMail.mailContent.setSize(555, 171);
			this.sendMail.mailContentScroller.setTopxy(0, 0);

		} else {

			// Otherwise the sent mail record and a new oldtime are read and the mail is inserted
			// into the outbox with its page count recomputed, so the outbox stays current without
			// a new open-box request.
			Mail mail = new Mail();
			mail.mailId = bis.readLong();
			mail.sender = bis.readUTF();
			mail.title = bis.readUTF();
			mail.setShowTile();
			mail.timeStr = bis.readUTF();

			mb.oldtime = bis.readLong();

			mb.insert(mail);

			// 更新邮件列表
			int nowCount = mb.getNowCount();
			mb.maxPage = nowCount
					/ 7
					+ ((nowCount % 7) > 0 ? 1 : 0);

			DialogWindow.closeWaitDialog();
			this.sendMail.pt1.setValue("");
			this.sendMail.pt2.setValue("");
			this.sendMail.mailContent.setTextDoc("");

			this.sendMail.content = null;
			this.sendMail.mailContent.setSize(555, 171);
			InfoDialog.addInfoShowCenter("发送邮件成功");
		}

	}

	void SM_PUSM_NEW_MAIL(ByteInputStream bis) {
		byte ttype = bis.readByte();

		MailBox mb = getMailBox(ttype);
		// Marks the pushed box stale so the next changeMailBox or show() re-requests it, then
		// animates the function icon for UI 142.
		mb.update = true;
		

		HandFunction.INSTANCE.createUi(HandFunction.INSTANCE.getFunction((short) 142));
		HandFunction.INSTANCE.getUi((short) 142).setShowAnimation(true);
		HandFunction.INSTANCE.showUiIconEnter();
	}
	
	private class HeadButtonTouch extends TouchAdapter {

		@Override
		public void onTouchUp(Component c, MotionEvent e) {

			// The first three tabs map to box types 0, 1 and 2 in list view; any other component
			// (the fourth tab) opens compose.
			if (buttons_TabButton[0] == c) {

				changeMailBox((byte) 0);
				changeState(LIST_MAIL, null);
			} else if (buttons_TabButton[1] == c) {

				changeMailBox((byte) 1);
				changeState(LIST_MAIL, null);
			} else if (buttons_TabButton[2] == c) {

				changeMailBox((byte) 2);
				changeState(LIST_MAIL, null);
			} else {

				changeState(SEND_MAIL, null);
			}
		}
	}

	class MailComponent extends Button {

		int senderX;
		int timeStrX;
		int titleX;

		/**
		 * Starts true, but updateMailBox clears it on every refill before a row is shown.
		 */
		boolean tSelect = true;

		Mail mail = null;

		@Override
		public void paintComponent(Graphics g, int showx, int showy, int frame) {

			if (this.mail != null) {

				g.setColor(0xffffff);
				g.drawString(this.mail.sender, this.senderX + showx, showy + 10, 0);// 寄件人
				g.drawString(this.mail.showTitle, this.titleX + showx, showy + 10, 0);// 主题
				// An attachment icon is drawn just left of the title while the attachment is
				// unclaimed.
				if(this.mail.importAttachment == 0)
				{
					Pngc attachImage = ResManager3.getPngc(2424);
					attachImage.paint(g, this.titleX + showx - attachImage.getWidth(), showy + 8, 0);// 附件图标
				}
				g.setColor(0xff0000);
				g.drawString(this.mail.timeStr, this.timeStrX + showx, showy + 10, 0);// 时间

				Pngc frameImage = ResManager3.getPngc(3035);
				g.drawImage(frameImage.getBase(), showx + 28, showy + 7);// 选择框背景

				if (this.tSelect) {
					Pngc selectedImage = ResManager3.getPngc(2409);
					g.drawImage(selectedImage.getBase(), showx + 28, showy + 9);// 选择框选中时
				}

				// The hover frame is stretched 5 px past the row on each side.
				if (this.isDrawSelect()) {
					Pngc hoverImage = ResManager3.getPngc(3617);
					g.fill3x3(hoverImage.getBase(), showx - 2, showy - 5,
							this.width + 5, this.height + 10, 20, 20);
				}

				if ((MailWindow.this.selectMailBox != null)
						&& (this.mail.status == 1)) {
					g.setColor(0xff0000);
					g.drawString("已读", showx + 60, showy + 9, 0);
				}
			}
		}

		public void setMail(Mail mail) {
			this.mail = mail;

			if (this.mail != null) {
				// The sender is centered in a 183 px column that starts at x=130, e.g. a 61 px
				// name gives (183-61)/2+130 = 191.
				senderX = (183 - Font.getDefaultFont().stringWidth(mail.sender)) / 2 + 130; // 183:寄件人区域宽度
				// The title is centered on x=412: half its width is subtracted, e.g. 100 px gives
				// 362.
				titleX = (412 - Font.getDefaultFont().stringWidth(
						mail.showTitle) / 2);
				// The time is centered on a point 94 px left of the row's right edge, e.g. row
				// width 700 and an 80 px string give 566.
				timeStrX = this.getWidth()
						- 94
						- Font.getDefaultFont().stringWidth(mail.timeStr) / 2;// 94:时间区域宽度
			}
		}
	}

	class MailListPane extends Component {

		boolean allSelect = false;

		DefaultButton upPageB = null;
		DefaultButton nextPageB = null;
		DefaultButton removeB = null;

		String pageStr = null;

		String countStr = null;

		public MailListPane() {

			// Creates the shared listener used by the rows (IDs 100..106) and the select-all box
			// (ID 10).
			MailWindow.this.mailListTouch = new MailListTouch();

			for (int i = 0; i < 7; i++) {
				this.add(mailComs[i]);
				mailComs[i].addTouchListener(mailListTouch);
			}

			this.setSize(726, 369);
			this.setPosition(37, 74);

			// Select-all box sized to the checkbox frame plus 10 px; it draws only the tick,
			// toggled through allSelect.
			Part selectAllPart = new Part() {

				@Override
				public void paintComponent(Graphics g, int showx, int showy,
						int frame) {
					if (allSelect) {
						Pngc selectedImage = ResManager3.getPngc(2409);
						g.drawImage(selectedImage.getBase(), showx + 5,
								showy + 5);
					}
				}
			};
			selectAllPart.setID(10);
			selectAllPart.addTouchListener(MailWindow.this.mailListTouch);
			Pngc frameImage = ResManager3.getPngc(3035);
			selectAllPart.setSize(frameImage.getWidth() + 10,
					frameImage.getHeight() + 10);
			selectAllPart.setPosition(36, 14);

			this.add(selectAllPart);

			this.upPageB = new DefaultButton("上一页");
			this.upPageB.addTouchListener(new TouchAdapter() {

				@Override
				public void onTouchUp(Component c, MotionEvent e) {

					backPage();
				}
			});
			this.upPageB.setPosition(20, this.getHeight() - 45);
			this.add(this.upPageB);

			this.nextPageB = new DefaultButton("下一页");
			this.nextPageB.addTouchListener(new TouchAdapter() {

				@Override
				public void onTouchUp(Component c, MotionEvent e) {

					nextPage();
				}
			});
			this.nextPageB.setPosition(200, this.getHeight() - 45);
			this.add(this.nextPageB);

			this.removeB = new DefaultButton("删除选中项");
			this.removeB.addTouchListener(new TouchAdapter() {

				@Override
				public void onTouchUp(Component c, MotionEvent e) {

					CM_SYNC_REMOVE_MAIL();
				}
			});
			this.removeB.setPosition(this.getWidth() - this.removeB.getWidth()
					- 20, this.getHeight() - 45);
			this.add(this.removeB);
		}

		@Override
		protected void paintComponent(Graphics g, int showx, int showy, int frame) {
			if (selectMailBox != null ) {
				if(selectMailBox.type == 2){
					Pngc sideImage = ResManager3.getPngc(4368);
					g.drawImage(sideImage.getBase(), showx + 200, showy + 25);//侧面背景
				}else{
					Pngc sideImage = ResManager3.getPngc(1879);
					g.drawImage(sideImage.getBase(), showx + 200, showy + 25);//侧面背景
				}
				if (this.pageStr != null) {
					g.setColor(0xffffff);
					g.drawString(this.pageStr, this.upPageB.getX()
							+ showx + this.upPageB.getWidth() + 20, this.getHeight()
							+ showy - 35, 0);
				}

				if (this.countStr != null) {
					// The capacity text turns red when fewer than 10 slots are free, e.g. capacity
					// 50 with 42 mails leaves 8.
					if ((MailWindow.this.selectMailBox.maxCount - MailWindow.this.selectMailBox
							.getNowCount()) < 10) {
						g.setColor(0xff0000);
					} else {
						g.setColor(0xffffff);
					}

					g.drawString(this.countStr, this.nextPageB.getX() + showx
							+ this.nextPageB.getWidth() + 20, this.getHeight()
							+ showy - 35, 0);
				}
			}
		}

		@Override
		protected void updateComponent(int frame) {

		}
	}

	class MailListTouch extends TouchAdapter {

		@Override
		public void onTouchUp(Component c, MotionEvent e) {

			// ID 10 toggles select-all and applies it to every filled row on the current page.
			if (c.getId() == 10) { // 全选按钮

				MailWindow.this.mailPane.allSelect = !MailWindow.this.mailPane.allSelect;

				MailWindow.this.selectAllMail(MailWindow.this.mailPane.allSelect);
			} else if (c.getId() >= 100) { // 更新选择
				int index = c.getId() - 100;
				// IDs 100..106 are rows; the bounds check keeps any other ID of 100 or more from
				// indexing past the array.
				if (index > -1 && index < MailWindow.this.mailComs.length) {

					// Touches with x below 120 (the checkbox column) toggle the tick; touches
					// further right open the mail.
					if (e.getX() < 120) {

						MailWindow.this.mailComs[index].tSelect = !MailWindow.this.mailComs[index].tSelect;
					} else {
						MailWindow.this.selectMail = MailWindow.this.mailComs[index].mail;
						if(MailWindow.this.selectMail != null)
						{
							
							// Content is requested once; when it is already cached, the view opens
							// without a round trip.
							if(MailWindow.this.selectMail.contents == null) //如果此邮件没请求过内容
							{
								MailWindow.this.CM_SYNC_OPEN_MAIL();	
							}else{
								MailWindow.this.changeState(MailWindow.SEE_MAIL,MailWindow.this.selectMail);		
							}
						}
					}

				}
			}

		}

	}

	/**
	 * One panel serves both reading and composing; change() decides which widgets are attached. As
	 * KEditText, it receives the body typed through Platform.showInput in notityInputValue.
	 */
	class SendMail extends Component implements KEditText {

		PartDoc mailContent = null;
		PartScroller mailContentScroller = null;

		PartEditText pt1 = null;
		PartEditText pt2 = null;

		DefaultButton sendButton = null;
		DefaultButton friendButton = null;
		DefaultButton backButton = null;
		DefaultButton reSendButton = null;
		DefaultButton tiItemButton = null;

		/**
		 * The body typed in compose mode; it stays null until input arrives, and the send button
		 * refuses null or empty.
		 */
		String content = null;

		boolean editBool = false;

		public SendMail() {
			// Turns on the outer window's skin flag once the panel is first built.
			MailWindow.this.showWindowSkin = true;
			this.setSize(697, 378);
			this.setPosition(51, 83);

			this.pt1 = new PartEditText();
			this.pt1.setShowBiao(false);
			this.pt1.setPosition(100, 15);

			this.pt2 = new PartEditText();
			this.pt2.setShowBiao(false);
			this.pt2.setPosition(100, 56);
			this.pt2.setSize(560, 25);

			this.mailContentScroller = new PartScroller();
			this.mailContent = new PartDoc();
			this.mailContent.addTouchListener(new TouchAdapter() {

				@Override
				public void onTouchUp(Component c, MotionEvent e) {

					// Tapping the body opens platform text input only while composing, not while
					// reading.
					if (MailWindow.this.state == MailWindow.SEND_MAIL) {
						Platform.showInput(MailWindow.this.sendMail);
					}

				}
			});

			this.mailContentScroller.setScrollType(1);
			this.mailContentScroller.setRowCol(1, 1);
			this.mailContentScroller.setSize(555, 171);
			this.mailContentScroller.setPosition(112, 102);
			this.mailContentScroller.add(this.mailContent);

			this.sendButton = new DefaultButton("发送");
			// Send and back share one position; change() adds only the one that fits the mode.
			this.sendButton.setPosition(getWidth() - sendButton.getWidth()
					- 20, this.getHeight() - 63);
			this.sendButton.addTouchListener(new TouchAdapter() {

				@Override
				public void onTouchUp(Component c, MotionEvent e) {

					String inName = pt1.getValue();
					if (inName != null && inName.length() >= 1) {
						if(content != null && content.length() >= 1){
							CM_SYNC_WRITE_MAIL();
						}else{
							InfoDialog.addInfoShowCenter("请输入正文内容");
						}
					} else {
						InfoDialog.addInfoShowCenter("请输入收件人名称");
					}

				}
			});

			this.backButton = new DefaultButton("返回");
			this.backButton.setPosition(getWidth() - backButton.getWidth() - 20,
					this.getHeight() - 63);
			this.backButton.addTouchListener(new TouchAdapter() {

				@Override
				public void onTouchUp(Component c, MotionEvent e) {
					MailWindow.this.changeState(MailWindow.LIST_MAIL, null);
				}
			});

			this.friendButton = new DefaultButton("好友列表");
			this.friendButton.addTouchListener(new TouchAdapter() {
				
				@Override
				public void onTouchUp(Component c, MotionEvent e) {
					
					GameHandler.friendMainWindow.showFriendsWindow.getFriends((byte) 1);
				}
			});
			// 好友列表按钮位置根据sendMail位置调整
			this.friendButton.setPosition(this.getWidth() - 26
					- this.friendButton.getWidth(), 27 - this.friendButton.getHeight()/2);
			
			// The recipient field is shortened so the friends button fits beside it on the same
			// row.
			this.pt1.setSize(560 - this.friendButton.getWidth(), 25);

			this.reSendButton = new DefaultButton("回复");
			this.reSendButton.addTouchListener(new TouchAdapter() {

				@Override
				public void onTouchUp(Component c, MotionEvent e) {

					// Reply selects the compose tab, switches to compose (which blanks the fields)
					// and then sets the recipient to the original sender.
					MailWindow.this.menusBg.setSelectIndex(3);
					MailWindow.this.changeState(MailWindow.SEND_MAIL, MailWindow.this.selectMail);
					SendMail.this.pt1.setValue(MailWindow.this.selectMail.sender);
				}
			});
			this.reSendButton.setPosition(20, this.getHeight() - 63);

			this.tiItemButton = new DefaultButton("提取附件");
			this.tiItemButton.addTouchListener(new TouchAdapter() {

				@Override
				public void onTouchUp(Component c, MotionEvent e) {

					// Ignores taps when no mail is selected or its attachment is already claimed.
					// Otherwise logic message 5005 carries the mail id and
					// SM_SYNC_EXTRACT_ATTCHMENT_RESULT handles the reply.
					if ((MailWindow.this.selectMail == null)
							|| (MailWindow.this.selectMail.importAttachment != 0)) {

						return;
					}
					DialogWindow.showWaitDialog();

					MessageOutputStream mos = LogicServerMessHandler
							.createLogicMessage(5005);
					mos.writeLong(MailWindow.this.selectMail.mailId);

					NetHandler.instance.sendMessageToGameServer(mos);
				}
			});

			// Shares the reply button's spot; change() adds at most one of the two, depending on
			// the box type.
			this.tiItemButton.setPosition(20, this.getHeight() - 63);
		}

		public void change(Mail mail) {
			this.removeAll();
			// Compose mode clears the stored body and both fields and makes them editable; read
			// mode needs a non-null mail and fills read-only fields from it.
			if (MailWindow.this.state == MailWindow.SEND_MAIL) {
				this.content = null;
				this.add(this.pt1);
				this.pt1.setValue("");
				this.pt1.setEditBool(true);
				this.pt1.setShowBiao(true);

				this.add(this.pt2);
				this.pt2.setValue("");
				this.pt2.setEditBool(true);

				this.add(this.mailContentScroller);
				this.mailContentScroller.setTopxy(0, 0);
				this.mailContent.removeAll();

				this.add(this.sendButton);

				this.add(this.friendButton);

				this.mailContent.setSize(555, 171);
				this.mailContentScroller.setSize(555, 171);

			} else {
				this.add(this.pt1);
				this.pt1.setValue(mail.sender);
				this.pt1.setEditBool(false);
				this.pt1.setShowBiao(false);

				this.add(this.pt2);
				this.pt2.setEditBool(false);
				this.pt2.setShowBiao(false);
				this.pt2.setValue(mail.title);

				this.add(this.mailContentScroller);

				if (mail.contents != null && mail.contents.length() > 0) {

					this.mailContent.setTextOrDoc(Font.getDefaultFont(),
							mail.contents, 530);
				}

				this.mailContentScroller.setRowCol(1, 1);
				this.mailContentScroller.setSize(555, 171);
				this.mailContentScroller.setTopxy(0, 0);

				this.add(this.backButton);

				// The inbox offers reply; the system box offers extraction while its attachment is
				// unclaimed; the outbox offers only back.
				if (MailWindow.this.selectMailBox.type == 1) { // 收件箱

					this.add(this.reSendButton);
				} else if (MailWindow.this.selectMailBox.type == 0) { // 系统消息

					if (mail.importAttachment == 0) { // 有未领取的附件

						this.add(this.tiItemButton);

						// When items are present, the content area is cut to 110 px so the
						// attachment strip drawn at y+207 stays visible.
						if (MailWindow.this.selectMail.itemIcon != null) {

							this.mailContentScroller.setRowCol(1, 1);
							this.mailContentScroller.setSize(555, 110);
							this.mailContentScroller.setTopxy(0, 0);
						}

					}
				}
			}
		}

		@Override
		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			Pngc p;
			p = ResManager3.getPngc(2812);
			g.drawImage(p.getBase(), showx, showy , 0);
			p.paint(g, showx, showy , 0);
			
			if (selectMailBox == null) {
				return;
			}
			 
			// Compose mode and the outbox share one side image; the system box and inbox share the
			// other.
			if(MailWindow.this.state == MailWindow.SEND_MAIL || selectMailBox.type == 2)
			{
				p=ResManager3.getPngc(4368);
				g.drawImage(p.getBase(), showx + 30, showy + 20);// 侧面背景

			}else if(selectMailBox.type == 0 || selectMailBox.type == 1){
				p=ResManager3.getPngc(1879);
				g.drawImage(p.getBase(), showx + 30, showy + 20);// 侧面背景

			}
			
			if ((MailWindow.this.state != MailWindow.SEND_MAIL)
					&& (MailWindow.this.selectMailBox.type == 0)) { // 系统邮件
				// 有未领取的附件时显示附件背景和附件
				if ((MailWindow.this.selectMail != null)
						&& (selectMail.importAttachment == 0)
						&& (selectMail.itemIcon != null)) {
					p = ResManager3.getPngc(3215);
					g.drawImage(p.getBase(), showx, showy + 207);// 附件背景

					// Items are spaced 107 px apart starting at x=107, e.g. the third item at 321,
					// with its amount drawn 10 px right of the icon and 41 px below it.
					for (int i = 0; i < selectMail.itemIcon.length; i++) {
						p = ResManager3.getPngc(selectMail.itemIcon[i]);
						p.paint(g, showx + 107 + i * 107, showy + 234, 0);
						KnightGameLogic.drawBString(g, "X"
								+ selectMail.itemNum[i], showx + 107 + i
								* 107 + 10, showy + 275, 0, 0, 0xffffff);
					}
				}
			}
		}

		@Override
		public String getValue() {
			return content;
		}

		@Override
		public void notityInputValue(String value) {
			// Stores the typed body and shows it in the content view, or clears the view for empty
			// input; the scroller is then reset to 555x171 and scrolled back to the top.
			content = value; // 邮件内容
			if (content != null && content.length() >= 1) {
				this.mailContent.setTextOrDoc(Font.getDefaultFont(), value, 530);
			} else {
				this.mailContent.removeAll();
			}
			this.mailContent.setSize(555, 171);
			this.mailContentScroller.setRowCol(1, 1);
			this.mailContentScroller.setSize(555, 171);
			this.mailContentScroller.setTopxy(0, 0);
		}

		@Override
		protected void updateComponent(int frame) {

		}
	}

}
