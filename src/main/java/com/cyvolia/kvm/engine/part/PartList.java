/*
 * Scrollable container that stacks its children along one axis, vertical by default or horizontal,
 * and shows them through a clipped window. Adding or removing children only sets a flag, and the
 * next updateChildren lays them out again and totals their length. Touch events go to a
 * TouchScoreEffect, whose scroll result is read back each frame into the offset. The offset is
 * then clamped so the content never scrolls past either end, and painting shifts children by it
 * along the axis.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.kvm.engine.util.TouchScoreEffect;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

public class PartList extends Part {

    public static final int RANK_TYPE_V = 0;
    public static final int RANK_TYPE_H = 1;
    /**
     * Chooses the axis as RANK_TYPE_V or RANK_TYPE_H; with any other value the layout, scroll and
     * paint switches do nothing.
     */
    private int rankType;
    /**
     * The scroll offset along the axis is zero or negative. Zero shows the first child, and more
     * negative values move the content toward its end.
     */
    private int scorePos;
    /**
     * Total height (vertical) or width (horizontal) of all children, set by reset.
     */
    private int sumSise;
    /**
     * Set by add, remove and removeAll, so layout waits for the next frame instead of running on
     * each change.
     */
    private boolean isReset;
    private final TouchScoreEffect touchScoreEffect;

    public PartList() {
        rankType = RANK_TYPE_V;
        touchScoreEffect = new TouchScoreEffect();
    }

    public PartList(int rankType) {
        this.rankType = rankType;
        this.touchScoreEffect = new TouchScoreEffect();
    }

    /**
     * Takes a distance into the content, stores it negated and stops any fling. updateChildren
     * clamps it on the next frame, so a value past the end settles at the last position that can
     * be reached.
     */
    public void setListPos(int pos) {

        switch (rankType) {

            case RANK_TYPE_V:
                scorePos = -pos;
                break;

            case RANK_TYPE_H:
                scorePos = -pos;
                break;
        }
        touchScoreEffect.stopScore();
    }

    public int getListPos() {

        return -scorePos;
    }

    /**
     * Places the children end to end from 0 in list order. For example, heights 40 and 60 in a
     * vertical list give y = 0 and y = 40, a cross-axis coordinate of 0, and sumSise 100.
     */
    private void reset() {

        Component c;
        sumSise = 0;
        for (int i = 0; i < components.size(); i++) {

            c = components.get(i);
            switch (rankType) {

                case RANK_TYPE_V:
                    c.setPosition(0, sumSise);

                    sumSise += c.getHeight();
                    break;

                case RANK_TYPE_H:
                    c.setPosition(sumSise, 0);

                    sumSise += c.getWidth();
                    break;
            }
        }
    }

    @Override
    public void add(Component c) {

        super.add(c);
        isReset = true;
    }

    @Override
    public Component remove(int index) {

        Component component = super.remove(index);

        if (component != null) {
            isReset = true;
        }
        return component;
    }

    @Override
    public void removeAll() {

        super.removeAll();
        isReset = true;
    }

    @Override
    protected void updateChildren(int frame) {

        if (isReset) {

            reset();
            isReset = false;
        }
        super.updateChildren(frame); //计算子组件
        int height;
        int width;
        int limitPos;
        switch (rankType) {

            // Clamping happens only when the content is longer than the view. For example, content
            // 500 high in a list 200 high gives limitPos -300. When the content fits, the position
            // is reset to 0.
            case RANK_TYPE_V:
                height = getHeight();

                if (sumSise > height) {

                    limitPos = -(sumSise - height);
                    // The effect returns the new offset after the current drag or fling. Hitting
                    // either end stops scrolling on that axis only.
                    scorePos = touchScoreEffect.scoreY(scorePos);
                    if (scorePos > 0) {

                        scorePos = 0;
                        touchScoreEffect.stopScoreY();

                    } else if (scorePos < limitPos) {

                        scorePos = limitPos;
                        touchScoreEffect.stopScoreY();
                    }
                } else {
                    scorePos = 0;
                }
                break;

            case RANK_TYPE_H:
                width = getWidth();

                if (sumSise > width) {
                    limitPos = -(sumSise - width);

                    scorePos = touchScoreEffect.scoreX(scorePos);
                    if (scorePos > 0) {

                        scorePos = 0;
                        touchScoreEffect.stopScoreX();
                    } else if (scorePos < limitPos) {

                        scorePos = limitPos;
                        touchScoreEffect.stopScoreX();
                    }
                } else {
                    scorePos = 0;
                }
                break;
        }
    }

    @Override
    protected void paintChildren(Graphics g, int showx, int showy, int frame) {
        Component c;
        int xx;
        int yy;

        // Clips to the list's own box, so children that are only partly shown are cut at the
        // edges.
        g.setClip(showx, showy, getWidth(), getHeight());
        switch (rankType) {

            case RANK_TYPE_V:
                for (int i = 0; i < components.size(); i++) {

                    c = components.get(i);
                    xx = showx + c.getX();
                    yy = c.getY() + showy + scorePos;
                    // The overlap test uses list-local coordinates: the child's position plus the
                    // offset, checked against (0, 0, width, height). Children scrolled out of view
                    // are not painted.
                    if (Utils.checkRectInRect(c.getX(), c.getY() + scorePos, c.getWidth(), c
                            .getHeight(), 0, 0, getWidth(), getHeight())) {

                        if (c.isVisible()) {
                            c.paint_(g, xx, yy, frame);
                        }
                    }
                }
                break;

            case RANK_TYPE_H:
                for (int i = 0; i < components.size(); i++) {

                    c = components.get(i);
                    xx = c.getX() + showx + scorePos;
                    yy = showy + c.getY();
                    if (Utils.checkRectInRect(c.getX() + scorePos, c.getY(), c.getWidth(), c
                            .getHeight(), 0, 0, getWidth(), getHeight())) {

                        if (c.isVisible()) {
                            c.paint_(g, xx, yy, frame);
                        }
                    }
                }
                break;
        }
        g.clearClip();
    }

    /**
     * Passes the event's action and coordinates to the scroll effect; each handler then still runs
     * the inherited handling.
     */
    private void touchEvent(MotionEvent e) {

        int movex = (int) e.getX();
        int movey = (int) e.getY();
        touchScoreEffect.touchEvent(e.getAction(), movex, movey);
    }

    @Override
    protected boolean handlerActionUp(MotionEvent e) {
        touchEvent(e);
        return super.handlerActionUp(e);
    }

    @Override
    protected boolean handlerActionMove(MotionEvent e) {
        touchEvent(e);
        return super.handlerActionMove(e);
    }

    @Override
    protected boolean handlerActionDown(MotionEvent e) {
        touchEvent(e);
        return super.handlerActionDown(e);
    }
}
