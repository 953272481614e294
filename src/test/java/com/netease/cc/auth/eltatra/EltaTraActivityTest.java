package com.netease.cc.auth.eltatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.auth.eltatra.fragment.AAPersonalInfoFragment;
import com.netease.cc.auth.eltatra.fragment.AAPowerFragment;
import com.netease.cc.auth.eltatra.model.EltaTraViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Accompany-player certification: the application opens on the skill-grade step, the next step
 * shows the personal-info page, and the back key walks back a step, then leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EltaTraActivityTest {

    @Test
    public void stepsForwardAndBackOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EltaTraActivity.class)
                .putExtra("game_type", -1).putExtra("skillName", "王者荣耀");
        ActivityController<EltaTraActivity> controller = Robolectric.buildActivity(EltaTraActivity.class, intent).setup();
        EltaTraActivity activity = controller.get();
        try {
            assertTrue(shown(activity, AAPowerFragment.class));
            EltaTraViewModel viewModel = ViewModelProviders.of(activity).get(EltaTraViewModel.class);

            viewModel.nextStep();
            activity.getSupportFragmentManager().executePendingTransactions();
            assertTrue(shown(activity, AAPersonalInfoFragment.class));
            assertFalse(shown(activity, AAPowerFragment.class));

            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            activity.getSupportFragmentManager().executePendingTransactions();
            assertTrue(shown(activity, AAPowerFragment.class));
            assertFalse(activity.isFinishing());

            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static boolean shown(EltaTraActivity activity, Class<? extends Fragment> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return f != null && f.isVisible();
    }
}
