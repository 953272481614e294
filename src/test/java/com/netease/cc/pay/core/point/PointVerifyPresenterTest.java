/*
 * Each test plays a game-point purchase end to end. It builds GAME_POINT pay params, starts the
 * pay processor from a set-up FragmentActivity and answers each 40993/3 request the client sends
 * over LocalTcpServer through reply. It then finds the verify dialogs among the activity's
 * fragments and drives their views. Recorder collects one string per outcome, so a test checks
 * both which outcome came and how many times. The TCP login flag is switched on through a static
 * setter in each test and switched off in tearDown.
 */
package com.netease.cc.pay.core.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.pay.R;
import com.netease.cc.pay.core.CcPayMethod;
import com.netease.cc.pay.core.CcPayParams;
import com.netease.cc.pay.core.PayCallback;
import com.netease.cc.pay.core.PayResult;

import app.ui.common.LocalTcpServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Buying with game points (40993/3): a 777 reply asks for the e-key code in the verify dialog, the
 * code goes out with the repeated purchase, and the final reply ends the pay with its result.
 */
@RunWith(RobolectricTestRunner.class)
public class PointVerifyPresenterTest {

    /**
     * Appends "ok" on success or "fail " plus the result code on failure, in call order. An empty
     * list means the pay is still open; more than one entry means it ended twice.
     */
    static class Recorder implements PayCallback {
        final List<String> results = new ArrayList<>();

        @Override
        public void onSuccess(CcPayParams params, PayResult result) {
            results.add("ok");
        }

        @Override
        public void onFailure(CcPayParams params, PayResult result) {
            results.add("fail " + result.code);
        }
    }

    /**
     * Runs even when a test fails, so a later test never starts already logged in over TCP.
     */
    @After
    public void tearDown() {
        UserConfig.setTcpLogin(false);
    }

