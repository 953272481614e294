package app.ui.common;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Elapsed time from a stored yyyy-MM-dd HH:mm:ss text: a text that does not parse counts from the
 * epoch, as parseDateOrEpoch and parseTime read it, so a cache entry stamped with it has expired.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtils2Test {

    @Test
    public void unreadableTimeCountsFromTheEpoch() {
        long before = System.currentTimeMillis();
        assertTrue(DateUtils2.millisSince("2024/01/02 03:04:05") >= before - 1);
        assertTrue(DateUtils2.millisSince(DateUtils2.formatCurrent(DateUtils2.DATE_TIME_PATTERN)) < 2000);
    }
}
