/*
 * Builds client requests for role, item, general, stone, tavern and similar game logic, and parses
 * the server's replies and pushes. Each incoming message enters through handlerServerMessage,
 * which switches on its ID and then either parses the payload itself or passes the stream to a
 * window held on GameHandler; most request replies first close all dialogs. Outgoing requests are
 * built by the CM_ methods: each takes a logic message from
 * LogicServerMessHandler.createLogicMessage, writes its fields in a fixed order and sends it
 * through sendMessageToGameServer, which also raises a wait dialog. The static lookup tables are
 * shared state; SM_PUSH_ALL_ATTRIBUTE_NAME refills the attribute, color and career tables from
 * server data. A CM_ method and its SM_ reply often share one message ID, so every write and read
 * order here must match the server's layout field for field.
 */
package com.solnonia.net.message;

import com.solnonia.ChannelLogic;
import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.core.PublicData;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.general.GeneralArrayWindow;
import com.solnonia.itempack.Item;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.General;
import com.solnonia.model.GeneralSkill;
import com.solnonia.model.RankAttribute;
import com.solnonia.model.Role;
import com.solnonia.ui.Popularity;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;
import com.cyvolia.protocol.item.AllType;

import java.util.Collections;
import java.util.List;

/**
 * 查询信息类
 */
public final class LogicQueryInfoHandler {
    // 单例这个类;
    public static final LogicQueryInfoHandler mInstance = new LogicQueryInfoHandler();
    /**
     * Attribute type to display name. The table starts empty, and in this file only
     * SM_PUSH_ALL_ATTRIBUTE_NAME fills it, so until that push arrives every lookup returns the
     * empty string from the get override below.
     */
    public static final ReadPreferenceIntMap<String> ATTRIBUTE_NAME = new ReadPreferenceIntMap<String>(
            32) {
        @Override
        public String get(int key) {
            // A key that is absent makes the base map return null, and that null is turned into ""
            // just below.
            String obj = super.get(key);
            if (obj == null) {
                // Callers can join the result into UI text without a null check. An unknown
                // attribute type simply shows as nothing.
                obj = "";
            }

            return obj;
        }
    };
    /**
     * Color index to an AllType color value. The seven built-in entries cover keys 0 to 6, and
     * SM_PUSH_ALL_ATTRIBUTE_NAME may overwrite them or add more. For example, get(2) returns the
     * purple value and get(9) falls back to white.
     */
    public static final ReadPreferenceIntMap<Integer> COLOR_TYPE = new ReadPreferenceIntMap<Integer>() {
        /** 默认白色 */
        private final Integer defaultValue;
        {
            put(1, AllType.COLOR_TYPE_BLUE_VALUE);
            put(3, AllType.COLOR_TYPE_GOLD_VALUE);
            put(6, AllType.COLOR_TYPE_GRAY_VALUE);
            put(0, AllType.COLOR_TYPE_GREEN_VALUE);
            put(4, AllType.COLOR_TYPE_PINK_VALUE);
            put(2, AllType.COLOR_TYPE_PURPLE_VALUE);
            put(5, AllType.COLOR_TYPE_WHITE_VALUE);
            // The final field is assigned in this instance initializer, after the puts. The server
            // push can overwrite map entries but never this fallback, so unknown keys stay white.
            defaultValue = new Integer(AllType.COLOR_TYPE_WHITE_VALUE);
        }

        @Override
        public Integer get(int key) {
            Integer obj = super.get(key);
            if (obj == null) {
                // A miss returns the shared default object rather than null, so callers that unbox
                // the Integer can't hit a null.
                obj = defaultValue;
            }

            return obj;
        }
    };
    /**
     * Career id to career name. Keys 1 to 3 are built in and the server may overwrite them. Any
     * other key, 0 included, returns "".
     */
    public static final ReadPreferenceIntMap<String> CAREER_NAME = new ReadPreferenceIntMap<String>() {
        {
            put(1, "战士");
            put(2, "弓箭手");
            put(3, "炼金术士");
        }

        @Override
        public String get(int key) {
            String obj = super.get(key);
            if (obj == null) {
                obj = "";
            }

            return obj;
        }
    };
    /**
     * Formation row id to row name: 1 is the front, 2 the middle and 3 the rear row. Nothing in
     * this file writes to this table after it is built.
     */
    public static final ReadPreferenceIntMap<String> POSITION_NAME = new ReadPreferenceIntMap<String>() {
        {
            put(1, "前军");
            put(2, "中军");
            put(3, "后军");
        }

        @Override
        public String get(int key) {
            String obj = super.get(key);
            if (obj == null) {
                obj = "";
            }

            return obj;
        }
    };
    /**
     * Currency type id to name, keys 1 to 7. A key outside that range, such as 0 or 8, gets ""
     * from the override.
     */
    public static final ReadPreferenceIntMap<String> MONEY_NAME = new ReadPreferenceIntMap<String>() {
        {
            put(1, "银币");
            put(2, "礼券");
            put(3, "金币");
            put(4, "蓝酒魂");
            put(5, "紫酒魂");
            put(6, "金酒魂");
            put(7, "积分");
        }
        @Override
        public String get(int key) {
            String obj = super.get(key);
            if (obj == null) {
                obj = "";
            }

            return obj;
        }
    };

    /**
     * Sends with the default loading text shown in the wait dialog.
     */
    public static void sendMessageToGameServer(MessageOutputStream mos) {
        final String waitText = "正在努力加载…";
        sendMessageToGameServer(mos, waitText);
    }

    /**
     * Sends first, then shows the wait dialog. The dialog stays up until a reply handler in
     * handlerServerMessage calls DialogWindow.closeAllDialog. Push messages that skip that call
     * leave it open.
     */
    public static void sendMessageToGameServer(MessageOutputStream mos, String str) {
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog(str);
    }

