/*
 * Writes big-endian values into a growable array at index. Each write first makes room with ensure
 * and then moves index forward. toBytes copies out the written range. writeUTF uses a 4-byte
 * length with plain UTF-8, and writeUTF_udp uses DataOutputStream's 2-byte length with modified
 * UTF-8. Only writeByte echoes to standard error when println is set. release only rewinds, so the
 * array is kept for reuse.
 */
package com.cyvolia.io.impl;

import com.cyvolia.io.ByteOutputStream;
import com.cyvolia.io.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Growable in-memory, big-endian writer. Strings are written as BDataOutputStream writes them: a
 * 4-byte length, then UTF-8. The index is the write position; data past it is dropped by
 * toBytes.
 */
public class ByteOutputStreamImpl implements ByteOutputStream {
	private byte[] data;

	private int index = 0;

	boolean println = false;

	public ByteOutputStreamImpl(int initialCapacity) {
		// A zero or negative capacity still gives 16 bytes.
		data = new byte[Math.max(initialCapacity, 16)];
	}

	private void ensure(int more) {
		if (index + more > data.length) {
			// Growth is the larger of doubling and the exact need: a 16-byte array at index 14
			// that needs 20 more becomes max(32, 34) = 34.
			data = Arrays.copyOf(data, Math.max(data.length * 2, index + more));
		}
	}

	@Override
	public void setPrintln(boolean open) {
		println = open;
	}

	@Override
	public int getBodyDataSize() {
		return index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public void setIndex(int index) {
		// Writing after setIndex(n) overwrites from n on.
		this.index = index;
	}

	@Override
	public void reset() {
		index = 0;
	}

	@Override
	public void release() {
		index = 0;
	}

	@Override
	public byte[] toBytes() {
		// The result is a copy, so later writes do not change it.
		return Arrays.copyOf(data, index);
	}

	@Override
	public byte[] toBytes(int startIndex) {
		// A startIndex above index makes copyOfRange throw IllegalArgumentException.
		return Arrays.copyOfRange(data, startIndex, index);
	}

	@Override
	public void writeBoolean(boolean value) {
		writeByte(value ? 1 : 0);
	}

	@Override
	public void writeByte(int value) {
		ensure(1);
		// Only the low 8 bits are kept: 255 becomes -1 and 256 becomes 0.
		data[index++] = (byte) value;
		if (println) System.err.println("writeByte=" + value);
	}

	@Override
	public void writeBytes(byte[] buffer) {
		writeBytes(buffer, 0, buffer.length);
	}

	@Override
	public void writeBytes(byte[] buffer, int offset, int length) {
		ensure(length);
		System.arraycopy(buffer, offset, data, index, length);
		index += length;
	}

	@Override
	public void writeChar(char value) {
		writeShort(value);
	}

	@Override
	public void writeShort(int value) {
		ensure(2);
		ByteUtil.writeShort(data, index, value);
		index += 2;
	}

	@Override
	public void writeInt(int value) {
		ensure(4);
		ByteUtil.writeInt(data, index, value);
		index += 4;
	}

	@Override
	public void writeLong(long value) {
		// The high half goes first, so 0x0000000100000002 is written as int 1, then int 2.
		writeInt((int) (value >>> 32));
		writeInt((int) value);
	}

	@Override
	public void writeUTF(String str) {
		// The length counts bytes, not chars: "中" writes a length of 3, then 3 bytes.
		byte[] datas = str.getBytes(StandardCharsets.UTF_8);
		writeInt(datas.length);
		writeBytes(datas);
	}

	@Override
	public void writeUTF_udp(String str) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// More than 65535 encoded bytes makes writeUTF throw UTFDataFormatException, and then
			// nothing is written.
			new DataOutputStream(bos).writeUTF(str);
			writeBytes(bos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
