/*
 * Shows missions in two tabs, the accepted list and a second list, as rows in a scroller, each row
 * with an action button. showTaskPane records the wanted tab in lookType, sends message 6012 and
 * shows a wait dialog. SM_SYNC_GET_MISSION_LIST reads both lists from the reply and cuts each to
 * its received count, then showPane fills the scroller for the tab in lookType. Row widgets are
 * reused by index across refills. Touching a row or its button leaves the panel and asks the
 * mission handler to execute or locate that mission.
 */
package com.solnonia.csdn;

import com.solnonia.DialogWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.mission.Mission;
import com.solnonia.net.message.LogicMissionMesageHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.tool.TextButton;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

import java.util.ArrayList;

/**
 * @decription 任务成就显示面板
 */
public class TaskAchievementPane extends Part {
    /**
     * Tab labels. The index is also the touch id and the menuBg index: 0 shows acceptMissionList
     * and 1 shows canNotAcceptMissionList.
     */
    static final String[] names = {
        "已接任务", "可接任务"};
    /**
     * 206 for the first tab and 207 for the second. showPane treats any other value as 206.
     */
    int lookType;
    public ArrayList<Mission> acceptMissionList = new ArrayList<Mission>(20);
    public ArrayList<Mission> canNotAcceptMissionList = new ArrayList<Mission>(20);
    /**
     * Cached row widgets, reused by index and trimmed to the size of the list last shown.
     */
    ArrayList<MissionPartPngc> missionPartPngcs = new ArrayList<MissionPartPngc>(20);
    ButtonGroup menuBg = new ButtonGroup();
    private PartScroller showMissionsScroller = null;

    public TaskAchievementPane() {
        showMissionsScroller = new PartScroller();
        showMissionsScroller.setPosition(180, 15);
        showMissionsScroller.setSize(580, 336);
        add(showMissionsScroller);
        addMenu();
    }

    /**
     * Clears only the mission data. Cached row widgets and lookType are kept.
     */
    void close() {
        acceptMissionList.clear();
        canNotAcceptMissionList.clear();
    }

    @Override
    public void paintComponent(Graphics g, int x, int y, int frame) {
        // Paints the menu background 20 pixels inside the pane, 160 wide and 40 shorter than the
        // pane.
        GameHandler.activityWindow.paintMenuBlacckGround(g, x + 20, y + 20, 160, height - 40);
    }

    private final TouchAdapter listenerMenu = new TouchAdapter() {
        @Override
        public void onTouchUp(Component c, MotionEvent e) {
            DefaultButton db = (DefaultButton) c;
            switch (db.getTouchId()) {
                case 0:
                    setMissionsInPane(acceptMissionList);
                    break;
                case 1:
                    setMissionsInPane(canNotAcceptMissionList);
                    break;
            }
        }
    };

    void addMenu() {
        for (int i = 0; i < names.length; i++) {
            DefaultButton db = new DefaultButton();
            db.setPngc(3704, 2142);
            db.setText(names[i]);
            db.setSize(130, db.getHeight());
            add(db);
            db.setButtonGroup(menuBg);
            db.setTouchId(i);
            db.addTouchListener(listenerMenu);
            // The tabs are stacked vertically. If a button is 40 high, tab 0 sits at y = 95 and
            // tab 1 at y = 205.
            db.setPosition(30, (db.getHeight() + 70) * i + 95);
        }
    }

    /**
     * One mission row with the title document on the left and the action button on the right.
     * Touching either the row or the button calls handler.
     */
    class MissionPartPngc extends DefaultButton {

        PartDoc infodDoc;
        int missionState;
        int missionTempID;

        MissionPartPngc() {
            addTouchListener(listenerPartPngc);
            setSize(580, 48);
            infodDoc = new PartBSDoc();
            infodDoc.setFocus(false);
            eventButton = new com.solnonia.tool.TextButton();
            eventButton.addTouchListener(evListener);
            add(infodDoc);
            add(eventButton);
        }

        void set(Mission mission) {
            missionTempID = mission.getTemplateId();
            missionState = mission.getState();
            infodDoc.setTextOrDoc(mission.getTitle());
            // Centres the title vertically. A 48 high row with a 20 high document gives ty = 14.
            int ty = (height - infodDoc.getMaxHeight()) / 2;
            infodDoc.setPosition(5, ty);

            // State 0 shows "马上去做", state 1 shows "去看看", and any other state shows "提交".
            String s = missionState == 0 ? "马上去做" : missionState == 1 ? "去看看" : "提交";
            eventButton.setName(s);
            int tx = width - eventButton.getWidth() - 5;
            int sy = (height - eventButton.getHeight()) / 2;
            eventButton.setPosition(tx, sy);
        }
        com.solnonia.tool.TextButton eventButton;
        private final TouchListener evListener = new TouchAdapter() {
            @Override
            public void onTouchUp(Component cp, MotionEvent e) {
                handler();
            }
        };

