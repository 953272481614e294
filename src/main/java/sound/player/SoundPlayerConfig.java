/*
 * Holds fixed recording parameters (one channel, a 16000 Hz sample rate, channel and format codes)
 * and a buffer size. The constructor gets that buffer size from AudioRecord.getMinBufferSize using
 * those same values, and setBufferSize can override it later. The nested Companion only forwards
 * getDefaultExtension to the static method, which returns the WAV extension.
 */
package sound.player;

import android.media.AudioRecord;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class SoundPlayerConfig {
    @NotNull
    public static final String DIR_NAME = "dq-sound-player";
    @NotNull
    public static final String WAV_EXTENSION = ".wav";
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public static final String AAC_EXTENSION = ".aac";
    @NotNull
    private static final String DEFAULT_EXTENSION = WAV_EXTENSION;
    private final int channels = 1;
    private final int sampleRate = 16000;
    private final int channelConfig = 16;
    private final int audioFormat = 2;
    /**
     * The constructor replaces this 1024, so getBufferSize on a new object never returns it.
     */
    private int bufferSize = 1024;

    public SoundPlayerConfig() {
        this.bufferSize = AudioRecord.getMinBufferSize(this.sampleRate, this.channelConfig, this.audioFormat);
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final String getDefaultExtension() {
            return SoundPlayerConfig.getDefaultExtension();
        }

        /**
         * This constructor ignores its argument and chains to the private one; the static
         * Companion field is built through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final int getAudioFormat() {
        return this.audioFormat;
    }

    public final int getChannels() {
        return this.channels;
    }

    public final int getBufferSize() {
        return this.bufferSize;
    }

    public final int getChannelConfig() {
        return this.channelConfig;
    }

    public final int getSampleRate() {
        return this.sampleRate;
    }

    public final void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    @NotNull
    public static final String getDefaultExtension() {
        return DEFAULT_EXTENSION;
    }
}
