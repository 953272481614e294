/*
 * Base class for the message list's view holders: it finds the shared child views, sets the text
 * size once at construction and offers helpers that subclasses call while binding. bindDefault
 * delegates to bind, which is empty here, so a subclass overrides one of them. updateTailImages
 * reads the message's bubble activity and looks up a bubble config. It then shows the matching
 * tail image plus an asynchronously loaded suffix image, using pendingSufImage to drop late
 * results meant for a previous message.
 */
package com.netease.cc.activity.channel.game.message.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageload.EmptyImageListener;
import viewholder.DetachableViewHolder;
import app.roommsg.RoomMsgStyleManager;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.message.controller.BubbleController;
import com.netease.cc.activity.channel.manager.RoomBubbleManager;
import com.netease.cc.common.model.BubbleConfigModel;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ViewUtils;

import channel.message.ChannelMessageModel;

/**
 * 消息基类
 */
public abstract class BaseMsgViewHolder extends RecyclerView.ViewHolder implements DetachableViewHolder {

    public TextView messageText;
    public ImageView imageView;
    public BubbleController controller;

    /** 消息item中留给贵族气泡的位置 */
    private ImageView nobilityTailView;
    /** 消息item中留给守护气泡的位置 */
    private ImageView protectTailView;
    /** 消息item中留给audio member气泡的位置 */
    private ImageView solneNiaTailView;
    /** 当前消息正在加载的后缀图片地址 */
    private String pendingSufImage;

    /** 是否使用大字体 */
    public boolean useLargeFont;

    public BaseMsgViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup returns null when the layout lacks that id; the tail views are null-checked
        // before use, while messageText is handed straight to the BubbleController.
        messageText = itemView.findViewById(R.id.tv_message);
        imageView = itemView.findViewById(R.id.iv_image);
        nobilityTailView = itemView.findViewById(R.id.iv_nobility_tail);
        protectTailView = itemView.findViewById(R.id.iv_protect_tail);
        solneNiaTailView = itemView.findViewById(R.id.iv_audio_hall_member_tail);
        controller = new BubbleController(messageText);
        // Font size is decided once per holder from whether the room style is game (14 in that
        // case, 13 otherwise) and is not rechecked on later binds.
        useLargeFont = RoomMsgStyleManager.getInstance().isGame();
        if (useLargeFont) {
            ViewUtils.setTextSize(messageText, 14);
        } else {
            ViewUtils.setTextSize(messageText, 13);
        }
    }

    public void bindDefault(ChannelMessageModel model) {
        bind(model, false);
    }

    public void bind(ChannelMessageModel model, boolean ignoreSwitch) {

    }

    @Override
    public void onDetached() {

    }

    public Drawable createBubbleBackground() {
        // mutate gives this drawable its own state, so the color set below does not change other
        // drawables loaded from the same resource; the theme value gets a # prefix before parsing.
        GradientDrawable gradient = (GradientDrawable) ResHelper.getDrawable4(R.drawable.bg_40p_000000_circle_rectangle_25px).mutate();
        gradient.setColor(StringUtils.parseColor("#" + ChannelDataController.getCydeLia().chat.chatBubbleBg));
        // A stroke width of 0 draws no visible border.
        gradient.setStroke(0, StringUtils.parseColor("#" + ChannelDataController.getCydeLia().chat.chatBubbleBg));
        return gradient;
    }

    public void updateTailImages(ChannelMessageModel model) {
        if (model == null) {
            return;
        }

        // Every tail view and the suffix image are hidden and the pending URL is cleared first,
        // because a recycled holder would otherwise keep the previous message's images.
        UiTools.setViewVisibility(nobilityTailView, View.GONE);
        UiTools.setViewVisibility(protectTailView, View.GONE);
        UiTools.setViewVisibility(solneNiaTailView, View.GONE);
        UiTools.setViewVisibility(imageView, View.GONE);
        pendingSufImage = null;

        //隐身用户，不显示各种活动
        if (model.isStealth) {
            return;
        }

        // A bubbleActivityId of 0 means no bubble activity, so only the reset above applies.
        if (model.bubbleActivityId != 0) {
            BubbleConfigModel configModel = RoomBubbleManager.getInstance().getOrLoadBubbleConfigSummary()
                    .getBubbleConfigByTypeLv(
                            BubbleConfigModel.get2020ActivityType(model.bubbleActivityId, RoomMsgStyleManager.getInstance().isGame()),
                            model.bubbleLevel);

            if (configModel != null) {

                BubbleConfigModel.BubbleConfig bubbleConfig = configModel.getTargetConfig(0);

                if (StringUtils.isNotEmpty(bubbleConfig.sufImage)) {
                    final String sufImage = bubbleConfig.sufImage;
                    // Records the latest requested URL; the callback below shows its bitmap only
                    // if this still matches, so a load that finishes after the holder is rebound
                    // or reset is dropped.
                    pendingSufImage = sufImage;
                    ImgLoadUtils.preloadWithCallback(sufImage, new EmptyImageListener() {
                        @Override
                        public void onLoadComplete(String imageUri, View view, Bitmap bitmap) {
                            if (imageView != null && sufImage.equals(pendingSufImage)) {
                                imageView.setImageDrawable(new BitmapDrawable(ResHelper.getResources2(), bitmap));
                                UiTools.setViewVisibility(imageView, View.VISIBLE);
                            }
                        }
                    });
                }

                //贵族气泡
                if (BubbleConfigModel.is2020NobilityType(configModel.type) && nobilityTailView != null) {
                    // A tailImageId of 0 means the config has no tail resource, so the view stays
                    // hidden.
                    if (bubbleConfig.tailImageId != 0) {
                        nobilityTailView.setImageResource(bubbleConfig.tailImageId);
                        UiTools.setViewVisibility(nobilityTailView, View.VISIBLE);
                    }
                }

                //守护气泡
                if (BubbleConfigModel.is2020ProtectType(configModel.type) && protectTailView != null) {
                    if (bubbleConfig.tailImageId != 0) {
                        protectTailView.setImageResource(bubbleConfig.tailImageId);
                        UiTools.setViewVisibility(protectTailView, View.VISIBLE);
                    }
                }

                //AudioMember气泡
                if (ChannelDataController.getInstance().isSpecialMode() && BubbleConfigModel.isSolneNiaMemberType(configModel.type) && solneNiaTailView != null) {
                    if (bubbleConfig.tailImageId != 0) {
                        solneNiaTailView.setImageResource(bubbleConfig.tailImageId);
                        UiTools.setViewVisibility(solneNiaTailView, View.VISIBLE);
                    }
                }
            }
        }
    }
}
