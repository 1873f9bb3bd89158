/*
 * Part that fades in. When it is added to a parent, effect starts negative in proportion to the
 * parent's child count, so later children appear later. Each update then raises it by an
 * FPS-scaled step, and it paints with that alpha until the value reaches 255.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.kvm.engine.event.DataListener;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;

public class PartEffect extends Part {

    private static final DataListener DATA_LISTENER = new IDataListener();
    protected int effect = Integer.MAX_VALUE;

    public PartEffect() {
        addDataListener(DATA_LISTENER);
    }

    @Override
    public void update(int frame) {
        super.update(frame);
        if (effect < 255) {
            // The step scales with the frame rate, so the fade takes similar time at any FPS.
            effect += convertFpsSpeed(40);
        }
    }

    @Override
    public void paint_(Graphics g, int showx, int showy, int frame) {
        if (effect >= 255) {
            super.paint_(g, showx, showy, frame);
        } else {
            int bak = g.getAlpha();
            // Negative values clamp to alpha 0.
            g.setAlpha(effect < 0 ? 0 : effect);
            super.paint_(g, showx, showy, frame);
            g.setAlpha(bak);
        }
    }

    /**
     * Example: max 30, current 15 and speed 40 give 80 per update. An FPS below 1 counts as 1.
     */
    static int convertFpsSpeed(int speed) {
        int fps = Platform.getCurrentFPS();
        if (fps < 1)
            fps = 1;
        return Platform.getMaxFPS() * speed / fps;
    }

    private static class IDataListener implements DataListener {

        @Override
        public void onAdd(Component c) {
            if (c.getParent() != null) {
                if (c instanceof PartEffect) {
                    ((PartEffect) c).effect = c.getParent().getComponentCount() * convertFpsSpeed(-30);
                }
            }
        }

        @Override
        public void onRemove(Component c) {
        }
    }

}
