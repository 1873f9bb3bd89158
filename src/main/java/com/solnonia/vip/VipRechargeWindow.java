/*
 * Shows the VIP recharge window: a pager of VIPInfo pages, a progress bar toward the next level, a
 * recharge button and paging buttons. init builds the children once and then requests the recharge
 * data. SM_SYNC_OPEN_RECHARGE_FACE parses the reply into vipTitle and one page per level. Each
 * page change runs flushVIPInfo, which sets the bar and the text about how much more to recharge,
 * and checkVIPGift, which updates the paging buttons' gift hints. Gift claims are sent from
 * onTouchUp, and the results come back through SM_SYNC_RECEIVE_RECHARGE_PRESENT.
 */
package com.solnonia.vip;

import com.solnonia.ChannelConfig;
import com.solnonia.ChannelLogic;
import com.solnonia.InfoDialog;
import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicMoneyMessageHandler;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.ExpBar;
import com.solnonia.tool.GuideButton;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPageView;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;
import com.cyvolia.util.PartnerChannel;

public class VipRechargeWindow extends Window implements PartPageView.ChangePageListener{

	/**
	 * Filled by SM_SYNC_OPEN_RECHARGE_FACE and read by the painting and progress code.
	 */
	private VIPTitle vipTitle = new VIPTitle();

	/**
	 * Holds one VIPInfo per level. Page indexes start at 1 and are used as level numbers, so
	 * getPageComponent(n) is treated as the page for level n.
	 */
	private PartPageView scorePanel = new PartPageView();
	private Button button_close = new Button();
	private DefaultButton button_activity = new DefaultButton("充值活动");
	private GuideButton button_nextPage = new GuideButton("下一页",true);
	private GuideButton button_backPage = new GuideButton("上一页",true);
	
	private PartDoc doc_info = new PartDoc();

	private ExpBar exp_vipExpLevel = new ExpBar();
	private PartButton button_recharge = new PartButton();

	final static int color=0xFFE014;
	private volatile boolean  isInit;


