/*
 * Runs a hunting battle window with three monster battlefields, attack and crit buff purchase
 * buttons, a challenge cooldown readout and two ranking lists, and exchanges the game server
 * messages behind them. Server data arrives through initData or the SM_ handlers, which fill the
 * monster counts, levels, bonus texts, rankings, RankScore and medicine. paintComponent and its
 * helpers redraw from those fields every frame, while updateComponent advances the animations and
 * steps the one-second countdowns. A head button asks the server for a purchase prompt, and the
 * OKDialog's yes button sends the purchase; a portrait touch sends a challenge request with a
 * monster type. clearData empties the rankings and level-4 flags before each refill, and close
 * releases the images and animation resources.
 */
package com.solnonia.hunting;

import com.solnonia.InfoDialog;
import com.solnonia.gameicon.ChatIcon;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.GTime;
import com.solnonia.tool.ColorChannelsEffect;
import com.solnonia.tool.DefaultButton;
import com.solnonia.ui.OKDialog;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

public final class HuntingWindow extends Window{
    private static final String TXT = "怪物数量 : ";
    /**
     * Battlefield captions, indexed by screen column from left: index 0 is drawn with dragon_num,
     * 1 with vampire_num and 2 with giant_num.
     */
    private static final String [] TXT_DESC = {"灭世魔龙战场" , "远古吸血鬼战场" , "独眼巨人战场" };
    private PartButton closeButton;
    private DefaultButton challengeNow_btn = null;
    private DefaultButton attack_btn = null;
    private DefaultButton crit_btn = null;
    /**
     * Set by SM_Group_HuntingWar_Immediate_Challenges_RESET; while true, drawRankMsg blinks an
     * overlay near the challenge button until flashingTime reaches 20000 ms.
     */
    private boolean showChallengeNow_btn_alpha = false;
    private HeadButtonTouch headButtonTouch = null;
    private int giant_num = 0;
    private int vampire_num = 0;
    private int dragon_num =0;
    /**
     * Difficulty levels read by initAni each frame: 1 to 4 choose an animation, and 4 also turns
     * on the column's level-4 backdrop.
     */
    private int giantLevel;
    private int vampireLevel;
    private int dragonLevel;
    /**
     * Shown after the attack and crit labels: the rate followed by "%", or the bare text "0" when
     * the rate is zero.
     */
    String attack_bonus = "";
    String crit_bonus ="";
    /**
     * Read once when the object is built, so GameHandler.gameMapUi must already exist before this
     * window is constructed.
     */
    private ChatIcon chatIcon = GameHandler.gameMapUi.chatIcon;
    private Animation giant_Ani = null;
    private Animation vampire_Ani = null;
    private Animation dragon_Ani = null;
    /**
     * Level-4 backdrop flags by screen column (0 dragon, 1 vampire, 2 giant); initAni only sets
     * them and only clearData resets them.
     */
    private boolean [] showFLv = new boolean[3];
    /**
     * Timestamp pair: when _first_coolTime is at least 1000 ms past _second_coolTime,
     * updateComponent takes 1000 off _cooltime and moves the mark forward.
     */
    private long _first_coolTime;
    private long _second_coolTime;
    private long _cooltime = 0;
    /**
     * Displayed cooldown; its value comes only from change(...), called in init, in the
     * immediate-challenge reply and in the challenge-mount reply.
     */
    private GTime coolTime = new GTime(false, false);
    /**
     * Same one-second stepping as the cooldown pair, applied to _leftTime.
     */
    private long _first_leftTime;
    private long _second_leftTime;
    private long _leftTime = 0;
    private GTime leftTime = new GTime(false, true);
    private OKDialog  attack_oKDialog = new OKDialog();
    private OKDialog  crit_oKDialog = new OKDialog();
    private OKDialog  challenge_oKDialog = new OKDialog();
    private ColorChannelsEffect ALPHA_EFFECT = new ColorChannelsEffect();
    /**
     * Six server scores: 0 to 2 are the top scores and 3 to 5 the personal scores for giant,
     * vampire and dragon. drawRankMsg pairs 2 with 5, 1 with 4 and 0 with 3.
     */
    public int[] RankScore = new int[6];
    /**
     * ft1 and ft2 time the blink: flashingTime gains 1000 for each wall-clock second that passes
     * while the overlay is on.
     */
    long ft1;
    long ft2 = 0;
    private long flashingTime = 0;
    private PartButton medicineBtn;
    /**
     * Count drawn under the medicine icon, read as the last int of the challenge-mount reply or
     * passed to initData.
     */
    private int medicine;
    /**
     * When true, the last roleRanking entry is the player's own rank, drawn on its own row instead
     * of in the list; isShowArmyRank does the same for armyRanking.
     */
    private boolean isShowRoseRank;
    private boolean isShowArmyRank;
    /**
     * Touch areas over the three portraits; onTouchUp maps index 0 to monster type 5, 1 to 4 and 2
     * to 3.
     */
    private PartButton [] change_part = new PartButton[3];

