package com.weltetia.common.unification.uniutil;

import java.util.zip.CRC32;

/** Stand-in for the host's checksum helper: CRC-32. */
public class CRCUtils {

    public static long checksumBytes(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }
}
