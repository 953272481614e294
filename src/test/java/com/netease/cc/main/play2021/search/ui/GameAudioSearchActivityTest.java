package com.netease.cc.main.play2021.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.netease.cc.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Search game-audio rooms and users: the page opens on hot words and history, a search puts the
 * word in the box and shows the result tabs, and clearing the box returns to the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAudioSearchActivityTest {

    @Test
    public void searchShowsResultsAndClearingGoesHome() {
        ActivityController<GameAudioSearchActivity> controller =
                Robolectric.buildActivity(GameAudioSearchActivity.class).setup();
        GameAudioSearchActivity activity = controller.get();
        try {
            assertTrue(current(activity) instanceof GameAudioSearchHomeFragment);

            activity.search("王者");
            ShadowLooper.idleMainLooper();
            EditText input = activity.findViewById(R.id.et_search_content);
            assertEquals("王者", input.getText().toString());
            assertTrue(current(activity) instanceof GameAudioSearchResultFragment);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.img_del_word).getVisibility());

            activity.findViewById(R.id.img_del_word).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(current(activity) instanceof GameAudioSearchHomeFragment);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static Fragment current(GameAudioSearchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.search_container);
    }
}
