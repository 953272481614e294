/*
 * Parses the 32-bit ELF header fields from their fixed file offsets in the byte order the caller
 * passes in. It keeps the reader so the factory methods below can build 32-bit entry, segment and
 * section records from the same source, using this header's table offsets and sizes.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Header extends ElfFile.Header {

    private final ElfReader reader;

    public Elf32Header(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;

        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        type = reader.readShort(buffer, 16);
        // Table offsets are 4-byte words in the 32-bit layout, so the entry-size and count fields
        // start at 42 here rather than at 54 as in the 64-bit layout.
        programHeaderOffset = reader.readInt(buffer, 28);
        sectionHeaderOffset = reader.readInt(buffer, 32);
        programHeaderEntrySize = reader.readShort(buffer, 42);
        programHeaderCount = reader.readShort(buffer, 44);
        sectionHeaderEntrySize = reader.readShort(buffer, 46);
        sectionHeaderCount = reader.readShort(buffer, 48);
        stringTableIndex = reader.readShort(buffer, 50);
    }

    @Override
    public ElfFile.Entry getEntry(long offset, int index) throws IOException {
        return new Elf32Entry(reader, this, offset, index);
    }

    @Override
    public ElfFile.Segment getSegment(long offset) throws IOException {
        return new Elf32Segment(reader, this, offset);
    }

    @Override
    public ElfFile.Section getSection(int index) throws IOException {
        return new Elf32Section(reader, this, index);
    }
}
