/*
 * Shows a group's details, member applications, log entries, an editable notice, a build action
 * and a lucky-sign draw, painting most values straight from infoBianconeri. init must run before
 * painting or rebuilding lists, because it creates the scrollers and the notice doc those paths
 * use. Building runs from SelectBuildType to showOkDialog to CM_Group_BuildMessage, and the reply
 * in SM_Group_BuildMessage updates cooldown, experience and the next costs; buildType is the state
 * shared by these steps. The lucky-sign reply sets the button label and starts time_signer, whose
 * timeUp asks for the info again while the pane is visible.
 */
package com.solnonia.bianconeri;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.bianconeri.model.AppPeopleButton;
import com.solnonia.bianconeri.model.BianconeriButton;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.GTime;
import com.solnonia.model.GTimeListener;
import com.solnonia.net.message.LogicBianconeriHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.ExpBar;
import com.solnonia.ui.OKDialog;
import com.solnonia.ui.SkinWindow;
import com.solnonia.version.GMVersion;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.KEditText;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.concurrent.TimeUnit;

/**
 * 军团信息面板*
 */
public class BianconeriInfoPane extends Part implements GTimeListener {
	/**公告更新间隔*/
	public final static long MAX_INTERVAL=TimeUnit.SECONDS.toMillis(120);
	public AppPeopleButton handlAppPeople = null;
	PartScroller scroller = null;
	PartDoc editTextDoc = null;

	public BianconeriButton infoBianconeri = new BianconeriButton(true);
	PartScroller logScroller = null;
	public long writeInfoTime=0;
	/**
	 * Only formats the remaining wait before another notice edit; it is started without a
	 * listener.
	 */
	GTime waitGTime=new GTime(false, true);

	/**
	 * 0 selects silver building and 1 gold; SelectBuildType sets it, and it is read when
	 * confirming, sending and reporting the reply.
	 */
	private int buildType;

	DefaultButton constructionButton;