    /** Answers the request as the server does, under its serial number when it has one. */
    private static void reply(LocalTcpServer server, int cid, JSONObject sent, JSONObject reply) throws Exception {
        // The client matches a reply to its pending request by serial number. A request without
        // one gets the reply unchanged.
        if (sent.has("serial_number")) {
            reply.put("serial_number", sent.getInt("serial_number"));
        }
        server.reply(40993, cid, reply);
        // The reply arrives off the main thread, so this allows about one second (ten rounds of
        // 100 ms) and idles the main looper each round to run whatever the reply posted there.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the first attached CcPointVerifyDialog, or null when none is attached. Tests use the
     * null result to prove the dialog was dismissed.
     */
    private static CcPointVerifyDialog findDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CcPointVerifyDialog) {
                return (CcPointVerifyDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void ekeyCodeIsAskedForAndSentWithTheRepeatedPurchase() throws Exception {
        UserConfig.setTcpLogin(true);
        CcPayParams params = CcPayParams.newBuilder().setPayMethod(CcPayMethod.GAME_POINT)
                .setTicketNumber(1000).setPosition("pay").setPointLeft(50).build();
        Recorder callback = new Recorder();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            params.createPayProcessor(activity).pay(callback);
            JSONObject first = server.next(40993, 3);
            // The amount sent is the ticket number given to the builder, 1000. It is not the
            // pointLeft value of 50.
            assertEquals(1000, first.getLong("amount"));
            // Result 777 with data.type 1 asks for the e-key code. The dialog must appear while no
            // callback has fired yet.
            reply(server, 3, first, new JSONObject().put("result", 777).put("data", new JSONObject().put("type", 1)));
            CcPointVerifyDialog dialog = findDialog(activity);
            assertNotNull(dialog);
            assertEquals(0, callback.results.size());

            ((EditText) dialog.getView().findViewById(R.id.ekeyInput)).setText("123456");
            // Clicking pay repeats the purchase. The second request carries the typed code as
            // password, and type 1 is carried over from the 777 reply's data.
            dialog.getView().findViewById(R.id.pay).performClick();
            JSONObject second = server.next(40993, 3);
            assertEquals("123456", second.getString("password"));
            assertEquals(1, second.getInt("type"));

            // Result 0 on the repeated purchase ends the pay with success and removes the verify
            // dialog.
            reply(server, 3, second, new JSONObject().put("result", 0).put("data", new JSONObject()));
            assertEquals("ok", callback.results.get(0));
            assertNull(findDialog(activity));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void repeatedV2AskKeepsOneDialogAndThePayOpen() throws Exception {
        UserConfig.setTcpLogin(true);
        CcPayParams params = CcPayParams.newBuilder().setPayMethod(CcPayMethod.GAME_POINT)
                .setTicketNumber(1000).setPosition("pay").setPointLeft(50).build();
        Recorder callback = new Recorder();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            params.createPayProcessor(activity).pay(callback);
            JSONObject first = server.next(40993, 3);
            reply(server, 3, first, new JSONObject().put("result", 10001).put("data", new JSONObject().put("jjl", 1)));
            // The e-key page is the first child fragment of the first V2 dialog, so the code is
            // typed into that nested fragment's view.
            Fragment ekeyPage = v2Dialogs(activity).get(0).getChildFragmentManager().getFragments().get(0);
            ((EditText) ekeyPage.getView().findViewById(R.id.verifyCode)).setText("123456");
            ekeyPage.getView().findViewById(R.id.ok).performClick();
            JSONObject second = server.next(40993, 3);
            // In the V2 flow the code travels inside new_version_check as passwd, not as a
            // top-level password.
            assertEquals("123456", second.getJSONObject("new_version_check").getString("passwd"));

            reply(server, 3, second, new JSONObject().put("result", 10001).put("data", new JSONObject().put("jjl", 1)));
            assertEquals(1, v2Dialogs(activity).size());
            assertEquals(0, callback.results.size());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void v2VerifiedPurchaseEndsWithSuccessAlone() throws Exception {
        UserConfig.setTcpLogin(true);
        CcPayParams params = CcPayParams.newBuilder().setPayMethod(CcPayMethod.GAME_POINT)
                .setTicketNumber(1000).setPosition("pay").setPointLeft(50).build();
        Recorder callback = new Recorder();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            params.createPayProcessor(activity).pay(callback);
            JSONObject first = server.next(40993, 3);
            reply(server, 3, first, new JSONObject().put("result", 10001).put("data", new JSONObject().put("jjl", 1)));
            Fragment ekeyPage = v2Dialogs(activity).get(0).getChildFragmentManager().getFragments().get(0);
            ((EditText) ekeyPage.getView().findViewById(R.id.verifyCode)).setText("123456");
            ekeyPage.getView().findViewById(R.id.ok).performClick();
            reply(server, 3, server.next(40993, 3), new JSONObject().put("result", 0).put("data", new JSONObject()));
            // Comparing against a one-item list also catches a duplicate success or a failure
            // reported alongside it.
            assertEquals(Collections.singletonList("ok"), callback.results);
            assertEquals(0, v2Dialogs(activity).size());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void closingTheV2DialogCancelsThePayOnce() throws Exception {
        UserConfig.setTcpLogin(true);
        CcPayParams params = CcPayParams.newBuilder().setPayMethod(CcPayMethod.GAME_POINT)
                .setTicketNumber(1000).setPosition("pay").setPointLeft(50).build();
        Recorder callback = new Recorder();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            params.createPayProcessor(activity).pay(callback);
            JSONObject first = server.next(40993, 3);
            reply(server, 3, first, new JSONObject().put("result", 10001).put("data", new JSONObject().put("jjl", 1)));
            // The close button sits on the V2 dialog's own view, not on the nested e-key page.
            v2Dialogs(activity).get(0).getView().findViewById(R.id.close).performClick();
            // Idling lets the dismissal work posted to the main looper report before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one CANCEL failure is expected; a second report would make the list longer.
            assertEquals(Collections.singletonList("fail " + PayResult.Code.CANCEL), callback.results);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Collects every attached CcPointVerifyV2Dialog, so tests can count them; the list is empty
     * when none is attached.
     */
    private static List<CcPointVerifyV2Dialog> v2Dialogs(FragmentActivity activity) {
        List<CcPointVerifyV2Dialog> dialogs = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CcPointVerifyV2Dialog) {
                dialogs.add((CcPointVerifyV2Dialog) fragment);
            }
        }
        return dialogs;
    }
}
