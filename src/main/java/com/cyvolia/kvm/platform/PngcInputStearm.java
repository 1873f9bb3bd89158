/*
 * Wraps a ByteInputStream as an InputStream limited by a length prefix read in the constructor;
 * read() returns unsigned bytes, then -1 once that count is used up.
 */
package com.cyvolia.kvm.platform;

import com.cyvolia.io.ByteInputStream;

import java.io.IOException;
import java.io.InputStream;

class PngcInputStearm extends InputStream {

	final ByteInputStream bis;
	int size;

	PngcInputStearm(ByteInputStream bis) {
		super();
		this.bis = bis;
		this.size = bis.readInt();
		System.err.println("readImageData size = " + size);
	}

	@Override
	public int read() throws IOException {
		int i = -1;
		if (size > 0) {
			size--;
			i = bis.readByte() & 0xff;
		}
		return i;
	}

}