	/**
	 * 建设军团
	 * @param type
	 */
	public void CM_Group_BuildMessage(int type){
		// 客户端请求建设军团
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(2817);
		// The build type goes out as a single byte; the wait dialog opened here is closed at the
		// end of SM_Group_BuildMessage on every branch.
		mos.writeByte(type);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}
	/**
	 * 建设军团
	 * @param mis
	 */
	public void SM_Group_BuildMessage(MessageInputStream mis){
		// 错误码
		byte bb = mis.readByte();
		// Fields are read in the order the server writes them: error byte, success flag, then on
		// success a long cooldown and four ints (silver cost, silver exp, gold cost, gold exp).
		if (bb == 0) {
			boolean b = mis.readBoolean();
			// 是否成功？
			if (b) {
				// The message uses the cost stored before this reply, the same one the confirm
				// dialog quoted; setUseMoney below then stores the costs for the next build.
				if(buildType==0){
					InfoDialog.addInfoShowCenter("建设成功，消耗"+yuseMoney+"银币");
				}else if(buildType==1){
					InfoDialog.addInfoShowCenter("建设成功，消耗"+juseMoney+"金币");
				}
				// 冷却时间
				long time=mis.readLong();
				gTime.change(time);
				// 获得的经验
				int exp = mis.readInt();
				// Experience is added locally rather than reloaded, and the bar is redrawn against
				// maxExp.
				infoBianconeri.nowExp+=(long)exp;
				expBar.setPercentage(infoBianconeri.nowExp, infoBianconeri.maxExp);
				// 消耗银币
				int ymoney = mis.readInt();
				// 获得银币经验
				yexp = mis.readInt();
				// 消耗金币
				int jmoney = mis.readInt();
				// 获得金币经验
				jexp = mis.readInt();
				setUseMoney(ymoney,jmoney);

				// Remaining daily builds drop by one and are clamped at 0, so a reply arriving
				// when the count is already 0 leaves it at 0.
				constructionSum--;
				if(constructionSum<0){
					constructionSum=0;
				}
			} else {
				// 冷却时间
				long time=mis.readLong();
				gTime.change(time);
				InfoDialog.addInfoShowCenter("耐心等待过冷却时间过后操作！还差:"+gTime);
			}
		} else {
			// 错误信息
			String err = mis.readUTF();
			InfoDialog.addInfoShowCenter(err);
		}
		DialogWindow.closeWaitDialog();
	}
	public BianconeriInfoPane(){
		// expBar is declared further down, but field initialisers run before this body, so it
		// already exists here.
		expBar.setSize(192, 16);
		add(expBar);
		expBar.setPosition(117, 150);
	}
	private void addConstructionButton(){
		// The null guard lets repeated init calls add the button only once.
		if(this.constructionButton==null){
			constructionButton=new DefaultButton();
			constructionButton.setText("建设");
			this.add(constructionButton);
			constructionButton.setPosition(320,145);
			constructionButton.addTouchListener(cListener);
		}
	}
	public int jexp;
	public int yexp;
	int yuseMoney;
	int juseMoney;
	int constructionSum;
	GTime gTime=new GTime(false,true);
	public void setConstructionSum(int sum){
		this.constructionSum=sum;
	}
	public void setGTime(long time){
		gTime.change(time);
	}
	public void setUseMoney(int money,int jmoney){
		this.yuseMoney=money;
		this.juseMoney=jmoney;
	}
	private final TouchListener cListener=new TouchAdapter(){
		// One selection window is created with the listener and reused for every tap.
		SelectBuildType sbt=new SelectBuildType();
		@Override
		public void onTouchUp(Component c, MotionEvent event) {
			// The limit check uses the locally held count, which setConstructionSum and successful
			// build replies keep current.
			if(constructionSum<=0){
				InfoDialog.addInfoShowCenter("今日建设次数已达上限");
			}else{
				sbt.show(true);
			}
		}
	};
	private OKDialog oKDialog = new OKDialog();
	/**
	 * Separate dialogs for silver and gold confirmations, both wired to the same listener.
	 */
	private OKDialog joKDialog = new OKDialog();
	private final OKDialog.OKDialogListener oKDialogListener = new OKDialog.OKDialogListener() {
		@Override
		public void onClickYes(OKDialog g) {
			// Sends whatever buildType holds at confirmation time, as last set by SelectBuildType.
			CM_Group_BuildMessage(buildType);

		}

		@Override
		public void onClickNo(OKDialog g) {
		}

		@Override
		public void onClickCancle(OKDialog g) {
		}
	};
	/**
	 * 显示确认面板
	 */
	void showOkDialog() {
		boolean isY;

		// Any buildType other than 0 is treated as gold.
		if(buildType==0){
			isY=true;
		}else{
			isY=false;
		}
		// Example: buildType 0 with yuseMoney 500 and yexp 20 gives a prompt quoting 500 silver
		// coins and 20 experience.
		String info = FontXML.FontXML("本次军团建设将消耗")+(isY?yuseMoney + "银币":juseMoney + "金币")+","+"获得"+(isY?yexp:jexp)+"经验"+","+"是否继续?";




		if(isY){

			oKDialog.show("建设军团", info,
					oKDialogListener);
		}else{

			joKDialog.show("建设军团", info,
					oKDialogListener);

		}
	}
	private int signerValue;
	private int beforValue;
	private boolean isSignerOver;

	DefaultButton button_signer;
	
	/**
	 * 幸运签到信息
	 * @param mis
	 */
	public void SM_Group_LuckSign_Info(ByteInputStream mis){
		// Read order: flag, chosen number, then the give list only when the number is positive or
		// the flag is false, then the previous draw number and the next-time long.
		isSignerOver = mis.readBoolean();
		//是否签到
		signerValue = mis.readInt();
		if(signerValue >0 ||!isSignerOver){
			//赠送列表
			window_GiveList.part_docs.removeAll();
	
			int size = mis.readInt();
			// A size of 0 or less puts a single placeholder line in the list instead.
			if(size>0){
	
				for(int i=0;i<size;i++){
					String str = mis.readUTF();
					PartDoc pd=new PartDoc();
					pd.setTextOrDoc(str);
					window_GiveList.part_docs.add(pd);
				}
			}else{
				PartDoc pd=new PartDoc();
				pd.setTextOrDoc("目前没有人中奖！");
				window_GiveList.part_docs.add(pd);
			}
			String info = mis.readUTF();
			window_GiveList.setCountDoc(info);
		}

		// Same test as onTouchUp: flag true with no chosen number means picking a number, and
		// anything else shows the list.
		if(isSignerOver && signerValue<=0){
			button_signer.setText("幸运签到");
		}else{
			button_signer.setText("幸运列表");
		}
		beforValue= mis.readInt();
		//下次可以签到时间
		long nextTime =mis.readLong();
		// With the flag true, a positive nextTime starts a countdown reporting to timeUp; with it
		// false the timer is reset to 0 and no callback is registered.
		if(isSignerOver){
			if(nextTime>0){
				time_signer.change(nextTime,this);
			}
		}else{
			time_signer.change(0);
		}
	}
	