    /**
     * Frame countdown set to 10 by notifyFight; paintComponent shows fightOverShowMsg once when it
     * reaches 1.
     */
    int notifyFightTime = 0;
    /**
     * Static, so a result text received while the window is not drawing is still held for the next
     * notifyFight countdown.
     */
    public static String fightOverShowMsg = null;
    ArrayList<Rank> roleRanking = new ArrayList<Rank>();
    ArrayList<Rank> armyRanking = new ArrayList<Rank>();
    /**
     * Builds the fixed 800x480 layout: three head buttons sharing one HeadButtonTouch, three
     * animations, a close area, three portrait areas and a medicine button. initAni uses the
     * current levels; if they are still 0 it sets nothing, and updateComponent calls it again
     * every frame.
     */
    @Override
    public void init() {
        // Closes the map's task panels so they do not stay open under the window; paintComponent
        // repeats this every frame.
        showChat();
        setSize(800, 480);
        setPositionCenter();
        headButtonTouch = new HeadButtonTouch();
        attack_btn = new DefaultButton();
        attack_btn.setPngc(2126, 5417);
        attack_btn.addTouchListener(headButtonTouch);
        add(attack_btn);
        crit_btn = new DefaultButton();
        crit_btn.setPngc(2529, 2194);
        crit_btn.addTouchListener(headButtonTouch);
        add(crit_btn);
        challengeNow_btn = new DefaultButton();
        challengeNow_btn.setPngc(5478, 2461);
        challengeNow_btn.addTouchListener(headButtonTouch);
        add(challengeNow_btn);

        giant_Ani = new Animation();
        giant_Ani.initRes();
        vampire_Ani = new Animation();
        vampire_Ani.initRes();
        dragon_Ani = new Animation();
        dragon_Ani.initRes();

        // Animations must have initRes called before setAni.
        initAni(giantLevel, vampireLevel, dragonLevel);

        attack_btn.setPosition(20, 17);
        // Places the crit button 10 px to the right of the attack button, whatever width its image
        // has.
        crit_btn.setPosition(attack_btn.getWidth() + 30, 17);
        challengeNow_btn.setText("清除冷却时间", 0, 0xffffff);
        challengeNow_btn.setPosition(420, 410);
        // With the marks at 0, the first updateComponent sees at least 1000 ms elapsed and steps
        // both counters at once.
        _second_leftTime = 0;
        _second_coolTime = 0;
        coolTime.change(_cooltime);
        leftTime.change(_leftTime);
        // The null check lets a repeated init reuse the existing close area instead of adding a
        // second one.
        if(closeButton == null){
            closeButton = new PartButton();
            closeButton.setSize(65, 65);
            // Top-right corner: 800 - 65 = 735.
            closeButton.setPosition(width-closeButton.getWidth(), 0);
            add(closeButton);
        }

        for(int i = 0; i < change_part.length; ++i){
            change_part[i]=new PartButton();
            change_part[i].setSize(140, 150);
            // Columns at x = 45, 235 and 425, spaced 190 px apart to match the animation and
            // backdrop columns.
            change_part[i].setPosition(i*190+45,135);
            add(change_part[i]);
        }

        medicineBtn=new PartButton();
        medicineBtn.setSize(65, 65);
        medicineBtn.setPosition(200,30);
        add(medicineBtn);

    }

    /**
     * Maps each level to an animation: 1 to 3 each have their own, and 4 reuses level 3's and sets
     * the column's backdrop flag. Any other value leaves the animation and flag unchanged.
     * Example: gl = 4 sets showFLv[2], so drawLv4BG paints at x = 12 + 2*190 = 392. Flags are
     * never cleared here, so a level dropping from 4 keeps its backdrop until clearData runs.
     */
    public void initAni(int gl, int vl, int dl){
        if (gl == 1) {
            giant_Ani.setAni(383);
        } else if (gl == 2) {
            giant_Ani.setAni(222);
        } else if (gl == 3) {
            giant_Ani.setAni(315);
        } else if (gl == 4) {
            giant_Ani.setAni(315);
            showFLv[2] = true;
        }
        if (vl == 1) {
            vampire_Ani.setAni(138);
        } else if (vl == 2) {
            vampire_Ani.setAni(177);
        } else if (vl == 3) {
            vampire_Ani.setAni(416);
        } else if (vl == 4) {
            vampire_Ani.setAni(416);
            showFLv[1] = true;
        }

        if (dl == 1) {
            dragon_Ani.setAni(178);
        } else if (dl == 2) {
            dragon_Ani.setAni(56);
        } else if (dl == 3) {
            dragon_Ani.setAni(403);
        } else if (dl == 4) {
            dragon_Ani.setAni(403);
            showFLv[0] = true;
        }
    }
    /**
     * Paints the background, a corner image, chat icon, medicine count, bonus labels, cooldown
     * seconds, remaining time and rank panel, then advances the fight-result countdown. Only the
     * background image is null-checked; the other images must be loadable.
     */
    @Override
    protected void paintComponent(Graphics g, int showx, int showy, int flags) {
        super.paintComponent(g, showx, showy, flags);
        Pngc bg = ResManager3.getPngc(4644);
        if (bg != null) {
            bg.paint(g, showx, showy, 0);
        }
        Pngc c_pngc = ResManager3.getPngc(3467);
        c_pngc.paint(g, width + showx - c_pngc.getWidth(), showy + 5, 0);

        showChat();
        // The chat icon is updated and painted here rather than added as a child, so it follows
        // this window's paint cycle.
        chatIcon.update(0);
        chatIcon.paintChar(g, showx, showy + 400, 0);
        Pngc mp = ResManager3.getPngc(5540);
        mp.paint(g, showx+205, showy+30, 0);
        g.setColor(0xffffff);
        g.setFont(Font.getSizeFont(18));
        drawBold(g, String.valueOf(medicine), 4, showx + 235, showy + 75, 0);
        g.setColor(0xcc9910);
        g.setFont(Font.getSizeFont(18));
        drawBold(g, "当前武将加成:攻击", 4, showx + 320, showy + 40, 0);
        drawBold(g, "暴击", 4, showx + 525, showy + 40, 0);
        g.setColor(0x00ff33);
        g.setFont(Font.getSizeFont(20));
        drawBold(g, attack_bonus, 4, showx + 475, showy + 40, 0);
        drawBold(g, crit_bonus, 4, showx + 565, showy + 40, 0);
        g.setFont(Font.getSizeFont(20));
        g.setColor(0xff0033);
        // A single-digit cooldown is drawn 5 px further right, so the number stays close to the
        // fixed "秒" label at x + 460.
        if(coolTime.getTimeSecond() < 10){
            drawBold(g, coolTime.toString(), 2, showx + 440, showy + 68, 0);
        }else{
            drawBold(g, coolTime.toString(), 2, showx + 435, showy + 68, 0);
        }
        drawBold(g, "秒", 2, showx + 460, showy + 68, 0);

        g.setFont(Font.getSizeFont(18));
        g.setColor(0xffff33);
        g.drawString("剩余时间", showx + 620, showy + 15, 0);
        g.setColor(0x00cc00);
        g.drawString(leftTime.toString(), showx + 700, showy + 15, 0);
        g.setColor(-1);
        g.setFont(Font.getSizeFont(18));
        drawBold(g, "挑战冷却时间", 4, showx + 320, showy + 68, 0);
        drawRankMsg(g, showx, showy, 0);
        // notifyFight sets 10, and each paint takes off one. The message shows on the ninth paint,
        // when the count reaches 1; it is then nulled so later windows do not repeat it.
        if(notifyFightTime > 0){
            notifyFightTime--;
            if(notifyFightTime == 1){
                InfoDialog.addInfoShowCenter(fightOverShowMsg);
                fightOverShowMsg = null;
            }

        }
    }