        /**
         * Does nothing when showSmallHangUp returns true. Otherwise it hides GameHandler.newCsdn
         * and calls uiBack, then state 0 executes the mission, states 1 and 2 look it up, and any
         * other state sends nothing.
         */
        void handler() {
            if (!GameHandler.copyLevelWindow.hangUpWindow.showSmallHangUp()) {
                GameHandler.newCsdn.show(false);
                GameHandler.gameMapUi.uiBack();

                switch (missionState) {
                    case 0://马上去做
                        LogicMissionMesageHandler.mInstance.CM_EXECUTE_MISSION(missionTempID, true);
                        break;
                    case 1:
                    case 2:
                        LogicMissionMesageHandler.mInstance.CM_FIND_MISSION(missionTempID);
                        break;
                    default:
                        break;
                }
            }

        }
        private final TouchAdapter listenerPartPngc = new TouchAdapter() {
            @Override
            public void onTouchUp(Component c, MotionEvent e) {
                handler();
            }
        };
    }

    void setMissionsInPane(ArrayList<Mission> missions) {
        showMissionsScroller.removeAll();
        // When CheckString.listIsNull reports the list as empty, only lookType changes. The
        // scroller stays cleared and the tab selection is left alone.
        if (CheckString.listIsNull(missions)) {
            if (missions == acceptMissionList) {
                lookType = 206;
            } else if (missions == canNotAcceptMissionList) {
                lookType = 207;
            }
        } else {
            if (missions == acceptMissionList) {
                menuBg.get(0).setSelect(true);
                lookType = 206;
            } else if (missions == canNotAcceptMissionList) {
                menuBg.get(1).setSelect(true);
                lookType = 207;
            }

            int size = missions.size();
            // Alternates backgrounds, so rows 1, 3, 5 and so on get the extra resource and the
            // others use only the base one.
            boolean isSetOption = false;
            for (int i = 0; i < size; i++) {
                if (!isSetOption) {
                    isSetOption = true;
                } else {
                    isSetOption = false;
                }
                Mission m = missions.get(i);
                MissionPartPngc pp;
                if (i < missionPartPngcs.size()) {
                    pp = missionPartPngcs.get(i);
                } else {
                    pp = new MissionPartPngc();
                    missionPartPngcs.add(pp);
                }
                if(isSetOption){
                    pp.setPngc(2590, 3617);
                }else{
                    pp.setPngc(-1, 3617);
                }
                pp.setSize(580, 48);
                // Rows are added to the scroller again after removeAll, and their content is
                // refreshed from the mission.
                showMissionsScroller.add(pp);
                pp.set(m);
            }
            // Drops cached rows past this list's size from the back. For example, 5 cached rows
            // and 3 missions removes indexes 4 and then 3.
            if (missionPartPngcs.size() > size) {
                int count = missionPartPngcs.size() - 1;
                for (int i = count; i >= size; i--) {
                    missionPartPngcs.remove(i);
                }
            }
            showMissionsScroller.setScrollType(1);
            showMissionsScroller.setRowCol(100, 1);
        }
    }

    /**
     * The message holds, for the accepted list and then for the second list, a short count
     * followed by an int template ID, a UTF title and a byte state for each mission. Mission
     * objects are reused by index, and each list is cut from the end to its count.
     */
    public void SM_SYNC_GET_MISSION_LIST(MessageInputStream ms) {
        int mSize = ms.readShort();
        for (int i = 0; i < mSize; i++) {
            Mission m;
            if (i < acceptMissionList.size()) {
                m = acceptMissionList.get(i);
            } else {
                m = new Mission();
                acceptMissionList.add(m);
            }

            m.setTemplateId(ms.readInt());
            m.setTitle(ms.readUTF());
            m.setState(ms.readByte());
        }
        if (acceptMissionList.size() > mSize) {
            int size = acceptMissionList.size() - 1;
            for (int i = size; i >= mSize; i--) {
                acceptMissionList.remove(i);
            }
        }

        mSize = ms.readShort();
        for (int i = 0; i < mSize; i++) {
            Mission m;
            if (i < canNotAcceptMissionList.size()) {
                m = canNotAcceptMissionList.get(i);
            } else {
                m = new Mission();
                canNotAcceptMissionList.add(m);
            }

            m.setTemplateId(ms.readInt());
            m.setTitle(ms.readUTF());
            m.setState(ms.readByte());
        }

        if (canNotAcceptMissionList.size() > mSize) {
            int size = canNotAcceptMissionList.size() - 1;
            for (int i = size; i >= mSize; i--) {
                canNotAcceptMissionList.remove(i);
            }
        }
        // Refreshes the scroller for the tab that lookType names.
        showPane();
    }

    void showPane() {
        switch (lookType) {
            case 206:
                menuBg.get(0).setSelect(true);
                setMissionsInPane(acceptMissionList);
                break;
            case 207:
                menuBg.get(1).setSelect(true);
                setMissionsInPane(canNotAcceptMissionList);
                break;
            default:
                menuBg.get(0).setSelect(true);
                setMissionsInPane(acceptMissionList);
                break;
        }
    }

    /**
     * Both tabs send the same message with no payload, so which tab to show is kept only in
     * lookType.
     */
    void CM_SYNC_GET_MISSION_LIST(int type) {
        NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler.createLogicMessage(6012));
        DialogWindow.showWaitDialog();
    }

    /**
     * Stores the tab first so that showPane, run when the reply arrives, opens it. Values other
     * than 206 and 207 request the same data.
     */
    public void showTaskPane(int type) {
        lookType = type;
        switch (lookType) {
            case 206:
                CM_SYNC_GET_MISSION_LIST(206);
                break;
            case 207:
                CM_SYNC_GET_MISSION_LIST(207);
                break;
            default:
                CM_SYNC_GET_MISSION_LIST(206);
                break;
        }
    }
}
