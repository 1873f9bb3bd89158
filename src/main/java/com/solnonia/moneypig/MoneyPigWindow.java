/*
 * Shows the money pig's level, silver bonus, experience and exchange counts, and lets the player
 * spend gift vouchers or gold for a random amount of silver. The flow is request then reply: each
 * CM_ method sends a logic message and opens the wait dialog, and the matching SM_ method reads
 * the reply into the shared Entry and closes the dialog. The first successful info reply adds the
 * buttons and exp bar, lays them out and creates the pig animation. A successful exchange reply
 * switches the pig to its play animation. updateComponent then waits for that animation to finish,
 * restores the default animation and shows the server's result text.
 */
package com.solnonia.moneypig;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.TipeWindow;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.ExpBar;
import com.solnonia.tool.Tools;
import com.solnonia.ui.OKDialog;
import com.solnonia.ui.SkinWindow;
import com.solnonia.version.GMVersion;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 摇钱宝猪界面
 */
public class MoneyPigWindow extends SkinWindow {
    /**
     * Set once the children have been added and laid out, so later info replies do not add them a
     * second time.
     */
    private boolean init;
    /**
     * Null until the first successful info reply, so painting and updating skip the pig until
     * then.
     */
    private Animation pig;
    /**
     * True from a successful exchange reply until updateComponent sees the play animation finish;
     * while the animation still runs, both exchange buttons do nothing.
     */
    private boolean playPigAni;
    /**
     * Becomes true after the first description reply; from then on the button shows the cached
     * text without a new request.
     */
    private boolean requestDecs;

    /**
     * Holds the values last read from the server; every field keeps its default until the first
     * successful info reply.
     */
    private Entry entry;
    private DefaultButton decsButton;
    private DefaultButton carnivalButton;
    private DefaultButton giftButton;
    private ExpBar expBar;
    private TiWindow tiWindow;
    private OKDialog oKDialog;

    private GMVersion version;

    public MoneyPigWindow(){
        // The window takes the size of the background image that paintComponent draws, so the
        // frame matches the art.
        Pngc pngc = ResManager3.getPngc(2319);
        setSize(pngc.getWidth(), pngc.getHeight());
        setPositionCenter();

        entry = new Entry();

        decsButton = new DefaultButton();
        decsButton.setPngc(2919, 2919);

        carnivalButton = new DefaultButton("狂欢摇钱");
        giftButton = new DefaultButton("礼券摇钱");
        carnivalButton.setPngc(2824, 4904);
        giftButton.setPngc(2824, 4904);

        expBar = new ExpBar();
        expBar.setPngc(1930);

        tiWindow = new TiWindow();
        oKDialog = new OKDialog();

        version = new GMVersion();
    }

    @Override
    public void init() {
        // When the check fails no request is sent, so the children are never added and the window
        // shows only the background and the default values.
        if (version.pass()){
            CM_MONEY_PIG_INFO();
        }
    }

    @Override
    public void close() {}

    @Override
    public void onTouchUp(Component component, MotionEvent event) {
        if (component == decsButton){
            // The first press asks the server for the description; later presses reuse entry.decs.
            if (!requestDecs){
                CM_MONEY_PIG_DECS();
            } else {
                showDecs();
            }
        } else if (component == carnivalButton){//狂欢摇钱
            showCarnivalTiWindow();
        } else if (component == giftButton){
            showGifiTiWindow();
        } else if (Tools.inWindowCloseRect(event, this, 80)){
            show(false);
        }
    }

    /**
     * 使用礼券
     */
    private void showGifiTiWindow() {
        // playPigAni is only set after a successful exchange reply has already used pig, so pig is
        // dereferenced here only when it exists.
        if (!playPigAni || pig.isOver){
            // The prompt is built from server values; with giftValues 10, min 100 and max 500 it
            // asks whether to spend 10 vouchers for 100 - 500 silver.
            tiWindow.setDocTextButton2("是否消耗" + entry.giftValues + "礼券随机摇钱" + entry.minGetSilverValues +
                    " - " + entry.maxGetSilverValues + "银币?", "确定", "取消", new TiButtonChick() {
                @Override
                public boolean chick(TiWindow window, int buttonIndex) {
                    if (buttonIndex == 0){
                        // Type 1 marks the voucher exchange; showCarnivalTiWindow sends type 2 for
                        // gold.
                        CM_MONEY_PIG_EX_CHANGE_MONEY((byte) 1);
                    }
                    return true;
                }
            });
            tiWindow.showCenter();
        }
    }

