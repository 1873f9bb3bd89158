/*
 * Drives the local player's sprite: touch input sets a target point in map coordinates, and each
 * logic tick steps the sprite toward it, moving x and then y and undoing any axis step the scene
 * reports as impassable. Reaching the target notifies path-finding and can open the dialog of an
 * NPC the player walked to, while stepping onto a door can request a map jump or open a copy-level
 * window. Drawing is split into a bottom pass (base image, mount when not on top, target marker)
 * and a top pass (name plate, mount when on top, effects). Shared state is read from static
 * GameHandler and PublicData fields.
 */
package com.solnonia.sprite;

import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.model.Role;
import com.solnonia.net.message.GameMapMessageHandler;
import com.solnonia.sprite.effect.EffectAnimation;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.Scene;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;

public class PlayerSpriteLogic extends PlayerDefaultSprite
{
	//默认的行走速度
	public static int DEFAULT_SPEED = 10;
	//目标位置
	int targetX = 550;
	/**
	 * The sprite counts as moving whenever x,y differ from targetX,targetY; setXY and clearMove
	 * copy the position into the target to stop motion.
	 */
	int targetY = 550;
	//目标位置点击类型
	int targetType = 0;

	/**
	 * Last touch point in screen coordinates; while the finger is held, updateMove adds the scroll
	 * offset to turn it into the target.
	 */
	int mouseX;	
	int mouseY;
	
	boolean hitOk = true;
	
	/**
	 * True from a down event until the up event; moveTo and moveToSprite clear it so a held touch
	 * stops overriding the new target.
	 */
	boolean mouseDown = false;
	
	Animation moveAni = null;
	
	
	public boolean isOnDuplication = false;
	
	/**
	 * Effects are drawn in onDrawTop and dropped in updateLogic once finished.
	 */
	ArrayList<EffectAnimation> effectGroup = new ArrayList<EffectAnimation>();



	/**
	 * 骑乘的坐骑，跟随人物绘制
	 */	
	
	MountSpriteLogic mountSpriteLogic = new MountSpriteLogic(this);
	

	public void setOnDuplication(boolean isOnDuplication) {
		this.isOnDuplication = isOnDuplication;
	}
	
	/**
	 * Ids of zero or below add nothing.
	 */
	public void setEffect(int effectAniID)
	{
		if(effectAniID > 0)
		{
			EffectAnimation effectAnimation = new EffectAnimation();
			effectAnimation.setEffect(effectAniID);
			effectGroup.add(effectAnimation);
		}
	}
	
	/**
	 * The start position equals the initial target (550,550), so the sprite begins standing still.
	 */
	public PlayerSpriteLogic(byte type, long id) 
	{
		super(type, id);
		x = targetX;
		y = targetY;
		setSpriteLogic(this);
		changeToAnimation(Role.getNowRole().showStyleId, 0, 0);
		moveAni = new Animation(122);
		
	}
	
	@Override
	public void setXY(int new_x, int new_y) 
	{
		// Resetting the target as well keeps a direct placement from making the sprite walk back
		// to its old target.
		super.setXY(new_x, new_y);
		targetX = new_x;
		targetY = new_y;
	}	
	
	@Override
	public void onLogicInit(ByteInputStream mis) {
	}

	@Override
	public void setSprite(Sprite sprite) {
	}
	
	@Override
	public Sprite getSprite() 
	{
		return this;
	}
	
	@Override
	public void updateLogic() 
	{
		
		if(PublicData.selectRole != null) {
			mountSpriteLogic.setResID(PublicData.selectRole.mountShowID);
		}
		
		if(isMove()){
			updateMove();
			moveAni.update();
		}
		
		//镜头跟随自己的位置
		GameHandler.scene.setScrollTo(x, y, 0);
		
		// At most one finished effect is removed per tick; the break leaves the for-each right
		// after the removal, which would otherwise fail on the next iteration with a
		// ConcurrentModificationException.
		for (EffectAnimation ea : effectGroup)
		{
			ea.update();
			if(ea.isOver())
			{
				effectGroup.remove(ea);
				break;
			}
		}
	}

