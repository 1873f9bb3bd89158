/*
 * Runs the tavern drinking screen. Four drink buttons send requests, and resetSlot reads the
 * reply, stores the blue, purple and gold results in three WineSlot reels and starts them. While
 * reels spin, the isStop field is false and only the gift button reacts. paintComponent polls the
 * reels each frame and, once all have stopped, shows the gains and refreshes the soul counts. A
 * second flow tracks a daily soul gift through receiveTimeStatus and the time_getGiftWine
 * countdown, which the SM_ handlers and timeUp update.
 */
package com.solnonia.tavern;

import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.model.GTime;
import com.solnonia.model.GTimeListener;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicMoneyMessageHandler;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.GuideButton;
import com.solnonia.tool.ShowPngcNameButton;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

/**
 * 狂欢酒馆-酒界面
 *
 */
public class WineWindow extends Window implements GTimeListener{
	//酒槽
	private static final int blue = 0;
	/**
	 * Indexes into wineSlots; each matches the position of its image in soulResID.
	 */
	private static final int purple = blue+1;
	private static final int gold = purple+1;
	
	//酒种类按钮
	private static final int button_normalWine = 0;
	private static final int button_advancedWine = button_normalWine+1;
	private static final int button_autoWine = button_advancedWine+1;
	private static final int button_superWine = button_autoWine+1;
	
	//酒窗体属性
	private final PartButton button_close = new PartButton(); //关闭按钮
	/**
	 * Layout and children are added only on the first init(), so reopening the window does not add
	 * them twice.
	 */
	private boolean isFirst=true; //是否是首次加载
	private WineSlot[] wineSlots=new WineSlot[3]; //酒槽
	private ShowPngcNameButton[] buttons_wine=new ShowPngcNameButton[4]; //酒种类按钮
	private GuideButton button_getGiftSoulMoney=new GuideButton("领取酒魂", true); 
	private PartText blueSoul=new PartText(String.valueOf(0));
	private PartText purpleSoul=new PartText(String.valueOf(0));
	private PartText goldSoul=new PartText(String.valueOf(0));
	private boolean advancedWine;
	private boolean autoWine; 
	private boolean superWine;
	/**
	 * Gift cooldown; its remaining time is drawn in paintComponent and setInfo, and this window is
	 * passed as listener whenever change() restarts it.
	 */
	public final GTime time_getGiftWine=new GTime(false, true);
	private byte receiveTimeStatus; //0今天已领完  1可领取 -1不可领取
	
	public WineWindow(){
		for (int i = 0; i < wineSlots.length; i++) {
			// Every reel shares the same static wineSlotIndex array, and soulResID picks each
			// reel's image.
			wineSlots[i]=new WineSlot(soulResID[i], wineSlotIndex);
		}
	}
	
