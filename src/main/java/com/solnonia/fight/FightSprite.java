/*
 * Models one combatant on the battle screen: init reads it from a stream and places it on a grid
 * from positionIndex and zhu, update advances it per frame, and paint draws body, name, HP/MP
 * bars, buffs, overlay animations and floating text. Melee moves run in spriteFightState:
 * moveToTarget jumps near the target and walks in, backSrc walks out, jumps back and walks home,
 * and isMoveOver marks each leg's end. Death waits for animation state 0, then fades over paint
 * calls.
 */
package com.solnonia.fight;

import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.message.GameHandler;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.SpriteKey;
import com.cyvolia.kvm.engine.util.PositionSize;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.List;

public class FightSprite {
	public static final byte SRC_X = 0;
	public static final byte SRC_Y = 1;
	public static final byte SRC_X_1 = 2;
	public static final byte SRC_Y_1 = 3;
	public static final byte TARGET_X = 4;
	public static final byte TARGET_Y = 5;
	public static final byte TARGET_X_1 = 6;
	public static final byte TARGET_Y_1 = 7;

	public static final byte SKILL_TIME = 20;

	public static final byte STATE_DJ = 0;
	public static final byte STATE_DIE = 1;
	public static final byte STATE_XIN = 2;
	public static final byte STATE_OVER = 3;

	private static final int MS_ICON = 15;

	/**
	 * Cycled around the sprite while mp is at least maxMp; nuIndex wraps to 0 after the last
	 * entry.
	 */
	static final int[] NuResID = { 5112, // 1
			2463, 4456, 3381, 4501, 3114, 4580, // 7
			4812 };

	/**
	 * Column width, per-row x shift and row height shared by all sprites; initPosition reads them
	 * and they start at 0.
	 */
	static int rWidth = 0;
	static int rXieWidth = 0;
	static int rHeight = 0;
	/**
	 * 0 idle, 1 walking in, 2 at the target, 3 walking out, 4 walking home.
	 */
	private byte spriteFightState = 0;
	private byte spriteState = STATE_DJ;
	protected boolean zhu = false;
	private SpriteKey spriteKey = null;
	protected Animation ani = null;
	int nuIndex = 0;

	/**
	 * qfas are painted over the sprite and hfas under it; entries flagged remove are purged lazily
	 * while drawing or updating.
	 */
	private List<FightAnimation> qfas = null;
	private List<FightAnimation> hfas = null;
	private List<FightPiaoFont> fuHps = null;
	private List<FightSpriteBuff> buffs = null;
	protected PositionSize atkRect = new PositionSize();
	protected PositionSize diaRect = new PositionSize();
	private int init_mp = 0;
	private int init_hp = 0;
	private byte positionIndex;// 阵型位置
	private String name;
	int dieTime = 0;
	/**
	 * -1 when no death is pending; holds STATE_DIE when death arrived while the animation was
	 * busy, so update can replay it.
	 */
	int dieState = 0;
	int hpLength = 50;
	int x;
	int y;
	int fly = 0;
	private int maxHp;
	private int hp;
	private int maxMp;
	private int mp;
	private int resID;
	boolean moveAtkOver = false;
	int srcx;
	int srcy;
	int[] movexy = new int[8];
	int row;
	int atkTargetRow;

	boolean zFlagBool = false;


	/**
	 * Frees the body animation and flags every overlay, floating text and buff as finished; ani
	 * stays null until init rebuilds it.
	 */
	public void releaseRes() {
		if (ani != null) {
			ani.releaseRes();
		}

		ani = null;

		int i;
		if (qfas != null) {
			for (i = 0; i < qfas.size(); i++) {
				qfas.get(i).remove = true;
				qfas.get(i).releaseRes();
			}
		}

		if (hfas != null) {
			for (i = 0; i < hfas.size(); i++) {
				hfas.get(i).remove = true;
				hfas.get(i).releaseRes();
			}
		}

		if (fuHps != null) {
			for (i = 0; i < fuHps.size(); i++) {
				fuHps.get(i).setToRemove();
				fuHps.get(i).releaseRes();
			}
		}

		if (buffs != null) {
			for (i = 0; i < buffs.size(); i++) {
				buffs.get(i).over=true;
			}
		}
	}