    /*
     * 处理服务器发来的消息；
     */
    public boolean handlerServerMessage(MessageInputStream mis) {
        // Starts as true; only the default branch clears it. A false result tells the caller that
        // this class does not know the ID.
        boolean haveHandlered = true;
        switch (mis.getID()) {
            case 7601:
                // Request replies close every open dialog, including the wait dialog from
                // sendMessageToGameServer, before the handler parses or opens new UI. Calling it
                // after the handler would close any dialog the handler had just opened.
                DialogWindow.closeAllDialog();
                SM_Role_GetChartSoul(mis);
                break;
            case 7602:
                DialogWindow.closeAllDialog();
                SM_Role_UpdataChartSoul(mis);
                break;
            case 7603:
                DialogWindow.closeAllDialog();
                SM_Role_UpdataRankAttribute(mis);
                break;
            case 7609:
                DialogWindow.closeAllDialog();
                SM_Role_ChartSoulQuery(mis);
                break;
            case 7805:
                DialogWindow.closeAllDialog();
                SM_Role_QueryAttribute(mis);
                break;
            case 7806:
                // These prompts (7806 to 7811 and 7821) close no dialog, so a wait dialog from an
                // unrelated pending request stays up while they are handled.
                SM_Role_PromptUpdataLevel(mis);
                break;
            case 7807:
                SM_Role_PromptUpdataVipLevel(mis);
                break;
            case 7808:
                SM_Role_PromptUpdataVigour(mis);
                break;
            case 7809:
                SM_Role_PromptUpdataRank(mis);
                break;
            case 7810:
                SM_Role_PromptUpdataChartSoul(mis);
                break;
            case 7811:
                SM_Role_ErrorMessage(mis);
                break;
            case 7815:
                DialogWindow.closeAllDialog();
                SM_Role_SelectSkill(mis);
                break;
            case 7821:
                SM_Role_CompAndShowStyleUpdate(mis);
                break;
            case 8005:
                DialogWindow.closeAllDialog();
                SM_SYNC_SYNTHETIC_STONES(mis);
                break;
            case 8006:
                DialogWindow.closeAllDialog();
                SM_SYNC_ENCHASE_STONES(mis);
                break;
            case 8007:
                DialogWindow.closeAllDialog();
                SM_SYNC_STRONG_EQUIPMENT(mis);
                break;
            case 8008:
                DialogWindow.closeAllDialog();
                SM_SYNC_EXTENDS_ITEM(mis);
                break;
            case 8009:
                DialogWindow.closeAllDialog();
                SM_SYNC_UNINSTALL_STONE(mis);
                break;
            case 8010:
                DialogWindow.closeAllDialog();
                SM_SYNC_INSTALL_EQUIP(mis);
                break;
            case 8011:
                DialogWindow.closeAllDialog();
                SM_SYNC_UNINSTALL_EQUIP(mis);
                break;
            case 8012:
                DialogWindow.closeAllDialog();
                SM_SYNC_OPEN_BUILDPACK(mis);
                break;
            case 8013:
                DialogWindow.closeAllDialog();
                SM_SYNC_BUILD_EQUIP(mis);
                break;
            case 8014:
                DialogWindow.closeAllDialog();
                SM_SYNC_OPEN_STRONG_EQUIPMENT_FACE(mis);
                break;
            case 8015:
                DialogWindow.closeAllDialog();
                SM_SYNC_EMPLOY_GENERAL(mis);
                break;
            case 8016:
                DialogWindow.closeAllDialog();
                SM_SYNC_FIRE_GENERAL(mis);
                break;
            case 8017:
                DialogWindow.closeAllDialog();
                SM_SYNC_OPEN_GENERAL_FACE(mis);
                break;
            case 8018:
                DialogWindow.closeAllDialog();
                SM_SYNC_COMMON_CURT(mis);
                break;
            case 8019:
                DialogWindow.closeAllDialog();
                SM_SYNC_DIRECT_CURT(mis);
                break;
            case 8020:
                DialogWindow.closeAllDialog();
                SM_SYNC_SKILL_CURT(mis);
                break;
            case 8021:
                DialogWindow.closeAllDialog();
                SM_SYNC_REPLACE_ATTRIBUTE_CURT(mis);
                break;
            case 8022:
                DialogWindow.closeAllDialog();
                SM_SYNC_REPLACE_SKILL_CURT(mis);
                break;
            case 8023:
                DialogWindow.closeAllDialog();
                SM_SYNC_CLEAR_COOLING_TIME(mis);
                break;
            case 8024:
                DialogWindow.closeAllDialog();
                SM_SYNC_GENERAL_NAME(mis);
                break;
            case 8025:
                DialogWindow.closeAllDialog();
                SM_SYNC_OPEN_EMPLOY_GENERAL_FACE(mis);
                break;
            case 8026:
                DialogWindow.closeAllDialog();
                SM_SYNC_GENERAL_EQUIPS(mis);
                break;
            case 8027:
                DialogWindow.closeAllDialog();
                SM_SYNC_EMPLOY_GENERAL_DESCRIBE(mis);
                break;
            case 8028:
                DialogWindow.closeAllDialog();
                SM_SYNC_SKILL_LIST(mis);
                break;
            case 8029:
                DialogWindow.closeAllDialog();
                SM_SYNC_SYNTHETIC_STONE_NEED_MATERIAL(mis);
                break;
            case 8030:
                DialogWindow.closeAllDialog();
                SM_SYNC_AUTO_SYNTHESIS_STONE(mis);
                break;
            case 8031:
                DialogWindow.closeAllDialog();
                SM_SYNC_FIGHTING_GENERAL_LIST(mis);
                break;
            case 8032:
                DialogWindow.closeAllDialog();
                SM_SYNC_USE_EXP_CARD(mis);
                break;
            // Case order in a switch doesn't affect dispatch, so 8052 sitting among the 80xx sync
            // cases is harmless. Like the other pushes, it leaves dialogs open.
            case 8052:
                SM_PUSH_GENERAL_ATTRIBUTES(mis);
                break;
            case 8035:
                DialogWindow.closeAllDialog();
                SM_SYNC_STONE_LIST(mis);
                break;
            case 8036:
                DialogWindow.closeAllDialog();
                SM_SYNC_EXTENDS_INFO(mis);
                break;
            case 8037:
                DialogWindow.closeAllDialog();
                SM_SYNC_OPEN_TREASURE_BOX(mis);
                break;
            case 8038:
                DialogWindow.closeAllDialog();
                SM_SYNC_USE_MONEY_CARD(mis);
                break;
            case 8039:
                DialogWindow.closeAllDialog();
                SM_SYNC_GET_LEVEL_GENERAL(mis);
                break;
            case 8040:
                DialogWindow.closeAllDialog();
                SM_SYNC_USE_VIP_CARD(mis);
                break;
            case 8041:
                DialogWindow.closeAllDialog();
                SM_SYNC_BUILD_EQUIP_NEED_MATERIAL(mis);
                break;
            case 8042:
                DialogWindow.closeAllDialog();
                SM_SYNC_GET_RECOMMEND_STONE_NAME(mis);
                break;
            case 8043:
                DialogWindow.closeAllDialog();
                SM_SYNC_OPEN_SYNTHETIZE_FACE(mis);
                break;
            case 8044:
                DialogWindow.closeAllDialog();
                SM_SYNC_USE_OTHER_ITEM(mis);
                break;
            case 8045:
                DialogWindow.closeAllDialog();
                SM_SYNC_USE_POPULARITY_ITEM(mis);
                break;
            case 8046:
                DialogWindow.closeAllDialog();
                SM_SYNC_OPEN_NEW_YEAR_GIFT(mis);
                break;
            case 8047:
                DialogWindow.closeAllDialog();
                SM_SYNC_OPEN_STONE_BOX(mis);
                break;
            case 8050:
                // Pushes 8050 to 8061 update state without closing dialogs.
                SM_PUSH_REWARD_ITEM(mis);
                break;
            case 8051:
                SM_PUSH_ITEM_STATE(mis);
                break;
            case 8053:
                SM_PUSH_ALL_ATTRIBUTE_NAME(mis);
                break;
            case 8057:
                SM_PUSH_SWAP_EQUIPMENTS(mis);
                break;
            case 8058:
                SM_PUSH_IS_EXPERIENCE_TIMES(mis);
                break;
            case 8059:
                SM_PUSH_PACK_CAPACITY(mis);
                break;
            case 8060:
                SM_PUSH_VIP_TIMEOUT(mis);
                break;
            case 8061:
                SM_PUSH_IS_ARMOR_TIMES(mis);
                break;
            case 8080:
                DialogWindow.closeAllDialog();
                SM_SYNC_OPEN_GENERAL_FIGHTING_FACE(mis);
                break;
            case 8081:
                DialogWindow.closeAllDialog();
                SM_SYNC_GENERAL_FIGHTING(mis);
                break;
            case 8082:
                DialogWindow.closeAllDialog();
                SM_SYNC_GENERAL_REST(mis);
                break;
            case 8090:
                DialogWindow.closeAllDialog();
                SM_SYNC_UPGRADE_ITEM_INFO(mis);
                break;
            case 8091:
                DialogWindow.closeAllDialog();
                SM_SYNC_UPGRADE_ITEM(mis);
                break;
            case 8704:
                DialogWindow.closeAllDialog();
                SM_SYNC_OPEN_DRINK_HOUSE_FACE(mis);
                break;
            case 8705:
                DialogWindow.closeAllDialog();
                SM_SYNC_COMMON_DRINK(mis);
                break;
            case 8706:
                DialogWindow.closeAllDialog();
                SM_SYNC_SENIOR_DRINK(mis);
                break;
            case 8707:
                DialogWindow.closeAllDialog();
                SM_SYNC_AUTO_DRINK(mis);
                break;
            case 8708:
                DialogWindow.closeAllDialog();
                SM_SYNC_SUPER_DRINK(mis);
                break;
            case 8851:
                // The online gift state push closes no dialog; only the 8852 claim reply below
                // does.
                SM_PUSH_ONLINE_GIFT_STATE(mis);
                break;
            case 8852:
                DialogWindow.closeAllDialog();
                SM_SYNC_GET_ONLINE_GIFT(mis);
                break;
            default:
                // An unknown ID consumes nothing from the stream and reports false, so the
                // caller's stream is left untouched for another handler.
                haveHandlered = false;
                break;
        }

        return haveHandlered;
    }

