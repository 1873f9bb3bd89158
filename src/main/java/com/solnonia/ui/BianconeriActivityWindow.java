/*
 * Shows a stack of four activity buttons at the right screen edge, a translucent score banner near
 * the top, and a scrolling list window beside the buttons. Three buttons go through PKList.send,
 * which records the request id, sends it to the game server, shows the wait window and opens the
 * list; the fourth sends its request directly. Server replies arrive through the SM_ methods,
 * which either rebuild the list rows or update the banner texts. Touching a list row sends a
 * further request or opens role info, and selectSkillButton ties a skill row to the skill replies
 * that later update it.
 */
package com.solnonia.ui;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.List;

public class BianconeriActivityWindow extends Window {

    private DefaultButton juButton = null; // 抢夺据点
    private DefaultButton jinButton = null;// 击杀驻军
    private DefaultButton otherButton = null;// 其它势力
    private DefaultButton skillButton = null;// 军团技能
    /**
     * Banner of up to five server texts, created once here and shown or hidden together with this
     * window.
     */
    private PKSorce pkSorce = null;
    /**
     * List window shared by three buttons and all list replies; init places it directly left of
     * this window.
     */
    private PKList pkList = null;

    public BianconeriActivityWindow() {
        topScreenFocus = false;// 不是最顶层Window
        backCloseBool = false;// 不允许返回退出
        pkSorce = new PKSorce();
        pkList = new PKList();
    }

    /**
     * x saved by toLeft so toRight can restore it; pair each toLeft with one toRight, since a
     * second toLeft would save the already shifted x.
     */
    int leftx = 0;

    public void toLeft() {
        leftx = x;
        x = x - 75;
    }

    public void toRight() {
        x = leftx;
    }

    /**
     * Hiding also hides the banner and the list, but showing only shows the banner; the list opens
     * only through PKList.send.
     */
    public void show(boolean b) {
        super.show(b);
        pkSorce.show(b);
        if (!b) {
            pkList.show(b);
        }
    }

    @Override
    public void close() {

    }

    @Override
    public void init() {
        // Each button is built only while null, so repeated init calls add nothing twice. This
        // first block also sizes the window to 100 wide and four button heights plus three 10 px
        // gaps tall. For example, 40 px buttons give rows at 0, 50, 100 and 150 and a height of
        // 190. It then pins the window 20 px from the right edge.
        if (jinButton == null) {
            jinButton = new DefaultButton("击杀驻军");
            jinButton.setPngc(2593, 3268);
            jinButton.setPosition(0, 0);
            jinButton.setSize(100, jinButton.getHeight());
            this.add(jinButton);
            this.setSize(jinButton.getWidth(), jinButton.getHeight() * 4 + 30);
            this.setPosition(Knight.getWidth() - width - 20, 100);
            // Must follow setPosition, because the list's x is this window's new x minus the
            // list's width.
            pkList.setPosition(getX() - pkList.getWidth(), 100);
        }
        if (juButton == null) {
            juButton = new DefaultButton("抢夺据点");
            juButton.setPngc(2593, 3268);
            juButton.setPosition(0, jinButton.getHeight() + 10);
            juButton.setSize(100, jinButton.getHeight());
            this.add(juButton);
        }

        if (otherButton == null) {
            otherButton = new DefaultButton("其它势力");
            otherButton.setPngc(2593, 3268);
            // otherButton and skillButton offset by their own height, so the rows line up with
            // jinButton's only while all these buttons share one height.
            otherButton.setPosition(0, otherButton.getHeight() * 2 + 20);
            otherButton.setSize(100, otherButton.getHeight());
            this.add(otherButton);
        }

        if (skillButton == null) {
            skillButton = new DefaultButton("军团技能");
            skillButton.setPngc(2593, 3268);
            skillButton.setPosition(0, otherButton.getHeight() * 3 + 30);
            skillButton.setSize(100, otherButton.getHeight());
            this.add(skillButton);
        }
    }