    void showRank(int size, int score, Graphics g, String str, int bold,
            int showx, int showy, int flags) {
        Font.getSizeFont(size).stringWidth(Integer.toString(score));
    }

    /**
     * Draws each battlefield caption with its live monster count, then the top and personal scores
     * below it. Scores of 100 or more use slightly shifted x positions to fit wider numbers. It
     * then draws the backdrops, the three animations, the prompt text, the optional blinking
     * overlay and the rank lists.
     */
    void drawRankMsg(Graphics g, int showx, int showy, int flags) {
        for (int i = 0; i < 3; ++i) {
            if (i == 0) {
                g.setFont(Font.getSizeFont(18));
                // The caption width places the count right after the caption: 3 px gap in the
                // dragon column, none in the others.
                int txt_size = Font.getSizeFont(18).stringWidth(TXT_DESC[i]);
                g.setColor(0xcc00ff);
                g.setFont(Font.getSizeFont(18));
                drawBold(g, TXT_DESC[i], 4, showx + 40, showy + 330, 0);
                g.setColor(0x00ff33);
                drawBold(g, String.valueOf(dragon_num), 2, showx + 43 + txt_size, showy + 330, 0);
                g.setColor(0xcc00ff);
                // Dragon uses RankScore[2] as the top score and RankScore[5] as the personal
                // score.
                if(RankScore[2] < 100){
                    drawBold(g, "最高", 4, showx + 50, showy + 360, 0);
                    drawBold(g, Integer.toString(RankScore[2]), 4, showx + 90, showy + 360, 0);
                    drawBold(g, "个人",4,  showx + 120, showy + 360, 0);
                    drawBold(g, Integer.toString(RankScore[5]), 4, showx + 160, showy + 360, 0);
                }else{
                    drawBold(g, "最高", 4, showx + 30, showy + 360, 0);
                    drawBold(g, Integer.toString(RankScore[2]), 4, showx +75, showy+ 360, 0);
                    drawBold(g,"个人", 4, showx +125, showy + 360, 0);
                    drawBold(g, Integer.toString(RankScore[5]), 4, showx + 165, showy + 360, 0);
                }
            } else if (i == 1) {
                g.setFont(Font.getSizeFont(18));
                int txt_size = Font.getSizeFont(18).stringWidth(TXT_DESC[i]);
                g.setColor(0xff9900);
                g.setFont(Font.getSizeFont(18));
                drawBold(g, TXT_DESC[i], 4, showx + 230, showy + 330, 0);
                g.setColor(0x00ff33);
                drawBold(g, String.valueOf(vampire_num), 2, showx + 230 + txt_size, showy + 330, 0);
                g.setColor(0xff9900);
                // Vampire column: RankScore[1] as the top score and RankScore[4] as the personal
                // score.
                if (RankScore[1] < 100) {
                    drawBold(g, "最高", 4, showx + 245, showy + 360, 0);
                    drawBold(g, Integer.toString(RankScore[1]), 4, showx + 290, showy + 360, 0);
                    drawBold(g, "个人", 4, showx + 320, showy + 360, 0);
                    drawBold(g, Integer.toString(RankScore[4]), 4, showx + 360, showy + 360, 0);
                } else {
                    drawBold(g, "最高", 4, showx + 230, showy + 360, 0);
                    drawBold(g, Integer.toString(RankScore[1]), 4, showx + 270, showy + 360, 0);
                    drawBold(g, "个人", 4, showx + 315, showy + 360, 0);
                    drawBold(g, Integer.toString(RankScore[4]), 4, showx + 353, showy + 360, 0);
                }

            } else if (i == 2) {
                g.setFont(Font.getSizeFont(18));
                int txt_size = Font.getSizeFont(18).stringWidth(TXT_DESC[i]);
                g.setColor(0x00ccff);
                g.setFont(Font.getSizeFont(18));
                drawBold(g, TXT_DESC[i], 4, showx + 425, showy + 330, 0);
                g.setColor(0x00ff33);
                drawBold(g, String.valueOf(giant_num), 2, showx + 425 + txt_size, showy + 330, 0);
                g.setColor(0x00ccff);
                // Giant column: RankScore[0] as the top score and RankScore[3] as the personal
                // score.
                if (RankScore[0] < 100) {
                    drawBold(g, "最高", 4, showx + 440, showy + 360, 0);
                    drawBold(g, Integer.toString(RankScore[0]), 4, showx + 480, showy + 360, 0);
                    drawBold(g, "个人", 4, showx + 510, showy + 360, 0);
                    drawBold(g, Integer.toString(RankScore[3]), 4, showx + 550, showy + 360, 0);
                } else {
                    drawBold(g, "最高", 4, showx + 435, showy + 360, 0);
                    drawBold(g, Integer.toString(RankScore[0]), 4, showx + 472, showy + 360, 0);
                    drawBold(g, "个人", 4, showx + 516, showy + 360, 0);
                    drawBold(g, Integer.toString(RankScore[3]), 4, showx + 556, showy + 360, 0);
                }
            }
            // Backdrops are painted before the animations so the monsters sit on top of them.
            drawLv4BG(g, showx, showy, 0);
            dragon_Ani.draw(g, showx + 115, showy + 275);
            vampire_Ani.draw(g, showx + 110 + 200, showy + 275);
            giant_Ani.draw(g, showx + 110 + 380 , showy + 275);
            g.setColor(0x00ff00);
            drawBold(g, "点击头像进入战斗", 4, showx + 245, showy + 115, 0);

            if (showChallengeNow_btn_alpha) {
                // After twenty one-second ticks from updateComponent, the overlay image is
                // released and the blink stops until the next reset reply.
                if (flashingTime < 20000) {
                    // The previous alpha is saved and restored so drawing after the overlay is not
                    // translucent.
                    int alpha = g.getAlpha();
                    g.setAlpha(ALPHA_EFFECT.getEffect(5));
                    Pngc pngc = ResManager3.getPngc(3019);
                    pngc.paint(g, showx + 400, showy + 390, 0);
                    g.setAlpha(alpha);
                } else {
                    ResManager3.releasePngc(3019);
                    showChallengeNow_btn_alpha = false;
                    flashingTime = 0;
                }
            }
        drawRank(g,showx, showy, flags);
        }
    }

