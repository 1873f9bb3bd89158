/*
 * Reads one movie from a stream in a fixed order: two shorts, a byte count of drawing rows, a byte
 * count of hit rows, then a flag that, when false, is followed by one event row.
 */
package com.cyvolia.kvm.engine.movie;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.platform.Debug;

public class MovieData {
	int time;
	int sleep;

	MovieDataRow[] mdrs = null;
	MovieDataRow[] hits = null;

	MovieDataRow event = null;

	public void load(ByteInputStream bis) {
		time = bis.readShort();
		sleep = bis.readShort();
		int size = bis.readByte();
		Debug.print("time=" + time + ", sleep=" + sleep + ", size=" + size);
		mdrs = new MovieDataRow[size];
		for (int i = 0; i < size; i++) {
			mdrs[i] = new MovieDataRow(MovieDataRow.DATA_X);
			mdrs[i].load(bis);
		}
		size = bis.readByte();
		Debug.print("hit size="+size);
		// A zero count leaves hits null, which Movie.onTouchEvent checks.
		if(size > 0){
			hits = new MovieDataRow[size];
			for (int i = 0; i < size; i++) {
				hits[i] = new MovieDataRow(MovieDataRow.DATA_Y);
				hits[i].load(bis);
			}
		}
		if(!bis.readBoolean()){
			event = new MovieDataRow(MovieDataRow.DATA_A);
			event.load(bis);
		}
	}

	public static final byte TYPE_RESMOVIEITEM = 0;
	public static final byte TYPE_HITMOVIEITEM = 1;
	public static final byte TYPE_EVENTMOVIEITEM = 2;

}
