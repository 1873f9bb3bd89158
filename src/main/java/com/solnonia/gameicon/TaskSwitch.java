/*
 * A button pinned to the bottom-right corner that shows or hides the game map's bottom and right
 * task managers together. It picks its icon each frame from whether the map UI reports a resident.
 */
package com.solnonia.gameicon;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.PointAccelerateMove;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.platform.Graphics;

/**
 * 日程开关
 */
public class TaskSwitch extends TopUi {
    public TaskSwitch(short uiFunctionID) {
        super(uiFunctionID);
    }

    @Override
    public void init() {
        super.init();
        // Uses the current width and height, so the corner placement is only right once those are
        // set.
        setPosition(Knight.getWidth() - width, Knight.getHeight() - height);
    }

    public void touchUp() {
        PointAccelerateMove bottomScroll = GameHandler.gameMapUi.bottomTaskManager.scroll;
        PointAccelerateMove rightScroll = GameHandler.gameMapUi.rightTaskManager.scroll;
        // A tap is ignored while either panel is still moving, so a toggle cannot start halfway
        // through a slide.
        if (bottomScroll.isOver() && rightScroll.isOver()) {
            updateScroll();
        }
    }

    void updateScroll() {
        if (GameHandler.gameMapUi.hasResident()) {
            GameHandler.gameMapUi.bottomTaskManager.enter();
            GameHandler.gameMapUi.rightTaskManager.enter();
        } else {
            // The right manager just follows the bottom one, so the bottom's state alone decides
            // the toggle.
            if (GameHandler.gameMapUi.bottomTaskManager.isEnter()) {
                GameHandler.gameMapUi.bottomTaskManager.exit();
                GameHandler.gameMapUi.rightTaskManager.exit();
            } else {
                GameHandler.gameMapUi.bottomTaskManager.enter();
                GameHandler.gameMapUi.rightTaskManager.enter();
            }
        }

    }

    @Override
    public void paintPngc(Graphics g, int frame) {
        boolean isHand = GameHandler.gameMapUi.hasResident();
        pngcId = isHand ? 4732 : 3724;
        super.paintPngc(g, frame);
    }
}
