/*
 * Copies fifteen extras from the launching intent into an AlbumPhotoBrowserFragment and shows it
 * in the shared album container. Only when no fragment is there yet is a new one created, so the
 * browser state comes entirely from the intent each time.
 */
package com.netease.cc.library.albums.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

import com.netease.cc.R;
import com.netease.cc.library.albums.fragment.AlbumPhotoBrowserFragment;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.rx.BaseRxActivity;

import java.util.ArrayList;

/**
 * Hosts the full-screen photo browser. With "is_from_photo_holder" the photos come from
 * AlbumDataHolder instead of the intent.
 */
public class AlbumPhotoBrowserActivity extends BaseRxActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_container);
        // BaseActivity drops fragment state, so a recreated page adds its fragment again.
        if (getSupportFragmentManager().findFragmentById(R.id.album_fragment_container) == null) {
            Intent intent = getIntent();
            // The argument order differs from the grid fragments: is_preview is second, and
            // position comes before done_button_txt. A new option must follow this factory's
            // parameter order. Missing booleans default to false, except is_single, which defaults
            // to true. Mode defaults to 0, and the photos, selected_photos and bounds lists are
            // null when absent. All three list casts are unchecked.
            AlbumPhotoBrowserFragment fragment = AlbumPhotoBrowserFragment.newInstance(
                    intent.getBooleanExtra("is_single", true),
                    intent.getBooleanExtra("is_preview", false),
                    intent.getIntExtra("selected_photos_max", 5),
                    intent.getIntExtra("position", 0),
                    intent.getStringExtra("done_button_txt"),
                    (ArrayList<Photo>) intent.getSerializableExtra("photos"),
                    (ArrayList<Photo>) intent.getSerializableExtra("selected_photos"),
                    intent.getIntExtra("mode", 0),
                    intent.getBooleanExtra("is_all_photo", false),
                    intent.getBooleanExtra("is_from_all_photo", false),
                    intent.getBooleanExtra("is_from_photo_holder", false),
                    (ArrayList<Rect>) intent.getSerializableExtra("bounds"),
                    intent.getStringExtra("click_event_id"),
                    intent.getBooleanExtra("is_support_page", false),
                    intent.getBooleanExtra("is_include_video", false));
            // Using replace with the class name as tag leaves at most one browser fragment in the
            // container, and other code can find it by that tag.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.album_fragment_container, fragment, AlbumPhotoBrowserFragment.class.getName())
                    .commit();
        }
    }
}
