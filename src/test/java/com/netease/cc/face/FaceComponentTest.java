/*
 * Builds a FragmentActivity, puts the face service's panel beside a plain EditText in a
 * FrameLayout, and binds the two with initSmileyPanel before checking the pager, the tabs and the
 * delete key; the main looper is idled after binding and after the tab click so posted work runs
 * before the assertions.
 */
package com.netease.cc.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.component.ServiceRegistry;
import app.services.FaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat input's face panel from the face service: it pages the emoji and game faces under two
 * tabs that follow the page, and its delete key removes text from the input it serves.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceComponentTest {

    @Test
    public void panelTabsFollowPagesAndDeleteEditsInput() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity activity = controller.get();
            FaceService faces = ServiceRegistry.getService(FaceService.class);
            View panel = faces.createIMChatFacePanel(activity);
            EditText input = new EditText(activity);
            FrameLayout root = new FrameLayout(activity);
            root.addView(input);
            root.addView(panel);
            activity.setContentView(root);
            // Gets the activity's fragment manager as well as the panel and the input it edits.
            faces.initSmileyPanel(activity, activity.getSupportFragmentManager(), panel, input);
            ShadowLooper.idleMainLooper();

            ViewPager pager = panel.findViewById(R.id.viewpager_smiley);
            // Page 0 is the emoji page, so its tab starts selected.
            assertEquals(2, pager.getAdapter().getCount());
            assertTrue(panel.findViewById(R.id.text_smiley).isSelected());
            // The game-face tab moves the pager to page 1 and takes the selection off the emoji
            // tab.
            panel.findViewById(R.id.text_gameface).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(1, pager.getCurrentItem());
            assertFalse(panel.findViewById(R.id.text_smiley).isSelected());

            input.setText("ab");
            // The caret sits at offset 2, after "b", so one delete leaves "a".
            input.setSelection(2);
            panel.findViewById(R.id.tv_delete_face).performClick();
            assertEquals("a", input.getText().toString());
        } finally {
            // Takes the activity down whether or not an assertion failed.
            controller.pause().stop().destroy();
        }
    }
}
