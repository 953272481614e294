/*
 * Robolectric tests of the app update service, which both tests get from ServiceRegistry. The
 * first starts CCMain, switches updates on in the online config and runs a click-mode check. It
 * then lets the main looper work until a new dialog appears and searches that dialog's views with
 * shows for the "check again" text. The second writes two files into the download directory, adds
 * one listener, downloads two URLs and expects both finish callbacks in order. The update flag is
 * shared key-value state, so the first test sets it back to "0" in its finally block.
 */
package com.netease.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.appstart.CCMain;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.update.UpdateManager;
import com.netease.cc.update.download.ThirdPartyDownloadManager;

import app.component.ServiceRegistry;
import app.config5.AppConfig2;
import app.download.DownloadListener;
import app.services.AppUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checking for an app update by hand: with updates switched on in the online config, the check
 * asks the update API, and when that request fails (no network here) the user is offered to
 * check again.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateComponentTest {

    /**
     * Depth-first search of the view tree that returns true at the first TextView whose text
     * equals text exactly. A leaf view or a group with no matching descendant gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void failedManualCheckOffersToCheckAgain() throws Exception {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        CCMain main = controller.get();
        try {
            KVBaseConfig.setString("online_app_config", "ccauiod_enable_version_update", "1");
            // Kept so that a dialog shown before the check is not taken for the one the check
            // opens.
            Dialog before = ShadowDialog.getLatestDialog();
            ServiceRegistry.getService(AppUpdateService.class).startCheckAppUpdate(UpdateManager.CHECK_MODE_CLICK);
            Dialog dialog = null;
            // Up to 200 rounds of 50 ms sleeps, about 10 s of real time. The sleeps give
            // background work real time to finish, and idle then runs whatever it posted to the
            // main looper.
            for (int i = 0; i < 200 && (dialog == null || dialog == before); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                dialog = ShadowDialog.getLatestDialog();
                Thread.sleep(50);
            }
            // Fails if the loop ran out of rounds while the latest dialog was still the earlier
            // one.
            assertTrue(dialog != before);
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            assertTrue(shows(dialog.getWindow().getDecorView(), main.getString(R.string.update_failed_check_update_again)));
            dialog.dismiss();
        } finally {
            // Runs even when an assertion fails, so the update flag stays off after this test.
            KVBaseConfig.setString("online_app_config", "ccauiod_enable_version_update", "0");
            controller.pause().stop().destroy();
        }
    }

    /**
     * A listener added once hears every later download too, also after the queue ran empty.
     */
    @Test
    public void listenerHearsEachDownloadAfterTheQueueEmpties() throws Exception {
        // Each URL below ends in the name of a file written here. The assertion comes straight
        // after the two download calls, with no looper idle in between, so both downloads must
        // finish within those calls.
        File dir = new File(AppConfig2.fileDownloadDir);
        dir.mkdirs();
        for (String name : new String[] {"first.txt", "second.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(1);
            }
        }
        final List<String> finished = new ArrayList<>();
        AppUpdateService service = ServiceRegistry.getService(AppUpdateService.class);
        service.addDownloadApkListener(new DownloadListener() {
            @Override public void onStartDownloadSilent(String url) { }
            @Override public void onDownloadStart(String url) { }
            @Override public void onDownloadProgressUpdate(String url, float speed, long current, long total) { }
            @Override public void onDownloadFailed(String url, String message) { }
            @Override public void onDownloadFinished(String url, File file) {
                finished.add(file.getName());
            }
        });
        ThirdPartyDownloadManager.setMobileDownloadAllowed(true);
        service.download("https://example.com/files/first.txt");
        service.download("https://example.com/files/second.txt");
        // List equality checks both order and count. A listener dropped once the queue ran empty
        // after the first download would leave only "first.txt".
        assertEquals(Arrays.asList("first.txt", "second.txt"), finished);
    }
}
