/*
 * Shows the chat-bubble noble guide in a plain FragmentActivity under Robolectric, then finds the
 * dialog among the host's fragments. It checks the bubble text and the upgrade wording on the
 * button. It then follows the button's tap to the intent the activity starts.
 */
package com.netease.cc.activity.noble.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.banner.BannerActivity;
import com.netease.cc.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The noble guide for chat bubbles: it explains the bubble privilege, offers an upgrade when asked
 * to, and its button opens the noble page in the in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenNobleFragmentDialogTest {

    @Test
    public void bubbleGuideOpensNoblePage() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity activity = host.get();
            // The true argument asks for the upgrade version of the guide, as the button text
            // checked below shows.
            OpenNobleFragmentDialog.showBubbleGuide(activity, true);
            // Idling commits the dialog's show transaction.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment dialog = null;
            // Matches by type; if more than one matched, the last would be kept.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof OpenNobleFragmentDialog) {
                    dialog = f;
                }
            }
            assertNotNull(dialog);
            View view = dialog.getView();
            assertEquals(activity.getString(R.string.text_noble_dialog_bubble),
                    ((TextView) view.findViewById(R.id.content_text)).getText().toString());
            TextView jump = view.findViewById(R.id.jump_noble_button);
            assertEquals(activity.getString(R.string.text_noble_upgrade), jump.getText().toString());

            jump.performClick();
            // The tap starts BannerActivity, the in-app browser page.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(BannerActivity.class.getName(), page.getComponent().getClassName());
            // Only the presence of the link is checked, not its value.
            assertNotNull(page.getStringExtra("linkurl"));
        } finally {
            host.pause().stop().destroy();
        }
    }
}