	@Override
	public void init() {
		// Children are built only on the first call. Later calls only recenter, toggle the map UI
		// and resend the open request.
		if(!isInit){
			Pngc bg = ResManager3.getPngc(3045);
			if(bg!=null){
				setSize(bg.getWidth(), bg.getHeight());
			}else{
				setSize(800, 480);
			}
			button_close.setSize(40, 40);
			button_close.setPosition(width - 40, 0);
			add(button_close);
			
			button_recharge.setButton(2166, 5063, PartButton.SHOW_TYPE_SIMPLE_GRAPH_SELECTED);
			button_recharge.setPosition(620, 20);
			add(button_recharge);

			PartPngc expbarBG = new PartPngc();
			expbarBG.setPngc(3723);
			expbarBG.setPosition(248, 25);
			add(expbarBG);

			Pngc expbar = ResManager3.getPngc(2324);
			exp_vipExpLevel.setPngc(2324);
			exp_vipExpLevel.setPercentage(10L,100L);
			exp_vipExpLevel.setPosition(248, 25);
			exp_vipExpLevel.setSize(expbar.getWidth(), expbar.getHeight());
			add(exp_vipExpLevel);
			
			// Registering the listener makes every page change refresh the progress text and the
			// gift hints.
			scorePanel.addChangePageListener(this);
			scorePanel.setSize(660, 245);
			scorePanel.setPosition(68, 110);
			add(scorePanel);

			
			button_activity.setPngc(4523, 5104);
			button_activity.setText("充值活动", 0, 0xCAAC6C, 0, 0xE60011);
			button_activity.setPosition(410, 380);
			add(button_activity);
			
			button_backPage.setPngc(4523, 5104);
			button_backPage.setText("上一页", 0, 0xCAAC6C, 0, 0xE60011);
			button_backPage.setPosition(530, 380);
			add(button_backPage);
			
			button_nextPage.setPngc(4523, 5104);
			button_nextPage.setText("下一页", 0, 0xCAAC6C, 0, 0xE60011);
			button_nextPage.setPosition(650, 380);
			add(button_nextPage);


			doc_info.setPosition(210, 48);
			add(doc_info);
			
			isInit=true;
		}
		
		// hide the map UI when this window covers the whole screen
		if(Knight.getWidth()<=getWidth() && Knight.getHeight()<=getHeight()){
			GameHandler.gameMapUi.setVisible(false);
		}
		
		
		setPositionCenter();
		// The reply is handled by SM_SYNC_OPEN_RECHARGE_FACE, which rebuilds the pages.
		LogicMoneyMessageHandler.mInsrance.CM_SYNC_OPEN_RECHARGE_FACE();
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		
		Pngc bg = ResManager3.getPngc(3045);
		if(bg != null) bg.paint(g, showx, showy, 0);

		Tools.drawWindowTitle(g, "VIP充值", showx+10, showy+3, 0);
		
		g.setColor(0x060503);
		g.fillRoundRect(showx+67, showy+143, 300, 215, 10, 10);
		g.fillRoundRect(showx+420, showy+143, 300, 215, 10, 10);
		
		g.setColor(0xFFAA2F);
		g.drawRoundRect(showx+67, showy+143, 300, 215, 10, 10);
		g.drawRoundRect(showx+420, showy+143, 300, 215, 10, 10);
		
		if (ChannelConfig.channelID != PartnerChannel.CHANNEL_ID_91) {
			g.drawString("小贴士：￥1元=10金币", showx+70, showy+380, 0);
		}else{
			g.drawString("小贴士：1个91豆=10金币", showx+70, showy+380, 0);
		}	
		
		paintVIPLevel(vipTitle.vipLevel, 8, g, showx + 245, showy + 27);
		// The next level is drawn only while the player is below the level count.
		if(vipTitle.vipLevel < vipTitle.vipLevelCount) { // 如果当前玩家等级 小于 最大能充值的VIP等级
			int nextLevel = vipTitle.vipLevel + 1;
			if(nextLevel > vipTitle.vipLevelCount) { // 如果 玩家下一级的级别大 最大 等级
				nextLevel = vipTitle.vipLevelCount;
			}
			paintVIPLevel(nextLevel,4, g, showx + 558, showy + 27);
		}

		g.setColor(-1);
		g.drawString("您当前的级别为：", showx+10, showy+48, 0);
		paintVIPLevel(vipTitle.vipLevel, 4, g, showx+150, showy+53);
	}

	/**
	 * With type 8 the number is drawn first and the image is placed from where the number ended.
	 * Otherwise the image is drawn first and the number follows at its right edge.
	 */
	private void paintVIPLevel(int level,int type,Graphics g,int vipx, int vipy) {
		Pngc vip = ResManager3.getPngc(4496);
		Pngc lv = ResManager3.getPngc(5325);
		if(type==8){
			int xpos=lv.drawNumber(g, vipx, vipy, level, type, 0, 0)-vipx;
			vip.paintClip(g, vipx + xpos - vip.getWidth(), vipy, 0, 0);
		}else{
			vip.paintClip(g, vipx, vipy, 0, 0);
			lv.drawNumber(g, vipx + vip.getWidth(), vipy, level, type, 0, 0);
		}
	}

	/*
	 * 设置用户充值到什么级别 进度条
	 * 从新刷取VIP 信息 
	 */

