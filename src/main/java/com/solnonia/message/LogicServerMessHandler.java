/*
 * Builds outgoing role, map, fight and hang requests for the game server, and decodes the server's
 * role-related replies into shared client state in PublicData, Role and RoleStyle.
 * handlerGameMessage routes an incoming message by ID to a reply handler and returns false for IDs
 * it does not own, so a caller can try other handlers. Each CM_ method writes its fields into a
 * message from GameMsgHandler.createLogicMessage and hands it to NetHandler.instance. In the
 * non-guest case, the login path runs SM_SYNC_PLAYER_LOGIN_GAME, CM_Role_GetRoles,
 * SM_Role_GetRoles and handlerGetRoles, then CM_Role_JoinGame and SM_Role_JoinGame.
 */
package com.solnonia.message;

import com.solnonia.ChannelConfig;
import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.LoadingTransition;
import com.solnonia.core.PublicData;
import com.solnonia.loginui.CreateRoleComponent;
import com.solnonia.model.Role;
import com.solnonia.model.RoleStyle;
import com.solnonia.net.GameMsgHandler;
import com.solnonia.net.PlatformMsgHandler;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.platform.Platform;

public class LogicServerMessHandler {
    public LogicServerMessHandler() {
    }

    public static MessageOutputStream createLogicMessage(int id) {
        return new MessageOutputStream(4, id, 256);
    }

    /**
     * Returns true when the ID was handled here. ID 7803 needs no payload: it only hides the wait
     * window and returns to role selection. For 7804 and 7933 the stream goes to the select-role
     * and create-role components, which read it themselves.
     */
    public static boolean handlerGameMessage(MessageInputStream mis) {
        boolean b = true;
        switch (mis.getID()) {
            case 7600:
                SM_Role_MessageChannel(mis);
                break;
            case 7800:
                SM_Role_Create(mis);
                break;
            case 7801:
                SM_Role_GetRoles(mis);
                break;
            case 7802:
                SM_Role_JoinGame(mis);
                break;
            case 7803:
                PublicData.waitWindow.show(false);
                PublicData.backToSelectRoleWindow();
                break;
            case 7804:
                PublicData.selectRoleComponent.SM_Role_Delete(mis);
                break;
            case 7814:
                SM_Role_AddVigour(mis);
                break;
            case 7933:
                PublicData.createRoleComponent.setRandomRoleName(mis);
                break;
            default:
                b = false;
        }
        return b;
    }

