/*
 * Writes a message of type 4 and id 7802 holding bytes, shorts, ints, longs, booleans and strings.
 * It checks the frame's four-byte big-endian length prefix, then reads the fields back in the
 * order they were written, since the stream carries no field tags. A second test reads a raw
 * payload and rewinds it with setIndex.
 */
package com.cyvolia.kvm.engine.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageStreamTest {

	@Test
	public void messageReadsBackFieldByField() {
		MessageOutputStream mos = new MessageOutputStream(4, 7802);
		mos.writeByte(-3);
		mos.writeShort(-2);
		mos.writeInt(123456789);
		mos.writeLong(-5000000000L);
		mos.writeBoolean(true);
		// Mixing Chinese and ASCII makes multi-byte characters round-trip, and the empty string
		// that follows checks a zero-length field.
		mos.writeUTF("名字 abc");
		mos.writeUTF("");
		mos.writeBoolean(false);

		byte[] frame = mos.toBytes();
		// The length counts type, id and payload, not itself.
		assertEquals(frame.length - 4, ((frame[0] & 255) << 24) | ((frame[1] & 255) << 16) | ((frame[2] & 255) << 8) | (frame[3] & 255));

		MessageInputStream mis = MessageInputStream.mosTomis(mos);
		assertEquals(4, mis.getType());
		assertEquals(7802, mis.getID());
		assertEquals(-3, mis.readByte());
		assertEquals(-2, mis.readShort());
		assertEquals(123456789, mis.readInt());
		assertEquals(-5000000000L, mis.readLong());
		assertTrue(mis.readBoolean());
		assertEquals("名字 abc", mis.readUTF());
		assertEquals("", mis.readUTF());
		assertFalse(mis.readBoolean());
		assertEquals(frame.length, mis.getIndex());
	}

	@Test
	public void setIndexRewindsForAReplay() {
		// Bytes 0, 0, 0, 9 read big-endian give the int 9; after the rewind the same int comes
		// again, and the next byte is 1.
		MessageInputStream mis = new MessageInputStream(4, 1861, new byte[] { 0, 0, 0, 9, 1 });
		assertEquals(9, mis.readInt());
		mis.setIndex(0);
		assertEquals(9, mis.readInt());
		assertEquals(1, mis.readByte());
	}
}