	@Override
	public void init() {
		if(isFirst){
			final Pngc bg=ResManager.getInstance().getPngc(4791, true);
			setSize(bg.getWidth(), bg.getHeight());
			button_close.setSize(80, 80);
			button_close.setPosition(getWidth()-button_close.getWidth(), 0);
			add(button_close);
			add(blueSoul);
			add(purpleSoul);
			add(goldSoul);
			blueSoul.setPosition(270, 42);
			blueSoul.fontColor=LogicQueryInfoHandler.COLOR_TYPE.get(1);
			purpleSoul.setPosition(395, 42);
			purpleSoul.fontColor=LogicQueryInfoHandler.COLOR_TYPE.get(2);
			goldSoul.setPosition(520, 42);
			goldSoul.fontColor=LogicQueryInfoHandler.COLOR_TYPE.get(3);
			button_getGiftSoulMoney.setSize(85, button_getGiftSoulMoney.getHeight());
			button_getGiftSoulMoney.setPosition(628, 417);
			add(button_getGiftSoulMoney);
			for (int i = 0; i < buttons_wine.length; i++) {
				buttons_wine[i]=new ShowPngcNameButton();
				add(buttons_wine[i]);
			}
			for (int i = 0; i < wineSlots.length; i++) {
				final WineSlot wineSlot=wineSlots[i];
				wineSlot.setPosition(((140*i)+210), 118);
				// Seed, minimum time and start count of 1 make each reel begin slowing after the
				// first interval. End count i+1 means reel 0 needs filterEnd to pass 1 and reel 2
				// to pass 3, so the reels tend to stop left to right.
				wineSlot.setNextTime(1, 1, 1, i+1);
				wineSlot.setDir(false);
				add(wineSlot);
			}
			isFirst=false;
		}
		// The map UI is hidden only when the window covers the whole screen; close() shows it
		// again.
		if(Knight.getWidth()>getWidth()||Knight.getHeight()>getHeight()){
		}else{
			GameHandler.gameMapUi.setVisible(false);
		}
		setPositionCenter();
		for (int i = 0; i < buttons_wine.length; i++) {
			final ShowPngcNameButton showPngcNameButton=buttons_wine[i];
			showPngcNameButton.setPngc(5282, 2, 5282, 2);
			showPngcNameButton.setButtonNamePngc(3370, i, 3370, i);
			// Buttons sit in a row at x = 50 + i*(width+25); a width of 100 gives 50, 175, 300 and
			// 425.
			showPngcNameButton.setPosition((50+(i*(showPngcNameButton.getWidth()+25))), 257);
		}
		// Every reopen clears the last result and halts the reels, so no spin carries over.
		for (int i = 0; i < wineSlots.length; i++) {
			final WineSlot wineSlot=wineSlots[i];
			wineSlot.setStopValue(0);
			wineSlot.stop();
		}
		// The gift button stays hidden until SM_PUSH_ALL_ATTRIBUTE_NAME reports a status other
		// than -1.
		button_getGiftSoulMoney.setVisible(false);
		// With no spin running, the drink and close buttons accept touches again.
		isStop=true;
		LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_DRINK_HOUSE_FACE(Role.getNowRole().roleId);
	}

