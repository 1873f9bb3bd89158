/*
 * Declares a cursor-based writer of typed values into a byte buffer, with a write method for each
 * read in ByteInputStream and toBytes to obtain the result.
 */
package com.cyvolia.io;

public interface ByteOutputStream {
    int getBodyDataSize();

    int getIndex();

    void release();

    void reset();

    void setIndex(int index);

    void setPrintln(boolean println);

    byte[] toBytes();

    byte[] toBytes(int length);

    void writeBoolean(boolean value);

    void writeByte(int value);

    void writeBytes(byte[] buffer);

    void writeBytes(byte[] buffer, int offset, int length);

    void writeChar(char value);

    void writeInt(int value);

    void writeLong(long value);

    void writeShort(int value);

    void writeUTF(String str);

    void writeUTF_udp(String str);
}
