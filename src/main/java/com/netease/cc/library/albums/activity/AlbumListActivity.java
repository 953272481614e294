package com.netease.cc.library.albums.activity;

import android.os.Bundle;

import com.netease.cc.R;
import com.netease.cc.library.albums.fragment.AlbumListFragment;
import com.netease.cc.rx.BaseRxActivity;

/**
 * Hosts the list of albums; the fragment takes its options from this activity's intent.
 */
public class AlbumListActivity extends BaseRxActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_container);
        // BaseActivity drops fragment state, so a recreated page adds its fragment again.
        if (getSupportFragmentManager().findFragmentById(R.id.album_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.album_fragment_container, AlbumListFragment.newInstanceFromIntent(getIntent()),
                            AlbumListFragment.class.getName())
                    .commit();
        }
    }
}
