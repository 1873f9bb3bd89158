/*
 * Holds one map's drawable layers, hit layers, sprite registry, camera offset, automatic scrolling
 * and a screen shake that every scene shares. load reads a header and a list of layers from a byte
 * stream. It attaches each layer before loading it, so a SpriteLayer can register its sprites back
 * into spriteMaps through addSprite. Each frame, update advances the shake, passes the offset to
 * Platform, updates the drawable layers and then steps the scroll. paint draws the visible layers
 * with the shake added to the offset only while drawing. Both paint and update do nothing while
 * loading is set.
 */
package com.cyvolia.kvm.engine.scene;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 游戏场景基类 负责管理场景层、精灵、滚动、震动
 */
public class Scene {
    // 屏幕震动相关变量
    public static int topx = 0;
    /**
     * topx and topy hold the current shake displacement. They are static, so all Scene instances
     * share one shake, and each Scene.update call advances it by one step.
     */
    public static int topy = 0;
    /**
     * Number of shake steps left: 0 means idle, and 1 means the next step puts the displacement
     * back to rest.
     */
    private static int topCount;
    private static int topDir;
    private static int topValue;
    /**
     * offx/offy is the top-left of the view in scene coordinates. setScrollTo and followXY keep it
     * within 0..width-showWidth and 0..height-showHeight.
     */
    protected int offx;
    protected int offy;
    protected int width;
    protected int height;
    protected String name;
    protected int resid;
    // 显示相关参数
    protected int showx;
    protected int showy;
    protected int showWidth = 0;
    protected int showHeight = 0;
    /**
     * Point inside the view where a scroll target is kept; followXY moves the offset until the
     * target minus the offset reaches this point.
     */
    protected int centerX = 0;
    protected int centerY = 0;
    /**
     * Set by the constructor only when the view differs from the full platform screen; paint then
     * clips drawing to the view rectangle.
     */
    protected boolean clipBool = false;
    /**
     * Created by addLayer on the first hit layer, so it stays null for a scene that has none.
     */
    protected List<HitLayer> hitLayers = null;
    /**
     * The same instance is reused across loads. load puts it back whenever the stream names layer
     * type 3, and it is created with type 3, y sorting and room for 30 sprites.
     */
    protected SpriteLayer roleLayer = new SpriteLayer(3, true, 30);
    // 精灵和层管理
    protected Map<SpriteKey, Sprite> spriteMaps = new HashMap<SpriteKey, Sprite>();
    protected CarmackLayer carmackLayer = null;
    protected List<Layer> layers = new ArrayList<Layer>();
    // 加载和监听
    protected boolean loading = false;
    private SceneListener listener = null;
    // 滚动相关
    private int scrollX = 0;
    private int scrollY = 0;
    private int scrollSpeed = 0;
    private byte scrollType = 0;
    private Sprite scrollSprite = null;

    // 构造函数：自定义显示区域
    public Scene(int showx, int showy, int showw, int showh) {
        // 判断是否需要裁剪显示区域
        if (showx != 0 || showy != 0 || showw != Platform.getWidth() || showh != Platform.getHeight()) {
            clipBool = true;
        }
        this.showWidth = showw;
        this.showHeight = showh;
        this.showx = showx;
        this.showy = showy;
        // 设置场景中心点（纵向位于显示高度的2/3处）
        this.centerX = showw / 2;
        // Integer division runs first: a height of 320 gives 320/3 = 106, times 2 = 212.
        this.centerY = showh / 3 * 2;
    }

    // 构造函数：默认全屏显示
    public Scene() {
        this(0, 0, Platform.getWidth(), Platform.getHeight());
    }

    /**
     * 隐藏/显示指定类型的精灵
     */
    public void hibeSprite(int type, boolean show) {
        // Only the layers list is walked, so sprites are reached only through SpriteLayers in that
        // list; sprites without a key are left unchanged.
        for (int i = 0; i < layers.size(); i++) {
            Layer layer = layers.get(i);
            if (layer instanceof SpriteLayer) {
                SpriteLayer sl = (SpriteLayer) layer;
                for (int j = 0; j < sl.sprites.size(); j++) {
                    Sprite s = sl.sprites.get(j);
                    if (s.getEntityKey() != null && s.getEntityKey().getType() == type) {
                        s.setVisible(show);
                    }
                }
            }
        }
    }

    /**
     * 设置场景监听器
     */
    public void setSceneListener(SceneListener listener) {
        this.listener = listener;
    }

