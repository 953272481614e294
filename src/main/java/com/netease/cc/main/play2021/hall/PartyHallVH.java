/*
 * Fills a party hall card from a HallItem: cover image, anchor avatar and nickname, hall name,
 * channel ID and formatted hot score. Clicking the card opens the hall's live room. The card
 * height is fixed once, when the holder is created. Unlike the regular hall holder, it sends no
 * click statistic and passes an empty extra string when it opens the room.
 */
package com.netease.cc.main.play2021.hall;

import android.view.View;

import androidx.lifecycle.LifecycleObserver;

import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.main.R;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.ViewUtils;

import app.binding.ItemPlayPagePartyHallBinding;

import app.recycler2.BindingViewHolder;

import app.component.ServiceRegistry;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

public class PartyHallVH extends BindingViewHolder<ItemPlayPagePartyHallBinding> implements LifecycleObserver {

    public PartyHallVH(ItemPlayPagePartyHallBinding binding) {
        super(binding);
        // Applies a shared fixed card height once per holder rather than on every bind.
        ViewUtils.setHeight(binding.getRoot(), PartyHallItemUtilKt.getPLAY_HALL_CARD_ITME_HEIGHT());
    }

    /**
     * Does nothing if GlobalService can't be resolved.
     */
    private static void onPartyHallClick(HallItem hallItem, View view) {
        GlobalService galaxy = ServiceRegistry.getService(GlobalService.class);
        if (galaxy != null) {
            galaxy.startLiveRoom(
                    AppContext2.getTopActivity(),
                    hallItem.hall.roomId,
                    hallItem.hall.channelId,
                    hallItem.hall.roomType,
                    ""
            );
        }
    }

    @Override
    public void onItemBound(Object item) {
        // The hall is used without a null check, so callers must provide a HallItem whose hall is
        // set.
        if (!(item instanceof HallItem)) {
            return;
        }

        HallItem hallItem = (HallItem) item;

        BaseImgUtils.loadWithError(binding.cover, hallItem.hall.head, R.drawable.icon_mine_default_user);

        // The anchor's avatar and nickname show only when anchorInfo exists. Otherwise both views
        // are hidden.
        if (hallItem.hall.anchorInfo != null) {
            ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), binding.avatar, hallItem.hall.anchorInfo.purl, 0, R.drawable.icon_mine_default_user);
            binding.avatar.setVisibility(View.VISIBLE);
            binding.titleText.setText(hallItem.hall.anchorInfo.nickname);
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.avatar.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        }

        binding.statusText.setText(hallItem.hall.name);
        binding.subtitleText.setText(String.valueOf(hallItem.hall.pNum));
        // Shows the channel ID with an "ID " prefix, so channel 1234 reads "ID 1234".
        binding.countText.setText("ID " + hallItem.hall.channelId);
        binding.statusText.setText(hallItem.hall.name);
        // This overwrites the pNum text set above, so the subtitle shows the formatted hot score.
        binding.subtitleText.setText(StringUtils.formatCount(hallItem.hall.hotScore));
        binding.getRoot().setOnClickListener(v -> onPartyHallClick(hallItem, v));
    }
}
