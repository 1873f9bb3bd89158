/*
 * Identifies a sprite by a type byte and a long id. Equality compares both fields, and the hash is
 * computed once and cached, so the key serves Scene.spriteMaps. init rewrites both fields and the
 * cached hash, letting one object be reused.
 */
package com.cyvolia.kvm.engine.scene;

/**
 * 精灵唯一标识键 由类型和ID组成，用于在场景中唯一标识一个精灵对象 重写了equals和hashCode方法，可用于Map的key
 */
public class SpriteKey {
    public static final SpriteKey defaultKey = new SpriteKey((byte) 0, 0);
    private byte type;
    private long id;
    private int hashCode;

    public SpriteKey(byte type, long id) {
        this.type = type;
        this.id = id;
        // Example: type 2 and id 5 give 89*7+2 = 625, then 89*625+5 = 55630. For a small id, the
        // id xor its upper half is the id itself.
        int hash = 7;
        hash = 89 * hash + this.type;
        hash = 89 * hash + (int) (this.id ^ (this.id >>> 32));
        hashCode = hash;
    }

    /**
     * 初始化键（用于对象池复用）
     */
    public void init(byte type, long id) {
        // A key must not be re-initialised while it sits in a map, or its cached hash no longer
        // matches the bucket it was stored in.
        this.type = type;
        this.id = id;
        int hash = 7;
        hash = 89 * hash + this.type;
        hash = 89 * hash + (int) (this.id ^ (this.id >>> 32));
        hashCode = hash;
    }

    /**
     * 判断是否是空键
     */
    public boolean isNullKey() {
        return type == 0 && id == 0;
    }

    @Override
    public String toString() {
        return "SpriteKey{type=" + type + ", id=" + id + '}';
    }

    public byte getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag = false;
        // getClass is compared rather than instanceof, so a subclass key never equals a plain
        // SpriteKey.
        if (obj != null && getClass() == obj.getClass()) {
            SpriteKey fk = (SpriteKey) obj;
            if (this.type == fk.type && this.id == fk.id) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
