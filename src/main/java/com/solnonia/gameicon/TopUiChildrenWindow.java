/*
 * A popup grid of the child functions under one parent function, which flush builds from
 * HandFunction's parent map and shows centered on screen. Tapping a child jumps to that function's
 * window, clears its guide and animation flags and closes the popup. The custom scroller clamps
 * its offset, skips children outside the view and draws guide overlays after all the children. On
 * close, any child still flagged for animation turns that flag on for the parent's UI.
 */
package com.solnonia.gameicon;

import com.solnonia.KnightGameLogic;
import com.solnonia.PublicShowWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.function.newfunction.SystemFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.GuideButton;
import com.solnonia.tool.Tools;
import com.solnonia.tool.topui.TopUi;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopUiChildrenWindow extends SkinWindow {

    private final CustomPartScroller scroller = new CustomPartScroller();
    private short parentFunctionId;
    private String title;

    public TopUiChildrenWindow() {
        add(scroller);
    }

    @Override
    public void init() {
    }

    @Override
    public void close() {
        for (int i = 0; i < scroller.getComponentCount(); i++) {
            Child c = (Child) scroller.getComponent(i);
            if (HandFunction.INSTANCE.getUi(c.functionId).isShowAnimation()) {
                HandFunction.INSTANCE.getUi(parentFunctionId)
                        .setShowAnimation(true);
            }
        }
    }

    @Override
    public void show(boolean show) {
        super.show(show);
    }

    @Override
    public void onTouchUp(Component c, MotionEvent e) {
        // A tap inside the close area, checked with a margin of 50, closes the window before any
        // child is considered.
        if (Tools.inWindowCloseRect(e, this, 50)) {
            show(false);
        } else if (c instanceof Child) {
            Child child = (Child) c;

            PublicShowWindow.jumpWindowForFunctionID(child.functionId);
            TopUi ui = HandFunction.INSTANCE.getUi(child.functionId);
            ui.setGuideInfo(null);
            ui.setShowAnimation(false);
            child.setShowEffect(false);
            //跳转后关闭此界面
            show(false);
        }
    }

    public boolean removeChild(short functionId) {
        // Only the first child with a matching ID is removed, and the grid layout is then
        // reapplied.
        for (int i = 0; i < scroller.getComponentCount(); i++) {
            Child c = (Child) (scroller.getComponent(i));
            if (c.functionId == functionId) {
                scroller.remove(c);
                reset();
                return true;
            }
        }
        return false;
    }

    private void reset() {
        // Scroll type 1 takes the vertical branch in paintChildren. The 3 and 5 match the rows and
        // columns that flush sizes the scroller for.
        scroller.setScrollType(1);
        scroller.setRowCol(3, 5, 20, 20);
    }

    public void flush(short parentFunctionId) {
        this.parentFunctionId = parentFunctionId;
        scroller.removeAll();
        ArrayList<SystemFunction> childList = HandFunction.INSTANCE.parentFunctionMap
                .get(parentFunctionId);
        // A missing or empty child list is raised as a NullPointerException that carries the
        // parent ID, before the title or grid changes.
        if (childList == null || childList.isEmpty()) {
            throw new NullPointerException("子列表为空! 父功能ID == >"
                    + parentFunctionId);
        }
        // Parent IDs 119 and 120 get their own titles; every other ID shares the generic one.
        if (parentFunctionId == 119) {
            title = "奖励领取";
        } else if (parentFunctionId == 120) {
            title = "特色玩法";
        } else {
            title = "功能列表";
        }
        for (int i = 0; i < childList.size(); i++) {
            SystemFunction function = childList.get(i);
            Child c = new Child(function);
            TopUi ui = HandFunction.INSTANCE.getUi(c.functionId);
            // Only children whose UI exists and has a guide get one.
            if (ui != null && ui.hasGuide()) {
                c.setGuide(2, ui.getGuideInfo());
            }
            scroller.add(c);
        }
        if (scroller.getComponentCount() > 0) {
            // Sorting happens before sizing, so the highest-priority functions take the first
            // cells.
            Collections.sort(scroller.getList());
            Child c = (Child) scroller.getComponent(0);
            // The viewport is sized from the first child. For 80 by 80 children it is 500 by 300,
            // and the window adds 40 and 70 for margins and title, giving 540 by 370.
            scroller.setSize((c.getWidth() + 20) * 5,
                    (c.getHeight() + 20) * 3);
            reset();
            setSize(scroller.getWidth() + 40, scroller.getHeight() + 70);
            setPositionCenter();
            scroller.setPosition(20, 50);
            show(true);
        }
    }

    class CustomPartScroller extends PartScroller {
        List getList() {
            return this.components;
        }

        /**
         * 绘制组件
         */
        protected void paintChildren(Graphics g, int showx, int showy, int frame) {
            //限制范围
            if (scrollType == 1) {
                // When the content is taller than the view, the offset passes through tse and is
                // clamped between height minus maxHeight and 0. For a 300-high view over 420 of
                // content, topy stays between -120 and 0. Otherwise it is held at 0.
                if (height < maxHeight) {
                    topy = tse.scoreY(topy);
                    int _min_masterHeight = height - maxHeight;
                    if (topy < _min_masterHeight) {
                        topy = _min_masterHeight;
                    } else if (topy > 0) {
                        topy = 0;
                    }
                } else {
                    topy = 0;
                }
            } else {
                if (width < maxWidth) {
                    topx = tse.scoreX(topx);
                    int _min_masterWidth = width - maxWidth;
                    if (topx < _min_masterWidth) {
                        topx = _min_masterWidth;
                    } else if (topx > 0) {
                        topx = 0;
                    }
                } else {
                    topx = 0;
                }
            }
            // Clipping covers the full screen width but only the scroller's height, so children
            // scrolled above or below are cut off.
            g.setClip(0, showy, Knight.getWidth(), height);
            for (int i = 0; i < components.size(); i++) {
                Component c = components.get(i);
                // Children lying wholly outside the viewport after the offset are not painted.
                if (c.getX() + c.getWidth() + topx < 0
                        || c.getY() + c.getHeight() + topy < 0
                        || c.getX() + topx > getWidth()
                        || c.getY() + topy > getHeight()) {
                    continue;
                }
                c.paint_(g, c.getX() + showx + topx, c.getY() + showy
                        + topy, frame);
            }
            // Guide overlays are drawn in a second pass so they sit above every child; scroller is
            // this same instance.
            for (int i = 0; i < scroller.getComponentCount(); i++) {
                Child c = (Child) (scroller.getComponent(i));
                if (c.isShowGuide()) {
                    int sx = c.getX() + showx + topx;
                    int sy = c.getY() + showy + topy;
                    c.paintChlid(g, sx, sy, frame);
                }
            }
            g.clearClip();
        }
    }

    @Override
    protected void paintComponent(Graphics g, int showx, int showy, int frame) {
        Pngc p = ResManager3.getPngc(1852);
        p.fill3x3(g, showx, showy, width, height);
        p = ResManager3.getPngc(4744);
        p.paint(g, width + showx - p.getWidth(), showy, 0);
        p = ResManager3.getPngc(3066);
        p.paint(g, (width - p.getWidth()) / 2 + showx, showy + 40, 0);
        // A null or empty title falls back to a default label.
        KnightGameLogic.drawBString(g, title != null && title.length() >= 1 ? title : "活动列表",
                showx + width / 2, showy + 15, 1, 0, 0xffaa2f);
        if (scroller.getComponentCount() < 1) {
            KnightGameLogic.drawBString(g, "暂无数据", showx + width / 2, showy + height / 2,
                    3, 0, -1);
        }
    }

    private final static class Child extends GuideButton implements Comparable<Child> {

        private final short functionId;
        private final Animation animation;

        Child(SystemFunction function) {
            super(false);
            functionId = function.functionId;
            setPngc(function.getUiIcon(), function.getUiIcon());
            animation = new Animation(46);
        }

        @Override
        public void paintComponent(Graphics g, int showx, int showy, int frame) {
            super.paintComponent(g, showx, showy, frame);
            // Function 102 also shows the online gift time near the bottom of its icon.
            if (functionId == 102) {
                KnightGameLogic.drawBString(g,
                        16,
                        GameHandler.onlinegiftWindow.getGiftTime(),
                        showx + getWidth() / 2, height + showy - 5, 1, 0, -1);
            }
            // The animation follows the function UI's own flag, so clearing that flag in onTouchUp
            // stops it here too.
            if (HandFunction.INSTANCE.getUi(functionId).isShowAnimation() && animation != null) {
                animation.update();
                animation.draw(g,
                        (width - animation.getMaxWidth()) / 2 + showx,
                        (height - animation.getMaxHeight()) / 2 + showy);
            }
        }

        @Override
        public int compareTo(Child o) {
            TopUi ui1 = HandFunction.INSTANCE.getUi(functionId);
            TopUi ui2 = HandFunction.INSTANCE.getUi(o.functionId);
            // The comparison is reversed, so the higher priority sorts first; equal priorities
            // compare as equal.
            return ui1.getPriority() < ui2.getPriority() ? 1 : ui1.getPriority() > ui2
                    .getPriority() ? -1 : 0;
        }

    }

}
