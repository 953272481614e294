/*
 * Takes the teen-mode password dialog from opening to a successful check. A CCMain is started so
 * the dialog has an activity to show over. Four digits are typed into the dialog's fields and
 * confirmed. Server answers are faked by posting SID5Event objects with ids 5 and 258 on the
 * default EventBus. A first answer of 770 must keep the dialog open, show the password-error toast
 * and hand nothing back. A second answer of 0 must hand "1234" back exactly once and remove the
 * dialog.
 */
package com.netease.cc.zenvario.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.netease.cc.R;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID5Event;
import com.netease.cc.services.global.VMode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Verifying the teen-mode password: the dialog opens over the top activity, the four digits typed
 * are sent on 5/258, a wrong-password reply (770) keeps the dialog with its toast, and a success
 * reply hands the password to the caller and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenvaRioPasswordDialogFragmentTest {

    /**
     * Puts one character of digits into each of the four single-digit fields in order, then
     * presses confirm. digits needs at least four characters, or charAt throws.
     */
    private static void type(View root, String digits) {
        int[] ids = {R.id.edit_text_1, R.id.edit_text_2, R.id.edit_text_3, R.id.edit_text_4};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) root.findViewById(ids[i])).setText(String.valueOf(digits.charAt(i)));
        }
        root.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Posts the event that carries the check's result, then idles the main looper so the work it
     * triggers runs before the caller asserts.
     */
    private static void reply(int result) throws Exception {
        EventBus.getDefault().post(new SID5Event(5, 258, JsonData.obtain(new JSONObject().put("result", result))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wrongPasswordIsToldAndRightOneIsHandedBack() throws Exception {
        // show is given no activity, so a CCMain is set up first for the dialog to open over.
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        CCMain main = controller.get();
        List<String> passwords = new ArrayList<>();
        try {
            // passwords::add records every password the dialog hands back. This lets the test
            // count the calls as well as read the value.
            ZenvaRioPasswordDialogFragment.show(passwords::add, VMode.SWITCH_ACCOUNT);
            shadowOf(Looper.getMainLooper()).idle();
            // The lookup uses the dialog's class name, the SWITCH_ACCOUNT mode passed to show and
            // a trailing "null".
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
                    .findFragmentByTag("ZenvaRioPasswordDialogFragmentSWITCH_ACCOUNTnull");
            assertNotNull(dialog);
            // The same root view is reused for the retry, since a failed check keeps the dialog.
            View root = dialog.getView();

            type(root, "1234");
            // 770 is the result the dialog treats as a wrong password.
            reply(770);
            assertEquals(main.getString(R.string.text_anti_addiction_password_setting_password_error),
                    ShadowToast.getTextOfLatestToast());
            assertTrue(passwords.isEmpty());
            // isAdded still being true shows that a failed check leaves the dialog up for another
            // try.
            assertTrue(dialog.isAdded());

            type(root, "1234");
            // Result 0 counts as a successful check.
            reply(0);
            assertEquals(1, passwords.size());
            assertEquals("1234", passwords.get(0));
            // A null lookup after success means the dialog was dismissed and removed from the
            // fragment manager.
            assertNull(main.getSupportFragmentManager()
                    .findFragmentByTag("ZenvaRioPasswordDialogFragmentSWITCH_ACCOUNTnull"));
        } finally {
            // finally releases the activity even if an assertion fails midway.
            controller.pause().stop().destroy();
        }
    }
}
