/*
 * Adapts a DataOutputStream to the ByteOutputStream interface, so every value is written
 * big-endian. When setPrintln turns the flag on, the scalar writes and writeUTF_udp also echo the
 * value to standard error. Each write wraps any exception in a RuntimeException, so failures reach
 * the caller, while release only prints close failures. The index, reset and toBytes methods do
 * nothing or return zero or null, so the bytes can only be reached through the wrapped stream.
 */
package com.cyvolia.io.impl;

import com.cyvolia.io.ByteOutputStream;

import java.io.DataOutputStream;

public class BDataOutputStream implements ByteOutputStream {
	private DataOutputStream dos = null;
	
	/**
	 * Debug flag; writeUTF and both writeBytes overloads never consult it.
	 */
	boolean println = false;
	public BDataOutputStream(DataOutputStream dos){
		this.dos = dos;
	}
	
	@Override
	public void setPrintln(boolean open) {
		println = open;
	}
	
	@Override
	public void writeByte(int b) {
		try {
			dos.writeByte(b);
			if(println)System.err.println("writeByte="+b);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	

	@Override
	public void writeShort(int s) {
		try {
			dos.writeShort(s);
			if(println)System.err.println("writeShort="+s);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeInt(int i) {
		try {
			dos.writeInt(i);
			if(println)System.err.println("writeInt="+i);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeLong(long l) {
		try {
			dos.writeLong(l);
			if(println)System.err.println("writeLong="+l);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeBoolean(boolean value) {
		try {
			dos.writeBoolean(value);
			if(println)System.err.println("writeBoolean="+value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeChar(char c) {
		try {
			dos.writeChar(c);
			if(println)System.err.println("writeChar="+c);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeUTF(String str) {
		try {
			// The 4-byte prefix is the UTF-8 byte count, not the char count; for example, "é"
			// writes 2 and then two bytes, which BDataInputStream.readUTF reads back.
			byte[] datas = str.getBytes("UTF-8");
			dos.writeInt(datas.length);
			dos.write(datas);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Uses a 2-byte length and modified UTF-8. Strings over 65535 encoded bytes throw.
	 */
	@Override
	public void writeUTF_udp(String str) {
		try {
			dos.writeUTF(str);
			if(println)System.err.println("writeUTF="+str);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeBytes(byte[] bs) {
		try {
			dos.write(bs);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeBytes(byte[] bs, int startIndex, int length) {
		try {
			dos.write(bs, startIndex, length);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public byte[] toBytes() {
		return null;
	}

	@Override
	public byte[] toBytes(int startIndex) {
		return null;
	}

	@Override
	public int getIndex() {
		return 0;
	}

	@Override
	public void setIndex(int index) {
		
	}

	@Override
	public void reset() {
		
		
	}

	@Override
	public void release() {
		try {
			if(dos != null){
				dos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Nulling the field after closing makes a second release a no-op, and any later write
		// fails with a wrapped RuntimeException.
		dos = null;
		
	}

	@Override
	public int getBodyDataSize() {
		// Counts the bytes written since construction and throws a NullPointerException after
		// release.
		return dos.size();
	}
	

}