	public void setSpriteState(byte s) {

		if (spriteState != s) {
			// If the animation state is not 0, the death is parked in dieState and update replays
			// this call later; otherwise the fade starts at alpha 255. The dieState == -1 test
			// limits the fightXinHun add to the first call, not the replay.
			if (s == STATE_DIE && spriteState != STATE_OVER) {
				if (GameHandler.fightWindow.fightXinHun.isHaveXinHun()
						&& getSpriteKey().getType() == 3 && dieState == -1) {
					GameHandler.fightWindow.fightXinHun.add(x, y);
				}

				if (ani.getState() != 0) {
					dieState = s;
				} else {
					spriteState = s;
					dieTime = 255;
				}
			} else {
				spriteState = s;
			}
		}
	}

	/**
	 * -1 means no icon. The first finished entry is reused before the list grows, and adding the
	 * same icon twice gives two entries.
	 */
	public void addBuff(int buffIcon) {
		if (buffIcon == -1) {
			return;
		}
		if (buffs == null) {
			buffs = new ArrayList<FightSpriteBuff>();
		}
		FightSpriteBuff fsb = null;
		for (int i = 0; i < buffs.size(); i++) {
			if (buffs.get(i).over) {
				fsb = buffs.get(i);
				break;
			}
		}
		if (fsb == null) {
			fsb = new FightSpriteBuff();
			buffs.add(fsb);
		}
		fsb.set(buffIcon);
	}

	public void removeBuff(int buffIcon) {
		if (buffs != null) {
			FightSpriteBuff fsb;
			for (int i = 0; i < buffs.size(); i++) {
				fsb = buffs.get(i);
				if (fsb.buffIconIndex == buffIcon) {
					fsb.setOver();
					return;
				}
			}
		}
	}

	/**
	 * vtype 0 goes to qfas, anything else to hfas. htype picks the height: with y 300 and default
	 * height 80, 0 gives 220, 1 gives 260 and other values 300. The position is copied once and
	 * does not follow later moves.
	 */
	public void addAnimation(FightAnimation fa, int htype, int vtype) {
		List<FightAnimation> list;
		if (vtype == 0) {
			if (qfas == null) {
				qfas = new ArrayList<FightAnimation>();
			}
			list = qfas;
		} else {
			if (hfas == null) {
				hfas = new ArrayList<FightAnimation>();
			}
			list = hfas;
		}
		list.add(fa);

		fa.x = x;
		if (htype == 0) {
			fa.y = y - ani.getDefaultSize().height;
		} else if (htype == 1) {
			fa.y = y - ani.getDefaultSize().height / 2;
		} else {
			fa.y = y;
		}
	}

	/**
	 * Searches qfas then hfas and may return an entry flagged remove but not yet purged; returns
	 * null when nothing matches.
	 */
	public FightAnimation getAnimation(int id) {
		int i;
		FightAnimation fa;
		for (i = 0; qfas != null && i < qfas.size(); i++) {
			fa = qfas.get(i);
			if (fa.id == id) {
				return fa;
			}
		}
		for (i = 0; hfas != null && i < hfas.size(); i++) {
			fa = hfas.get(i);
			if (fa.id == id) {
				return fa;
			}
		}
		return null;
	}

	public int getPosition() {
		return positionIndex;
	}

	public int getShowRow() {
		return atkTargetRow;
	}

	void backToLeft() {
		x -= rXieWidth;
	}

	void backToRight() {
		x += rXieWidth;
	}

