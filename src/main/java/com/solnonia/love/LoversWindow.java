/*
 * Displays two lovers side by side, together with a mission title, mission and reward text, a
 * cooldown timer, and buttons to view a profile, send flowers or chat. The layout is built lazily
 * by _init, which both init and SM_PUSH_LOVERS_FACE call, so a server push can fill the window
 * before it was ever opened. The push handler reads fields in a fixed order and stores them in the
 * two LovePlayer records. It then rebinds the avatar buttons and drives the timer and the layout
 * for HandFunction function 116. Flower and chat actions target whichever player holds the
 * right-hand slot.
 */
package com.solnonia.love;

import com.solnonia.KnightGameLogic;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.model.GTime;
import com.solnonia.model.Role;
import com.solnonia.tool.DefaultButton;
import com.solnonia.ui.Popularity;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

/**
 * 情人窗口
 * <ul>
 * <li>该窗口用于玩家展示已获得的情侣信息</li>
 * </ul>
 * 
 */
public class LoversWindow extends SkinWindow {

	/**
	 * Keeps _init from adding the components a second time when both init and the push handler
	 * call it.
	 */
	private boolean isInit;
	/** 关闭按钮 */
	private PartButton button_close = new PartButton();
	/** 左边玩家展示 */
	private PlayerButton button_leftPlayer = new PlayerButton();
	/** 右边玩家展示 */
	private PlayerButton button_rightPlayer = new PlayerButton();
	/** 情缘任务展示按钮 */
	private PartButton button_loveMission = new PartButton();
	/** 赠送鲜花 */
	private DefaultButton button_giveFlower = new DefaultButton("赠送鲜花");
	/** 私聊按钮 */
	private DefaultButton button_private = new DefaultButton("悄悄话");
	/** 送鲜花文字说明 */
	private PartText text_giveFlowerInfo = new PartText();
	/** 任务详细信息 */
	private PartScroller scroller_info = new PartScroller();
	private PartDoc doc_info = new PartDoc();
	/** 冷却时间 */
	public GTime time_time = new GTime(false, true);
	
	/** 自己 */
	private LovePlayer left_LovePlayer=new LovePlayer();
	/** 对方 */
	private LovePlayer right_LovePlayer=new LovePlayer();
	@Override
	public void init() {
		_init();
		setPositionCenter();
	}

