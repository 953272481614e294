/*
 * Shows one bottom notice at a time in a `RecyclerView` wrapped in a `FrameLayout`, positioned
 * inside the inherited parent `RelativeLayout`. `createView` builds the views and calls
 * `setupLayoutParams`. That method chooses a landscape placement (parent end, fixed bottom margin)
 * or a portrait placement (parent start, above `activityView`) and records the choice in the
 * `R.id.is_land` tag. `showModel` makes the container visible and swaps in the single model.
 * `adjustLayout` compares the current orientation with the tag to re-place the container after
 * rotation. In portrait it keeps the bottom margin in step with `activityView` and reports the
 * notice height through `GlobalService.setRedDot`. `hideView` reports height 0 and hides the
 * container after a 50 ms delay.
 */
package com.netease.cc.selradex.gameprompt;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.component.ServiceRegistry;
import app.util6.ResHelper;

import com.netease.cc.bottommsg.BottomNoticeHolder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.selradex.R;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.GamePluginConfigModel;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.DeviceInfo;

import overlay.BlessNoticeHolder;
import overlay.NoticeHolder;
import overlay.PromptView;

import java.util.ArrayList;
import java.util.List;

public class PromptViewContainer extends PromptView {

    public static final String TAG = "Prompt2020ViewContainer";

    /**
     * Created in `createView`; until then `showModel` only changes visibility.
     */
    private MsgAdapter adapter;

    /**
     * -1 means not yet captured; `adjustLayout` records `activityView`'s bottom padding once on
     * its first call with a non-null view.
     */
    private int bottomPadding = -1;

    /**
     * Holds at most one model, and the model's `type` doubles as the view type: 0 uses
     * `NoticeHolder`, 1 uses `BlessNoticeHolder`.
     */
    public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<GamePluginConfigModel> models = new ArrayList<>();

        @Override
        public int getItemCount() {
            return models.size();
        }