    /**
     * 设置显示区域原点
     */
    public void setShowxy(int showx, int showy) {
        this.showx = showx;
        this.showy = showy;
    }

    /**
     * 设置显示区域尺寸
     */
    public void setShowwh(int w, int h) {
        showWidth = w;
        showHeight = h;
    }

    /**
     * 设置场景中心点
     */
    public void setCenterxy(int x, int y) {
        centerX = x;
        centerY = y;
    }

    /**
     * 添加场景层
     */
    public void addLayer(Layer layer) {
        layer.setScene(this);
        // Hit layers go only into hitLayers, so paint and update never touch them; they serve
        // isPass and the getHitLayer methods.
        if (layer.getType() == Layer.LayerType_Hit) {
            if (hitLayers == null) {
                hitLayers = new ArrayList<HitLayer>();
            }
            hitLayers.add((HitLayer) layer);
        } else {
            layers.add(layer);
        }
    }

    /**
     * 设置指定索引的层
     */
    public void setLayer(Layer layer, int index) {
        // An index out of range is ignored. The replaced layer is detached, and the new one goes
        // into the drawn list whatever its type.
        if (index > -1 && index < layers.size()) {
            Layer old = layers.get(index);
            old.setScene(null);
            layers.set(index, layer);
            layer.setScene(this);
        }
    }

    /**
     * 移除指定层
     */
    public void removeLayer(Layer layer) {
        // Only the drawn list is searched, so a hit layer is not found or detached here.
        if (layers.remove(layer)) {
            layer.setScene(null);
        }
    }

    /**
     * 通过索引移除层
     */
    public void removeLayer(int index) {
        if (index > -1 && index < layers.size()) {
            layers.remove(index).setScene(null);
        }
    }

    /**
     * 获取指定索引的层
     */
    public Layer getLayer(int index) {
        if (index > -1 && index < layers.size()) {
            return layers.get(index);
        }
        return null;
    }

    /**
     * 根据类型和ID获取精灵
     */
    public Sprite getSprite(byte type, long id) {
        return getSprite(new SpriteKey(type, id));
    }

    /**
     * 获取指定类型的所有精灵
     */
    public void getSprites(List<Sprite> sprites, byte type) {
        // Only sprites registered in spriteMaps are seen. Matches are appended to the caller's
        // list without clearing it first.
        Iterator<Sprite> sps = spriteMaps.values().iterator();
        while (sps.hasNext()) {
            Sprite s = sps.next();
            if (s.getEntityKey().getType() == type) {
                sprites.add(s);
            }
        }
    }

    /**
     * 根据精灵Key获取精灵
     */
    public Sprite getSprite(SpriteKey key) {
        return spriteMaps.get(key);
    }

    /**
     * 内部方法：添加精灵到场景
     */
    protected void addSprite(Sprite s) {
        // Keys that are null or report isNullKey are not registered. If the key is already
        // present, the first sprite stays and the listener is not told.
        if (s.getEntityKey() != null && !s.getEntityKey().isNullKey()) {
            if (spriteMaps.get(s.getEntityKey()) == null) {
                spriteMaps.put(s.getEntityKey(), s);
                if (listener != null) {
                    listener.onAddSprite(this, s);
                }
            }
        }
    }

    /**
     * 内部方法：从场景移除精灵
     */
    protected void removeSprite(Sprite s) {
        if (s.getEntityKey() != null && !s.getEntityKey().isNullKey()) {
            // The listener hears of a removal only when the map actually held the key.
            if (spriteMaps.remove(s.getEntityKey()) != null) {
                if (listener != null) {
                    listener.onRemoveSprite(this, s);
                }
            }
        }
    }

    /**
     * 获取主角层
     */
    public SpriteLayer getRoleLayer() {
        // The role layer is attached lazily, so it has a scene even before a load adds it.
        if (roleLayer.getScene() == null) {
            roleLayer.setScene(this);
        }
        return roleLayer;
    }

    /**
     * 获取第一个碰撞层
     */
    public HitLayer getHitLayer() {
        return hitLayers.get(0);
    }

    /**
     * 获取指定索引的碰撞层
     */
    public HitLayer getHitLayer(int index) {
        if (hitLayers != null && index >= 0 && index < hitLayers.size()) {
            return hitLayers.get(index);
        }
        return null;
    }

    /**
     * 获取所有碰撞层
     */
    public List<HitLayer> getHitLayers() {
        return hitLayers;
    }

