/*
 * Reads big-endian values in order from a byte array. Each read starts at index and moves it
 * forward by the width of the value, and ByteUtil assembles the shorts, ints and longs. readUTF
 * takes a 4-byte length and readUTF_udp an unsigned 2-byte one. With println set, the byte, short,
 * int, long and readUTF reads are echoed to standard error.
 */
package com.cyvolia.io.impl;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.io.ByteUtil;

import java.nio.charset.StandardCharsets;

/**
 * In-memory, big-endian reader over a byte array with a real read index. Strings are read as
 * BDataOutputStream writes them: a 4-byte length, then UTF-8.
 */
public class ByteInputStreamImpl implements ByteInputStream {
	private byte[] data;

	private int index = 0;

	boolean println = false;

	public ByteInputStreamImpl(byte[] data) {
		this.data = data;
	}

	@Override
	public void setPrintln(boolean open) {
		println = open;
	}

	@Override
	public int getBodyDataSize() {
		// This is the whole array length whatever the index, and 0 once release has dropped the
		// array.
		return data == null ? 0 : data.length;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void reset() {
		index = 0;
	}

	@Override
	public void release() {
		data = null;
		index = 0;
	}

	@Override
	public boolean readBoolean() {
		// Any nonzero byte reads as true.
		return readByte() != 0;
	}

	@Override
	public byte readByte() {
		// Reading past the end throws ArrayIndexOutOfBoundsException, and index then stays where
		// it was.
		byte b = data[index++];
		if (println) System.err.println("readByte=" + b);
		return b;
	}

	@Override
	public void readBytes(byte[] buffer) {
		readBytes(buffer, 0, buffer.length);
	}

	@Override
	public void readBytes(byte[] buffer, int offset, int length) {
		// If arraycopy throws because too few bytes remain, index is not advanced.
		System.arraycopy(data, index, buffer, offset, length);
		index += length;
	}

	@Override
	public char readChar() {
		return (char) readShort();
	}

	@Override
	public short readShort() {
		short s = ByteUtil.readShort(data, index);
		index += 2;
		if (println) System.err.println("readShort=" + s);
		return s;
	}

	@Override
	public int readInt() {
		int i = ByteUtil.readInt(data, index);
		index += 4;
		if (println) System.err.println("readInt=" + i);
		return i;
	}

	@Override
	public long readLong() {
		long l = ByteUtil.readLong(data, index);
		index += 8;
		if (println) System.err.println("readLong=" + l);
		return l;
	}

	@Override
	public String readUTF() {
		int size = readInt();
		// Only the 4 length bytes have been used at this point, so the next read starts right
		// after them.
		if (size < 0) {
			System.err.println(getClass().getName() + " read utf error ... data size" + size);
			return "";
		}
		// For a 10-byte array read at index 6 with size 5, only 4 bytes remain and this throws,
		// with index already past the length.
		if (size > data.length - index) {
			throw new IndexOutOfBoundsException("utf length " + size + " exceeds available data");
		}
		String s = new String(data, index, size, StandardCharsets.UTF_8);
		index += size;
		if (println) System.err.println("readUTF=" + s);
		return s;
	}

	@Override
	public String readUTF_udp() {
		String s = ByteUtil.readUTF(data, index);
		// ByteUtil.readUTF leaves index alone, so the length is read again here. The & 65535 makes
		// it unsigned: bytes 0x80 0x00 give 32768, and index moves 32770.
		index += 2 + (ByteUtil.readShort(data, index) & 65535);
		return s;
	}
}
