/*
 * Drives LoginUnregisteredActivity against a local TCP peer: the activity is built with a "urs"
 * extra, the test fills the phone and code fields and taps confirm, then reads the request the
 * peer received and answers it, waiting for the activity to finish.
 */
package com.netease.cc.login.unregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cc.netease.com.login.R;

import com.netease.cc.widget.CustomLoginInputView;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Cancel a pending deregistration: a phone number shorter than 11 digits sends nothing; a valid
 * one sends the phone, SMS code and account on 16385/305, and the server's "OK" closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUnregisteredActivityTest {

    @Test
    public void cancelRequestCarriesAccountAndOkCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginUnregisteredActivity.class)
                .putExtra("urs", "amy@163.com");
        ActivityController<LoginUnregisteredActivity> controller =
                Robolectric.buildActivity(LoginUnregisteredActivity.class, intent).setup();
        LoginUnregisteredActivity activity = controller.get();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            CustomLoginInputView phone = activity.findViewById(R.id.input_phone_num);
            CustomLoginInputView code = activity.findViewById(R.id.input_validate_code);
            code.getEditText().setText("1234");
            // Ten digits: this first tap must send nothing, so the only 16385/305 request the peer
            // sees carries the 11-digit number entered next.
            phone.getEditText().setText("1380000000");
            activity.findViewById(R.id.txt_confirm).performClick();
            phone.getEditText().setText("13800000000");
            activity.findViewById(R.id.txt_confirm).performClick();

            JSONObject request = peer.next(16385, 305);
            assertEquals("13800000000", request.getString("mobile"));
            assertEquals("1234", request.getString("vcode"));
            assertEquals("amy@163.com", request.getString("urs"));
            // The confirm button stays disabled while the request awaits its reply.
            assertFalse(activity.findViewById(R.id.txt_confirm).isEnabled());

            // The reply echoes the request's serial_number as received and carries code "OK" under
            // "data".
            peer.reply(16385, 305, new JSONObject().put("result", 0)
                    .put("serial_number", request.getInt("serial_number"))
                    .put("data", new JSONObject().put("code", "OK")));
            // The reply is handled asynchronously; the loop waits up to 100 × 20 ms = 2 seconds,
            // idling the main looper each round so the finish posted there can run.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