    /**
     * 狂欢摇钱
     */
    private void showCarnivalTiWindow() {
        if (!playPigAni || pig.isOver){
            // When the reused dialog's isNextInfo reports true, the gold exchange is sent at once
            // with no prompt.
            if (oKDialog.isNextInfo()){
                CM_MONEY_PIG_EX_CHANGE_MONEY((byte) 2);
            } else {
                oKDialog.show("温馨提示", "是否消耗" + entry.goldValues + "金币随机摇钱" + entry.minGetSilverValues + " - " + entry.maxGetSilverValues + "银币?",
                        new OKDialog.OKDialogListener() {
                            @Override
                            public void onClickYes(OKDialog dialog) {
                                CM_MONEY_PIG_EX_CHANGE_MONEY((byte) 2);
                            }

                            @Override
                            public void onClickNo(OKDialog dialog) {}

                            @Override
                            public void onClickCancle(OKDialog dialog) {}
                        });
            }
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void paintComponent(Graphics g, int showx, int showy, int frame) {
        // The background is drawn first so the text and the pig appear on top of it.
        ResManager3.getPngc(2319).paint(g, showx, showy, frame);

        g.setFont(Font.getDefaultFont());
        // Text rows are placed relative to the window centre and the font height, so they move
        // with the font size.
        KnightGameLogic.drawBString(g, "金钱宝猪，越摇越高级，越摇越富有!", showx + width/2, height/2 + showy + g.getFont().getHeight() * 4 - 10,
                1, 0, 0xffffffff);
        KnightGameLogic.drawBString(g, "礼券次数: " + entry.giftSum + "  狂欢次数: " + entry.goldSum, showx + width/2, height/2 + showy + expBar.getHeight()+ g.getFont().getHeight() + 10,
                1, 0, 0xffffffff);
        KnightGameLogic.drawBString(g, "当前等级:" + entry.nowLevel, width /2 + showx - 100, height/2 + showy - 10, 0, 0, 0xffffffff);
        KnightGameLogic.drawBString(g, "银币收益:+" + entry.earnings + "%", width /2 + showx + 10, height/2 + showy - 10, 0, 0, 0xffffffff);
        KnightGameLogic.drawBString(g, "经验:", expBar.getX() + showx - 50, height/2 + showy + g.getFont().getHeight() - 5, 0, 0, 0xffffffff);

        g.setColor(0xffff00);
        // Yellow rounded frame drawn 2 px outside the exp bar on each side (width + 4, height +
        // 3).
        g.drawRoundRect(expBar.getX() + showx - 2, expBar.getY() + showy - 2, expBar.getWidth() + 4, expBar.getHeight() + 3, 10, 10);

        if (pig != null){
            // The pig is centred horizontally and drawn pig.getMaxHeight() below the window's top
            // edge.
            pig.draw(g, width / 2 + showx, pig.getMaxHeight() + showy);
        }
    }

    @Override
    protected void updateComponent(int frame) {
        // The parent update runs first so the child components advance every frame, even before
        // the pig exists.
        super.updateComponent(frame);
        // Pig handling starts only once the pig exists and a positive play animation id has
        // arrived.
        if (pig != null && entry.pigplayAniId > 0 && entry.pigplayAniId > 0){
            if (playPigAni){
                // Once the play animation ends: clear the flag, go back to the default animation,
                // and show okStr if it is not empty. Since the flag is now false, the text is
                // shown only once per exchange.
                if (pig.isOver){
                    playPigAni = false;
                    pig.setAni(entry.pigDefaultAniId);
                    if (entry.okStr != null && entry.okStr.length() > 0){
                        tiWindow.setDocTextButton(entry.okStr, "确定");
                        tiWindow.showCenter();
                    }
                } else {
                    pig.update();
                }
            } else {
                // While idle the default animation keeps advancing.
                pig.update();
            }
        }
    }

    public void CM_MONEY_PIG_INFO(){
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7710);
        NetHandler.instance.sendMessageToGameServer(mos);
        // The wait dialog stays open until SM_MONEY_PIG_INFO closes it.
        DialogWindow.showWaitDialog();
    }

    public void SM_MONEY_PIG_INFO(MessageInputStream mis){
        // A result of 0 means success; any other value is followed only by a UTF message, which is
        // shown instead.
        byte result = mis.readByte();
        if (result == 0){
            // The fields must be read in exactly the order the server writes them: two animation
            // ids, a short level, then eight ints.
            entry.pigDefaultAniId = mis.readInt();
            entry.pigplayAniId = mis.readInt();

            // A zero or negative default id falls back to a fixed animation id.
            if (entry.pigDefaultAniId <= 0){
                entry.pigDefaultAniId = 173;
            }

            entry.nowLevel = mis.readShort();
            entry.earnings = mis.readInt();
            entry.nowExp = mis.readInt();
            entry.maxExp = mis.readInt();
            entry.goldSum = mis.readInt();
            entry.giftSum = mis.readInt();

            entry.goldValues = mis.readInt();
            entry.giftValues = mis.readInt();
            entry.minGetSilverValues = mis.readInt();
            entry.maxGetSilverValues = mis.readInt();

            // maxExp stored here is reused by exchange replies, which send only nowExp unless the
            // pig levelled up.
            updatExp(entry.nowExp, entry.maxExp);
            // Only the first successful reply lays out the children; later replies just refresh
            // entry and the exp bar.
            setChildrenPosition();
        } else {
            InfoDialog.addInfoShowCenter(mis.readUTF());
        }
        // Closed on both branches so a failed reply still releases the wait dialog.
        DialogWindow.closeWaitDialog();
    }

    private void setChildrenPosition(){
        if (!init){
            add(decsButton);
            add(carnivalButton);
            add(giftButton);
            add(expBar);

            if (pig == null){
                pig = new Animation(entry.pigDefaultAniId);
            } else {
                pig.setAni(entry.pigDefaultAniId);
            }

            int btw = carnivalButton.getWidth();
            int bth = carnivalButton.getHeight();
            // The layout splits the window into two halves. With width 400 and button width 120:
            // centerW is 200, the exp bar is 200×15 at x 100, the gift button sits at x 40 and the
            // carnival button at x 240, both 15 px above the bottom.
            int centerW = width / 2;

            expBar.setSize(centerW, 15);
            expBar.setPosition(centerW / 2, height / 2 + Font.getDefaultFont().getHeight());

            decsButton.setPosition(15, 30);
            carnivalButton.setPosition((centerW - btw) / 2 + centerW, height - bth - 15);
            giftButton.setPosition((centerW - btw) / 2, height - bth - 15);
            init = true;
        }
    }

    public void CM_MONEY_PIG_DECS(){
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7711);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    public void SM_MONEY_PIG_DECS(MessageInputStream mis){
        // The reply holds only the description string, with no result byte; it is cached for later
        // presses.
        entry.decs = mis.readUTF();
        showDecs();
        requestDecs = true;
        DialogWindow.closeWaitDialog();
    }

    private void showDecs(){
        TipeWindow.show(entry.decs);
    }

    public void CM_MONEY_PIG_EX_CHANGE_MONEY(byte exChangeType){
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7712);
        // The exchange type byte follows the message id: 1 for vouchers, 2 for gold, as the
        // callers send them.
        mos.writeByte(exChangeType);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    public void SM_MONEY_PIG_EX_CHANGE_MONEY(MessageInputStream mis){
        byte result = mis.readByte();
        if (result == 0){
            entry.goldSum = mis.readInt();
            entry.giftSum = mis.readInt();
            entry.nowExp = mis.readInt();
            // The exp bar is first updated against the old maximum; after a level-up it is updated
            // again with the new maximum.
            updatExp(entry.nowExp, entry.maxExp);

            // The level-up flag decides whether five more fields follow in the stream, so the read
            // order must match the server's.
            boolean isUpLevel = mis.readBoolean();
            if (isUpLevel){//升级了
                entry.nowLevel = mis.readShort();
                entry.maxExp = mis.readInt();
                entry.earnings = mis.readInt();
                entry.pigDefaultAniId = mis.readInt();
                entry.pigplayAniId = mis.readInt();
                updatExp(entry.nowExp, entry.maxExp);
            }
            // okStr is shown only when the play animation finishes in updateComponent, not when
            // the reply arrives.
            entry.okStr = mis.readUTF();
            playPigAni = true;
            // Starting the play animation here is what lets updateComponent later restore the
            // default animation.
            pig.setAni(entry.pigplayAniId);
        } else {
            InfoDialog.addInfoShowCenter(mis.readUTF());
        }
        DialogWindow.closeWaitDialog();
    }

    private void updatExp(long nowExp, long maxExp){
        // The int values are widened to long for the bar's percentage.
        expBar.setPercentage(nowExp, maxExp);
    }

    /**
     * A plain holder with package access, filled only by the SM_ reply methods and read by
     * painting and the prompts.
     */
    private static final class Entry{
        String decs;
        String okStr;
        int pigDefaultAniId;
        int pigplayAniId;
        short nowLevel;
        int earnings;
        int nowExp;
        int maxExp;
        int goldSum;
        int giftSum;
        int goldValues;//金币摇钱 需要消耗的金币信息
        int giftValues;//礼券摇钱 需要消耗的礼券信息
        int minGetSilverValues;
        int maxGetSilverValues;
    }

}
