/*
 * Reads the type, file offset, virtual address and memory size of one 32-bit program header. The
 * argument is used as an index, so a table at 52 with entry size 32 and index 1 starts reading at
 * 84.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Segment extends ElfFile.Segment {

    public Elf32Segment(ElfReader reader, ElfFile.Header header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long pos = header.programHeaderOffset + header.programHeaderEntrySize * index;
        type = reader.readInt(buffer, pos);
        offset = reader.readInt(buffer, pos + 4);
        virtualAddress = reader.readInt(buffer, pos + 8);
        memorySize = reader.readInt(buffer, pos + 20);
    }

}
