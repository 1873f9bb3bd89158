/*
 * Holds the icons of the top task bar, keyed by function ID so that each ID appears once. A sorted
 * list of the same icons drives touch dispatch, layout and guide drawing. add and remove keep the
 * map and the list in step. paintOther repositions every entry each frame in a grid that runs
 * right to left, then paints it.
 */
package com.solnonia.gameicon;

import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 任务栏
 */
public class TopTaskManager extends TopUi {
    //列表
    public final ArrayList<TopUi> list;
    //所有的任务条目结点
    private final HashMap<Short, TopUi> map;

    public TopTaskManager(int size) {
        list = new ArrayList<TopUi>(size);
        map = new HashMap<Short, TopUi>(size);
    }

    @Override
    public void init() {

    }

    /**
     * 添加条目
     */
    public void add(TopUi ui) {
        // Duplicate IDs are ignored. Each add re-sorts the list and sets the bar to 75 pixels wide
        // per entry, so 4 entries give 300 by 75.
        if (!map.containsKey(ui.getFunctionID())) {
            map.put(ui.getFunctionID(), ui);
            list.add(ui);
            Collections.sort(list);
            setSize(list.size() * 75, 75);
        }
    }

    /**
     * 清空容器
     */
    public void clear() {
        list.clear();
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean result = false;
        if (visible) {
            // Entries get the event in list order, and dispatch stops at the first one that
            // consumes it. A hidden bar consumes nothing.
            for (TopUi ta : list) {
                if (ta.onTouchEvent(e)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public TopUi get(short uiFnctionID) {
        return map.get(uiFnctionID);
    }

    /**
     * 移除任务结点
     */
    public TopUi remove(short uiFunctionID) {
        TopUi bt;
        // Returns null for an unknown ID; otherwise the entry leaves both the map and the list.
        if (!map.containsKey(uiFunctionID)) {
            bt = null;
        } else {
            bt = map.remove(uiFunctionID);
            list.remove(bt);
        }
        return bt;
    }

    @Override
    public void setVisible(boolean visible) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setVisible(visible);
        }
        super.setVisible(visible);
    }

    @Override
    public void paintOther(Graphics g, int frame) {
        int startx, starty;
        if (!list.isEmpty()) {
            int sw = Knight.getWidth()
                    - ResManager3.getPngc(5301).getWidth()
                    - ResManager3.getPngc(3865).getWidth() - 200;

            startx = Knight.getWidth()
                    - ResManager3.getPngc(5301).getWidth()
                    - ResManager3.getPngc(3865).getWidth() - 75;
            starty = 0;
            int w = list.get(0).getWidth();
            // Columns per row come from the first entry's width. Entries fill leftwards from
            // startx and wrap downwards, so with col 4, entry 5 lands one width left of startx on
            // the second row.
            int col = sw / w;
            for (int i = 0; i < list.size(); i++) {
                TopUi at = list.get(i);
                // A selected entry is drawn 5 pixels higher than the others.
                if (at.isSelected()) {
                    at.setPosition(startx - i % col * at.getWidth(), i / col
                            * at.getHeight() + starty - 5);
                } else {
                    at.setPosition(startx - i % col * at.getWidth(), i / col
                            * at.getHeight() + starty);
                }
                at.paint(g, frame);
            }
        }

    }

    @Override
    public void paintGuideInfo(Graphics g, int frame) {
        for (int i = 0; i < list.size(); i++) {
            TopUi ta = list.get(i);
            if (ta.isVisible() && ta.hasGuide()) {
                ta.paintGuideInfo(g, frame);
            }
        }
    }

}
