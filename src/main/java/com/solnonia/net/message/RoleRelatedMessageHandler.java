/*
 * Routes role-related server replies by message ID to the game objects that parse them, and builds
 * the matching potential requests sent to the game server. handlerMessage reads the ID once, and
 * most potential replies (7620 to 7625) close every open dialog before handing the stream to
 * GameHandler.generalPotential. It returns false for IDs it does not know, so the caller can offer
 * the message to another handler. Each CM_ method creates a logic message carrying the same ID as
 * the reply that handlerMessage routes back, writes its fields in a fixed order and sends it
 * through LogicQueryInfoHandler.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;

public class RoleRelatedMessageHandler {
    /**
     * Eager singleton; with the private constructor below, getInstance is the only way to reach
     * it.
     */
    private static RoleRelatedMessageHandler instance = new RoleRelatedMessageHandler();

    public static RoleRelatedMessageHandler getInstance() {
        return instance;
    }

    private RoleRelatedMessageHandler() {
    }

    // 处理入口
    public boolean handlerMessage(MessageInputStream mis) {
        // Only the default branch clears this, so false means the ID belongs to some other
        // handler.
        boolean isHand = true;
        int messID = mis.getID();
        switch (messID) {

            case 7621:// 潜能洗点返回
                // Every potential reply closes all dialogs before its payload is parsed.
                DialogWindow.closeAllDialog();
                GameHandler.generalPotential.SM_Potential_Update(mis);
                break;
            case 7622:// 武将潜能(提升)
                DialogWindow.closeAllDialog();
                GameHandler.generalPotential.SM_UPGRATE_POTENTIAL_VALUE(mis);
                break;
            case 7623:// 潜能洗点返回
                DialogWindow.closeAllDialog();
                GameHandler.generalPotential.SM_Potential_Resetting(mis);
                break;
            case 7624:// 武将高级潜能(激活)返回
                // The 7624 reply closes dialogs but reads nothing from the stream.
                DialogWindow.closeAllDialog();
                break;

            case 7620://潜能information
                DialogWindow.closeAllDialog();
                GameHandler.generalPotential.SM_Potential_GetInfo(mis);
                break;
            case 7613:
                HandFunction.INSTANCE.SM_Role_SenadAllUiData(mis);
                break;
            case 7614: {
                // The stream is not read here; the animation flag is set only when UI 105 is
                // currently available (getUi returns null otherwise).
                TopUi task = HandFunction.INSTANCE.getUi((short) 105);
                if (task != null) {
                    task.setShowAnimation(true);
                }
            }
            break;
            case 7625://潜能分解
                DialogWindow.closeAllDialog();
                GameHandler.generalPotential.SM_SYNC_DEVOLVE_POTENTIAL(mis);
                break;
            case 7819: {
                SM_Role_TyroLead(mis);
            }
            break;
            case 7816: {
                SM_Role_SystemUnsealInfo(mis);
            }
            break;
            case 7817: {
                SM_Role_OpenSystemEventInfo(mis);
            }
            break;
            case 7818:
                GameHandler.selectCampWindow.SM_Role_CompSelect(mis);
                break;
            case 7823: {
                GameHandler.newCsdn.dsp.energyValuePart.fillEvp(mis);
            }
            break;
            case 7824: { // 聚能阁能量宝箱列表
                GameHandler.newCsdn.dsp.energyValuePart.selectBox.setEvpData(mis);
            }
            break;

            case 12500:
            {
                GameHandler.consumptionWin.inMessage(mis);
            }
            break;
            case 12501:
            {
                GameHandler.consumptionWin.inHelpMessage(mis);
            }
            break;
            default:
                isHand = false;
        }
        return isHand;
    }

    /**
     * This and the next two methods are package-private pass-throughs to HandFunction.INSTANCE.
     */
    void SM_Role_TyroLead(MessageInputStream mis) {
        HandFunction.INSTANCE.SM_Role_TyroLead(mis);
    }

    void SM_Role_SystemUnsealInfo(MessageInputStream mis) {
        HandFunction.INSTANCE.SM_Role_SystemUnsealInfo(mis);
    }

    // 处理 自动提示功能面板
    void SM_Role_OpenSystemEventInfo(MessageInputStream mis) {
        HandFunction.INSTANCE.SM_Role_OpenSystemEventInfo(mis);
    }

    /**
     * 同步潜能分解，旧武将分解获得的潜能点转移至新的武将底下
     */
    public void CM_SYNC_DEVOLVE_POTENTIAL(boolean isUseItem, boolean isMainGeneral_A,
                                          long generalID_A, boolean isMainGeneral_B,
                                          long generalID_B) {
        // Unlike the other requests, both general IDs are written whatever the isMainGeneral flags
        // are, giving two booleans-plus-long pairs after isUseItem.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7625);
        mos.writeBoolean(isUseItem);
        mos.writeBoolean(isMainGeneral_A);// 武将A
        mos.writeLong(generalID_A);// 武将A的ID
        mos.writeBoolean(isMainGeneral_B);// 武将B
        mos.writeLong(generalID_B);// 武将B的ID
        LogicQueryInfoHandler.sendMessageToGameServer(mos);
    }

    public void CM_GET_SUPER_POTENTIAL_INFO(int times) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7624);
        // The count is sent with writeByte, so the value is meant to fit in one byte.
        mos.writeByte(times);
        LogicQueryInfoHandler.sendMessageToGameServer(mos);
    }

    public void CM_Potential_Update(boolean isMainGeneral, int updateType,
                                    long generalId) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7621);
        mos.writeBoolean(isMainGeneral);// 武将
        mos.writeByte(updateType);
        // The ID is written only for a non-main general. For example, isMainGeneral=true sends
        // boolean and byte, while false sends boolean, byte and long.
        if (!isMainGeneral) {
            mos.writeLong(generalId);// 武将Id
        }
        LogicQueryInfoHandler.sendMessageToGameServer(mos);
    }

    /**
     * Description:请求升级潜能
     */
    public void CM_UPGRATE_POTENTIAL_VALUE(boolean isMainGeneral,
                                           long generalId, int upgrateType, int upgrateTimes) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7622);
        mos.writeBoolean(isMainGeneral);// 武将
        // Here the optional ID comes before the type and count bytes, the reverse of the order in
        // CM_Potential_Update.
        if (!isMainGeneral) {
            mos.writeLong(generalId);// 武将Id
        }
        mos.writeByte(upgrateType);// 那种潜能
        mos.writeByte(upgrateTimes);// 升级次数
        LogicQueryInfoHandler.sendMessageToGameServer(mos);
    }

    public void CM_Potential_Resetting(boolean isMainGeneral, long generalId) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7623);
        mos.writeBoolean(isMainGeneral);// 武将
        // A main general is identified by the flag alone, so generalId is ignored when
        // isMainGeneral is true.
        if (!isMainGeneral) {
            mos.writeLong(generalId);// 武将Id
        }
        LogicQueryInfoHandler.sendMessageToGameServer(mos);
    }

    public void CM_Potential_GetInfo(boolean isMainGeneral, long generalId) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7620);
        mos.writeBoolean(isMainGeneral);// 武将
        // Same layout as the reset request, differing only in message ID 7620.
        if (!isMainGeneral) {
            mos.writeLong(generalId);// 武将Id
        }
        LogicQueryInfoHandler.sendMessageToGameServer(mos);
    }
}
