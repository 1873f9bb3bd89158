package com.cyvolia.kvm.engine.scene;

/**
 * 场景事件监听接口 用于监听场景加载和精灵增删事件
 */
public interface SceneListener {
    /**
     * 加载前回调
     *
     * @param scene 当前场景
     */
    void loadBefore(Scene scene);

    /**
     * 加载后回调
     *
     * @param scene 当前场景
     */
    void loadAfter(Scene scene);

    /**
     * 精灵添加到场景时回调
     *
     * @param scene  当前场景
     * @param sprite 被添加的精灵
     */
    void onAddSprite(Scene scene, Sprite sprite);

    /**
     * 精灵从场景移除时回调
     *
     * @param scene  当前场景
     * @param sprite 被移除的精灵
     */
    void onRemoveSprite(Scene scene, Sprite sprite);
}