	@Override
	public void timeUp(GTime gt) {
		// The refresh goes out only while the pane is visible; its reply reruns
		// SM_Group_LuckSign_Info, which can start the countdown again.
		if(isVisible()){
			//请求签到信息
			LogicBianconeriHandler.mInsatnce.CM_Group_LuckSign_Info();
		}
	}
	
	public void init()
	{
		// The pane takes the size of its background image.
		Pngc pngc = ResManager3.getPngc(4967, true);
		setSize(pngc.getWidth(), pngc.getHeight());


		// Each part is created behind a null check so init can run repeatedly without adding
		// duplicates.
		if(scroller==null)
		{
			scroller=new PartScroller();
			scroller.setSize(420, 110);
			scroller.setPosition(10, 245);
			this.add(scroller);
		}

		if(editTextDoc==null)
		{
			// The notice doc is created but not added; addOrRemoveNotice adds it only when there
			// is text, while paintComponent reads its position every frame.
			editTextDoc=new PartDoc();
			editTextDoc.setPosition(455, 80);
		}

		if(logScroller==null)
		{
			logScroller=new PartScroller();
			logScroller.setSize(275, 85);
			logScroller.setPosition(455, 280);
			this.add(logScroller);
		}
		


		if (button_signer == null) {
			button_signer=new DefaultButton("幸运签到");
			button_signer.setPosition(455, 180);
			add(button_signer);
		}
		addConstructionButton();

	}

	void onTouchUp(Component c, MotionEvent event) {

		if(button_signer == c){
			if(isSignerOver && signerValue<=0){
				// This choice mirrors the button label set in SM_Group_LuckSign_Info.
				window_SelectNumber.show(true);
			}else{
				window_GiveList.show(true);
			}
		}
	}
	SelectNumber window_SelectNumber=new SelectNumber();
	GiveList window_GiveList=new GiveList();
	private DefaultButton submitOrChangeButton = null;
	public String docStr="";
	public void addSubmitOrChangeButton() {
		// The button is built once, but add runs on every call.
		if(submitOrChangeButton == null) {
			submitOrChangeButton=new DefaultButton();
			submitOrChangeButton.setText("修改");
			submitOrChangeButton.addTouchListener(listenerSubMitOrChange);
			submitOrChangeButton.setPngc(3704, 2142);
			submitOrChangeButton.setPosition(650, 180);
		}
		this.add(submitOrChangeButton);
	}
	private TouchAdapter listenerSubMitOrChange=new TouchAdapter(){
		// oldStr holds the last text entered; submit tracks whether the button is in edit or
		// submit mode.
		String oldStr=null;
		boolean submit = false;
		@Override
		public void onTouchUp(Component c, MotionEvent event) {
			submitOrChangeButton.setSelect(false);
			if(!submit){
				// Cleared before each edit, so the input starts from docStr and an edit with no
				// accepted input leaves nothing to send.
				oldStr=null;
				Platform.showInput(new KEditText() {
					@Override
					public String getValue() {
						return oldStr!=null&&oldStr.length()>0?oldStr:docStr;
					}
				
					@Override
					public void notityInputValue(String string) {
						if(CheckString.stringIsNull(string)){
							InfoDialog.addInfoShowCenter("你还没有输入内容");
						}else{

							// Accepted text is previewed right away; docStr takes it only when
							// more than MAX_INTERVAL has passed since writeInfoTime.
							oldStr = string;
							addOrRemoveNotice(oldStr);
							//公告时间
							if(System.currentTimeMillis()-writeInfoTime>MAX_INTERVAL){
								docStr=string;
							}
						}

					}
				});
				// Mode flips to submit as soon as the input opens, whatever is entered.
				submit=true;
				submitOrChangeButton.setText("提交");
			}else{
				long nowTime=System.currentTimeMillis();
				// Example: writeInfoTime 30 s ago gives t = 120000 - 30000 = 90000 ms, so the edit
				// is dropped and the stored notice shown again.
				if(nowTime-writeInfoTime<MAX_INTERVAL){
					//还差
					long t=MAX_INTERVAL-(nowTime-writeInfoTime);
					waitGTime.change(t);
					InfoDialog.addInfoShowCenter("还差"+waitGTime+"才可以再次修改公告!");
					submit=false;
					submitOrChangeButton.setText("修改");
					addOrRemoveNotice(docStr);
				}else{

					// oldStr is null when nothing was entered; the stored notice is then kept and nothing is sent.
					if(oldStr!=null){
						docStr =oldStr;
						LogicBianconeriHandler.mInsatnce.
						CM_Group_UpdataGroupAffiche(docStr);
					}
					// The notice area is redrawn from docStr whether or not anything was sent.
					addOrRemoveNotice(docStr);
					submit=false;
					submitOrChangeButton.setText("修改");
				}
			}
		}
	};

