/*
 * Byte result flags: 0 marks success, 1 marks failure.
 */
package com.cyvolia.util;

public class KnightCommonsBoolean {
    /** 逻辑标志，true:成功 */
    public static final byte LOGIC_TURE = 0;
    /** 逻辑标志，false: 失败 */
    public static final byte LOGIC_FALSE = 1;
}