	@Override
	public void onDrawTop(Graphics g) 
	{
		
		if(PublicData.selectRole != null)
		{
			int showx = GameHandler.scene.getSpriteShowX(this);
			int showy = GameHandler.scene.getSpriteShowY(this);
			// The mount is drawn half the sprite's default height above its screen point, in the
			// same way as in onDrawBottom.
			int h = animation.getDefaultSize().height;
			
			paintHead(g, showx, showy, PublicData.selectRole.roleName, PublicData.selectRole.level, PublicData.selectRole.beautifulRankName, PublicData.selectRole.rankLevel, PublicData.selectRole.vipLevel);
			//骑兽
			if(mountSpriteLogic.isTop)
			{
				mountSpriteLogic.updateMount(g, showx, showy - h / 2);
			}
			
			for (EffectAnimation ea : effectGroup)
			{
				ea.draw(g, this);
			}
			
			// The executing-mission indicator is shown only while auto path-finding is active and
			// the sprite is still moving.
			if(GameHandler.findPath.isFind() && isMove()){
				GameHandler.gameMapUi.universalKey.paintExecuterMission(g, Platform.getNowFrame());
			}
			
			
		}
	}
	
	@Override
	public void onDrawBottom(Graphics g)
	{
		int showx = GameHandler.scene.getSpriteShowX(this);
		int showy = GameHandler.scene.getSpriteShowY(this);
		
		g.drawImage(ResManager.getInstance().getPngc(5208).getBase(), 
				showx, showy, 
				3);
		//骑兽
		if(PublicData.selectRole != null && !mountSpriteLogic.isTop)
		{
			mountSpriteLogic.updateMount(g, showx, showy -  animation.getDefaultSize().height / 2);
		}
		
		if(isMove())
		{
			// The target marker is in map coordinates, so the scroll offset is subtracted to place
			// it on screen.
			moveAni.draw(g, targetX - GameHandler.scene.getOffx(), targetY - GameHandler.scene.getOffy());
		}
	}
	
	/**
	 * 移动到指定位置
	 * @param x
	 * @param y
	 * @param moveType
	 * @return 目标是否改变
	 */
	public boolean moveTo(int x, int y, int moveType)
	{
		// Returns true only for a new point; asking again for the current target leaves targetType
		// and mouseDown untouched.
		boolean changed = false;
		if(targetX != x || targetY != y)
		{
			targetX = x;
			targetY = y;
			targetType = moveType;
			mouseDown = false;
			changed = true;
		}
		return changed;
	}
	
	public boolean isCheckPosition(int tx,int ty){
		if(targetX == tx && targetY == ty){
			return true;
		}
		return false;
	}
	
	public boolean isNpcSayWindow(DefaultSprite sprite) 
	{
		int tx = sprite.getX();
		// An NPC's standing spot is 32 px below it, e.g. an NPC at (200,300) gives (200,332); a
		// matching target means the player is already headed there.
		int ty = sprite.getY() + 32;
		if(targetX == tx && targetY == ty){
			return true;
		}
		return false;
	}

	/**
	 * 设置到目标
	 * @param sprite
	 * @return
	 */
	DefaultSprite moveSprite = null;
	/**
	 * Always returns true. targetType 1 makes arrival open this NPC's dialog in updateMove and
	 * keeps door checks from firing on the way.
	 */
	public boolean moveToSprite(DefaultSprite sprite)
	{
		int tx = sprite.getX();
		int ty = sprite.getY() + 32;
		moveSprite = sprite;
		targetX = tx;
		targetY = ty;
		targetType = 1;
		
		mouseDown = false;
		return true;
	}
	
	
	private StringBuilder npcTitle = new StringBuilder();
	
