/*
 * Drives SoundPlayer against Robolectric's ShadowMediaPlayer and records every state the listener
 * reports in a list. setUp registers media info for one path so the shadow can prepare and play
 * it. The missing path has no registered info, so it cannot be opened.
 */
package app.sound;

import static org.junit.Assert.assertEquals;

import app.ui.common.TestContextProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Playing a sound file: an asynchronous load reports loading (0), prepared (10), started (11)
 * and, at the end of the file, finished (13); a file the player cannot open reports nothing more
 * than the load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SoundPlayerTest {

    private static final String PATH = "/data/local/tmp/gift.mp3";

    @Before
    public void setUp() {
        TestContextProvider.install();
        // MediaInfo(1000, 0) gives a 1000 ms duration, which getDuration later returns, and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void asyncLoadPlaysToTheEndAndAMissingFileStops() {
        List<Integer> states = new ArrayList<>();
        SoundPlayer player = new SoundPlayer();
        player.setListener(states::add);

        player.setSourceAsync(PATH);
        // One idle runs prepare and start, giving 0, 10, 11 without yet reaching the end.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(0, 10, 11), states);
        assertEquals(1000, player.getDuration());

        // Two seconds of looper time passes the 1000 ms end, which adds the finished state 13.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(0, 10, 11, 13), states);

        // Cleared so the second load's states are checked on their own.
        states.clear();
        // The synchronous setSource on an unregistered path still reports loading (0) before it
        // fails.
        player.setSource("/data/local/tmp/missing.mp3");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(0), states);
        // prepared stays false after the failed load.
        assertEquals(false, player.getPrepared());
        player.release();
    }
}
