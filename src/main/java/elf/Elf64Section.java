/*
 * Reads the 4-byte info field at offset 44 within one 64-bit section header; for example, a table
 * at 1000 with entry size 64 and index 2 reads from 1172.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Section extends ElfFile.Section {

    public Elf64Section(ElfReader reader, ElfFile.Header header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long pos = header.sectionHeaderOffset + index * header.sectionHeaderEntrySize + 44;
        info = reader.readInt(buffer, pos);
    }
}
