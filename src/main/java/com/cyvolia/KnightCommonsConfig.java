/*
 * Byte flags where LOGIC_FALSE is 1 and LOGIC_TURE is 0, plus message-type tags 2, 3 and 4.
 */
package com.cyvolia;

public class KnightCommonsConfig {
    public static final byte LOGIC_FALSE = 1;
    public static final byte LOGIC_TURE = 0;
    public static final byte MESSAGE_TYPE_ENGINE = 3;
    public static final byte MESSAGE_TYPE_LOGIC = 4;
    public static final byte MESSAGE_TYPE_PLATFORM = 2;
}
