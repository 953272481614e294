/*
 * Gift state view that can also be given a loading flag and a ViewPager.
 */
package com.netease.cc.gift.view;

import androidx.viewpager.widget.ViewPager;

import gift.shelf.GiftStateView;

interface GiftViewPagerHost extends GiftStateView{
    void setLoading(boolean isLoading);

    void setViewPager(ViewPager view);
}