	public void addOrRemoveNotice(String info) {
		// The doc is always removed first so it is never added twice; null or empty text leaves
		// the notice area blank.
		remove(editTextDoc);
		if(info != null && info.length() > 0) {
			//限制长度
			String s=info.length()>40?info.substring(0,40):info;
			editTextDoc.setTextOrDoc(Font.getDefaultFont(),s,280);
			this.add(editTextDoc);
		}
	}

	public void addAppInfo()
	{
		// Rebuilt from scratch on each call: the scroller is emptied and the button list
		// regenerated before re-adding.
		scroller.removeAll();
		infoBianconeri.initAppButtonList();
		int size = infoBianconeri.appButtonList.size();
		for (int i = 0; i < size; i++) {
			AppPeopleButton ab = infoBianconeri.appButtonList.get(i);
			ab.addApprovalDoc();
			scroller.add(ab);
		}
		scroller.setScrollType(1);
		scroller.setRowCol(100, 1);
	}
	public void deleteAllApp(){
		// Both the raw applications and their buttons are cleared so the two lists stay in step.
		infoBianconeri.appList.clear();
		infoBianconeri.appButtonList.clear();
		scroller.removeAll();
	}

	public void deleteApp(){
		// handlAppPeople must be set before this call; it is removed from both lists and the
		// scroller, and the layout is reset as in addAppInfo.
		infoBianconeri.appButtonList.remove(handlAppPeople);
		infoBianconeri.appList.remove(handlAppPeople.getAppRole());
		scroller.remove(handlAppPeople);
		scroller.setScrollType(1);
		scroller.setRowCol(100, 1);
	}

	public void addviceColonel(String name){
		if(name!=null&&name.length()>0){
			// Names are added only while fewer than two are stored; with two or more the call
			// changes nothing.
			if(infoBianconeri.viceColonelNames.size()>=2){
				for(String s:infoBianconeri.viceColonelNames){
					if(s.equals(name)){
						return;
					}
				}
			}else{
				infoBianconeri.viceColonelNames.add(name);
			}
		}
	}

	public boolean checkviceColonel(String name){
		// Exact, case-sensitive match; a null name never matches.
		for(String s:infoBianconeri.viceColonelNames){
			if(s.equals(name)){
				return true;
			}
		}
		return false;
	}

	public void removeviceColonel(String name){
		infoBianconeri.viceColonelNames.remove(name);
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame)
	{
		Pngc pngc = ResManager.getInstance().getPngc(4967);
		if(pngc!=null)
		{
			pngc.paint(g, showx, showy, 0);
		}
		g.setColor(0xffffff);
		// A white frame is drawn 5 pixels outside the notice doc's position, even when the doc is
		// not added.
		g.drawRect(editTextDoc.getX()+showx-5, editTextDoc.getY()+showy-5, 290, 100);



		// 军团信息
		int no = 0;
		// 坐标偏移
		int tempx=-20;
		// All group fields below are shifted 20 left and 80 up from their listed coordinates.
		int tempy=-80;
		// 军团名称
		g.drawString(infoBianconeri.bianconeriName,showx+140+tempx, showy+104+tempy, no);
		// 军团人数
		g.drawString((int)infoBianconeri.memberNum + " / " + (int)infoBianconeri.maxMemberNum,showx+140+tempx, showy+135+tempy, no);
		// 军团等级
		g.drawString(infoBianconeri.bianconeriLevel+"",showx+140+tempx, showy+163+tempy, no);
		// 军团团长
		g.drawString(infoBianconeri.colonelName,showx+350+tempx, showy+104+tempy,no);
		// 军团副团长(最多显示两个)
		if ( infoBianconeri.viceColonelNames.size()>0&& infoBianconeri.viceColonelNames.size()<2) {
			// With exactly one deputy this loop draws one name; two or more take the branch below,
			// which shows only the first two.
			for (int i = 0; i < infoBianconeri.viceColonelNames.size(); i++) {
				g.drawString( infoBianconeri.viceColonelNames.get(i),showx+350+tempx, showy+132+tempy, no);
			}
		} else if (infoBianconeri.viceColonelNames.size()>1) {
			g.drawString( infoBianconeri.viceColonelNames.get(0),showx+350+tempx, showy+132+tempy, no);
			g.drawString( infoBianconeri.viceColonelNames.get(1),showx+350+tempx, showy+163+tempy, no);
		}



		// 军团建设
		g.drawString(constructionSum+"次",showx+140+tempx,showy+193+tempy,no);

		g.drawString(gTime.toString(),showx+350+tempx,showy+193+tempy,no);


		// 军团经验加成
		g.drawString(infoBianconeri.expAdd/10+"%",
				showx+535+tempx, showy+120+tempy,no);
		// 军团金币加成
		g.drawString(infoBianconeri.moneyAdd/10+"%",
				showx+690+tempx, showy+120+tempy, no);


		// The countdown text comes from time_signer, which SM_Group_LuckSign_Info starts or
		// resets.
		String time=time_signer.toString();

		// 签到
		g.drawString(time,showx+578, showy+185,no);
		// A chosen number takes priority; otherwise the flag picks between the two fixed texts.
		if (signerValue > 0) {
			g.drawString("自选数字：" + signerValue, showx + 630, showy + 215, no);
		} else if (isSignerOver) {
			g.drawString("本轮未签到", showx + 630, showy + 215, no);

		} else {
			g.drawString("活动还没开始", showx + 630, showy + 215, no);
		}

		// Values below 1 show that there is no previous draw.
		if(beforValue < 1){
			g.drawString("没有开奖记录", showx + 455, showy + 215, no);
		}else {
			g.drawString("上轮幸运数字：" + beforValue, showx + 455, showy + 215, no);
		}

	}
	
