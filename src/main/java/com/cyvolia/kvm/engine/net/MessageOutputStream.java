/*
 * Builds an outgoing message. The constructor writes a 7-byte header (a placeholder int for the
 * length, a type byte and an id short) before any payload. toBytes fills in the length and, if the
 * bytes contain the equalsBytes sequence anywhere, shows an error dialog naming the id and type.
 */
package com.cyvolia.kvm.engine.net;

import com.cyvolia.io.ByteUtil;
import com.cyvolia.io.impl.ByteOutputStreamImpl;
import com.cyvolia.kvm.platform.Platform;

public class MessageOutputStream extends ByteOutputStreamImpl {

	public static int DEFAULT_DATA_LENGTH = 128;
	
	private int type;
	
	private short id;

	public MessageOutputStream(int type, int id) {
		this(type, id, DEFAULT_DATA_LENGTH);
	}
	
	public MessageOutputStream(int type, int id, int datalength) {
		super(datalength);
		this.type = type;
		this.id = (short) id;
		writeInt(0);
		writeByte(this.type);
		writeShort(this.id);
	}
	
	public byte getType() {
		return (byte) type;
	}
	
	public short getID() {
		return id;
	}
	
	public byte[] toBytes() {
		byte[] d = super.toBytes();
		// The length counts every byte after the 4-byte length field; for example, a 10-byte
		// payload makes 17 bytes in total and stores 13.
		ByteUtil.writeInt(d, 0, d.length - 4);
		checkBytes2(d);
		return d;
	}
	
	static final byte[] equalsBytes = new byte[] {'/', ' ', 'H', 'T', 'T', 'P', '/', '1', '.', '1', 13, 10, 13, 10};
	
	public boolean checkBytes(byte[] bytes){
		boolean is = false;
		if(equalsBytes.length > 0){
			for(int i = 0; i < bytes.length; i++){
				// Each '/' in the buffer is compared against the sequence. The scan
				// stops at the first match.
				if((byte)(bytes[i] & 0xff) == (byte)(equalsBytes[0] & 0xff)){
					int c = 1;
					int k = 1;
					int j = i;
					while(k < equalsBytes.length && ++j < bytes.length){
						if((byte)(bytes[j] & 0xff) == (byte)(equalsBytes[k++] & 0xff)){
							c ++;
						}else{
							break;
						}
					}
					if(equalsBytes.length == c){
						is = true;
						break;
					}
				}
			}
		}
		return is;
	}
	
	public void checkBytes2(byte[] bytes){
		if(checkBytes(bytes))
			Platform.showMessageBox("出现异常", "请马上联系管理员kdev:" + id + "," + type);
	}

}
