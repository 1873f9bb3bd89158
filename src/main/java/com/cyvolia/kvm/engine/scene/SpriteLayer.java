/*
 * Keeps a layer's sprites in order, together with the subset to draw this frame. load reads the
 * sprites from the scene stream and adds each through addSprite, which also registers it in the
 * owning Scene's spriteMaps. update steps each sprite, removes cleared ones from both places and
 * rebuilds showSprites, optionally sorted by y; paint draws only that subset. A scene must be
 * attached before load, update or adding sprites, because all of them call into it.
 */
package com.cyvolia.kvm.engine.scene;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.io.impl.ByteInputStreamImpl;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.platform.Graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * 精灵层 管理一组精灵对象，支持排序、更新、渲染
 */
public class SpriteLayer implements Layer {
    int type = 0;
    boolean visible = true;
    Scene scene = null;
    List<Sprite> sprites = null;
    /**
     * Rebuilt on every update, so paint draws the sprites chosen by the most recent update.
     */
    List<Sprite> showSprites = null;
    boolean needSort = false;

    public SpriteLayer(final int type, final boolean needSort) {
        this.type = type;
        sprites = new ArrayList<Sprite>();
        showSprites = new ArrayList<Sprite>();
        this.needSort = needSort;
    }

    public SpriteLayer(final int type, final boolean needSort, int size) {
        this.type = type;
        sprites = new ArrayList<Sprite>(size);
        showSprites = new ArrayList<Sprite>();
        this.needSort = needSort;
    }

    /**
     * 设置是否需要排序（按Y坐标排序以实现深度效果）
     */
    public void setNeedSort(final boolean sort) {
        this.needSort = sort;
    }

    public int getType() {
        return type;
    }

    /**
     * 从输入流加载层数据
     */
    public void load(ByteInputStream bis) {
        sprites.clear();
        showSprites.clear();
        // Stream order: a short count, then for each sprite a skipped byte and a type byte. A
        // nonzero type adds a long id, and after the resource data a sprite with logic adds a
        // short length and that many logic bytes.
        int size = bis.readShort();
        for (int i = 0; i < size; i++) {
            bis.readByte();// 跳过标记字节
            byte spriteType=bis.readByte();
            DefaultSprite sprite;
            // Type 0 reads no id, and its key (0, 0) reports isNullKey. The layer keeps the
            // sprite, but Scene does not register it.
            if(spriteType!=0) {
                sprite = new DefaultSprite(spriteType, bis.readLong());
                sprite.setSpriteLogic(Knight.getLogic().createSpriteLogic(spriteType));
            }else{
                sprite =new DefaultSprite((byte) 0,0);
            }
            sprite.loadRes(bis);
            if (sprite.spriteLogic != null) {
                // The logic bytes are read out in full and handed over in their own stream, so
                // onLogicInit cannot read into the next sprite's data.
                int leng = bis.readShort();
                if (leng > 0) {
                    byte[] bytes = new byte[leng];
                    bis.readBytes(bytes);
                    ByteInputStream tempBis = new ByteInputStreamImpl(bytes);
                    sprite.spriteLogic.onLogicInit(tempBis);
                    tempBis.release();
                }
            }
            addSprite(sprite);
        }
    }

    public void release() {
        for (int i = 0; i < sprites.size(); i++) {
           sprites.get(i).release();
        }
        sprites.clear();
        showSprites.clear();
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    /**
     * 渲染精灵层
     */
    public void paint(Graphics g, final int frame) {
        if (scene != null) {
            int offx = scene.getShowX() - scene.getOffx();
            int offy = scene.getShowY() - scene.getOffy();
            for (int i = 0; i < showSprites.size(); i++) {
                Sprite e = showSprites.get(i);
                if (e != null) {
                    e.paint(g, offx, offy, frame);
                }
            }
        }
    }

    /**
     * 更新精灵层 清理无效精灵、排序可见精灵
     */
    public void update(final int frame) {
        // Sprites that are cleared before or after their update are removed. Of the rest, only
        // those on screen and visible are drawn.
        showSprites.clear();
        for (int i = 0; i < sprites.size(); i++) {
            Sprite e = sprites.get(i);
            if (e.isClear()) {// 检查是否销毁
                // Removal shifts the next sprite into index i, so i is stepped back to avoid
                // skipping it. If nothing was removed, i is left as it is.
                if (removeSprite(e)) {
                    i--;
                }
            } else {
                e.getY();
                e.update(frame, scene.getOffx(), scene.getOffy());
                if (e.isClear()) {// 检查是否销毁
                    if (removeSprite(e)) {
                        i--;
                    }
                } else {
                    // 仅显示屏幕内且可见的精灵
                    if (e.isInScreen() && e.isVisible()) {
                        showSprites.add(e);
                    }
                }
            }
        }
        if (needSort) {
            // An insertion sort by y that keeps equal y values in their existing order. For
            // example, y values 30, 10, 20 become 10, 20, 30, so lower sprites draw later and on
            // top.
            for (int i = 1,p = 0; i < showSprites.size(); i++) {
                Sprite current = showSprites.get(i);
                for (p = i; p > 0 && showSprites.get(p - 1).getY() > current.getY(); p--) {
                    showSprites.set(p, showSprites.get(p - 1));
                }
                showSprites.set(p, current);
            }
        }
    }


    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    /**
     * 添加精灵到层
     */
    public void addSprite(Sprite entity) {
        sprites.add(entity);
        // Added to the layer even when Scene ignores the sprite for a null key or a duplicate key.
        scene.addSprite(entity);
    }

    /**
     * 从层中移除精灵
     */
    public boolean removeSprite(Sprite entity) {
        boolean ok= sprites.remove(entity);
        scene.removeSprite(entity);
        return ok;
    }

    /**
     * 通过类型和ID移除精灵
     */
    public void removeSprite(byte type, long id) {
        removeSprite(new SpriteKey(type, id));
    }

    /**
     * 通过精灵键移除精灵
     */
    public void removeSprite(SpriteKey key) {
        Sprite entity = this.getSprite(key);
        // When the map has no entry, the layer's own list is scanned by type and id. This reaches
        // sprites Scene never registered, and only the first match is removed.
        if (entity == null) {
            for (int i = 0; i < sprites.size(); i++) {
                Sprite entity1 =sprites.get(i);
                if (entity1.getEntityKey().getType() == key.getType() && entity1.getEntityKey().getId() == key.getId()) {
                    entity = sprites.remove(i);
                    scene.removeSprite(entity);
                    break;
                }
            }
            return;
        }
        sprites.remove(entity);
        scene.removeSprite(entity);
    }

    /**
     * 通过类型和ID获取精灵
     */
    public Sprite getSprite(byte type, long id) {
        Sprite sprite=null;
        // The key (0, 0) returns null without a map lookup.
        if (type != 0 || id != 0) {
            SpriteKey ek = new SpriteKey(type, id);
            sprite=scene.spriteMaps.get(ek);
        }
        return sprite;
    }

    /**
     * 通过精灵键获取精灵
     */
    public Sprite getSprite(SpriteKey key) {
        return scene.spriteMaps.get(key);
    }


}
