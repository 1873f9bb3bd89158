/*
 * Shows the loop-mission window, which has a row of round buttons, up to five reward icons for the
 * chosen round, and a status panel whose buttons send the next request. init builds the parts once
 * through _init. It also asks for reward info until SM_SYNC_LOOP_REWARD_INFO replies, and that
 * reply builds the rounds and stores shared status texts on MissionStatus.
 * SM_PUSH_REFRESH_LOOP_MISSION sets the titles and panel status, and both handlers end in
 * flushMissionRound. onTouchUp turns panel presses into requests based on MissionStatus.status,
 * and close releases the images.
 */
package com.solnonia.mission;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.PublicShowWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicMissionMesageHandler;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class LoopMissionWindow extends Window {
	/**
	 * Function ID read from a refresh push. The right panel button jumps to it while the status is
	 * status_refresh_doit.
	 */
	private int todoType;
	private Button button_close = new Button();
	private Part missionRounds = new Part();
	private ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * One button per round, indexed by ring minus one. It stays null until reward info arrives,
	 * and flushMissionRound does nothing until then.
	 */
	private MissionRound[] buttons_round;
	/**
	 * Fixed five icon slots, so a round with more than five rewards shows only the first five.
	 */
	private MissionRewardIcon[] pngc_reward = new MissionRewardIcon[5];
	private MissionStatus missionStatus = new MissionStatus();

	byte currentRing;	//当前奖励配置的环数
	byte selectRing;	//当前选择的环数

	/**
	 * Lets _init run only once, since init and both server handlers call it.
	 */
	private boolean isInit;
	/**
	 * Set only when reward info has been received, so each init asks again until a reply arrives.
	 */
	private boolean isRequestLoopReward;
	private PartDoc text_title = new PartDoc();
	private byte optType;
	
	@Override
	public void init() {
		_init();
		// The map UI is hidden only when this window is at least as large as the screen, but close
		// shows it again either way.
		if(Knight.getWidth() <= getWidth() && Knight.getHeight() <= getHeight()){
			GameHandler.gameMapUi.setVisible(false);
		}
		if(!isRequestLoopReward){
			LogicMissionMesageHandler.mInstance.CM_SYNC_LOOP_REWARD_INFO();
		}
		setPositionCenter();
	}
	/**
	 * The server handlers also call this, so a message that arrives before the window opens still
	 * has parts to fill.
	 */
	private void _init(){
		if (isInit) {
			return;
		}
		// The window takes its size from image 2359, the same image paintComponent draws.
		Pngc bg = ResManager3.getPngc(2359, true);
		setSize(bg.getWidth(), bg.getHeight());
		button_close.setSize(80, 80);
		button_close.setPosition(getWidth() - button_close.getWidth(), 0);
		add(button_close);
		missionRounds.setFocus(true);
		missionRounds.setPosition(12, 400);
		add(missionRounds);
		// Each slot starts with the image for reward type i+1 and is placed so its icon_xy anchor
		// is its bottom centre. Slot i reads indexes 2i and 2i+1, so slot 2 is anchored at (397,
		// 377).
		for (int i = 0; i < pngc_reward.length; i++) {
			MissionRewardIcon partPngc = pngc_reward[i]= new MissionRewardIcon();
			int index = i * 2;
			partPngc.setPngc(getRewardResID(i + 1));
			partPngc.setPosition(icon_xy[index]-partPngc.getWidth()/2, icon_xy[index +1]-partPngc.getHeight());
			add(partPngc);
		}
		missionStatus.setPosition(525, 80);
		missionStatus.setSize(265, 300);
		missionStatus.setButtonText(null, null);
		add(missionStatus);

		add(text_title);	//显示标题在最前面
		isInit = true;
	}
	private void setTitle(String txt){
		// The position is computed after the text is set, so the centring uses the new text's
		// width.
		text_title.setTextOrDoc(txt);
		text_title.setPosition((getWidth() - text_title.getWidth())/2, 23);
	}
	public void SM_PUSH_REFRESH_LOOP_MISSION(MessageInputStream mis){
		_init();
		String title = mis.readUTF();	//活动标题
		String loopSchedule = mis.readUTF();	//当前环进度
		String describe = mis.readUTF();	//描述信息
		optType = mis.readByte();
		currentRing = mis.readByte();
		byte isOverRing = mis.readByte();
		byte isSubmit = mis.readByte();

		setTitle(title);
		// The shown round starts at the current ring, and cases 2 and 4 below step it back one.
		// For example, currentRing 3 with optType 2 shows round 2.
		selectRing	= currentRing;
		if (isSubmit==0) {
			GameHandler.gameMapUi.fightTaskInfo.clear();
			if (isOverRing == 0) {
				switch (optType) {
				case 2:
					missionStatus.setTitle("本环完成");
					missionStatus.setMissionInfo(MissionStatus.NEXT);
					missionStatus.setMissionStatus(MissionStatus.status_getNow_toRaise);
					selectRing--;
					break;
				case 3:
				case 4:
					if (4==optType) {
						selectRing--;
					}
					setTitle("挑战结束");
					missionStatus.setTitle("任务完成");
					missionStatus.setMissionInfo(4==optType ? MissionStatus.NOW_MISSION_FINISH : MissionStatus.ALL_MISSION_FINISH);
					missionStatus.setMissionStatus(MissionStatus.status_finish);
					break;
				default:
					break;
				}
			}else {
				if (2==optType) {
					missionStatus.setTitle("循环任务");
					missionStatus.setMissionInfo(MissionStatus.TEXT);
					missionStatus.setMissionStatus(MissionStatus.status_refresh);
				}else if(4==optType || 3==optType){
					setTitle("挑战结束");
					missionStatus.setTitle("循环任务");
					missionStatus.setMissionInfo(MissionStatus.OVER);
					missionStatus.setMissionStatus(MissionStatus.status_none);
				}
			}
		}else {
			if(optType == 1){
				missionStatus.setTitle("任务完成");
				missionStatus.setMissionInfo(describe);
				missionStatus.setMissionStatus(MissionStatus.status_submit);
			}else if(optType == 2){
				int type = mis.readInt();
				if (type==-1) {
					missionStatus.setTitle("循环任务");
					missionStatus.setMissionInfo(MissionStatus.TEXT);
					missionStatus.setMissionStatus(MissionStatus.status_refresh);
				} else {
					missionStatus.setTitle("本环进度："+loopSchedule);
					missionStatus.setMissionInfo(describe);
					todoType = type;
					missionStatus.setMissionStatus(MissionStatus.status_refresh_doit);
				}
			}else if(optType == 3){
				missionStatus.setTitle("循环任务");
				// An empty description falls back to the shared TEXT string.
				if (describe.length()==0) {
					missionStatus.setMissionInfo(MissionStatus.TEXT);
				} else {
					missionStatus.setMissionInfo(describe);
				}
				missionStatus.setMissionStatus(MissionStatus.status_none);
			}else if(4 == optType){
				if (isOverRing==0) {
					setTitle("挑战结束");
					missionStatus.setTitle("循环任务");
					missionStatus.setMissionInfo(MissionStatus.TEXT);
					missionStatus.setMissionStatus(MissionStatus.status_none);
				} else {
					setTitle("挑战结束");
					missionStatus.setTitle("循环任务");
					missionStatus.setMissionInfo(MissionStatus.OVER);
					missionStatus.setMissionStatus(MissionStatus.status_none);
				}
			}
		}
		// flushMissionRound clamps the ring into 1 to the round count, and it does nothing before
		// reward info arrives.
		flushMissionRound(selectRing);
	}
	/**
	 * Shows the server's reward message centred and closes every open dialog.
	 */
	public void SM_SYNC_RECEIVE_LOOP_REWARD(MessageInputStream mis){
		String info = mis.readUTF();
		InfoDialog.addInfoShowCenter(info);
		DialogWindow.closeAllDialog();
		
	}
	/**
	 * Reads a round count, then for each round a reward count and its id and description pairs,
	 * then six shared status texts.
	 */
	public void SM_SYNC_LOOP_REWARD_INFO(MessageInputStream mis){
		_init();
		byte totalLoop = mis.readByte();
		// Both containers are emptied first, so a repeat message replaces the rounds instead of
		// adding to them.
		missionRounds.removeAll();
		buttonGroup.removeAll();
		MissionRound mr=null;
		buttons_round = new MissionRound[totalLoop];
		for (int i = 0; i < totalLoop; i++) {
			mr = buttons_round[i] = new MissionRound(i+1, buttonGroup);
			byte rewards = mis.readByte();
			mr.missionRewards = new MissionReward[rewards];
			MissionReward mrd;
			for (int j = 0; j < rewards; j++) {
				byte id = mis.readByte();
				String descr = mis.readUTF();
				mr.missionRewards[j] = mrd = new MissionReward();
				mrd.id = id;
				mrd.descr = descr;
			}
			missionRounds.add(mr);
		}
		// These texts are static and are read when the push handler and onTouchUp run, so those
		// show what the last reward-info message stored.
		MissionStatus.FINISH_NOW_TEXT	= mis.readUTF();
		MissionStatus.NEXT	= mis.readUTF();
		MissionStatus.TEXT	= mis.readUTF();
		MissionStatus.OVER	= mis.readUTF();
		MissionStatus.ALL_MISSION_FINISH = mis.readUTF();
		MissionStatus.NOW_MISSION_FINISH = mis.readUTF();
		
		// The round container is sized to its children, then centred horizontally with its y kept.
		Tools.resetMaxSize(missionRounds);
		missionRounds.setPosition((width-missionRounds.getWidth())/2, missionRounds.getY());
		isRequestLoopReward = true;
		// Before any push, selectRing is 0, which the flush clamps to round 1.
		flushMissionRound(selectRing);
	}
	
	/**
	 * Marks the chosen round selected and fills the five slots from its rewards. Slots past the
	 * reward count get resource -1 and no description, so three rewards fill slots 0 to 2 and
	 * blank slots 3 and 4.
	 */
	private void flushMissionRound(int selectRing) {
		if (buttons_round==null) {
			return;
		}
		// The parameter shadows the field, so clamping here leaves selectRing unchanged.
		if (selectRing<1) {
			selectRing = 1;
		}
		if (selectRing>buttons_round.length) {
			selectRing = buttons_round.length;
		}
		
		MissionRound mr = buttons_round[selectRing-1];
		if (mr!=null) {
			mr.setSelect(true);
			for (int j = 0; j < pngc_reward.length; j++) {
				MissionRewardIcon mri = pngc_reward[j];
				if (j < mr.missionRewards.length) {
					MissionReward missionReward = mr.missionRewards[j];
					mri.setPngc(getRewardResID(missionReward.id));
					mri.descr = new String[]{missionReward.descr};
				}else {
					mri.setPngc(-1);
					mri.descr = null;
				}
			}
		}
	}
	
	static final int missionColor = 0xF2E5A1;
	/**
	 * Anchor points as x,y pairs, one pair per reward icon slot.
	 */
	private static final int[] icon_xy = new int[]{
		258,	387,
		126,	371,
		397,	377,
		60,	302,
		470,	304
	};
	
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		Pngc bg = ResManager3.getPngc(2359);
		if (bg!=null) {
			bg.paint(g, showx, showy, 0);
		}
	}
	/**
	 * Types 4 and 8 share one image and 5 to 7 share another. Any other unlisted type gives -1.
	 */
	private static int getRewardResID(int rewardType){
		int resid;
		switch (rewardType) {
		case 1:	resid = 3897;	break;	
		case 2:	resid = 2128;	break;	
		case 3:	resid = 5128;	break;
		case 4:
		case 8:	resid = 3751;	break;	
		case 5:
		case 6:
		case 7:	resid = 2829;	break;	
		case 9:	resid = 5108;	break;	
		default:	resid = -1;	break;	
		}
		return resid;
	}
	
	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (button_close.equals(c)) {
			show(false);
		} else if(missionStatus.button_left == c){
			switch (MissionStatus.status) {
			case MissionStatus.status_submit:
			case MissionStatus.status_refresh:
			case MissionStatus.status_refresh_doit:
				LogicMissionMesageHandler.mInstance.CM_SYNC_REFRESH_LOOP_MISSION();
				break;
			case MissionStatus.status_finish:
			case MissionStatus.status_getNow_toRaise:
				missionStatus.setTitle("任务完成");
				missionStatus.setMissionInfo(MissionStatus.FINISH_NOW_TEXT);
				missionStatus.setMissionStatus(MissionStatus.status_none);
				setTitle("挑战结束");
				LogicMissionMesageHandler.mInstance.CM_SYNC_RECEIVE_LOOP_REWARD();
				break;
			default:
				break;
			}
		}else if (missionStatus.button_right==c) {
			switch (MissionStatus.status) {
			case MissionStatus.status_refresh_doit: {
				PublicShowWindow.jumpWindowForFunctionID((short)todoType);
				show(false);
			}
				break;
			case MissionStatus.status_getNow_toRaise:
				LogicMissionMesageHandler.mInstance.CM_SYNC_REFRESH_LOOP_MISSION();
				break;
			default:
				break;
			}
		} else if (buttons_round != null) {
			for (int i = 0; i < buttons_round.length; i++) {
				MissionRound round = buttons_round[i];
				if (round == c) {
					int forRing = i+1;
					flushMissionRound(forRing);
				}
			}
		}
	}

	@Override
	public void close() {
		ResManager3.releasePngc(2359);
		ResManager3.releasePngc(2920);
		ResManager3.releasePngc(2645);
		ResManager3.releasePngc(2737);
		for (int i = 0; i < pngc_reward.length; i++) {
			MissionRewardIcon mri = pngc_reward[i];
			if (mri!=null) {
				mri.releaseRes();
			}
		}
		GameHandler.gameMapUi.setVisible(true);
	}
}
