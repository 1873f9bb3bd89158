/*
 * Swaps one of three content panes into this ranking window according to lookType: the ranking
 * list, the tower ranking or the hunting ranking. show(boolean) and show(int) both go through
 * setLookType, which removes the other two panes, clears their menu selection and adds the chosen
 * one. On the first opening it sends the open-ranking request and defers the menu to addMenu,
 * which RankingListPane.setRankingList calls on GameHandler.rankWindow once the reply has filled
 * the ranking buttons. On later openings it calls addMenu directly. addMenu lays out the menu
 * buttons once and then re-applies the selection for lookType through cutToRankListPane.
 */
package com.solnonia.csdn;

import com.solnonia.KnightGameLogic;
import com.solnonia.csdn.ranking.RankingButton;
import com.solnonia.hunting.GameLog;
import com.solnonia.net.message.LogicCsdnMessageHandler;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

/**
 * @description 排行榜窗口
 */

public class RankWindow extends Window {

    /**
     * Built only once in init and matched by identity in onTouchUp to hide the window.
     */
    PartButton closeButton;

    public RankingListPane rankingListPane = new RankingListPane();//排名榜界面
    public TongTowerPane tongTowerPane = new TongTowerPane();//塔榜
    public HuntingPane huntingPane = new HuntingPane();//围剿排行
    /**
     * The current view: 208, 209 or 210 for the ranking list tabs, 539 for the tower pane and
     * 10038 for the hunting pane. It stays 0 until a view is chosen.
     */
    int lookType;
    /**
     * Set after the first open request is sent, so later view switches build the menu locally
     * instead of asking the server again.
     */
    boolean request;

    private void setLookType(int type) {
        lookType = type;
        // In the tower view, the ranking buttons and the hunting menu button are deselected, and
        // tower ranks are requested each time this branch runs.
        if (lookType == 539) {
            remove(huntingPane);
            remove(rankingListPane);
            add(tongTowerPane);
            huntingPane.menuButton.setSelect(false);
            for (int i = 0; i < rankingListPane.bg.size(); i++) {
                rankingListPane.bg.get(i).setSelect(false);//去掉其他的选中状态
            }
            huntingPane.menuButton.setSelect(false);//去掉其他的选中状态
            tongTowerPane.requestTongTowerRanks();
        } else if (lookType == 10038) {
            remove(rankingListPane);
            remove(tongTowerPane);
            tongTowerPane.menuButton.setSelect(false);//去掉其他的选中状态
            for (int i = 0; i < rankingListPane.bg.size(); i++) {
                rankingListPane.bg.get(i).setSelect(false);//去掉其他的选中状态
            }
            add(huntingPane);
        } else {
            huntingPane.menuButton.setSelect(false);//去掉其他的选中状态
            tongTowerPane.menuButton.setSelect(false);//去掉其他的选中状态
            remove(huntingPane);
            remove(tongTowerPane);
            add(rankingListPane);
        }
        // Only the first call asks the server, and addMenu then runs when the reply reaches
        // setRankingList. For example, opening with 539 first sends the request and skips addMenu
        // here.
        if (!request) {
            LogicCsdnMessageHandler.getInstance().CM_OPEN_RANKING_FACE();
            request = true;
        } else {
            addMenu();
        }
        // The window becomes visible even before any server reply has arrived.
        super.setVisible(true);
    }

    //208/209/210: 排名榜的三个分页, 539: 塔榜, 10038: 围剿排行
    @Override
    public void show(boolean show) {
        if (show) {
            // A lookType of 0 or below, as before any view was chosen, opens tab 208. Otherwise
            // the last view is restored.
            show(lookType <= 0 ? 208 : lookType);
        } else {
            super.setVisible(false);
        }
    }

    public void show(int type) {
        setLookType(type);
    }

    /**
     * Re-applies the selection for lookType. Views 208 to 210 select the ranking button at index 0
     * to 2 and make it selectRankingButton, so bg must already hold that index. View 10038 maps
     * the hunting rType 6, 7 or 8 to tab 0, 1 or 2 and requests that tab.
     */
    public void cutToRankListPane() {
        switch (lookType) {
            case 208:
                rankingListPane.bg.get(0).setSelect(true);
                rankingListPane.selectRankingButton = (RankingButton) rankingListPane.bg.get(0);
                break;
            case 209:
                rankingListPane.bg.get(1).setSelect(true);
                rankingListPane.selectRankingButton = (RankingButton) rankingListPane.bg.get(1);
                break;
            case 210:
                rankingListPane.bg.get(2).setSelect(true);
                rankingListPane.selectRankingButton = (RankingButton) rankingListPane.bg.get(2);
                break;
            case 10038:
                huntingPane.menuButton.setSelect(true);
                if (huntingPane.selectHuntingButton.rType == 6) {
                    GameLog.systemString("切换到//军团排行..........");
                    setTabsSelect(0);
                    huntingPane.rank_tabs[0].request(huntingPane.selectHuntingButton.rType);
                } else if (huntingPane.selectHuntingButton.rType == 7) {
                    GameLog.systemString("切换到////个人排行..........");
                    setTabsSelect(1);
                    huntingPane.rank_tabs[1].request(huntingPane.selectHuntingButton.rType);
                } else if (huntingPane.selectHuntingButton.rType == 8) {
                    GameLog.systemString("切换到/////猎魔之王..........");
                    setTabsSelect(2);
                    huntingPane.rank_tabs[2].request(huntingPane.selectHuntingButton.rType);
                } else {
                    GameLog.systemString("切换到//军团排行..........");//其他rType时默认军团排行
                    setTabsSelect(0);
                }
                break;
            default:
                rankingListPane.bg.get(0).setSelect(true);
                rankingListPane.selectRankingButton = (RankingButton) rankingListPane.bg.get(0);
                break;
        }
        // Runs for every lookType, so the list scroller is refilled from whatever
        // selectRankingButton now holds.
        rankingListPane.scrollerAdd();
    }

