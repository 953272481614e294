/*
 * Reads one tag/value pair from a 32-bit ELF table of 8-byte entries; for example, offset 256 and
 * index 3 put the tag at 280 and the value at 284.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Entry extends ElfFile.Entry {

    public Elf32Entry(ElfReader reader, ElfFile.Header header, long offset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long pos = offset + 8*index;

        tag = reader.readInt(buffer, pos);
        value = reader.readInt(buffer, pos + 4);
    }
}
