/*
 * Reads one message body, given its type, id and size.
 */
package com.cyvolia.kvm.engine.net;

import java.io.DataInputStream;

public interface TcpReaderListener {
	
	public void onReader(DataInputStream dis, int type, int id, int datasize) throws Exception;
	
}
