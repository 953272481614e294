/*
 * Reads one tag/value pair from a 64-bit ELF table of 16-byte entries; for example, offset 256 and
 * index 3 put the tag at 304 and the value at 312.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Entry extends ElfFile.Entry {

    public Elf64Entry(ElfReader reader, ElfFile.Header header, long offset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian? ByteOrder.BIG_ENDIAN: ByteOrder.LITTLE_ENDIAN);
        long pos = offset + 16*index;

        tag = reader.readLong(buffer, pos);
        value = reader.readLong(buffer, pos + 8);
    }
}