	DefaultSprite npcSprite = null;
	public void showNpcWindow(DefaultSprite npc) 
	{
		npcSprite = npc;
		// The sprite's logic must be an NpcSpriteLogic for this cast.
		NpcSpriteLogic nsl = (NpcSpriteLogic) npcSprite.getSpriteLogic();
		
		//默认的话
		npcTitle.setLength(0);
		// With no say text the title stays empty, because setLength(0) just cleared it.
		if (nsl.sayInfos != null && nsl.sayInfos.length() > 0) {
		FontXML.FontXML(npcTitle, nsl.sayInfos,"ffffff");
		}
		
		GameHandler.missionWindow.setGroup(nsl.getFaceId(),
				FontXML.FontXML(nsl.name+":","f4c56b"),
				npcTitle.toString(),nsl.functionTexts, nsl.missionTexts);
	}

	
	/**
	 * 处理点击
	 */
	private int old_send_x ,old_send_y;
	/**
	 * Action 0 is down, 1 is up and 2 is move. A tap on an NPC opens its dialog if the target is
	 * already its standing spot, otherwise walks there; a tap elsewhere walks to the tapped map
	 * point.
	 */
	public void onTouchEvent(MotionEvent event) 
	{
		if ( event.getAction() == 0 )//down
		{
			mouseDown = true;
			mouseX = (int)event.getX();
			mouseY = (int)event.getY();
			
			moveSprite = null;
			GameHandler.findPath.closeFind();
			
		}
		else if( event.getAction() == 1)//up
		{
			if ( mouseDown ) 
			{
				mouseDown = false;
				
				DefaultSprite npc = GameHandler.slHandler.isCheckNpc((int)event.getX(),(int)event.getY());
				if (npc != null) 
				{
					if(isNpcSayWindow(npc))
					{
						showNpcWindow(npc);
					}
					else
					{
						moveToSprite(npc);
					}
				}
				else
				{
					moveSprite = null;
					// Map point = press position plus the absolute scroll offset, e.g. a press at
					// (100,50) with offsets of magnitude (400,200) targets (500,250).
					moveTo(mouseX + Math.abs(GameHandler.scene.getOffx()),
							mouseY + Math.abs(GameHandler.scene.getOffy()), 0);
				}
			}
		}
		else if( event.getAction() == 2 )//move
		{
			if (mouseDown) {
				int newMouseX = (int)event.getX();
				int newMouseY = (int)event.getY();
				// A drag beyond 30 px on either axis retargets and resets the reference point, so
				// the target follows the finger in steps.
				if (Math.abs(newMouseX - mouseX) > 30 || Math.abs(newMouseY - mouseY) > 30) {
					this.targetX = Math.abs(GameHandler.scene.getOffx()) + newMouseX;
					this.targetY = Math.abs(GameHandler.scene.getOffy()) + newMouseY;
					targetType = 1;
					mouseX = newMouseX;
					mouseY = newMouseY;
				}
			}
		}	
	}
	
	/**
	 * 是否移动
	 * @return
	 */
	@Override
	public boolean isMove()
	{
		return !(x == targetX && y == targetY);
	}
	
