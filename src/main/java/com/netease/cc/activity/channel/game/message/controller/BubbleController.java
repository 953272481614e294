/*
 * Styles one chat TextView as a message bubble: it picks a bubble config from the message's
 * activity id and level, then sets width, background and padding. Native configs get a drawn
 * rounded shape, and other configs get either a nine-patch from a remote image or a colored shape.
 * bindSeq is raised on every bind, and a finished image load applies only if no bind happened
 * since it started, so a reused view never shows a stale bubble. In mode eleven every message gets
 * the same plain default bubble.
 */
package com.netease.cc.activity.channel.game.message.controller;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.common.model.BubbleConfigModel;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.common.utils.ninepatch.NinePatchUtils;
import com.netease.cc.activity.channel.manager.RoomBubbleManager;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ViewUtils;

import app.common.CompatUtils;
import app.imageload.EmptyImageListener;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import channel.message.ChannelMessageModel;

public class BubbleController {

    private TextView bubbleView;

    /**
     * Bind generation counter: it is captured when an image load starts and compared when the load
     * completes.
     */
    private int bindSeq;

    public BubbleController(TextView bubbleView) {
        this.bubbleView = bubbleView;
    }

    /**
     * 根据type设置view的宽度
     *
     * @param type 泡泡type
     */
    private void setBubbleWidth(int type, boolean isInput) {
        // Wrap-content for the default and empty types and whenever isInput is false; otherwise
        // the width is the screen minus 30 dp. For example, 1080 px at density 3 gives 1080 - 30 -
        // 60 = 990 px. bindActivityMessage passes isAudioRoom as isInput.
        if (this.bubbleView != null) {
            if (BubbleConfigModel.is2020EntDefaultType(type) || BubbleConfigModel.is2020GameDefaultType(type) || BubbleConfigModel.isEmptyType(type) || !isInput) {
                ViewUtils.setViewWidth(this.bubbleView, -2);
                return;
            }
            ViewUtils.setViewWidth(this.bubbleView, (ResHelper.getScreenWidth() - DensityUtil.dpIntToPx(10)) - DensityUtil.dpIntToPx(20));
        }
    }

    private Drawable buildBackground(BubbleConfigModel.BubbleConfig bubbleConfig, boolean isDark) {
        // mutate gives this drawable its own state, so setting color and stroke does not alter
        // other drawables loaded from the same resource.
        GradientDrawable shape = (GradientDrawable) ResHelper.getDrawable4(R.drawable.bg_40p_000000_circle_rectangle_25px).mutate();
        // The default shape is returned unstyled when there is no config or the dark
        // backgroundColor is empty, even in light mode.
        if (!(bubbleConfig == null || StringUtils.isEmpty(bubbleConfig.backgroundColor))) {
            // Dark mode uses borderColor, falling back to backgroundColor; light mode uses
            // lightBorderColor, falling back to lightBackgroundColor.
            String borderColor = isDark ? StringUtils.isNotEmpty(bubbleConfig.borderColor) ? bubbleConfig.borderColor : bubbleConfig.backgroundColor : StringUtils.isNotEmpty(bubbleConfig.lightBorderColor) ? bubbleConfig.lightBorderColor : bubbleConfig.lightBackgroundColor;
            // The stored colors lack '#', so it is prefixed, and color_20p_000000 is passed as the
            // fallback.
            shape.setColor(StringUtils.parseColor("#" + (isDark ? bubbleConfig.backgroundColor : bubbleConfig.lightBackgroundColor), ResHelper.getColor2(R.color.color_20p_000000)));
            shape.setStroke(bubbleConfig.borderWidth, StringUtils.parseColor("#" + borderColor, ResHelper.getColor2(R.color.color_20p_000000)));
        }
        return shape;
    }

    private BubbleConfigModel.CapInset resolveContentInsets(BubbleConfigModel.BubbleConfig bubbleConfig) {
        // Falls back to the content insets of the chat none-bubble's default config.
        return (bubbleConfig == null || bubbleConfig.contentInsets == null) ? RoomBubbleManager.getInstance().noneChatBubbleConfig.defaultConfig.contentInsets : bubbleConfig.contentInsets;
    }

    private Drawable buildDefaultBackground() {
        return (GradientDrawable) ResHelper.getDrawable4(R.drawable.bg_10p_ffffff_circle_rectangle_6dp).mutate();
    }

