/*
 * Fills a hall card from a HallItem: avatar, name, tag image, online count, gender icon and a
 * recruitment-tag section. Clicking the card opens the hall's live room and sends a click
 * statistic. onItemBound is the entry point: it draws the simple fields, sets the click listener,
 * then calls bindPublishInfo. bindPublishInfo decides which tag views show and uses bindTag to
 * build each tag line. One item decoration instance is kept per holder so that rebinding never
 * stacks extra gaps.
 */
package com.netease.cc.main.play2021.hall;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.core.PlayViewModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.recyclerview.OneLineLayoutManager;

import app.binding.PlayPageHallBinding;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util6.CollectionUtils;

import org.jetbrains.annotations.NotNull;

import app.recycler2.BindingViewHolder;

import app.play.hall.FirstTagsAdapter;

import app.component.ServiceRegistry;

import app.ixtaria.stat.IxtaRiaStatReporter;

public class HallVH extends BindingViewHolder<PlayPageHallBinding> implements LifecycleObserver {
    private PlayViewModel viewModel;

    /**
     * Adds a 4dp gap to the right of each tag chip. It is a single field so bindPublishInfo can
     * remove and re-add the same instance on every bind.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
            outRect.set(0, 0, DensityUtil.dpIntToPx(4), 0);
        }
    };

    public HallVH(PlayPageHallBinding binding, PlayViewModel viewModel) {
        super(binding);
        this.viewModel = viewModel;
    }

    /**
     * Returns the gender of the first top head, or 0 when topHeads is null or empty.
     */
    private int getTopHeadGender(@NonNull IxtaRiaData.Hall hall) {
        if (CollectionUtils.isNotEmpty(hall.topHeads)) {
            return hall.topHeads.get(0).gender;
        }
        return 0;
    }

    /**
     * Returns the avatar of the first top head, or an empty string when topHeads is null or empty.
     */
    private String getTopHeadAvatar(@NonNull IxtaRiaData.Hall hall) {
        if (CollectionUtils.isNotEmpty(hall.topHeads)) {
            return hall.topHeads.get(0).head;
        }
        return "";
    }

    /**
     * If GlobalService can't be resolved, no room is opened, but the click is still reported. The
     * extra JSON holds the adapter position through %s, so position 3 becomes "position":"3",
     * along with a fixed tab name and key.
     */
    private void onHallClick(HallItem item, View view) {
        GlobalService galaxy = ServiceRegistry.getService(GlobalService.class);
        if (galaxy != null) {
            galaxy.startLiveRoom(
                    AppContext2.getTopActivity(),
                    item.hall.roomId,
                    item.hall.channelId,
                    item.hall.roomType,
                    String.format(Locale.CHINA,
                            "{\"info\":{\"position\":\"%s\",\"tab_name\":\"%s\",\"is_random\":\"0\"},\"key\":\"mob-hall-kh-yxfly-1\"}",
                            getAdapterPosition(),
                            "派对厅"
                    )
            );
        }

        IxtaRiaStatReporter.instance.reportHallItemClick(95599, getAdapterPosition(), item);
    }