	@Override
	public void setVisible(boolean visible) {
		// While function 509 is closed, showing is refused with a message; hiding always goes
		// through.
		if(visible&&!HandFunction.INSTANCE.functionIsOpen((short)509)){
			InfoDialog.addInfoShowCenter("请升级或做任务开启系统！");
		}else{
			super.setVisible(visible);
		}
	}
	
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		final Pngc bg=ResManager.getInstance().getPngc(4791);
		if(bg!=null){
			bg.paint(g, showx, showy, 0);
		}
		if(!isStop){
			// This local shadows the field and ends true only if every reel has stopped.
			boolean isStop=true;
			for (int i = 0; i < wineSlots.length; i++) {
				final WineSlot wineSlot=wineSlots[i];
				isStop&=wineSlot.isStop();
			}
			if(isStop){
				// Setting the field here makes the summary below run once per spin rather than
				// every frame.
				this.isStop=true;
				int vblue=wineSlots[0].getStopValue();
				int vpurple=wineSlots[1].getStopValue();
				int vgold=wineSlots[2].getStopValue();
				// Only positive results get a coloured line; with all three at zero no dialog
				// appears, but the counts are still refreshed.
				if(vblue>0||vpurple>0||vgold>0){
					StringBuilder sb=new StringBuilder(64);
					if(vblue>0){
						FontXML.FontXML(sb, "蓝色酒魂 +"+vblue, "26a7c6");
					}
					if(vpurple>0){
						FontXML.newLine(sb);
						FontXML.FontXML(sb, "紫色酒魂 +"+vpurple, "8021b3");
					}
					if(vgold>0){
						FontXML.newLine(sb);
						FontXML.FontXML(sb, "金色酒魂 +"+vgold, "f5ed0c");
					}
					InfoDialog.addInfoShowCenter(sb.toString());
				}
				flushSoulMoney(); 
			}
		}
		g.setFont(Font.getDefaultFont());
		KnightGameLogic.drawBString(g, LogicQueryInfoHandler.MONEY_NAME.get(1)+":"+CheckString.numberForUnitName(PublicData.selectRole.y_money), showx+68, showy+422, 0, 0, 0xffffffff);
		KnightGameLogic.drawBString(g, LogicQueryInfoHandler.MONEY_NAME.get(3)+":"+CheckString.numberForUnitName(PublicData.selectRole.j_money), showx+68+150, showy+422, 0, 0, 0xffffffff);
		KnightGameLogic.drawBString(g, LogicQueryInfoHandler.MONEY_NAME.get(2)+":"+CheckString.numberForUnitName(PublicData.selectRole.giftCoupons), showx+68+300, showy+422, 0, 0, 0xffffffff);
		// The countdown is shown only while the gift is claimable and time remains.
		if(receiveTimeStatus==1&&!time_getGiftWine.checkTimeIsZero()){
			KnightGameLogic.drawBString(g, time_getGiftWine.toString(), showx+68+485, showy+422, 0, 0, 0xffffffff);
		}
	}
	
	public void setInfo() {
		// Entry 3 of the left info panel shows the gift state, and it is hidden when the function
		// is closed or the gift is not claimable.
		if(HandFunction.INSTANCE.functionIsOpen((short)509)&&receiveTimeStatus==1){
			final GTime wine=time_getGiftWine;
			if(wine.checkTimeIsZero()){
				GameHandler.gameMapUi.leftInfo.setInfo(3, true, "可领取酒魂", 0xff00);
			}else{
				GameHandler.gameMapUi.leftInfo.setInfo(3, true, "领取酒魂："+wine, -1);
			}
		}else{
			GameHandler.gameMapUi.leftInfo.setInfo(3, false, null, -1);
		}
	}
	
	public void SM_SYNC_OPEN_DRINK_HOUSE_FACE(MessageInputStream mis){
		// Fields are read in a fixed order: the result flag, three unlock flags, three soul
		// totals, then the gift block read by SM_PUSH_ALL_ATTRIBUTE_NAME. On failure only a
		// message string follows.
		final boolean result=mis.readBoolean();
		if(result){
			advancedWine=mis.readBoolean();
			autoWine=mis.readBoolean();
			superWine=mis.readBoolean();
			final Role playerRole=Role.getNowRole();
			playerRole.blueSoulMoney=mis.readLong();
			playerRole.purpleSoulMoney=mis.readLong();
			playerRole.goldSoulMoney=mis.readLong();
			SM_PUSH_ALL_ATTRIBUTE_NAME(mis);
			flushSoulMoney();
			flushWineButtons();
		} else {
			String str=mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}
	
	public void SM_PUSH_ALL_ATTRIBUTE_NAME(MessageInputStream mis){
		receiveTimeStatus=mis.readByte();
		final long time=mis.readLong();
		// A time of zero or less leaves the running countdown as it is.
		if(time>0){
			time_getGiftWine.change(time, this);
		}
		//领取时间  -1不可领取,0今天已领完 ,1可领取
		if(receiveTimeStatus==-1){
			button_getGiftSoulMoney.setVisible(false);
		}else{
			button_getGiftSoulMoney.setVisible(true);
			if(receiveTimeStatus==0){
				button_getGiftSoulMoney.setText("已领取");
				button_getGiftSoulMoney.setShowEffect(false);
			}else if(receiveTimeStatus==1&&time_getGiftWine.checkTimeIsZero()){
				button_getGiftSoulMoney.setText("领取酒魂");
				button_getGiftSoulMoney.setGuide(1, "点击领取酒魂");
			}
		}
	}
	
	/**
	 * All four drink replies share the format that resetSlot reads.
	 */
	public void SM_SYNC_COMMON_DRINK(MessageInputStream mis){
		resetSlot(mis);
	}
	
	public void SM_SYNC_SENIOR_DRINK(MessageInputStream mis){
		resetSlot(mis);
	}
	
	public void SM_SYNC_AUTO_DRINK(MessageInputStream mis){
		resetSlot(mis);
	}
	
	public void SM_SYNC_SUPER_DRINK(MessageInputStream mis){
		resetSlot(mis);
	}
	
	public void SM_SYNC_RECEIVE_DRINK_REWARD(MessageInputStream mis){
		final boolean result=mis.readBoolean();
		if(result){
			final String str=mis.readUTF();
			// An empty string marks a normal claim, followed by a flag for further claims today
			// and the next wait. A non-empty string is shown together with a new wait time.
			if(str.length()==0){
				final boolean isNext=mis.readBoolean();
				long nextTime=mis.readLong();
				// No further claim today: status 0 makes the button and onTouchUp treat the gift
				// as used.
				if(!isNext){
					receiveTimeStatus=0;
					button_getGiftSoulMoney.setText("已领取");
					button_getGiftSoulMoney.setShowEffect(false);
				}
				time_getGiftWine.change(nextTime, this);
			} else {
				final long time=mis.readLong();
				time_getGiftWine.change(time, this);
				InfoDialog.addInfoShowCenter(str);
			}
			flushSoulMoney();
		} else {
			String str=mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}
	
	public void SM_PUSH_RESET_DRINK_REWARD(MessageInputStream mis){
		SM_PUSH_ALL_ATTRIBUTE_NAME(mis);
	}
	
	private void flushSoulMoney(){
		final Role playerRole=Role.getNowRole();
		blueSoul.setText(String.valueOf(playerRole.blueSoulMoney));
		purpleSoul.setText(String.valueOf(playerRole.purpleSoulMoney));
		goldSoul.setText(String.valueOf(playerRole.goldSoulMoney));
	}
	
	private void flushWineButtons(){
		// The normal drink always shows as unlocked; the other three use name clips 5 to 7 when
		// unlocked and 1 to 3 when locked.
		buttons_wine[button_normalWine].setButtonNamePngc(3370, 4, 5282, 0);
		buttons_wine[button_normalWine].setPngc(5282, 1, -1, -1);
		if(advancedWine){
			buttons_wine[button_advancedWine].setButtonNamePngc(3370, 5, 5282, 0);
			buttons_wine[button_advancedWine].setPngc(5282, 1, -1, -1);
		}else{
			buttons_wine[button_advancedWine].setButtonNamePngc(3370, 1, 5282, 0);
		}
		if(autoWine){
			buttons_wine[button_autoWine].setButtonNamePngc(3370, 6, 5282, 0);
			buttons_wine[button_autoWine].setPngc(5282, 1, -1, -1);
		}else{
			buttons_wine[button_autoWine].setButtonNamePngc(3370, 2, 5282, 0);
		}
		if(superWine){
			buttons_wine[button_superWine].setButtonNamePngc(3370, 7, 5282, 0);
			buttons_wine[button_superWine].setPngc(5282, 1, -1, -1);
		}else{
			buttons_wine[button_superWine].setButtonNamePngc(3370, 3, 5282, 0);
		}
	}
	
	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		// The gift button works even while reels spin; every other control is ignored until isStop
		// is true.
		if(button_getGiftSoulMoney==c){
			button_getGiftSoulMoney.setShowEffect(false);
			if(receiveTimeStatus!=0){
				// A claim is sent only when status is 1 and the cooldown has reached zero;
				// otherwise the wait message is shown.
				if(receiveTimeStatus==1&&time_getGiftWine.checkTimeIsZero()){
					LogicMoneyMessageHandler.mInsrance.CM_SYNC_RECEIVE_DRINK_REWARD();
				}else{
					InfoDialog.addInfoShowCenter("耐心等待过冷却时间过后操作！");
				}
			}else{
				InfoDialog.addInfoShowCenter("今天的奖励已经领完，请明日再来光临吧 →_→");
			}
		}else if(isStop){
			if(button_close.equals(c)){
				show(false);
			}else if(buttons_wine[button_normalWine]==c){
				LogicQueryInfoHandler.mInstance.CM_SYNC_COMMON_DRINK(Role.getNowRole().roleId);
			}else if(buttons_wine[button_advancedWine]==c){
				LogicQueryInfoHandler.mInstance.CM_SYNC_SENIOR_DRINK(Role.getNowRole().roleId);
			}else if(buttons_wine[button_autoWine]==c){
				LogicQueryInfoHandler.mInstance.CM_SYNC_AUTO_DRINK(Role.getNowRole().roleId);
			}else if(buttons_wine[button_superWine]==c){
				LogicQueryInfoHandler.mInstance.CM_SYNC_SUPER_DRINK(Role.getNowRole().roleId);
			}
		}
	}
	
	private void resetSlot(MessageInputStream mis){
		final boolean result=mis.readBoolean();
		if(result){
			// Read order: the result flag, the blue, purple and gold results, a cost count, then
			// that many type and amount pairs.
			final long vblue=mis.readLong();
			final long vpurple=mis.readLong();
			final long vgold=mis.readLong();
			
			byte moneyCount = mis.readByte();
			Money[] moneys = new Money[moneyCount];
			for (int i = 0; i < moneyCount; i++) {
				Money money = new Money();
				moneys[i] = money;
				money.type = mis.readByte();
				money.money = mis.readLong();
			}
			if(moneys!=null&&moneys.length>0){
				StringBuilder sb=new StringBuilder(32);
				FontXML.FontXML(sb, "消耗了");
				for (int i = 0; i < moneys.length; i++) {
					Money money = moneys[i];
					// Each cost adds its MONEY_NAME entry, a colon and the amount; type 1 with
					// amount 50 adds MONEY_NAME.get(1) followed by :50.
					sb.append(LogicQueryInfoHandler.MONEY_NAME.get(money.type)).append(':').append(money.money).append(' ');
				}
				InfoDialog.addInfoShowCenter(sb.toString());
			}
			// The long results are narrowed to int for use as stop values.
			wineSlots[0].setStopValue((int)vblue);
			wineSlots[1].setStopValue((int)vpurple);
			wineSlots[2].setStopValue((int)vgold);
			// Stop values are set before reset(), so each reel already holds its landing number
			// when it starts.
			for (int i = 0; i < wineSlots.length; i++) {
				final WineSlot wineSlot=wineSlots[i];
				wineSlot.reset();
			}
			// Blocks the drink and close buttons until paintComponent sees every reel stop.
			isStop=false;
		} else {
			String str=mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}
	
	@Override
	public void timeUp(GTime gt) {
		// When the cooldown ends while the gift is claimable, the button gets its guide prompt.
		if(receiveTimeStatus==1){
			button_getGiftSoulMoney.setGuide(1, "点击领取酒魂");
		}
	}

	@Override
	public void close() {
		// Releases image resources by ID, including the background and the three reel images in
		// soulResID, then restores the map UI hidden in init().
		ResManager.getInstance().releasePngc(4791);
		ResManager.getInstance().releasePngc(3370);
		ResManager.getInstance().releasePngc(5407);
		ResManager.getInstance().releasePngc(2677);
		ResManager.getInstance().releasePngc(5357);
		ResManager.getInstance().releasePngc(2238);
		GameHandler.gameMapUi.setVisible(true);
	}

	/**
	 * One cost entry from a drink reply: the currency type and the amount spent.
	 */
	private static class Money{
		byte type;
		long money;
	}
	
	private static final int[] soulResID = {5357, 2677, 2238};
	/**
	 * The first eight entries cycle while a reel spins; the last is shown once it stops.
	 */
	private static final int[] wineSlotIndex = {0, 1, 2, 0, 1, 2, 0, 1, 3};
	/**
	 * True when no spin is running; it gates the drink and close touches and the end-of-spin
	 * summary.
	 */
	private boolean isStop;
}