    /**
     * Draws the same string bold times at one position; callers pass 2 or 4, and a value of 0 or
     * less draws nothing.
     */
    void drawBold(Graphics g, String str, int bold, int showx, int showy, int flags) {
        for (int i = 0; i < bold; ++i) {
            g.drawString(str, showx, showy, flags);
        }

    }
    /**
     * Army ranks start at y + 85 and role ranks at y + 310, 25 px per row, showing at most five
     * rows each in rank colors. When the own-rank flag is set, the last entry is drawn on a fixed
     * row (y + 215 or y + 440) and left out of the list. Example: six army entries with the flag
     * set put entry 5 at y + 215, and entries 0 to 4 fill rows y + 85 to y + 185.
     */
    void drawRank(Graphics g ,int showx,int showy ,int flags){
        int a_size = armyRanking.size();
        if (a_size > 0) {
            if (isShowArmyRank) {
                g.setColor(0x00ff66);
                g.drawString("" + Integer.toString(armyRanking.get(a_size - 1).rank), showx + 620, showy + 215, 0);
                g.drawString("" + armyRanking.get(a_size - 1).name, showx + 620 + 25, showy + 215, 0);
                g.drawString("" + Integer.toString(armyRanking.get(a_size - 1).score), showx + 750, showy + 215, 0);
                // Shrinking the size keeps the own entry out of the numbered rows below.
                a_size--;
            }
            for (int i = 0; i < a_size; ++i) {
                int showRX = showx + 620;
                int showRY = showy + 85 + i * 25;
                if (i == 0) {
                    g.setColor(0xff00ff);
                } else if (i == 1) {
                    g.setColor(0x0066ff);
                } else if (i == 2) {
                    g.setColor(0xffff33);
                } else if (i == 3) {
                    g.setColor(0xffffff);
                } else if (i == 4) {
                    g.setColor(0xffffff);
                } else {
                    // Index 5 and later are not drawn.
                    break;
                }

                g.drawString("" + Integer.toString(armyRanking.get(i).rank), showRX, showRY, 0);
                g.drawString("" + armyRanking.get(i).name, showRX + 25, showRY, 0);
                g.drawString("" + Integer.toString(armyRanking.get(i).score), showRX + 130, showRY, 0);
            }
        }

        int r_size = roleRanking.size();
        if(r_size > 0){
            if(isShowRoseRank){
                g.setColor(0x00ff66);
                g.drawString(""+Integer.toString(roleRanking.get(r_size - 1).rank), showx + 620, showy + 440, 0);
                g.drawString(""+roleRanking.get(r_size - 1).name, showx + 620+25, showy + 440, 0);
                g.drawString(""+Integer.toString(roleRanking.get(r_size - 1).score), showx + 750, showy + 440, 0);
                r_size--;
            }
            for (int i = 0; i < r_size; ++i) {
             int showRX = showx + 620;
             int showRY = showy + 310 + i * 25;
             if (i == 0) {
                 g.setColor(0xff00ff);
             } else if (i == 1) {
                 g.setColor(0x0066ff);
             } else if (i == 2) {
                 g.setColor(0xffff33);
             } else if (i == 3) {
                 g.setColor(0xffffff);
             } else if (i == 4) {
                 g.setColor(0xffffff);
             } else {
                 // return has the same effect as break here, because nothing is drawn after the
                 // role list.
                 return ;
             }

             g.drawString("" + Integer.toString(roleRanking.get(i).rank), showRX, showRY, 0);
             g.drawString("" + roleRanking.get(i).name, showRX + 25, showRY, 0);
             g.drawString("" + Integer.toString(roleRanking.get(i).score), showRX + 130, showRY, 0);
         }
        }
    }
    /**
     * Paints the level-4 backdrop behind each flagged column at x = 12 + 190*j, the same 190 px
     * spacing as the portraits.
     */
    void drawLv4BG(Graphics g,int showx, int showy,int flags){
        Pngc ani_bg = ResManager3.getPngc(5564);
        for (int j = 0; j < 3; ++j) {
            if (showFLv[j]) {
                ani_bg.paint(g, showx + 12 + j * 190, showy + 65, flags);
            }
        }
    }
    /**
     * Runs initAni every frame, so level changes from any handler show up without an explicit
     * refresh. It then steps the animations, the blink timer and both millisecond countdowns.
     */
    @Override
    protected void updateComponent(int flags) {
        initAni(giantLevel, vampireLevel, dragonLevel);
        giant_Ani.update();
        vampire_Ani.update();
        dragon_Ani.update();
        if (showChallengeNow_btn_alpha) {
            // ft2 starts at 0, so the first frame after the blink turns on already counts one
            // second.
            ft1 = System.currentTimeMillis();
            if (ft1 - ft2 >= 1000) {
                ft2 = ft1;
                flashingTime += 1000;
            }

        } else {
            ft1 = 0;
            ft2 = 0;
            flashingTime = 0;
        }
        // Only the raw millisecond counter is stepped; the coolTime display changes only where
        // change(...) is called.
        if (!coolTime.checkTimeIsZero() || _cooltime > 0) {
            _first_coolTime = System.currentTimeMillis();
            if (_first_coolTime - _second_coolTime >= 1000) {
                _second_coolTime = _first_coolTime;
                _cooltime -= 1000;
            }
        }
        if (!leftTime.checkTimeIsZero() || _leftTime > 0) {
            _first_leftTime = System.currentTimeMillis();
            if (_first_leftTime - _second_leftTime >= 1000) {
                _second_leftTime = _first_leftTime;
                _leftTime -= 1000;
            }

        }
    }
     /**
      * Replaces the window's state with a full snapshot. clearData runs first so the ranking lists
      * are refilled rather than appended to. Each Rank is copied into a new object, so later edits
      * to the caller's lists do not reach this window. score may hold at most six values, or the
      * copy into RankScore throws ArrayIndexOutOfBoundsException.
      */
     void initData(long activitytime , long cooltime ,
             int giantNum , int dragonNum , int vampireNum ,   int giantLevel , int dragonLevel , int vampireLevel,
             int atkAddRate ,int critDamageRate ,
             ArrayList<Rank> army_Ranking , ArrayList<Rank> role_Ranking
             ,boolean isshowArmyRank , boolean isshowRoseRank ,int [] score,int medicine
              ){
         clearData();
         _leftTime = activitytime;
         _cooltime = cooltime;
         GameLog.systemStringAndLong("设置数据后的时间>>>>>>>>>>>>>>>>>>>>>>>", _cooltime);
         giant_num = giantNum;
         vampire_num = vampireNum;
         dragon_num = dragonNum;
         this.giantLevel = giantLevel;
         this.vampireLevel = vampireLevel;
         this.dragonLevel = dragonLevel;
         // Example: atkAddRate 15 gives "15%", and 0 gives "0" with no percent sign.
         if(!(atkAddRate == 0))
         {
          this.attack_bonus = Integer.toString(atkAddRate)+"%";
         }else{
             this.attack_bonus = "0";
         }
         if (!(critDamageRate == 0)) {
             this.crit_bonus = Integer.toString(critDamageRate) + "%";
         }else{
             crit_bonus = "0";
         }
         // Ranking order is kept; drawRank relies on the own rank being last when isshowArmyRank
         // or isshowRoseRank is true.
         for (int i = 0; i < army_Ranking.size(); ++i) {
             Rank ar = new Rank();
             ar.name = army_Ranking.get(i).name;
             ar.rank = army_Ranking.get(i).rank;
             ar.score = army_Ranking.get(i).score;
             armyRanking.add(ar);
         }
         for (int i = 0; i < role_Ranking.size(); ++i) {
             Rank rr = new Rank();
             rr.name = role_Ranking.get(i).name;
             rr.rank = role_Ranking.get(i).rank;
             rr.score = role_Ranking.get(i).score;
             roleRanking.add(rr);
         }
         isShowArmyRank = isshowArmyRank;
         isShowRoseRank = isshowRoseRank;
         for(int i = 0; i < score.length;++i){
             RankScore[i] = score[i];
         }
         this.medicine=medicine;

    }
    /**
     * Exits both task managers if either one is entered, since they would overlap the window.
     */
    void showChat() {
        if (GameHandler.gameMapUi.bottomTaskManager.isEnter() || GameHandler.gameMapUi.rightTaskManager.isEnter()) {
            GameHandler.gameMapUi.bottomTaskManager.exit();
            GameHandler.gameMapUi.rightTaskManager.exit();
        }
    }
    /**
     * Resets only the level-4 flags, both ranking lists and the own-rank flags; counts, levels,
     * bonuses and timers keep their values. Flags for columns still at level 4 are set again by
     * the next updateComponent.
     */
    void clearData(){
        for(int i = 0; i < showFLv.length; ++i){
             showFLv[i] = false;
         }
         for(int i : RankScore){
         }
         armyRanking.clear();
         roleRanking.clear();
         isShowRoseRank = false;
         isShowArmyRank = false;
    }
    /**
     * Stops the overlay blink and zeroes its timer; called before asking to clear the cooldown, on
     * the zero-cooldown notice and on close.
     */
    void cancelFlash(){
        flashingTime = 0;
        showChallengeNow_btn_alpha = false;
    }
    /**
     * Sends opcode 13501 with one type byte: HeadButtonTouch passes 0 for attack, 1 for crit and 2
     * for challenge now. The Byte parameter is unboxed, so null would throw NullPointerException.
     */
    void CM_Group_HuntingWar_Buy_Forms_Show(Byte btn_type) {
        GameLog.systemStringAndByte("客户端发送购买buff显示窗体属性", btn_type);
        final MessageOutputStream mos = LogicServerMessHandler
                .createLogicMessage(13501);
        mos.writeByte(btn_type);
        NetHandler.instance.sendMessageToGameServer(mos);
    }
    /**
     * Sends opcode 13502 with the buff type (0 attack, 1 crit), from the yes button of a purchase
     * dialog.
     */
    void CM_Group_HuntingWar_Buy_Attribute(Byte btn_type) {
        GameLog.systemStringAndByte("buff按钮类型", btn_type);
        final MessageOutputStream mos = LogicServerMessHandler
                .createLogicMessage(13502);
        mos.writeByte(btn_type);
        NetHandler.instance.sendMessageToGameServer(mos);
    }
    /**
     * Sends opcode 13510 with no payload, from the medicine button.
     */
    void CM_Group_HuntingWar_Reward_Message(){
        final MessageOutputStream mos = LogicServerMessHandler
                .createLogicMessage(13510);
        NetHandler.instance.sendMessageToGameServer(mos);

    }
    /**
     * Sends opcode 13503, from the yes button of the challenge-now dialog, always with 2.
     */
    void CM_Group_HuntingWar_Immediate_Challenges(Byte btn_type) {
        GameLog.systemStringAndByte(" 客户端发送确定立即挑战的消息", btn_type);
        final MessageOutputStream mos = LogicServerMessHandler
                .createLogicMessage(13503);
        mos.writeByte(btn_type);
        NetHandler.instance.sendMessageToGameServer(mos);
    }
    /**
     * Sends opcode 13504 with the monster type chosen by the touched portrait.
     */
    void CM_Group_HuntingWar_Challenge_Mount(byte mType){
        GameLog.systemString("客户端发送挑战怪物的消息");
        final MessageOutputStream mos = LogicServerMessHandler
                .createLogicMessage(13504);
        mos.writeByte(mType);
        NetHandler.instance.sendMessageToGameServer(mos);
    }
    /**
     * Reads a type byte and then, for types 0 to 2, one UTF prompt text; other types read nothing
     * more. Types 0 and 1 open a purchase dialog whose yes sends CM_Group_HuntingWar_Buy_Attribute
     * with the same type, and an empty text shows nothing.
     */
    public void SM_Group_HuntingWar_Buy_Forms_Show(ByteInputStream bis){
        GameLog.systemString(" 接受服务器发过来的显示购买窗体提示的数据");
        final byte positionType = bis.readByte();
        if(positionType == 0){
            final String context = bis.readUTF();
            System.err.println(context);
            if(!context.equals(""))
            {
                attack_oKDialog.show("购买", context, new OKDialog.OKDialogListener() {

                    @Override
                    public void onClickYes(OKDialog g) {
                        CM_Group_HuntingWar_Buy_Attribute((byte)0);
                    }

                    @Override
                    public void onClickNo(OKDialog g) {

                    }

                    @Override
                    public void onClickCancle(OKDialog g) {

                    }
                });
            }
        }else if(positionType == 1){
            final String context = bis.readUTF();
            if (!context.equals("")) {
               crit_oKDialog.show("购买", context, new OKDialog.OKDialogListener() {

                   @Override
                   public void onClickYes(OKDialog g) {
                       CM_Group_HuntingWar_Buy_Attribute((byte)1);
                   }

                   @Override
                   public void onClickNo(OKDialog g) {

                   }

                   @Override
                   public void onClickCancle(OKDialog g) {

                   }
               });
            }

        }else if(positionType == 2){
            final String context = bis.readUTF();
            GameLog.systemString(context);
            // The dialog opens only when the text is non-empty and the cooldown display is not
            // zero. An empty text also leads to the zero-cooldown notice, even if a cooldown is
            // running.
            if(!context.equals("") && !coolTime.checkTimeIsZero())
            {
                 challenge_oKDialog.show("购买", context, new OKDialog.OKDialogListener() {

                    @Override
                    public void onClickYes(OKDialog g) {
                        CM_Group_HuntingWar_Immediate_Challenges((byte)2);
                    }

                    @Override
                    public void onClickNo(OKDialog g) {

                    }

                    @Override
                    public void onClickCancle(OKDialog g) {

                    }
                });
            }else {
                cancelFlash();
                InfoDialog.addInfoShowCenter("冷却时间为0，赶紧挑战下一波恶魔吧！");
            }

        }
    }

