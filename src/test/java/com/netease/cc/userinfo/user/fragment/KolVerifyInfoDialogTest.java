/*
 * Runs the KOL dialog against a LocalTcpServer linked to the test application. The navigator call
 * sends a 60/711 request, the test answers it, and then it polls the fragment manager until the
 * dialog's nick view has text. The reply echoes the request's serial_number and carries the
 * certification data in its data object.
 */
package com.netease.cc.userinfo.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.component.ServiceRegistry;
import app.services.UserInfoNavigator;
import app.ui.common.LocalTcpServer;

import cc.netease.com.userinfo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Official (KOL) verification info: a tap on a card's KOL badge asks the UserInfoNavigator for the
 * dialog, which asks the server for the uid's certification (60/711) and shows its title, detail
 * and nick from the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class KolVerifyInfoDialogTest {

    @Test
    public void dialogShowsCertificationFromReply() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ServiceRegistry.getService(UserInfoNavigator.class).openKolVerifyInfoDialog(2001);
            // Idling the main looper lets the navigator's posted work run before the server is
            // read for the request.
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject request = server.next(60, 711);
            assertEquals(2001, request.getInt("uid"));

            server.reply(60, 711, new JSONObject().put("serial_number", request.getInt("serial_number"))
                    .put("result", 0).put("data", new JSONObject()
                    .put("official_certified_title", "Official streamer")
                    .put("official_certified_detail", "Verified racing channel")
                    .put("nick", "Alice").put("purl", "")));
            View view = null;
            TextView nick = null;
            // The reply is handled asynchronously, so the loop sleeps and idles the looper until
            // the nick is filled or 10 seconds pass. After a timeout, the assertions below fail.
            long end = System.currentTimeMillis() + 10000;
            while ((nick == null || nick.getText().length() == 0) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                // The dialog is looked up by its tag on each pass, because it may not have been
                // added yet.
                Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("KolVerifyInfoDialog");
                view = dialog == null ? null : dialog.getView();
                nick = view == null ? null : (TextView) view.findViewById(R.id.detail_title_text);
            }
            assertNotNull(view);
            assertEquals("Alice", nick.getText().toString());
            // Going by the ids used here, detail_title_text holds the nick, level_text the
            // certification title and name_text its detail.
            assertEquals("Official streamer", ((TextView) view.findViewById(R.id.level_text)).getText().toString());
            assertEquals("Verified racing channel", ((TextView) view.findViewById(R.id.name_text)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
