/*
 * Turns each incoming message into a MessageInputStream for a TcpListener. Given the type, id and
 * payload size, it reads exactly that many bytes from the stream and passes them on. When the size
 * is zero or negative, it reads nothing and passes a null payload.
 */
package com.cyvolia.kvm.engine.net;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class MessageTcpReaderListener implements TcpReaderListener{
	
	private TcpListener tcpListener = null;
	
	public MessageTcpReaderListener(TcpListener tcpListener){
		this.tcpListener = tcpListener;
	}

	public void onReader(DataInputStream dis, int type, int id, int datasize)
			throws Exception {
		MessageInputStream mis;
		byte[] data;
		if(datasize <= 0){
			mis = new MessageInputStream(type, id, null);
			tcpListener.onMessageReceived(mis);
		}else{
			data = readBytes(dis, datasize);
			mis = new MessageInputStream(type, id, data);
			tcpListener.onMessageReceived(mis);
		}
	}
	
    private static byte[] readBytes(DataInputStream is, int len)
            throws IOException {
        // Reads in chunks of at most 4096 bytes, so the buffer grows with the data actually
        // received rather than being sized from len up front. A stream that ends early throws
        // EOFException. For example, len 10,000 needs at least three reads.
        int chunk = Math.min(len, 4096);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(chunk);
        byte[] buf = new byte[chunk];
        int n = 0;
        while (n < len) {
            int count = is.read(buf, 0, Math.min(buf.length, len - n));
            if (count < 0) {
                throw new EOFException();
            }
            bos.write(buf, 0, count);
            n += count;
        }
        return bos.toByteArray();
    }

    private static void readFully(
            DataInputStream is, byte b[], int off, int len)
            throws IOException {
        if (len < 0) {
            throw new IndexOutOfBoundsException();
        }
        int n = 0;
        while (n < len) {
            int count = is.read(b, off + n, len - n);
            if (count < 0) {
                throw new EOFException();
            }
            n += count;
        }
    }
	
}