	/**
	 * Works on the global player sprite: stops it and shifts it 100 px left.
	 */
	public void fightLostBack()
	{
		GameHandler.playerSprite.clearMove();
		GameHandler.playerSprite.setXY(GameHandler.playerSprite.getX() - 100, GameHandler.playerSprite.getY());
	}

	
	/**
	 * 移动时和服务器交互，交互内容是xy坐标位置。
	 */
	private static final int DEFAULT_SEND_XY_TIME = 3;
	private int sendXyTime = 0;
	/**
	 * Sends at most every third call, and only when the position changed since the last send.
	 */
	public void sendXyToServer(){
		sendXyTime ++;
		if(sendXyTime >= DEFAULT_SEND_XY_TIME){
			sendXyTime = 0;
			if(old_send_x != x || old_send_y != y){
				old_send_x = x;
				old_send_y = y;
				GameMapMessageHandler.CM_PLAYER_UPDATE_STATE((byte) 2);
			}
			
		}
	}
	boolean downMove = false;
	public void updateMove() {
		Scene scene = GameHandler.scene;
		
		//按住时目标跟随触摸点
		if (mouseDown) {
			this.targetX = mouseX + Math.abs(scene.getOffx());
			this.targetY = mouseY + Math.abs(scene.getOffy());
		}
		
		int dir = animation.getDir();
		
		int oldx = x;
		int oldy = y;
		
		int nspeed = KnightGameLogic.getDefaultPainSpeed(DEFAULT_SPEED);
		int speedx = nspeed;
		int speedy = nspeed;
		
		//按距离比例分配xy速度
		int absx = Math.abs(targetX - x);
		int absy = Math.abs(targetY - y);
		// Splits speed so both axes arrive together, e.g. speed 10 with dx 40, dy 20 gives speedx
		// 10, speedy 10*20/40 = 5. When both distances are 0 the else branch yields speedx 0.
		if(absx > absy){
			int scaled = speedx * absy;
			if(absx == 0){
				absx = 1;
			}
			speedy = scaled / absx;

		}else{
			int scaled = speedy * absx;
			if(absy == 0){
				absy = 1;
			}
			speedx = scaled / absy;
		}

		//X坐标控制 
		x = Utils.move(x, targetX, speedx);
		// Each axis is tested on its own against the other axis's old value, so a blocked diagonal
		// still slides along the free axis.
		if(!GameHandler.scene.isPass(x, oldy)){
			x = oldx;
		}
		
		// Facing is 4 when the target lies to the right and 3 to the left; vertical-only moves
		// keep the previous direction.
		if(targetX > x){
			dir = 4;
		} else if(targetX < x){
			dir = 3;
		}
		//Y坐标控制
		y = Utils.move(y, targetY, speedy);
		
		if(!GameHandler.scene.isPass(oldx, y)){
			y = oldy;
		}
		
		// No progress on either axis means the sprite arrived or is blocked, so the move is
		// cancelled.
		if (oldx == x && oldy == y) 
		{
			clearMove();
			animation.setDir(dir);
		}
		else
		{
			if(targetType != 1 && GameHandler.slHandler.isDoor(this)){
				DoorSpriteLogic dsl = (DoorSpriteLogic) GameHandler.slHandler.getDoor().getSpriteLogic();
				// A positive target id requests the jump and returns before the walk state is set.
				// Otherwise, outside a duplication the sprite stops and a copy-level or hang-up
				// window opens; inside one, the jump action runs and walking continues.
				if(dsl.getTargetID() > 0){
					LogicServerMessHandler.CM_JumpMap(dsl.getTargetID(), dsl.getTargetX(), dsl.getTargetY(), dsl.getPlayerDir());
					return;
				}else{
					if(!isOnDuplication)
					{
					clearMove();
					if(!GameHandler.copyLevelWindow.hangUpWindow.isHangUp()){
					GameHandler.copyLevelWindow.showCenter();
				}else{
					GameHandler.copyLevelWindow.hangUpWindow.show(true);
				}
					return;
					}
					else
					{
						GameHandler.selectDuplicationWindow.onActionMapJumpMap();
						
					}
				}
			}
			//行走状态
			animation.setStateAndDir(1, dir);
		}
		
		// On arrival the sprite stands, and a walk started by moveToSprite ends in that NPC's
		// dialog.
		if(!isMove())
		{
			GameHandler.findPath.nofityFind();
			//站立状态
			animation.setState(0);
			animation.setDir(dir);
			if(targetType == 1 && moveSprite != null)
			{
				if(isNpcSayWindow(moveSprite)){
					showNpcWindow(moveSprite);
				}
			}
		}
	}
	
	public void clearMove()
	{
		targetX= x;
		targetY= y;
		animation.setState(0);
		moveTime = 0;
		targetType = 0;
	}
	
	long moveTime = 0;
	
	public void clearSayNpcSprite()
	{
		moveSprite = null;
		npcSprite = null;
	}

	public NpcSpriteLogic getNowHandlerNpc() 
	{
		// Null when no NPC dialog has been opened or clearSayNpcSprite ran.
		return npcSprite != null ? (NpcSpriteLogic) npcSprite.getSpriteLogic() : null;
	}
	
	public int getScreenX()
	{	
		// Screen position is map position minus the scroll offset.
		return getX() - GameHandler.scene.getOffx();
	}
	
	public int getScreenY()
	{
		return getY() - GameHandler.scene.getOffy();
	}
}
