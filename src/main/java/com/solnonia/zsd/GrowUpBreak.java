/*
 * Shows the grow and breakthrough panel for a player's generals. addLieutenant builds one animated
 * page per lieutenant in a score panel and keeps the same list in growList, so page n maps to
 * index n-1. Turning to a page builds the Gkey for that entry and shows its name. It then either
 * refreshes the text and buttons from the growMap cache through flushGrowUpDate, or asks
 * GameHandler.shrineSoulWindow to open the face for that id. The shared button listener reads
 * growMap for the current key to fill the evolve, skill and devour dialogs, and updateComponent
 * steps the visible general's animation each time a play finishes.
 */
package com.solnonia.zsd;

import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Role;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PageMarkPart;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartEffect;
import com.cyvolia.kvm.engine.part.PartPageView;
import com.cyvolia.kvm.engine.part.PartScorePanel;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成长与突破界面
 */
public class GrowUpBreak extends Part{
	/**
	 * Counts finished plays of the visible animation; updateComponent resets it to 0 after the
	 * seventh.
	 */
	int fps;
	DefaultButton devour = null;//吞噬
	DefaultButton evolve = null;//进化形象
	DefaultButton skillEvole = null;//技能进化
	
	PartScorePanel growGeneralScore = null;//武将的展示板
	PageMarkPart pageMarkPart = null;//武将展示页标志
	PartAni grGeneralAni = null;
	GrowInfo growInfo = null;
	
	//显示当前武将的文本
	PartDoc curBreakText = null;
	PartDoc curGrName = null;
	
	Gkey growGeneralKey;
	
	/**
	 * Set by addLieutenant from whether the list was empty; paintComponent draws the page arrows
	 * only while it is true.
	 */
	boolean isHasGroeGeneral = true;//是否拥有成长武将
	
	/**
	 * Holds the same entries, in the same order, as the pages added by addLieutenant, so the page
	 * listener can read entry page-1 for the page shown.
	 */
	List<ShrineSoulWindow.Lieutenant> growList = new ArrayList<ShrineSoulWindow.Lieutenant>();
	/**
	 * Cache of grow data per general, keyed by type and id; the page listener reuses an entry
	 * instead of sending a request when the key is present.
	 */
	Map<Gkey, GrowUpDate> growMap = new HashMap<Gkey, GrowUpDate>();
	
	private ShrineTiWindow evolveDialog = null;//形象进化提示对话框
	private SkillEvoleDialog skillDialog = null;//技能进化对话框
	private DefaultButton helpButton;//教学按钮
	
	
	/**
	 * Shared by all four buttons. Every branch except help reads growMap.get(growGeneralKey), so
	 * those taps are ignored until the selected key has data in growMap.
	 */
	private TouchListener  btnListener = new TouchAdapter(){
		public void onTouchUp(Component c, MotionEvent e) {
			if(c != helpButton && growMap.get(growGeneralKey) == null){
				return;
			}
			//进化按钮事件处理
			if(c == evolve){
				// Created on first use and reused, but refilled from the current key's data on
				// every tap.
				if(evolveDialog == null){
					evolveDialog = new ShrineTiWindow();
				}	
				evolveDialog.setPartAni(growMap.get(growGeneralKey).needBreakDesc,
						growMap.get(growGeneralKey).breakXXId, "返回", 83, 0);
				evolveDialog.show(true);
			}else if(c == skillEvole){
				//技能进化按钮事件处理
				if(skillDialog == null){
				    skillDialog = new SkillEvoleDialog();
				}
				// Centers an 800x480 layout on the screen, then offsets into it; on a 960x540
				// screen this gives x = 80 + 490 = 570 and y = 30 + 139 = 169.
				skillDialog.setPosition((Knight.getWidth() - 800) / 2 + 490, (Knight.getHeight()-480)/2 + 139);
				skillDialog.setSkillName(growMap.get(growGeneralKey).curSkillName, growMap.get(growGeneralKey).breakSkillName);
				skillDialog.setDocOrText(growMap.get(growGeneralKey).curSkillDesc, growMap.get(growGeneralKey).breakSkillDesc);
				skillDialog.show(true);
			}else if(c == devour){
				//吞噬事件处理
				TiWindow tiWindow = new TiWindow();
				tiWindow.setTitle("温馨提示");
				tiWindow.setDocTextButton2(growMap.get(growGeneralKey).tunshiDesc, "确定", "取消", new TiButtonChick() {
					public boolean chick(TiWindow window, int buttonIndex) {
						if(buttonIndex == 0){
							// The first argument is true only when the key has type 1 and the
							// current role's id; every other general sends false.
							if(growGeneralKey.type == 1 && growGeneralKey.id == Role.getNowRole().roleId){
								GameHandler.shrineSoulWindow.CM_SYNC_GENERAL_GROW_BREAK(true,growGeneralKey.id);
							}else{
								GameHandler.shrineSoulWindow.CM_SYNC_GENERAL_GROW_BREAK(false,growGeneralKey.id);
							}
						}
						return true;
					}
				});
			}
			
			// Kept outside the else-chain; help is the only branch that does not need growMap
			// data, as the guard at the top lets it through.
			if(c == helpButton){
				GameHandler.shrineSoulWindow.CM_SYNC_GENERAL_GROW_HELP_INFO();
			}
		}
	}; 
	
