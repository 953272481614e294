/*
 * Starts PermissionActivity through its static helper for permission code 4, with a listener that
 * collects each boolean result. In one test the dialog's negative button opens the settings page,
 * and returning from it with a result reports exactly one result and finishes the activity. In the
 * other, the positive button reports one result at once and finishes the activity.
 */
package com.netease.cc.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.netease.cc.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import permission3.RomPermissionManager;

/**
 * Asking for a permission through a phone's own settings page: the open-permission dialog leads to
 * that page, and the caller hears whether the permission is held once the user is back or says no.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * Each callback to the caller appends here, so its size counts how often the caller was told.
     */
    private final List<Boolean> results = new ArrayList<>();

    /**
     * The helper only records a start request from the application context. The recorded intent is
     * then used to build and set up the activity, just as the system would launch it.
     */
    private PermissionActivity startForOld() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionActivity.startActivityForOld(app, new int[]{4}, results::add, new RomPermissionManager());
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    @Test
    public void backFromTheSettingsPageTheCallerHearsTheResult() {
        PermissionActivity activity = startForOld();
        // In this dialog the negative button is the one that leads to the settings page, so the
        // activity must stay open and wait for that page.
        activity.openPermissionDialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(activity.isFinishing());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // Feeds the settings page's result back to the activity as if the user had returned from
        // it.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(1, results.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheDialogTellsTheCaller() {
        PermissionActivity activity = startForOld();
        // The positive button ends the request: the caller hears once, and the activity finishes
        // without opening any page.
        activity.openPermissionDialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(1, results.size());
        assertTrue(activity.isFinishing());
    }
}
