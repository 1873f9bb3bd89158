/*
 * Declares a cursor-based reader of typed values from a byte buffer; getIndex, setIndex and reset
 * manage the position that the read methods consume from.
 */
package com.cyvolia.io;

public interface ByteInputStream {
    int getBodyDataSize();

    int getIndex();

    boolean readBoolean();

    byte readByte();

    void readBytes(byte[] buffer);

    void readBytes(byte[] buffer, int offset, int length);

    char readChar();

    int readInt();

    long readLong();

    short readShort();

    String readUTF();

    String readUTF_udp();

    void release();

    void reset();

    void setIndex(int index);

    void setPrintln(boolean println);
}
