package permission2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import permissionintent.XiaomiPermissionIntent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionSettingsTest {

    /** Off the known brands, the permission page is the system's details page of this app. */
    @Test
    public void unknownBrandOpensAppDetails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Intent intent = PermissionSettings.getPermissionIntent(activity);

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        // A brand page the device cannot resolve falls back to the same details page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                new XiaomiPermissionIntent(activity).getIntent().getAction());
    }
}
