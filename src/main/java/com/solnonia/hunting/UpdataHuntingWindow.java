/*
 * Builds a fixed 600x370 window for the hunting war event. It has two tab buttons that request
 * rule or reward text from the logic server, an enter button that sends a request with no body,
 * and leave and close controls that hide it. Two reply parsers handle the server's answers. The
 * description reply fills two PartDocs, so init() must have run before it arrives. The join reply
 * reads timers, monster stats and two rank lists, passes them to GameHandler.huntingWindow, clears
 * its own copies and swaps which of the two windows is shown.
 */
package com.solnonia.hunting;

import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;

/**
 * 刷新猎魔血战页面
 * */
public class UpdataHuntingWindow extends Window
{

    /**
     * The constructor does nothing, so the buttons, docs and scroller stay null until init()
     * creates them.
     */
    public UpdataHuntingWindow()
    {

    }

    /**
     * 是否已经初始化
     * */
    private boolean isInit = false;
    /** 标题 */
    String title = "猎魔血战";

    /** 关闭按钮 */
    private PartButton closeButton;
    /** headbutton事件处理 */
    private HeadButtonTouch headButtonTouch = null;
    /** 服务器返回的说明显示类型，0时带有开启时间说明 */
    public int isShow = 0;
    /** 选中的按钮类型 ：玩法说明 或 目标积分奖励说明 */
    public byte selected_id = 0x09;

    /** 开启时间和活动说明 */
    private String openTime_text = "";
    /**
     * Holds the text from the latest description reply; each reply overwrites it.
     */
    private String describe_text = "";

    /** 是否打开活动界面 */
    private int isOpen = 0;
    /** 是否有军团荣耀榜名次 */
    private boolean isShowArmyRank = false;
    /** 是否有个人荣耀榜名次 */
    private boolean isShowRoseRank = false;

    /** 活动开放时间 */
    private String activity_OpenTime = "";

    /** 玩法说明 按钮 */
    private HuntingTabButton gameShows = new HuntingTabButton();
    /** 目标积分排名奖励说明 按钮 */
    private HuntingTabButton awardsShow = new HuntingTabButton();

    /** 进入按钮 */
    private DefaultButton enter_btn;
    /** 离开按钮 */
    private DefaultButton leave_btn;

    /** 军团赛排行榜 */
    private ArrayList<Rank> army_Ranking = new ArrayList<Rank>();
    /** 个人赛排行榜 */
    private ArrayList<Rank> role_Ranking = new ArrayList<Rank>();

    /**
     * pd_timeTxt gets text only when a description reply has isShow 0. pd_txt holds the
     * description and sits inside ps so it can scroll.
     */
    PartDoc pd_timeTxt, pd_txt;

    /**
     * Created in init() and sized 415x210 at (180,92), inside the translucent panel drawn in
     * paintComponent.
     */
    PartScroller ps;

    /**
     * 初始化 猎魔血战查看页面
     * */
    public void init()
    {
        // Size and centering run on every init() call; only the component building below is
        // guarded.
        setSize(600, 370);
        setPositionCenter();

        // The block runs only while isInit is false, so the ternary at its end always sets it to
        // true and components are never added twice.
        if (!isInit)
        {

            ps = new PartScroller();

            // One listener is shared by all four buttons and tells them apart by reference.
            headButtonTouch = new HeadButtonTouch();

            /** 初始化 tab按钮 */
            // 玩法说明 按钮
            gameShows.setSize(110, 50);
            gameShows.setText("玩法说明");
            // hType 9 and 10 are the same values changePanelState later sends as btn_hType.
            gameShows.sethType((byte) 9);
            gameShows.addTouchListener(headButtonTouch);
            add(gameShows);

            // 目标积分排名奖励说明 按钮
            awardsShow.setSize(110, 50);
            awardsShow.setText("奖励说明");
            awardsShow.sethType((byte) 10);
            awardsShow.addTouchListener(headButtonTouch);
            add(awardsShow);

            // The rules tab starts selected, matching the selected_id default of 0x09. No request
            // is sent here, so text appears only after a tab is tapped.
            setTabSelected(true, false);

            /** 进入按钮 */
            enter_btn = new DefaultButton("进入");
            enter_btn.setPngc(3704, 2142);
            enter_btn.addTouchListener(headButtonTouch);
            add(enter_btn);

            /** 离开按钮 */
            leave_btn = new DefaultButton("离开");
            leave_btn.setPngc(3704, 2142);
            leave_btn.addTouchListener(headButtonTouch);
            add(leave_btn);

            // 设置按钮位置
            enter_btn.setPosition(100, 200);
            leave_btn.setPosition(200, 300);

            // No touch listener is attached; a tap on it is matched by reference in this window's
            // own onTouchUp.
            if (closeButton == null)

            {
                closeButton = new PartButton();
                closeButton.setSize(65, 65);
                // width is already 600 from setSize, so the 65-wide button lands at x 535, flush
                // with the right edge.
                closeButton.setPosition(width - closeButton.getWidth(), 0);
                add(closeButton);
            }
            pd_timeTxt = new PartDoc();

            pd_txt = new PartDoc();

            // Only the description doc goes into the scroller; the time doc is added straight to
            // the window and never scrolls.
            ps.add(pd_txt);

            add(pd_timeTxt);
            add(ps);

            gameShows.setPosition(26, 112);

            awardsShow.setPosition(26, 200);
            enter_btn.setPosition(246, 328);
            leave_btn.setPosition(386, 328);

            pd_timeTxt.setPosition(150, 53);

            ps.setSize(415, 210);
            ps.setPosition(180, 92);

            ps.setRowCol(1, 1);
            ps.setScrollType(1);

            isInit = isInit ? false : true;
        }
    }