    /**
     * Needs a view, a model with defaultConfig and a target config at index 0. Top and bottom
     * padding skip the content insets, and nobility, protect and member types also get the
     * config's tail space.
     */
    private void applyNativeBubble(BubbleConfigModel bubbleConfigModel, boolean isFaceExpress) {
        BubbleConfigModel model = bubbleConfigModel;
        TextView textView = this.bubbleView;
        if (textView != null && model != null && model.defaultConfig != null) {
            BubbleConfigModel.BubbleConfig targetBubbleConfigModel = model.getTargetConfig(0);
            if (targetBubbleConfigModel != null) {
                textView.setBackground(buildBackground(targetBubbleConfigModel, ChannelDataController.getCydeLia().isChatDark()));
                int type = model.type;
                applyPadding(targetBubbleConfigModel, true, type, false, isFaceExpress);
                if (BubbleConfigModel.is2020NobilityType(type) || BubbleConfigModel.is2020ProtectType(model.type) || BubbleConfigModel.isSolneNiaMemberType(model.type)) {
                    ViewUtils.setViewTailSpace(this.bubbleView, targetBubbleConfigModel.tailSpace);
                }
            }
        }
    }

    private void applyBubbleConfig(BubbleConfigModel bubbleConfigModel) {
        final BubbleConfigModel finalModel = bubbleConfigModel;
        TextView textView = this.bubbleView;
        if (textView != null && finalModel != null && finalModel.defaultConfig != null) {
            final BubbleConfigModel.BubbleConfig config = finalModel.getTargetConfig(0);
            if (config != null) {
                // Until the image arrives, the view keeps its previous background.
                if (StringUtils.isNotEmpty(config.backgroundImage)) {
                    final int seq = this.bindSeq;
                    ImgLoadUtils.loadNoViewWithTarget(config.backgroundImage, new EmptyImageListener() {
                        @Override
                        public void onLoadComplete(String imageUrl, View view, Bitmap loadedImage) {
                            // A bind or setDefaultBubble since the load started has changed
                            // bindSeq, so this result is dropped.
                            if (seq != BubbleController.this.bindSeq) {
                                return;
                            }
                            BubbleConfigModel.CapInset capInset = config.capInsets;
                            // Missing capInsets give an empty Rect for the stretch area; the
                            // paddings come from the resolved content insets.
                            Rect innerPadding = capInset != null ? capInset.toRect() : new Rect();
                            Rect paddingPadding = BubbleController.this.resolveContentInsets(config).toRect();
                            NinePatchDrawable foreVal = NinePatchUtils.createNinePatch(AppContext2.getApplication().getResources(), loadedImage, innerPadding, paddingPadding);
                            if (foreVal != null) {
                                CompatUtils.setBackgroundDrawable(BubbleController.this.bubbleView, foreVal);
                            } else {
                                // When no nine-patch can be built, the bitmap is set as a plain
                                // background.
                                CompatUtils.setBackgroundBitmap(BubbleController.this.bubbleView, loadedImage);
                            }
                            BubbleController.this.applyPadding(config, false, finalModel.type, false, false);
                        }
                    });
                } else {
                    // Without an image the dark colors are used whatever the chat theme, together
                    // with the audio-room padding branch and a 9 dp tail space.
                    this.bubbleView.setBackground(buildBackground(config, true));
                    int type = finalModel.type;
                    applyPadding(config, false, type, true, false);
                    ViewUtils.setViewTailSpace(this.bubbleView, DensityUtil.dpIntToPx(9));
                }
            }
        }
    }

