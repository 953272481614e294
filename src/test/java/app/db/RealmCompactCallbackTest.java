package app.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.common.TestContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Compaction on launch: only a realm file of at least 10 MiB that is less than half used is
 * compacted; the size is first handed to the DB health checkers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealmCompactCallbackTest {

    private static final long MIB = 1024 * 1024;

    @Before
    public void setUp() {
        TestContextProvider.install();
    }

    @Test
    public void compactsOnlyLargeMostlyFreeFiles() {
        RealmCompactCallback callback = new RealmCompactCallback("common.realm");
        assertTrue(callback.shouldCompact(20 * MIB, 8 * MIB));
        assertFalse(callback.shouldCompact(20 * MIB, 10 * MIB));
        assertFalse(callback.shouldCompact(9 * MIB, 1 * MIB));
    }
}
