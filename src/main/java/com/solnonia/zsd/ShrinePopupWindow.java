/*
 * Shows a popup of SoulPack cards, filtered by a quality button and laid out fifteen per page. In
 * mode 0, touching a card sends it at once through shrineSoulWindow's select request and hides the
 * popup. In mode 1, set through setSoulCard, the user picks cards of one quality until a
 * per-quality quota from popupSelectMap is met, then confirms. Callers fill the source list with
 * getSoulList, then call btnSelect to filter and rebuild the panel. Hiding the popup resets the
 * mode, the filter and the selection.
 */
package com.solnonia.zsd;

import com.solnonia.InfoDialog;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PageMarkPart;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartEffect;
import com.cyvolia.kvm.engine.part.PartScorePanel;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShrinePopupWindow extends Window {

	/**
	 * Static, so buttons created by every instance join this one group, and btnSelect scans all of
	 * them.
	 */
	final static ButtonGroup button_GROUP = new ButtonGroup();// 按钮组
	boolean isDrawString;
	boolean isMoreSelect;
	/**
	 * 0 selects single-pick mode and 1 selects multi-pick mode; hiding resets it to 0.
	 */
	private byte soulCard;//产生源类型
	private List<SoulPack> templist = new ArrayList<SoulPack>();
	PartScorePanel scorePanelPop = null;
	PartScroller scoroller1 = null;
	/**
	 * -1 means no quality filter in btnSelect.
	 */
	private byte btnType=-1;
	/**
	 * Maps a quality to the quota of extra cards required, looked up by the touched card's
	 * quality.
	 */
	HashMap<Integer, Integer> popupSelectMap = new HashMap<Integer, Integer>(); 
	/**
	 * Reference card whose quality every later pick must match.
	 */
	private SoulPack firstSoul=null;
	boolean isHintCount=false;
	int allCount=0;
	/**
	 * Sums getCount of the selected cards, so it can differ from the number of cards touched.
	 */
	private int selectCount=0;
	private DefaultButton sure;
	PageMarkPart pageMarkPart;
	
	public ShrinePopupWindow(ArrayList<SoulButton> list) {
		super();
		setSize(750, 350);
		setPosition((Knight.getWidth() - width) / 2, ((Knight.getHeight() - 480) / 2) + 106);
		// ---------------------------------------------左侧品质列表------------------------------------
			scoroller1 = new PartScroller();
			scoroller1.setSize(132, 305);
			scoroller1.setPosition(33, 34);
			scoroller1.setScrollType(1);
			scoroller1.setRowCol(Integer.MAX_VALUE, 1, 102, 14);// 小
			add(scoroller1);
		// --------------------------------其他------------------------------------------------------
		pageMarkPart = new PageMarkPart();
		pageMarkPart.setType((byte) 2);
		add(pageMarkPart);
		scorePanelPop = new PartScorePanel((byte) 2);
		scorePanelPop.setSize(450, 249);
		scorePanelPop.setPosition(210, 35);
		add(scorePanelPop);
		addButtonList(list);
		// -------------------------------------------中间确定按钮-----------------------------------------------------
		if(sure==null){
			sure = new DefaultButton();
			sure.setPngc(2593, 3268);
			sure.setPosition(396, 292);
			sure.setText("确定");
			// Stays hidden until mode 1 is set or a non-empty list is shown in mode 1.
			sure.setVisible(false);
			sure.addTouchListener(this);
			add(sure);
		}
		
	}

	@Override
	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		super.paintChildren(g, showx, showy, frame);
		// Children are updated after they are painted, once per frame.
		updateChildren(frame);
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		// ---------------------------框--------------------------------------
		Pngc pngc = ResManager3.getPngc(2888);
		if (pngc != null)
		pngc.fill3x3(g, showx, showy, width, height, 20, 20);
		// ----------------------------x--------------------------------------
		Pngc close = ResManager3.getPngc(3467);
		close.paint(g, width+showx-close.getWidth()-8, showy+8, frame);
		g.setColor(0xffe014);
		// addSoulPack sets this flag when the filtered list is empty; the message text depends on
		// the mode.
		if (isDrawString) {
			g.setFont(Font.getSizeFont(20));
			if (soulCard == 0) {
				g.drawString("亲，你还没有该品质的可净化魂卡哦，去战神殿祈福获得吧^ O ^",
						showx + 170, showy + 156, 0);
			} else {
				g.drawString("亲，所选主卡不能用该品质的魂卡净化,请选择其它品质魂卡^_^",
						showx + 170, showy + 156, 0);
			}
		}
		g.setFont(Font.getDefaultFont());
		if (soulCard == 0) {
			g.drawString("可用战魂", showx + 392, showy + 6, 0);
		}
		// Set on the first card touched in mode 1 and cleared when the selection drops back to
		// zero.
		if(isHintCount){
			g.drawString("所需数量："+allCount, showx+240, showy+5, 0);
			g.drawString("当前数量："+selectCount, showx+440, showy+5, 0);
		}
	}

	@Override
	public void show(boolean show) {
		super.show(show);
		if (!show) {
			btnType=-1;
			soulCard=0;
			sure.setVisible(false);
			firstSoul=null;
			selectCount=0;
			isHintCount=false;
			sure.setPngc(2593, 3268);
		}
	}

	@Override
	public void close() {
		
	}

	@Override
	public void init() {
		
	}

	public void addSoulPack(List<SoulPack> list) {
		// Each rebuild clears the panel and removes the page marker, which is re-added only for a
		// non-empty list.
		scorePanelPop.removeAll();
		isDrawString = false;
		if(soulCard==1)sure.setVisible(true);
		remove(pageMarkPart);
		if (list.isEmpty()) {
			isDrawString = true;
			sure.setVisible(false);
		} else {
			// Rounds up, for example 31 cards give (31 - 1) / 15 + 1 = 3 pages.
			int page = (list.size() - 1) / 15 + 1;
			int k = 0;
			// The inner loop builds every page by itself and increments k once per page, so this
			// outer loop runs a single pass.
			while (k < page) {
				int j = 0;
				while (j < list.size()) {
					Part park = new PartEffect();
					park.setSize(450, 249);
					for (int i = 0; i < 15; i++, j++) {
						if (j >= list.size())
							break;
						SoulPack s = list.get(j);
						// Fills a 5-column grid; for example, i = 7 lands in column 2, row 1.
						s.setPosition(i % 5 * (s.getWidth() + 10), i / 5* (s.getHeight() + 3));
						park.add(s);
					}
					scorePanelPop.add(park);
					k++;
				}
			}
			if (scorePanelPop.getNowPage() > 0 )
				scorePanelPop.setNowPage(1);
			scorePanelPop.setIsClip(true);
			pageMarkPart.create(scorePanelPop);
			// Centers the marker vertically, sized by its height times the page count.
			pageMarkPart.setPosition(700, (height - (pageMarkPart.getHeight()	* page)) / 2);
			add(pageMarkPart);
		}
	}

	/*
	 * 初始化按钮
	 */
	private void addButtonList(ArrayList<SoulButton> list) {
		
		// A null list leaves the scroller untouched; otherwise the first new button starts
		// selected.
		if (list!=null){
			scoroller1.removeAll();
			if (!list.isEmpty()) {
				for (int i = 0; i < list.size(); i++) {
					String name = list.get(i).name;
					byte colorType =list.get(i).getColorType();
					SoulButton soulBtn = new SoulButton(name, colorType);
					soulBtn.setButtonGroup(button_GROUP);
					scoroller1.add(soulBtn);
					if (i == 0) {
						soulBtn.setSelect(true);
					}
				}
			}
			scoroller1.setRowCol(Integer.MAX_VALUE, 1, 102, 14);
		}
		
	}
	/*
	 * 产生源（需要传公共的）
	 */
	public void setSoulCard(byte card,HashMap<Integer, Integer> map) {
		soulCard=card;
		if(soulCard==1)sure.setVisible(true);
		if(!popupSelectMap.isEmpty()){
			popupSelectMap.clear();
		}
		// Copies the given entries into the map, replacing any earlier quotas.
		popupSelectMap.putAll(map);
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (c instanceof SoulPack) {
			SoulPack s = (SoulPack) c;
			// When nothing is selected, the touched card becomes the reference, so deselecting
			// every card lets a new quality be chosen.
			if(firstSoul==null || selectCount==0)
				firstSoul=s;
			if(soulCard==1){//魂卡净化
				isHintCount=true;
				if(s.getQuality()==firstSoul.getQuality()){
					allCount=popupSelectMap.get(s.getQuality());
					if(s.tSelect){
						s.tSelect=false;
						selectCount-=s.getCount();
						if(selectCount==0){
							isHintCount=false;
						}
					}else{
						// The quota is checked before adding, so a card with a count above 1 can
						// carry selectCount past it, for example 2 + 2 = 4 against a quota of 3.
						if(selectCount>=popupSelectMap.get(s.getQuality())){
							InfoDialog.addInfoShowCenter("当前所选品质的副卡数量已满！");
							return;
						}
						s.tSelect=true;
						selectCount+=s.getCount();
					}
				}else{
					// A card of a different quality is refused, but the confirm image below is
					// still refreshed.
					InfoDialog.addInfoShowCenter("请选择相同品质的副卡！");
				}
				if(selectCount>=popupSelectMap.get(s.getQuality())){
					sure.setPngc(3268, 3268);
				}else{
					sure.setPngc(2593, 3268);
				}
			}else{
				// In mode 0 the single card is sent with a null list and the current filter.
				GameHandler.shrineSoulWindow.CM_SHRINE_COMPOSE_SELECT(s, null, btnType);
				this.show(false);
			}
		}else if(c instanceof SoulButton){
			SoulButton s = (SoulButton) c;
			btnType=s.getColorType();
			btnSelect(s.getColorType());
		}else if(c==sure){
			if(firstSoul!=null&&!templist.isEmpty()){
				if(selectCount>=popupSelectMap.get(firstSoul.getQuality())){
					for (int i = 0; i < templist.size(); i++) {
						if(!templist.get(i).tSelect){
							// Removes unselected cards from templist itself, and i-- keeps the
							// index on the shifted element, so templist then holds only the picks.
							templist.remove(i);
							i--;
						}
					}
					GameHandler.shrineSoulWindow.CM_SHRINE_COMPOSE_SELECT(firstSoul, templist, btnType);
					this.show(false);
				}else{
					if (selectCount==0) {
						InfoDialog.addInfoShowCenter("请选择魂卡！");
					}else {
						InfoDialog.addInfoShowCenter("所选品质的副卡数量不足！");
					}
				}
			}else{
				InfoDialog.addInfoShowCenter("请选择魂卡！");
			}
		}else if (Tools.inWindowCloseRect(e, this, 38)) {//右上角x
			// The close box also clears isCover on the soul window.
			this.show(false);
			GameHandler.shrineSoulWindow.isCover=false;
		}
	}

	public void getSoulList(List<SoulPack> list) {
		if(!templist.isEmpty()){
			templist.clear();
		}
		// Copies the elements into this popup's own list, so the caller's list object is not kept.
		templist.addAll(list);
	}

	public void btnSelect(byte type) {
		btnType=type;
		for (int i = 0; i < button_GROUP.size(); i++) {
			SoulButton s = (SoulButton) button_GROUP.get(i);
			// Marks each group button whose colour type matches as selected.
			if (btnType == s.getColorType()) {
				s.setSelect(true);
			}
		}
		List<SoulPack> temp = new ArrayList<SoulPack>();
		if (!temp.isEmpty()) {
			temp.clear();
		}
		if (!templist.isEmpty()) {
			// -1 shows the whole source list; otherwise only cards whose quality equals type are
			// shown, and an empty source list yields the empty message.
			if (type == -1) {
				addSoulPack(templist);
				return;
			}
			for (int i = 0; i < templist.size(); i++) {
				if (templist.get(i).getQuality() == type) {
					temp.add(templist.get(i));
				}
			}
		}
		addSoulPack(temp);
		temp.clear();
	}

	public byte getBtnType() {
		return btnType;
	}

}
