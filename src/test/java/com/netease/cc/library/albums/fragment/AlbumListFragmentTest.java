/*
 * The test attaches an AlbumListFragment built from a preview-mode intent to a bare host activity.
 * Attaching it makes the fragment start the preview screen. The test then reads the started intent
 * from the host's shadow to check that the all-photos flag was passed on.
 */
package com.netease.cc.library.albums.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.library.albums.model.Photo;

import app.ui.common.TestContextProvider;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumListFragmentTest {

    /** A multi-select preview opened from the all-photos grid confirms back to that grid. */
    @Test
    public void previewFromAllPhotosKeepsTheFlag() {
        TestContextProvider.install();
        // A plain FragmentActivity is enough as the host; the fragment goes into its content
        // frame.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<Photo> selected = new ArrayList<>();
        selected.add(new Photo("Camera", "/sdcard/DCIM/1.jpg", 1L));
        Intent intent = new Intent().putExtra("is_single", false).putExtra("is_preview", true)
                .putExtra("is_from_all_photo", true).putExtra("selected_photos", selected);

        // commitNow runs the fragment's creation synchronously, so the preview it launches is
        // already recorded when the next line reads it.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AlbumListFragment.newInstanceFromIntent(intent)).commitNow();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertTrue(preview.getBooleanExtra("is_from_all_photo", false));
    }
}
