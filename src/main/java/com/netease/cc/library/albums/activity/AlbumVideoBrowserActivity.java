package com.netease.cc.library.albums.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cc.R;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.library.albums.view.AlbumVideoView;
import com.netease.cc.rx.BaseRxActivity;

import app.ui.common.StringUtils;

/**
 * Plays one video of the album. Choosing it sends the same selection broadcast as the photo
 * screens, unless the video is longer than "max_video_duration" (same unit as
 * Photo.getDuration; -1 means no limit), in which case the given tip is shown instead.
 */
public class AlbumVideoBrowserActivity extends BaseRxActivity {

    private Photo photo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_video_browser);
        photo = (Photo) getIntent().getSerializableExtra("selected_photo");
        if (photo == null) {
            finish();
            return;
        }
        AlbumVideoView videoView = findViewById(R.id.album_video_view);
        videoView.setVideoURI(photo.getUri());
        videoView.start();
        findViewById(R.id.btn_album_video_select).setOnClickListener(v -> select());
    }

    private void select() {
        long maxDuration = getIntent().getLongExtra("max_video_duration", -1L);
        if (maxDuration > 0 && photo.getDuration() > maxDuration) {
            String tips = getIntent().getStringExtra("max_video_duration_tips");
            if (StringUtils.isNotEmpty(tips)) {
                Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Intent selected = new Intent("com.netease.cc.library.albums.ACTION_ALBUM_PHOTO_SELECTED");
        selected.putExtra("flag", true);
        selected.putExtra("selected_photo", photo);
        LocalBroadcastManager.getInstance(this).sendBroadcast(selected);
        setResult(RESULT_OK, new Intent().putExtra("selected_photo", photo));
        finish();
    }
}
