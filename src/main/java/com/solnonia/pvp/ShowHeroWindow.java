/*
 * Shows a ranked hero list in a 250x350 skinned window. CM_GET_PVP_TOP shows a wait dialog and
 * sends logic message 1926 to the game server. SM_GET_PVP_TOP parses a count-prefixed list of
 * entries from a stream. It rebuilds the scroller with one HeroButton per entry, lays the scroller
 * out below the title and bar, and closes the wait dialog. Releasing a HeroButton opens the role
 * info menu for that row's role ID and name.
 */
package com.solnonia.pvp;

import com.solnonia.DialogWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class ShowHeroWindow extends SkinWindow {

    private PartText title = new PartText();
    private PartPngc partPngc = new PartPngc();
    private final int WIDTH = 250;
    private final int HEIGHT = 350;
    private PartScroller roleScore;

    public ShowHeroWindow() {
        super();
        setSize(WIDTH, HEIGHT);
        title.fontColor = 0xf5ed0c;
        title.setText("英雄榜", 18);
        // Centres the title in the 250-pixel width; a 72-pixel-wide title starts at x 89.
        title.setPosition((WIDTH - title.getWidth()) / 2, 6);
        partPngc.setPngc(3066);//显示黄色的条状标示
        // The bar sits 8 pixels below the bottom of the title.
        partPngc.setPosition((WIDTH - partPngc.getWidth()) / 2, title.getHeight() + 8);
        add(partPngc);
        add(title);
        roleScore = new PartScroller();
        add(roleScore);
    }

    @Override
    public void close() {
    }

    @Override
    public void onTouchUp(Component c, MotionEvent e) {
        // Only HeroButton rows react; touches on other components are ignored.
        if (c instanceof HeroButton) {
            HeroButton hb = (HeroButton) c;

            GameHandler.roleInfoMenu.show(hb.roleID, hb.name);
        }
    }

    public void SM_GET_PVP_TOP(ByteInputStream bis) {
        // Clearing first makes each call replace the rows instead of appending to them.
        roleScore.removeAll();
        // The count is a signed byte, so a negative value skips the loop and leaves the list
        // empty.
        byte num = bis.readByte();//读取玩家个数
        for (int i = 0; i < num; i++) {
            HeroButton button = new HeroButton();//创建一个button接收对象
            // The reads must follow the stream order: byte rank, UTF name, short level, long role
            // ID.
            button.ranking = bis.readByte();			//名次
            button.name = bis.readUTF();
            button.lv = bis.readShort();		//等级
            button.roleID = bis.readLong();      //角色ID
            roleScore.add(button);   //将button对象添加到滚动条中
        }
        // Layout runs after the rows are added, starting just below the title and bar, with an
        // 8-pixel gap.
        roleScore.setPosition(0, title.getHeight() + partPngc.getHeight() + 8);
        // With the 350 height set in the constructor, this leaves the scroller 313 pixels tall.
        roleScore.setSize(width, height - 37);
        roleScore.setScrollType(1);
        roleScore.setRowCol(100, 1, 5, 5);//滚动条内部部件间距设置
        DialogWindow.closeWaitDialog();
    }

    /**
     * One row per ranked player, as wide as the window and 40 pixels tall.
     */
    class HeroButton extends Button {

        short lv;//角色等级
        String name;//角色名称
        byte ranking;//名次

        long roleID;


        public HeroButton() {
            setSize(WIDTH, 40);
        }

        @Override
        public void paintComponent(Graphics g, int showx, int showy, int frame) {

            // Produces text such as "3. Name Lv12", drawn 35 pixels in from the row's left edge.
            String rank = ranking + ". " + name + " Lv" + lv;
            g.setColor(16777215);
            g.drawString(rank, showx + 35, showy + 11, 0);

            // The row image is centred horizontally and is skipped while the resource is not
            // loaded.
            Pngc pngc = ResManager.getInstance().getPngc(3476);
            if (pngc != null) {
                pngc.paint(g, width / 2 + showx - pngc.getWidth() / 2, showy, 0);
            }
            // The selection frame extends 10 pixels below the row's own height.
            if (super.isDrawSelect()) {
                Pngc selectPngc = ResManager3.getPngc(3617);
                selectPngc.fill3x3(g, showx + 2, showy, getWidth() - 4,
                        getHeight() + 10);
            }
        }
    }

    /**
     * The wait dialog stays up until SM_GET_PVP_TOP closes it.
     */
    public void CM_GET_PVP_TOP() {
        DialogWindow.showWaitDialog();
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1926);
        NetHandler.instance.sendMessageToGameServer(mos);
    }
}