	/**
	 * Restores the hp and mp read by init and re-places the sprite.
	 */
	void resizeData() {
		hp = init_hp;
		mp = init_mp;
		initPosition();
	}

	/**
	 * The read order must match the stream: key byte and long, position byte, UTF name, int maxHp
	 * and hp, then shorts maxMp, mp, height override and resource id.
	 */
	public void init(ByteInputStream bis, boolean z) {
		zhu = z;

		if (spriteKey != null) {
			spriteKey.init(bis.readByte(), bis.readLong());
		} else {
			spriteKey = new SpriteKey(bis.readByte(), bis.readLong());
		}

		positionIndex = bis.readByte();

		name = bis.readUTF();
		
		maxHp = bis.readInt();
		init_hp = hp = bis.readInt();

		maxMp = bis.readShort();
		init_mp = mp = bis.readShort();

		int spriteH = bis.readShort();
		resID = bis.readShort();

		if (ani == null) {
			ani = new Animation(resID);
		} else {
			ani.setAni(resID);
		}

		ani.initRes();

		// Type 1 on the non-zhu side faces 3, and types 2 and 3 on the zhu side face 4; other
		// cases keep the animation's default.
		if (spriteKey.getType() == 1) {
			if (!zhu) {
				ani.setDir(3);
			}
		} else if (spriteKey.getType() == 2) {
			if (zhu) {
				ani.setDir(4);
			}
		} else if (spriteKey.getType() == 3) {
			if (zhu) {
				ani.setDir(4);
			}
		}

		// The rects are refilled for the chosen direction, so setDir must come first.
		// diaRect.height, overridden by a nonzero height from the stream, places the name, bars,
		// buffs and texts above the sprite.
		atkRect.clear();
		diaRect.clear();

		ani.updatePositionSize(atkRect, 3, ani.getDir());
		ani.updatePositionSize(diaRect, 0, ani.getDir());

		if (spriteH != 0) {
			diaRect.height = spriteH;
		}
		initPosition();
	}

	void initPosition() {
		spriteState = 0;
		dieState = -1;
		dieTime = 0;
		spriteFightState = 0;

		// On the zhu side, index 4 gives row 1, y = height - 20 - rHeight and x = 20 + rWidth + 2
		// * rXieWidth. The other side subtracts 9 only for row and y: index 12 gives row 1, y =
		// height - 20 - rHeight and x = width - 70 - 3 * rWidth + rXieWidth.
		if (zhu) {
			y = Knight.getHeight() - 20 + (positionIndex / 3 - 2) * rHeight;
			row = positionIndex / 3;
			x = 20 + (positionIndex % 3) * rWidth
					+ (3 - (positionIndex / 3)) * rXieWidth;
		} else {
			y = Knight.getHeight() - 20 - Math.abs((positionIndex - 9) / 3 - 2)
					* rHeight;
			x = Knight.getWidth() - 70 - (3 - (positionIndex % 3)) * rWidth
					- (3 - (positionIndex / 3)) * rXieWidth;
			row = (positionIndex - 9) / 3;
		}

		// Leftovers from the previous round are flagged finished so they stop drawing at the new
		// position.
		if (qfas != null) {
			int i;
			for (i = 0; i < qfas.size(); i++) {
				qfas.get(i).remove = true;
			}
		}

		if (hfas != null) {
			int i;
			for (i = 0; i < hfas.size(); i++) {
				hfas.get(i).remove = true;
			}
		}

		if (fuHps != null) {
			int i;
			for (i = 0; i < fuHps.size(); i++) {
				fuHps.get(i).setToRemove();
			}
		}

		if (buffs != null) {
			for (int i = 0; i < buffs.size(); i++) {
				buffs.get(i).over=true;
			}
		}

		srcx = x;
		srcy = y;
		atkTargetRow = row;
	}

	public void setSpriteAniState(int state) {
		ani.setState(state);
	}

