/*
 * Pops up a centered reward window over a dimmed screen, listing items as icon-plus-text rows in a
 * scroller, with a confirm button and a one-shot animation. Either inMessage builds the rows,
 * sizes the scroller, window and button, restarts animation 31 and shows the window. The stream
 * version reads a server list, while the other shows one item with a caller-supplied button label
 * and listener. setClearButtonListener puts back the default label and this window as the
 * listener.
 */
package com.solnonia.ui;

import com.solnonia.KnightGameLogic;
import com.solnonia.model.Role;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class GetItemShowWindow extends Window {

    DefaultButton button = null;

    Animation animation = null;

    boolean animationOver = false;

    private PartScroller ps = new PartScroller();

    /**
     * 信息显示窗口
     */
    public GetItemShowWindow() {
        super();
        add(ps);
        this.changeLayerID(KnightGameLogic.LAYER_ID_NEWBIE_LOADING);
    }

    public void close() {

    }

    /**
     * Dims the whole screen at alpha 150 and restores the previous alpha. It then draws the frame,
     * the title shifted left of screen center by two font sizes, and two dividers, one under the
     * title and one 70 px above the bottom.
     */
    protected void paintComponent(Graphics g, int showx, int showy, int frame) {
        // 绘制背景
        int alpha = g.getAlpha();
        g.setColor(0);
        g.setAlpha(150);
        g.fillRect(0, 0, Knight.getWidth(), Knight.getHeight());
        g.setAlpha(alpha);
        Pngc p = ResManager3.getPngc(2888);
        p.fill3x3(g, showx, showy, width, height);
        g.setColor(0xFFFFFF);
        g.setFont(Font.getDefaultFont());
        g.drawString("恭喜你获得", Knight.getCenterX() - Font.getDefaultFont().getFontSize() * 2, showy + 10, 0);

        Pngc line = ResManager3.getPngc(2161);
        if (line != null) {
            line.paint(g, showx + (getWidth() - line.getWidth()) / 2, showy
                    + 10 + Font.getDefaultFont().getHeight() + 5, 0);
            line.paint(g, showx + (getWidth() - line.getWidth()) / 2, height
                    + showy - 70, 0);
        }

    }

    protected void paintChildren(Graphics g, int showx, int showy, int frame) {
        super.paintChildren(g, showx, showy, frame);
        // animation is created only by inMessage, so the window must not be painted before one
        // inMessage call; it is drawn over the rows at the window's center until it ends.
        if (!animation.isOver) {
            animation.draw(g, width / 2 + showx, height / 2 + showy);
            animation.update();
        }
    }

    class GItem extends Component {
        int resid;

        PartDoc pd = new PartDoc();

        int w = 0;

        public GItem() {

        }

        /**
         * resid -1 means text only. With an icon, the row is icon width plus text width plus 10,
         * at height 68; for example, a 48 px icon and 120 px of text give 178×68. Without an icon,
         * or if it fails to load, the row is text width by 30.
         */
        public void setContent(int resid, String info) {
            this.resid = resid;
            pd.setTextOrDoc(info, 200);
            if (this.resid != -1) {
                Pngc p = ResManager3.getPngc(resid);
                if (p == null) {
                    this.setSize(pd.getMaxWidth(), 30);
                } else {
                    this.setSize(p.getWidth() + pd.getMaxWidth() + 10, 68);
                }
            } else {
                this.setSize(pd.getMaxWidth(), 30);
            }
        }

        @Override
        protected void paintComponent(Graphics g, int showx, int showy,
                                      int frame) {
            // Text starts 5 px right of the icon, or 5 px from the left when there is no icon.
            if (resid != -1) {
                Pngc p = ResManager3.getPngc(resid);
                if (p != null) {
                    p.paint(g, showx, showy, 0);
                    pd.paint_(g, showx + p.getWidth() + 5, showy + 10, 0);
                } else {
                    pd.paint_(g, showx + 5, showy + 10, 0);
                }
            } else {
                pd.paint_(g, showx + 5, showy + 10, 0);
            }
        }

        @Override
        protected void updateComponent(int frame) {

        }
    }

    public void inMessage(ByteInputStream bis) {
        // Below level 21 nothing is read or shown, so the message's bytes stay unread in the
        // stream.
        if (Role.getNowRole().level >= 21) {
            if (button == null) {
                button = new DefaultButton("确定");
                this.add(button);
            }
            ps.removeAll();
            GItem git;
            // The count is a signed byte, so at most 127 rows; zero or a negative value leaves the
            // scroller empty.
            byte count = bis.readByte();

            for (int i = 0; i < count; i++) {
                git = new GItem();
                git.setContent(bis.readInt(), bis.readUTF());
                ps.add(git);
            }

            ps.setScrollType(1);
            ps.setRowCol(1000, 1, 10, 10);
            // Scroller height is capped at 200, and the window adds 100 px on each axis. For
            // example, a 200 px scroller with a 40 px button gives a 340 px tall window with the
            // button 15 px above the bottom.
            if (ps.getMaxHeight() > 200) {
                ps.setSize(ps.getMaxWidth(), 200);
            } else {
                ps.setSizeToMax();
            }
            this.setSize(ps.getWidth() + 100, ps.getHeight()
                    + button.getHeight() + 100);
            ps.setPosition((width - ps.getWidth()) / 2, 50);
            button.setPosition((width - button.getWidth()) / 2, height
                    - button.getHeight() - 15);
            if (animation == null) {
                animation = new Animation();
            }
            // Resetting isOver and the state restarts the animation on every call.
            animation.setAni(31);
            animation.isOver = false;
            animation.setState(0);
            this.showCenter();
        }
    }

    public void onTouchUp(Component c, MotionEvent e) {
        if (c == button) {
            this.show(false);
        }
    }

    public void inMessage(int resId, String info, String text,
                          TouchListener touchListener) {
        if (button == null) {
            button = new DefaultButton(text);
            this.add(button);
        }
        button.setText(text);
        // Old listeners are removed so only the caller's listener reacts; setClearButtonListener
        // restores the default.
        button.clearTouchListeners();
        button.addTouchListener(touchListener);
        ps.removeAll();
        GItem git;
        git = new GItem();
        git.setContent(resId, info);
        ps.add(git);

        ps.setScrollType(1);
        ps.setRowCol(1000, 1, 10, 10);
        if (ps.getMaxHeight() > 200) {
            ps.setSize(ps.getMaxWidth(), 200);
        } else {
            ps.setSizeToMax();
        }
        this.setSize(ps.getWidth() + 100, ps.getHeight() + button.getHeight()
                + 100);
        ps.setPosition((width - ps.getWidth()) / 2, 50);
        button.setPosition((width - button.getWidth()) / 2, height
                - button.getHeight() - 15);
        if (animation == null) {
            animation = new Animation();
        }
        animation.setAni(31);
        animation.isOver = false;
        animation.setState(0);
        this.showCenter();
    }

    /**
     * Needs button to exist, so at least one inMessage must have run first.
     */
    public void setClearButtonListener() {
        button.clearTouchListeners();
        button.setText("确定");
        button.addTouchListener(this);
    }
}