    /**
     * Top and bottom start from the shared default, with the face value for the bottom when
     * isFaceExpress is set. Start and end come from the content insets, or from the message
     * dimension and 13 dp in the audio-room branch. Example: insets left 12, top 4, right 14,
     * bottom 6, outside an audio room and not ignored, give start 12, end 14, top default+4 and
     * bottom default+6. Nobility, protect and member types take end from paddingEnd, and the game
     * default type has zero top and bottom.
     */
    private void applyPadding(BubbleConfigModel.BubbleConfig bubbleConfig, boolean ignoreContentInset, int type, boolean isAudioRoom, boolean isFaceExpress) {
        if (bubbleConfig != null) {
            BubbleConfigModel.CapInset contentInsets = resolveContentInsets(bubbleConfig);
            int paddingTop = BubbleConfigModel.BubbleConfig.DEFAULT_2020_PADDING_TOP_BOTTOM;
            int paddingBottom = paddingTop;
            if (isFaceExpress) {
                paddingBottom = BubbleConfigModel.BubbleConfig.DEFAULT_2020_PADDING_BOTTOM_WITH_FACE;
            }
            int paddingEnd = isAudioRoom ? DensityUtil.dpIntToPx(13) : contentInsets.right;
            int paddingStart = isAudioRoom ? (int) ResHelper.getDimension2(R.dimen.bubble_2020_default_padding_left_right_message) : contentInsets.left;
            if (!ignoreContentInset) {
                paddingTop += contentInsets.top;
                paddingBottom += contentInsets.bottom;
            }
            if (BubbleConfigModel.is2020NobilityType(type) || BubbleConfigModel.is2020ProtectType(type) || BubbleConfigModel.isSolneNiaMemberType(type)) {
                paddingEnd = bubbleConfig.paddingEnd;
            }
            if (BubbleConfigModel.is2020GameDefaultType(type)) {
                paddingBottom = 0;
                paddingTop = 0;
            }
            UiTools.setViewPadding(this.bubbleView, paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
    }

    /**
     * Mode eleven overrides any message bubble; otherwise no face expression is assumed.
     */
    public void bindMessage(ChannelMessageModel msg, boolean isAudioRoom) {
        if (ChannelDataController.getInstance().isModeEleven()) {
            setDefaultBubble();
        } else {
            bindActivityMessage(msg, false, isAudioRoom);
        }
    }

    /**
     * Static pass-throughs that let other code use this controller's private view, insets and
     * padding logic.
     */
    public static BubbleConfigModel.CapInset getCapInset(BubbleController bubbleController, BubbleConfigModel.BubbleConfig bubbleConfig) {
        return bubbleController.resolveContentInsets(bubbleConfig);
    }

    public static TextView getBubbleView(BubbleController bubbleController) {
        return bubbleController.bubbleView;
    }

    public static void applyPaddingFor(BubbleController bubbleController, BubbleConfigModel.BubbleConfig bubbleConfig, boolean ignoreContentInset, int type, boolean isAudioRoom, boolean isFaceExpress) {
        bubbleController.applyPadding(bubbleConfig, ignoreContentInset, type, isAudioRoom, isFaceExpress);
    }

    public void bindActivityMessage(ChannelMessageModel msg, boolean isFaceExpress, boolean isAudioRoom) {
        // Raised before any check, so even a null message cancels the effect of a pending image
        // load.
        this.bindSeq++;
        if (this.bubbleView != null && msg != null) {
            // Looked up by the activity type for this room kind and by bubble level. Stealth
            // messages and missing configs use the none config for the room kind.
            BubbleConfigModel bubbleConfigModel = RoomBubbleManager.getInstance().getOrLoadBubbleConfigSummary().getBubbleConfigByTypeLv(BubbleConfigModel.get2020ActivityType(msg.bubbleActivityId, isAudioRoom), msg.bubbleLevel);
            if (bubbleConfigModel == null || msg.isStealth) {
                bubbleConfigModel = isAudioRoom ? RoomBubbleManager.getInstance().noneGameBubbleConfig : RoomBubbleManager.getInstance().noneChatBubbleConfig;
            }
            if (bubbleConfigModel != null) {
                setBubbleWidth(bubbleConfigModel.type, isAudioRoom);
                if (BubbleConfigModel.is2020NativeType(bubbleConfigModel.type)) {
                    applyNativeBubble(bubbleConfigModel, isFaceExpress);
                } else {
                    applyBubbleConfig(bubbleConfigModel);
                }
            } else if (!isAudioRoom) {
                this.bubbleView.setBackground(ResHelper.getDrawable4(R.drawable.bg_40p_000000_circle_rectangle_25px));
            }
        }
    }

    public void setDefaultBubble() {
        // Raised so that a pending image load cannot replace the default bubble.
        this.bindSeq++;
        int padding = DensityUtil.dpIntToPx(8);
        this.bubbleView.setBackground(buildDefaultBackground());
        UiTools.setViewPadding(this.bubbleView, padding, padding, padding, padding);
    }
}