        @Override
        public int getItemViewType(int position) {
            return models.get(position).type;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GamePluginConfigModel model = models.get(position);
            // Types other than 0 and 1 are left unbound.
            switch (model.type) {
                case 0:
                    ((NoticeHolder) holder).bind(model);
                    break;
                case 1:
                    ((BlessNoticeHolder) holder).bind(model);
                    break;
                default:
                    break;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return new NoticeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bottom_notice_msg, parent, false));
                case 1:
                    return new BlessNoticeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bottom_bless_notice_msg, parent, false));
                default:
                    return null;
            }
        }

        /**
         * Clears before adding, so the list always holds exactly the newest notice.
         */
        public void replaceModel(GamePluginConfigModel model) {
            models.clear();
            models.add(model);
            notifyDataSetChanged();
        }
    }

    public PromptViewContainer(ViewGroup parentView) {
        super(parentView);
    }

    /**
     * Switches to the landscape placement: it drops the portrait start/bottom-alignment rules so
     * they cannot combine with end alignment. The bottom margin is 155dp minus 15dp minus the
     * chat-plugin height. For example, at 2x density with a 100px plugin height that is 310 - 30 -
     * 100 = 180px.
     */
    private void setLandLayout(@Nullable RelativeLayout.LayoutParams params) {
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResHelper.getDimensionPixelOffset2(R.dimen.room_2020_bottom_notice_msg_height));
        }
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.removeRule(RelativeLayout.ALIGN_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DensityUtil.dpToPx(AppContext2.getApplication(), 155.0f) - DensityUtil.dpToPx(AppContext2.getApplication(), 15.0f) - ResHelper.getDimensionPixelOffset2(R.dimen.game_chat_plugin_height);
        params.leftMargin = 0;
    }

    /**
     * Switches to the portrait placement: it drops end alignment and pins the container to the
     * parent's bottom-start corner. It lifts the container by the gap below `activityView` plus
     * 3dp or 5dp, depending on `isLandscape`.
     */
    private void setPortraitLayout(@Nullable RelativeLayout.LayoutParams params, View activityView, boolean isLandscape) {
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResHelper.getDimensionPixelOffset2(R.dimen.room_2020_bottom_notice_msg_height));
        }
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);

        params.leftMargin = (int) ResHelper.getDimension2(R.dimen.room_2020_msg_list_start_or_end_padding);
        params.bottomMargin = calcBottomOffset(activityView) + DensityUtil.dpIntToPx(isLandscape ? 3 : 5);
    }

    /**
     * Height reported to chat is the notice height plus a gap. Landscape always uses the standard
     * height plus 6dp, whatever the type. Portrait uses the bless height for type 1 and the
     * standard height otherwise, each plus 5dp.
     */
    private int calcMsgHeight(int notiType, boolean isLandscape) {
        float baseHeight;
        int baseOffset;
        if (isLandscape) {
            baseHeight = ResHelper.getDimension2(R.dimen.room_2020_bottom_notice_msg_height);
            baseOffset = DensityUtil.dpIntToPx(6);
        } else if (notiType != 1) {
            baseHeight = ResHelper.getDimension2(R.dimen.room_2020_bottom_notice_msg_height);
            baseOffset = DensityUtil.dpIntToPx(5);
        } else {
            baseHeight = ResHelper.getDimension2(R.dimen.room_bless_bottom_notice_msg_height);
            baseOffset = DensityUtil.dpIntToPx(5);
        }
        return (int) (baseHeight + baseOffset);
    }

    /**
     * 计算从容器底部到ActivityView底部的距离
     *
     * @return bottomHeight
     */
    private int calcBottomOffset(View activityView) {
        // With either view missing there is nothing to measure, so the container sits flush on the
        // parent's bottom.
        if (activityView == null || parentView == null) {
            return 0;
        }
        Rect rect = new Rect();
        activityView.getGlobalVisibleRect(rect);
        Rect parentRect = new Rect();
        parentView.getGlobalVisibleRect(parentRect);
        // Difference of the on-screen bottoms, e.g. parent bottom 1920 and `activityView` bottom
        // 1700 give 220px.
        return parentRect.bottom - rect.bottom;
    }

    private void notifyChatHeight(int height) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) globalService.setRedDot(height);
    }

    //消息的不同展示方式通过初始化不同的holder实现
    @Override
    public void showModel(GamePluginConfigModel model, Activity activity) {
        if (model == null) return;
        // Visibility is set before the adapter check, so before `createView` the container can
        // appear with no content.
        UiTools.setViewVisibility(containerView, View.VISIBLE);
        if (adapter != null)
            adapter.replaceModel(model);
    }

    @Override
    public void hideView() {
        if (containerView == null) return;
        // Height 0 is reported at once, even though the container itself disappears only after the
        // delay below.
        notifyChatHeight(0);
        if (containerView.getVisibility() == View.VISIBLE) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UiTools.setViewVisibility(containerView, View.GONE);
                }
            }, 50);
        }
    }

    @Override
    public void createView(ViewGroup parent, View activityView, Activity activity, boolean isLandscape) {
        // Layout params and the orientation tag are set before the `RecyclerView` is added;
        // `adjustLayout` later unboxes that tag, so it must run after this method.
        containerView = new FrameLayout(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MsgAdapter();
        recyclerView.setAdapter(adapter);
        setupLayoutParams(activityView, activity, isLandscape);
        ((FrameLayout) containerView).addView(recyclerView);
    }

    @Override
    public void updateBottomMsg(GamePluginConfigModel model, boolean isLandscape) {
        BottomNoticeHolder.bindClickAction(containerView, model, isLandscape);
    }

    @Override
    public void adjustLayout(GamePluginConfigModel model, View activityView, Activity activity, boolean isLandscape) {
        // Runs before the null checks below, so padding can be captured even when the rest of the
        // call does nothing.
        if (bottomPadding < 0 && activityView != null)
            bottomPadding = activityView.getPaddingBottom();
        if (containerView != null && model != null && activity != null) {
            //横竖屏切换的时候需要改变layout位置
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
            // Re-places for landscape only when the tag still says portrait, then returns, so
            // landscape calls never update the margin or report a height.
            if (DeviceInfo.isLandscapeOrientation2(activity) && !(boolean) containerView.getTag(R.id.is_land)) {
                setLandLayout(params);
                containerView.setLayoutParams(params);
                containerView.setTag(R.id.is_land, true);
                return;
            }
            // In portrait the placement is reset only after a rotation, but the margin and
            // reported height are refreshed on every call because `activityView` may have moved or
            // resized.
            if (!DeviceInfo.isLandscapeOrientation2(activity)) {
                if ((boolean) containerView.getTag(R.id.is_land)) {
                    setPortraitLayout(params, activityView, isLandscape);
                    containerView.setLayoutParams(params);
                    containerView.setTag(R.id.is_land, false);
                }
                if (activityView != null) {
                    ViewUtils.setBottomMargin(containerView, calcBottomOffset(activityView) + DensityUtil.dpIntToPx(isLandscape ? 3 : 5));
                    notifyChatHeight(calcMsgHeight(model.type, isLandscape));
                }
            }
        }
    }

    /**
     * Always starts from fresh `WRAP_CONTENT` params. The tag it writes is the orientation state
     * that `adjustLayout` compares against, and it returns early without tagging when either view
     * argument is null.
     */
    public void setupLayoutParams(View activityView, Activity activity, boolean isLandscape) {
        if (containerView == null) return;
        if (activity == null) return;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (DeviceInfo.isLandscapeOrientation2(activity)) {
            setLandLayout(params);
        } else {
            setPortraitLayout(params, activityView, isLandscape);
        }
        containerView.setLayoutParams(params);
        containerView.setTag(R.id.is_land, DeviceInfo.isLandscapeOrientation2(activity));
    }
}
