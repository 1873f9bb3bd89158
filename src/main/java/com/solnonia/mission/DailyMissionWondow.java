/*
 * Displays one daily mission and lets the player act on it. Server pushes fill the count, silver
 * cost, description, progress text and state fields. When the window is visible, initWindow throws
 * away all child parts and rebuilds them from those fields. The state picks the single action
 * button or leaves only the return button. A tap on the action button sends a request to the game
 * server. For state 1 with a cost above zero, an OKDialog asks for confirmation before the request
 * goes out.
 */
package com.solnonia.mission;

import com.solnonia.DialogWindow;
import com.solnonia.magic.Emm;
import com.solnonia.message.GameHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.net.GameMsgHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.ui.OKDialog;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

/**
 * @class 日常任务
 */
public class DailyMissionWondow extends Window {
    private PartScroller partScroller;
    private String describe = "";
    private String schedule = "";
    private String[] buttonName = {"马上去做", "接受任务", "提交"};
    /**
     * 0, 1 and 2 index buttonName for the action button's label; 3 shows only the return button
     * and redirects show(true).
     */
    private byte state;
    private DefaultButton nobutton = new DefaultButton("返回");
    private DefaultButton yesButton = new DefaultButton();
    private boolean isHaveMission = true;
    private short todayExecutorCount;
    /**
     * Silver charged to accept the mission; a value above zero makes the accept button ask for
     * confirmation first.
     */
    private long deductions;
    String todayExecutor;

    @Override
    public void init() {
        super.init();
        // The window is 200 narrower and 50 shorter than the screen and centred, e.g. an 800x480
        // screen gives 600x430 at x = 400 - 300 = 100.
        setSize(Knight.getWidth() - 200, Knight.getHeight() - 50);
        setPosition(Knight.getCenterX() - this.getWidth() / 2, Knight.getCenterY() - this.getHeight() / 2);
        initWindow();
    }

    private void initWindow() {
        // Every call rebuilds from scratch, so parts added earlier never pile up when pushes
        // arrive while the window is open.
        removeAll();
        PartText title = new PartText();
        title.setText("永恒幻境");
        title.setPosition((width - title.getWidth()) / 2, 10);
        add(title);
        PartPngc pngc = new PartPngc();
        pngc.setPngc(2443);
        pngc.setPosition(this.getWidth() / 2 - pngc.getWidth() / 2, title.getHeight() + 20);
        add(pngc);
        // The scroller is kept across rebuilds and only emptied, so one instance is reused.
        if (partScroller == null) {
            partScroller = new PartScroller();
        } else {
            partScroller.removeAll();
        }
        // The text area is 150 narrower and 230 shorter than the window, leaving room for the
        // title, dividers, status text and buttons.
        partScroller.setSize(width - 150, height - 230);
        PartDoc partDoc = new PartDoc();
        // A non-empty description from the server wins; otherwise Emm.message is shown, and with
        // both empty the doc stays blank.
        if (describe != null && describe.length() >= 1) {
            partDoc.setTextOrDoc(describe, partScroller.getWidth() - 10);
        } else if (Emm.message != null && Emm.message.length() > 0) {
            partDoc.setTextOrDoc(Emm.message, partScroller.getWidth() - 10);
        }
        partScroller.add(partDoc);
        partScroller.setScrollType(1);
        partScroller.setRowCol(1, 1, 1, 10);
        // Stored in a field so the status text below can share the scroller's left edge.
        tempx = this.getWidth() / 2 - partScroller.getWidth() / 2;
        partScroller.setPosition(tempx, title.getHeight() + 30);
        add(partScroller);
        pngc = new PartPngc();
        pngc.setPngc(2443);
        pngc.setPosition(this.getWidth() / 2 - pngc.getWidth() / 2, title.getHeight() + 40 + partScroller.getHeight());
        add(pngc);
        PartDoc partDoc2 = new PartBSDoc();
        todayExecutor = FontXML.FontXML("今日完成次数：", "efd672") + FontXML.FontXML(todayExecutorCount + "", "f40f0f")
                + FontXML.FontXML("                 接受任务消耗银币：", "efd672") + FontXML.FontXML(deductions + "", "f40f0f")
                + FontXML.newLine() + FontXML.FontXML("永恒幻境任务每日免费接受1次，第二次开始需收取银币。", "efd672") + FontXML.newLine()
                + FontXML.FontXML(schedule, "f40f0f");
        // This lands the status text just under the second divider, which sits at title height +
        // 40 + scroller height. For example, a title 20 high and a scroller 300 high give a
        // divider at 360 and text at 375.
        tempy = title.getHeight() * 2 + 35 + partScroller.getHeight();
        partDoc2.setTextDoc(todayExecutor);
        partDoc2.setPosition(tempx, tempy);
        add(partDoc2);
        if (state == 3) {
            nobutton.setPngc(2593, 3268);
            nobutton.setSize(nobutton.getWidth() + 20, nobutton.getHeight());
            nobutton.setPosition(this.getWidth() / 2 - nobutton.getWidth() / 2, getHeight() - nobutton.getHeight() - 20);
            add(nobutton);
        } else {
            // initWindow indexes buttonName by state, so any state other than 3 must be 0, 1 or 2.
            yesButton.setText(buttonName[state]);
            yesButton.setPngc(2593, 3268);
            yesButton.setSize(yesButton.getWidth() + 20, yesButton.getHeight());
            yesButton.setPosition(80, getHeight() - yesButton.getHeight() - 20);
            add(yesButton);
            nobutton.setText("返回");
            nobutton.setPngc(2593, 3268);
            // The return button copies the action button's width so the pair matches, each placed
            // 80 in from its side.
            nobutton.setSize(yesButton.getWidth(), nobutton.getHeight());
            nobutton.setPosition(this.getWidth() - 80 - nobutton.getWidth(), getHeight() - nobutton.getHeight() - 20);
            add(nobutton);
        }
    }

