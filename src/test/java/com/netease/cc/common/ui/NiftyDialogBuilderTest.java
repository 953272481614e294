/*
 * Builds NiftyDialogBuilder dialogs on a bare Robolectric activity in two tests. The first fills a
 * dialog through UiTools.showNiftyDialogWithButtons and reads back its message and negative
 * button, then clicks that button. It also hides every button on a second dialog, then marks the
 * first dialog with setDismissOnLogout and posts a LoginOutEvent on the default EventBus. After
 * the main looper runs, that dialog must be closed. The second test checks the same logout close
 * for a dialog marked before it is shown, then dismissed and shown again.
 */
package com.netease.cc.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The standard two-button dialog: it shows its message and button texts, a button runs its
 * listener, a dialog without buttons hides the button row, and one marked to go with the account
 * closes when the user logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class NiftyDialogBuilderTest {

    @Test
    public void dialogShowsItsTextsRunsButtonsAndClosesOnLogout() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            List<String> clicked = new ArrayList<>();
            NiftyDialogBuilder dialog = new NiftyDialogBuilder(controller.get());
            // The second text and listener pair ("Leave") ends up on btn_negative, as the asserts
            // below show. The first dialog is left showing for the logout check later.
            UiTools.showNiftyDialogWithButtons(dialog, null, "Leave the room?", "Stay",
                    v -> clicked.add("stay"), "Leave", v -> clicked.add("leave"), true);
            assertEquals("Leave the room?", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
            Button negative = dialog.findViewById(R.id.btn_negative);
            assertEquals("Leave", negative.getText().toString());
            // performClick calls the listener synchronously, so clicked already holds "leave" on
            // the next line.
            negative.performClick();
            assertEquals("leave", clicked.get(0));

            NiftyDialogBuilder bare = new NiftyDialogBuilder(controller.get());
            // With all three arguments GONE, the whole dialog_buttons row is GONE, not just each
            // button.
            bare.setButtonVisibility(View.GONE, View.GONE, View.GONE);
            assertEquals(View.GONE, bare.findViewById(R.id.dialog_buttons).getVisibility());

            // Here the dialog is marked while it is already showing. The second test marks it
            // before it is first shown.
            dialog.setDismissOnLogout();
            assertTrue(dialog.isShowing());
            EventBus.getDefault().post(LoginOutEvent.newInstance(new Bundle()));
            // The dismissal may be queued on the main looper, so the looper is drained before
            // isShowing is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void dialogShownAgainClosesOnLogout() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            // setDismissOnLogout returns the builder, so it can be chained off the constructor.
            NiftyDialogBuilder dialog = new NiftyDialogBuilder(controller.get()).setDismissOnLogout();
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            // Dismissing and showing again checks that the logout close still applies after the
            // dialog has been closed once.
            dialog.dismiss();
            dialog.show();
            EventBus.getDefault().post(LoginOutEvent.newInstance(new Bundle()));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
