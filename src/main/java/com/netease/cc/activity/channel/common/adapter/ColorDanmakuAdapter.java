/*
 * Lists color-danmaku colors with a synthetic no-color entry first and applies the chosen color.
 * setData copies the list and prepends noColorBean. Binding draws each swatch, sets the lock or
 * tick icon and records the ticked bean in selectedBean. A click sends set or unset requests
 * through ColorDanmakuManager and updates the shared selection through RoomBubbleManager.
 * hasColorEffect decides whether a real color or the no-color entry counts as equipped.
 */
package com.netease.cc.activity.channel.common.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import com.netease.cc.R;
import com.netease.cc.activity.channel.common.model.UserBubbleInfo;
import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.activity.channel.game.model.ColorDanmakuModel.ColorDanmakuBean;
import com.netease.cc.activity.channel.manager.RoomBubbleManager;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import danmaku.ColorDanmakuManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ColorDanmakuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ColorDanmakuBean> bubbleList;
    private UserBubbleInfo bubbleInfo;
    /**
     * Set during binding and in the no-color click path. isSelected compares against it by
     * identity.
     */
    private ColorDanmakuBean selectedBean;
    private ColorDanmakuBean noColorBean;

    private final int strokeWidth = DensityUtil.dpToPx(AppContext2.getApplication(), 0.5F);
    private final int strokeColor = ResHelper.getColor2(R.color.color_cccccc);
    private final int noStrokeColor = ResHelper.getColor2(R.color.transparent);

    public void setData(List<ColorDanmakuBean> list, UserBubbleInfo bubbleInfo) {
        // An empty list returns early and keeps the earlier data and bubbleInfo.
        if (CollectionUtils.isListEmpty(list)) {
            return;
        }
        this.bubbleInfo = bubbleInfo;
        bubbleList = new ArrayList<>();
        this.bubbleList.addAll(list);

        // The no-color entry is always activated and white, with cbId -123, which the unset path
        // compares against.
        noColorBean = new ColorDanmakuBean();
        noColorBean.activate = 1;
        noColorBean.color = "ffffff";
        noColorBean.cbId = -123;
        boolean noColorUnequipReuslt = true;
        // The entry is marked equipped unless the color effect is on and some real color has equip
        // 1. For example, effect 2 with one equipped color gives equip 0.
        if (hasColorEffect() && !CollectionUtils.isListEmpty(bubbleList)) {
            Iterator<ColorDanmakuBean> colorDanmakuBeanIterator = bubbleList.iterator();
            while (colorDanmakuBeanIterator.hasNext()) {
                if (colorDanmakuBeanIterator.next().equip == 1) {
                    noColorUnequipReuslt = false;
                    break;
                }
            }
        }
        noColorBean.equip = noColorUnequipReuslt ? 1 : 0;
        // Index 0 always holds the no-color entry.
        bubbleList.add(0, noColorBean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(DeviceInfo.isPortraitOrientation2(parent.getContext()) ?
                                R.layout.list_item_chat_color_danmaku_setting :
                                R.layout.list_item_chat_color_danmaku_setting_landscape,
                        parent, false);
        return new ColorDanmakuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData has accepted a list.
        return bubbleList == null ? 0 : bubbleList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ColorDanmakuViewHolder viewHolder = (ColorDanmakuViewHolder) holder;
        final ColorDanmakuBean colorBean = bubbleList.get(position);
        int color = StringUtils.parseColor("#" + colorBean.color);
        final GradientDrawable drawable = (GradientDrawable) viewHolder.colorBg.getBackground();
        drawable.setColor(color);
        // Only the no-color swatch gets an outline.
        if (isNoColor(colorBean)) {
            drawable.setStroke(strokeWidth, strokeColor);
        } else {
            drawable.setStroke(0, noStrokeColor);
        }
        // The icon steps run in order and later ones override earlier ones: a lock for an inactive
        // bean, a tick for an equipped bean under the color effect, and, without the effect, a
        // tick on the no-color entry, which also becomes selectedBean.
        if (colorBean.activate == 0) {
            viewHolder.statusIcon.setImageResource(R.drawable.color_danmaku_lock);
        } else {
            viewHolder.statusIcon.setImageDrawable(null);
        }
        if (colorBean.equip == 1 && hasColorEffect()) {
            viewHolder.statusIcon.setImageResource(R.drawable.color_danmaku_select);
            selectedBean = colorBean;
        } else if (colorBean.equip == 0 && colorBean.activate == 1) {
            viewHolder.statusIcon.setImageDrawable(null);
        }
        if (!hasColorEffect() && isNoColor(colorBean)) {
            viewHolder.statusIcon.setImageResource(R.drawable.color_danmaku_select);
            noColorBean.equip = 1;
            selectedBean = noColorBean;
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (colorBean.activate == 0) {
                    //未激活
                    ToastUtil.showToast(AppContext2.getApplication(), colorBean.activateDesc, 0);
                } else {
                    // Clicking the entry that is already ticked does nothing.
                    if (!isSelected(colorBean)) {
                        if (isNoColor(colorBean)) {
                            //不设置颜色
                            if (bubbleInfo.select.type > 0) {
                                RoomBubbleManager.getInstance().updateSelectInfo(1,
                                        bubbleInfo.select.type, colorBean.cbId);
                            } else {
                                RoomBubbleManager.getInstance().updateSelectInfo(0,
                                        bubbleInfo.select.type, colorBean.cbId);
                            }
                            noColorBean.equip = 1;
                            // An unset request goes out only when a real color was selected. It
                            // carries the top uid as an int and the current room role.
                            if (selectedBean.cbId != noColorBean.cbId) {
                                ColorDanmakuManager.getInstance().sendUnsetRequest(
                                        StringUtils.toInt(ChannelDataController.getInstance().getSessionManager().getTopUid()),
                                        selectedBean.cbId,
                                        RoomRoleController.getInstance().getRole());
                            }
                            selectedBean = noColorBean;
                        } else {
                            //切换颜色
                            if (bubbleInfo.select.type > 0
                                    && !AppConfig.getHasShowColorAndBubbleMutuallyExclusiveTip()) {//本来已生效气泡，此时生效彩弹时提示
                                Activity activity = AppContext2.getTopActivity();
                                if (activity != null && !activity.isFinishing() && activity instanceof FragmentActivity) {
                                    RoomBubbleManager.getInstance().showColorBubbleMutualExclusiveTip((FragmentActivity) activity);
                                }
                            }
                            // Mode 2 with the new cbId, keeping the current bubble type.
                            RoomBubbleManager.getInstance().updateSelectInfo(2,
                                    bubbleInfo.select.type, colorBean.cbId);
                            noColorBean.equip = 0;
                            ColorDanmakuManager.getInstance().sendSetRequest(
                                    StringUtils.toInt(ChannelDataController.getInstance().getSessionManager().getTopUid()),
                                    colorBean.cbId,
                                    RoomRoleController.getInstance().getRole());
                        }
                    }
                }
            }
        });
    }

    private boolean isSelected(ColorDanmakuBean curBean) {
        return curBean == selectedBean;
    }

    private boolean hasColorEffect() {
        // Needs bubbleInfo and its select entry, and only effect 2 counts.
        return bubbleInfo != null &&
                bubbleInfo.select != null && bubbleInfo.select.getEffect() == 2;
    }

    private boolean isNoColor(ColorDanmakuBean curPiece) {
        return curPiece == noColorBean;
    }

    public class ColorDanmakuViewHolder extends RecyclerView.ViewHolder {
        public View colorBg;
        public ImageView statusIcon;

        public ColorDanmakuViewHolder(View itemView) {
            super(itemView);
            this.colorBg = itemView.findViewById(R.id.view_color_bg);
            this.statusIcon = itemView.findViewById(R.id.color_status);
        }
    }

}
