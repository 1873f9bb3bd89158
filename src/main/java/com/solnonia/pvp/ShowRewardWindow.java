/*
 * Shows arena ranking rewards in a 600x400 window: a scroller of per-rank reward cards above a
 * separate card for the current reward. init builds the titles, bars and close button, and creates
 * the scroller if it is absent. close releases the scroller, removes it and sets it to null, so
 * init must run again before new data can be shown. CM_GET_PVP_REWARD_VIEW shows a wait dialog and
 * sends logic message 1927. SM_GET_PVP_REWARD_VIEW parses the list and one trailing current entry
 * into RewardDoc parts, lays them out and closes the wait dialog.
 */
package com.solnonia.pvp;

import com.solnonia.DialogWindow;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class ShowRewardWindow extends SkinWindow {

    private PartScroller roleScore;
    private PartText title = new PartText();
    private PartText ctitle = new PartText();
    private PartPngc partPngc = new PartPngc();
    private PartPngc cpartPngc = new PartPngc();
    private PartButton closeButton = new PartButton();
    private RewardDoc currentReward;
    private final int WIDTH = 600;
    private final int HEIGHT = 400;

    public ShowRewardWindow() {
        super();
        setSize(WIDTH, HEIGHT);
    }

    @Override
    public void init() {
        super.init();
        closeButton.defaultPngcID = 3467;
        if (closeButton.defaultPngcID != (short) -1) {
            closeButton.setButton(3467, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
            // Places the close button 10 pixels in from the right and top edges.
            closeButton.setPosition(width - closeButton.getWidth() - 10, 10);
            add(closeButton);
        }
        title.fontColor = 0xf5ed0c;
        title.setText("竞技场排名奖励", 18);
        title.setPosition((WIDTH - title.getWidth()) / 2, 6);
        partPngc.setPngc(1850);//显示黄色的条状标示
        partPngc.setPosition((WIDTH - partPngc.getWidth()) / 2, title.getHeight() + 8);
        ctitle.fontColor = 0xf5ed0c;
        ctitle.setText("当前奖励", 18);
        ctitle.setPosition((WIDTH - ctitle.getWidth()) / 2, 241);
        cpartPngc.setPngc(3066);//显示黄色的条状标示
        // The second bar sits 2 pixels below the bottom of the caption, which starts at y 241.
        cpartPngc.setPosition((WIDTH - cpartPngc.getWidth()) / 2, ctitle.getHeight() + 243);
        add(cpartPngc);
        add(ctitle);
        add(partPngc);
        add(title);
        // After close sets the scroller to null, init builds a fresh one; the guard prevents a
        // second scroller if init runs twice.
        if (roleScore == null) {
            roleScore = new PartScroller();
            add(roleScore);
        }
        roleScore.setShowScrollBar(false);
    }

    @Override
    protected void paintComponent(Graphics g, int showx, int showy, int frame) {
        // Stretches image 2888 over the whole window as its background and draws nothing when the
        // image is not loaded.
        Pngc pngc = ResManager.getInstance().getPngc(2888);
        if (pngc != null) {
            pngc.fill3x3(g, showx, showy, width, height);
        }
    }

    @Override
    public void close() {
        super.close();
        closeButton.defaultPngcID = 3467;
        if (roleScore != null) {
            roleScore.releaseRes();
            roleScore.removeAll();
        }
        remove(roleScore);
        // A null scroller marks the window as closed, and SM_GET_PVP_REWARD_VIEW checks for it.
        roleScore = null;

    }

    @Override
    public void show(boolean show) {
        super.show(show);
        // Reapplies the close button image on every show or hide.
        closeButton.setButton(3467, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
    }

    @Override
    public void onTouchUp(Component c, MotionEvent e) {
        // Compares by identity, so only this window's own close button hides it.
        if (closeButton == c) {
            show(false);
        }
    }

    public void SM_GET_PVP_REWARD_VIEW(ByteInputStream bis) {
        // When the window is closed, the stream is left unread and only the wait dialog is
        // dismissed.
        if (roleScore == null) {
            DialogWindow.closeWaitDialog();
            return;
        }
        roleScore.removeAll();
        // Removes the previous current card so that repeated replies do not stack cards on top of
        // each other.
        if (currentReward != null) {
            remove(currentReward);
        }
        // The stream holds a byte count, then a short rank and UTF text for each entry, then one
        // more short and UTF pair for the current reward.
        byte num = bis.readByte();
        for (int i = 0; i < num; i++) {
            RewardDoc reward = new RewardDoc();//创建一个button接收对象
            reward.rank = bis.readShort();    //名次
            String inof = bis.readUTF();
            reward.text.setTextDoc(inof);     //属性信息
            reward.type = 0;
            Debug.print(inof);
            roleScore.add(reward);  //将button对象添加到滚动条中
        }
        RewardDoc reward = new RewardDoc();//创建一个button接收对象
        reward.rank = bis.readShort();    //名次
        reward.text.setTextDoc(bis.readUTF());     //属性信息
        reward.type = 1;
        // This reads x and y before setPosition(15, 270) changes them, so the text offset comes
        // from the card's starting position.
        reward.setDocPosition();
        reward.setPosition(15, 270);
        add(reward);
        currentReward = reward;
        // The scroller starts at x 35, 20 pixels below the title and bar.
        roleScore.setPosition(35, title.getHeight() + partPngc.getHeight() + 20);
        // width + 100 makes the scroller 700 pixels wide inside the 600-pixel window.
        roleScore.setSize(width + 100, 170);
        roleScore.setRowCol(1, 100, 60, 5);//滚动条内部部件间距设置
        DialogWindow.closeWaitDialog();
    }

    /**
     * A 150x170 card showing the rank caption and the reward text, styled by type.
     */
    class RewardDoc extends Part {

        int rank;
        int type = 0; //0表示排名的样式。1表示现在奖励的样式
        PartDoc text;

        public RewardDoc() {
            setSize(150, 170);
            text = new PartDoc();
            text.setSize(width, height);
            // At construction the text sits 90 pixels below the card's top and is the same size as
            // the card.
            text.setPosition(x, y + 90);
            add(text);
            type = 0;
        }

        public void setDocPosition() {
            // Moves the text 230 pixels right and 30 down from the card's current position, for
            // the type 1 layout.
            text.setPosition(x + 300 - 70, y + 30);
        }

        @Override
        public void paintComponent(Graphics g, int showx, int showy, int frame) {
            Pngc pngc = ResManager.getInstance().getPngc(3031);
            // For rank 3, the caption reads "第3名奖励".
            String info = "第" + rank + "名奖励";
            if (type == 0) {
                // In the rank style, both the image and the caption shift 20 pixels left of
                // centre.
                int temp = 20;
                if (pngc != null) {
                    pngc.paint(g, (width - pngc.getWidth()) / 2 + showx - temp, showy - 1, 0);
                }
                g.setColor(16777215);
                g.drawString(info, width / 2 - g.getFont().stringWidth(info) / 2 + showx - temp,
                        (pngc != null ? pngc.getWidth() : 0) + showy + 1, 0);
            } else {
                if (pngc != null) {
                    // In the current-reward style, the image sits 100 pixels left of the caption's
                    // centred start and is centred vertically in a 150-pixel band raised 15
                    // pixels.
                    pngc.paint(g, showx + 300 - g.getFont().stringWidth(info) / 2 - 100,
                            (150 - pngc.getHeight()) / 2 + showy - 15, 0);
                }
                g.setColor(16777215);
                // The caption starts 80 pixels right of the image and 5 pixels below the card's
                // top.
                g.drawString(info, showx + 300 - g.getFont().stringWidth(info) / 2 - 20,
                        showy + 5, 0);
            }
        }
    }

    /**
     * The wait dialog stays up until SM_GET_PVP_REWARD_VIEW closes it.
     */
    public void CM_GET_PVP_REWARD_VIEW() {
        DialogWindow.showWaitDialog();
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1927);
        NetHandler.instance.sendMessageToGameServer(mos);
    }
}