    public static void CM_Role_AddVigour() {
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(7814);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    /**
     * The layout depends on the first byte. A 1 carries an error text. Any other value means
     * success: the stream then holds the remaining purchase count and, only when that count is
     * above zero, the next purchase's power amount and price. The power added and the notice use
     * the previous buyPower and buyPowerMoney, so they are used before being overwritten. Example:
     * power 30, buyPower 20 and buyPowerMoney 50 give power 50, and the notice reports 20 power
     * for 50 gold.
     */
    private static void SM_Role_AddVigour(MessageInputStream mis) {
        if (mis.readByte() == 1) {
            String str = mis.readUTF();
            PublicData.tiWindow.setDocText(str);
            PublicData.tiWindow.showCenter();
        } else {
            Role player = Role.getNowRole();
            player.power += player.buyPower;
            player.buyPowerTime = mis.readByte();
            PublicData.tiWindow.setDocText("成功购买" + (int) player.buyPower +
                    "点体力，消耗" + (int) player.buyPowerMoney +
                    "金币，剩余购买次数为" + (int) player.buyPowerTime + "次");
            PublicData.tiWindow.showCenter();
            if (player.buyPowerTime > 0) {
                player.buyPower = mis.readByte();
                player.buyPowerMoney = mis.readShort();
            }
        }
        // Runs on both outcomes, closing every dialog, including the wait dialog opened by
        // CM_Role_AddVigour.
        DialogWindow.closeAllDialog();
    }

    /**
     * The loading text is set before sending, and SM_Role_JoinGame handles the reply.
     */
    public static void CM_Role_JoinGame(long selectRoleId) {
        LoadingTransition.instance.setTiInfo("..正在进入游戏..");
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(7802);
        mos.writeLong(selectRoleId);
        NetHandler.instance.sendMessageToGameServer(mos);
    }

    /**
     * A zero status shows the loading view and passes the rest of the stream to
     * PublicData.joinGameSuccess. Any other status is followed by an error text for the info
     * window.
     */
    private static void SM_Role_JoinGame(MessageInputStream mis) {
        byte b = mis.readByte();
        if (b == 0) {
            Knight.showLoadingView();
            PublicData.joinGameSuccess(mis);
        } else {
            PublicData.tiWindow.setDocText(mis.readUTF());
        }
    }

    /**
     * Decides what follows once the role list arrives. With no roles, the login window switches to
     * role creation. In guest login mode, the first role is joined at once. Otherwise, with
     * auto-login and a saved role ID, that role is joined if it is still in the list. If it is
     * not, the saved ID is reset to 0 and persisted so later logins do not retry it. Failing an
     * auto-join, the select-role screen is shown, unless the channel forbids choosing, in which
     * case the first role is joined.
     */
    private static void handlerGetRoles() {
        if (Role.roles.size() > 0) {
            if (PublicData.guerLoginModel) {
                PublicData.selectRole = Role.roles.get(0);
                CM_Role_JoinGame(PublicData.selectRole.roleId);
            } else {
                if (PublicData.autoLogin && PublicData.userRms.oldSelectRoleID != 0L) {
                    PublicData.selectRole = Role.getRole(PublicData.userRms.oldSelectRoleID);
                    if (PublicData.selectRole != null) {
                        CM_Role_JoinGame(PublicData.userRms.oldSelectRoleID);
                        return;
                    }

                    PublicData.userRms.oldSelectRoleID = 0L;
                    PublicData.userRms.writeRms();
                }

                if (!ChannelConfig.isCannotSelectRole) {
                    PublicData.loginWindow.setStateToSelectRole();
                    PublicData.waitWindow.show(false);
                } else {
                    PublicData.selectRole = Role.roles.get(0);
                    CM_Role_JoinGame(PublicData.selectRole.roleId);
                }
            }
        } else {
            PublicData.loginWindow.setStateToCreateRole();
            PublicData.waitWindow.show(false);
        }
    }

    /**
     * Reads in order: the man and woman style bytes, a count of style entries and the entries
     * themselves, a status byte, then either the role list or an error text. Style entries are
     * stored by position: an existing RoleStyle at index i is reused, and one is appended only
     * when the list is shorter. Entries past the received count therefore keep their earlier
     * values. A count of zero or less skips the loop.
     */
    public static void SM_Role_GetRoles(MessageInputStream mis) {
        RoleStyle.man = mis.readByte();
        RoleStyle.woman = mis.readByte();
        byte all = mis.readByte();
        for (byte i = 0; i < all; ++i) {
            RoleStyle roeStyle;
            byte tempID = mis.readByte();
            short male = mis.readShort();
            short female = mis.readShort();
            String info = mis.readUTF();
            if (RoleStyle.roleStyles.size() > i) {
                roeStyle = RoleStyle.roleStyles.get(i);
            } else {
                roeStyle = new RoleStyle();
                RoleStyle.roleStyles.add(roeStyle);
            }

            roeStyle.init(info, male, female, tempID);
        }

        byte success = mis.readByte();
        if (success == 0) {
            byte roleNum = mis.readByte();
            // The role list is rebuilt from scratch, so roles from an earlier request do not
            // remain.
            Role.roles.clear();

            for (int i = 0; i < roleNum; ++i) {
                Role tempRole = new Role();
                tempRole.roleId = mis.readLong();
                tempRole.roleName = mis.readUTF();
                tempRole.type = mis.readByte();
                tempRole.level = mis.readShort();
                tempRole.showStyleId = mis.readShort();
                Role.roles.add(tempRole);
            }

            // The per-server role count is saved only when a server is selected, but
            // handlerGetRoles runs either way.
            if (PublicData.selectServer != null) {
                PublicData.userRms.putRoleNum(PublicData.selectServer.serverID, Role.roles.size());
                PublicData.userRms.writeRms();
            }

            handlerGetRoles();
        } else {
            String s = mis.readUTF();
            InfoDialog.addInfoShowCenter(s);
        }
    }

    /**
     * The cache is emptied before the request, so no stale roles are visible until
     * SM_Role_GetRoles refills it.
     */
    public static void CM_Role_GetRoles() {
        Role.roles.clear();
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(7801);
        NetHandler.instance.sendMessageToGameServer(mos);
    }

    /**
     * A zero status stores the player ID and marks the game-server login done. It then either
     * registers through CM_Role_OnKeyRegister in guest mode or requests the role list. Any other
     * status closes the game connection, clears the selected server, and reads a fail code and an
     * error text.
     */
    public static void SM_SYNC_PLAYER_LOGIN_GAME(MessageInputStream mis) {
        if (mis.readByte() == 0) {
            PublicData.playerID = mis.readLong();
            // remaining fields are read but not used
            mis.readBoolean();
            mis.readInt();
            mis.readInt();

            PublicData.loginGameServerSuccess();
            if (PublicData.guerLoginModel) {
                CM_Role_OnKeyRegister();
            } else {
                CM_Role_GetRoles();
            }
        } else {
            NetHandler.instance.closeGameConn();
            PublicData.selectServer = null;
            PublicData.waitWindow.show(false);
            byte failCode = mis.readByte();
            String error = mis.readUTF();
            boolean isShowError = true;
            // With fail code 2 and channel login enabled, a platform registration is sent with the
            // stored credentials instead of showing the error. A null or empty platform model is
            // replaced by a placeholder so that field is not empty.
            if (failCode == 2 && ChannelConfig.useChannelLogin) {
                String pmodel = Platform.getPlatformModel();
                if (pmodel == null || pmodel.equals("")) {
                    pmodel = "IMEI_NULL";
                }

                PlatformMsgHandler.CM_SYNC_REGISTER_PLAYER(PublicData.loginInUser, PublicData.loginInPass, 0, pmodel, ChannelConfig.channelID.ID);
                isShowError = false;
            }

            if (isShowError) {
                PublicData.tiWindow.setDocText(error);
            }
        }
    }

    public static void CM_Role_OnKeyRegister() {
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(7822);
        NetHandler.instance.sendMessageToGameServer(mos);
    }

    /**
     * Sends the name, the template ID as a short and the sex as a byte. SM_Role_Create later
     * rebuilds the new Role from CreateRoleComponent's static fields, so those must still hold
     * this request's values when the reply arrives.
     */
    public static void CM_Role_Create(String name, int tempid, int sex) {
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(7800);
        mos.writeUTF(name);
        mos.writeShort(tempid);
        mos.writeByte(sex);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    /**
     * On success the server returns only the role ID and level. Type, name, sex and template come
     * from CreateRoleComponent, and the show style is set only when the template's RoleStyle is
     * found. The new role becomes the selection, is saved as the last selected role when a server
     * is chosen, and is joined immediately.
     */
    public static void SM_Role_Create(MessageInputStream mis) {
        byte code = mis.readByte();
        if (code == 0) {
            long roleId = mis.readLong();
            int level = mis.readShort();
            Role tempRole = new Role();
            tempRole.type = (byte) CreateRoleComponent.getRoleStyle(CreateRoleComponent.createRoleIndex);
            tempRole.roleName = CreateRoleComponent.createRoleName;
            tempRole.sex = CreateRoleComponent.createSex;
            tempRole.templateId = CreateRoleComponent.createRoleStyleID;
            RoleStyle rs = RoleStyle.getRoleStyle(tempRole.templateId);
            if (rs != null) {
                tempRole.showStyleId = rs.getShowID(tempRole.sex);
            }

            tempRole.roleId = roleId;
            tempRole.level = level;
            if (PublicData.selectServer != null) {
                PublicData.userRms.addRoleNum(PublicData.selectServer.serverID);
                PublicData.userRms.oldSelectRoleID = roleId;
                PublicData.userRms.writeRms();
            }

            PublicData.selectRole = tempRole;
            Role.roles.add(tempRole);
            PublicData.waitWindow.show(false);
            CM_Role_JoinGame(roleId);
        } else {
            PublicData.waitWindow.show(false);
            PublicData.tiWindow.setDocText(mis.readUTF());
        }

        // Runs on both outcomes, closing the wait dialog opened by CM_Role_Create.
        DialogWindow.closeWaitDialog();
    }

    /**
     * The role ID is appended only for messages to a player, so the payload is either int and UTF,
     * or int, UTF and long.
     */
    public static void CM_Role_MessageChannel(int type, String xml, boolean toPlayer, long roleID) {
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(7600);
        mos.writeInt(type);
        mos.writeUTF(xml);
        if (toPlayer) {
            mos.writeLong(roleID);
        }

        NetHandler.instance.sendMessageToGameServer(mos);
    }

    /**
     * Replies are dropped while no chat window exists.
     */
    private static void SM_Role_MessageChannel(MessageInputStream mis) {
        if (GameHandler.chatWindow != null) {
            GameHandler.chatWindow.SM_Role_MessageChannel(mis);
        }
    }

    /**
     * Sends the same message as the four-argument overload, with target 0,0 and direction 0. Both
     * overloads set GameHandler's state to 3 before sending.
     */
    public static void CM_JumpMap(int mapid) {
        GameHandler.instance.setState(3);
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(1804);
        mos.writeInt(mapid);
        mos.writeInt(GameHandler.findPath.getMissionID());
        mos.writeShort(0);
        mos.writeShort(0);
        mos.writeByte(0);
        NetHandler.instance.sendMessageToGameServer(mos);
    }

    public static void CM_JumpMap(int mapid, int targetx, int targety, byte dir) {
        GameHandler.instance.setState(3);
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(1804);
        mos.writeInt(mapid);
        mos.writeInt(GameHandler.findPath.getMissionID());
        mos.writeShort(targetx);
        mos.writeShort(targety);
        mos.writeByte(dir);
        NetHandler.instance.sendMessageToGameServer(mos);
    }

    public static void CM_Fight(int monsterGroupID) {
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(1901);
        mos.writeInt(monsterGroupID);
        NetHandler.instance.sendMessageToGameServer(mos);
    }

    public static void CM_AgameFight(int power) {
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(1809);
        mos.writeInt(power);
        NetHandler.instance.sendMessageToGameServer(mos);
    }

    /**
     * Writes the type before the map ID, the reverse of the parameter order, followed by a fixed
     * 0.
     */
    public static void CM_Request_Hand(int mapid, int type) {
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(1600);
        mos.writeInt(type);
        mos.writeInt(mapid);
        mos.writeInt(0);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    public static void CM_Request_Hand_Star(int power, int type) {
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(1601);
        mos.writeInt(type);
        mos.writeInt(power);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    public static void CM_SEND_HANG_COMPLETE() {
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(1603);
        mos.writeInt(1);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    /**
     * Sends the same payload as CM_SEND_HANG_COMPLETE under a different message ID.
     */
    public static void CM_SEND_HANG_COMPLETE_IMMEDIATELY() {
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(1604);
        mos.writeInt(1);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }
}
