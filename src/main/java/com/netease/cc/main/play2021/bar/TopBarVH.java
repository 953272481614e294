/*
 * Binds the top bar row of the play list: entry containers and a badge that open a random hall
 * room, plus a carousel of matched users' avatars. Binding runs only when the item's version
 * differs from the last one seen, and only when the view binding is a PlayAppBarLayoutBinding. The
 * result of needsZalrebexShield decides which of the second container, the third container and the
 * badge are shown.
 */
package com.netease.cc.main.play2021.bar;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.main.play2021.core.ListViController;
import com.netease.cc.main.play2021.hall.IxtaRiaData;
import com.netease.cc.main.play2021.match.MatchUser;
import com.netease.cc.util.BusinessShieldingUtil;

import app.binding.PlayAppBarLayoutBinding;

import app.log3.TrackingIds;

import app.recycler2.BindingViewHolder;

import app.stats2.ClickEventJsonBuilder;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TopBarVH extends BindingViewHolder<ViewDataBinding> implements LifecycleObserver {

    private ListViController listController;

    /**
     * Starts at -1 while TopBarItem.version starts at 0, so the first bind always goes through.
     */
    private int lastVersion = -1;

    private PlayAppBarLayoutBinding binding2;

    public TopBarVH(ViewDataBinding binding) {
        super((ViewDataBinding) binding);
        // Any other binding type leaves binding2 null, and bind then does nothing past the version
        // update.
        if (binding instanceof PlayAppBarLayoutBinding) {
            binding2 = (PlayAppBarLayoutBinding) binding;
        }
        // Sends its tracking event once per holder creation, not once per bind.
        ClickEventJsonBuilder.newBuilder()
                .addCommonInfo()
                .setEventId("clk_new_12_162_6")
                .addLogFrom(TrackingIds.join("N10029", "501484"))
                .send();
    }


    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(0, 0, DensityUtil.dpIntToPx(8), 0);
        }
    };



    /**
     * The card and the badge share one click handler. Under the zalrebex shield the badge replaces
     * the third container.
     */
    private void bindContent(TopBarItem item) {
        View.OnClickListener listener = this::onCardClick;
        binding2.thirdContainer.setOnClickListener(listener);
        binding2.badgeImage.setOnClickListener(listener);
        if (BusinessShieldingUtil.getInstance().needsZalrebexShield()) {
            binding2.thirdContainer.setVisibility(View.GONE);
            binding2.badgeImage.setVisibility(View.VISIBLE);
        } else {
            binding2.thirdContainer.setVisibility(View.VISIBLE);
            binding2.badgeImage.setVisibility(View.GONE);
        }
        showMatchAvatars(item.purlList);
        ClickEventJsonBuilder.newBuilder()
                .addCommonInfo()
                .setEventId("clk_new_12_162_7")
                .addLogFrom(TrackingIds.join("N10029", "501484"))
                .send();
    }

    private void openRoom() {
        if (listController != null) {
            // A hall is picked at random from the view model on each click; with no controller or
            // no hall, nothing opens.
            IxtaRiaData.Hall hall = listController.viewModelProvider.get().randomHall();
            if (hall != null) {
                // Uses the top activity as context, not the holder's view.
                new EnterRoomBuilder(AppContext2.getTopActivity())
                        .setRoomIds(hall.roomId, hall.channelId)
                        .setRoomType(hall.roomType)
                        .enter();
            }
        }
    }

    private void onEnterClick(View v) {
        openRoom();
        trackClick("clk_new_12_160_1");
    }

    private void onSecondaryClick(View v) {
        openRoom();
        trackClick("clk_new_12_159_1");
    }

    /**
     * Unlike the other two click handlers, this one sends no click event.
     */
    private void onCardClick(View v) {
        openRoom();
    }

    private void trackClick(String from) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(from)
                .addLogFromPage("N22117", "501484")
                .send();

    }

    /**
     * 显示匹配用户的头像
     */
    private void showMatchAvatars(List<MatchUser> matchUsers) {
        ArrayList<String> imgs = new ArrayList<>();
        for (MatchUser matchUser : matchUsers) {
            imgs.add(matchUser.getPurl());
        }
        // At most three avatars show at once: five users give setAvatars(list of five, 3), two
        // give 2, and an empty list gives 0 while the view is still made visible.
        binding2.carouselAvatars.setAvatars(imgs, Math.min(3, imgs.size()));
        binding2.carouselAvatars.start();
        binding2.carouselAvatars.setVisibility(View.VISIBLE);
    }

    public void bind(TopBarItem item, ListViController controller) {
        super.setItem(item);
        // Items changed only through setCanMatch or setMatchTips keep the same version and are not
        // rebound here.
        if (lastVersion == item.version) return;
        lastVersion = item.version;
        // The controller is replaced only when the version changes, so a rebind with the same
        // version keeps the earlier controller.
        this.listController = controller;
        if (binding2 != null) {
            bindContent(item);
            trackClick("clk_new_12_160_2");
            binding2.firstContainer.setOnClickListener(this::onEnterClick);
            trackClick("clk_new_12_159_2");
            if (BusinessShieldingUtil.getInstance().needsZalrebexShield()) {
                // When shielded, the second container is hidden and its leftIcon gets no listener.
                binding2.secondContainer.setVisibility(View.GONE);
            } else {
                binding2.secondContainer.setVisibility(View.VISIBLE);
                binding2.leftIcon.setOnClickListener(this::onSecondaryClick);
            }
        }
    }

}