	@Override
	protected void updateComponent(int frame) {
		
		super.updateComponent(frame);
	}
	public void addLogBook()
	{

		// Rebuilt on each call from logbookList; the list's own doc objects are added to the
		// scroller.
		logScroller.removeAll();
		int s=infoBianconeri.logbookList.size();
		for(int i=0;i<s;i++){
			PartDoc doc=infoBianconeri.logbookList.get(i);
			logScroller.add(doc);
		}
		logScroller.setScrollType(1);
		logScroller.setRowCol(Integer.MAX_VALUE, 1);
	}
	public ExpBar expBar = new ExpBar();
	public GMVersion version = new GMVersion();

	public void clearWait()
	{
		// requestInfo consults this same version object through pass() and getVersion().
		version.clear();
	}
	
	/**
	 * 请求军团信息
	 */
	public boolean requestInfo(){
		// The lucky-sign request goes out on every call, the group info request only when
		// version.pass() allows it, and only the latter decides the return value.
		boolean result=false;
		// 请求幸运签到信息
		LogicBianconeriHandler.mInsatnce.CM_Group_LuckSign_Info();
		// 请求查看军团状态
		if(version.pass()) {
			LogicBianconeriHandler.mInsatnce.CM_Group_GetGroupInfo(version.getVersion());
			result=true;
			
		}
		return result;
	}
	
	/**
	 * Countdown to the next lucky-sign time, driven by SM_Group_LuckSign_Info.
	 */
	GTime time_signer=new GTime(false,true);

	/**
	 * Small window for choosing silver or gold building; it writes the outer buildType and opens
	 * the confirm dialog.
	 */
	private class SelectBuildType extends SkinWindow {

		private boolean isInit;
		private DefaultButton button_ymoney=new DefaultButton("银币建设");
		private DefaultButton button_jmoney=new DefaultButton("金币建设");
		@Override
		public void init() {
			// Layout is built once, but centring runs on every init.
			if(!isInit){
				this.setSize(250, 170);
				PartText pt=new PartText("请选择建设类型");
				pt.setPosition((width-pt.getWidth())/2, 10);
				add(pt);
				button_ymoney.setPosition((width-button_ymoney
						.getWidth())/2, 50);
				add(button_ymoney);
				button_jmoney.setPosition((width-button_jmoney
						.getWidth())/2, 110);
				add(button_jmoney);
				isInit=true;
			}
			setPositionCenter();
		}

		@Override
		public void onTouchUp(Component c, MotionEvent event) {

			// Gold sets buildType 1 and silver sets 0; other touches are ignored.
			if(button_jmoney==c){
				buildType=1;
				showOkDialog();
			}else if(button_ymoney==c){
				buildType=0;
				showOkDialog();
			}
		}



		@Override
		public void close() {
		}
		
	}
}
