/*
 * A DefaultButton that can show a guide tooltip next to it and a colored highlight over it.
 * setGuide creates or reuses one Guide child, has it lay out an arrow, a background box and text
 * for one of six directions, adds it as a child and positions it relative to the button. Painting
 * draws the button and then the highlight when showEffect is on; children are painted only if the
 * constructor's paintChild flag is true, and then the guide goes through paintGuide, which bobs it
 * toward the button by an offset that changes every 20 frames. Child and guide painting both stop
 * while HandFunction.INSTANCE.guideShowing() is true.
 */
package com.solnonia.tool;

import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.newbieguide.model.JPane;
import com.solnonia.newbieguide.model.RectPane;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.util.FontXML;

public class GuideButton extends DefaultButton {

    /**
     * Created on first setGuide and reused by later calls, so a button carries at most one Guide
     * built here.
     */
    Guide guide;
    /**
     * Bob offset, kept between frames; because a positive value moves the guide toward the button
     * in every direction, the cycle makes it pulse in and out.
     */
    int offxy;
    boolean showEffect;
    /**
     * Chosen at construction: when false, paintChildren draws nothing, so the guide appears only
     * if something calls paintGuide directly.
     */
    private final boolean paintChildSelf;
    /**
     * Set true by setGuide; paintGuide draws nothing while it is false.
     */
    private boolean showGuide;

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public GuideButton(boolean paintChild) {
        super();
        paintChildSelf = paintChild;
    }

    public GuideButton(String name, boolean paintChild) {
        super(name);
        paintChildSelf = paintChild;
    }

    public GuideButton(String name, int anchor, boolean paintChild) {
        super(name, anchor);

        paintChildSelf = paintChild;
    }

    public void setShowEffect(boolean showEffect) {
        this.showEffect = showEffect;
        // Turning the effect off also detaches the guide child, not only the highlight.
        if (!this.showEffect) {
            remove(guide);
        }
    }

    public void removeGuide() {
        remove(guide);
        // Detaches the guide and turns the highlight off but keeps the Guide object and showGuide,
        // so a later setGuide reuses the same instance.
        showEffect = false;
    }

    /**
     * @param dir
     *            提示框相对按钮的位置：右 0,左 1,下 2,上 3,下 4,上 5
     * @param guideInfo
     *            显示的提示内容
     */
    public void setGuide(int dir, String guideInfo) {
        setGuide(dir, guideInfo, 0xffff00, true, 0xff);
    }

    /**
     * 指示该tip在当前button的位置
     * 
     * @param dir
     * @param guideInfo
     * @param showEffect
     *            是否显示背后的特效
     */
    public void setGuide(int dir, String guideInfo, boolean showEffect) {
        setGuide(dir, guideInfo, 0xffff00, showEffect, 0xff);
    }

    /**
     * @param dir
     *            提示框相对按钮的位置：右 0,左 1,下 2,上 3,下 4,上 5
     * @param guiInfo
     *            显示的提示内容
     * @param color
     *            显示的文字颜色
     * @param alpha
     */
    public void setGuide(int dir, String guiInfo, int color,
            boolean showEffect, int alpha) {
        // Guide.setText reads the first character of the text, so empty content is rejected here
        // before a Guide is created or changed.
        if (CheckString.stringIsNull(guiInfo))
            throw new NullPointerException("引导内容为空");// 未设置引导语句不必添加引导信息
        if (guide == null) {
            guide = new Guide();
        }
        this.setShowGuide(true);

        // The text is set first because it decides the guide's size, which the positioning below
        // reads.
        guide.setText(dir, guiInfo, color, alpha);
        // This runs before add so that, when showEffect is false, its remove(guide) comes first
        // and the add below still attaches the guide.
        setShowEffect(showEffect);
        // 把它加入到容器中以便让容器管理
        add(guide);

        // Positions are relative to the button's origin. Example for dir 0 with a 78x33 button and
        // a 120x60 guide: (78, (33-60)/2) = (78, -13). Dirs 4 and 5 put the guide's horizontal
        // middle on the button's left edge; any other dir leaves the position unchanged.
        switch (dir) {
        case 0:
            guide.setPosition(width, (height - guide.getHeight()) / 2);
            break;
        case 1:
            guide.setPosition(-guide.getWidth(), (height - guide.getHeight())
                    / 2);
            break;
        case 2:
            guide.setPosition(0, height);
            break;
        case 3:
            guide.setPosition(0, -guide.getHeight());
            break;
        case 4:
            guide.setPosition(-guide.getWidth() / 2, height);
            break;
        case 5:
            guide.setPosition(-guide.getWidth() / 2, -guide.getHeight());
            break;
        }

    }

