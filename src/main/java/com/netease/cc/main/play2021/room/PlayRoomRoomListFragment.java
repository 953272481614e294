/*
 * Shows one room list, either followed rooms or recently visited rooms, chosen by the pager title
 * passed in. newInstance stores that title in the arguments. onCreateView compares it with the
 * my-favorite string and builds only the matching lazy controller before the base view is created.
 */
package com.netease.cc.main.play2021.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.binding.FragmentPlayRoomRecentVisitBinding;

import app.room.ui.LifecycleHolder;

import app.util6.ResHelper;

import com.netease.cc.arch.ViHostFragment;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.room.controller.PlayRoomFollowRoomViController;
import com.netease.cc.main.play2021.room.controller.PlayRoomHistoryRoomViController;

import javax.inject.Inject;

import dagger.Lazy;

public class PlayRoomRoomListFragment extends ViHostFragment<FragmentPlayRoomRecentVisitBinding> {

    /**
     * The argument is the tab title. It must equal the my-favorite string resource for the
     * fragment to act as that tab.
     */
    public static PlayRoomRoomListFragment newInstance(String fragmentPager) {
        PlayRoomRoomListFragment fragment = new PlayRoomRoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(keyPager, fragmentPager);
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean isMyFavoriteTab() {
        return myFavoriteTab;
    }

    private static String keyPager = "key_pager";

    /**
     * Stays false until onCreateView reads the arguments.
     */
    private boolean myFavoriteTab = false;

    private LifecycleHolder lifecycleHolder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_room_recent_visit;
    }

    @Inject
    public Lazy<PlayRoomHistoryRoomViController> historyRoomProvider;
    @Inject
    public Lazy<PlayRoomFollowRoomViController> followRoomProvider;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Arguments are expected to be set, as newInstance does. A fragment built without them has
        // no bundle to read.
        String pgaer = arguments.getString(keyPager);
        // The match is exact text against the localized resource. For example, the favorite tab's
        // title makes this true, and any other title falls through to history.
        myFavoriteTab = TextUtils.equals(pgaer, ResHelper.getString4(R.string.text_paly_room_my_favorite));
        if (myFavoriteTab) {
            // Lazy.get creates the controller on first call, so only the chosen one of the two is
            // ever built.
            followRoomProvider.get();
        } else {
            historyRoomProvider.get();
        }
        // The controller is created before the base class inflates and binds the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