    public void CM_SYNC_USE_GENERAL_ITEM(boolean isMainGeneral, long generalID, long itemID, int useCount) {
        // Message 8092. The general ID is written only for a non-main general, so the server has
        // to read the boolean first to know whether a long follows.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8092);
        mos.writeBoolean(isMainGeneral);
        if (!isMainGeneral) {
            mos.writeLong(generalID);
        }
        mos.writeLong(itemID);
        mos.writeInt(useCount);
        sendMessageToGameServer(mos);
    }


    public void CM_SYNC_UPGRADE_ITEM(long itemID, int newItemTempletID, int planType) {
        // Message 8091 carries the item, the template it should become and a plan type, in that
        // order. The reply is parsed by itemStrongWindow.itemUpLevel.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8091);
        mos.writeLong(itemID);
        mos.writeInt(newItemTempletID);
        mos.writeInt(planType);
        sendMessageToGameServer(mos);
    }

    /**
     * The parameter is typed as ByteInputStream, yet the dispatcher passes a MessageInputStream.
     * That call compiles only because MessageInputStream is a ByteInputStream.
     */
    private void SM_SYNC_UPGRADE_ITEM(ByteInputStream mis) {
        GameHandler.itemStrongWindow.itemUpLevel.SM_SYNC_UPGRADE_ITEM(mis);
    }