	private void flushVIPInfo() {
		// Sets the bar from getNowMoney and getMaxMoney for the current level. It then writes how
		// much more is needed for the viewed page's level, clamped between the next level and the
		// level count. For example, at level 2 with count 5, viewing page 1 gives level 3 and
		// viewing page 4 gives level 4. At the top level it shows the total recharged instead.
		long nextMoney = getNowMoney(vipTitle.vipLevel);
		long maxMoney = getMaxMoney(vipTitle.vipLevel);
		exp_vipExpLevel.setPercentage(nextMoney, maxMoney);
		if(vipTitle.vipLevel >= 0) {
			if(vipTitle.vipLevel < vipTitle.vipLevelCount) {
				int selectLevel = GameHandler.vipRechargeWindow.scorePanel.getNowPage();
				int limit = vipTitle.vipLevel + 1;
				if(selectLevel < limit) {
					selectLevel = limit;
				}
				if(selectLevel > vipTitle.vipLevelCount) {
					selectLevel = vipTitle.vipLevelCount;
				}
				String xml = FontXML.FontXML("再充值", -1) + 
				FontXML.FontXML(String.valueOf(toSelectMoney(selectLevel)),0xFFAA2F) + 
				FontXML.FontXML("金币，您就可以成为", -1) + 
				FontXML.FontXML("VIP" + selectLevel,0xFFAA2F); 
				doc_info.setTextDoc(xml);
			} else {
				String xml = FontXML.FontXML("您已充值", -1) + 
				FontXML.FontXML(String.valueOf(vipTitle.maxRechargeMoney),0xFFAA2F) + 
				FontXML.FontXML("金币，敬请期待新的VIP特权", -1);
				doc_info.setTextDoc(xml);
			}
		}
		// Centers the text horizontally over the progress bar.
		doc_info.setPosition(exp_vipExpLevel.getX() + (exp_vipExpLevel.getWidth() - doc_info.getWidth()) / 2, 48);
	}

	/**
	 * 
	 * @param toLevel 要充值到第几级
	 */
	private long toSelectMoney(int toLevel) {
		// Money still needed for toLevel is that page's minExp minus the total recharged; for
		// example, minExp 500 with 200 recharged gives 300. A level below 1 returns the total
		// recharged, and a level above the count is clamped to the last page. The result is
		// negative when the total already exceeds that level's minExp.
		long maxRechargeMoney = 0L;
		if (toLevel<1) {
			maxRechargeMoney=vipTitle.maxRechargeMoney;
		}else{
			if (toLevel>vipTitle.vipLevelCount) {
				toLevel=vipTitle.vipLevelCount;
			}
			 VIP vip = ((VIPInfo)scorePanel.getPageComponent(toLevel)).vip;
			 maxRechargeMoney=vip.minExp-vipTitle.maxRechargeMoney;
		}
		return maxRechargeMoney ;
	}
	/**
	 * 
	 * @param nextLevel 刷新在XX级时，可以充值成长到上一个VIP级别的进度图的分子
	 */
	private long getNowMoney(int nextLevel) {
		// Numerator of the bar. A middle level gives the total recharged minus that level's
		// minExp. Level 0 gives the total recharged, measured against page 1. At or above the
		// count it equals the last page's minExp, which fills the bar against getMaxMoney. With no
		// pages, both numerator and denominator are 0.
		long maxRechargeMoney = 0L;
		if(scorePanel.getPage()==0){
			maxRechargeMoney=0;
		}else if (nextLevel<1) {
			maxRechargeMoney=vipTitle.maxRechargeMoney;
		}else if(nextLevel>=vipTitle.vipLevelCount){
			VIP vip = ((VIPInfo)scorePanel.getPageComponent(vipTitle.vipLevelCount)).vip;
			maxRechargeMoney=vip.minExp;
		}else{
			 VIP vip = ((VIPInfo)scorePanel.getPageComponent(nextLevel)).vip;
			 maxRechargeMoney=vipTitle.maxRechargeMoney-vip.minExp;
		}
		return maxRechargeMoney ;
	}
	/**
	 * 
	 * @param nextLevel 刷新在XX级时，可以充值成长到上一个VIP级别的进度图的分母
	 */
	private long getMaxMoney(int nextLevel) {
		// Denominator of the bar. For a middle level it is the level's span: minExp 1000 and
		// maxExp 3000 give 2000, so 1500 recharged shows 500/2000.
		long maxRechargeMoney = 0L;
		if(scorePanel.getPage()==0){
			maxRechargeMoney=0;
		}else if (nextLevel<1) {
			VIP vip1 = ((VIPInfo)scorePanel.getPageComponent(1)).vip;
			maxRechargeMoney=vip1.minExp;
		}else if(nextLevel>=vipTitle.vipLevelCount){
			VIP vip2= ((VIPInfo)scorePanel.getPageComponent(vipTitle.vipLevelCount)).vip;
			maxRechargeMoney=vip2.minExp;
		}else{
			VIP vip3= ((VIPInfo)scorePanel.getPageComponent(nextLevel)).vip;
			maxRechargeMoney=vip3.maxExp-vip3.minExp;
		}
		return maxRechargeMoney ;
	}
	
