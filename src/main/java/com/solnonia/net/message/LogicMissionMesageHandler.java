/*
 * Dispatches mission-related server messages by ID and builds the client requests that pair with
 * them. handlerServerMessage reads the message ID and then does one of two things: it consumes the
 * payload inline, as for the submit result and the switch-key update, or it passes the stream to a
 * private reader here or to a UI window held on GameHandler. Request methods create a logic
 * message for an ID, write their arguments and send it to the game server. Many also open a wait
 * dialog that the reply for that ID later closes, as with accept (6001) and submit (6002). Every
 * read from the stream must follow the server's field order exactly.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.csdn.DailyActivePane;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.mission.Mission;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;

public class LogicMissionMesageHandler {

    /**
     * Shared instance; the class has no instance fields, so callers use this one object.
     */
    public static final LogicMissionMesageHandler mInstance = new LogicMissionMesageHandler();

    /**
     * 处理任务相关的服务器消息
     */
    public boolean handlerServerMessage(MessageInputStream mis) {
        // Stays true for every listed ID, including 6003, which reads nothing. Only the default
        // branch sets it false, and then the stream is left unread.
        boolean rt = true;
        switch (mis.getID()) {
            // 接受任务
            case 6001:
                SM_SYNC_ACCEPT_MISSION(mis);
                break;
            // 提交任务
            case 6002:
                // Status byte: 0 means the submit succeeded and NPC mission data follows; any
                // other value is followed by an error string.
                byte ok = mis.readByte();
                if (ok == 0) {
                    // The refreshed NPC mission data is read first. The switch-key and fight-info
                    // panels are then cleared, and the mission in the mission window is dropped
                    // from the guide before the wait dialog from CM_SYNC_SUBMIT_MISSION is closed.
                    GameHandler.slHandler.enterMapSetNpcMission(mis);
                    GameHandler.playerSprite.setEffect(437);
                    GameHandler.gameMapUi.universalKey.clear();
                    GameHandler.gameMapUi.fightTaskInfo.clear();
                    GameHandler.handMissionGuide.removeMission(GameHandler.missionWindow.getMission().getTemplateId());
                    DialogWindow.closeWaitDialog();
                } else {
                    String errorMessage = mis.readUTF();
                    InfoDialog.addInfoShowCenter(errorMessage);
                    DialogWindow.closeWaitDialog();
                    GameHandler.gameMapUi.fightTaskInfo.clear();
                }
                break;
            // 任务情况
            case 6003:
                break;
            // 战斗任务信息
            case 6006:
                SM_PUSH_FIGHT_MISSION_INFO(mis);
                break;
            // 主角切换地图
            case 6007:
                GameHandler.slHandler.enterMapSetNpcMission(mis);
                break;
            // 刷新循环任务
            case 6008:
                // No break: a 6008 reply first closes the wait dialog shown by
                // CM_SYNC_REFRESH_LOOP_MISSION and then runs the 6018 handling, while a plain 6018
                // push leaves any open dialog alone.
                DialogWindow.closeWaitDialog();
            case 6018:
                SM_PUSH_REFRESH_LOOP_MISSION(mis);
                break;
            // 刷新循环任务，是否自动寻路的按钮
            case 6009:
                SM_PUSH_AUTO_MISSION_BUTTON(mis);
                break;
            case 6012:
                GameHandler.newCsdn.taskAchievementPane.SM_SYNC_GET_MISSION_LIST(mis);
                DialogWindow.closeWaitDialog();
                break;
            case 6013:
                GameHandler.storyWindow.inMissionStory(mis);
                break;
            // 循环任务奖励信息
            case 6017:
                SM_SYNC_LOOP_REWARD_INFO(mis);
                break;
            // 循环任务奖励领取
            case 6016:
                SM_SYNC_RECEIVE_LOOP_REWARD(mis);
                break;
            // 日常任务列表
            case 6019:
                GameHandler.dailyMissionWondow.SM_PUSH_DAILY_MISSION(mis);
                break;
            case 6020:
                GameHandler.dailyMissionWondow.SM_SYNC_EXECUTOR_DAILY_MISSION(mis);
                break;
            case 6022:
                GameHandler.dailyMissionWondow.SM_PUSH_UPDATE_DAILY_MISSION(mis);
                break;
            // 任务助手推送
            case 6023:
                GameHandler.handMissionGuide.read(mis);
                break;
            // 日活跃刷新
            case 6024:
                DailyActivePane.SM_PUSH_DAILY_ACTIVE_DATA(mis);
                break;
            case 6026:
                GameHandler.targetWindow.SM_PUSH_RIGHT_MISSION_INFO(mis);
                break;
            case 6025:
                // Fields are read in wire order: template id, then the action text, then whether
                // to apply immediately; reordering these reads would misalign the stream.
                int missionTempleteID = mis.readInt();
                String doWithString = mis.readUTF();
                boolean immediately = mis.readBoolean();
                GameHandler.gameMapUi.universalKey.setMissionNameAndLoad(missionTempleteID, doWithString, immediately);
                break;
            default:
                rt = false;
                break;
        }
        return rt;
    }

    /**
     * 接受任务
     *
     * @param templateId 任务模板id
     */
    public void CM_SYNC_ACCEPT_MISSION(int templateId) {
        // Sends 6001 with the template id; the wait dialog stays up until SM_SYNC_ACCEPT_MISSION
        // closes it on either outcome.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(6001);
        mos.writeInt(templateId);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    /**
     * 响应接受任务
     *
     * @param mis
     */
    private void SM_SYNC_ACCEPT_MISSION(MessageInputStream mis) {
        // Only 1 is treated as failure; 0 and every other value take the success branch.
        byte ok = mis.readByte();
        // 接受任务失败
        if (ok == 1) {
            // 返回错误信息：
            GameHandler.handMissionGuide.removeMission(GameHandler.missionWindow.getMission().getTemplateId());
            String s = mis.readUTF();
            InfoDialog.addInfoShowCenter(s);
            DialogWindow.closeWaitDialog();
            GameHandler.gameMapUi.setVisible(true);
        }
        // 接受任务成功
        else {
            // Consumes the NPC mission data that follows the status byte before anything else is
            // done.
            GameHandler.slHandler.enterMapSetNpcMission(mis);
            // 添加背景特效
            GameHandler.playerSprite.setEffect(183);
            // The mission window's current mission may be null, so each use is guarded. If it is
            // present it is dropped from the guide, and the switch key is cleared only when it
            // points at that same template id.
            Mission m = GameHandler.missionWindow.getMission();
            if (m != null) {
                m.getTemplateId();
                m.getTitle();
                GameHandler.handMissionGuide.removeMission(GameHandler.missionWindow.getMission().getTemplateId());
            }
            GameHandler.gameMapUi.setVisible(true);
            if (m != null && m.getTemplateId() == GameHandler.gameMapUi.universalKey.getMissionID()) {
                GameHandler.gameMapUi.universalKey.clear();
            }
            DialogWindow.closeWaitDialog();
        }
    }

    /**
     * 发送寻路请求
     *
     * @param templateId 任务模板id
     */
    public void CM_FIND_MISSION(int templateId) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(6005);
        mos.writeInt(templateId);
        NetHandler.instance.sendMessageToGameServer(mos);
    }

    // 点击完成任务按钮时构造消息
    public void CM_SYNC_SUBMIT_MISSION(int tempId) {
        // Sends 6002; the reply is handled inline in handlerServerMessage, which closes the wait
        // dialog on both outcomes.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(6002);
        mos.writeInt(tempId);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    public void CM_EXECUTE_MISSION(int missionTempId, boolean findNpc) {
        // Payload is the template id followed by the findNpc flag, in that order.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(6014);
        mos.writeInt(missionTempId);
        mos.writeBoolean(findNpc);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    /**
     * 发送换任务请求
     */
    public void CM_SYNC_REFRESH_LOOP_MISSION() {
        // No payload; the 6008 reply closes this wait dialog before the loop mission is refreshed.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(6008);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    /**
     * 请求任务奖励信息
     */
    public void CM_SYNC_LOOP_REWARD_INFO() {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(6017);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    private void SM_SYNC_LOOP_REWARD_INFO(MessageInputStream mis) {
        // The window reads the payload first, and closeAllDialog then removes the wait dialog
        // opened by CM_SYNC_LOOP_REWARD_INFO.
        GameHandler.loopMissionWindow.SM_SYNC_LOOP_REWARD_INFO(mis);
        DialogWindow.closeAllDialog();
    }

    /**
     * 领取任务步奖励
     */
    public void CM_SYNC_RECEIVE_LOOP_REWARD() {
        // Sends 6016 without payload; the 6016 reply is read by the loop mission window.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(6016);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    private void SM_SYNC_RECEIVE_LOOP_REWARD(MessageInputStream mis) {
        GameHandler.loopMissionWindow.SM_SYNC_RECEIVE_LOOP_REWARD(mis);
    }

    public void SM_PUSH_REFRESH_LOOP_MISSION(MessageInputStream mis) {
        GameHandler.loopMissionWindow.SM_PUSH_REFRESH_LOOP_MISSION(mis);
    }

    // 战斗信息请求
    public void CM_FIGHT_MISSION_INFO(int mapID) {
        // Asks for fight mission info for one map; the 6006 push that answers it replaces the
        // fight task list.
        MessageOutputStream ms = LogicServerMessHandler.createLogicMessage(6006);
        ms.writeInt(mapID);
        NetHandler.instance.sendMessageToGameServer(ms);
    }

    // 战斗推送信息
    public void SM_PUSH_FIGHT_MISSION_INFO(MessageInputStream mis) {
        // Clearing first means the pushed list replaces the old entries instead of appending to
        // them. A size of 0 leaves the panel empty, and a negative size reads nothing.
        GameHandler.gameMapUi.fightTaskInfo.clear();
        int size = mis.readInt();
        for (int i = 0; i < size; i++) {
            String fightMissionInfo = mis.readUTF();
            GameHandler.gameMapUi.fightTaskInfo.addInfoInFightWindow(fightMissionInfo);
        }
    }

    // 寻找循环任务寻路信息
    public void CM_SYNC_SEARCH_LOOP_NPC() {
        // No payload; a wait dialog is shown as soon as the request is sent.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(6015);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    // 自动寻路按钮(当时的KEY对不对，是否是循环任务)
    public void SM_PUSH_AUTO_MISSION_BUTTON(MessageInputStream mis) {
        // Each entry is an int template id followed by a UTF string, which is read only to advance
        // the stream. The loop stops at the first id equal to the switch key's mission, so any
        // entries after it stay unread; nothing else is changed.
        int missionSize = mis.readInt();
        for (int i = 0; i < missionSize; i++) {
            // 任务模板ID
            int missionTemplateId = mis.readInt();
            // 当前完成目标
            mis.readUTF();
            if (missionTemplateId == GameHandler.gameMapUi.universalKey.getMissionID()) {
                break;
            }
        }
    }

}
