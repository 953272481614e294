/*
 * Builds the fixed 44-byte header that goes before raw PCM samples in a WAV file. The shared
 * instance's buildHeader returns a new array on each call.
 */
package audio.wav;

import org.jetbrains.annotations.NotNull;

public final class WavHeader {
    private WavHeader() {
    }

    @NotNull
    public static final WavHeader instance = new WavHeader();

    // 44-byte RIFF/WAVE header for 16-bit mono PCM data
    @NotNull
    public final byte[] buildHeader(long dataSize, int sampleRate) {
        // The RIFF size counts the 36 header bytes after the first 8, plus the samples.
        long riffSize = dataSize + 36;
        long byteRate = sampleRate * 2 * 1;
        // Each multi-byte field is written little-endian by masking successive 8-bit shifts. For
        // example, dataSize 1000 gives riffSize 1036, stored as 12, 4, 0, 0.
        return new byte[]{82, 73, 70, 70, (byte) (riffSize & 255), (byte) ((riffSize >> 8) & 255), (byte) ((riffSize >> 16) & 255), (byte) ((riffSize >> 24) & 255), 87, 65, 86, 69, 102, 109, 116, 32, 16, 0, 0, 0, 1, 0, (byte) 1, 0, (byte) (sampleRate & 255), (byte) ((sampleRate >> 8) & 255), (byte) ((sampleRate >> 16) & 255), (byte) ((sampleRate >> 24) & 255), (byte) (byteRate & 255), (byte) ((byteRate >> 8) & 255), (byte) ((byteRate >> 16) & 255), (byte) ((byteRate >> 24) & 255), 2, 0, 16, 0, 100, 97, 116, 97, (byte) (dataSize & 255), (byte) ((dataSize >> 8) & 255), (byte) ((dataSize >> 16) & 255), (byte) ((dataSize >> 24) & 255)};
    }
}
