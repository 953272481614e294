package com.netease.cc.gift.controller;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.gift.adapter.GiftShelfItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The hover tip over a selected gift on the shelf: a tip bound again while its animation still
 * runs stays shown.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftHoverTipsControllerTest {

    @Test
    public void tipBoundAgainStaysShown() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            AppCompatActivity activity = controller.get();
            GiftShelfItemAdapter.GiftItemViewHolder holder = new GiftShelfItemAdapter.GiftItemViewHolder(
                    LayoutInflater.from(activity).inflate(R.layout.gift_shelf_item, new FrameLayout(activity), false));
            GiftModel gift = new GiftModel();
            gift.SALE_ID = 100;
            gift.hoverText = "Say hello";
            GiftHoverTipsController tips = new GiftHoverTipsController();
            tips.bindHoverTips(holder, gift);
            // Bound again at once, as the selected item is rebound right after the selection.
            tips.bindHoverTips(holder, gift);
            assertEquals(View.VISIBLE, holder.descText.getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
