/*
 * Each case builds a fresh picker popup for the two given day strings with a 1900 to 2100 year
 * span, presses its confirm button, and keeps whatever the confirm callback received in picked.
 * Three ranges are tried in order: one that crosses a month boundary, one inside a single month
 * but about five months back, and one from the first of this month to today. Only the last range
 * may reach the callback.
 */
package pay.history.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.netease.cc.pay.R;

import app.ui.common.DateUtils2;
import app.ui.common.TestContextProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pay history's custom range is confirmed only within one calendar month and within the last
 * 90 days; otherwise the range is kept back from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchDatePickerPopupTest {
    private Activity activity;
    /**
     * Holds the start and end the callback received, or null if it never ran. confirm clears it
     * first, so one case's result cannot carry over into the next.
     */
    private String[] picked;

    @Before
    public void setUp() {
        TestContextProvider.install();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Formats in the fixed GMT+08 zone, so the day string does not depend on the JVM's default
     * zone.
     */
    private String day(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return format.format(calendar.getTime());
    }

    private void confirm(String start, String end) {
        picked = null;
        SearchDatePickerPopup popup = new SearchDatePickerPopup(activity, start, end, 1900, 2100,
                (startDate, endDate) -> picked = new String[]{startDate, endDate});
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void onlyARecentRangeInOneMonthIsConfirmed() {
        Calendar today = DateUtils2.createCalendar();
        Calendar firstOfMonth = DateUtils2.createCalendar();
        firstOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        Calendar lastOfPreviousMonth = DateUtils2.createCalendar();
        lastOfPreviousMonth.setTimeInMillis(firstOfMonth.getTimeInMillis());
        // One day back from the 1st always lands in the previous month. So this pair spans two
        // months even on the 1st itself, where it is yesterday to today.
        lastOfPreviousMonth.add(Calendar.DAY_OF_MONTH, -1);
        Calendar longAgo = DateUtils2.createCalendar();
        // Five months back and then the 1st is well over 90 days ago. Day 1 and day 2 of that
        // month still share one month, so only the age rule can reject this pair.
        longAgo.add(Calendar.MONTH, -5);
        longAgo.set(Calendar.DAY_OF_MONTH, 1);
        Calendar longAgoNextDay = DateUtils2.createCalendar();
        longAgoNextDay.setTimeInMillis(longAgo.getTimeInMillis());
        longAgoNextDay.add(Calendar.DAY_OF_MONTH, 1);

        confirm(day(lastOfPreviousMonth), day(today));
        assertNull(picked);

        confirm(day(longAgo), day(longAgoNextDay));
        assertNull(picked);

        // From the 1st to today is at most 30 days and stays inside one month, so both rules pass.
        confirm(day(firstOfMonth), day(today));
        assertEquals(day(firstOfMonth), picked[0]);
        assertEquals(day(today), picked[1]);
    }
}
