/*
 * Reads the picker options from the launching intent and shows them in an AlbumGridFragment inside
 * the shared album container. A "cancel" extra instead closes the activity, both in onCreate for a
 * new instance and in onNewIntent for an instance already on the stack.
 */
package com.netease.cc.library.albums.activity;

import android.content.Intent;
import android.os.Bundle;

import com.netease.cc.R;
import com.netease.cc.library.albums.fragment.AlbumGridFragment;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.rx.BaseRxActivity;

import java.util.ArrayList;

/**
 * Hosts the all-photos grid. Started again with the "cancel" extra (and CLEAR_TOP), it closes, so
 * the whole picker goes away.
 */
public class AlbumGridActivity extends BaseRxActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cancel check runs before setContentView, so a cancelling launch finishes without
        // inflating a layout or adding a fragment. The return keeps the rest of onCreate from
        // running on a finishing activity.
        if (getIntent().getBooleanExtra("cancel", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_album_container);
        // BaseActivity drops fragment state, so a recreated page adds its fragment again.
        if (getSupportFragmentManager().findFragmentById(R.id.album_fragment_container) == null) {
            Intent intent = getIntent();
            // These are the defaults when an extra is absent: single select, at most 5 photos, no
            // preview, position 0, no video, and a max video duration of -1. The selected-photos
            // cast is unchecked, and an absent extra passes null.
            AlbumGridFragment fragment = AlbumGridFragment.newInstance(
                    intent.getBooleanExtra("is_single", true),
                    intent.getIntExtra("selected_photos_max", 5),
                    intent.getStringExtra("done_button_txt"),
                    (ArrayList<Photo>) intent.getSerializableExtra("selected_photos"),
                    intent.getBooleanExtra("is_preview", false),
                    intent.getIntExtra("position", 0),
                    intent.getBooleanExtra("is_include_video", false),
                    intent.getBooleanExtra("is_only_select_one_file_type", false),
                    intent.getLongExtra("max_video_duration", -1L),
                    intent.getStringExtra("max_video_duration_tips"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.album_fragment_container, fragment, AlbumGridFragment.class.getName())
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An existing instance brought to the top gets the cancel here, because onCreate does not
        // run again for it.
        if (intent.getBooleanExtra("cancel", false)) {
            finish();
        }
    }
}
