/*
 * Reads and writes big-endian integers at a given offset in a byte array, and decodes a
 * length-prefixed string. None of the integer methods checks bounds, so an offset too near the end
 * throws ArrayIndexOutOfBoundsException; only readUTF tests its length first. Writers and readers
 * pair by width: writeShort and readShort use 2 bytes, writeInt and readInt 4, writeLong and
 * readLong 8.
 */
package com.cyvolia.io;

public class ByteUtil {
    /**
     * Writes the high byte first, so 0x1234 at offset 0 gives data[0]=0x12 and data[1]=0x34; bits
     * above 16 are dropped.
     */
    public static void writeShort(byte[] data, int startIndex, int shortValue) {
        int startIndex2 = startIndex + 1;
        data[startIndex] = (byte) ((shortValue >>> 8) & 255);
        data[startIndex2] = (byte) ((shortValue >>> 0) & 255);
    }

    /**
     * Uses the same order over 4 bytes, so 0x01020304 becomes 01 02 03 04.
     */
    public static void writeInt(byte[] data, int startIndex, int intValue) {
        int startIndex2 = startIndex + 1;
        data[startIndex] = (byte) ((intValue >>> 24) & 255);
        int startIndex3 = startIndex2 + 1;
        data[startIndex2] = (byte) ((intValue >>> 16) & 255);
        int startIndex4 = startIndex3 + 1;
        data[startIndex3] = (byte) ((intValue >>> 8) & 255);
        data[startIndex4] = (byte) ((intValue >>> 0) & 255);
    }

    public static void writeLong(byte[] data, int startIndex, long longValue) {
        int startIndex2 = startIndex + 1;
        data[startIndex] = (byte) (longValue >>> 56);
        int startIndex3 = startIndex2 + 1;
        data[startIndex2] = (byte) (longValue >>> 48);
        int startIndex4 = startIndex3 + 1;
        data[startIndex3] = (byte) (longValue >>> 40);
        int startIndex5 = startIndex4 + 1;
        data[startIndex4] = (byte) (longValue >>> 32);
        int startIndex6 = startIndex5 + 1;
        data[startIndex5] = (byte) (longValue >>> 24);
        int startIndex7 = startIndex6 + 1;
        data[startIndex6] = (byte) (longValue >>> 16);
        int startIndex8 = startIndex7 + 1;
        data[startIndex7] = (byte) (longValue >>> 8);
        data[startIndex8] = (byte) (longValue >>> 0);
    }

    public static void writeUTF(byte[] data, int startIndex, String str) {
    }

    /**
     * Masks each byte to 0..255 before combining so that the sign of Java bytes does not leak in;
     * bytes FF FE give 65534, which the short cast turns into -2.
     */
    public static short readShort(byte[] data, int startIndex) {
        int startIndex2 = startIndex + 1;
        int ch1 = data[startIndex];
        int ch2 = data[startIndex2];
        return (short) ((((ch1 & 255) << 8) + ((ch2 & 255) << 0)) & 65535);
    }

    /**
     * Each byte is masked before shifting; without the mask a byte such as 0x80 would sign-extend
     * and corrupt the higher bits of the sum.
     */
    public static int readInt(byte[] data, int startIndex) {
        int startIndex2 = startIndex + 1;
        int ch1 = data[startIndex];
        int startIndex3 = startIndex2 + 1;
        int ch2 = data[startIndex2];
        int startIndex4 = startIndex3 + 1;
        int ch3 = data[startIndex3];
        int ch4 = data[startIndex4];
        return ((ch1 & 255) << 24) + ((ch2 & 255) << 16) + ((ch3 & 255) << 8) + ((ch4 & 255) << 0);
    }

