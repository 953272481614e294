/*
 * Sets up the play-room pager. On binding it attaches the injected two-page adapter (favourites,
 * recent visits) to the ViewPager2 and links the sliding tab strip, whose tabs are TextViews
 * styled by selection. clearHistory posts the user id and the current time in seconds. On errcode
 * 200 it stores that same time and clears the recent rooms in the shared view model.
 */
package com.netease.cc.main.play2021.room.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.D2ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.cc.arch.ViController;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.cui.slidingbar.CSlidingTabStatus;
import com.netease.cc.main.MainComponentKVConfig;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;

import app.binding.FragmentPlayRoomBinding;
import app.config5.ApiUrls;
import app.util6.ResHelper;

import playroom2.PlayRoomRoomListPageCreator;

import pager.BaseFragmentPagerAdapter;

import tabs2.TabViewProvider;
import tabs2.TitleProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import user.session.UserDataManager;

public class PlayRoomViewPagerViController extends ViController<FragmentPlayRoomBinding, PlayRoomFragment> {


    /**
     * Set by injection after the constructor runs; onBindingCreated reads it, so injection must
     * finish before binding.
     */
    @Inject public PlayRoomViewPagerAdapter adapter;

    @Inject public D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel> viewModelProvider;

    @Inject
    public PlayRoomViewPagerViController(PlayRoomFragment fragment) {
        super(fragment);
    }


    private void clearHistory() {
        // The time is in seconds, not milliseconds. The same ts goes into the request and, on
        // success, into local config, so the stored value matches what the server received.
        long ts = System.currentTimeMillis() / 1000;
        HttpClient2.builder()
                .url(ApiUrls.apiUrl(ApiConstants.USER_VISIT_ROOM_PATH))
                .param("uid", UserDataManager.getUid())
                .param("ts", ts)
                .build()
                .enqueue(new JsonResponseCallback() {

                    @Override
                    public void onError(Exception error, int errcode) {
                        Logger.info("clearHistory", error);
                    }

                    @Override
                    public void onResponse(JSONObject response, int errcode) {
                        // Only errcode 200 counts as success; any other code leaves both the
                        // stored time and the recent list unchanged.
                        if (errcode == 200) {
                            MainComponentKVConfig.setPlayRoomClearHistoryTs(ts);
                            // The clear goes through the shared PlayRoomViewModel, the same model
                            // whose getRecentRoomData the recent-visits tab observes.
                            viewModelProvider.get().clearRecentRooms();
                        }
                    }
                });
    }


    @Override
    public void onBindingCreated(FragmentPlayRoomBinding binding) {
        super.onBindingCreated(binding);
        binding.viewPager.setAdapter(adapter);
        // Linking happens after setAdapter, so the strip sees the pager with its pages already in
        // place.
        binding.slidingTabStrip.setViewPager2(binding.viewPager);
        binding.slidingTabStrip.setTabCreator(new TabViewProvider() {
            @Override
            public @Nullable View createTabView(@NotNull Context context, int index, @NotNull CharSequence title) {
                TextView view = new TextView(context);
                // TextView.setTextSize(float) uses sp units, so the tab text is 12 sp.
                view.setTextSize(12);
                return view;
            }

            @Override
            public void bindTab(View view, int index, @NotNull CharSequence title) {
                ((TextView) view).setText(title);
            }

            @Override
            public void updateTabStatus(@NotNull  View view, float va, @Nullable  CSlidingTabStatus status) {
                TextView mTab = (TextView)view;
                // Only a value of exactly 1 gets the highlighted background and colour. Any other
                // value, including a fraction, gets the transparent background and grey text.
                if (va == 1){
                    mTab.setBackgroundResource(R.drawable.bg_10p_0069ff_round_22);
                    mTab.setTextColor( Color.parseColor("#0069ff"));
                }else {
                    mTab.setBackgroundResource(R.drawable.transparent);
                    mTab.setTextColor( Color.parseColor("#666666"));
                }

            }
        });
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    /**
     * Serves two fragment pages whose count comes from the titles list, so getItemCount and the
     * titles always agree. getPageTitle throws IndexOutOfBoundsException for a position outside 0
     * to 1.
     */
    public static class PlayRoomViewPagerAdapter extends BaseFragmentPagerAdapter implements TitleProvider {

        private List<String> titles = new ArrayList<>();
        /**
         * Filled by injection after the constructor has run, so it is null inside the constructor.
         */
        @Inject public PlayRoomRoomListPageCreator titleProvider;

        @Inject
        public PlayRoomViewPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
            // The order of these adds sets the tab order: index 0 is favourites and index 1 is
            // recent visits.
            titles.add(ResHelper.getString4(R.string.text_paly_room_my_favorite));
            titles.add(ResHelper.getString4(R.string.text_paly_room_recent_visit));
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public List<?> getTitles() {
            return titles;
        }
    }
}
