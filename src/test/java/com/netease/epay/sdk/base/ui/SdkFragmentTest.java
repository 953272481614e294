/*
 * Checks that a second SdkFragment shown under the same tag, while the host is only created,
 * leaves the first dialog showing once the host starts and resumes.
 */
package com.netease.epay.sdk.base.ui;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * An SDK dialog shown under a tag that an earlier one still holds reuses the earlier one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkFragmentTest {

    @Test
    public void showingAgainBeforeTheHostStartsShowsTheFirstDialog() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentManager fm = host.get().getSupportFragmentManager();
        SdkFragment first = new SdkFragment();
        first.show(fm, "dialog");
        // Commits the first show now, so the fragment manager already holds it under "dialog" when
        // the second show is made.
        fm.executePendingTransactions();

        new SdkFragment().show(fm, "dialog");
        // A DialogFragment's dialog appears only once the host starts, so the assertion runs after
        // start and resume.
        host.start().resume();

        assertTrue(first.getDialog().isShowing());
    }
}
