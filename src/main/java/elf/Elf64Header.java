/*
 * Parses the 64-bit ELF header fields from their fixed file offsets in the byte order the caller
 * passes in. It keeps the reader so the factory methods below can build 64-bit entry, segment and
 * section records from the same source, using this header's table offsets and sizes.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends ElfFile.Header {

    private final ElfReader reader;

    public Elf64Header(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;

        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        type = reader.readShort(buffer, 16);
        // Table offsets are 8-byte values here, which pushes the entry-size and count fields to 54
        // and beyond, versus 42 and beyond in the 32-bit layout; only the type at 16 is shared.
        programHeaderOffset = reader.readLong(buffer, 32);
        sectionHeaderOffset = reader.readLong(buffer, 40);
        programHeaderEntrySize = reader.readShort(buffer, 54);
        programHeaderCount = reader.readShort(buffer, 56);
        sectionHeaderEntrySize = reader.readShort(buffer, 58);
        sectionHeaderCount = reader.readShort(buffer, 60);
        stringTableIndex = reader.readShort(buffer, 62);
    }

    @Override
    public ElfFile.Entry getEntry(long offset, int index) throws IOException {
        return new Elf64Entry(reader, this, offset, index);
    }

    @Override
    public ElfFile.Segment getSegment(long offset) throws IOException {
        return new Elf64Segment(reader, this, offset);
    }

    @Override
    public ElfFile.Section getSection(int index) throws IOException {
        return new Elf64Section(reader, this, index);
    }
}
