/*
 * Shows a titled menu of six actions for a chosen role and performs the one that is tapped. show
 * stores the role id, name and optional gift listener, then passes the labels to the base menu.
 * onTouchUp finds the touched button by index and hands the stored values to the profile, gift,
 * chat, mail or friend handlers.
 */
package com.solnonia.ui;

import com.solnonia.TitleMenuWindow;
import com.solnonia.mail.MailMessageHandler;
import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicRelationMessageHandler;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.MotionEvent;

/**
 *  送花，留言，密聊

 */
public class RoleInfoMenu extends TitleMenuWindow {
    private long roleid;
    private String roleName;

    static final String[] menuName = new String[] { "查看资料", "送鲜花", "扔鸡蛋", "私密聊天", "发送邮件", "加为好友" };

    /**
     * Each index is the position of its label in menuName, and buttons are looked up by that
     * index, so the constants and the array must change together.
     */
    static final int ViewRole = 0;
    static final int Flowers = 1;
    static final int ThrowingEggs = 2;
    static final int PrivateChat = 3;
    static final int SendMail = 4;
    static final int AddFriend = 5;

    public RoleInfoMenu() {
        super();
    }

    private Popularity.GiveListener listener;

    public void onTouchUp(Component c, MotionEvent e) {
        super.onTouchUp(c, e);
        if (buttons[ViewRole] == c) {
            GameHandler.generalInfoWindow.show(roleid);
        } else if (buttons[Flowers] == c) {
            // The listener given to show is passed on, so gift results reach the caller that
            // opened this menu.
            Popularity.getPopularity.give(roleid, true, listener);
        } else if (buttons[ThrowingEggs] == c) {
            Popularity.getPopularity.give(roleid, false, listener);
        } else if (buttons[PrivateChat] == c) {
            GameHandler.chatWindow.show(roleid, roleName);
        } else if (buttons[AddFriend] == c) {
            LogicRelationMessageHandler.mInstance.addFriend((byte) 1,roleName);
        } else if (buttons[SendMail] == c) {
            // The mail window is shown first, then its recipient is filled in with the stored
            // name.
            MailMessageHandler.getMailWindow().show(true);
            MailMessageHandler.getMailWindow().setSendTargetName(roleName);
        }
        // A touch on any component other than the menu itself hides the menu once the action has
        // run.
        if (c != this)
            show(false);
    }

    public void show(long roleID, String roleName) {
        show(roleID, roleName, null);
    }

    public void show(long roleID, String roleName, Popularity.GiveListener listener) {
        roleid = roleID;
        this.roleName = roleName;
        this.listener = listener;
        super.show(roleName, menuName, this);
    }

    public void show(boolean show) {
        super.show(show);
    }

    public void close() {
        // Only the listener is dropped here; the stored id and name remain until the next show.
        listener = null;
    }
}