    protected void paintComponent(Graphics g, int x, int y, int frame)
    {
        super.paintComponent(g, x, y, frame);
        /** 绘制背景 */
        Pngc pngc = ResManager3.getPngc(1852);
        pngc.fill3x3(g, x + 10, y, width, height);

        // Color and alpha are saved so the translucent fill does not leak into the drawing that
        // follows.
        int alpha = g.getAlpha();
        int color = g.getColor();
        g.setColor(0x5d4222);
        g.setAlpha(0x3f);
        // A 440x225 rounded panel at (150,82) sits behind the scroller at (180,92), leaving a
        // margin around the text.
        g.fillRoundRect(x + 150, y + 82, 440, 225, 40, 40);

        g.setColor(color);
        g.setAlpha(alpha);

        /** 绘制关闭按钮 */
        Pngc c_pngc = ResManager3.getPngc(3467);
        // The close image is aligned to the right edge and drawn 5 pixels down, over the invisible
        // close button.
        c_pngc.paint(g, x + width - c_pngc.getWidth(), y + 5, 0);

        /** 绘制标题 */
        g.setColor(0xffff00);
        g.setFont(Font.getSizeFont(26));
        // The x argument is the horizontal midpoint of the window.
        g.drawString(title, width / 2 + x, y + 10, 1);

    }

    /**
     * 面板显示：9、玩法说明 10、目标奖励说明
     */
    void changePanelState(byte requestType)
    {
        // Both tab values send the same request with ch_type 1; any other value sends nothing.
        switch (requestType)
        {
            case 0x09:
                CM_Group_HuntingWar_Description_Show(1, requestType);
                break;

            case 0x0A:
                CM_Group_HuntingWar_Description_Show(1, requestType);
                break;
        }
    }

    /**
     * 请求猎魔血战活动规则、奖励说明
     * 
     * @param ch_type 显示标志
     * @param btn_hType 按钮的hType 【9：玩法说明 10：目标积分奖励说明】
     * */

    public void CM_Group_HuntingWar_Description_Show(int ch_type, byte btn_hType)
    {
        GameLog.systemStringAndInt("猎魔血战显示活动说明" , ch_type);
        // The body is one int followed by one byte, and the reply is parsed in
        // SM_Group_HuntingWar_Description_Show.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(0x34C3);
        mos.writeInt(ch_type);
        mos.writeByte(btn_hType);
        NetHandler.instance.sendMessageToGameServer(mos);
    }

    /**
     * 接收猎魔血战活动规则、奖励说明
     * 
     * @param bis 服务器数据
     * */

    void SM_Group_HuntingWar_Description_Show(ByteInputStream bis)
    {
        // Reads must follow the server's order: int isShow, a UTF time string only when isShow is
        // 0, a byte, then the UTF description.
        isShow = bis.readInt();
        GameLog.systemInt(isShow);
        if (isShow == 0)
        {
            // 活动开启时间
            openTime_text = bis.readUTF();
            GameLog.systemString("活动时间说明内容");
            GameLog.systemString(openTime_text);
            
            // The time text wraps at 500 in color f4c56b, while the description below wraps at 370
            // in white to fit the scroller.
            pd_timeTxt.setTextOrDoc(FontXML.FontXML(18, openTime_text, "f4c56b"), 500);
        }

        // 按钮hType，未使用
        bis.readByte();

        // 规则说明描述
        describe_text = bis.readUTF();
        GameLog.systemString("按钮说明描述内容     " + describe_text);

        pd_txt.setTextOrDoc(FontXML.FontXML(18, describe_text, "ffffff"), 370);
        // Scroller settings are applied again after the content changes.
        ps.setRowCol(1, 1);
        ps.setScrollType(1);
    }

