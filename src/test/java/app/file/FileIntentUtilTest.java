package app.file;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.config5.AppConfig2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Opening a file in another app on Android 7 and later: the manifest's file provider serves it, and
 * the apps that can show it get the access the caller asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class FileIntentUtilTest {

    @Test
    public void fileOpenedForReadingIsGrantedReadOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        // A video player installed on the phone.
        ComponentName player = new ComponentName("com.example.player", "com.example.player.PlayActivity");
        // Both the activity and its filter are registered so that resolving the view intent finds
        // the player.
        packageManager.addActivityIfNotPresent(player);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        packageManager.addIntentFilterForActivity(player, filter);

        List<Integer> granted = new ArrayList<>();
        // Overriding grantUriPermission captures one entry per grant call without reaching the
        // real package manager.
        Context context = new ContextWrapper(app) {
            @Override
            public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
                granted.add(modeFlags);
            }
        };
        File video = new File(AppConfig2.DOWNLOAD_DIR, "clip.mp4");
        FileIntentUtil.openFileWithType(context, new Intent(Intent.ACTION_VIEW), "video/*", video, false);

        // A list holding only the read flag rules out a write flag and also rules out grants to
        // more than one app.
        assertEquals(Collections.singletonList(Intent.FLAG_GRANT_READ_URI_PERMISSION), granted);
    }
}