    @Override
    public void onTouchUp(Component c, MotionEvent e) {
        // Three buttons go through pkList.send so the list title follows the request id; the 1610
        // request bypasses it, leaving msgID and the list's visibility unchanged.
        if (c == jinButton) {
            pkList.send(1608);
        } else if (c == juButton) {
            NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler
                    .createLogicMessage(1610));
            PublicData.waitWindow.showCenter();
        } else if (c == otherButton) {
            pkList.send(1609);
        } else if (c == skillButton) {
            pkList.send(1613);
        }
    }

    /**
     * Score banner, 400×85, centered horizontally at y 50 and without focus; its five texts stay
     * null until a server message fills them.
     */
    class PKSorce extends Window {
        String text1 = null;
        String text2 = null;
        String text3 = null;
        String text4 = null;
        String text5 = null;

        public PKSorce() {
            this.setSize(400, 85);
            this.setPosition((Knight.getWidth() - width) / 2, 50);
            focus = false;
            topScreenFocus = false;// 不是最顶层Window
            backCloseBool = false;// 不允许返回退出
        }

        public void inOne(ByteInputStream bis) {
            // The leading byte picks slot 0–4; any other id reads no string and leaves every slot
            // as it was.
            byte id = bis.readByte();
            if (id == 0) {
                text1 = bis.readUTF();
            } else if (id == 1) {
                text2 = bis.readUTF();
            } else if (id == 2) {
                text3 = bis.readUTF();
            } else if (id == 3) {
                text4 = bis.readUTF();
            } else if (id == 4) {
                text5 = bis.readUTF();
            }
        }

        public void inAll(ByteInputStream bis) {
            // Reads all five strings in slot order, so the sender must write them in that same
            // order.
            text1 = bis.readUTF();
            text2 = bis.readUTF();
            text3 = bis.readUTF();
            text4 = bis.readUTF();
            text5 = bis.readUTF();
        }

        @Override
        protected void paintComponent(Graphics g, int showx, int showy,
                int frame) {
            // Background at alpha 180, then alpha goes back to 255 for the text. Null or empty
            // texts are skipped; text1 is on the top line at x+80, text2 and text4 start 10 px
            // from the left, and text3 and text5 take the right edge minus 10 as their x, on rows
            // at y+28 and y+55.
            g.setAlpha(180);
            g.setColor(1);
            g.fillRoundRect(showx, showy, width, height, 10, 10);
            g.setAlpha(255);
            if (text1 != null && text1.length() > 0) {
                KnightGameLogic.drawBString(g, text1, showx + 80, showy + 5, 0,
                        0, 0xFFAA2F);
            }
            if (text2 != null && text2.length() > 0) {
                KnightGameLogic.drawBString(g, text2, showx + 10, showy + 28, 4,
                        0, 0xFFAA2F);
            }
            if (text3 != null && text3.length() > 0) {
                KnightGameLogic.drawBString(g, text3, width + showx - 10, showy
                        + 28, 8, 0, 0xFFAA2F);
            }
            if (text4 != null && text4.length() > 0) {
                KnightGameLogic.drawBString(g, text4, showx + 10, showy + 55, 4,
                        0, 0xFFAA2F);
            }
            if (text5 != null && text5.length() > 0) {
                KnightGameLogic.drawBString(g, text5, width + showx - 10, showy
                        + 55, 8, 0, 0xFFAA2F);
            }

        }

    }

    public void SM_GET_STRONGHOLD_LIST(ByteInputStream bis) {
        // Replaces the list rows with role entries, then closes every open dialog.
        pkList.in(bis);
        DialogWindow.closeAllDialog();
    }

    public void SM_GET_OTHER_LIST(ByteInputStream bis) {
        pkList.in(bis);
        DialogWindow.closeAllDialog();
    }

    public void SM_GET_GROUP_SKILLS(ByteInputStream bis) {
        // Same as the list replies, but builds skill rows instead.
        pkList.inSkill(bis);
        DialogWindow.closeAllDialog();
    }

    public void SM_ENTER_STRONGHOLD(ByteInputStream bis) {
        // Shows the server's text centered, then closes every open dialog.
        InfoDialog.addInfoShowCenter(bis.readUTF());
        DialogWindow.closeAllDialog();
    }

    public void SM_TOP_ACTIVITY_SHOW_INFO(ByteInputStream bis) {
        pkSorce.inAll(bis);
    }

    public void SM_TOP_ACTIVITY_SHOW_INFO_ONE(ByteInputStream bis) {
        pkSorce.inOne(bis);
    }

    /**
     * The skill row last touched in the list; the two skill replies below update this row, and
     * while it is null they do nothing, not even read the stream.
     */
    PKButton selectSkillButton = null;

    public void SM_GSTOP_GROUP_SKILL(ByteInputStream bis) {// 停止军团技能
        if (selectSkillButton != null) {
            // For skill rows, roleid holds the remaining seconds shown by PKButton, read here as a
            // short; a true flag sets skillOpen, and a false one leaves it as it was.
            selectSkillButton.roleid = bis.readShort();
            if (bis.readBoolean()) {
                selectSkillButton.skillOpen = true;
            }
            String info = bis.readUTF();
            InfoDialog.addInfoShowCenter(info);
            PublicData.waitWindow.show(false);
        }
    }

    public void SM_GET_USE_GROUP_SKILL(ByteInputStream bis) {
        if (selectSkillButton != null) {
            // A true flag clears skillOpen and a false one leaves it unchanged; both skill replies
            // then show the server text and hide the wait window.
            if (bis.readBoolean()) {
                selectSkillButton.skillOpen = false;
            }
            String info = bis.readUTF();
            InfoDialog.addInfoShowCenter(info);
            PublicData.waitWindow.show(false);
        }
    }

    /**
     * List window around a 250 px wide scroller sized from screen height; rows come from a pool of
     * PKButtons that grows but never shrinks, so they are reused across refreshes.
     */
    class PKList extends Window {
        /**
         * Request id from the last send; paintComponent picks the title from it.
         */
        private int msgID;
        private List<PKButton> pkButtons = new ArrayList<PKButton>();
        private PartScroller ps = new PartScroller();

        public PKList() {
            backCloseBool = false;
            topScreenFocus = false;// 不是最顶层Window
            // Example: a 480 px tall screen gives a 250×250 scroller at (5, 50) inside a 260×310
            // window.
            ps.setSize(250, Knight.getHeight() - 230);
            ps.setPosition(5, 50);
            this.setSize(ps.getWidth() + 10, ps.getHeight() + 60);
            this.add(ps);
        }

        /**
         * The id is recorded before sending so the title matches, and the list opens at once,
         * still holding its previous rows until a reply rebuilds them.
         */
        public void send(int msgID) {
            this.msgID = msgID;
            NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler
                    .createLogicMessage(msgID));
            PublicData.waitWindow.showCenter();
            show(true);
        }

        @Override
        public void close() {

        }

        @Override
        public void onTouchUp(Component c, MotionEvent e) {
            // The close area is tested first, so it wins over any row under the touch.
            if (super.isTouchCloseButtonRect(e)) {
                this.show(false);
            } else if (c instanceof PKButton) {
                PKButton pb = (PKButton) c;
                // An open skill sends 1614 and a running one sends 1615, both carrying the skill
                // id held in level; selectSkillButton is set first so the reply updates this row.
                if (pb.skill) {
                    // 使用技能
                    if (pb.skillOpen) {
                        selectSkillButton = pb;
                        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1614);
                        mos.writeInt(pb.level);
                        NetHandler.instance.sendMessageToGameServer(mos);
                        PublicData.waitWindow.showCenter();
                    } else {
                        selectSkillButton = pb;
                        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1615);
                        mos.writeInt(pb.level);
                        NetHandler.instance.sendMessageToGameServer(mos);
                        PublicData.waitWindow.showCenter();
                    }
                } else {
                    // A touch with x below 150 opens role info for that entry; further right, over
                    // the 击杀 label, it sends 1611 with the 64-bit role id.
                    if (e.getX() < 150) {// 查看角色信息
                        GameHandler.roleInfoMenu.show(pb.roleid, pb.name);
                    } else {
                        // 击杀据点或击杀敌军
                        MessageOutputStream mos = LogicServerMessHandler
                                .createLogicMessage(1611);
                        mos.writeLong(pb.roleid);
                        NetHandler.instance.sendMessageToGameServer(mos);
                        PublicData.waitWindow.showCenter();
                    }
                }
            }

        }

        public void inSkill(ByteInputStream bis) {
            // Rows are filled in stream order until the -1 id, each record being int id, UTF name,
            // boolean open flag and short seconds value.
            ps.removeAll();
            PKButton pb;
            int index = 0;
            while (true) {
                int skillID = bis.readInt();
                // -1 marks the end of the skill list
                if (skillID == -1) {
                    break;
                }
                // Reuses pooled buttons by index and creates one only past the pool's end;
                // leftover pooled buttons stay out of the scroller.
                if (index < pkButtons.size()) {
                    pb = pkButtons.get(index);
                } else {
                    pb = new PKButton();
                    pkButtons.add(pb);
                }
                index++;
                pb.skill = true;
                pb.setSize(250, 30);
                pb.level = skillID;
                pb.name = bis.readUTF();
                pb.skillOpen = bis.readBoolean();
                pb.roleid = bis.readShort();

                ps.add(pb);
            }
            ps.setScrollType(1);
            ps.setRowCol(1000, 1, 10, 10);
        }

        public void in(ByteInputStream bis) {
            ps.removeAll();
            PKButton pb;
            // A short count precedes the records, each a long role id, UTF name, short level and
            // UTF bName; a zero or negative count leaves the list empty.
            int size = bis.readShort();
            for (int i = 0; i < size; i++) {
                if (i < pkButtons.size()) {
                    pb = pkButtons.get(i);
                } else {
                    pb = new PKButton();
                    pkButtons.add(pb);
                }
                // skill must be reset because a pooled button may last have been a skill row.
                pb.skill = false;
                pb.setSize(250, 30);
                pb.roleid = bis.readLong();
                pb.name = bis.readUTF();
                pb.level = bis.readShort();
                pb.bName = bis.readUTF();
                ps.add(pb);
            }
            ps.setScrollType(1);
            ps.setRowCol(1000, 1, 10, 10);
        }

        @Override
        protected void paintComponent(Graphics g, int showx, int showy,
                int frame) {
            // Draws the frame, a divider under the title and the close icon 40 px in from the
            // right edge. 1608 and 1609 have their own titles, and every other id, including 1613,
            // gets the skill title.
            Pngc p = ResManager3.getPngc(2888);
            p.fill3x3(g, showx, showy, width, height);
            Pngc line = ResManager3.getPngc(3066);
            line.paint(g,
                    showx + (getWidth() - line.getWidth()) / 2,
                    20 + showy + Font.getDefaultFont().getHeight(), 0);

            Pngc close = ResManager3.getPngc(3467);

            close.paint(g, width + showx - 40, 10 + showy, 0);
            g.setColor(0xFFFFFF);
            if (msgID == 1608) {
                g.drawString("击杀驻军列表", width / 2 + showx, showy + 20, 3);
            } else if (msgID == 1609) {
                g.drawString("其它势力列表", width / 2 + showx, showy + 20, 3);
            } else {
                g.drawString("军团技能列表", width / 2 + showx, showy + 20, 3);
            }

        }
    }

    /**
     * One list row: for skill rows, level holds the skill id and roleid the remaining seconds; for
     * role rows they hold the level and the role id.
     */
    class PKButton extends Button {
        String name;
        String bName;
        long roleid;
        int level;

        boolean skill = false;
        boolean skillOpen = false;

        @Override
        protected void paintComponent(Graphics g, int showx, int showy,
                int frame) {
            // The selection highlight extends 5 px past the left, top and right edges and 15 px
            // past the bottom.
            if (this.isDrawSelect()) {
                g.setColor(0xFF00FF);
                Pngc p = ResManager3.getPngc(3617);
                p.fill3x3(g, showx - 5, showy - 5, width + 10, height + 20);
            }
            // Skill rows show seconds left with the 开启 label while skillOpen, and otherwise 使用中
            // with 暂停; both kinds of row underline the action label from 40 px left of the right
            // edge to the edge.
            if (skill) {
                g.setColor(0xFFFFFF);
                if (skillOpen) {
                    g.drawString(name + "(剩余" + roleid + "秒)", showx + 10,
                            showy + 10, 0);
                    g.drawString("开启", width + showx - 40, showy + 10,
                            0);
                } else {
                    g.drawString(name + "(使用中)", showx + 10, showy + 10,
                            0);
                    g.drawString("暂停", width + showx - 40, showy + 10,
                            0);
                }
                g.drawLine(width + showx - 40, g.getFont().getHeight() + showy
                        + 10, width + showx, g.getFont().getHeight() + showy
                        + 10);
            } else {
                g.setColor(0xFFFFFF);
                g.drawString(name + "Lv" + level, showx + 10, showy + 10,
                        0);
                g.drawString("击杀", width + showx - 40, showy + 10,
                        0);
                g.drawLine(width + showx - 40, g.getFont().getHeight() + showy
                        + 10, width + showx, g.getFont().getHeight() + showy
                        + 10);
            }

        }
    }
}
