package com.cyvolia.kvm.engine.scene;

import com.cyvolia.kvm.platform.Graphics;

/**
 * 精灵对象接口 定义游戏中所有可显示、可更新对象的基本操作
 */
public interface Sprite {
    /**
     * 绘制精灵
     *
     * @param g     图形上下文
     * @param offx  X轴偏移
     * @param offy  Y轴偏移
     * @param frame 当前帧序
     */
    void paint(Graphics g, int offx, int offy, int frame);

    /**
     * 更新精灵状态
     *
     * @param frame  当前帧序
     * @param sceneX 场景X坐标
     * @param sceneY 场景Y坐标
     */
    void update(int frame, int sceneX, int sceneY);

    /**
     * 获取精灵的唯一标识键
     */
    SpriteKey getEntityKey();

    /**
     * 获取精灵X坐标
     */
    int getX();

    /**
     * 获取精灵Y坐标
     */
    int getY();

    /**
     * 是否需要从场景中移除
     */
    boolean isClear();

    /**
     * 是否在屏幕内可见
     */
    boolean isInScreen();

    /**
     * 是否需要更新
     */
    boolean isUpdate();

    /**
     * 设置X,Y坐标
     *
     * @param x X坐标
     * @param y Y坐标
     */
    void setXY(int x, int y);

    /**
     * 释放资源
     */
    void release();

    /**
     * 获取是否可见
     */
    boolean isVisible();

    /**
     * 设置是否可见
     */
    void setVisible(boolean visible);
}
