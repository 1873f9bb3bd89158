/*
 * Sends a gift of flowers or eggs from the current role to another role after a confirmation
 * dialog, then applies the server's reply. give stores the target id and an optional listener and
 * shows one of two OK dialogs that quote the gold price. onClickYes works out which dialog was
 * confirmed, sends the request and remembers its type. SM_SYNC_USE_POPULARITY_ITEM later reads the
 * reply and reports it to that same listener. roleid, listener and isFlower are single fields on
 * one shared instance, so a reply is always attributed to the most recent give call.
 */
package com.solnonia.ui;

import com.solnonia.InfoDialog;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;

/**
 * 送鲜花等的处理
 * 
 */
public final class Popularity implements OKDialog.OKDialogListener {
    /**
     * onClickYes tells the two dialogs apart by object identity, not by their text.
     */
    private final OKDialog window_giveFlowers = new OKDialog();

    private final OKDialog window_giveEggs = new OKDialog();

    /**
     * 送花的构造函数
     * 
     */
    private Popularity() {
    }

    /**
     * This is the only instance, because the constructor is private.
     */
    public static final Popularity getPopularity = new Popularity();

    /**
     * Target of the pending gift; each give call overwrites it, and the reply handler reuses it.
     */
    private long roleid;

    /**
     * 鲜花价格
     */
    private long flowerPrice;

    /**
     * Like flowerPrice, this stays 0 until its setter is called, and its value is copied into the
     * dialog text when give shows the dialog.
     */
    private long eggPrice;

    private GiveListener listener;

    /**
     * Type of the last request sent; the reply handler uses it to choose whether count updates
     * flowersCount or eggsCount.
     */
    private boolean isFlower;

    public void onClickYes(OKDialog ok) {
        if (window_giveFlowers == ok) {
            CM_SYNC_USE_POPULARITY_ITEM(roleid, true, true);
        } else if (window_giveEggs == ok) {
            CM_SYNC_USE_POPULARITY_ITEM(roleid, false, true);
        }
    }

    /**
     * Declining sends nothing, so the stored roleid and listener stay until the next give call.
     */
    public void onClickNo(OKDialog ok) {
    }

    public void onClickCancle(OKDialog ok) {
    }

    /**
     * 送鲜花
     * 
     * @param roleid
     */
    public void give(long roleid, boolean isFlower) {
        give(roleid, isFlower, null);
    }

    /**
     * 送鲜花
     * 
     * @param roleid
     */
    public void give(long roleid, boolean isFlower, GiveListener listener) {
        this.roleid = roleid;
        // The listener may be null when the two-argument overload is used; the reply handler then
        // skips all listener callbacks.
        this.listener = listener;
        if (isFlower) {
            window_giveFlowers.show("送鲜花", "在背包中的鲜花不足的情况下，将会直接扣除" + flowerPrice + "金币，是否继续？", this);
        } else {
            window_giveEggs.show("扔鸡蛋", "在背包中的鸡蛋不足的情况下，将会直接扣除" + eggPrice + "金币，是否继续？", this);
        }
    }

    public long getFlowerPrice() {
        return flowerPrice;
    }

    public void setFlowerPrice(long flowerPrice) {
        this.flowerPrice = flowerPrice;
    }

    public long getEggPrice() {
        return eggPrice;
    }

    public void setEggPrice(long eggPrice) {
        this.eggPrice = eggPrice;
    }

    // ///////////////////////////////////////////////
    // 协议处理
    // ///////////////////////////////////////////////

    /**
     * 协议封装
     * 
     * @param roleid
     * @param isFlower
     * @param visible
     */
    private void CM_SYNC_USE_POPULARITY_ITEM(long roleid, boolean isFlower, boolean visible) {
        Role player = Role.getNowRole();
        // The sender is the current role and the receiver is the stored target; onClickYes always
        // passes visible as true.
        LogicQueryInfoHandler.mInstance.CM_SYNC_USE_POPULARITY_ITEM(player.roleId, roleid, isFlower, visible);
        this.isFlower = isFlower;
    }

    /**
     * 协议解析
     * 
     * @param mis
     */
    public void SM_SYNC_USE_POPULARITY_ITEM(MessageInputStream mis) {
        // Reads must match the server's field order exactly: success flag, message, isPlayer,
        // three ints, free flag, then one count byte.
        boolean result = mis.readBoolean();
        if (result) {
            String message = mis.readUTF();
            boolean isPlayer = mis.readBoolean();
            int flowers = mis.readInt();
            int eggs = mis.readInt();
            int popularity = mis.readInt();
            boolean isMianfei = mis.readBoolean();
            byte count = mis.readByte();

            InfoDialog.addInfoShowCenter(message);
            if (isMianfei) {
                InfoDialog.addInfoShowCenter("本次使用免费！");
            }
            InfoDialog.addInfoShowCenter("当前者鲜花：" + flowers + " 鸡蛋：" + eggs + " 人气值：" + popularity);
            Role player = Role.getNowRole();
            // If isPlayer is true, the totals belong to the current role: they are copied onto it
            // and reported under its id, otherwise under the stored target id. With no listener,
            // the current role's flowers and eggs are not updated.
            if (listener != null) {
                if (isPlayer) {
                    player.flowers = flowers;
                    player.eggs = eggs;
                    listener.GiveSucceeded(player.roleId, flowers, eggs, popularity);
                } else {
                    listener.GiveSucceeded(roleid, flowers, eggs, popularity);
                }
            }
            // This runs even without a listener. For example, after a flower request a count of 3
            // sets player.flowersCount to 3.
            if (isFlower) {
                player.flowersCount = count;
            } else {
                player.eggsCount = count;
            }
        } else {
            // A failure reply carries only the message text.
            String message = mis.readUTF();
            InfoDialog.addInfoShowCenter(message);

            if (listener != null) {
                listener.GiveFailed(roleid);
            }
        }
    }

    /**
     * 获得鲜花，鸡蛋监听器
     */
    public interface GiveListener {

        /**
         * 获得鲜花，鸡蛋成功
         * 
         * @param someID
         *            获取者ID
         */
        void GiveSucceeded(long someID, int flowers, int eggs, int popularity);

        /**
         * 获得鲜花，鸡蛋失败
         * 
         * @param someID
         *            获取者ID
         */
        void GiveFailed(long someID);
    }
}