    private void bindPublishInfo(IxtaRiaData.Hall hall) {

        // These params are changed in place. With tags shown, the title loses its bottom
        // constraint; with no tags, it is pinned to the bottom of img_anchor_avatar.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.textTwo.getLayoutParams();

        // Tags are shown only when publishInfo exists and its tag list is non-empty. In every
        // other case all three tag views are hidden.
        if(hall.publishInfo != null && !CollectionUtils.isNullOrEmpty(hall.publishInfo.tags)) {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            binding.recyclerHall.setVisibility(View.VISIBLE);
            // Both text views are made visible again here because a previous bind of this recycled
            // holder may have hidden them.
            binding.textThree.setVisibility(View.VISIBLE);
            binding.textFour.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are installed on every bind, so chips from the
            // previous item are never reused.
            binding.recyclerHall.setLayoutManager(new OneLineLayoutManager());
            // Removing the decoration before adding it keeps exactly one copy attached across
            // repeated binds.
            binding.recyclerHall.removeItemDecoration(itemDecoration);
            binding.recyclerHall.addItemDecoration(itemDecoration);
            FirstTagsAdapter adapter = new FirstTagsAdapter();
            binding.recyclerHall.setAdapter(adapter);
            // With more than two tags, the last two fill the text lines and the rest become chips.
            // For tags [A,B,C,D], D goes to textFour, C to textThree, and A and B are flattened
            // into the chip list.
            if (hall.publishInfo.tags.size() > 2) {
                bindTag(hall.publishInfo.tags.get(hall.publishInfo.tags.size() - 1), binding.textFour);
                bindTag(hall.publishInfo.tags.get(hall.publishInfo.tags.size() - 2), binding.textThree);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < hall.publishInfo.tags.size() - 2; i++) {
                    IxtaRiaData.PublishTag publishTag = hall.publishInfo.tags.get(i);
                    // An unlimited tag adds one chip made of its name plus the unlimited marker.
                    // Otherwise each sub-tag becomes its own chip. A tag with neither adds
                    // nothing.
                    if (publishTag.unlimited == 1) {
                        list.add(publishTag.tag + "不限");
                    } else if (CollectionUtils.isNotEmpty(publishTag.sub_tags)) {
                        list.addAll(publishTag.sub_tags);
                    }
                }
                adapter.setItems(list);
                binding.recyclerHall.setVisibility(View.VISIBLE);
            } else {
                // With one or two tags, they fill textThree and then textFour, and textFour is
                // hidden when there is only one. No chips are shown.
                bindTag(hall.publishInfo.tags.get(0), binding.textThree);
                if (hall.publishInfo.tags.size() > 1) {
                    bindTag(hall.publishInfo.tags.get(1), binding.textFour);
                } else {
                    binding.textFour.setVisibility(View.GONE);
                }
                binding.recyclerHall.setVisibility(View.GONE);
            }
        } else {
            layoutParams.bottomToBottom = R.id.img_anchor_avatar;
            binding.recyclerHall.setVisibility(View.GONE);
            binding.textThree.setVisibility(View.GONE);
            binding.textFour.setVisibility(View.GONE);
        }
    }

    /**
     * Builds "tag：" followed by either the unlimited marker or the sub-tags joined by "/" with no
     * trailing slash. For tag X with sub_tags [a,b], this gives "X：a/b". With neither, only "X："
     * is shown.
     */
    private void bindTag(IxtaRiaData.PublishTag publishTag, TextView textView) {
        StringBuilder sb = new StringBuilder(publishTag.tag + "：");
        if(publishTag.unlimited == 1) {
            sb.append("不限");
        } else if(CollectionUtils.isNotEmpty(publishTag.sub_tags)) {
            for (int i = 0; i < publishTag.sub_tags.size(); i++) {
                sb.append(publishTag.sub_tags.get(i)).append(i == publishTag.sub_tags.size() - 1 ? "" : "/");
            }
        }
        textView.setText(sb);
    }

    @Override
    public void onItemBound(Object item) {
        super.onItemBound(item);
        // Items that are not HallItems, or that have a null hall, return early and leave the views
        // as they were last bound.
        if (!(item instanceof HallItem)) {
            return;
        }

        HallItem hallItem = (HallItem) item;
        if (hallItem.hall == null) {
            return;
        }

        ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), binding.avatarImage, hallItem.hall.head, 0, R.drawable.icon_mine_default_user);

        binding.textTwo.setText(hallItem.hall.name);

        // 标签
        if (StringUtils.isNotEmpty(hallItem.hall.officialTag)) {
            binding.imageThree.setVisibility(View.VISIBLE);
            BaseImgUtils.loadWithPlaceholder(hallItem.hall.officialTag, 320, binding.imageThree);
        } else if (StringUtils.isNotEmpty(hallItem.hall.publishedTag)) {
            binding.imageThree.setVisibility(View.VISIBLE);
            BaseImgUtils.loadWithPlaceholder(hallItem.hall.publishedTag, 320, binding.imageThree);
        } else {
            binding.imageThree.setVisibility(View.GONE);
        }

        // 在线人数
        binding.textOne.setText(String.valueOf(hallItem.hall.pNum));

        // 性别
        if (hallItem.hall.gender == 0) {
            binding.imageTwo.setVisibility(View.VISIBLE);
            binding.imageTwo.setBackgroundResource(R.drawable.icon_play_gender_female);
        } else if(hallItem.hall.gender == 1) {
            binding.imageTwo.setVisibility(View.VISIBLE);
            binding.imageTwo.setBackgroundResource(R.drawable.icon_play_gender_male);
        } else {
            binding.imageTwo.setVisibility(View.GONE);
        }

        // 点击
        binding.getRoot().setOnClickListener(v -> {
            onHallClick(hallItem, v);
        });

        // 招募信息
        bindPublishInfo(hallItem.hall);
    }

    /**
     * Holders built this way, or through the next constructor, have a null viewModel.
     */
    public HallVH(@NonNull @NotNull View view) {
        super(view);
    }

    public HallVH(@NotNull ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);
    }
}
