/*
 * Covers two steps of message notifications under Robolectric. The first is the tips dialog shown
 * in a plain FragmentActivity, checked through its views and the intent it starts. The second is
 * MessageNotificationSettingActivity, checked by reading SettingConfig before and after the
 * activity is closed. The second test sets both stored switches on first, so its assertions do not
 * depend on what earlier runs left in the config.
 */
package com.netease.cc.activity.more.setting.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.SettingConfig;
import com.netease.cc.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Message notifications: the tips dialog sends the user to MessageNotificationSettingActivity by its
 * router path, and that page keeps the main switch at once and the row switches when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationSettingTest {

    @Test
    public void reservationTipsConfirmOpensSettingPage() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            // TYPE_RESERVATION chooses the reservation wording checked below.
            NotificationTipsDialogFragment dialog = NotificationTipsDialogFragment
                    .newInstanceWithType(NotificationTipsDialogFragment.TYPE_RESERVATION);
            dialog.show(host.get().getSupportFragmentManager(), "tips");
            // Runs the show transaction so that the dialog's view exists.
            shadowOf(Looper.getMainLooper()).idle();
            TextView text = dialog.getView().findViewById(R.id.notification_tv);
            assertEquals(host.get().getString(R.string.text_reservation_notification_tips), text.getText().toString());

            // The confirm button both opens the setting page and dismisses the dialog.
            dialog.getView().findViewById(R.id.btn_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(host.get()).getNextStartedActivity();
            assertEquals(MessageNotificationSettingActivity.class.getName(), started.getComponent().getClassName());
            // After dismissal the "tips" tag no longer finds the dialog.
            assertNull(host.get().getSupportFragmentManager().findFragmentByTag("tips"));
        } finally {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void switchesAreSavedMainAtOnceRowsOnClose() {
        SettingConfig.setMsgNtSettingState(true);
        SettingConfig.setMsgNtVibrateState(true);
        ActivityController<MessageNotificationSettingActivity> controller =
                Robolectric.buildActivity(MessageNotificationSettingActivity.class).setup();
        MessageNotificationSettingActivity activity = controller.get();
        TextView state = activity.findViewById(R.id.tv_msg_setting_state);
        // Tapping the state text flips the main switch and saves it straight away.
        state.performClick();
        assertFalse(SettingConfig.getMsgNtSettingState());

        ListView list = activity.findViewById(R.id.list_messagenotificationsetting);
        // Row 1 of the adapter is the vibrate row; passing a null convertView makes the adapter
        // build the row view.
        CompoundButton vibrate = list.getAdapter().getView(1, null, list).findViewById(R.id.switch_notification);
        assertTrue(vibrate.isChecked());
        vibrate.setChecked(false);
        // Right after the change the stored value is still true, because row switches are not
        // written yet.
        assertTrue(SettingConfig.getMsgNtVibrateState());

        // The row switches are written only when the activity is closed, which is when vibrate
        // turns false.
        controller.pause().stop().destroy();
        assertFalse(SettingConfig.getMsgNtVibrateState());
    }
}
