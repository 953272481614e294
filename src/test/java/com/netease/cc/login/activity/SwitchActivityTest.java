package com.netease.cc.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Switch account: the saved-account list ends with the "other account" entry (the only one here,
 * the local account database being absent on the JVM), the edit label toggles the edit mode, and
 * the other-account entry opens the login entry for a new account.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchActivityTest {

    @Test
    public void otherAccountEntryOpensLoginEntry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchActivity.class)
                .putExtra("loginSceneId", "mob_other_login_switch_account");
        ActivityController<SwitchActivity> controller = Robolectric.buildActivity(SwitchActivity.class, intent).setup();
        SwitchActivity activity = controller.get();
        try {
            RecyclerView list = activity.findViewById(R.id.account_list);
            assertEquals(1, list.getAdapter().getItemCount());

            TextView status = activity.findViewById(R.id.text_title_status);
            status.performClick();
            assertEquals(activity.getString(R.string.edit_done), status.getText().toString());
            status.performClick();
            assertEquals(activity.getString(R.string.edit_account), status.getText().toString());

            activity.onItemClick(0, -1);
            Intent login = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(1, login.getIntExtra("login_action", 0));
            assertEquals("mob_other_login_switch_account", login.getStringExtra("loginSceneId"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
