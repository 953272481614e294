/*
 * Checks that DialogHelper.removeFragment accepts a fragment it has already removed, leaving it
 * unadded. The main looper is idled after each call so each fragment transaction has run before
 * the next step.
 */
package dialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Removing a fragment that is already gone (a second close of the same page) is a no-op.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogHelperTest {

    @Test
    public void removingAFragmentTwiceLeavesItRemoved() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = new Fragment();
        DialogHelper.addFragment(fm, android.R.id.content, fragment);
        // Idling lets the queued add run, so the first removal meets an attached fragment and the
        // second meets one already removed.
        shadowOf(Looper.getMainLooper()).idle();

        DialogHelper.removeFragment(fm, fragment);
        shadowOf(Looper.getMainLooper()).idle();
        DialogHelper.removeFragment(fm, fragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isAdded());
    }
}