    /**
     * 向服务器发送不带数据的请求
     * 
     * @param requestType 请求的消息号
     * */

    public void CM_REQUEST_SM(short requestType)
    {
        GameLog.systemStringAndShort("客户端请求服务器端", requestType);
        // Only the message header is sent. The enter button uses this with id 0x34BC.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(requestType);
        NetHandler.instance.sendMessageToGameServer(mos);
    }

    /**
     * --------------------------猎魔血战
     */
    void SM_Group_HuntingWar_Join(ByteInputStream bis)
    {
        GameLog.systemString("接收服务器发过来的猎魔血战数据");
        // If isOpen is zero or negative, nothing else is read and the window is left as it is.
        isOpen = bis.readInt();
        GameLog.systemStringAndInt("isOpen是否打开活动界面", isOpen);
        if (isOpen > 0)
        {
            GameLog.systemString(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            // Two longs come first, logged as time remaining and challenge cooldown.
            long activityLastTime = bis.readLong();
            long coolTime = bis.readLong();

            GameLog.systemStringAndLong("//活动剩余时间", activityLastTime);
            GameLog.systemStringAndLong("//立即挑战冷却时间", coolTime);

            // The stream order is count then level for each monster. setDataToHuntingWindow takes
            // the three counts first and then the three levels.
            int giantNum = bis.readInt();
            int giantLevel = bis.readInt();
            int dragonNum = bis.readInt();
            int dragonLevel = bis.readInt();
            int vampireNum = bis.readInt();
            int vampireLevel = bis.readInt();
            int atkAddRate = bis.readInt();
            int critDamageRate = bis.readInt();
            GameLog.systemStringAndInt("攻击加成",atkAddRate);
            GameLog.systemStringAndInt("暴击加成",critDamageRate);
            GameLog.systemStringAndInt("独眼巨人怪物数量",giantNum);
            GameLog.systemStringAndInt("灭世魔龙怪物数量",dragonNum);
            GameLog.systemStringAndInt("远古吸血鬼怪物数量",vampireNum);
            GameLog.systemStringAndInt("攻击加成",atkAddRate);
            GameLog.systemStringAndInt("暴击加成",critDamageRate);
            GameLog.systemStringAndInt("独眼巨人战场关卡难度",giantLevel);
            GameLog.systemStringAndInt("灭世魔龙战场关卡难度",dragonLevel);
            GameLog.systemStringAndInt("远古吸血鬼战场关卡难度",vampireLevel);
            Rank ar = null;
            // 军团排行，以-1结束
            for (;;)
            {
                // Each entry is an int rank, a UTF name and an int score. A rank of -1 ends the
                // list, and that Rank is discarded. For example, 1,"A",500,2,"B",300,-1 adds two
                // entries.
                ar = new Rank();
                ar.rank = bis.readInt();
                if (ar.rank == -1)
                {
                    break;
                }
                ar.name = bis.readUTF() + "";
                ar.score = bis.readInt();
                army_Ranking.add(ar);
            }

            // After the terminator comes the player's own army entry. A rank of 15 is followed by
            // a name and score and is appended last. A rank of 0 or below has no further fields
            // and is not added.
            Rank a_rank = new Rank();
            a_rank.rank = bis.readInt();
            if (a_rank.rank > 0)
            {
                // This flag tells the receiver that the last list element is the player's own
                // entry, not a top-ranking one.
                isShowArmyRank = true;
                a_rank.name = bis.readUTF() + "";
                a_rank.score = bis.readInt();
                army_Ranking.add(a_rank);
            }

            Rank rr = null;
            // 个人排行，以-1结束
            for (;;)
            {
                // The personal list uses the same format and terminator as the army list.
                rr = new Rank();
                rr.rank = bis.readInt();

                if (rr.rank == -1)
                {
                    break;
                }

                rr.name = bis.readUTF() + "";
                rr.score = bis.readInt();
                role_Ranking.add(rr);
            }

            // The player's personal entry follows the same rule as the army one: only a positive
            // rank carries a name and score.
            Rank r_rank = new Rank();
            r_rank.rank = bis.readInt();
            if (r_rank.rank > 0)
            {
                isShowRoseRank = true;
                r_rank.name = bis.readUTF() + "";
                r_rank.score = bis.readInt();
                role_Ranking.add(r_rank);
            }

            for (int i = 0; i < role_Ranking.size(); i++)
            {
                GameLog.systemString(Integer.toString(role_Ranking.get(i).rank) + "     " + role_Ranking.get(i).name);
            }
            // Exactly six score ints follow the lists, read in stream order.
            int[] score = new int[6];
            for (int i = 0; i < score.length; i++)
            {
                score[i] = bis.readInt();
            }

            int medicine = bis.readInt();
            setDataToHuntingWindow(activityLastTime, coolTime, giantNum, dragonNum, vampireNum, giantLevel, dragonLevel, vampireLevel,
                                   atkAddRate, critDamageRate, army_Ranking, role_Ranking, isShowArmyRank, isShowRoseRank, score, medicine,
                                   GameHandler.huntingWindow);

            // Flags and lists are reset after the handoff so the next join reply does not append
            // to old entries.
            clearData();
            closeUpdataHuntingWindow();
        }
    }

    /**
     * 清空
     */
    void clearData()
    {
        // Both flags go back to false together with the lists, so a later reply without own ranks
        // does not carry them over.
        isShowArmyRank = false;
        isShowRoseRank = false;
        army_Ranking.clear();
        role_Ranking.clear();
    }

    /**
     * 写数据到猎魔血战主界面
     * */
    void setDataToHuntingWindow(long activityLastTime, long coolTime, int giantNum, int dragonNum, int vampireNum, int giantLevel,
                                       int dragonLevel, int vampireLevel, int atkAddRate, int critDamageRate, ArrayList<Rank> army_Ranking,
                                       ArrayList<Rank> role_Ranking, boolean isShowArmyRank, boolean isShowRoseRank, int[] score,
                                       int medicine, HuntingWindow hw)
    {
        // The ranking lists and flags passed on are this object's fields, not the same-named
        // parameters. score, medicine and the numeric values come from the parameters.
        hw.initData(activityLastTime, coolTime, giantNum, dragonNum, vampireNum, giantLevel, dragonLevel, vampireLevel, atkAddRate,
                    critDamageRate, this.army_Ranking, this.role_Ranking, this.isShowArmyRank, this.isShowRoseRank, score, medicine);
    }

    /**
     * 关闭猎魔血战显示界面
     * */
    void closeUpdataHuntingWindow()
    {
        // This acts only while isOpen is positive and then resets it to 0, so a repeat call
        // changes nothing.
        if (isOpen > 0)
        {
            // Visibility is switched through the GameHandler instances: this window is hidden and
            // the main hunting window is shown.
            GameHandler.updataHuntingWindow.show(false);
            GameHandler.huntingWindow.show(true);
            isOpen = 0;
        }
    }

    /**
     * tab button设置选中状态 和 取消选中状态
     * 
     * */
    void setTabSelected(boolean t0, boolean t1)
    {
        // Callers pass opposite flags so that exactly one tab is highlighted.
        gameShows.setSelect(t0);
        awardsShow.setSelect(t1);
    }

    /**
     * 事件处理
     * */
    private class HeadButtonTouch extends TouchAdapter
    {
        public void onTouchUp(Component c, MotionEvent e)
        {
            super.onTouchUp(c, e);
            if (c == enter_btn)
            {
                GameLog.systemString("点击 进入按钮");
                // The enter request goes through the GameHandler instance, and its join reply
                // drives the window switch.
                GameHandler.updataHuntingWindow.CM_REQUEST_SM((short) 0x34BC);
            }
            else if (c == leave_btn)
            {
                GameLog.systemString("点击 离开按钮");
                // Leaving only hides the window; nothing is sent to the server.
                UpdataHuntingWindow.this.show(false);
            }
            else if (c == gameShows)
            {
                setTabSelected(true, false);
                // The tab choice is stored first, then the matching description is requested.
                selected_id = 9;
                GameLog.systemStringAndShort("点击 玩法说明按钮",(short)selected_id);
                changePanelState(selected_id);
            }
            else if (c == awardsShow)
            {
                setTabSelected(false, true);
                selected_id = 10;
                GameLog.systemStringAndShort("点击 目标积分奖励说明",(short)selected_id);
                changePanelState(selected_id);
            }
        }
    }

    @Override
    public void onTouchUp(Component c, MotionEvent e)
    {
        // Only the close button is handled here; the other buttons report to HeadButtonTouch.
        if (c == closeButton)
        {
            show(false);
        }
    }

    @Override
    public void close()
    {
        // Releases the four image ids used by the background, the close icon and the two
        // DefaultButtons.
        ResManager3.releasePngc(1852);
        ResManager3.releasePngc(3704);
        ResManager3.releasePngc(2142);
        ResManager3.releasePngc(3467);
    }

}