	/**
	 * Fixed 548x350 area; child positions below are relative to it.
	 */
	public GrowUpBreak(){
		setSize(548, 350);
		setPosition(225, 106);
		
		if(growInfo == null){
			growInfo = new GrowInfo();
			growInfo.setPosition(270, 13);
			this.add(growInfo);
		}

		pageMarkPart = new PageMarkPart();
		pageMarkPart.setType((byte) 2);

		growGeneralScore = new PartScorePanel((byte) 2);
		growGeneralScore.setSize(260, 260);
		growGeneralScore.setPosition(5, 23);

		//改变页的时候调用 添加页面切换监听器
		growGeneralScore.addChangePageListener(new PartPageView.ChangePageListener(){
			@Override
			public void ChangePageListener(PartPageView ppv) {
				// Pages are counted from 1, so list entries are read at page - 1.
				int page = ppv.getNowPage();
				
				if(!growList.isEmpty()){
					int growGeneralId = growList.get(page - 1).lieutenantId;
					int type = growList.get(page-1).type;
					
					growGeneralKey = new Gkey(type, growGeneralId);//当前显示的武将关键字
					curGrName.setTextOrDoc(growList.get(page - 1).generalName);
					// Centers the name in a 253-wide column starting at x 270; a name 73 wide
					// lands at (253 - 73) / 2 + 270 = 360.
					curGrName.setPosition((253 - curGrName.getMaxWidth()) / 2 + 270, 15);
					
					// flushGrowUpDate needs an entry for the key, so it runs only on a cache hit;
					// on a miss the server is asked, with true only when the id matches the
					// current role.
					if(growMap.containsKey(growGeneralKey)){
						flushGrowUpDate(growGeneralKey);
					}else{
						 if(growGeneralId == Role.getNowRole().roleId){
							GameHandler.shrineSoulWindow.CM_SYNC_OPEN_GROW_BREAK_FACE(true, growGeneralId);
						}else{
							GameHandler.shrineSoulWindow.CM_SYNC_OPEN_GROW_BREAK_FACE(false, growGeneralId);
						}
					}
				}
				
				// Child 0 of each page is the PartAni added in addLieutenant, so this points
				// updateComponent at the general now shown.
				if(page >= 1){
					Part p = (Part)ppv.getNowPageComponent();
		            grGeneralAni = (PartAni)p.getComponent(0);
				}
			}
		});
		


		this.add(growGeneralScore);

		devour = new DefaultButton();
		devour.setFontSize(18);
		devour.setText("吞噬", 0, 0xffffff, 0);
		devour.setPngc(4523, 5104);
		devour.setPosition(270, 288);
		devour.addTouchListener(btnListener);
		this.add(devour);
		

		evolve = new DefaultButton();
		evolve.setFontSize(18);
		evolve.setText("进化形象", 0, 0xffffff, 0);
		evolve.setPngc(4523, 5104);
		evolve.setPosition(112, 288);
		// Hidden until flushGrowUpDate finds an evolvable form for the selected general.
		evolve.setVisible(false);
		evolve.addTouchListener(btnListener);
		this.add(evolve);
	
		skillEvole = new DefaultButton();
		skillEvole.setFontSize(18);
		skillEvole.setText("武将技能进阶", 0, 0xffffff, 0);
		skillEvole.setPngc(5123, 4949);
		skillEvole.setPosition(392, 288);
		// Hidden until flushGrowUpDate finds a next skill name.
		skillEvole.setVisible(false);
		skillEvole.addTouchListener(btnListener);
		this.add(skillEvole);
		
		curBreakText = new PartDoc();
		this.add(curBreakText);
		
		curGrName = new PartDoc();
		this.add(curGrName);
		
		if(helpButton == null){
			helpButton = new DefaultButton();
			helpButton.setPosition(25, 286);
			helpButton.setPngc(3006, 3006);
			helpButton.addTouchListener(btnListener);
			this.add(helpButton);
		}
		
	}
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc arrows1 = ResManager3.getPngc(3775);
		Pngc arrows2 = ResManager3.getPngc(2621);
		Pngc bg = ResManager3.getPngc(4252);
		bg.paint(g, showx + 73, showy + 20, frame);
		// The arrows sit above and below the page area, centered on the panel width and shifted
		// left by 109.
		if(isHasGroeGeneral){
			arrows1.paint(g, (width - arrows1.getWidth())/2 + showx - 109, showy - 3, frame);
			arrows2.paint(g, (width - arrows2.getWidth())/2 + showx - 109, showy + 240 - 2, frame);
		}
	}
	
	@Override
	protected void updateComponent(int frame) {
		// Acts only when a play has finished; over seven finished plays the states run 0, 0, 3, 0,
		// 0, 0, 4, then fps returns to 0.
		if(grGeneralAni != null && grGeneralAni.getAnimation().isOver){
			fps++;
			if (fps == 3) {
				this.grGeneralAni.setState(3);
			} else if (fps == 7) {
				this.grGeneralAni.setState(4);
				fps = 0;
			} else {
				this.grGeneralAni.setState(0);
			}
		}
	}
	
	void setgrowList(List<ShrineSoulWindow.Lieutenant> lieutenantList){
		// Replaces the whole list, so entries from an earlier call never shift the page-to-index
		// mapping.
		growList.clear();
		if(!lieutenantList.isEmpty()){
			growList.addAll(lieutenantList);
		}
	}
	
	/**
	 * 增加成长突破武将
	 * @param lieutenantList
	 */
	void addLieutenant(List<ShrineSoulWindow.Lieutenant> lieutenantList){
		// Clearing the pages and removing the marker lets repeated calls rebuild from scratch
		// without duplicate pages or markers.
		growGeneralScore.removeAll();//先清空所有武将,再重新添加
		remove(pageMarkPart);//先移除页面标记
		
		boolean isEmpty = lieutenantList.isEmpty();
		
		growInfo.setVisible(!isEmpty);
		devour.setVisible(!isEmpty);
		curGrName.setVisible(!isEmpty);
		curBreakText.setVisible(!isEmpty);//刚初始化没有数据时,预先隐藏此组件
		System.err.println(" chengzhang  tupo");
		if(isEmpty){
			isHasGroeGeneral = false;
			skillEvole.setVisible(false);
			evolve.setVisible(false);
		}else{
			isHasGroeGeneral = true;
			setgrowList(lieutenantList);
			// One page per lieutenant, in list order, which keeps pages aligned with growList.
			for(int k = 0; k < lieutenantList.size(); k++){
				Part park = new PartEffect();
				park.setSize(260, 230);
				
				ShrineSoulWindow.Lieutenant lie = lieutenantList.get(k);
				PartAni partAni = new PartAni();
				partAni.setPosition(160, 188);
				partAni.setAni(lie.lieutenantAniId);
				// The current role's own general is drawn facing direction 3; others keep the
				// animation's default.
				if(lie.lieutenantId == Role.getNowRole().roleId){
					partAni.getAnimation().setDir(3);
				}
				
				park.add(partAni);
				
				growGeneralScore.add(park);
			}
			
			// Jumps back to page 1 whenever any page exists.
			if(growGeneralScore.getNowPage() > 0){
				growGeneralScore.setNowPage(1);
			}
			growGeneralScore.setIsClip(true);
			pageMarkPart.create(growGeneralScore, 10);
			// Centers the stack of page marks vertically, then lifts it by 22; with marks 20 high
			// and 3 generals, y = (350 - 60) / 2 - 22 = 123.
			pageMarkPart.setPosition(25, (height - pageMarkPart.getHeight() * lieutenantList.size())/2 - 22);
			this.add(pageMarkPart);
		}
	}
	
	/**
	 * Precondition: growMap must hold the key, since the data looked up here is read without a
	 * check.
	 */
	public void flushGrowUpDate(Gkey indexId){
		GrowUpDate gud = growMap.get(indexId);
		flushGrowUpDate(gud);
	}
	
	/**
	 * 更新当前武将的成长,突破信息
	 */	
	private void flushGrowUpDate(GrowUpDate gud){
		growInfo.setSoulPack(gud.needCardTmpId, gud.needCardIconId, gud.needCountDesc);
		
		// GrowInfo receives the four growth lines in the order strength, intellect, agility, HP.
		String[] str = new String[]{gud.growStrengthDesc, gud.growIntellectDesc, gud.growAgilityDesc, gud.growHpDesc};
		growInfo.setPartText(str);
		curBreakText.setTextOrDoc(FontXML.FontXML(gud.curBreakDesc, 0xffe014));
		// Centers the breakthrough text on x 165 at y 35.
		curBreakText.setPosition(165 - curBreakText.getMaxWidth() / 2, 35);
		
		if(gud.hasSwitchXXId){
			evolve.setVisible(true);
		}else{
			evolve.setVisible(false);
		}
		
		//吞噬按钮与技能进阶按钮交换位置
		if(gud.breakSkillName.equals("") || gud.breakSkillName == null){
			skillEvole.setVisible(false);
			devour.setPosition(345, 288);
		}else{
			skillEvole.setVisible(true);
			devour.setPosition(270, 288);
		}
	}
	class GKey{
		int type;
		int id;
		public int hashCode() {
			return (445 + type) * 89 + (id ^ (id >>> 32));
		}

		// 类型与id都相同时两个 GKey 相等
		public boolean equals(Object obj) {
			if (obj == null || getClass() != obj.getClass())
				return false;
			GKey other = (GKey) obj;
			return type == other.type && id == other.id;
		}
	}
	
}
