package app.file;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.netease.cc.R;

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
 * Opening a file in another app on Android 7 and later: the apps that can show it get the access
 * the caller asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class FileIntentUtilTest {

    @Test
    public void fileOpenedForReadingIsGrantedReadOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        // The file provider that getFileUri names.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = app.getPackageName() + ".android7.fileProvider";
        provider.packageName = app.getPackageName();
        provider.name = FileProvider.class.getName();
        provider.applicationInfo = app.getApplicationInfo();
        provider.metaData = new Bundle();
        provider.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.epaysdk_file_paths);
        packageManager.addOrUpdateProvider(provider);
        // A video player installed on the phone.
        ComponentName player = new ComponentName("com.example.player", "com.example.player.PlayActivity");
        packageManager.addActivityIfNotPresent(player);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        packageManager.addIntentFilterForActivity(player, filter);

        List<Integer> granted = new ArrayList<>();
        Context context = new ContextWrapper(app) {
            @Override
            public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
                granted.add(modeFlags);
            }
        };
        File video = new File(app.getFilesDir(), "epaysdk_Webview/clip.mp4");
        FileIntentUtil.openFileWithType(context, new Intent(Intent.ACTION_VIEW), "video/*", video, false);

        assertEquals(Collections.singletonList(Intent.FLAG_GRANT_READ_URI_PERMISSION), granted);
    }
}