	private void _init() {
		if (!isInit) {
			// The size must be set first, because every later position is computed from width and
			// height.
			setSize(480, 380);
			/* 关闭按钮 */
			button_close.setButton(3467, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
			button_close.setPosition(width - button_close.getWidth() - 5, 8);
			add(button_close);
			/** 左边玩家头像 */
			button_leftPlayer.setSize(50, 50);
			button_leftPlayer.setPosition(70, 40);
			add(button_leftPlayer);
			/** 右边玩家头像 */
			button_rightPlayer.setSize(50, 50);
			// Mirrors the left avatar: 70 pixels in from the right edge, at the same y.
			button_rightPlayer.setPosition(width - button_rightPlayer.getWidth()
					- 70, 40);
			add(button_rightPlayer);
			/** 情缘任务 */
			button_loveMission.setSize(100, 40);
			button_loveMission.setPosition(
					(width - button_loveMission.getWidth()) / 2, 60);
			PartText pt = new PartText("前世情缘");
			pt.fontColor = 0xFFAA2F;
			pt.lineColor = 0xFFAA2F;
			button_loveMission.setText(pt);
			add(button_loveMission);
			/** 赠送鲜花按钮 */
			button_giveFlower.setFontSize(22);
			button_giveFlower.setPngc(5406, 2461);
			button_giveFlower.setPosition(50, height - button_giveFlower.getHeight()-10);
			add(button_giveFlower);
			/** 悄悄话按钮 */
			button_private.setFontSize(22);
			button_private.setPngc(5406, 2461);
			button_private.setPosition(width - button_private.getWidth() - 50,
					height - button_private.getHeight()-10);
			add(button_private);
			/** 赠送鲜花文字 */
			text_giveFlowerInfo.fontColor = 0xBE08;
			// setGiveFlowerInfo centres the text using width, which is why it runs after setSize.
			setGiveFlowerInfo("送点鲜花给你的情人吧！");
			add(text_giveFlowerInfo);
			/** 任务详细信息 */
			scroller_info.setPosition(40, 160);
			// The scroller has 40-pixel margins on each side, so it is 400 wide at width 480. It
			// sits inside the frame that paintComponent draws at x 20, y 150 with height 130.
			scroller_info.setSize(width - 80, 110);
			scroller_info.setScrollType(1);
			scroller_info.add(doc_info);
			add(scroller_info);

			isInit = true;
		}
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc bg = ResManager3.getPngc(1852);
		bg.fill3x3(g, showx, showy, width, height);
		
		Pngc frame1=ResManager3.getPngc(4661);
		frame1.fill3x3(g, showx+20, showy+150, width-40, 130);
		
		//绘制时间
		g.setFont(Font.getDefaultFont());
		// The timer string is drawn at the horizontal middle of the window, 8 pixels from the top.
		KnightGameLogic.drawBString(g, time_time.toString(), showx+width/2,
				showy+8,1, 0, -1);
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (button_close.equals(c)) {
			show(false);
		}else if(button_leftPlayer==c){
			// Both avatar handlers use the LovePlayer that the last push bound to that button.
			GameHandler.roleInfoMenu.show(button_leftPlayer.lovePlayer.roleID, button_leftPlayer.lovePlayer.roleName);
		}else if(button_rightPlayer==c){
			GameHandler.roleInfoMenu.show(button_rightPlayer.lovePlayer.roleID, button_rightPlayer.lovePlayer.roleName);
		}else if(button_giveFlower==c){
			// Flowers and whispers go to the player in the right slot, whose id comes from the
			// last push.
			Popularity.getPopularity.give(button_rightPlayer.lovePlayer.roleID, true);
		}else if(button_private==c){
			GameHandler.chatWindow.show(button_rightPlayer.lovePlayer.roleID, button_rightPlayer.lovePlayer.roleName);
		}
	}

	@Override
	public void close() {
	}
	private void setInfoDoc(String info) {
		// Lays out the document at the scroller's width, then sets the scroll type again after the
		// content changes.
		doc_info.setTextOrDoc(info, scroller_info.getWidth());
		scroller_info.setScrollType(1);
	}
	private void setGiveFlowerInfo(String info) {
		text_giveFlowerInfo.setText(info);
		// Centred horizontally at y 285, just below the frame that ends at 150 + 130 = 280.
		text_giveFlowerInfo.setPosition(
				(width - text_giveFlowerInfo.getWidth()) / 2, 285);
	}

	/**
	 * 接收信息:推送情人界面信息
	 * @param mis
	 */
	public void SM_PUSH_LOVERS_FACE(MessageInputStream mis) {
		// Makes sure the components exist before any message data is applied to them.
		_init();
		
		boolean isShow = mis.readBoolean();//是否显示
		show(isShow);
		/* 此值为true则清除数据 */
		boolean isEnd = mis.readBoolean();
		/* 此值为true则播放中央动画 */
		boolean isFinished = mis.readBoolean();
		
		// The read order must match the sender. First come isShow, isEnd and isFinished. When not
		// ended, canContinue follows. When continuing, there is a cooldown long, then two player
		// blocks (long id, int resource, UTF name, int level), then three UTF strings.
		if(!isEnd){
			boolean canContinue=mis.readBoolean();
			if(canContinue){
				long coolTime = mis.readLong();//情侣冷却时间
				
				long roleID=mis.readLong();
				int resID=mis.readInt();
				String roleName=mis.readUTF();
				int roleLevel=mis.readInt();
				
				
				// If the first block is the current role, it goes to the left slot and the second
				// block to the right. Otherwise the first block goes right and the second left.
				// For example, with own id 5 and a first id of 9, the right slot gets player 9.
				final boolean isPlayer=Role.getNowRole().roleId==roleID;//判断发来的第一个信息是不是自己的
				LovePlayer firstPlayer=null,secondPlayer=null;
				
				if(isPlayer==false){
					//发来的是对方的信息
					firstPlayer=right_LovePlayer;
					secondPlayer=left_LovePlayer;
				}else {
					//发来的是自己的信息
					firstPlayer=left_LovePlayer;
					secondPlayer=right_LovePlayer;
				}
				
					firstPlayer.roleID=roleID;
					firstPlayer.resID=resID;
					firstPlayer.roleName=roleName;
					firstPlayer.roleLevel=roleLevel;
				
				roleID=mis.readLong();
				resID=mis.readInt();
				roleName=mis.readUTF();
				roleLevel=mis.readInt();
				
				secondPlayer.roleID=roleID;
				secondPlayer.resID=resID;
				secondPlayer.roleName=roleName;
				secondPlayer.roleLevel=roleLevel;
				
				//展示两个情侣
				button_leftPlayer.PlayerButton(left_LovePlayer);
				button_rightPlayer.PlayerButton(right_LovePlayer);
				
				//页面任务描述,按钮文字
				String missionName=mis.readUTF();
				String missionInfo=mis.readUTF();
				String rewardInfo=mis.readUTF();
				
				button_loveMission.setText(missionName);
				// The mission text and the reward text are each wrapped by FontXML and joined with
				// a newline marker, so both appear in one scroller document.
				String xml=FontXML.FontXML(missionInfo)
								+FontXML.newLine()
									+FontXML.FontXML(rewardInfo);
				setInfoDoc(xml);
				
				//设置冷却时间
				time_time.change(coolTime);
			}else{
				//暂停计时
				time_time.pause();
			}
			// Runs whenever the data is not ended, whether the timer was updated or paused.
			HandFunction.INSTANCE.createUi(HandFunction.INSTANCE.
					getFunction((short) 116));//布局
		}
		// On end, the timer is cleared, the adventure window's isInvite flag is reset and the
		// function 116 layout is removed.
		if(isEnd){
			//清除数据
			time_time.clear();
			GameHandler.loveAdventureWindow.isInvite=false;
			HandFunction.INSTANCE.deleteUi(HandFunction.INSTANCE.
					getFunction((short) 116));//布局
		}
		
		if(isFinished){
			// Checked separately from isEnd, so the centre animation can play in the same push
			// that clears the data.
			GameHandler.topAnimationWindow.showCenter(411);
		}

	}
}