    public static long readLong(byte[] data, int startIndex) {
        int startIndex2 = startIndex + 1;
        long b1 = data[startIndex];
        int startIndex3 = startIndex2 + 1;
        long b2 = data[startIndex2];
        int startIndex4 = startIndex3 + 1;
        long b3 = data[startIndex3];
        int startIndex5 = startIndex4 + 1;
        long b4 = data[startIndex4];
        int startIndex6 = startIndex5 + 1;
        long b5 = data[startIndex5];
        int startIndex7 = startIndex6 + 1;
        long b6 = data[startIndex6];
        int startIndex8 = startIndex7 + 1;
        long b7 = data[startIndex7];
        long b8 = data[startIndex8];
        // b1 needs no mask because shifting it left by 56 pushes its sign-extended bits out; the
        // other bytes need the 0xffL mask.
        return (b1 << 56) + ((0xffL & b2) << 48) + ((0xffL & b3) << 40) + ((0xffL & b4) << 32) + ((0xffL & b5) << 24) + ((0xffL & b6) << 16) + ((0xffL & b7) << 8) + ((0xffL & b8) << 0);
    }

    // Reads a 2-byte length followed by modified UTF-8 bytes
    public static String readUTF(byte[] data, int startIndex) {
        // The & 65535 reads the prefix as unsigned, so lengths run 0..65535 instead of turning
        // negative above 32767.
        int utflen = readShort(data, startIndex) & 65535;
        // The string must fit after the 2-byte prefix: with data.length 10 and startIndex 2, at
        // most 6 bytes are allowed.
        if (utflen > data.length - startIndex - 2) {
            throw new IndexOutOfBoundsException("utf length " + utflen + " exceeds available data");
        }
        byte[] bytearr = new byte[utflen];
        // One char per byte is enough, since every encoded char takes at least one byte.
        char[] chararr = new char[utflen];
        int i = startIndex + 2;
        System.arraycopy(data, i, bytearr, 0, utflen);
        int count = 0;
        int chararrCount = 0;
        int c;
        // Copies plain ASCII until the first byte above 127; the switch loop then continues from
        // that same position.
        while (count < utflen) {
            c = bytearr[count] & 255;
            if (c > 127) {
                break;
            }
            count++;
            chararr[chararrCount] = (char) c;
            chararrCount++;
        }
        while (count < utflen) {
            c = bytearr[count] & 255;
            // The high nibble picks the sequence length: 0-7 means one byte, 12-13 two and 14
            // three; 8-11 and 15 are logged and skipped one byte at a time.
            switch (c >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    count++;
                    chararr[chararrCount] = (char) c;
                    chararrCount++;
                    break;
                case 12:
                case 13: {
                    count += 2;
                    if (count > utflen) {
                        throw new IllegalArgumentException("malformed input: partial character at end");
                    }
                    int char2 = bytearr[count - 1];
                    // A bad continuation byte is only logged, and the char is still built from it.
                    if ((char2 & 192) != 128) {
                        System.out.println("malformed input around byte " + count);
                    }
                    // For example, C3 A9 gives (3 << 6) | 0x29 = 0xE9.
                    chararr[chararrCount] = (char) (((c & 31) << 6) | (char2 & 63));
                    chararrCount++;
                    break;
                }
                case 14: {
                    count += 3;
                    if (count > utflen) {
                        throw new IllegalArgumentException("malformed input: partial character at end");
                    }
                    int char2 = bytearr[count - 2];
                    int char3 = bytearr[count - 1];
                    if ((char2 & 192) != 128 || (char3 & 192) != 128) {
                        System.out.println("malformed input around byte " + (count - 1));
                    }
                    // For example, E4 B8 AD gives (4 << 12) | (0x38 << 6) | 0x2D = 0x4E2D.
                    chararr[chararrCount] = (char) (((c & 15) << 12) | ((char2 & 63) << 6) | ((char3 & 63) << 0));
                    chararrCount++;
                    break;
                }
                default:
                    System.out.println("malformed input around byte " + count);
                    count++;
                    break;
            }
        }
        // The byte count consumed, 2 + utflen, is not returned, so the caller has to advance its
        // offset itself.
        return new String(chararr, 0, chararrCount);
    }
}
