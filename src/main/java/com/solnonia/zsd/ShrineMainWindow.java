/*
 * Runs the shrine blessing screen. init() builds its child widgets while the init flag is still
 * false, and show(true) sets that flag. Each show(true) sends request 13001, and
 * SM_SHRINE_MOSTLY_GETMOSTLYBASE fills four offering slots, the description, the log and the
 * general state from the reply. Touching a slot looks it up in oblationMap by touch id and opens a
 * confirm dialog; Yes sends 13005 and starts the blessing animation. The PERFORM reply replaces
 * the log with the soul panel and updates the general. activeState and progressValue, shared by
 * the reply handlers, decide what paintComponent draws and how opaque the general's head is.
 */
package com.solnonia.zsd;

import com.solnonia.DialogWindow;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.tool.ColorChannelsEffect;
import com.solnonia.tool.DefaultButton;
import com.solnonia.ui.OKDialog;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.HashMap;

/*
 * 神殿主界面
 */
public class ShrineMainWindow extends Window {
	/**
	 * Becomes true on the first show; init() builds children only while it is false, so later init
	 * calls only resize and recenter.
	 */
	private boolean init = false;
	/**
	 * Above zero means a general is active; set by server replies and reset to 0 on hide;
	 * paintComponent draws the blessing animation when it is zero or less, otherwise the general
	 * head.
	 */
	public int activeState = 0;
	// 关闭
	private PartButton closeButton;
	// 灵魂背包
	private DefaultButton pack;
	// 天神下凡
	private DefaultButton god;
	// 关于祈福
	private DefaultButton aboutButton;
	// 神将图标
	private PartButton generalButton;
	// 神将按钮id
	private int generalButtonId;
	// 神将头像
	private Animation generalHead;
	// 神将标题
	private String generalTitle;
	// 神将介绍
	private String generalIntro;

	private Animation blessing;
	private Animation effect;
	/**
	 * Ratio progress1 / progress2, mapped to head alpha as progressValue * 170 + 85, so 0 gives 85
	 * and 1 gives 255.
	 */
	private double progressValue = 0;
	PartDoc log = new PartDoc();
	PartDoc text = new PartDoc();

	PartScroller logScroller = null;
	public static int itemTempId;

	private OKDialog usePotDialog = new OKDialog();
	private DefaultButton[] selectBtns = new DefaultButton[4];
	private SoulSign[] soulSigns = new SoulSign[4];
	private PartDoc[] partDocs = new PartDoc[4];
	private PartDoc textDoc = null;
	private PartDoc[] btnNameDoc = new PartDoc[4];
	private SoulShow soulMessage = null;

	/**
	 * Keyed by slot index, which is also the slot button's touch id, not by oblationId; rebuilt on
	 * each base reply.
	 */
	private HashMap<Integer, OblationDate> oblationMap = new HashMap<Integer, OblationDate>();

