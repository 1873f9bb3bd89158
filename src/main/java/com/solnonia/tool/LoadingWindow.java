/*
 * A shared wait indicator: showWaitDialog stores a message and a timeout, restarts the GTime
 * countdown and shows the window centered, and painting draws a translucent rounded box, an
 * animation and the message. Each update checks the countdown, and once it has run out while the
 * TiWindow prompt is hidden it opens the prompt with two buttons. chick handles the choice,
 * restarting the countdown with the stored timeout for index 0 and returning to the login window
 * for index 1. Calling show either way hides the prompt.
 */
package com.solnonia.tool;

import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.model.GTime;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;

/**
 * 显示等待提示图片
 */
public class LoadingWindow extends Window implements TiButtonChick {
    /**
     * Single shared instance used through this field.
     */
    final static public LoadingWindow out = new LoadingWindow();

    private Animation animation = null;
    private final GTime waitTime = new GTime();

    TiWindow tiWindow = new TiWindow();

    public LoadingWindow() {
        setSize(300, 90);
        tiWindow.changeLayerID(KnightGameLogic.LAYER_ID_GAME_WINDOW);
    }

    @Override
    protected void updateComponent(int frame) {
        // The prompt is opened only while it is hidden, so an expired countdown does not reopen it
        // on every frame.
        if (waitTime.checkTimeIsZero() && tiWindow.isVisible() == false) {
            tiWindow.setDocTextButton2("网络超时，可能网络已经中断", "继续等待", "重新登录", this);
        }
    }

    @Override
    public boolean chick(TiWindow tiWindow, int index) {
        if (index == 0) {
            // "Continue waiting" restarts the countdown with the timeout given to the last
            // showWaitDialog.
            waitTime.change(second);
        } else if (index == 1) {
            PublicData.backToLoginWindow();
        }
        return true;
    }

    @Override
    protected void paintComponent(Graphics g, int showx, int showy, int frame) {
        g.setAlpha(180);
        g.setColor(0x00);
        g.fillRoundRect(showx, showy, width, height, 10, 10);
        g.setAlpha(255);
        if (animation == null) {
            // Created on first paint and kept, so later frames continue the same animation through
            // update().
            animation = new Animation(112);
        }
        animation.update();
        // The animation is centered on Knight.getCenterX(), the screen center, rather than on
        // showx; the message is drawn 30 px below its height.
        animation.draw(g, Knight.getCenterX(), animation.getMaxHeight() + showy);
        if (text != null) {
            g.setFont(Font.getDefaultFont());
            KnightGameLogic.drawBString(g, text, showx + width / 2, animation
                    .getMaxHeight()
                    + showy + 30, 3, 0,
                    -1);
        }
    }

    /**
     * Timeout from the last showWaitDialog, reused when the prompt's first button is pressed.
     */
    private int second;

    private String text;

    public void showWaitDialog(String text) {
        // Uses a timeout of 1.
        showWaitDialog(text, 1);
    }

    public void showWaitDialog(String text, int second) {
        this.text = text;
        this.second = second;
        waitTime.change(second);
        showCenter();
    }

    @Override
    public void show(boolean b) {
        super.show(b);
        // The prompt is hidden on every show call, whether the window is being shown or hidden.
        tiWindow.show(false);
    }

    public void closeAllDialog() {
        show(false);
    }

}