    /**
     * Opening in state 3 never shows this window: the progress text is cleared and GameHandler.emm
     * is shown instead. Hiding always goes to the base class.
     */
    public void show(boolean open) {
        if (open) {// 显示
            if (state != 3) {
                super.show(open);
            } else {
                schedule = "";
                GameHandler.emm.show();
            }
        } else {
            super.show(open);
        }
    }

    public void onTouchUp(Component c, MotionEvent event) {
        if (c == nobutton) {
            show(false);
        } else if (c == yesButton) {
            // State 0 sends its request and closes at once, without the wait dialog used by the
            // other states.
            if (state == 0) {
                MessageOutputStream getOni = GameMsgHandler.createLogicMessage(1868);
                NetHandler.instance.sendMessageToGameServer(getOni);
                this.show(false);
            } else if (state == 1) {
                if (deductions > 0) {
                    initOKShowInfoWindow("接任务需扣" + deductions + "银币，是否继续？");
                } else {
                    CM_SYNC_EXECUTOR_DAILY_MISSION();
                }
            } else if (state == 2) {
                CM_SYNC_EXECUTOR_DAILY_MISSION();
            }
        }
    }

    public void close() {
        super.close();
        removeAll();
    }

    protected void paintComponent(Graphics g, int showx, int showy, int frame) {
        // 背景
        Pngc pngc = ResManager.getInstance().getPngc(2888);
        if (null != pngc) {
            pngc.fill3x3(g, showx, showy, getWidth(), getHeight());
        }
    }

    public String getMisionSchedule() {// 获得任务进度文本
        return FontXML.FontXML(schedule, "ffffff");
    }

    public String getSchedule() {
        return schedule;
    }

    public byte getState() {
        return state;
    }

    /**
     * 操作同步当前专家任务 请求领取任务或提交任务
     */
    public void CM_SYNC_EXECUTOR_DAILY_MISSION() {
        // The wait dialog opened here is closed in SM_PUSH_DAILY_MISSION, which the sync reply
        // also runs.
        DialogWindow.showWaitDialog();
        MessageOutputStream getOni = GameMsgHandler.createLogicMessage(6020);
        NetHandler.instance.sendMessageToGameServer(getOni);

    }

    /**
     * 发开数据到客户端
     */
    public void SM_PUSH_DAILY_MISSION(ByteInputStream mis) {
        // The reads must follow the server's field order: short, long, two UTF strings, then a
        // byte.
        todayExecutorCount = mis.readShort();
        deductions = mis.readLong();
        describe = mis.readUTF();
        schedule = mis.readUTF();
        state = mis.readByte();
        Debug.print("任务描述:" + describe);
        Debug.print("任务进度:" + schedule);
        Debug.print("任务状态:" + state);
        Debug.print("扣费:" + deductions);
        // A hidden window only stores the values; the next init builds the parts from them.
        if (isVisible()) {
            initWindow();
        }
        DialogWindow.closeWaitDialog();
    }

    /**
     * 同步任务数据
     */
    public void SM_SYNC_EXECUTOR_DAILY_MISSION(ByteInputStream mis) {
        // The sync reply has the same layout as the full push, so it is parsed by the same method.
        SM_PUSH_DAILY_MISSION(mis);
        if (isVisible()) {
            initWindow();
        }
    }

    /**
     * 更新 任务进度数据
     */
    public void SM_PUSH_UPDATE_DAILY_MISSION(ByteInputStream mis) {
        // An open window is rebuilt so its button and text match the new state.
        schedule = mis.readUTF();
        state = mis.readByte();
        Debug.print("任务进度:" + schedule);
        Debug.print("任务状态:" + state);
        if (isVisible()) {
            initWindow();
        }
    }

    int tempx;
    int tempy;

    OKDialog okDialog = new OKDialog();

    /**
     * Only yes sends the request; no and cancel leave the mission state as it was.
     */
    private OKDialog.OKDialogListener okDialogListenter = new OKDialog.OKDialogListener() {

        @Override
        public void onClickYes(OKDialog okDialog) {
            CM_SYNC_EXECUTOR_DAILY_MISSION();

        }

        @Override
        public void onClickNo(OKDialog okDialog) {
        }

        @Override
        public void onClickCancle(OKDialog okDialog) {
        }
    };


    private void initOKShowInfoWindow(String showInfo) {
        okDialog.show("温馨提示", showInfo, okDialogListenter);
    }


}