	@Override
	public void init() {

		// Size must be set before the close and general buttons read width for their positions.
		setSize(800, 480);
		setPositionCenter();

		if (!init) {
			if (aboutButton == null) {
				aboutButton = new DefaultButton();
				aboutButton.setPosition(20, 30);
				aboutButton.setPngc(3006, 3006);
				add(aboutButton);
			}
			if (pack == null) {
				// 灵魂背包
				pack = new DefaultButton();

				pack.setPosition(300, 313);
				pack.setPngc(2142, 3704);
				add(pack);
			}
			if (god == null) {
				god = new DefaultButton();

				god.setPosition(422, 313);
				god.setPngc(2142, 3704);
				add(god);
			}
			if (closeButton == null) {
				closeButton = new PartButton();
				closeButton.setSize(80, 80);
				// Sits flush in the top-right corner: x = 800 - 80 = 720.
				closeButton.setPosition(width - closeButton.getWidth(), 0);
				add(closeButton);
			}
			if (generalButton == null) {
				generalButton = new PartButton();
				generalButton.setSize(168, 170);
				// Centered horizontally: (800 - 168) / 2 = 316.
				generalButton.setPosition((width - generalButton.getWidth()) / 2, 95);
				add(generalButton);
			}
			if (blessing == null) {
				blessing = new Animation(231);
				blessing.initRes();
			}
			if (effect == null) {
				effect = new Animation(350);
				effect.initRes();
			}
			if (generalHead == null) {
				generalHead = new Animation();
			}
			if (logScroller == null) {
				logScroller = new PartScroller();
				logScroller.setScrollType(1);
				logScroller.setRowCol(1, 1);
				logScroller.setSize(245, 118);
				logScroller.setPosition(280, 353);
				add(logScroller);
				logScroller.add(log);
			}
			for (int i = 0; i < 4; i++) {
				selectBtns[i] = new DefaultButton();
				selectBtns[i].setPngc(4523, 5104);
				selectBtns[i].addTouchListener(selectListener);
				btnNameDoc[i] = new PartDoc();

				soulSigns[i] = new SoulSign();
				partDocs[i] = new PartDoc();

				// Slots 0 and 1 start at x = 16 and step by button width + 38; slots 2 and 3 start
				// at x = 543 on the right.
				if (i < 2) {
					selectBtns[i].setPosition((selectBtns[i].getWidth() + 38) * i + 16, 395);
				} else {
					selectBtns[i].setPosition((i - 2) * (selectBtns[i].getWidth() + 38) + 543, 395);
				}
				btnNameDoc[i].setFocus(false);

				add(selectBtns[i]);
				add(btnNameDoc[i]);
				add(soulSigns[i]);
				add(partDocs[i]);
			}

			textDoc = new PartDoc();
			textDoc.setPosition(345, 285);
			add(textDoc);

			if (soulMessage == null) {
				soulMessage = new SoulShow();
				soulMessage.setPosition(276, 352);
				soulMessage.setVisible(false);
				add(soulMessage);
			}
		}
	}

