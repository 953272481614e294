/*
 * Requests permissions through Permissions4M with one code per permission and records each
 * listener callback as "kind code". In the first test CAMERA is already granted: its code is
 * reported at once, and only RECORD_AUDIO goes to the system, with its own code. In the second
 * test an answer for a code never requested is ignored, and a denial of code 3 reports "denied 3"
 * and hands the page listener a settings intent.
 */
package com.netease.cc.permission.joker.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.netease.cc.permission.joker.api.wrapper.ListenerWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A permission request reports every permission by its code: one already held at once, the
 * others after the system's answer; a denial the system will not ask again offers the settings
 * page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Permissions4MTest {

    /**
     * Each entry joins the callback kind with its request code, so one list comparison checks
     * kinds, codes and their order together.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Shared by both tests. Each kind of callback appends only its own string, so a rationale call
     * would show up as an extra entry.
     */
    private final ListenerWrapper.PermissionRequestListener results = new ListenerWrapper.PermissionRequestListener() {
        @Override
        public void permissionDenied(int requestCode) {
            events.add("denied " + requestCode);
        }

        @Override
        public void permissionGranted(int requestCode) {
            events.add("granted " + requestCode);
        }

        @Override
        public void permissionRationale(int requestCode) {
            events.add("rationale " + requestCode);
        }
    };

    @Test
    public void heldPermissionIsGrantedAtOnceAndTheOtherFollowsTheSystemAnswer() {
        // A plain activity under a plain application is enough here: the request and its results
        // go through Permissions4M and the shadow activity alone.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only CAMERA is granted beforehand, so the request splits into one held and one missing
        // permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // Codes pair with permissions in order: CAMERA gets 3 and RECORD_AUDIO gets 4.
        Permissions4M.get(activity)
                .addPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .withCodes(3, 4)
                .withResultListener(results)
                .request();

        // "granted 3" is already recorded before any system answer, and the system is asked only
        // for RECORD_AUDIO with code 4.
        assertEquals(Arrays.asList("granted 3"), events);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);

        // Hands the system's grant for code 4 back to the library, which then reports it after the
        // earlier "granted 3".
        Permissions4M.onRequestPermissionsResult(activity, 4, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("granted 3", "granted 4"), events);
    }

    @Test
    public void finalDenialOffersTheSettingsPageAndStrayAnswersAreIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Intent> pages = new ArrayList<>();

        Permissions4M.get(activity)
                .addPermissions(Manifest.permission.CAMERA)
                .withCodes(3)
                .withResultListener(results)
                .withPageListener((requestCode, intent) -> pages.add(intent))
                .request();

        // Code 5 was never requested, so this answer must produce no callback.
        Permissions4M.onRequestPermissionsResult(activity, 5, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(0, events.size());

        // The denial is taken as final here: no rationale is recorded, and the page listener gets
        // exactly one non-null intent for the settings page.
        Permissions4M.onRequestPermissionsResult(activity, 3, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("denied 3"), events);
        assertEquals(1, pages.size());
        assertNotNull(pages.get(0));
    }
}
