/*
 * Binds the follow entry row: icon, name and new badge on every row, plus a tip with the live
 * count and up to three overlapping anchor avatars built in code on the first row. A click either
 * raises a global flag in special rooms or opens the anchor classification dialog. It then marks a
 * new entry read and sends a click tracking event that records the screen orientation.
 */
package com.netease.cc.activity.channel.common.mine.follow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.mine.MinePlayManager;
import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.activity.channel.game.plugin.livelist.AnchorClassifyDialogFragment;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CircleImageView;

import app.component.ServiceRegistry;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import interaction.RoomInteractionHolder;

import dialog.DialogHelper;

import room.gametype.GameCategoryUtil;
import room.mine.play.MinePlayViewHolder;

import java.util.List;

import user.session.UserDataManager;

public class FollowViewHolder extends MinePlayViewHolder {

    /**
     * Caps the avatars shown; extra URLs in items are ignored.
     */
    private final int maxIconCount = 3;

    public FollowViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BaseMinePlayModel model, int position) {
        super.bind(model, position);
        ImageView iconMine = itemView.findViewById(R.id.iv_mine_play_icon);
        ImageView newImage = itemView.findViewById(R.id.image_new);
        // The red point is hidden on this row whatever the model holds.
        UiTools.setViewVisibility(itemView.findViewById(R.id.iv_red_box_tip), View.GONE);

        BaseImgUtils.loadWithError(iconMine, model.icon, R.drawable.icon_game_room_app_default);
        playName.setText(model.name);
        newImage.setVisibility(model.isNew ? View.VISIBLE : View.GONE);
        if (position == 0) {
            TextView tvTips = itemView.findViewById(R.id.tv_follow_tips);
            RelativeLayout layoutIcon = itemView.findViewById(R.id.layout_follow_anchor_icon);

            if (model.followEntranceInfo != null) {
                // The count in the tip is lives_num, which can differ from the number of avatar
                // URLs.
                tvTips.setText(ResHelper.getString4(R.string.text_game_mine_follow_tips, model.followEntranceInfo.count));
                List<String> items = model.followEntranceInfo.items;
                if (items != null) {
                    int total = items.size();
                    final int iconSize = DensityUtil.dpIntToPx(25);
                    final int overlap = DensityUtil.dpIntToPx(5);
                    int count = Math.min(total, maxIconCount);
                    // Removes avatars added by an earlier bind of this recycled view. Walking
                    // backwards keeps the remaining indices valid while removing, and non-avatar
                    // children of the layout stay.
                    for (int j = layoutIcon.getChildCount() - 1; j >= 0; j--) {
                        if (layoutIcon.getChildAt(j) instanceof CircleImageView) {
                            layoutIcon.removeViewAt(j);
                        }
                    }
                    // Adds avatars from right to left: item count-1 goes first at end margin 0,
                    // and item 0 goes last at the largest margin, so it is drawn on top of the
                    // rest. With count 3 the margins are 0, 20 and 40 dp, each step being 25 dp
                    // minus 5 dp of overlap.
                    for (int i = count - 1; i >= 0; i--) {
                        CircleImageView view = new CircleImageView(itemView.getContext(), null);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.setMargins(0, 0, (count - i - 1) * (iconSize - overlap), 0);
                        view.setBorderColor(0);
                        layoutIcon.addView(view, layoutParams);
                        // Same list as items above; i stays below count, which is no more than its
                        // size, so the index is in range.
                        BaseImgUtils.loadWithError(view, model.followEntranceInfo.items.get(i), R.drawable.default_icon);
                    }

                    ViewGroup.LayoutParams layoutParams = layoutIcon.getLayoutParams();
                    // Width fits the stack: 20 dp per avatar step plus the 5 dp left over from the
                    // last 25 dp icon. For example, 3 avatars give 65 dp, equal to the 40 dp
                    // margin plus one icon; with no items the width is 5 dp.
                    layoutParams.width = count * DensityUtil.dpIntToPx(20) + overlap;
                    layoutIcon.setLayoutParams(layoutParams);
                }
            }
        }

        itemView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                IRoomInteraction interaction = RoomInteractionHolder.getInstance().getRoomInteraction();
                // With no room interaction nothing happens, not even the read marking or tracking.
                if (interaction == null) {
                    return;
                }
                // Special rooms only set a flag on the global service; other rooms open the anchor
                // dialog on its second tab.
                if (GameCategoryUtil.isSpecialRoom()) {
                    GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                    if (globalService != null) {
                        globalService.setFlag(1);
                    }
                } else {
                    AnchorClassifyDialogFragment fragment = AnchorClassifyDialogFragment.newInstance(
                            AnchorClassifyDialogFragment.SECOND_TAB_INDEX,
                            2);
                    DialogHelper.showFragment(interaction.getFragmentActivity(), interaction.getChildFragmentManager(), fragment);
                }

                // A new entry is marked read locally; the server is told only when a uid string is
                // present.
                if (model.isNew) {
                    MinePlayManager.getInstance().markModelRead(model.id);
                    String uid = UserDataManager.getUidStr();
                    if (StringUtils.isNotEmpty(uid)) {
                        ApiRequests.notifyGameModuleClick(uid, model.id, "RoomMineController");
                    }
                }
                // Orientation is sent as status 2 in landscape and 1 otherwise.
                boolean isLandscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication());
                ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_19_7")
                        .addEventClassify("移动端直播间","个人信息区", "点击")
                        .addMainInfoPairs("status", isLandscape ? "2" : "1")
                        .addLogFrom(TrackingIds.join("N22117", "280027"))
                        .send();
            }
        });
    }
}