    /**
     * 获取Carmack特殊层
     */
    public CarmackLayer getCarmackLayer() {
        return carmackLayer;
    }

    /**
     * 检查指定坐标是否可通行
     */
    public boolean isPass(int x, int y) {
        boolean pass = true;
        if (hitLayers != null) {
            // Points near the border are refused. With width 800 and height 600, x must be 11..779
            // and y 11..589. Without any hit layer, every point passes, edges included.
            if (x > 10 && x < width - 20 && y > 10 && y < height - 10) {
                // A single hit layer blocking the point is enough to refuse it.
                for (int i = 0; i < hitLayers.size(); i++) {
                    HitLayer hitlayer = hitLayers.get(i);
                    int hit = hitlayer.getHitxy(x, y);
                    // -1或0表示不可通行
                    if (hit == -1 || hit == 0) {
                        return false;
                    }
                }
                return pass;
            } else {
                return false;
            }
        }
        return pass;
    }

    /**
     * 渲染场景
     */
    public void paint(Graphics g, final int frame) {
        if (!loading) {
            // The shake is added to the offset only while the layers draw, because layers read
            // getOffx/getOffy during paint. The lines after the loop restore the offset.
            offx -= topx;
            offy -= topy;
            if (clipBool) {
                // The clip is set before any layer draws and cleared after all of them, so every
                // layer shares the view rectangle.
                g.setClip(showx, showy, showWidth, showHeight);
            }
            for (int i = 0; i < layers.size(); i++) {
                Layer layer = layers.get(i);
                if (layer.isVisible()) {
                    layer.paint(g, frame);
                }
            }
            if (clipBool) {
                g.clearClip();
            }
            offx += topx;
            offy += topy;
        }
    }

    /**
     * 更新场景
     */
    public void update(final int frame) {
        if (!loading) {
            // The shake advances first. Platform then receives the offset without the shake and
            // before this frame's scroll step, and the scroll runs after the layers.
            updateSceneTremor();
            Platform.setSceneXY(offx, offy);
            for (int i = 0; i < layers.size(); i++) {
                layers.get(i).update(frame);
            }
            updateScroll(frame);
        }
    }