    /**
     * Reads the buff type byte and the new int value; type 0 updates the attack text, type 1 the
     * crit text, and other types change nothing. Example: nowBuff 20 gives "20%", and 0 gives "0".
     */
    public void SM_Group_HuntingWar_Buy_Attribute(ByteInputStream bis){
         GameLog.systemString(" 接收服务器发过来的最新购买buff属性的数据");
         byte buffType = bis.readByte();
         final int nowBuff = bis.readInt();
         GameLog.systemStringAndByte("购买属性类型", buffType);
         GameLog.systemStringAndInt("当前属性最新值", nowBuff);
         if(buffType==0)
         {
            attack_bonus= Integer.toString(nowBuff);
            if(!(nowBuff == 0))
                attack_bonus+="%";
         }
         else if(buffType==1){
              crit_bonus = Integer.toString(nowBuff);
             if(!(nowBuff==0))
                 crit_bonus += "%";
         }
    }
    /**
     * Only a reply of 0 clears the cooldown, setting both the counter and the display to zero; any
     * other value leaves them as they are.
     */
    public void SM_Group_HuntingWar_Immediate_Challenges(ByteInputStream bis){
            int isreset = bis.readInt();
            if(isreset == 0 )
            {
                _cooltime = 0l;
                coolTime.change(_cooltime);
            }
    }
    /**
     * Reads nothing from the stream; it only starts the overlay blink.
     */
    public void SM_Group_HuntingWar_Immediate_Challenges_RESET(ByteInputStream bis){
            GameLog.systemString("重置立即挑战冷却时间成功");
            showChallengeNow_btn_alpha = true;
    }
    /**
     * Stores the fight result text for the next notifyFight countdown to show.
     */
    public void SM_Group_HuntingWar_Show_Message(ByteInputStream bis){
        fightOverShowMsg = ""+bis.readUTF();
        GameLog.systemString("   ------------------     "+fightOverShowMsg);
    }
    /**
     * Gives ten paint frames before the stored result text is shown.
     */
    public void notifyFight(){
        notifyFightTime = 10;
    }
    /**
     * Handles a challenge reply whose fields must be read in this order: long cooldown ms, type
     * byte, int level, int buff, int monster count, army ranks, role ranks, six RankScore ints,
     * then int medicine. The rankings are cleared first, so the lists hold only this reply's
     * entries.
     */
    public void SM_Group_HuntingWar_Challenge_Mount(ByteInputStream bis){
        GameLog.systemString("---------------------------------------------------------------------");
        clearData();
        GameLog.systemStringAndInt("（挑战怪物关卡）数据", armyRanking.size());
        GameLog.systemStringAndInt("（挑战怪物关卡）数据", roleRanking.size());
        _cooltime = bis.readLong();
        GameLog.systemStringAndLong("挑战怪物关卡）数据  挑战冷却时间(毫秒)", _cooltime);
        coolTime.change(_cooltime);
        byte mtype = bis.readByte();
        int level = bis.readInt();
        GameLog.systemStringAndInt("关卡难度", level);
        int buff = bis.readInt();
        int num = bis.readInt();
        GameLog.systemStringAndByte("协议类型", mtype);
        GameLog.systemStringAndInt("当前属性最新值", buff);
        GameLog.systemStringAndInt("怪物当前剩余数量", num);
        // Type 3 (giant) sets the attack text, 4 (vampire) sets the crit text, and 5 (dragon)
        // changes no bonus text, though its buff int is still read.
        if(mtype == 3){
            GameLog.systemString("//独眼巨人.....................");
            attack_bonus = Integer.toString(buff);
            if(!(buff==0))
            attack_bonus +="%";
            giant_num = num;
            giantLevel = level;
            GameLog.systemStringAndInt("怪物 //独眼巨人当前剩余数量", num);
        }else if(mtype == 4){
            GameLog.systemString("////远古吸血鬼.....................");
            crit_bonus = Integer.toString(buff);
            if(!(buff == 0 ))
            crit_bonus += "%";
            vampireLevel = level;
            vampire_num = num;
            GameLog.systemStringAndInt("怪物//远古吸血鬼当前剩余数量", vampire_num);

        }else if(mtype == 5){
            GameLog.systemString("/ //灭世魔龙.....................");
            dragonLevel = level;
            dragon_num = num;
            GameLog.systemStringAndInt("怪物//灭世魔龙当前剩余数量", dragon_num);
        }
         // army ranking entries until -1, then the own army's rank
         while (true) {
            Rank ar = new Rank();
             ar.rank = bis.readInt();

             // Each entry is a rank, name and score; rank -1 ends the list and is followed by the
             // own rank. Only an own rank above 0 carries a name and score, and it is appended
             // last. Example: 1,"A",500,-1,7,"C",90 gives two entries with the own-rank flag set;
             // 1,"A",500,-1,0 gives one entry.
             if (ar.rank != -1) {
                 ar.name = bis.readUTF();
                 ar.score = bis.readInt();
                 GameLog.systemString("排行数据    " + Integer.toString(ar.rank) + "    " + ar.name);
                 armyRanking.add(ar);
             } else {
                 Rank a_rank =new Rank();
                 a_rank.rank = bis.readInt();
                 GameLog.systemStringAndInt("所在军团名次>>>>>>>>>>>>", a_rank.rank);
                 if(a_rank.rank > 0 ){
                     isShowArmyRank = true;
                     a_rank.name = bis.readUTF();
                     a_rank.score = bis.readInt();
                     armyRanking.add(a_rank);
                 }
                 break;
             }
         }
         // role ranking entries until -1, then the own role's rank
         while (true) {
            Rank rr = new Rank();
             rr.rank = bis.readInt();
             // Same layout as the army list, for roles, setting isShowRoseRank.
             if (rr.rank != -1) {
                 rr.name = bis.readUTF();
                 rr.score = bis.readInt();
                 roleRanking.add(rr);
                 GameLog.systemString("角色名次     " + Integer.toString(rr.rank) + "    " + rr.name);
             } else {
                 Rank r_rank = new Rank();
                 r_rank.rank = bis.readInt();
                 GameLog.systemStringAndInt("当前角色名次       ", r_rank.rank);
                 if (r_rank.rank > 0) {
                     isShowRoseRank = true;
                     r_rank.name = bis.readUTF();
                     r_rank.score = bis.readInt();
                     roleRanking.add(r_rank);
                 }
                 break;
             }
         }
         // Exactly six ints, in RankScore order: top giant, vampire, dragon, then personal giant,
         // vampire, dragon.
         for(int k = 0; k < RankScore.length; ++k){
                RankScore[k] = bis.readInt();

         }
         medicine=bis.readInt();
         System.err.println(">>>>>>>>>>>>>>>>>"+medicine);

    }
    /**
     * Stops the blink, clears the data and hides the window held in GameHandler.huntingWindow.
     */
    public void SM_Group_HuntingWar_Close(ByteInputStream bis){
                cancelFlash();
                clearData();
                GameHandler.huntingWindow.show(false);
    }
    /**
     * The base window always gets the event first; the returned result then comes from a second
     * super call or from the chat icon, chosen by the event's x coordinate.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        super.onTouchEvent(e);
        if (!(0.f < e.getX()) && !(e.getX() < 72)) {
            return super.onTouchEvent(e);
        } else {
            return chatIcon.onTouchEvent(e);
        }
    }
    /**
     * The close area clears the data and hides this window. The portraits send their monster
     * types: the left one 5 (dragon), the middle 4 (vampire) and the right 3 (giant), matching the
     * order of the animations drawn above them. The medicine button sends the reward request.
     */
    @Override
    public void onTouchUp(Component c, MotionEvent e) {
        super.onTouchUp(c, e);
        if(closeButton == c){
            clearData();
            GameLog.systemStringAndInt("（离开）数据      ", armyRanking.size());
            GameLog.systemStringAndInt("（离开）数据      ", roleRanking.size());
            this.show(false);
        }else if(change_part[0] == c){
            CM_Group_HuntingWar_Challenge_Mount((byte)5);
        }else if(change_part[1] == c){
            CM_Group_HuntingWar_Challenge_Mount((byte)4);
        }else if(change_part[2] == c){
            CM_Group_HuntingWar_Challenge_Mount((byte)3);
        }else if(medicineBtn == c){
            CM_Group_HuntingWar_Reward_Message();
        }
    }
    /**
     * Clears the data and releases the image ids drawn or loaded by this window, then releases the
     * three animations' resources taken in init.
     */
    @Override
    public void close() {
        clearData();
        ResManager3.releasePngc(4644);
        ResManager3.releasePngc(5540);
        ResManager3.releasePngc(2126);
        ResManager3.releasePngc(2529);
        ResManager3.releasePngc(5478);
        ResManager3.releasePngc(2461);
        ResManager3.releasePngc(3019);
        ResManager3.releasePngc(3467);
        ResManager3.releasePngc(5564);
        giant_Ani.releaseRes();
        vampire_Ani.releaseRes();
        dragon_Ani.releaseRes();
    }
    /**
     * One listener for all three head buttons: attack and crit request their purchase prompts, and
     * challenge now first stops the blink, then requests the cooldown prompt.
     */
    private class HeadButtonTouch extends TouchAdapter{
        @Override
        public void onTouchUp(Component part, MotionEvent e) {
            super.onTouchUp(part, e);
            if (HuntingWindow.this.attack_btn == part) {
                CM_Group_HuntingWar_Buy_Forms_Show((byte)0);
            }else if (HuntingWindow.this.crit_btn == part) {
                CM_Group_HuntingWar_Buy_Forms_Show((byte)1);
            }else if(challengeNow_btn == part){
                cancelFlash();
                CM_Group_HuntingWar_Buy_Forms_Show((byte)2);
            }
        }

    }

}