	/**
	 * Draws the 5208 base, then the NuResID frames when mp is full (advancing on every third frame
	 * value), then the body offset by FightWindow.topx/topy, then name and bars, and buff icons
	 * only while idle.
	 */
	void paintSprite(Graphics g, int frame) {
		Pngc yPng = ResManager.getInstance().getPngc(5208);
		if (yPng != null) {
			if (yPng.getBase() != null) {
				g.drawImage(yPng.getBase(), x, y, 3);
			}
		}

		if (mp >= maxMp) {
			Pngc nPng = ResManager3.getPngc(NuResID[nuIndex]);
			if (nPng != null) {
				if (nPng.getBase() != null) {
					g.drawImage(nPng.getBase(), x, y, 3);
					if (frame % 3 == 0) {
						nuIndex++;
						if (nuIndex >= NuResID.length) {
							nuIndex = 0;
						}
					}
				}
			}
		}

		if (ani != null) {
			ani.draw(g, x + FightWindow.topx, y + FightWindow.topy);
		}

		g.setFont(Font.getDefaultFont());
		KnightGameLogic.drawBString(g, name, x,
				y - diaRect.height- g.getFont().getHeight(),
				3, 0x000000, 0xffffff);
		showHpMp(g, frame);
		if(spriteFightState==0){
			// 绘制BUFF图标
			showBuffIcon(g);
		}
	}

	/**
	 * STATE_OVER does nothing. STATE_DIE skips the body state machine but keeps overlays and texts
	 * running. A parked death is replayed once the animation state returns to 0.
	 */
	public void update(int frame) {
		if (spriteState == STATE_OVER) {
			return;
		} else if (spriteState == STATE_DJ) {
			this.updateSpriteFightState();
			if (dieState != -1 && ani.getState() == 0) {
				setSpriteState(STATE_DIE);
			}
		}

		updateAnimation(frame, hfas);
		updateAnimation(frame, qfas);
		updateHpAnimation(frame);

	}

	/**
	 * Layers go hfas, body, floating text, qfas. The death fade runs here: dieTime 255 drops 10
	 * per paint, so the 26th paint reaches -5 and sets STATE_OVER.
	 */
	public void paint(Graphics g, int frame, boolean win) {
		if (spriteState == STATE_OVER) {
			return;
		}
		showAnimation(g, frame, hfas);

		if (spriteState == STATE_DIE) {
			dieTime -= 10;
			if (dieTime <= 0) {
				spriteState = STATE_OVER;
				return;
			}
			g.setAlpha(dieTime);
			ani.draw(g, x, y);
			g.setAlpha(255);
		} else {
			paintSprite(g, frame);
		}
		showHpAnimation(g, frame);

		showAnimation(g, frame, qfas);

	}

	public void showSkillName(String skillName) {
		if (!GameHandler.chatWindow.isVisible()) {
			
			InfoDialog.addInfoShowCenter(skillName,x, y- this.diaRect.height-60);
		
		}
	}