	public void SM_SYNC_RECEIVE_RECHARGE_PRESENT(MessageInputStream mis) {
		// On success the item state is read next from the same stream, so the order of these reads
		// follows the message layout.
		boolean result = mis.readBoolean();
		if (result) {
			LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);
			// select_VIPInfo is the page whose claim button was last pressed in onTouchUp. Marking
			// it claimed and then rerunning checkVIPGift moves the guide hints to any other
			// unclaimed gift.
			if (select_VIPInfo!=null) {
				select_VIPInfo.setVipGiveGift((byte)1);
				select_VIPInfo.button_vipGiveGift.setShowEffect(false);
				checkVIPGift();
			}

		}else{
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}

	private VIPInfo select_VIPInfo;

	public final SelectRechargeWindow window_SelectRechargeWindow=new SelectRechargeWindow();

	public void SM_SYNC_OPEN_RECHARGE_FACE(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if (result) {
			// Reads must follow the message order: level, total recharged, level count, then for
			// each level its number, minExp, maxExp, description and an optional gift block.
			vipTitle.vipLevel = mis.readByte();
			vipTitle.maxRechargeMoney = mis.readLong();
			
			// Old pages are dropped before rebuilding so that repeated opens don't stack pages.
			scorePanel.removeAll();
			vipTitle.vipLevelCount = mis.readByte();
			for (int i = 0; i < vipTitle.vipLevelCount; i++) {
				VIP vip=new VIP();
				vip.level=mis.readByte();
				vip.minExp=mis.readLong();
				vip.maxExp=mis.readLong();
				vip.vipInfo=mis.readUTF();
				
				boolean isHasGift = mis.readBoolean();
				if (isHasGift) {
					vip.gift=new VIPGift();
					vip.gift.templetID=mis.readInt();
					vip.gift.name=mis.readUTF();
					vip.gift.giftInfo=mis.readUTF();
					vip.gift.status=mis.readByte();
				}
				
				VIPInfo vipInfo = new VIPInfo(vip);
				vipInfo.setSize(scorePanel.getWidth()-30, scorePanel.getHeight()-10);
				scorePanel.add(vipInfo);
			}
			// Opens at the player's current level, clamped into 1 to the page count, so level 0
			// opens page 1.
			int nowPage = vipTitle.vipLevel;
			if(nowPage < 1) {
				nowPage = 1;
			}
			else if(nowPage > scorePanel.getPage()){
				nowPage = scorePanel.getPage();
			}
			scorePanel.setNowPage(nowPage);
		}else{
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}
	
	
	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (button_close == c) {
			show(false);
		} else if(button_nextPage == c){
			int next = scorePanel.getNowPage() + 1;
			if(next <= scorePanel.getPage()) {
				scorePanel.setNowPage(next);
			}
		}else if(button_backPage == c){
			int next = scorePanel.getNowPage() - 1;
			if(next >= 1) {
				scorePanel.setNowPage(next);
			}
		}else if(button_activity == c){
			GameHandler.announcementWindow.CM_PUSH_UPDATA_ANNOUNCEMNET();
		}else if(button_recharge == c){//充值信息
			//如果定价格
			if (ChannelConfig.customPayMoney) {
				// Amount for the viewed page. A negative result, which occurs when the total
				// recharged exceeds that level's minExp, falls back to 1000.
				int vipMoney = (int)toSelectMoney(GameHandler.vipRechargeWindow.scorePanel.getNowPage());
				window_SelectRechargeWindow.show(vipMoney<0?1000:vipMoney);
			}else{
				ChannelLogic.INSTANCE.notifyPayment("noselectMoney");
			}
		}else{
			// Any other component is checked against the claim button of its page. Status 0 sends
			// a claim request, and status 1 shows an already-claimed notice.
			Component parent = c.getParent();
			if (parent instanceof VIPInfo) {
				VIPInfo info=(VIPInfo)parent;
				if (info.button_vipGiveGift == c) {
					select_VIPInfo=info;
					VIP vip = info.vip;
					if (vip.gift!=null) {
						if (vip.gift.status==0) {
							LogicMoneyMessageHandler.mInsrance.CM_SYNC_RECEIVE_RECHARGE_PRESENT(vip.gift.templetID);
						}else if (vip.gift.status==1) {
							InfoDialog.addInfoShowCenter("已经领取该礼包！");
						}
					}
				}
				
			}
		}
	}
	@Override
	public void close() {
		// Pages are dropped here and rebuilt by the next open reply, and the map UI hidden in init
		// is shown again.
		scorePanel.removeAll();
		ResManager3.releasePngc(3045);//bg
		ResManager3.releasePngc(5396);//bg_title
		ResManager3.releasePngc(4661);//bt_button.png
		ResManager3.releasePngc(3467);//gb_content.png
        GameHandler.gameMapUi.setVisible(true);
	}
	
	
	/*
	 * 显示礼包事件
	 */
	private void checkVIPGift() {
		{
			// Focus marks whether the back and next buttons can move. When the current page has no
			// claimable gift, the nearest earlier page with status 0 puts a guide on the back
			// button. Only if none is found are later pages searched, for the next button.
			PartPageView c=scorePanel;
			int maxPage = c.getPage();
			if (maxPage>0) {
				int nowPage =c.getNowPage();
				
				button_backPage.setFocus(nowPage!=1);
				button_nextPage.setFocus(nowPage!=c.getPage());
				
				VIPInfo nowInfo = (VIPInfo) c.getNowPageComponent();
				button_backPage.setShowEffect(false);
				button_nextPage.setShowEffect(false);
				if(nowInfo.vip.gift == null || nowInfo.vip.gift.status!= 0){
					VIPInfo vipInfo;
					boolean isHasBack=false;
					for (int i = nowPage-1; i >0 ; i--) {
						vipInfo=(VIPInfo)c.getPageComponent(i);
						if (vipInfo.vip.gift != null && vipInfo.vip.gift.status==0) {
							button_backPage.setGuide(5,"有VIP"+vipInfo.vip.level+"礼包领取");
							isHasBack=true;
							break;
						}
					}
					if(!isHasBack){
						for (int i =nowPage+1; i <=maxPage; i++) {
							vipInfo=(VIPInfo)c.getPageComponent(i);
							if (vipInfo.vip.gift != null && vipInfo.vip.gift.status==0) {
								button_nextPage.setGuide(5,"有VIP"+vipInfo.vip.level+"礼包领取");
								isHasBack=true;
								break;
							}
						}	
					}
				}
				
				
			}
		}
	}
	/*
	 * 调用更新礼包
	 * @see com.cyvolia.kvm.engine.part.PartPageView.ChangePageListener#ChangePageListener(com.cyvolia.kvm.engine.part.PartPageView)
	 */
	@Override
	public void ChangePageListener(PartPageView c) {
		flushVIPInfo();
		checkVIPGift();
	}
	
}
