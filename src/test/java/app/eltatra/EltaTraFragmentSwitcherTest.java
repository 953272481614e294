/*
 * Drives the certification activity's steps through its view model and checks which tagged
 * fragment the fragment manager shows. The activity is built with a skill name extra, and the step
 * calls go to the view model instance scoped to that same activity. The main looper is idled after
 * each step so pending fragment transactions apply before the checks. The controller is torn down
 * in finally so a failed assertion still destroys the activity.
 */
package app.eltatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.auth.eltatra.EltaTraActivity;
import com.netease.cc.auth.eltatra.model.EltaTraViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Accompany-anchor certification steps: the page opens on the ability step, the next step shows
 * the personal-info step and hides the ability one, stepping back returns to it, and stepping
 * back from the first step closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class EltaTraFragmentSwitcherTest {

    /**
     * Counts a fragment as shown only when one is attached under the tag and it is not hidden; a
     * missing tag gives false instead of a null dereference.
     */
    private static boolean shown(FragmentManager fm, String tag) {
        return fm.findFragmentByTag(tag) != null && !fm.findFragmentByTag(tag).isHidden();
    }

    @Test
    public void stepsSwitchTheShownFragment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EltaTraActivity.class)
                .putExtra("skillName", "skill");
        ActivityController<EltaTraActivity> controller = Robolectric.buildActivity(EltaTraActivity.class, intent).setup();
        EltaTraActivity activity = controller.get();
        try {
            FragmentManager fm = activity.getSupportFragmentManager();
            // Asking the provider for the activity returns its existing instance, so these step
            // calls reach the observers the activity registered.
            EltaTraViewModel viewModel = ViewModelProviders.of(activity).get(EltaTraViewModel.class);
            assertTrue(shown(fm, "AAPowerFragment"));
            assertTrue(activity.titleText.getText().toString().contains("skill"));

            viewModel.nextStep();
            // Fragment changes are applied on the main looper; without idling, the old fragment
            // would still be the shown one.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(fm, "AAPersonalInfoFragment"));
            assertFalse(shown(fm, "AAPowerFragment"));

            viewModel.prevStep();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(fm, "AAPowerFragment"));
            assertFalse(shown(fm, "AAPersonalInfoFragment"));
            assertFalse(activity.isFinishing());

            viewModel.prevStep();
            // No idle is needed here because isFinishing is already true once prevStep returns
            // from the first step.
            assertTrue(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