	/**
	 * Fill widths are computed in float: hp 300 of 1000 on a 60-pixel image shows 18 pixels. When
	 * mp exceeds maxMp, the first MP image is drawn whole and the second is clipped to the excess:
	 * mp 150 of 100 on 50 pixels shows 25.
	 */
	void showHpMp(Graphics g, int frame) {
		Pngc fightSpritehpBgImg = ResManager.getInstance().getPngc(2984);
		Pngc fightSpritehpImg = ResManager.getInstance().getPngc(3283);
		Pngc fightSpritempImg = ResManager.getInstance().getPngc(5238);
		Pngc fightSpritempImg2 = ResManager.getInstance().getPngc(4091);
		
		int showx = x - fightSpritehpBgImg.getWidth() / 2;
		int showy = y - diaRect.height - fightSpritehpBgImg.getHeight()
		- g.getFont().getHeight()-10;
		fightSpritehpBgImg.paint(g, showx, showy, 0);
		float k = hp;
		float show_khp=k * fightSpritehpImg.getWidth()
	/ maxHp;
		g.setClip(showx+1, showy+1, (int) show_khp, fightSpritehpImg.getHeight());
		g.drawImage(fightSpritehpImg.getBase(), showx+1,showy+1);
		g.clearClip();
		
		int smp = this.mp - maxMp;
		if (smp > 0) {
			fightSpritempImg.paint(g, showx + 1, fightSpritehpImg.getHeight()
					+ showy+2,0);
			float k2 = smp;
			float show_kmp=k2 * fightSpritempImg.getWidth()
			/ maxMp;
			  g.setClip(showx+1, fightSpritehpImg.getHeight()
						+ showy+2, (int) show_kmp, fightSpritempImg.getHeight());
			  g.drawImage(fightSpritempImg2.getBase(), showx+1, fightSpritehpImg.getHeight()
						+ showy+2);
				g.clearClip();
		} else {
			float k2 = this.mp;
			float show_kmp=k2 * fightSpritempImg.getWidth()
			/ maxMp;
			 g.setClip(showx+1, fightSpritehpImg.getHeight()
						+ showy+2, (int) show_kmp, fightSpritempImg.getHeight());
			 g.drawImage(fightSpritempImg.getBase(), showx+1, fightSpritehpImg.getHeight()+ showy+2);
			 g.clearClip();
		}
	}

	/**
	 * 绘制BUFF图标
	 */
	void showBuffIcon(Graphics g) {
		// Icons stack 23 pixels apart from the top of diaRect, at x - 50 on the zhu side and x +
		// 27 otherwise; finished buffs take no slot.
		if (buffs != null) {
			int sy = y - diaRect.height;
			int sx;
			if (zhu) {
				sx = -50;
			} else {
				sx = 27;
			}
			FightSpriteBuff fsb;
			for (int i = 0; i < buffs.size(); i++) {
				fsb = buffs.get(i);
				if(!fsb.over){
					fsb.paint(g, x + sx, sy,
							x, sy);
					sy += 23;
				}
			}
		}
	}

	void showAnimation(Graphics g, int frame, List<FightAnimation> fas) {
		if (fas != null) {
			for (int i = 0; i < fas.size(); i++) {
				FightAnimation fa = fas.get(i);
				// The i-- keeps the element that slides into the freed index from being skipped.
				if (fa.remove) {
					fas.remove(i);
					i--;
				} else {
					fas.get(i).paint(g, frame, zhu);
				}
			}
		}
	}

	void updateAnimation(int frame, List<FightAnimation> fas) {
		if (fas != null) {
			for (int i = 0; i < fas.size(); i++) {
				FightAnimation fa = fas.get(i);
				if (fa.remove) {
					fas.remove(i);
					i--;
				} else {
					fa.update(frame);
				}
			}
		}
	}

	void showHpAnimation(Graphics g, int f) {
		if (fuHps != null) {
			for (int i = 0; i < fuHps.size(); i++) {
				fuHps.get(i).paint(g, f,
						x, y - diaRect.height);
			}
		}
	}

	void updateHpAnimation(int frame) {
		if (fuHps != null) {
			for (int i = 0; i < fuHps.size(); i++) {
				fuHps.get(i).update(frame);
			}
		}
	}

