/*
 * Reads the info field at offset 28 within one 32-bit section header; for example, a table at 1000
 * with entry size 40 and index 2 reads from 1108.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Section extends ElfFile.Section {

    public Elf32Section(ElfReader reader, ElfFile.Header header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long pos = header.sectionHeaderOffset + index * header.sectionHeaderEntrySize + 28;
        info = reader.readInt(buffer, pos);
    }

}