    /**
     * 释放场景资源
     */
    public void release() {
        // Hit layers are only dropped from the list, while drawn layers are released as well. The
        // sprite registry is emptied with both.
        if (hitLayers != null) {
            hitLayers.clear();
        }
        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).release();
        }
        layers.clear();
        spriteMaps.clear();
    }

    /**
     * 加载场景数据
     */
    public void load(ByteInputStream bis) {
        // The flag goes up before the old content is torn down, and the listener sees the scene
        // before anything is cleared.
        loading = true;
        if (listener != null) {
            listener.loadBefore(this);
        }
        if (hitLayers != null) {
            hitLayers.clear();
        }
        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).release();
        }
        layers.clear();
        spriteMaps.clear();
        // Header order: UTF name, then shorts for resource id, width and height, then one byte
        // giving the attribute count.
        name = bis.readUTF();
        resid = bis.readShort();
        width = bis.readShort();
        height = bis.readShort();
        // 场景特殊属性
        int attSize = bis.readByte();
        if (attSize > 0) {
            // The count is only tested here; loadAtt receives the stream and reads the attributes
            // itself, and this base version reads nothing.
            loadAtt(bis);
        }
        // 场景层个数
        int layersize = bis.readByte();
        for (int i = 0; i < layersize; i++) {
            // One type byte comes before each layer's own data. Types 0, 2, 3 and 10 build a
            // layer; any other value builds none and reads nothing more for that entry.
            int TYPE = bis.readByte();
            Layer layer = null;
            switch (TYPE) {
                case 0:
                    layer = new HitLayer();
                    break;
                case 10:
                    layer = new BigImgBgLayer();
                    break;
                case 3:// 角色层
                    layer = roleLayer;
                    break;
                case 2:// 非角色的精灵.
                    layer = new SpriteLayer(2, false);
                    break;
                case 5:
                    // Type 5 only ensures a CarmackLayer exists; it is neither added to the layer
                    // lists nor given the stream here.
                    if (carmackLayer == null) {
                        carmackLayer = new CarmackLayer();
                    }
                    break;
                default:
                    break;
            }
            if (layer != null) {
                // The layer is attached before it reads its data, because SpriteLayer.load calls
                // addSprite, which calls back into this scene.
                this.addLayer(layer);
                layer.load(bis);
            }
        }
        if (listener != null) {
            listener.loadAfter(this);
        }
        loading = false;
    }

    /**
     * 加载场景特殊属性
     */
    public void loadAtt(ByteInputStream bis) {

    }

    // 图背景
    protected void drawTile(Graphics g, short[] datas, short[] pngcID, final int showr, final int showc, final int showx, final int showy) {
    }

    /**
     * 设置场景滚动目标
     *
     * @param target_x 目标X坐标
     * @param target_y 目标Y坐标
     * @param speed    滚动速度，0立即到达
     */
    public void setScrollTo(int target_x, int target_y, int speed) {
        if (speed == 0) {
            // The camera jumps at once and is clamped. With width 1000, showWidth 240 and centerX
            // 120, a target of 50 gives -70 and becomes 0, while a target of 960 gives 840 and
            // becomes 760. If the scene is narrower than the view, the max gives 0.
            offx = Math.max(0, Math.min(target_x - centerX, width - showWidth));
            offy = Math.max(0, Math.min(target_y - centerY, height - showHeight));
        } else {
            // A nonzero speed only records the target; updateScroll then steps toward it on each
            // update.
            scrollX = target_x;
            scrollY = target_y;
            scrollSpeed = speed;
            scrollType = 1;
        }
    }

    /**
     * 设置跟随精灵的滚动
     */
    public void followSprite(Sprite sprite, int speed) {
        // Following has no end of its own and lasts until stopScroll or another scroll request
        // replaces it.
        scrollSprite = sprite;
        scrollType = 2;
        scrollSpeed = speed;
    }

    /**
     * 停止场景滚动
     */
    public void stopScroll() {
        scrollType = 0;
    }

    /**
     * 内部方法：更新场景滚动
     */
    private void updateScroll(final int frame) {
        switch (scrollType) {
            case 0:// 不滚动
                break;
            case 1:// 滚到指定xy
                // The move to a fixed target ends on the first step in which neither axis moves.
                if (followXY(-1, scrollX, scrollY, scrollSpeed, scrollSpeed) == false) {
                    scrollType = 0;// 停止滚动
                }
                break;
            case 2:// follow
                // The result is ignored, so following continues even while the camera is still or
                // clamped.
                followXY(-1, scrollSprite.getX(), scrollSprite.getY(), scrollSpeed, scrollSpeed);
                break;
        }
    }

    /**
     * 是否正在滚动
     */
    public boolean isScroll() {
        return scrollType != 0;
    }

    /**
     * 根据方向和坐标更新场景偏移 -1自由 1:向上，2:向下，3:向左，4:向右
     *
     * @param dir    方向
     * @param x      目标X
     * @param y      目标Y
     * @param xValue X方向速度
     * @param yValue Y方向速度
     * @return 是否还在滚动
     */
    public boolean followXY(int dir, int x, int y, int xValue, int yValue) {
        boolean result = true;
        // x2 and y2 are the target's position relative to the current view.
        int x2 = x - offx;
        int y2 = y - offy;
        // Each call moves each axis by at most 15 units, whatever xValue and yValue are.
        int cx = 15;
        int cy = 15;
        // A direction shifts the center point itself and keeps that shift for later calls. With
        // dir -1 the center stays put, and xValue and yValue are not read.
        if (dir == 4) {
            centerX += xValue;
        } else if (dir == 3) {
            centerX -= xValue;
        } else if (dir == 1) {
            centerY += yValue;
        } else if (dir == 2) {
            centerY -= yValue;
        }
        // 实际发生移动的轴数
        int moved = 0;
        if (x2 > centerX) {
            // Example: with x2 = 200 and centerX = 120 the gap is 80, so this call moves offx by
            // 15.
            int changeValue = x2 - centerX;
            if (changeValue > 0) {
                changeValue = changeValue > cx ? cx : changeValue;
                offx += changeValue;
                moved++;
                // The view cannot pass the far edge. Hitting it counts as no movement, so a scroll
                // to a target ends there.
                if (offx > width - showWidth) {
                    offx = width - showWidth;
                    moved--;
                }
            }
        } else if (x2 < centerX) {
            int changeValue = centerX - x2;
            if (changeValue > 0) {
                changeValue = changeValue > cx ? cx : changeValue;
                offx -= changeValue;
                moved++;
                if (offx < 0) {
                    offx = 0;
                    moved--;
                }
            }
        }
        if (y2 > centerY) {
            int changeValue = y2 - centerY;
            if (changeValue > 0) {
                changeValue = changeValue > cy ? cy : changeValue;
                offy += changeValue;
                moved++;
                if (offy > height - showHeight) {
                    offy = height - showHeight;
                    moved--;
                }
            }
        } else if (y2 < centerY) {
            int changeValue = centerY - y2;
            if (changeValue > 0) {
                changeValue = changeValue > cy ? cy : changeValue;
                offy -= changeValue;
                moved++;
                if (offy < 0) {
                    offy = 0;
                    moved--;
                }
            }
        }
        // False when both axes are at their targets or pinned to edges; a call where x2 equals
        // centerX and y2 equals centerY also returns false.
        if (moved <= 0) {// 不动了
            result = false;
        }
        return result;
    }

    public int getShowWidth() {
        return showWidth;
    }

    public int getShowHeight() {
        return showHeight;
    }

    public int getShowX() {
        return showx;
    }

    public int getShowY() {
        return showy;
    }


    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }


    public int getOffx() {
        return offx;
    }

    public int getOffy() {
        return offy;
    }


    public int getSpriteShowX(Sprite entity) {
        // Converts a sprite's scene position to the screen. With showx 0, offx 300 and sprite x
        // 420, the sprite is drawn at 120.
        return showx - offx + entity.getX();
    }

    public int getSpriteShowY(Sprite entity) {
        return showy - offy + entity.getY();
    }

    /**
     * 设置屏幕震动效果
     *
     * @param dir   震动方向(0-4)
     * @param count 震动次数
     * @param value 震动幅度
     */
    public static void setSceneTremor(int dir, int count, int value) {
        topDir = dir;
        // The count is made odd so the shake ends back at rest: 2 becomes 3 and 3 becomes 5. The
        // last step, at count 1, only resets the displacement.
        topCount = count % 2 == 0 ? count + 1 : count + 2;
        // The amplitude is doubled, because after the first half step each swing crosses from
        // -value to +value.
        topValue = value * 2;
        topx = 0;
        topy = 0;
    }

    /**
     * 是否正在震动
     */
    public static boolean isTremoring() {
        return topCount > 0;
    }

    /**
     * 停止震动
     */
    public static void stopTremor() {
        topCount = 0;
        topx = 0;
        topy = 0;
    }

    /**
     * 内部方法：更新屏幕震动
     */
    private static void updateSceneTremor() {
        // Idle: nothing moves and the displacement stays as it is.
        if (topCount == 0) {
            return;
        }
        if (topCount == 1) {
            topCount = 0;
            topx = 0;
            topy = 0;
            return;
        }
        switch (topDir) {
            case 0:// 上下
                // Trace for setSceneTremor(0, 2, 3), which gives count 3 and topValue 6. The first
                // step finds rest and moves y to -3 (count 2). The even count then moves it to +3
                // (count 1), and the next step resets it to 0.
                if (topx == 0 && topy == 0) {
                    topy -= topValue / 2;
                } else if (topCount % 2 == 0) {
                    topy += topValue;
                } else {
                    topy -= topValue;
                }
                break;
            case 1:// 左右
                if (topx == 0 && topy == 0) {
                    topx -= topValue / 2;
                } else if (topCount % 2 == 0) {
                    topx += topValue;
                } else {
                    topx -= topValue;
                }
                break;
            case 2:// 左右斜
                if (topx == 0 && topy == 0) {
                    topx -= topValue / 2;
                    topy -= topValue / 2;
                } else if (topCount % 2 == 0) {
                    topx += topValue;
                    topy += topValue;
                } else {
                    topx -= topValue;
                    topy -= topValue;
                }
                break;
            case 3:// 右左斜
                if (topx == 0 && topy == 0) {
                    topx += topValue / 2;
                    topy -= topValue / 2;
                } else if (topCount % 2 == 0) {
                    topx -= topValue;
                    topy += topValue;
                } else {
                    topx += topValue;
                    topy -= topValue;
                }
                break;
            case 4:// 上下（反向起振）
                if (topx == 0 && topy == 0) {
                    topy += topValue / 2;
                } else if (topCount % 2 == 0) {
                    topy -= topValue;
                } else {
                    topy += topValue;
                }
                break;
        }
        // Each step uses up one count, so the parity alternates the swing direction.
        topCount--;
    }
}