	/**
	 * Idle and attack states loop the animation back to state 0; states 1, 3 and 4 step along
	 * movexy.
	 */
	void updateSpriteFightState() {
		switch (spriteFightState) {
		case 0:
			if (ani != null) {
				ani.update();
				if (ani.isOver) {
					ani.setState(0);
				}
			}
			break;
		case 1:// 开始移动
			if (updateJinAtkXY(this, movexy[TARGET_X_1], movexy[TARGET_Y_1])) {
				spriteFightState = 2;
				moveAtkOver = true;
			}
			break;
		case 2:// 移动结束 攻击动画
			ani.update();
			if (ani.isOver) {
				ani.setState(0);
			}
			break;
		case 3:// 返回 移动
			if (updateJinAtkXY(this, movexy[TARGET_X], movexy[TARGET_Y])) {
				spriteFightState = 4;

				// After walking out, the sprite jumps to the return point just short of home.
				x = movexy[SRC_X_1];
				y = movexy[SRC_Y_1];

			}
			break;
		case 4:
			if (updateJinAtkXY(this, movexy[SRC_X], movexy[SRC_Y])) {
				spriteFightState = 0;
				atkTargetRow = row;
				moveAtkOver = true;
			}
			break;

		}
	}

	public boolean isMoveOver() {
		return moveAtkOver;
	}

	public String getName() {
		return name;
	}

	public int getMaxHp() {
		return maxHp;
	}

	public int getHp() {
		return hp;
	}

	/**
	 * The argument is a delta: hp is capped at maxHp but not floored, and 0 or less starts death
	 * unless already dying. Each call spawns a floating text.
	 */
	public void updateHp(int hp, boolean bao) {
		this.hp += hp;
		if (this.hp > maxHp) {
			this.hp = maxHp;
		}
		if (this.hp <= 0 && spriteState != STATE_DIE) {
			setSpriteState(STATE_DIE);
		}
		addFightUpdateHp(hp, bao);
	}

	public int getMp() {
		return mp;
	}

	/**
	 * mp is floored but not capped, so it can exceed maxMp, which showHpMp draws as a second bar;
	 * the NuResID cycle restarts whenever mp falls below 100.
	 */
	public void updateMp(int mp) {
		this.mp += mp;
		if (this.mp < 0) {
			this.mp = 0;
		}
		if (this.mp < 100) {
			nuIndex = 0;
		}
	}

	private void addFightUpdateHp(int value, boolean bao) {
		FightPiaoFont fuh = this.getFightPiaoFont();
		fuh.updateHpMp(value, bao);
		upMoveEffect(fuh);
	}

	void upMoveEffect(FightPiaoFont fuh) {
		for (int i = 0; i < fuHps.size(); i++) {
			FightPiaoFont fuh1 = fuHps.get(i);
			if (fuh1 != fuh) {
				fuh1.upMove();
			}
		}
	}

	/**
	 * 显示状态飘字
	 */
	public void addFightStateFont(int stateFontImg) {
		// 3465 is the image FightPiaoFont draws beside bao numbers, so it is never shown on its
		// own.
		if (stateFontImg < 1 || stateFontImg == 3465) {
			return;
		}
		FightPiaoFont fuh = getFightPiaoFont();
		fuh.updateBuffFont(stateFontImg);
		upMoveEffect(fuh);
	}

	/**
	 * 得到一个可用的战斗飘字实例
	 */
	private FightPiaoFont getFightPiaoFont() {
		// Reuses the last finished text in the list, since the loop does not stop early; the list
		// grows only when every text is active.
		FightPiaoFont fuh = null;
		if (fuHps == null) {
			fuHps = new ArrayList<FightPiaoFont>();
			fuh = new FightPiaoFont();
			fuHps.add(fuh);
		} else {
			FightPiaoFont f;
			for (int i = 0; i < fuHps.size(); i++) {
				f = fuHps.get(i);
				if (f.isRemove()) {
					fuh = f;
				}
			}
			if (fuh == null) {// 没有多余的实例可供使用时，新建
				fuh = new FightPiaoFont();
				fuHps.add(fuh);
			}
		}
		return fuh;
	}

	public int getResID() {
		return resID;
	}

	public SpriteKey getSpriteKey() {
		return spriteKey;
	}

	public void moveToTarget(FightSprite fs) {
		spriteFightState = 1;
		moveAtkOver = false;
		setJinAtkXY(this, fs);
	}

