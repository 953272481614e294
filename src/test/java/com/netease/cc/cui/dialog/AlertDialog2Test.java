/*
 * Builds an AlertDialog2 with a title, a message, a negative button whose listener counts clicks
 * and returns true, and a positive button with no listener. It then clicks each button and checks
 * whether the dialog is still showing.
 */
package com.netease.cc.cui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertDialog2Test {

    /** A listener that returns true keeps the dialog open; a button without one dismisses it. */
    @Test
    public void alertShowsTextAndButtonsDecideDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The count is held in a one-element array so the lambda can change it.
        int[] kept = new int[1];
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(activity)
                .setTitleText("title")
                .setMessageText("message");
        builder.setNegativeText("stay").setNegativeClickListener((dialog, action) -> {
            kept[0]++;
            return true;
        });
        builder.setPositiveText("ok");
        AlertDialog2 dialog = builder.build();
        dialog.show();

        assertEquals("title", dialog.titleView.getText().toString());
        assertEquals("message", dialog.messageView.getText().toString());
        // No neutral text was set, so the neutral button stays GONE.
        assertEquals(View.GONE, dialog.neutralButton.getVisibility());

        dialog.negativeButton.performClick();
        // The listener ran exactly once for the one click.
        assertEquals(1, kept[0]);
        assertTrue(dialog.isShowing());

        dialog.positiveButton.performClick();
        assertFalse(dialog.isShowing());
    }
}
