/*
 * Supplies one gift-category page per tab to a ViewPager, building each page fragment on demand
 * and caching it by position so later selection changes reach every live page. getItem builds a
 * page from the tab at its position and the last known selection. onGiftSelected stores a new
 * selection and pushes it into every cached page, and setTabs swaps the tab list and empties the
 * cache. getItemPosition ties these together: cached pages survive notifyDataSetChanged, while
 * uncached ones are dropped and rebuilt through getItem.
 */
package com.netease.cc.gift.category;

import android.annotation.SuppressLint;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.luxurycar.LuxuryCarCategoryFragment;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.view.BaseGiftCategoryFragment;
import com.netease.cc.gift.view.GiftCategoryFragment;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;

import app.gift.GiftSelectListener;

import java.util.LinkedList;
import java.util.List;

import app.luxurycar.LuxuryCarUtils;

import gift.shelf.GiftListView;

class GiftTabFragmentAdapter extends FragmentStatePagerAdapter implements GiftSelectListener {

    private static final String TAG = "GiftTabFragmentAdapter";

    @NonNull
    private final List<GiftTabModel> tabs;
    @NonNull
    private final ArrayMap<Integer, BaseGiftCategoryFragment> fragments;
    @NonNull
    private GiftSelectedInfo selectedInfo;
    private final boolean disableLuxury;

    @SuppressLint("WrongConstant")
    public GiftTabFragmentAdapter(@NonNull FragmentManager fm, @Nullable List<GiftTabModel> tabs, @NonNull GiftSelectedInfo selectedInfo) {
        // Only the current page is moved to RESUMED; the other pages stay at most STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.selectedInfo = selectedInfo;
        this.fragments = new ArrayMap<>();
        this.tabs = new LinkedList<>();
        // Read once from the top activity's orientation, so a later rotation does not change which
        // fragment class getItem picks.
        this.disableLuxury = DeviceInfo.isLandscapeOrientation2(AppContext2.getTopActivity());
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
    }

    @Nullable
    private GiftTabModel getTab(int position) {
        // Returns null for positions outside 0..size-1, and for any position when the list is
        // empty.
        return tabs.size() > 0 && (position >= 0 && position < tabs.size()) ? tabs.get(position) : null;
    }

    @Nullable
    public GiftListView<GiftModel> getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public void onGiftSelected(@NonNull GiftSelectedInfo selectedInfo) {
        this.selectedInfo = selectedInfo;
        for (int key : fragments.keySet()) {
            GiftListView<GiftModel> fragment = fragments.get(key);
            if (fragment != null) {
                Logger.info(TAG, "onSelectedCategoryGift key:%s, giftSelectedInfo:%s", key, selectedInfo);
                fragment.restoreSelection(this.selectedInfo);
            }
        }
        // Runs after the cached pages are updated; because they are still in the cache,
        // getItemPosition keeps them instead of rebuilding them.
        notifyDataSetChanged();
    }

    public void setTabs(List<GiftTabModel> tabs) {
        this.tabs.clear();
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
        // With the cache empty, getItemPosition reports POSITION_NONE for every existing page, so
        // the pager drops them and calls getItem again with the new tabs.
        fragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages that are no longer cached are rebuilt through getItem.
        return fragments.containsValue(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        GiftListView<GiftModel> cachedFragment = getFragment(position);
        // Only a cached GiftCategoryFragment is reused; any other cached page at this position is
        // replaced by the new one built below.
        if (cachedFragment instanceof GiftCategoryFragment) {
            Logger.info(TAG, "getItem resume position:%s", position);
            return (GiftCategoryFragment) cachedFragment;
        }
        GiftTabModel tab = getTab(position);
        String type = tab != null ? tab.category : null;
        BaseGiftCategoryFragment fragment;
        // In landscape the plain category fragment is always used
        if (disableLuxury || !LuxuryCarUtils.isLuxuryCarTab(tab)) {
            fragment = GiftCategoryFragment.newInstance(0, position, selectedInfo, type);
        } else {
            // For example, a luxury-car tab at position 2 gets a LuxuryCarCategoryFragment in
            // portrait but a GiftCategoryFragment when disableLuxury is true.
            fragment = LuxuryCarCategoryFragment.newInstance(0, position, selectedInfo, type);
        }
        Logger.info(TAG, "getItem position:%s, giftSelectedInfo:%s", position, selectedInfo);
        // A position with no tab still yields a fragment, with a null category and no gift list.
        if (tab != null) {
            fragment.replaceGiftList(tab.getGifts());
        }
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        GiftTabModel tab = getTab(position);
        // Out-of-range positions get an empty title.
        return tab != null ? tab.category : "";
    }

}