    @Override
    public void paintComponent(final Graphics g, final int showx,
            final int showy, final int frame) {
        // The highlight is painted after the base button so it lies on top of the image and label.
        super.paintComponent(g, showx, showy, frame);
        painteffect(g, showx, showy, frame);
    }

    protected void painteffect(Graphics g, int showx, int showy, int frame) {
        if (showEffect) {
            GameHandler.paintColorEffect.paintColorEffectArea(g, showx, showy,
                    width, height, 0x00ff00, 20);
        }
    }

    public void paintGuide(Graphics g, int showx, int showy, int frame) {
        paintGuide(g, guide, showx, showy, frame);
    }

    public void paintGuide(Graphics g, Guide guide, int showx, int showy,
            int frame) {
        // 如果不设置提示信息，或者提示信息为空均不显示箭头等任何指示信息
        if (HandFunction.INSTANCE.guideShowing()) {// 指引提示的优先级最高
            return;
        }

        if (guide == null || !showGuide) {// 容错处理，如果还没有设置指示，不显示
            return;
        }
        // 根据方向的不同，绘制不同方向的箭头指示
        switch (guide.dir) {
        case 0:
            // Dir 0 subtracts the offset and dir 1 adds it on X; dirs 2 and 4 subtract and 3 and 5
            // add on Y, so a positive offxy always pulls the guide toward the button.
            guide.paint_(g, guide.getX() + showx - offxy, guide.getY() + showy,
                    frame);
            break;
        case 1:
            guide.paint_(g, guide.getX() + showx + offxy, guide.getY() + showy,
                    frame);
            break;
        case 2:
            guide.paint_(g, guide.getX() + showx, guide.getY() + showy - offxy,
                    frame);
            break;
        case 3:
            guide.paint_(g, guide.getX() + showx, guide.getY() + showy + offxy,
                    frame);
            break;
        case 4:
            guide.paint_(g, guide.getX() + showx, guide.getY() + showy - offxy,
                    frame);
            break;
        case 5:
            guide.paint_(g, guide.getX() + showx, guide.getY() + showy + offxy,
                    frame);
            break;
        }
        // 每20帧切换一次偏移，依次为0,5,-5,0
        if (frame % 20 == 0) { 
            // 0 becomes 5, 5 becomes -5, and -5 becomes 0, because any non-zero value other than 5
            // resets to 0.
            offxy = offxy == 5 ? -5 : (offxy != 0 ? 0 : 5);
        }
    }

    @Override
    public void paintChildren(Graphics g, int showx, int showy, int frame) {
        if (HandFunction.INSTANCE.guideShowing()) {
            return;
        }
        if (paintChildSelf) {
            paintChlid(g, showx, showy, frame);
        }
    }

    public void paintChlid(Graphics g, int showx, int showy, int frame) {
        // Guide children are routed through paintGuide to get the bobbing and its visibility
        // checks; every other visible child is painted at its own offset from the button.
        for (Component c : components) {
            if (c.isVisible()) {
                if (c instanceof Guide) {
                    paintGuide(g, (Guide) c, showx, showy, frame);
                } else {
                    c.paint_(g, c.getX() + showx, c.getY() + showy, frame);
                }
            }
        }
    }

