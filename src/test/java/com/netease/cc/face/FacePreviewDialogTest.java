/*
 * Opens the preview through FaceService for a face whose packId names an album, then clicks its
 * two buttons. "More" must start an activity with albumId album-9, and "operate" must send a 69/61
 * request whose first link is the face's. The local server then sends the reply the test treats as
 * full, and the test polls until the matching toast appears. Finally it advances the main looper
 * two seconds to see the dialog close. tearDown resets the login and agreement flags the test
 * sets.
 */
package com.netease.cc.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.component.ServiceRegistry;
import app.services.FaceService;
import app.ui.common.LocalTcpServer;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.services.room.model.CustomFaceModel;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Previewing one face: the face service's preview offers the face's album ("more") and, for a
 * signed-in user, adds the face (69/61 with its link); the server's answer is told in a toast and
 * the preview closes two seconds later.
 */
@RunWith(RobolectricTestRunner.class)
public class FacePreviewDialogTest {

    /**
     * Checked as the first entry of the 69/61 request's link array.
     */
    private static final String LINK = "https://img.service.example/face.png";

    /**
     * Runs even when the test fails, so the signed-in and agreement flags don't carry into other
     * tests in the same process.
     */
    @After
    public void tearDown() {
        UserConfig.setTcpLogin(false);
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    @Test
    public void previewOpensAlbumAndAddsFace() throws Exception {
        // Signed in, so the operate button sends the add request instead of doing anything else.
        UserConfig.setTcpLogin(true);
        // The user has agreed to the privacy policy, after which the app sets up its image loader
        // (the preview loads the face).
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        // Rebuilt only after the agreement flag is set, since the preview loads the face through
        // it.
        PicassoImageLoader.reinitPicasso(false);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            try {
                CustomFaceModel face = new CustomFaceModel(LINK);
                face.packId = "album-9";
                ServiceRegistry.getService(FaceService.class).showFacePreviewDialog(host.get(), face, true);
                // The most recently shown dialog, which here is the preview just opened.
                Dialog preview = ShadowDialog.getLatestDialog();
                assertTrue(preview.isShowing());

                preview.findViewById(R.id.btn_face_more).performClick();
                // Robolectric only records the started activity; its intent carries the face's
                // packId as albumId.
                Intent album = shadowOf(host.get()).getNextStartedActivity();
                assertEquals("album-9", album.getStringExtra("albumId"));

                preview.findViewById(R.id.btn_face_operate).performClick();
                // Reads the 69/61 request the click sent and checks its first link.
                assertEquals(LINK, peer.next(69, 61).getJSONArray("link").getString(0));
                // The user's faces are full.
                peer.reply(69, 61, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("result_list", new JSONArray().put(new JSONObject().put("code", -2)))));
                String full = RuntimeEnvironment.getApplication().getString(R.string.text_face_add_full);
                // Polls for up to 250 rounds of 20 ms real time, idling the main looper each
                // round, as the reply comes back over the TCP connection rather than at once on
                // the main looper.
                for (int i = 0; i < 250 && !full.equals(ShadowToast.getTextOfLatestToast()); i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(full, ShadowToast.getTextOfLatestToast());
                // The dialog is still open right after the toast; it closes only once two more
                // seconds of looper time pass.
                assertTrue(preview.isShowing());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertFalse(preview.isShowing());
            } finally {
                // Destroys the host before the try-with-resources closes the server.
                host.pause().stop().destroy();
            }
        }
    }
}
