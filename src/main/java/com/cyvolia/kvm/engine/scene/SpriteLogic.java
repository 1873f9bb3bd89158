package com.cyvolia.kvm.engine.scene;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.platform.Graphics;

/**
 * 精灵逻辑接口 用于实现精灵的特殊行为逻辑
 */
public interface SpriteLogic {
    /**
     * 初始化逻辑
     *
     * @param bis 输入流
     */
    void onLogicInit(ByteInputStream bis);

    /**
     * 绘制精灵底部元素
     *
     * @param g 图形上下文
     */
    void onDrawBottom(Graphics g);

    /**
     * 绘制精灵顶部元素
     *
     * @param g 图形上下文
     */
    void onDrawTop(Graphics g);

    /**
     * 获取当前精灵
     */
    Sprite getSprite();

    /**
     * 设置精灵
     *
     * @param sprite 精灵对象
     */
    void setSprite(Sprite sprite);

    /**
     * 更新逻辑
     */
    void updateLogic();
}
