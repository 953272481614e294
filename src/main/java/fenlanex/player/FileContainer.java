/*
 * Reads a file that must exist when this object is built. startRandomRead opens one read-only
 * handle that read and skip share, and closeRandomRead releases it, so reads belong between those
 * two calls.
 */
package fenlanex.player;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A video file that the config parser and the decoders read from.
 */
public class FileContainer {

    private final File file;
    private RandomAccessFile randomAccessFile;

    public FileContainer(File file) throws FileNotFoundException {
        // A missing path fails here, at construction, not at the first open.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void startRandomRead() throws IOException {
        randomAccessFile = new RandomAccessFile(file, "r");
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        return randomAccessFile.read(buffer, offset, length);
    }

    public long skip(long count) throws IOException {
        // skipBytes may stop short at end of file, and the count actually skipped is returned.
        return randomAccessFile.skipBytes((int) count);
    }

    public void closeRandomRead() throws IOException {
        // Closing twice, or before opening, does nothing; clearing the field lets a later
        // startRandomRead open a fresh handle.
        if (randomAccessFile != null) {
            randomAccessFile.close();
            randomAccessFile = null;
        }
    }
}