    /**
     * Tooltip part made of a background box (rp), a text document (pd) and an arrow pane (jp);
     * setText sizes the Guide to fit them and arranges them for the given direction.
     */
    static class Guide extends Part {

        int dir;
        JPane jp = new JPane();
        RectPane rp = new RectPane();
        PartDoc pd = new PartBSDoc();

        Guide() {
            this.setFocus(false);
            this.add(rp);
            this.add(pd);
            this.add(jp);
        }

        @Override
        public void paint_(Graphics g, int showx, int showy, int frame) {
            super.paint_(g, showx, showy, frame);
        }

        void setText(int dir, String text, int color, int alpha) {
            boolean b = false;
            // Text starting with '<' is treated as already formatted and kept as is; any other
            // text is wrapped by FontXML.FontXML with the given color.
            if (text.charAt(0) == '<') {
                b = true;
            }
            text = !b ? FontXML.FontXML(text, color) : text;
            this.dir = dir;
            jp.setDir(dir);
            // The text is laid out with a quarter of Knight.getWidth() as the width argument, and
            // the box adds 40 to each dimension, 20 per side: a 150x40 text gives a 190x80 box.
            pd.setTextOrDoc(text, (Knight.getWidth() / 4));
            rp.setSize(pd.getMaxWidth() + 40, pd.getMaxHeight() + 40);
            rp.setAlpha(alpha);
            // Dirs 0 and 1 put the arrow beside the box, so the width grows by the arrow's width;
            // dirs 2 to 5 put it above or below, so the height grows. The arrow sits 20 px from
            // the left edge for dirs 2 and 3 and 20 px from the right edge for dirs 4 and 5.
            switch (dir) {
            case 0:
                this.setSize(rp.getWidth() + jp.getWidth(), rp.getHeight());
                rp.setPosition(jp.getWidth(), 0);
                jp.setPosition(0, (rp.getHeight() - jp.getHeight()) / 2);
                pd.setPosition(jp.getWidth() + (rp.getWidth() - pd.getMaxWidth()) / 2, (rp.getHeight() - pd.getMaxHeight()) / 2);
                break;
            case 1:
                this.setSize(rp.getWidth() + jp.getWidth(), rp.getHeight());
                rp.setPosition(0, 0);
                jp.setPosition(rp.getWidth(), (rp.getHeight() - jp.getHeight()) / 2);
                pd.setPosition((rp.getWidth() - pd.getMaxWidth()) / 2, (rp.getHeight() - pd.getMaxHeight()) / 2);
                break;
            case 2:
                this.setSize(rp.getWidth(), rp.getHeight() + jp.getHeight());
                jp.setPosition(20, 0);
                rp.setPosition(0, jp.getHeight());
                pd.setPosition((width - pd.getMaxWidth()) / 2, (height + jp.getHeight() - pd.getMaxHeight()) / 2);
                break;
            case 3:
                this.setSize(rp.getWidth(), rp.getHeight() + jp.getHeight());
                rp.setPosition(0, 0);
                jp.setPosition(20, rp.getHeight());
                pd.setPosition((width - pd.getMaxWidth()) / 2, (rp.getHeight() - pd.getMaxHeight()) / 2);
                break;
            case 4:
                this.setSize(rp.getWidth(), rp.getHeight() + jp.getHeight());
                rp.setPosition(0, jp.getHeight());
                jp.setPosition(width - jp.getWidth() - 20, 0);
                pd.setPosition((width - pd.getMaxWidth()) / 2, jp.getHeight() + (rp.getHeight() - pd.getMaxHeight()) / 2);
                break;
            case 5:
                this.setSize(rp.getWidth(), rp.getHeight() + jp.getHeight());
                rp.setPosition(0, 0);
                jp.setPosition(width - jp.getWidth() - 20, rp.getHeight());
                pd.setPosition((width - pd.getMaxWidth()) / 2, (height - jp.getHeight() - pd.getMaxHeight()) / 2);
                break;
            }

        }
    }


}