    public void CM_SYNC_UPGRADE_ITEM_INFO(long itemID) {
        // Message 8090 asks for upgrade details of one item. The reply goes to the same
        // itemUpLevel object as the 8091 result.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8090);
        mos.writeLong(itemID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_UPGRADE_ITEM_INFO(ByteInputStream mis) {
        GameHandler.itemStrongWindow.itemUpLevel.SM_SYNC_UPGRADE_ITEM_INFO(mis);
    }

    // 推送VIP体验时间是否失效
    private void SM_PUSH_VIP_TIMEOUT(MessageInputStream mis) {
        // A true flag means the trial VIP has ended and a centered notice is shown. False carries
        // no more data, so nothing else is read.
        boolean result = mis.readBoolean();
        if (result) {
            InfoDialog.addInfoShowCenter("体验VIP已经结束！");
        }
    }

    public void CM_SYNC_USE_VIP_CARD(long roleID, long itemID) {
        // Message 8040 writes the role and then the card item. Its reply shares receiveUseItem
        // with other item-use replies.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8040);
        mos.writeLong(roleID);
        mos.writeLong(itemID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_USE_VIP_CARD(MessageInputStream mis) {
        // The replies to 8032, 8037, 8038, 8040, 8044, 8046 and 8047 all end in this same
        // receiveUseItem call. Any change to one of those reply layouts has to stay readable by
        // that one method.
        GameHandler.generalInfoWindow.receiveUseItem(mis);
    }

    private void SM_PUSH_IS_EXPERIENCE_TIMES(MessageInputStream mis) {
        boolean result = mis.readBoolean();
        // False means the double-experience period is over: the multiplier drops to 0 and the
        // notice text that follows is read. When the flag is true, no string follows.
        if (!result) {
            PublicData.selectRole.expDouble = 0;
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    private void SM_PUSH_IS_ARMOR_TIMES(MessageInputStream mis) {
        boolean result = mis.readBoolean();
        // Same layout as the experience push: a false flag clears the armor buff, and only in that
        // case is a notice string read.
        if (!result) {
            PublicData.selectRole.isHasArmor = false;
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    private void SM_PUSH_SWAP_EQUIPMENTS(MessageInputStream mis) {
        GameHandler.generalInfoWindow.SM_PUSH_SWAP_EQUIPMENTS(mis);
    }

    private void SM_PUSH_PACK_CAPACITY(MessageInputStream mis) {
        Role player = Role.getNowRole();
        // Two ints in this order: the backpack's total size, then its current size. Swapping them
        // would mix up capacity and usage.
        player.itemManager.backPackSize = mis.readInt();
        player.itemManager.backPackNowSize = mis.readInt();
    }

    public void CM_SYNC_USE_OTHER_ITEM(long roleID, long itemID) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8044);
        mos.writeLong(roleID);
        mos.writeLong(itemID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_USE_OTHER_ITEM(MessageInputStream mis) {
        GameHandler.generalInfoWindow.receiveUseItem(mis);
    }

    // 阵营与形象更新
    private void SM_Role_CompAndShowStyleUpdate(MessageInputStream mis) {
        // The reply is read as byte camp, int face, int body, int show style, then one more int.
        Role role = Role.getNowRole();
        //阵营
        role.camp = mis.readByte();
        //脸型
        role.faceID = mis.readInt();
        //体型
        role.bodyID = mis.readInt();
        //显示形象动画
        role.showStyleId = mis.readInt();
        // This fifth int is read and dropped to consume it.
        mis.readInt();
        // With no current animation, only the role fields change and the sprite is left as it is.
        if (GameHandler.playerSprite.animation != null) {
            int state = GameHandler.playerSprite.animation.getState();
            int dir = GameHandler.playerSprite.animation.getDir();
            // The current state and direction are passed back in, so switching to the new look
            // keeps the sprite's pose and facing.
            GameHandler.playerSprite.changeToAnimation(role.showStyleId, state, dir);
        }
    }

    private void SM_Role_PromptUpdataVigour(MessageInputStream mis) {
        // Vigour comes as a short and replaces the role's power outright; it is not added to it.
        short value = mis.readShort();
        Role.getNowRole().power = value;
    }

    private void SM_Role_PromptUpdataVipLevel(MessageInputStream mis) {
        // The layout is byte VIP level, byte buy-power time, short max power, a boolean, short
        // buy-power money and short buy-power. All six are read whatever the boolean is, so the
        // stream stays aligned.
        Role player = Role.getNowRole();
        player.vipLevel = mis.readByte();
        player.buyPowerTime = mis.readByte();
        player.maxPower = mis.readShort();
        boolean b = mis.readBoolean();
        // Only a true flag reaches the write window, so this message can enable the VIP write
        // option but never turn it off.
        if (b) {
            GameHandler.writeMainWindow.setCanWriteVip(b);
            GameHandler.writeMainWindow.updateIcon();
        }
        player.buyPowerMoney = mis.readShort();
        // The short is cast down to a byte, which keeps only its low 8 bits. A value of 300, for
        // example, is stored as 44.
        player.buyPower = (byte) mis.readShort();
    }



    private void SM_Role_PromptUpdataChartSoul(MessageInputStream mis) {
        // The star-soul effect and notice appear only when HandFunction reports function 213 as
        // open. This message has no payload, so nothing is read either way.
        if (HandFunction.INSTANCE.functionIsOpen((short) 213)) {
            GameHandler.generalInfoWindow.setChartSoulEffect(true);
            String str = "星魂可升级！";
            InfoDialog.addInfoShowCenter(str);
        }
    }

    private void SM_Role_ErrorMessage(MessageInputStream mis) {
        // The server's error text is shown as given.
        String error = mis.readUTF();
        InfoDialog.addInfoShowCenter(error);
    }

    private void SM_Role_PromptUpdataRank(MessageInputStream mis) {
        // No payload. The rank-up effect is switched on and a fixed notice is shown.
        GameHandler.generalInfoWindow.setUpRankLevelEffect(true);
        String str = "爵位可升级！";
        InfoDialog.addInfoShowCenter(str);
    }

    private void SM_Role_PromptUpdataLevel(MessageInputStream mis) {
        // Order is short level, int current exp, int exp needed. All three replace the role's
        // values rather than adding to them.
        short nowLevel = mis.readShort();
        int nowExp = mis.readInt();
        int maxExp = mis.readInt();
        Role role = Role.getNowRole();
        role.level = nowLevel;
        role.exp = nowExp;
        role.maxExp = maxExp;
        // 玩家播放升级动画，添加提示
        GameHandler.playerSprite.setEffect(324);
        // For example, nowLevel 15 shows the congratulation text with 15 in it, and the same text
        // is added to the chat history.
        String str = "恭喜，您已经升级到" + nowLevel + "级！";
        GameHandler.chatWindow.addHistory(1, str);
        // 标记为有效用户
        ChannelLogic.INSTANCE.setValidUser();
    }

    public void CM_SYNC_USE_POPULARITY_ITEM(long roleId, long playerID, boolean isFlowers, boolean isDxMoney) {
        // Message 8045 carries the sender role, the target player and two flags, always in this
        // fixed order.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8045);
        mos.writeLong(roleId);
        mos.writeLong(playerID);
        mos.writeBoolean(isFlowers);
        mos.writeBoolean(isDxMoney);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_USE_POPULARITY_ITEM(MessageInputStream mis) {
        Popularity.getPopularity.SM_SYNC_USE_POPULARITY_ITEM(mis);
    }

    public void CM_SYNC_GET_ONLINE_GIFT(long roleId) {
        // Claims the online gift. The 8852 reply closes dialogs before onlinegiftWindow parses it.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8852);
        mos.writeLong(roleId);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_GET_ONLINE_GIFT(MessageInputStream mis) {
        GameHandler.onlinegiftWindow.SM_SYNC_GET_ONLINE_GIFT(mis);
    }

    private void SM_PUSH_ONLINE_GIFT_STATE(MessageInputStream mis) {
        // The state push uses its own ID, 8851, and closes no dialogs.
        GameHandler.onlinegiftWindow.SM_PUSH_ONLINE_GIFT_STATE(mis);
    }

    public void CM_SYNC_SUPER_DRINK(long roleId) {
        // Message IDs 8704 to 8708 belong to the drink house. Each request writes only the role
        // ID, and every reply goes to wineWindow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8708);
        mos.writeLong(roleId);
        sendMessageToGameServer(mos);
    }

    public void SM_SYNC_SUPER_DRINK(MessageInputStream mis) {
        GameHandler.wineWindow.SM_SYNC_SUPER_DRINK(mis);
    }

    public void CM_SYNC_AUTO_DRINK(long roleId) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8707);
        mos.writeLong(roleId);
        sendMessageToGameServer(mos);
    }

    public void SM_SYNC_AUTO_DRINK(MessageInputStream mis) {
        GameHandler.wineWindow.SM_SYNC_AUTO_DRINK(mis);
    }

    public void CM_SYNC_SENIOR_DRINK(long roleId) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8706);
        mos.writeLong(roleId);
        sendMessageToGameServer(mos);
    }

    public void SM_SYNC_SENIOR_DRINK(MessageInputStream mis) {
        GameHandler.wineWindow.SM_SYNC_SENIOR_DRINK(mis);
    }

    public void CM_SYNC_COMMON_DRINK(long roleId) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8705);
        mos.writeLong(roleId);
        sendMessageToGameServer(mos);
    }

    public void SM_SYNC_COMMON_DRINK(MessageInputStream mis) {
        GameHandler.wineWindow.SM_SYNC_COMMON_DRINK(mis);
    }

    public void CM_SYNC_OPEN_DRINK_HOUSE_FACE(long roleId) {
        // Opens the drink house view. The 8704 reply is parsed by wineWindow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8704);
        mos.writeLong(roleId);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_OPEN_DRINK_HOUSE_FACE(MessageInputStream mis) {
        GameHandler.wineWindow.SM_SYNC_OPEN_DRINK_HOUSE_FACE(mis);
    }



    public void CM_SYNC_GET_RECOMMEND_STONE_NAME(long roleId, boolean isGeneral, boolean isPlayer, long generalID) {
        // The fields are nested. isGeneral false writes roleId and false. isGeneral true with
        // isPlayer true writes roleId, true, true. Only isGeneral true with isPlayer false adds
        // the general ID.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8042);
        mos.writeLong(roleId);
        mos.writeBoolean(isGeneral);
        if (isGeneral) {
            mos.writeBoolean(isPlayer);
            if (!isPlayer) {
                mos.writeLong(generalID);
            }
        }
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_GET_RECOMMEND_STONE_NAME(MessageInputStream mis) {
        GameHandler.enchaseStonesWindow.SM_SYNC_GET_RECOMMEND_STONE_NAME(mis);
    }

    public void CM_SYNC_SYNTHETIC_STONES(long roleId, long itemId, int num) {
        // Message 8005 asks to combine num stones of one stone item.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8005);
        mos.writeLong(roleId);
        mos.writeLong(itemId);
        mos.writeInt(num);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_SYNTHETIC_STONES(MessageInputStream mis) {
        GameHandler.enchaseStonesWindow.SM_SYNC_SYNTHETIC_STONES(mis);
    }

    public void CM_SYNC_OPEN_SYNTHETIZE_FACE(long roleID, boolean isEquiping, boolean isPlayer, long generalID) {
        // Same nested layout as the recommend-stone request: isPlayer is written only when
        // isEquiping is true, and generalID only when isPlayer is false.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8043);
        mos.writeLong(roleID);
        mos.writeBoolean(isEquiping);
        if (isEquiping) {
            mos.writeBoolean(isPlayer);
            if (!isPlayer) {
                mos.writeLong(generalID);
            }
        }
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_OPEN_SYNTHETIZE_FACE(MessageInputStream mis) {
        GameHandler.enchaseStonesWindow.SM_SYNC_OPEN_SYNTHETIZE_FACE(mis);
    }

    public void CM_SYNC_AUTO_SYNTHESIS_STONE(long roleID) {
        // Message 8030 carries only the role ID; the server chooses what to combine.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8030);
        mos.writeLong(roleID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_AUTO_SYNTHESIS_STONE(MessageInputStream mis) {
        GameHandler.enchaseStonesWindow.SM_SYNC_AUTO_SYNTHESIS_STONE(mis);
    }

    public void CM_SYNC_SYNTHETIC_STONE_NEED_MATERIAL(long roleID, long stonesItemID) {
        // Asks which materials combining the given stone needs. The 8029 reply goes to
        // enchaseStonesWindow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8029);
        mos.writeLong(roleID);
        mos.writeLong(stonesItemID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_SYNTHETIC_STONE_NEED_MATERIAL(MessageInputStream mis) {
        GameHandler.enchaseStonesWindow.SM_SYNC_SYNTHETIC_STONE_NEED_MATERIAL(mis);
    }

    public void CM_SYNC_UNINSTALL_STONE(long roleID, int equipPackTempletID, long equipID, boolean isAll, int stonesTempletID) {
        // When isAll is true the stone template ID is left out. The server then reads the boolean
        // and stops, so one request clears every stone.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8009);
        mos.writeLong(roleID);
        mos.writeInt(equipPackTempletID);
        mos.writeLong(equipID);
        mos.writeBoolean(isAll);
        if (!isAll) {
            mos.writeInt(stonesTempletID);
        }
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_UNINSTALL_STONE(MessageInputStream mis) {
        GameHandler.enchaseStonesWindow.SM_SYNC_UNINSTALL_STONE(mis);
    }

    public void CM_SYNC_ENCHASE_STONES(long roleID, int equipPackTempletID, long equipID, long stonesID) {
        // Message 8006 names the pack template, the equipment and the stone to set, in that order.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8006);
        mos.writeLong(roleID);
        mos.writeInt(equipPackTempletID);
        mos.writeLong(equipID);
        mos.writeLong(stonesID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_ENCHASE_STONES(MessageInputStream mis) {
        GameHandler.enchaseStonesWindow.SM_SYNC_ENCHASE_STONES(mis);
    }

    public void CM_SYNC_STONE_LIST(long roleID, int equipPackTempletID, long equipID) {
        // Asks for the stones of one piece of equipment. The 8035 reply fills enchaseStonesWindow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8035);
        mos.writeLong(roleID);
        mos.writeInt(equipPackTempletID);
        mos.writeLong(equipID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_STONE_LIST(MessageInputStream mis) {
        GameHandler.enchaseStonesWindow.SM_SYNC_STONE_LIST(mis);
    }

    public void CM_Role_SelectSkill(int skillID) {
        // The skill ID goes out alone. The 7815 reply closes dialogs and goes to
        // generalArrayWindow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7815);
        mos.writeInt(skillID);
        sendMessageToGameServer(mos);
    }

    private void SM_Role_SelectSkill(MessageInputStream mis) {
        GameHandler.generalArrayWindow.SM_Role_SelectSkill(mis);
    }

    public void CM_SYNC_BUILD_EQUIP_NEED_MATERIAL(long roleID, int equipTemplet) {
        // Asks what building one equipment template needs. The 8041 reply goes to
        // buildEquipWindow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8041);
        mos.writeLong(roleID);
        mos.writeInt(equipTemplet);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_BUILD_EQUIP_NEED_MATERIAL(MessageInputStream mis) {
        GameHandler.buildEquipWindow.SM_SYNC_BUILD_EQUIP_NEED_MATERIAL(mis);
    }

    public void CM_SYNC_BUILD_EQUIP(long roleID, int equipTemplet, int planType) {
        // Message 8013 builds the equipment using the chosen plan type.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8013);
        mos.writeLong(roleID);
        mos.writeInt(equipTemplet);
        mos.writeInt(planType);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_BUILD_EQUIP(MessageInputStream mis) {
        GameHandler.buildEquipWindow.SM_SYNC_BUILD_EQUIP(mis);
    }

    public void CM_SYNC_OPEN_BUILDPACK(long roleID, int equipType) {
        // The equipment type is sent as one byte.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8012);
        mos.writeLong(roleID);
        mos.writeByte(equipType);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_OPEN_BUILDPACK(MessageInputStream mis) {
        GameHandler.buildEquipWindow.SM_SYNC_OPEN_BUILDPACK(mis);
    }

    public void CM_SYNC_GET_LEVEL_GENERAL(long roleID, int page, int tavernId) {
        // The page number is sent as one byte and the tavern ID as an int.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8039);
        mos.writeLong(roleID);
        mos.writeByte(page);
        mos.writeInt(tavernId);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_GET_LEVEL_GENERAL(MessageInputStream mis) {
        GameHandler.tavernWindow.SM_SYNC_GET_LEVEL_GENERAL(mis);
    }

    public void CM_SYNC_FIRE_GENERAL(long roleID, long generalID) {
        // Message 8016 dismisses one general.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8016);
        mos.writeLong(roleID);
        mos.writeLong(generalID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_FIRE_GENERAL(MessageInputStream mis) {
        // Both windows read from the same stream object, tavernWindow first and generalInfoWindow
        // second, so the order of these two calls matters.
        GameHandler.tavernWindow.SM_SYNC_FIRE_GENERAL(mis);
        GameHandler.generalInfoWindow.SM_SYNC_FIRE_GENERAL(mis);
    }

    public void CM_SYNC_EMPLOY_GENERAL(long roleID, int generalTempletID) {
        // Message 8015 hires by template ID, not by general instance ID.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8015);
        mos.writeLong(roleID);
        mos.writeInt(generalTempletID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_EMPLOY_GENERAL(MessageInputStream mis) {
        GameHandler.tavernWindow.SM_SYNC_EMPLOY_GENERAL(mis);
    }

    public void CM_SYNC_EMPLOY_GENERAL_DESCRIBE(long roleID, int generalTempletID) {
        // Asks for the description of a hireable general template. The 8027 reply goes to
        // tavernWindow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8027);
        mos.writeLong(roleID);
        mos.writeInt(generalTempletID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_EMPLOY_GENERAL_DESCRIBE(MessageInputStream mis) {
        GameHandler.tavernWindow.SM_SYNC_EMPLOY_GENERAL_DESCRIBE(mis);
    }

    public void CM_SYNC_OPEN_EMPLOY_GENERAL_FACE(int type) {
        // Only the type int is sent, with no role ID.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8025);
        mos.writeInt(type);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_OPEN_EMPLOY_GENERAL_FACE(MessageInputStream mis) {
        GameHandler.tavernWindow.SM_SYNC_OPEN_EMPLOY_GENERAL_FACE(mis);
    }

    public void CM_Role_UpdataChartSoul(int level) {
        // The level is sent as one byte. The 7602 reply goes to chartSoulWindow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7602);
        mos.writeByte(level);
        sendMessageToGameServer(mos);
    }

    private void SM_Role_UpdataChartSoul(MessageInputStream mis) {
        GameHandler.chartSoulWindow.SM_Role_UpdataChartSoul(mis);
    }

    public void CM_Role_ChartSoulQuery(int level) {
        // Same one-byte layout as the upgrade request, but under ID 7609, which only asks for the
        // level's details.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7609);
        mos.writeByte(level);
        sendMessageToGameServer(mos);

    }

    private void SM_Role_ChartSoulQuery(MessageInputStream mis) {
        GameHandler.chartSoulWindow.SM_Role_ChartSoulQuery(mis);
    }

    public void CM_Role_GetChartSoul() {
        // Message 7601 has no body; the server answers for the current role.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7601);
        sendMessageToGameServer(mos);
    }

    private void SM_Role_GetChartSoul(MessageInputStream mis) {
        GameHandler.chartSoulWindow.SM_Role_GetChartSoul(mis);
    }

    public void CM_SYNC_REPLACE_SKILL_CURT(long roleID, int equipTempletID, long equipID) {
        // Message 8022 carries the role, the equipment template and the equipment instance.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8022);
        mos.writeLong(roleID);
        mos.writeInt(equipTempletID);
        mos.writeLong(equipID);
        sendMessageToGameServer(mos);
    }

    public void SM_SYNC_REPLACE_SKILL_CURT(MessageInputStream mis) {
        GameHandler.itemStrongWindow.SM_SYNC_REPLACE_SKILL_CURT(mis);
    }

    public void CM_SYNC_EXTENDS_ITEM(long roleID, int oldEquipPackTempletID, long oldEquipID, int newEquipPackTempletID, long newEquipID, boolean isChange, boolean isSuperExtends) {
        // Message 8008 performs the transfer. Its field layout matches CM_SYNC_EXTENDS_INFO, so
        // the two must change together.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8008);
        mos.writeLong(roleID);
        mos.writeInt(oldEquipPackTempletID);
        mos.writeLong(oldEquipID);
        mos.writeInt(newEquipPackTempletID);
        mos.writeLong(newEquipID);
        mos.writeBoolean(isChange);
        mos.writeBoolean(isSuperExtends);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_EXTENDS_ITEM(MessageInputStream mis) {
        GameHandler.itemStrongWindow.SM_SYNC_EXTENDS_ITEM(mis);
    }

    public void CM_SYNC_EXTENDS_INFO(long roleID, int oldEquipPackTempletID, long oldEquipID, int newEquipPackTempletID, long newEquipID, boolean isChange, boolean isSuperExtends) {
        // Same seven fields as 8008 under ID 8036, which asks for the transfer result without
        // doing it. The reply goes to itemStrongWindow.SM_SYNC_EXTENDS_INFO.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8036);
        mos.writeLong(roleID);
        mos.writeInt(oldEquipPackTempletID);
        mos.writeLong(oldEquipID);
        mos.writeInt(newEquipPackTempletID);
        mos.writeLong(newEquipID);
        mos.writeBoolean(isChange);
        mos.writeBoolean(isSuperExtends);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_EXTENDS_INFO(MessageInputStream mis) {
        GameHandler.itemStrongWindow.SM_SYNC_EXTENDS_INFO(mis);
    }

    public void CM_SYNC_REPLACE_ATTRIBUTE_CURT(long roleId, int ItemInPackTempletID, long itemID, int washIndex) {
        // The wash index is sent as one byte after the item ID.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8021);
        mos.writeLong(roleId);
        mos.writeInt(ItemInPackTempletID);
        mos.writeLong(itemID);
        mos.writeByte(washIndex);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_REPLACE_ATTRIBUTE_CURT(MessageInputStream mis) {
        GameHandler.itemStrongWindow.SM_SYNC_REPLACE_ATTRIBUTE_CURT(mis);
    }

    public void CM_SYNC_SKILL_CURT(long roleID, int equipTempletID, long equipID) {
        // Message 8020 has the same three-field layout as 8022.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8020);
        mos.writeLong(roleID);
        mos.writeInt(equipTempletID);
        mos.writeLong(equipID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_SKILL_CURT(MessageInputStream mis) {
        GameHandler.itemStrongWindow.SM_SYNC_SKILL_CURT(mis);
    }

    public void CM_SYNC_DIRECT_CURT(long roleID, int equipTempletID, long equipID, boolean isBatch, int attType) {
        // Message 8019 adds the batch flag and a one-byte attribute type to the usual role,
        // template and equipment fields.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8019);
        mos.writeLong(roleID);
        mos.writeInt(equipTempletID);
        mos.writeLong(equipID);
        mos.writeBoolean(isBatch);
        mos.writeByte(attType);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_DIRECT_CURT(MessageInputStream mis) {
        GameHandler.itemStrongWindow.SM_SYNC_DIRECT_CURT(mis);
    }

    public void CM_SYNC_COMMON_CURT(long roleID, int equipTempletD, long equipID, boolean isBatch) {
        // Message 8018 has the same layout as 8019 but without the attribute type byte.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8018);
        mos.writeLong(roleID);
        mos.writeInt(equipTempletD);
        mos.writeLong(equipID);
        mos.writeBoolean(isBatch);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_COMMON_CURT(MessageInputStream mis) {
        GameHandler.itemStrongWindow.SM_SYNC_COMMON_CURT(mis);
    }

    public void CM_SYNC_STRONG_EQUIPMENT(long roleID, int equipTemplateID, long equipID) {
        // Asks to strengthen one piece of equipment. The 8007 reply goes to itemStrongWindow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8007);
        mos.writeLong(roleID);
        mos.writeInt(equipTemplateID);
        mos.writeLong(equipID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_STRONG_EQUIPMENT(MessageInputStream mis) {
        GameHandler.itemStrongWindow.SM_SYNC_STRONG_EQUIPMENT(mis);
    }

    public void CM_SYNC_CLEAR_COOLING_TIME(long roleID) {
        // Message 8023 carries only the role ID.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8023);
        mos.writeLong(roleID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_CLEAR_COOLING_TIME(MessageInputStream mis) {
        GameHandler.itemStrongWindow.SM_SYNC_CLEAR_COOLING_TIME(mis);
    }

    /**
     * One large push that sets global client data in a fixed order. Each section is read straight
     * after the one before, so the order here must match the server's exactly.
     */
    private void SM_PUSH_ALL_ATTRIBUTE_NAME(MessageInputStream mis) {
        // Each count is read as a signed byte, so every section can hold 0 to 127 entries.
        byte attCount = mis.readByte();
        int i;
        for (i = 0; i < attCount; ++i) {
            byte type = mis.readByte();
            String name = mis.readUTF();
            // put replaces any existing name for the type. A repeated push updates the table in
            // place and keeps keys it does not resend.
            ATTRIBUTE_NAME.put(type, name);
        }

        byte colorCount = mis.readByte();
        for (i = 0; i < colorCount; ++i) {
            byte type = mis.readByte();
            int color = mis.readInt();
            // These color entries can replace the built-in color values, but not the white
            // fallback.
            COLOR_TYPE.put(type, color);
        }

        byte careerCount = mis.readByte();
        for (i = 0; i < careerCount; ++i) {
            byte type = mis.readByte();
            String name = mis.readUTF();
            // The server's career names can replace the three built-in ones.
            CAREER_NAME.put(type, name);
        }

        // 取武将布阵加成说明文字。
        GeneralArrayWindow.INFO_FRONT = mis.readUTF();
        GeneralArrayWindow.INFO_MIDDLE = mis.readUTF();
        GeneralArrayWindow.INFO_BACK = mis.readUTF();

        // 双倍
        boolean isExpDouble = mis.readBoolean();
        // The multiplier int is present only when the flag is true. A stream of false, ... goes
        // straight on to the armor boolean and expDouble becomes 0.
        if (isExpDouble) {
            PublicData.selectRole.expDouble = mis.readInt();
        } else {
            PublicData.selectRole.expDouble = 0;
        }
        PublicData.selectRole.isHasArmor = mis.readBoolean();
        // 取送花、扔蛋和大喇叭的价格
        long flowerPrice = mis.readLong();
        long eggPrice = mis.readLong();
        long bigSpeak = mis.readLong();
        Popularity.getPopularity.setFlowerPrice(flowerPrice);
        Popularity.getPopularity.setEggPrice(eggPrice);
        GameHandler.chatWindow.setBigSpeakerPrice(bigSpeak);
        // These two windows read further fields from the same stream, one after the other.
        // Whatever they consume decides where the VIP time long below starts, so their reads must
        // match the server layout too.
        GameHandler.itemBackPackWindow.SM_PUSH_ALL_ATTRIBUTE_NAME(mis);
        GameHandler.itemStrongWindow.SM_PUSH_ALL_ATTRIBUTE_NAME(mis);
        // VIP体验时间
        long vip_time = mis.readLong();
        GameHandler.gameMapUi.roleVip.time_Vip.change(vip_time);
        //取酒馆的相关信息
        GameHandler.wineWindow.SM_PUSH_ALL_ATTRIBUTE_NAME(mis);
    }

    /**
     * The nested layout matches the synthesize and recommend-stone requests, but isGetTime is
     * written last whatever the other flags are.
     */
    public void CM_SYNC_OPEN_STRONG_EQUIPMENT_FACE(long roleID, boolean isEquiping, boolean isPlayer,
                                                   long generalID, boolean isGetTime) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(
            8014);
        mos.writeLong(roleID);
        mos.writeBoolean(isEquiping);
        if (isEquiping) {
            mos.writeBoolean(isPlayer);
            if (!isPlayer) {
                mos.writeLong(generalID);
            }
        }
        mos.writeBoolean(isGetTime);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_OPEN_STRONG_EQUIPMENT_FACE(MessageInputStream mis) {
        GameHandler.itemStrongWindow.SM_SYNC_OPEN_STRONG_EQUIPMENT_FACE(mis);
    }

    public void CM_SYNC_GENERAL_REST(long roleID, boolean isPlayer, long generalID, int position, int positionIndex) {
        // Message 8082 moves a general out of the formation. The general ID is written only for a
        // non-player general, and the row and slot follow as one byte each.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(
            8082);
        mos.writeLong(roleID);
        mos.writeBoolean(isPlayer);
        if (!isPlayer) {
            mos.writeLong(generalID);
        }
        mos.writeByte(position);
        mos.writeByte(positionIndex);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_GENERAL_REST(MessageInputStream mis) {
        GameHandler.generalArrayWindow.SM_SYNC_GENERAL_REST(mis);
    }

    public void CM_SYNC_GENERAL_FIGHTING(long roleID, boolean isPlayer, long generalID, int position, int positionIndex) {
        // Same layout as 8082 under 8081, which places the general into a formation slot. Position
        // picks the row and positionIndex the slot in it.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(
            8081);
        mos.writeLong(roleID);
        mos.writeBoolean(isPlayer);
        if (!isPlayer) {
            mos.writeLong(generalID);
        }
        mos.writeByte(position);
        mos.writeByte(positionIndex);
        sendMessageToGameServer(mos);
    }


    /**
     * 开宝石箱
     */
    public void CM_SYNC_OPEN_STONE_BOX(long itemID, int count) {
        // The count is sent as one byte.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(
            8047);
        mos.writeLong(itemID);
        mos.writeByte(count);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_OPEN_STONE_BOX(MessageInputStream mis) {
        // Shares receiveUseItem with the other item-use replies.
        GameHandler.generalInfoWindow.receiveUseItem(mis);
    }
    /**
     * 开新年红包
     */
    public void CM_SYNC_OPEN_NEW_YEAR_GIFT(long itemID) {
        // Message 8046 carries only the item ID.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8046);
        mos.writeLong(itemID);
        sendMessageToGameServer(mos);
    }
    private void SM_SYNC_OPEN_NEW_YEAR_GIFT(MessageInputStream mis) {
        GameHandler.generalInfoWindow.receiveUseItem(mis);
    }



    private void SM_SYNC_GENERAL_FIGHTING(MessageInputStream mis) {
        // The 8081 reply goes to generalArrayWindow, which also handles the 8082 rest reply.
        GameHandler.generalArrayWindow.SM_SYNC_GENERAL_FIGHTING(mis);
    }

    public void CM_SYNC_SKILL_LIST(long roleID, boolean isPlayer, long generalID) {
        // The reply handler only adds to this shared list, so clearing it before sending keeps
        // skills from an earlier general out of the new result.
        GeneralSkill.generalSkillList.clear();
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8028);
        mos.writeLong(roleID);
        mos.writeBoolean(isPlayer);
        if (!isPlayer) {
            mos.writeLong(generalID);
        }
        mos.writeLong(generalID);
        // Uses its own wait text. The dispatcher's closeAllDialog for 8028 removes it.
        sendMessageToGameServer(mos, "加载技能列表");
    }

    private void SM_SYNC_SKILL_LIST(MessageInputStream mis) {
        // False carries only an error string. True is followed by a mode byte.
        boolean result = mis.readBoolean();
        if (result) {
            // Mode 2 sends just the current skill: name, ID, resource ID and description. That one
            // skill becomes both the whole list and nowSkillID.
            if (mis.readByte() == 2) {
                String name = mis.readUTF();
                int nowSkillID = mis.readInt();
                int nowResID = mis.readInt();
                String info = mis.readUTF();
                GeneralSkill generalSkill = new GeneralSkill(name, nowSkillID, nowResID, info);
                GeneralSkill.nowSkillID = nowSkillID;
                GeneralSkill.generalSkillList.add(generalSkill);
            } else {
                // Any other mode sends a byte count, that many skills, and then the current skill
                // ID. For example, a count of 3 adds three skills and then reads one int for
                // nowSkillID.
                byte skillCount = mis.readByte();
                for (int i = 0; i < skillCount; ++i) {
                    String name = mis.readUTF();
                    int skillID = mis.readInt();
                    int resID = mis.readInt();
                    String info = mis.readUTF();
                    GeneralSkill generalSkill = new GeneralSkill(name, skillID, resID, info);
                    GeneralSkill.generalSkillList.add(generalSkill);
                }
                int nowSkillID = mis.readInt();
                GeneralSkill.nowSkillID = nowSkillID;
            }
            // Sorts by GeneralSkill's own ordering, so the list order comes from that class, not
            // from the server's order.
            Collections.sort(GeneralSkill.generalSkillList);
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
            DialogWindow.closeAllDialog();
        }
    }

    public void CM_SYNC_OPEN_GENERAL_FIGHTING_FACE(long roleID) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(
            8080);
        mos.writeLong(roleID);
        sendMessageToGameServer(mos);
    }

    /**
     * The fighting face reply serves whichever of the two windows are visible. If neither is
     * visible, the message is dropped without being read.
     */
    private void SM_SYNC_OPEN_GENERAL_FIGHTING_FACE(MessageInputStream mis) {

        if (GameHandler.generalArrayWindow.isVisible()){
            GameHandler.generalArrayWindow.SM_SYNC_OPEN_GENERAL_FIGHTING_FACE(mis);
        }
        if (GameHandler.generalPotential.isVisible()) {
            // 同一条消息重新从头读取
            mis.setIndex(0);
            GameHandler.generalPotential.SM_SYNC_OPEN_GENERAL_FIGHTING_FACE(mis);
        }
    }

    /**
     * 开宝箱
     */
    public void CM_SYNC_OPEN_TREASURE_BOX(long roleID, long itemID, int count) {
        // The count is cast to a byte before writing.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8037);
        mos.writeLong(roleID);
        mos.writeLong(itemID);
        mos.writeByte((byte) count);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_OPEN_TREASURE_BOX(MessageInputStream mis) {
        GameHandler.generalInfoWindow.receiveUseItem(mis);
    }

    /**
     * 推送物品奖励
     */
    public void SM_PUSH_REWARD_ITEM(MessageInputStream mis) {

    }

    /**
     * 推送背包装备的增加，修改，和删除；
     */
    public void SM_PUSH_ITEM_STATE(MessageInputStream mis) {
        // Per pack: an int pack template ID, then three byte-counted sections for added, changed
        // and deleted items, in that fixed order. A count of 0 or less skips its section.
        byte countPack = mis.readByte();
        for (int i = 0; i < countPack; ++i) {
            int packTempletID = mis.readInt();
            byte newEquipCount = mis.readByte();
            if (newEquipCount > 0) { // 有新增装备；
                for (int j = 0; j < newEquipCount; ++j) {
                    // The type byte is consumed here, so addItem starts reading just after it.
                    byte type = mis.readByte();
                    // Types 81 to 100 aren't added. Their fields are read and thrown away in the
                    // same order the record carries them, which keeps the stream aligned for the
                    // next record.
                    if (type >= 81
                        && type <= 100) {
                        // 该类型不加入背包，跳过其数据。
                        mis.readLong();
                        mis.readInt();
                        mis.readByte();
                        mis.readInt();
                        mis.readUTF();
                        mis.readShort();
                        mis.readInt();
                    } else {
                        Role.getNowRole().itemManager.addItem(packTempletID, mis);
                    }
                }
            }
            byte changeEquipCount = mis.readByte();
            if (changeEquipCount > 0) { // 有变更装备；
                for (int j = 0; j < changeEquipCount; ++j) {
                    // A change record is long item ID, short new stack count and int resource ID.
                    // It overwrites the stored item's count and resource ID.
                    long itemID = mis.readLong();
                    short changeCount = mis.readShort();
                    int resID = mis.readInt();
                    Item item = Role.getNowRole().itemManager.getItem(itemID, true, packTempletID);
                    item.sameNum = changeCount;
                    item.resID = resID;
                }
            }
            byte deleteEquipCount = mis.readByte();
            if (deleteEquipCount > 0) {
                for (int j = 0; j < deleteEquipCount; ++j) {
                    // Deletion records carry only the item ID.
                    long itemID = mis.readLong();
                    Role.getNowRole().itemManager.removeItem(itemID);
                }
            }
        }
        // Runs once, after all packs are applied. For one pack with no additions, one change
        // setting item X to 5 and no deletions, item X's count becomes 5 and then the view is
        // redrawn.
        GameHandler.itemBackPackWindow.resetBackPack();
    }

    public void CM_SYNC_USE_MONEY_CARD(long roleID, long itemID, int count) {
        // Message 8038 sends the count cast to a byte.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8038);
        mos.writeLong(roleID);
        mos.writeLong(itemID);
        mos.writeByte((byte) count);
        sendMessageToGameServer(mos);
    }

    public void SM_SYNC_USE_MONEY_CARD(MessageInputStream mis) {
        GameHandler.generalInfoWindow.receiveUseItem(mis);
    }

    public void CM_SYNC_USE_EXP_CARD(long roleID, boolean isPlayer, long generalID, long itemID, int count) {
        // The general ID is present only for a non-player target. The item ID and the one-byte
        // count always follow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8032);
        mos.writeLong(roleID);
        mos.writeBoolean(isPlayer);
        if (!isPlayer) {
            mos.writeLong(generalID);
        }
        mos.writeLong(itemID);
        mos.writeByte((byte) count);
        sendMessageToGameServer(mos);
    }

    public void SM_SYNC_USE_EXP_CARD(MessageInputStream mis) {
        GameHandler.generalInfoWindow.receiveUseItem(mis);
    }

    private void SM_PUSH_GENERAL_ATTRIBUTES(MessageInputStream mis) {
        // General attribute pushes go to generalInfoWindow without closing dialogs.
        GameHandler.generalInfoWindow.SM_PUSH_GENERAL_ATTRIBUTES(mis);
    }

    public void CM_SYNC_INSTALL_EQUIP(long roleID, boolean isPlayer, long generalsID, boolean isUseSwap, long equipID) {
        // Two optional fields. isPlayer true with isUseSwap true writes just roleID, true, true.
        // Each false flag adds its long right after that flag.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8010);
        mos.writeLong(roleID);
        mos.writeBoolean(isPlayer);
        if (!isPlayer) {
            mos.writeLong(generalsID);
        }
        mos.writeBoolean(isUseSwap);
        if (!isUseSwap) {
            mos.writeLong(equipID);
        }
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_INSTALL_EQUIP(MessageInputStream mis) {
        GameHandler.generalInfoWindow.SM_SYNC_INSTALL_EQUIP(mis);
    }

    public void CM_SYNC_OPEN_GENERAL_FACE(long roleID, boolean isPlayer, long generalsID) {
        // Opens a general's info view. The general ID is written only when the target isn't the
        // player.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8017);
        mos.writeLong(roleID);
        mos.writeBoolean(isPlayer);
        if (!isPlayer) {
            mos.writeLong(generalsID);
        }
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_OPEN_GENERAL_FACE(MessageInputStream mis) {
        GameHandler.generalInfoWindow.SM_SYNC_OPEN_GENERAL_FACE(mis);
    }

    public void CM_SYNC_UNINSTALL_EQUIP(long roleID, boolean isPlayer, long generalsID, boolean isAll, long equipEquipID) {
        // Same optional layout as the install request. isAll true leaves out the equipment ID and
        // takes everything off.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8011);
        mos.writeLong(roleID);
        mos.writeBoolean(isPlayer);
        if (!isPlayer) {
            mos.writeLong(generalsID);
        }
        mos.writeBoolean(isAll);
        if (!isAll) {
            mos.writeLong(equipEquipID);
        }
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_UNINSTALL_EQUIP(MessageInputStream mis) {
        GameHandler.generalInfoWindow.SM_SYNC_UNINSTALL_EQUIP(mis);
    }

    public void CM_Role_UpdataRankAttribute() {
        // Message 7603 has no body. The reply is parsed by updataRankWindow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7603);
        sendMessageToGameServer(mos);
    }

    public void SM_Role_UpdataRankAttribute(MessageInputStream mis) {
        GameHandler.updataRankWindow.SM_Role_UpdataRankAttribute(mis);
    }


    public void CM_SYNC_GENERAL_NAME(long roleID) {
        // Uses its own wait text for loading the general list.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8024);
        mos.writeLong(roleID);
        sendMessageToGameServer(mos, "加载武将列表");
    }

    /**
     * The shared General.generalList is rebuilt from scratch. Its first entry is the role itself,
     * and the rest are its generals.
     */
    private void SM_SYNC_GENERAL_NAME(MessageInputStream mis) {
        boolean result = mis.readBoolean();
        if (result) {
            List<General> generalList = General.generalList;
            generalList.clear();
            // The role entry uses the role ID as its general ID, pack template 0, exp 0 and empty
            // info. Its fields arrive as type, color, weapon type, name and level.
            long roleID = mis.readLong();
            int packTempletID = 0;
            long generalsID = roleID;
            byte type = mis.readByte();
            byte colorType = mis.readByte();
            byte weaponType = mis.readByte();
            String name = mis.readUTF();
            short level = mis.readShort();
            int exp = 0;
            General generalInfo = new General(roleID, packTempletID, type, generalsID, colorType, name, level, exp, weaponType, "");
            generalList.add(generalInfo);
            // count includes the role entry. A byte of 3 makes count 4, so the loop reads 3
            // generals and the list ends with 4 items.
            General.count = (int) (mis.readByte()) + 1;
            for (int i = 1; i < General.count; ++i) {
                // Each general record is ordered pack template, ID, type, color, name, level, exp,
                // weapon type, info. Weapon type comes later here than in the role's record above.
                packTempletID = mis.readInt();
                generalsID = mis.readLong();
                type = mis.readByte();
                colorType = mis.readByte();
                name = mis.readUTF();
                level = mis.readShort();
                exp = mis.readInt();
                weaponType = mis.readByte();
                String info = mis.readUTF();
                General generalInfo1 = new General(roleID, packTempletID, type, generalsID, colorType, name, level, exp, weaponType, info);
                generalList.add(generalInfo1);
            }

            // Sorts by General's own ordering, so the role entry may not stay first.
            Collections.sort(generalList);
            for (int i = 0; i < generalList.size(); ++i) {
                General general = generalList.get(i);
            }

            // The three windows are told only after the list is complete and sorted, so they read
            // the finished list.
            GameHandler.itemStrongWindow.SM_SYNC_GENERAL_NAME();
            GameHandler.generalInfoWindow.SM_SYNC_GENERAL_NAME();
            GameHandler.enchaseStonesWindow.SM_SYNC_GENERAL_NAME();
        } else {
            // On failure, only an error string follows, and the list is left as it was.
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    public void CM_SYNC_FIGHTING_GENERAL_LIST(long roleID) {
        // The 8031 reply is parsed by generalInfoWindow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8031);
        mos.writeLong(roleID);
        sendMessageToGameServer(mos);
    }

    private void SM_SYNC_FIGHTING_GENERAL_LIST(MessageInputStream mis) {
        GameHandler.generalInfoWindow.SM_SYNC_FIGHTING_GENERAL_LIST(mis);
    }

    public void CM_SYNC_GENERAL_EQUIPS(long roleID, boolean isPlayer, long generalsID) {
        // Asks for one general's or the player's equipment. The general ID is written only for a
        // non-player target.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8026);
        mos.writeLong(roleID);
        mos.writeBoolean(isPlayer);
        if (!isPlayer) {
            mos.writeLong(generalsID);
        }
        sendMessageToGameServer(mos);
    }

    public void SM_SYNC_GENERAL_EQUIPS(MessageInputStream mis) {
        GameHandler.generalInfoWindow.SM_SYNC_GENERAL_EQUIPS(mis);
    }

    public void CM_Role_QueryAttribute(long roleID) {
        // The 7805 reply closes dialogs and goes to generalInfoWindow.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7805);
        mos.writeLong(roleID);
        sendMessageToGameServer(mos);
    }

    public void SM_Role_QueryAttribute(MessageInputStream mis) {
        GameHandler.generalInfoWindow.SM_Role_QueryAttribute(mis);
    }

    /**
     * Rebuilds the shared RankAttribute.rankAttributeList from a byte count and that many
     * fixed-layout records. The list is cleared first, so the old ranks are replaced, not added
     * to.
     */
    public void initRankAttributeList(MessageInputStream mis) {
        List<RankAttribute> rankAttributeList = RankAttribute.rankAttributeList;
        rankAttributeList.clear();
        // The byte is signed, so a valid count is 0 to 127. A negative value reads no records and
        // leaves the list empty.
        int count = (int) mis.readByte();
        for (int i = 0; i < count; ++i) {
            // Record layout: byte rank level, name, int daily money, int daily star soul, two byte
            // limits on generals, int max level, int max repute, six shorts of stats and rates,
            // then a byte color type.
            byte rankLevel = mis.readByte();
            String name = mis.readUTF();
            int everyDayMoney = mis.readInt();
            int everyDayChartSoul = mis.readInt();
            byte mayTakeGeneralMax = mis.readByte();
            byte mayFightGeneralMax = mis.readByte();
            int maxlevel = mis.readInt();
            int maxRepute = mis.readInt();
            short strength = mis.readShort();
            short intellect = mis.readShort();
            short agility = mis.readShort();
            short hp = mis.readShort();
            short damageRate = mis.readShort();
            short damageReduceRate = mis.readShort();
            byte colorType = mis.readByte();
            RankAttribute rankAttribute = new RankAttribute(rankLevel, name, everyDayMoney, everyDayChartSoul, mayTakeGeneralMax
                , mayFightGeneralMax, maxlevel, maxRepute, strength, intellect, agility, hp, damageRate, damageReduceRate, colorType);
            rankAttributeList.add(rankAttribute);
        }

        // Sorts by RankAttribute's own ordering once all records are in.
        Collections.sort(rankAttributeList);
    }


    // 不允许创建该类的对象。
    private LogicQueryInfoHandler() {
    }
}
