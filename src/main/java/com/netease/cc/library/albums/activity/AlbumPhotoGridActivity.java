/*
 * Builds an AlbumPhotoGridFragment for one album from the intent's options and shows it in the
 * shared album container. The album itself is taken from the AlbumDataHolder singleton, not from
 * the intent.
 */
package com.netease.cc.library.albums.activity;

import android.content.Intent;
import android.os.Bundle;

import com.netease.cc.R;
import com.netease.cc.library.albums.fragment.AlbumPhotoGridFragment;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.rx.BaseRxActivity;

import app.album.AlbumDataHolder;

import java.util.ArrayList;

/**
 * Hosts the photo grid of one album; the album itself is handed over through AlbumDataHolder.
 */
public class AlbumPhotoGridActivity extends BaseRxActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_container);
        // BaseActivity drops fragment state, so a recreated page adds its fragment again.
        if (getSupportFragmentManager().findFragmentById(R.id.album_fragment_container) == null) {
            Intent intent = getIntent();
            // Here the max video duration and its tips come before is_include_video, unlike in
            // AlbumGridFragment.newInstance. New arguments must follow this factory's order. The
            // max duration defaults to -1, and the selection limit defaults to 5.
            AlbumPhotoGridFragment fragment = AlbumPhotoGridFragment.newInstance(
                    intent.getBooleanExtra("is_single", true),
                    intent.getIntExtra("selected_photos_max", 5),
                    intent.getStringExtra("done_button_txt"),
                    AlbumDataHolder.getInstance().getAlbum(),
                    (ArrayList<Photo>) intent.getSerializableExtra("selected_photos"),
                    intent.getBooleanExtra("is_from_all_photo", false),
                    intent.getLongExtra("max_video_duration", -1L),
                    intent.getStringExtra("max_video_duration_tips"),
                    intent.getBooleanExtra("is_include_video", false),
                    intent.getBooleanExtra("is_only_select_one_file_type", false));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.album_fragment_container, fragment, AlbumPhotoGridFragment.class.getName())
                    .commit();
        }
    }
}
