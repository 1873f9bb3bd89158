package com.cyvolia.io.impl;

import com.cyvolia.io.ByteInputStream;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class BDataInputStream implements ByteInputStream {
	private DataInputStream dis = null;
	
	boolean println = false;
	
	public BDataInputStream(DataInputStream dis){
		this.dis = dis;
	}

	@Override
	public void setPrintln(boolean open) {
		println = open;
		
	}

	@Override
	public byte readByte() {
		byte b = 0;
		try {
			b = dis.readByte();
			if(println)System.err.println("readByte="+b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	@Override
	public short readShort() {
		short s = 0;
		try {
			s = dis.readShort();
			if(println)System.err.println("readShort="+s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	@Override
	public int readInt() {
		int i = 0;
		try {
			i = dis.readInt();
			if(println)System.err.println("readInt="+i);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return i;
	}

	@Override
	public long readLong() {
		long l = 0;
		try {
			l = dis.readLong();
			if(println)System.err.println("readLong="+l);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	@Override
	public boolean readBoolean() {
		boolean bl = false;
		try {
			bl = dis.readBoolean();
			if(println)System.err.println("readBoolean="+bl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bl;
	}

	@Override
	public char readChar() {
		char c = '\u0000';
		try {
			c = dis.readChar();
			if(println)System.err.println("readChar="+c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	@Override
	public String readUTF() {
		int size = 0;
		try {
			size = dis.readInt();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		if (size < 0) {
			System.err.println(getClass().getName() + " read utf error ... data size" + size);
			return "";
		}
		
		String s = "";
		
		try {
			int chunk = Math.min(size, 8192);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(chunk);
			byte[] buf = new byte[chunk];
			int remaining = size;
			while (remaining > 0) {
				int n = Math.min(remaining, buf.length);
				dis.readFully(buf, 0, n);
				bos.write(buf, 0, n);
				remaining -= n;
			}
			s = new String(bos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(getClass().getName() + " read utf error ... data size" + size);
		}
		
		return s;
	}
	
	@Override
	public String readUTF_udp() {
		String s = null;
		try {
			s = dis.readUTF();
			if(println)System.err.println("readUTF="+s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	@Override
	public void readBytes(byte[] data) {
		try {
			dis.readFully(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void readBytes(byte[] target, int startIndex, int length) {
		try {
			dis.readFully(target, startIndex, length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setIndex(int index) {
		
	}

	@Override
	public int getIndex() {
		return 0;
	}

	@Override
	public void reset() {
		
	}

	@Override
	public void release() {
		try {
			if(dis != null){
				dis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dis = null;
		
	}

	@Override
	public int getBodyDataSize() {
		int b = 0;
		try {
			b = dis.available();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	

}
