/*
 * One row of movie data: per-frame byte flags and a short array, with drawing rows also carrying a
 * Part that is created and loaded from the stream.
 */
package com.cyvolia.kvm.engine.movie;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartFactory;
import com.cyvolia.kvm.platform.Graphics;

class MovieDataRow {
	Part part = null;
	byte[] bools;
	short[] datas;

	byte type;

	public MovieDataRow(byte type) {
		super();
		this.type = type;
	}

	void load(ByteInputStream bis) {
		// Only DATA_X rows start with a part type byte; the order of reads must match the stream
		// layout.
		if(type == DATA_X){
			part = PartFactory.createPart(bis.readByte());
			part.loadBin(bis);
		}
		int size = bis.readShort();
		bools = new byte[size];
		bis.readBytes(bools);
		size = bis.readShort();
		datas = new short[size];
		for (int i = 0; i < size; i++) {
			datas[i] = bis.readShort();
		}
	}
	
	/**
	 * bools is indexed by frame, so nowIndex must be below bools.length.
	 */
	void paint(Graphics g,int x,int y,int nowIndex){
			if(type == DATA_X){
				if(bools[nowIndex] != 0){
				}
			}else if(type == DATA_Y){
			}
	}

	public static final byte DATA_X = 0;
	public static final byte DATA_Y = 1;
	public static final byte DATA_A = 2;
}
