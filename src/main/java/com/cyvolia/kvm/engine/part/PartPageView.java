/*
 * Container that treats each child as a page and shows one page at a time, centered in its box.
 * The current page is held as a zero-based index, given to callers as a one-based page number, and
 * setNowPage notifies the registered ChangePageListener objects. The touch handlers offer events
 * only to the current page. Coordinates are moved to local space for the page and restored before
 * the touch listeners run. downObj and moveObj track which page took the press and which took the
 * drag.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

import java.util.ArrayList;

public class PartPageView extends Part {

    protected ArrayList<ChangePageListener> changePageListeners = new ArrayList<ChangePageListener>();
    /**
     * Zero-based index of the shown page. It is -1 while there are no pages, and the first add
     * sets it to 0.
     */
    private int pageIndex = -1;

    public int getNowPage() {

        return pageIndex + 1;
    }

    /**
     * Accepts 1 to getPage() and throws IndexOutOfBoundsException otherwise, so it always throws
     * on an empty view. Listeners are called on every successful call, even when the page does not
     * change.
     */
    public void setNowPage(int nowPage) {

        if (nowPage < 1 || nowPage > getPage()) {

            throw new IndexOutOfBoundsException("" + nowPage);
        }
        pageIndex = nowPage - 1;
        if (changePageListeners != null) {

            for (ChangePageListener cpl : changePageListeners) {
                cpl.ChangePageListener(this);
            }
        }
    }

    public int getPage() {

        return components.size();
    }

    public Component getNowPageComponent() {

        return getComponent(getNowPage() - 1);
    }

    public Component getPageComponent(int page) {

        return getComponent(page - 1);
    }

    @Override
    protected void paintChildren(Graphics g, int showx, int showy, int frame) {
        Component c;
        if (!components.isEmpty()) {
            c = components.get(pageIndex);
            if (c.isVisible()) {
                // Recenters the page on every paint and overwrites its stored position; for
                // example, a page 160 wide in a view 200 wide gets x = 20.
                c.setPosition((getWidth() - c.getWidth()) / 2, (getHeight() - c.getHeight()) / 2);
                c.paint_(g, c.getX() + showx, c.getY() + showy, frame);
            }
        }
    }

    @Override
    protected boolean handlerActionDown(MotionEvent e) {
        int i;
        Component c;
        boolean z = false;
        int oldx = (int) e.getX();
        int oldy = (int) e.getY();

        selectC = null;
        upSelectC = null;
        downObj = null;
        moveObj = null;
        down = false;
        touchState = 0;

        if (isSelected(oldx, oldy)) {

            touchState = 1;
            e.setLocation(oldx - x, oldy - y);

            // Walks the children but skips every index except pageIndex, so only the current page
            // is offered the press. If that page handles touch but declines this event, the view
            // takes the press itself.
            for (i = components.size() - 1; i >= 0; i--) {
                if (i != pageIndex) {
                    continue;
                }
                c = components.get(i);
                if (c.isHandlerTouchEvent()) {

                    if (c.onTouchEvent(e)) {

                        selectC = c;
                        downObj = c;
                        e.setLocation(oldx, oldy);
                        return true;
                    }
                    break;
                }
            }
            e.setLocation(oldx, oldy);
            down = true;
            if (tlistener != null) {
                for (i = 0; i < tlistener.size(); i++) {
                    tlistener.get(i).onTouchDown(this, e);
                }
            }
            z = true;
        }

        return z;
    }

    @Override
    protected boolean handlerActionMove(MotionEvent e) {

        int i;
        boolean z = false;
        int oldx;
        int oldy;
        Component c;
        upSelectC = null;
        oldx = (int) e.getX();
        oldy = (int) e.getY();

        if (isSelected(oldx, oldy)) {

            e.setLocation(oldx - x, oldy - y);

            // With no drag target yet, the page that took the press becomes the target while the
            // pointer stays over it. Once the pointer leaves, downObj is cleared and the current
            // page is offered the move again.
            if (moveObj == null) {
                if (downObj != null) {
                    if (downObj.isSelected((int) e.getX(), (int) e.getY())) {

                        moveObj = downObj;
                        moveObj.notifyMouseEnter(e);
                        moveObj.onTouchEvent(e);
                        return true;

                    } else {
                        downObj = null;
                    }
                }
                // only the current page receives the event
                for (i = components.size() - 1; i >= 0; i--) {
                    if (i != pageIndex) {
                        continue;
                    }

                    c = components.get(i);

                    if (c.isHandlerTouchEvent()) {

                        if (c.onTouchEvent(e)) {

                            selectC = c;
                            moveObj = c;
                            e.setLocation(oldx, oldy);
                            return true;
                        }
                        break;
                    }
                }

                e.setLocation(oldx, oldy);

                if (tlistener != null) {

                    for (i = 0; i < tlistener.size(); i++) {
                        tlistener.get(i).onTouchMove(this, e);
                    }
                }
            } else {
                // A drag target that declines the move loses it and gets an exit notice, and the
                // view's listeners get the move instead.
                if (!moveObj.onTouchEvent(e)) {
                    moveObj.notifyMouseExit(e);
                    moveObj = null;
                    downObj = null;
                    e.setLocation(oldx, oldy);
                    if (tlistener != null) {

                        for (i = 0; i < tlistener.size(); i++) {

                            tlistener.get(i).onTouchMove(this, e);
                        }
                    }
                }
            }
            z = true;

        } else if (moveObj != null) {
            e.setLocation(oldx - x, oldy - y);
            moveObj.notifyMouseExit(e);
            moveObj = null;
            downObj = null;
        } else {
            downObj = null;
            notifyMouseExit(e);
        }
        return z;
    }

    @Override
    protected boolean handlerActionUp(MotionEvent e) {

        upSelectC = null;
        int i;

        boolean z = false;
        int oldx = (int) e.getX();
        int oldy = (int) e.getY();

        touchState = 0;
        if (isSelected(oldx, oldy)) {
            // Only the page that took the press is offered the release. If it takes it, it is
            // recorded as both selected and released-on, and the view's listeners are skipped.
            if (downObj != null) {
                e.setLocation(oldx - x, oldy - y);
                if (downObj.onTouchEvent(e)) {
                    selectC = downObj;
                    upSelectC = downObj;
                    downObj = null;
                    return true;
                }
                e.setLocation(oldx, oldy);
            }
            down = false;
            if (tlistener != null) {
                for (i = 0; i < tlistener.size(); i++) {
                    tlistener.get(i).onTouchUp(this, e);
                }
            }
            z = true;
        }
        return z;
    }

    @Override
    public void add(Component c) {

        super.add(c);
        if (pageIndex < 0) {

            pageIndex = 0;
        }
    }

    public Component removeNowPage() {

        return remove(getNowPage() - 1);
    }

    public Component removePage(int page) {

        return remove(page - 1);
    }

    /**
     * Keeps pageIndex in range after a removal: with three pages on index 2, removing one gives t
     * = 1 and pageIndex 1, and removing the last page leaves -1. Removing a page before the
     * current one does not shift the index.
     */
    @Override
    public Component remove(int index) {

        Component c = super.remove(index);

        if (c != null) {

            int t = components.size() - 1;
            if (pageIndex > t) {
                pageIndex = t;
            }
        }
        return c;
    }

    @Override
    public void removeAll() {

        super.removeAll();
        pageIndex = -1;
    }

    public boolean addChangePageListener(ChangePageListener cpl) {

        if (changePageListeners == null) {

            changePageListeners = new ArrayList<ChangePageListener>();
        }

        // A listener that is already registered is not added twice, and the call still returns
        // true.
        return changePageListeners.contains(cpl) ? true : changePageListeners.add(cpl);
    }

    public boolean removeChangePageListener(ChangePageListener cpl) {

        return changePageListeners != null ? changePageListeners.remove(cpl) : false;
    }

    public void removeAllChangePageListener() {

        if (changePageListeners != null) {

            changePageListeners.clear();
        }
    }

    public static interface ChangePageListener {

        public void ChangePageListener(PartPageView pageView);
    }
}