    /**
     * Selects only tab i among the hunting tabs and clears all the others.
     */
    void setTabsSelect(int i) {
        for (int q = 0; q < huntingPane.rank_tabs.length; q++) {
            if (q == i) {
                huntingPane.rank_tabs[q].setSelect(true);
            } else {
                huntingPane.rank_tabs[q].setSelect(false);
            }
        }
    }

    /**
     * Adds and places the menu buttons once, guarded by initMenu. On every call it then re-selects
     * the current view, except the tower view, whose selection comes from setLookType.
     */
    public void addMenu() {
        if (!initMenu) {
            for (int i = 0; i < rankingListPane.bg.size(); i++) {
                RankingButton rb = (RankingButton) rankingListPane.bg.get(i);
                add(rb);
                // Each button takes its width plus a 20 pixel gap, and the row is centred and then
                // moved 70 pixels left. With width 800 and three buttons 100 wide, sw = 120 and sx
                // = (800 - 360) / 2 - 70 = 150, giving x = 150, 270 and 390.
                int sw = rb.getWidth() + 20;
                int sx = (width - rankingListPane.bg.size() * sw) / 2;
                sx -= 70;
                rb.setPosition(sw * i + sx, 20);
            }

            add(tongTowerPane.menuButton);
            // Both side buttons are measured from the right edge. With width 800 and buttons 100
            // wide, the tower button sits at 800 - 200 - 100 = 500 and the hunting button at 800 -
            // 200 + 20 = 620.
            tongTowerPane.menuButton.setPosition(width - tongTowerPane.menuButton.getWidth() * 2 - 100, 20);

            add(huntingPane.menuButton);
            huntingPane.menuButton.setPosition(width - huntingPane.menuButton.getWidth() * 2 + 20, 20);
            initMenu = true;
        }
        if (lookType != 539) {
            cutToRankListPane();
        }
    }

    private boolean initMenu;

    /**
     * Fixes the window at 800 by 480 and centres it. The null check keeps repeated init calls from
     * adding a second close button.
     */
    @Override
    public void init() {
        setSize(800, 480);
        setPositionCenter();

        if (closeButton == null) {
            closeButton = new PartButton();
            closeButton.setSize(80, 80);
            closeButton.setPosition(width - closeButton.getWidth(), 0);
            add(closeButton);
        }
    }

    @Override
    public void close() {
    }

    @Override
    protected void paintComponent(Graphics g, int x, int y, int frame) {
        super.paintComponent(g, x, y, frame);
        // The background image is drawn only when the resource is available, and the title is
        // drawn either way.
        Pngc p = ResManager3.getPngc(4334);
        if (p != null) {
            p.paint(g, x, y, 0);
        }
        Tools.drawWindowTitle(g, "排行榜", x + 20, y + 22, 0);
    }

    @Override
    protected void paintChildren(Graphics g, int x, int y, int frame) {
        super.paintChildren(g, x, y, frame);
        // Only the third ranking tab prints the selected ranking's info text, 45 pixels above the
        // window's bottom edge, and only when that text is present.
        if (lookType == 210) {
            if (rankingListPane.selectRankingButton != null
                    && rankingListPane.selectRankingButton.getRanking().info != null) {
                KnightGameLogic.drawBString(g, rankingListPane.selectRankingButton.getRanking().info,
                        x + 80, height + y - 45, 0, 0, 0xffffffff);
            }
        }
    }

    /**
     * Dispatches by component identity. Each hunting tab stores its rType (6, 7 or 8) and becomes
     * selectHuntingButton before show(10038), so cutToRankListPane picks and requests the matching
     * tab.
     */
    @Override
    public void onTouchUp(Component cp, MotionEvent e) {
        if (cp == closeButton) {
            show(false);
        } else if (cp == huntingPane.menuButton) {
            show(10038);
        } else if (cp == huntingPane.rank_tabs[0]) {
            huntingPane.rank_tabs[0].rType = 6;//军团排行标志
            huntingPane.selectHuntingButton.rType = huntingPane.rank_tabs[0].rType;//军团排行标志
            huntingPane.selectHuntingButton = huntingPane.rank_tabs[0];
            show(10038);
        } else if (cp == huntingPane.rank_tabs[1]) {
            huntingPane.rank_tabs[1].rType = 7;//个人排行标志
            huntingPane.selectHuntingButton.rType = huntingPane.rank_tabs[1].rType;//个人排行标志
            huntingPane.selectHuntingButton = huntingPane.rank_tabs[1];
            show(10038);
        } else if (cp == huntingPane.rank_tabs[2]) {
            huntingPane.rank_tabs[2].rType = 8;//猎魔排行标志
            huntingPane.selectHuntingButton.rType = huntingPane.rank_tabs[2].rType;//猎魔排行标志
            huntingPane.selectHuntingButton = huntingPane.rank_tabs[2];
            show(10038);
        } else if (cp == tongTowerPane.textButton) {
            tongTowerPane.showInfo();
        } else if (cp instanceof TongTowerPane.TongTowerButton) {
            tongTowerPane.setSelectTongTowerButton((TongTowerPane.TongTowerButton) cp);
        } else if (cp == tongTowerPane.menuButton) {
            show(539);
        }
    }
}
