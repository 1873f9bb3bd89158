/*
 * A focusable animation cell for one mount style, drawn with a border that shows its state. A
 * locked cell gets a yellow frame and a grey overlay. An open cell gets a green frame when
 * isUpdate is set and a dark one otherwise. The animation advances only while isUpdate is true.
 */
package com.solnonia.mount;

import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.platform.Graphics;

public class MountAni extends PartAni {

    public int aniId = 0;
    /**
     * DisappearWindow clears this after sending a transform request, which freezes the animation
     * and darkens the border.
     */
    boolean isUpdate = false;
    boolean isOpen = false;

    public MountAni() {
        setFocus(true);
    }

    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        super.paintComponent(g, showx, showy, frame);

        if (!isOpen) {
            // 没有开放，就画边框
            GameHandler.paintColorEffect.paintRect(g, 0xffff00, showx + 4, showy + 4, width - 8, height - 8);
            GameHandler.paintColorEffect.paintDesignatedArea(g, 150, showx + 5, showy + 5, width - 10, height - 10,
                    0x999999);
        } else {
            if (isUpdate) {
                GameHandler.paintColorEffect.paintRect(g, 0x00ff00, showx + 4, showy + 4, width - 8, height - 8);
            } else {
                GameHandler.paintColorEffect.paintRect(g, 0x3c3c3c, showx + 4, showy + 4, width - 8, height - 8);
            }
        }

    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // The centre point is recomputed on every resize, 10 px below the middle; an 80×80 cell
        // gives cx 40 and cy 50.
        this.cx = width / 2;
        this.cy = height / 2 + 10;
    }

    @Override
    public void updateComponent(int frame) {
        // Skipping the parent update keeps the current frame on screen.
        if (!isUpdate) {
            return;
        }
        super.updateComponent(frame);
    }

    public void openMountAni() {
        isOpen = true;
    }

}