	/**
	 * Only a touch id present in oblationMap opens the dialog; the id is set to the slot index in
	 * the base reply.
	 */
	private final TouchListener selectListener = new TouchAdapter() {
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			DefaultButton db = (DefaultButton) c;
			int touchId = db.getTouchId();
			if (oblationMap.containsKey(touchId)) {
				OblationDate ob = oblationMap.get(touchId);
				usePotDialogShow(ob.oblationName, ob.oblationId);
			}
		}
	};

	/**
	 * Holds the id sent in the perform request and the name shown in the confirm text.
	 */
	class OblationDate {
		int oblationId;
		String oblationName;
	};

	private void usePotDialogShow(String oblationName, final int id) {
		// Cost text with the count "1" in red; on Yes the oblation id is sent and playBleAni lets
		// updateComponent step the blessing animation; No and Cancel do nothing.
		String text = FontXML.FontXML("即将消耗", "26a7c6")
				+ FontXML.FontXML("1", "ff0000")
				+ FontXML.FontXML("个", "26a7c6")
				+ oblationName
				+ FontXML.FontXML("进行祈福，是否继续？", "26a7c6");

		usePotDialog.show("温馨提示", text, new OKDialog.OKDialogListener() {
			@Override
			public void onClickYes(OKDialog dialog) {
				CM_SHRINE_MOSTLY_PERFORM(id);
				playBleAni = true;
			}

			@Override
			public void onClickNo(OKDialog dialog) {
			}

			@Override
			public void onClickCancle(OKDialog dialog) {
			}
		});
	}

	void setInfo(String info) {
		// Removing first keeps the doc from being added twice; an empty string leaves it removed,
		// which the push handler uses to clear it.
		remove(text);
		if (!info.equals("")) {
			text.setTextOrDoc(info);
			text.setPosition((width - text.getMaxWidth()) / 2, 260);
			add(text);
		}
	};

	@Override
	public void close() {
		// Releases the background loaded in paintComponent and both animations loaded in init.
		ResManager3.releasePngc(4224);
		blessing.releaseRes();
		effect.releaseRes();
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (c == closeButton) {
			show(false);
		}
		if (c == pack) {
			GameHandler.shrineSoulWindow.show(true, (byte) 1, true, 0);
		}
		if (c == god) {
			GameHandler.tavernWindow.show(544);
		}
		if (c == generalButton) {
			// Button index 0 ("驱散") sends CM_SHRINE_GENERAL_FIRE for generalButtonId through the
			// soul window; any other index only closes.
			if (sTiWindow != null) {
				sTiWindow.setDocTextButton2(generalIntro, "驱散", "确定",
						new ShrineTiWindow.ShrineTiButtonChick() {
							@Override
							public boolean chick(ShrineTiWindow window, int buttonIndex) {
								if (buttonIndex == 0) {
									GameHandler.shrineSoulWindow
											.CM_SHRINE_GENERAL_FIRE(generalButtonId,
													(byte) 0);
								}
								return true;
							}
						});
				sTiWindow.setTitle(generalTitle);
				sTiWindow.show(true);
			}
		}
		if (c == aboutButton) {
			CM_SHRINE_MOSTLY_HELP();
		}
		// Opens item info for the current role using the item id that setSoulMessage stored in the
		// SoulPack.
		if (c instanceof SoulPack) {
			SoulPack soulPack = (SoulPack) c;
			ItemsPane.lookItemInfoWindow.setItemInfo(
					Role.getNowRole().roleId,
					false,
					soulPack.getItemID(),
					0L);
		}
	}

	@Override
	public void show(boolean show) {
		super.show(show);
		if (!init) {
			init = true;
		}
		// Every show(true) requests fresh base data; the wait dialog opened there is closed by the
		// reply. Hiding re-adds logScroller, which the PERFORM reply removed.
		if (show) {
			CM_SHRINE_MOSTLY_GETMOSTLYBASE((byte) 0);
		} else {
			activeState = 0;
			soulMessage.setVisible(false);
			add(logScroller);
		}
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		// Background is painted after the superclass so the animations below draw on top of it.
		Pngc bg = ResManager3.getPngc(4224);
		if (bg != null) {
			bg.paint(g, showx, showy, frame);
		}
		if (blessing != null && activeState <= 0) {
			blessing.draw(g, width / 2 + showx - 5, height / 2 + showy
					+ blessing.getMaxHeight() / 2 - 91);
		}
		// Target alpha is progressValue * 170 + 85. While alphaValue differs, alpha comes from
		// ALPHA_EFFECT_GENERAL.getEffect(25); the first time, alphaValue jumps to target and value
		// is forced to 250. Each 250 bumps changeCount, and on the second alphaValue syncs to
		// target, ending the flicker. Example: progress 0.5 gives target 170.
		if (activeState > 0 && generalHead != null) {
			int alpha = g.getAlpha();
			if (alphaValue != (int) (progressValue * 170) + 85) {
				int value = ALPHA_EFFECT_GENERAL.getEffect(25);
				if (firstChange) {
					alphaValue = (int) (progressValue * 170) + 85;
					firstChange = false;
					value = 250;
				} else {
					g.setAlpha(value);
				}
				if (value == 250) {
					changeCount++;
					if (changeCount == 2) {
						changeCount = 0;
						alphaValue = (int) (progressValue * 170) + 85;
					}
				}
			}
			else {
				g.setAlpha((int) (progressValue * 170) + 85);
			}
			generalHead.draw(g, width / 2 + showx - 5, height / 2 + showy
					+ blessing.getMaxHeight() / 2 - 92);
			// Restores the saved alpha so later drawing is not faded.
			g.setAlpha(alpha);

			Pngc titleBar = ResManager3.getPngc(5179);
			if (titleBar != null) {
				titleBar.paint(g, (width - titleBar.getWidth()) / 2 + showx, showy + 262, frame);
			}
		}
		// Drawn last, centered, so it overlays both the head and the title bar.
		if (isDrawEffect && effect != null) {
			effect.draw(g, width / 2 + showx, height / 2 + showy);
		}
	}

	private int changeCount;
	private boolean playBleAni;
	private boolean isDrawEffect;

	@Override
	protected void updateComponent(int frame) {
		// The head advances every frame; the blessing only while playBleAni is set, stopping after
		// isOver has been seen on two ticks (counted in cout).
		if (generalHead != null)
			generalHead.update();
		if (playBleAni) {
			if (blessing.isOver) {
				cout++;
				if (cout == 2) {
					cout = 0;
					playBleAni = false;
				}
			}
			blessing.update();
		}
		if (isDrawEffect) {
			effect.update();
			if (effect.isOver)
				isDrawEffect = false;
		}
	}

	/**
	 * Panel drawn at nearly the log's position, showing the obtained soul icon with a scrollable
	 * message and a one-shot animation.
	 */
	class SoulShow extends Part {
		PartScroller ps = null;
		SoulPack soul = null;
		Animation animation = null;
		PartDoc info;

		SoulShow() {
			setSize(243, 120);
			if (soul == null) {
				soul = new SoulPack();
				soul.clear();
				soul.setPosition(3, 2);
				add(soul);
			}
			if (ps == null) {
				ps = new PartScroller();
				ps.setScrollType(1);
				ps.setRowCol(1, 1);
				ps.setPosition(90, 1);
				ps.setSize(155, 120);
				add(ps);
			}
			if (info == null) {
				info = new PartDoc();
			}
			ps.add(info);
		}

		public void setSoulMessage(int id, int resId, String message) {
			if (soul != null) {
				soul.setItemResID(resId);
				soul.setItemID(id);
			}
			if (info != null) {
				info.setTextOrDoc(message, 145);
				ps.setRowCol(1, 1);
				ps.setSize(155, 120);
			}
			// Each call restarts animation 31 from state 0; scroller row/col and size are
			// reapplied after the text changes, as the base reply does for the log.
			if (animation == null) {
				animation = new Animation();
			}
			animation.setAni(31);
			animation.isOver = false;
			animation.setState(0);
		}

		@Override
		protected void paintChildren(Graphics g, int showx, int showy, int frame) {
			super.paintChildren(g, showx, showy, frame);
			// Drawn and advanced during painting until it finishes.
			if (!animation.isOver) {
				animation.draw(g, width / 2 + showx, height / 2 + showy);
				animation.update();
			}
		}
	}

	/**
	 * Starting at 1 differs from any target (minimum 85), so the first general paint takes the
	 * firstChange path.
	 */
	int alphaValue = 1;
	private boolean firstChange = true;
	private ColorChannelsEffect ALPHA_EFFECT_GENERAL = new ColorChannelsEffect();

	int cout = 0;

	@Override
	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		super.paintChildren(g, showx, showy, frame);
		g.setFont(Font.getSizeFont(17));
		g.setColor(0xffffffff);
		for (int i = 0; i < 3; i++) {
			g.drawString("战魂背包", showx + 305, showy + 315, 0);
			g.drawString("天神下凡", showx + 427, showy + 315, 0);
		}
	}

	/**
	 * Widths depend on content, so this runs after texts are set; each element is centered in a
	 * 102-pixel span, slots stepping 140. Example: a name 60 wide in slot 0 lands at 16 + (102 -
	 * 60) / 2 = 37.
	 */
	public void flushOblation() {
		for (int i = 0; i < soulSigns.length; i++) {
			if (soulSigns[i] == null || partDocs[i] == null)
				continue;
			if (i < 2) {
				btnNameDoc[i].setPosition((selectBtns[i].getWidth() + 38) * i + 16
						+ (102 - btnNameDoc[i].getMaxWidth()) / 2, 403);
				soulSigns[i].setPosition((102 - soulSigns[i].getWidth()) / 2 + 16 + i * 140, 370);
				partDocs[i].setPosition(i * 140 + 16 + (102 - partDocs[i].getMaxWidth()) / 2, 437);
			} else {
				btnNameDoc[i].setPosition((i - 2) * (selectBtns[i].getWidth() + 38) + 543
						+ (102 - btnNameDoc[i].getMaxWidth()) / 2, 403);

				soulSigns[i].setPosition((102 - soulSigns[i].getWidth()) / 2 + 543 + (i - 2) * 140,
						370);
				partDocs[i].setPosition((i - 2) * 140 + 543
						+ (selectBtns[i].getWidth() - partDocs[i].getMaxWidth()) / 2, 437);
			}
		}
	}

	/** 客户端请求服务器灵魂祈福基础信息 **/
	void CM_SHRINE_MOSTLY_GETMOSTLYBASE(byte type) {
		// show passes type 0; the wait dialog stays up until SM_SHRINE_MOSTLY_GETMOSTLYBASE closes
		// it.
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13001);
		mos.writeByte(type);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	/** 服务器返回灵魂祈福信息基础 **/
	void SM_SHRINE_MOSTLY_GETMOSTLYBASE(ByteInputStream bis) {
		// Reply: count byte; per offering id, name, quality count and that many ints, info; then
		// description, log, activeState, and, when activeState is above zero, general id, res id,
		// title, intro, info and two progress ints.
		byte oblationCount = bis.readByte();
		if (!oblationMap.isEmpty()) {
			oblationMap.clear();
		}
		for (int i = 0; i < oblationCount; i++) {
			OblationDate oblation = new OblationDate();
			oblation.oblationId = bis.readInt();
			oblation.oblationName = bis.readUTF();
			int count = bis.readInt();
			int[] types = new int[count];
			for (int j = 0; j < count; j++) {
				types[j] = bis.readInt();
			}
			String oblationInfo = bis.readUTF();
			// Widget arrays have four entries, so they are filled only when the count is at most
			// 4; the map still gets every entry.
			if (oblationCount <= 4) {
				selectBtns[i].setTouchId(i);
				btnNameDoc[i].setTextOrDoc(oblation.oblationName);
				soulSigns[i].setQuality(types);
				partDocs[i].setTextOrDoc(oblationInfo);
			}
			oblationMap.put(i, oblation);
		}
		flushOblation();
		String textDec = bis.readUTF();
		textDoc.setTextOrDoc(textDec);
		int w = textDoc.getMaxWidth();
		textDoc.setPosition((width - w) / 2, 285);

		String blessingLog = bis.readUTF();
		log.setTextOrDoc(blessingLog, 239);
		logScroller.setRowCol(1, 1);
		logScroller.setSize(245, 118);
		logScroller.setVisible(true);

		activeState = bis.readInt();
		int resId;
		if (activeState > 0) {
			generalButton.setVisible(true);
			generalButtonId = bis.readInt();
			resId = bis.readInt();
			generalHead.setAni(resId);
			generalTitle = bis.readUTF();
			generalIntro = bis.readUTF();
			String info = bis.readUTF();
			setInfo(info);
			int progress1 = bis.readInt();
			int progress2 = bis.readInt();
			// Example: 3 of 10 gives 0.3, alpha 0.3 * 170 + 85 = 136.
			progressValue = (double) progress1 / (double) progress2;
		} else {
			generalButton.setVisible(false);
		}
		DialogWindow.closeWaitDialog();
	}

	/** 客户端请求服务器对灵魂进行祈福 **/
	void CM_SHRINE_MOSTLY_PERFORM(int id) {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13005);
		mos.writeInt(id);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	/** 服务器返回祈福信息 **/
	void SM_SHRINE_MOSTLY_PERFORM(ByteInputStream bis) {

		// Reply: update-text flag, description, log, soul res id and id, general flag and, when
		// set, id, res id, title, intro, info and two progress ints.
		boolean isUpdateText = bis.readBoolean();
		String textDec = bis.readUTF();
		String blessingLog = bis.readUTF();
		int soulResId = bis.readInt();
		int soulId = bis.readInt();
		// The soul panel takes the log's place until hide re-adds the scroller.
		remove(logScroller);
		soulMessage.setSoulMessage(soulId, soulResId, blessingLog);
		soulMessage.setVisible(true);
		Boolean updateFlag = bis.readBoolean();
		if (updateFlag) {
			generalButton.setVisible(true);
			activeState = 1;
			int generalId = bis.readInt();
			// A zero or negative id keeps the previous generalButtonId.
			if (generalId > 0)
				generalButtonId = generalId;
			int resId = bis.readInt();
			generalHead.setAni(resId);
			generalTitle = bis.readUTF();
			generalIntro = bis.readUTF();
			String info1 = bis.readUTF();
			setInfo(info1);
			int progress1 = bis.readInt();
			int progress2 = bis.readInt();
			// Id 0 or both progress values 0 clears the general; otherwise the effect plays only
			// when the ratio changed, e.g. 2/10 to 3/10.
			if (generalId == 0 || (progress1 == 0 && progress2 == 0)) {
				generalButton.setVisible(false);
				activeState = 0;
			} else {
				if (progressValue != (double) progress1 / (double) progress2) {
					progressValue = (double) progress1 / (double) progress2;
					isDrawEffect = true;
				}
			}
		} else {
			activeState = 0;
			generalButton.setVisible(false);
		}
		if (isUpdateText) {
			textDoc.setTextOrDoc(textDec);
			int w = textDoc.getMaxWidth();
			textDoc.setPosition((width - w) / 2, 285);
		} else {
			// Without new text, the whole base data is requested again.
			CM_SHRINE_MOSTLY_GETMOSTLYBASE((byte) 0);
		}
	}

	/** 客户端请求祈福帮助信息 **/
	void CM_SHRINE_MOSTLY_HELP() {
		// Request 13007 carries no body.
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13007);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	/** 服务器返回帮助信息 **/
	void SM_SHRINE_MOSTLY_HELP(ByteInputStream bis) {
		String helpText = bis.readUTF();
		// This local shadows the field, so help uses a fresh window each time while the general
		// dialog reuses sTiWindow.
		ShrineTiWindow sTiWindow = new ShrineTiWindow();
		sTiWindow.setPartScroller(helpText);
		sTiWindow.setTitle("温馨提示");
		sTiWindow.show(true);
		DialogWindow.closeWaitDialog();
	}

	/** 服务器返回推送信息 **/
	void SM_SHRINE_MOSTLY_SHOWACTION(ByteInputStream bis) {
		System.out.println("主动  推送··········");
		// A positive id sets the general and always plays the effect; otherwise progress, info and
		// the button are cleared.
		int generalId = bis.readInt();
		if (generalId > 0) {
			generalButtonId = generalId;
			activeState = 1;
			generalButton.setVisible(true);
			int resId = bis.readInt();
			generalHead.setAni(resId);
			generalTitle = bis.readUTF();
			generalIntro = bis.readUTF();
			String info2 = bis.readUTF();
			setInfo(info2);
			int progress1 = bis.readInt();
			int progress2 = bis.readInt();
			progressValue = (double) progress1 / (double) progress2;
			isDrawEffect = true;
		} else {
			activeState = 0;
			progressValue = 0;
			setInfo("");
			generalButton.setVisible(false);
		}
	}

	/** 类型为3时显示物品提示消息 **/
	void SM_SHRINE_MOSTLY_SHOWMODULE(ByteInputStream bis) {
		byte state = bis.readByte();
		// Other states read nothing further from the stream.
		if (state == 3) {
			int resID = bis.readInt();
			String message = bis.readUTF();
			GameHandler.getItemShowWindow.inMessage(resID, message, "确定", jumpListener);
		}
	}

	/** 关闭物品展示窗口 **/
	private TouchAdapter jumpListener = new TouchAdapter() {
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			// Hides the item window and resets its button listener once confirmed.
			GameHandler.getItemShowWindow.show(false);
			GameHandler.getItemShowWindow.setClearButtonListener();
		}
	};

	private final ShrineTiWindow sTiWindow = new ShrineTiWindow();

	/**
	 * Row of quality icons 15 pixels apart, 20 tall; width is count * 15, so 3 types give 45.
	 */
	class SoulSign extends Part {
		int[] signs;

		public void setQuality(int[] quality) {
			width = quality.length * 15;
			setSize(width, 20);
			signs = quality;
		}

		@Override
		protected void paintComponent(Graphics g, int showx, int showy, int frame) {
			Pngc t_soul = ResManager3.getPngc(5083);
			if (signs != null) {
				for (int i = 0; i < signs.length; i++) {
					// Each quality value is passed as the clip index into image 5083.
					t_soul.paintClip(g, showx + i * 15, showy, signs[i], 0);
				}
			}
		}
	}
}