	public void backSrc() {
		spriteFightState = 3;
		moveAtkOver = false;
	}

	/**
	 * Builds three points. The contact point is X_1/Y_1, the approach point sits 12 pixels in x
	 * and 6 in y short of it, and the return point sits 12/6 pixels from home. It then teleports
	 * the source to the approach point. A zhu target at x 100 with source atkRect.x -30 gives
	 * contact 130 and approach 142.
	 */
	void setJinAtkXY(FightSprite srcSprite, FightSprite target) {
		zFlagBool = false;
		movexy[SRC_X] = srcSprite.x;
		movexy[SRC_Y] = srcSprite.y;
		srcSprite.atkTargetRow = target.row;
		if (target.zhu != srcSprite.zhu) {
			if (target.zhu) {
				movexy[SRC_X_1] = srcSprite.x - 12;
				// target
				movexy[TARGET_X_1] = target.x + Math.abs(srcSprite.atkRect.x);

				movexy[TARGET_X] = movexy[TARGET_X_1] + 12;
			} else {
				movexy[SRC_X_1] = srcSprite.x + 12;
				// target
				movexy[TARGET_X_1] = target.x - Math.abs(target.diaRect.x)
						- srcSprite.atkRect.width + Math.abs(srcSprite.atkRect.x);

				movexy[TARGET_X] = movexy[TARGET_X_1] - 12;
			}
		} else {
			if (target.zhu) {
				movexy[TARGET_X_1] = target.x + target.ani.getMaxTopx()
						+ target.atkRect.width+ Math.abs(srcSprite.ani.getMaxTopx());
				
				movexy[TARGET_X] = movexy[TARGET_X_1] + 12;
				movexy[SRC_X_1] = srcSprite.x + 12;
			} else {
				movexy[SRC_X_1] = srcSprite.x - 12;
				movexy[TARGET_X_1] = target.x - target.ani.getMaxTopx()
			- Math.abs(srcSprite.ani.getMaxTopx());
				movexy[TARGET_X] = movexy[TARGET_X_1] - 12;
			}
			zFlagBool = true;
		}

		if (srcSprite.y < target.y) {
			movexy[TARGET_Y] = target.y - 6;
			movexy[TARGET_Y_1] = target.y;
			movexy[SRC_Y_1] = srcSprite.y + 6;
		} else if (srcSprite.y > target.y) {
			movexy[TARGET_Y_1] = target.y;
			movexy[TARGET_Y] = target.y + 6;
			movexy[SRC_Y_1] = srcSprite.y - 6;
		} else {
			movexy[TARGET_Y_1] = target.y;
			movexy[TARGET_Y] = target.y;
			movexy[SRC_Y_1] = srcSprite.y;
		}
		srcSprite.x = movexy[TARGET_X];
		srcSprite.y = movexy[TARGET_Y];
	}

	/**
	 * Steps 6 pixels in x and 3 in y per call, clamping on overshoot, and returns true only when
	 * both axes arrive; 12 x-pixels and 6 y-pixels each take two calls.
	 */
	boolean updateJinAtkXY(FightSprite bs, int targetx, int targety) {
		boolean xok = false;
		boolean yok = false;
		if (bs.x < targetx) {
			bs.x += 6;
			if (bs.x >= targetx) {
				bs.x = targetx;
				xok = true;
			}
		} else if (bs.x > targetx) {
			bs.x -= 6;
			if (bs.x <= targetx) {
				bs.x = targetx;
				xok = true;
			}
		} else {
			xok = true;
		}

		if (bs.y < targety) {
			bs.y += 3;
			if (bs.y >= targety) {
				bs.y = targety;
				yok = true;
			}
		} else if (bs.y > targety) {
			bs.y -= 3;
			if (bs.y <= targety) {
				bs.y = targety;
				yok = true;
			}
		} else {
			yok = true;
		}

		return xok && yok;
	}

}
