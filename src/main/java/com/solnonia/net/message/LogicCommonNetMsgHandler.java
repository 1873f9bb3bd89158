/*
 * Routes a set of general server messages by message ID and keeps the join-game parameters the
 * server sends. handlerCommonMessage switches on the stream's ID and either reads the payload here
 * or passes the stream on to a window held by GameHandler. Message 7001 fills the map IDs and
 * level fields, which callers read back through the getters. Message 7002 opens a UI function
 * looked up in HandFunction. Any ID not listed returns false.
 */
package com.solnonia.net.message;

import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.function.newfunction.SystemFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Role;
import com.solnonia.story.TargetWindow;
import com.cyvolia.kvm.engine.net.MessageInputStream;

/**
 * 一些通用消息的处理类。
 * 能放在这里的消息是没有地方放的消息哈。
 */
public class LogicCommonNetMsgHandler {
    /**
     * The only instance, since the constructor is private.
     */
    public final static LogicCommonNetMsgHandler instance = new LogicCommonNetMsgHandler();

    private LogicCommonNetMsgHandler() {}

    /**
     * Stays -1, as does freeMapID, until a 7001 message arrives; differenceLevel stays at the
     * default 0 until then.
     */
    int yhMapID = -1;
    // 空闲地图id
    private int freeMapID = -1;
    // 境界难度等级
    short differenceLevel;


    public int getYhMapID() {
        return yhMapID;
    }

    public short getDifferenceLevel() {
        return differenceLevel;
    }

    /**7001 收到的参数信息
     * 有缘地图ID:int
     * 空闲地图ID:int
     * 境界等级:short
     * */
    void JOIN_GAME_PARAM(final MessageInputStream mis) {
        yhMapID = mis.readInt();
        freeMapID = mis.readInt();
        differenceLevel = mis.readShort();
    }

    public int getFreeMapID() {
        return freeMapID;
    }

    /**7002 服务器更新UI通知*/
    public void SM_UI_MESSAGE(final MessageInputStream mis) {
        short uiFunctiuonID = mis.readShort();
        int returnMessage = mis.readInt();
        boolean hidden = mis.readBoolean();
        boolean showAnimation = mis.readBoolean();
        SystemFunction function = HandFunction.INSTANCE.getFunction(uiFunctiuonID);
        if (function != null){
            function.setOpen(true);
            function.setRetrunMessage(returnMessage , hidden);
            HandFunction.INSTANCE.createUi(function);
            HandFunction.INSTANCE.getUi(uiFunctiuonID).setShowAnimation(showAnimation);
        }else
            System.err.println("异常:找不到相关功能 ==>"+uiFunctiuonID);
    }

    /**
     * 处理通用消息
     * @param InputStream
     * @return 是否处理了该消息
     */
    public boolean handlerCommonMessage(final MessageInputStream InputStream) {
        boolean result = true;
        switch(InputStream.getID()) {
            case 7001:
                JOIN_GAME_PARAM(InputStream);
                break;
            case 7002:
                SM_UI_MESSAGE(InputStream);
                break;
            case 7003://收到服务器关闭某界面的消息
                // A 7003 payload is a single short function ID, whose UI is removed through
                // HandFunction.
                short functionId = InputStream.readShort();
                SystemFunction function = HandFunction.INSTANCE.getFunction(functionId);
                HandFunction.INSTANCE.deleteUi(function);
                break;
            case 7004:
                GameHandler.getItemShowWindow.inMessage(InputStream);
                break;
            case 7610://通知更新经验
                Role role = Role.getNowRole();
                // A 7610 payload is one int that overwrites the current role's exp outright rather
                // than adding to it.
                role.exp = InputStream.readInt();
                break;
            case 12000:
                GameHandler.newCsdn.SM_MENUS(InputStream);
                break;
            case 12001:
                if(TargetWindow.get_target_data){//若get_target_data为true，则需要将数据同步到目标面板中  否则则是今日目标(旧目标)
                    GameHandler.targetWindow.SM_TARGET_ENTRYS(InputStream);
                }else{
                    GameHandler.newCsdn.SM_TARGET_ENTRYS(InputStream);
                }
                break;
            case 12002:
                GameHandler.newCsdn.SM_TARGET_REWARD(InputStream);
                break;
            case 12003:
                GameHandler.newCsdn.SM_WHAT_TODO(InputStream);
                break;
            case 12004:
            // 12004 and 12007 count as handled but read nothing from the stream.
            case 12007:
                break;
            case 12005:
                GameHandler.newCsdn.SM_GET_REWARD();
                break;
            case 12006:
                GameHandler.activityWindow.SM_ENTRYS(InputStream);
                break;
            default:
                result = false;
        }
        return result;
    }

}
