/*
 * Keeps a queue of short on-screen messages and animates them from the dialog's paint. Every add
 * overload ends in addInfoShow(Part, int), which wraps the Part in an InfoTimer, appends it to the
 * static infoList and shows the dialog. The string overloads build a PartBSDoc when the text
 * starts with '<' and a PartBSString otherwise. Each paint walks the list: an entry starts its
 * clock on its first paint, shakes in, stays for its time, then fades and rises until removed, and
 * the dialog hides once the list is empty.
 */
package com.solnonia;

import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * <p>
 * 游戏信息显示逻辑类
 */
public final class InfoDialog extends Window {

	private InfoDialog() {
		// Layer 100 is above every LAYER_ID constant declared in KnightGameLogic.
		changeLayerID(100);
		setFocus(false);
		topScreenFocus = false;
	}

	private static final long SECOND = 1000;
	private static final byte defaultSecondFontLength = 6;
	public static int defaultSecond = 1;
	private static LinkedList<InfoTimer> infoList = new LinkedList<InfoTimer>();
	private static InfoDialog infoDialog = new InfoDialog();

	@Override
	public void paint(Graphics g, int frame) {
		if (infoList.size() > 0) {
			int tempAlpha = g.getAlpha();
			InfoTimer infoTimer = null;
			Iterator<InfoTimer> it = infoList.iterator();
			Iterator<InfoTimer> it2 = null;
			long now = System.nanoTime();
			// i tracks the current entry's index so the overlap scan can open a list iterator just
			// after it; after it.remove() the next entry moves into slot i, so --i cancels the
			// coming ++i.
			for(int i=0;it.hasNext();++i) {
				infoTimer = it.next();
				if (!infoTimer.isRunning) {
					infoTimer.startTime = now;
					infoTimer.isRunning = true;
				} else {
					// Elapsed milliseconds since the first paint, compared with timer, which is
					// also in milliseconds.
					long time = (now - infoTimer.startTime) / 1000000;
					// Fading: alpha drops by speed per frame from 0xFF while the entry rises, and
					// once effect is at or below speed the entry is removed; an entry still
					// shaking (negative effect) whose time is up is removed at once.
					if (time >= infoTimer.timer) {
						int speed = Tools.convertFpsSpeed(20);
						if (infoTimer.effect <= speed) {
							it.remove();
							--i;
							continue;
						}
						
						g.setAlpha(infoTimer.effect);
						infoTimer.component.setPosition(infoTimer.component.getX(), infoTimer.component.getY() - Tools.convertFpsSpeed(5));
						infoTimer.effect -= speed;
						if(infoTimer.effect < 0) {
							infoTimer.effect = 0;
						}
					}
					Component itComponent = null;
					int nextI =i+1;
					if(nextI < infoList.size()) {
						it2 = infoList.listIterator(nextI);
					} else {
						it2 = null;
					}
					if(it2 != null) {
						while(it2.hasNext()) {
							itComponent = it2.next().component;
							Component ic = infoTimer.component;
							if(Utils.checkRectInRect(ic.getX(), ic.getY(), ic.getWidth(), ic.getHeight(), itComponent.getX(), itComponent.getY(), itComponent.getWidth(), itComponent.getHeight())) {
								// Each later entry overlapping this one pushes it up by height/div
								// per frame, with div being fps/5 but at least 5; at 60 fps a
								// 24-pixel message rises 2 pixels per overlap, so older messages
								// climb above newer ones.
								int div = (Platform.getFps() / 5);
								if(div < 5) {
									div = 5;
								}
								ic.setPosition(ic.getX(), ic.getY() - ic.getHeight() / div);
							};
						}
					}
					infoTimer.component.update(frame);
					// Negative effect is the shake-in, drawn as two half-transparent copies on
					// either side with the offset flipping sign on odd frames. Starting at -10 and
					// rising by 2, it shakes on five paints (-10 to -2), then reaches 0 and jumps
					// to 0xFF, full opacity for the later fade.
					if(infoTimer.effect < 0){
						int alpha = g.getAlpha();
						int jx = infoTimer.component.getX();
						int jy = infoTimer.component.getY();
						g.setAlpha(0x80);
						short effectVal = infoTimer.effect;
						if(frame % 2 != 0) {
							effectVal = (short) -effectVal ;
						}
						int sn = Tools.convertFpsSpeed(effectVal);
						infoTimer.component.paint_(g, jx - sn, jy, frame);
						infoTimer.component.paint_(g, jx + sn, jy, frame);
						g.setAlpha(alpha);
						infoTimer.effect += 2;
						if(infoTimer.effect >= 0) {
							infoTimer.effect = 0xFF;
						}
					} else {
						infoTimer.component.paint(g, frame);
					}
				}
				g.setAlpha(tempAlpha);
			}
			if (infoList.isEmpty()) {
				show(false);
			}
		}
	}
	/**
	 * 添加游戏信息显示　指定时间
	 * @param doc
	 * @param second
	 */
	public static void addInfoShow(Part doc, int second) {
		InfoTimer it = new InfoTimer(second, doc);
		// With more than two entries queued, existing entries overlapping a band three heights
		// tall ending at the new part's bottom are gathered in list order, and all but the last
		// two get timer 0 so they expire on the next paint; five overlaps expire the three oldest.
		if(infoList.size() > 2) {
			Component c = it.component;
			Component itComponent = null;
			ArrayList<InfoTimer> temp = new ArrayList<InfoTimer>(6);
			InfoTimer iiTimer = null;
			for(Iterator<InfoTimer> i = infoList.iterator();i.hasNext();) {
				iiTimer = i.next();
				itComponent = iiTimer.component;
				int h = c.getHeight();
				if(Utils.checkRectInRect(c.getX(),c.getY() - h * 2, c.getWidth(),h * 3, itComponent.getX(),itComponent.getY(), itComponent.getWidth(), itComponent.getHeight())) {
					temp.add(iiTimer);
				}
			}
			int rm = temp.size() - 2;
			if(rm > 0) {
				for(int i =0;i<rm;++i) {
					temp.get(i).timer = 0;
				}
			}
		}
		infoList.add(it);
		infoDialog.show(true);
	}
	public static void addInfoShow(Part part) {
		addInfoShow(part, defaultSecond);
	}
	public static void addInfoShow(Part part, int dx, int dy, int second) {
		part.setPosition(dx, dy);
		addInfoShow(part, second);
	}
	public static void addInfoShow(Part part, int dx, int dy) {
		addInfoShow(part, dx, dy, defaultSecond);
	}
	public static void addInfoShowCenter(Part doc, int second) {
		int dx = (Knight.getWidth() - doc.getWidth()) >> 1;
		int dy = (Knight.getHeight() - doc.getHeight()) >> 1;
		addInfoShow(doc, dx, dy, second);
	}
	public static void addInfoShowCenter(Part doc) {
		addInfoShowCenter(doc, defaultSecond);
	}
	/**
	 * 添加游戏信息显示　指定位置和指定时间
	 * 
	 * @param info
	 *            等于空不显示
	 * @param dx
	 * @param dy
	 * @param second
	 */
	public static void addInfoShow(String info, int dx, int dy, int second) {
		if (info != null && info.length() > 0) {
			Part doc = null;
			if(info.charAt(0) == '<') {
				PartDoc pd = new PartBSDoc();
				pd.setTextDoc(info);
				doc = pd;
			} else {
				PartBSString pstr = new PartBSString(info);
				doc = pstr;
			}
			doc.setPosition(dx, dy);
			addInfoShow(doc, second);
		}
	}
	/**
	 * 添加游戏信息显示　指定位置
	 * 
	 * @param info
	 *            等于空不显示
	 * @param dx
	 * @param dy
	 */
	public static void addInfoShow(String info, int dx, int dy) {
		if (info != null && info.length() > 0) {
			char ch = info.charAt(0);
			// Markup text (leading '<') longer than 30 characters, or plain text longer than 15,
			// gets 2 seconds; shorter text gets defaultSecond.
			if(ch == '<' && info.length() > 30 || ch != '<'&& info.length() > 15) {
				addInfoShow(info, dx, dy, 2);
			} else{
				addInfoShow(info, dx, dy, defaultSecond);
			}
		}
	}
	/**
	 * 
	 * <p>
	 * 添加游戏显示　以指定位置为中心
	 * 
	 * @param info
	 * @param dx
	 * @param dy
	 */
	public static void addInfoShowCenter(String info, int dx, int dy) {
		if(info != null && info.length() > 0) {
			Part doc = null;
			char ch = info.charAt(0);
			if(ch == '<') {
				PartDoc pd = new PartBSDoc();
				pd.setTextDoc(info);
				doc = pd;
			} else {
				PartBSString pstr = new PartBSString(info);
				doc = pstr;
			}
			// Centres the part on (dx, dy): a 100-pixel-wide part at dx 400 starts at x 350.
			doc.setPosition(dx -(doc.getWidth() >> 1), dy - (doc.getHeight() >> 1));
			if(ch == '<' && info.length() > 30 || ch != '<'&& info.length() > 15) {
				addInfoShow(doc, 2);
			} else{
				addInfoShow(doc, defaultSecond);
			}
		}
	}
	/**
	 * 
	 * <p>
	 * 添加游戏显示　指定时间 位置自动屏幕中间
	 * 
	 * @param info
	 * @param second
	 */
	public static void addInfoShowCenter(String info, int second) {
		if (info != null && info.length() > 0) {
			Part doc = null;
			if(info.charAt(0) == '<') {
				PartDoc pd = new PartBSDoc();
				pd.setTextDoc(info);
				doc = pd;
			} else {
				PartBSString pstr = new PartBSString(info);
				doc = pstr;
			}
			int dx = (Knight.getWidth() - doc.getWidth()) >> 1;
			int dy = (Knight.getHeight() - doc.getHeight()) >> 1;
			doc.setPosition(dx, dy);
			addInfoShow(doc, second);
		}
	}
	/**
	 * 
	 * <p>
	 * 添加游戏显示　位置自动屏幕中间
	 * 
	 * @param info
	 */
	public static void addInfoShowCenter(String info) {
		if (info != null && info.length() > 0) {
			char ch = info.charAt(0);
			if(ch == '<' && info.length() > 30 || ch != '<'&& info.length() > 15) {
				addInfoShowCenter(info, 2);
			} else{
				addInfoShowCenter(info, defaultSecond);
			}
		}
	}
	/**
	 * Per-message state: timer is the display time in milliseconds, effect drives both the
	 * shake-in (negative) and the fade alpha, and isRunning marks that startTime is set.
	 */
	private static class InfoTimer implements Runnable {
		final Part component;
		long startTime;
		long timer;
		boolean isRunning;
		short effect = -10;
		InfoTimer(int second, Part component) {
			this.timer = second * SECOND;
			this.component = component;
		}
		@Override
		public void run() {
			infoList.add(this);
		}
	}
}
