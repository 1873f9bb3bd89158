/*
 * Handles daily sign-in messages. CM_Role_GetSignData (7813) and CM_Role_UpdatingSign (7812) send
 * requests and show a wait dialog, and their SM_ replies update GameHandler.writeMainWindow and
 * close it on every path. Message 7820, dispatched to SM_Role_Resetting, sets the sign flags, may
 * open the UI for function 106, and stores the role's buy-power fields. The status byte reads
 * differently per reply: for 7813, 0 means success, while for 7812, 1 means failure.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.tool.CheckString;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;

import java.util.ArrayList;

/**
 * 用于每日签到的消息
 */
public class LogicDailyAttendanceMessageHandler {
    /**
     * Shared instance used by callers; the constructor is public and empty.
     */
    public static final LogicDailyAttendanceMessageHandler mInstance = new LogicDailyAttendanceMessageHandler();

    public LogicDailyAttendanceMessageHandler(){

    }

    /**7813 获取签到数据*/
    public void CM_Role_GetSignData() {
        // The request carries no payload.
        MessageOutputStream outputStream = LogicServerMessHandler.createLogicMessage(7813);
        NetHandler.instance.sendMessageToGameServer(outputStream);
        DialogWindow.showWaitDialog();
    }
    public void SM_Role_GetSignData(MessageInputStream inputStream) {
        // Any status other than 0 is an error and is followed by a UTF message, shown with an
        // empty title.
        if(inputStream.readByte()==(byte)0){
            byte vipLevel = inputStream.readByte();

            // Layout after vipLevel is nowIndex byte, allIndex byte, then allIndex records of
            // (byte, byte, int).
            byte nowIndex = inputStream.readByte();
            byte allIndex = inputStream.readByte();
            GameHandler.writeMainWindow.setWriteIndex(nowIndex);
            GameHandler.writeMainWindow.setAllWriteIndex(allIndex);
            // The window's own list is cleared and refilled in place, so the window sees the new
            // entries without a setter.
            ArrayList<String> ss = GameHandler.writeMainWindow.infos;
            ss.clear();
            // Each record adds three strings, so the list ends with 3 × allIndex entries; allIndex
            // 7 gives 21 strings in the order 体力, 礼券, 银币 per day. A count of zero or less leaves
            // the list empty.
            for(int i = 0;i<allIndex;i++){
                String s;
                byte hl = inputStream.readByte();
                s = "体力+"+CheckString.numberForUnitName((int)hl);
                ss.add(s);
                byte lq = inputStream.readByte();
                s = "礼券+"+CheckString.numberForUnitName((int)lq);
                ss.add(s);
                int yb = inputStream.readInt();	//这里代表服务器发来的银币数量
                s = "银币+"+CheckString.numberForUnitName(yb);
                ss.add(s);
            }
            // The VIP level is set only after the list is filled, and updateAllInfos runs last so
            // it sees both.
            GameHandler.writeMainWindow.setVipLevel(vipLevel);
            GameHandler.writeMainWindow.updateAllInfos();
        }else{
            String error = inputStream.readUTF();
            DialogWindow.showDialog("", error);
        }
        // Runs on success and error alike, so the wait dialog from CM_Role_GetSignData is always
        // dismissed.
        DialogWindow.closeWaitDialog();
    }

    /**7812 客户端签到请求*/
    public void CM_Role_UpdatingSign(byte type) {
        MessageOutputStream outputStream = LogicServerMessHandler.createLogicMessage(7812);
        // The type byte is sent as given; the reply's own type byte decides which UI change
        // follows.
        outputStream.writeByte(type);
        NetHandler.instance.sendMessageToGameServer(outputStream);
        DialogWindow.showWaitDialog();
    }
    public void SM_Role_UpdatingSign(MessageInputStream inputStream) {
        // Only status 1 is failure; any other status is followed by a writeType byte.
        if(inputStream.readByte()==(byte)1){//失败
            DialogWindow.showDialog("温馨提示", inputStream.readUTF());
        }else{
            byte writeType = inputStream.readByte();
            // writeType 0 clears the VIP sign flag, 1 marks the day signed and clears the normal
            // flag, 2 closes the UI for function 106, and any other value changes nothing.
            switch (writeType) {
                default:
                    break;
                case 0:
                    //成功 vip签到
                    GameHandler.writeMainWindow.setCanWriteVip(false);			//设置vip标志
                    GameHandler.writeMainWindow.updateIcon();
                    break;
                case 1:
                    //成功  普通签到
                    GameHandler.writeMainWindow.setSealWriteDay();
                    GameHandler.writeMainWindow.setCanWrite(false);
                    GameHandler.writeMainWindow.updateIcon();
                    break;
                case 2:
                    //关闭签到界面
                    HandFunction.INSTANCE.deleteUi(HandFunction.INSTANCE.getFunction((short) 106));
                    break;
            }
        }
        DialogWindow.closeWaitDialog();
    }

    /**
     * 重置签到
     * */
    void SM_Role_Resetting(MessageInputStream inputStream){
        // Reads three booleans, then writeIndex and buyPowerTime bytes, then, after the UI
        // updates, buyPower byte and buyPowerMoney short; the reads must stay in this order even
        // though UI calls sit between them.
        boolean canWrite = inputStream.readBoolean();//是否能签普通签到
        boolean showUi = inputStream.readBoolean();//是否弹出签到窗口
        boolean canWriteVip = inputStream.readBoolean();//是否能vip签到
        byte writeIndex = inputStream.readByte();

        Role.getNowRole().buyPowerTime = inputStream.readByte();

        // When canWrite is false the index and flag are left as they were rather than cleared,
        // whereas canWriteVip below is applied either way.
        if(canWrite){//若能普通签到 设置标志位
            GameHandler.writeMainWindow.setWriteIndex(writeIndex);
            GameHandler.writeMainWindow.setCanWrite(canWrite);
        }
        if(showUi){//若能显示签到Ui，则显示签到界面
            // Creating the UI before getUi lets the animation flag be set on the UI just made for
            // function 106.
            HandFunction.INSTANCE.createUi(HandFunction.INSTANCE.getFunction((short) 106));
            HandFunction.INSTANCE.getUi((short) 106).setShowAnimation(true);	//显示界面时显示动画
        }
        GameHandler.writeMainWindow.setCanWriteVip(canWriteVip);	//设置vip标签
        GameHandler.writeMainWindow.updateIcon();

        Role.getNowRole().buyPower = inputStream.readByte();

        Role.getNowRole().buyPowerMoney = inputStream.readShort();
    }

    /**
     * Routes 7812, 7813 and 7820; any other ID returns false.
     */
    public boolean handlerMessage(final MessageInputStream InputStream) {
        boolean result = true;
        switch(InputStream.getID()) {
            case 7812:
                SM_Role_UpdatingSign(InputStream);
                break;
            case 7813:
                SM_Role_GetSignData(InputStream);
                break;
            case 7820:
                SM_Role_Resetting(InputStream);
                break;

            default:
                result =false;
        }
        return result;
    }
}
