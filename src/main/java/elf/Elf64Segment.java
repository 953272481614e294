/*
 * Reads one 64-bit program header: the type is a 4-byte word, while offset, address and memory
 * size are 8-byte values. A table at 64 with entry size 56 and index 2 starts reading at 176.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Segment extends ElfFile.Segment {

    public Elf64Segment(ElfReader reader, ElfFile.Header header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long pos = header.programHeaderOffset + header.programHeaderEntrySize * index;
        type = reader.readInt(buffer, pos);
        offset = reader.readLong(buffer, pos + 8);
        virtualAddress = reader.readLong(buffer, pos + 16);
        memorySize = reader.readLong(buffer, pos + 40);
    }

}
