/*
 * Holds a received payload together with its type and id. mosTomis re-reads a built
 * MessageOutputStream by skipping its length int and taking type and id from its header.
 */
package com.cyvolia.kvm.engine.net;

import com.cyvolia.io.impl.ByteInputStreamImpl;

public class MessageInputStream extends ByteInputStreamImpl {
	
	int type;
	
	short id;
	
	public MessageInputStream(int type, int id, byte[] data) {
		super(data);
		this.type = type;
		this.id = (short) id;
	}
	
	public byte getType() {
		return (byte) type;
	}
	
	public short getID() {
		return id;
	}

	public static MessageInputStream mosTomis(MessageOutputStream mos){
		MessageInputStream mis = new MessageInputStream(0, 0, mos.toBytes());
		mis.readInt();
		mis.type = mis.readByte();
		mis.id = mis.readShort();
		return mis;
	}
	
}
