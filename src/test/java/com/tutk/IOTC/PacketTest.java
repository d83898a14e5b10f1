package com.tutk.IOTC;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class PacketTest {

    @Test
    public void littleEndianConversions() {
        byte[] bytes = Packet.intToByteArray_Little(0x80C1A2F3);
        assertArrayEquals(new byte[] { (byte) 0xF3, (byte) 0xA2, (byte) 0xC1, (byte) 0x80 }, bytes);
        assertEquals(0x80C1A2F3, Packet.byteArrayToInt_Little(bytes));
        byte[] framed = { 9, 9, (byte) 0xFE, (byte) 0xFF, 0, 0 };
        assertEquals((short) -2, Packet.byteArrayToShort_Little(framed, 2));
        assertEquals(0xFFFE, Packet.byteArrayToInt_Little(framed, 2));
    }
}
