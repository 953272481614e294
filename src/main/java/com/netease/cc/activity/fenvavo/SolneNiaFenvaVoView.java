/*
 * Variant of the combo banner with its own layout, a wider icon margin, the sender's avatar, the
 * receiver's nick in place of the gift name, and its own level backgrounds. It also tracks the
 * level last shown. When a continued combo crosses a level boundary, it plays a one-shot SVGA
 * level-up animation in the background view and then restores the background for the new level.
 */
package com.netease.cc.activity.fenvavo;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.ixradex.LifecycleProvider;
import app.fenvavo.ComboDrawableHelper;
import callback.FenvaVoListener;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import com.netease.cc.activity.fenvavo.model.RoomFenvaVoInfo;
import com.netease.cc.businessutil.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import svga.SvgaCallback;

public class SolneNiaFenvaVoView extends FenvaVoView {
    /**
     * Level bound by bindView or reached by the last level-up animation; -1 until bindView runs,
     * which blocks the level-up check.
     */
    private int currentLevel = -1;
    public static final String LEVEL_1_2_ANIM_ASSET = "audio_hall_combo_level_up_1_2.svga";
    public static final String LEVEL_2_3_ANIM_ASSET = "audio_hall_combo_level_up_2_3.svga";
    public static final String LEVEL_1_3_ANIM_ASSET = "audio_hall_combo_level_up_1_3.svga";

    /**
     * Null before inflateView runs, and also when the layout has no such id; every use checks
     * first.
     */
    @Nullable
    public ImageView avatarView;
    @Nullable
    public CCSVGAImageView avatarBorderSvga;

    public SolneNiaFenvaVoView(ViewGroup viewGroup, FenvaVoListener listener, LifecycleProvider lifecycle) {
        super(viewGroup, listener, lifecycle);
    }

    @Override
    public int getMarginStart() {
        return DensityUtil.dpIntToPx(145);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_audio_hall_gift_combo_view;
    }


    @Override
    public void inflateView() {
        super.inflateView();
        if (contentView != null) {
            avatarBorderSvga = contentView.findViewById(R.id.clv_send_user_avatar_border);
            avatarView = contentView.findViewById(R.id.clv_send_user_avatar);
        }
    }

    @Override
    public void bindView(RoomFenvaVoInfo model) {
        super.bindView(model);
        sendText.setText(ResHelper.getText3(R.string.text_common_room_send2));
        giftNameText.setText(model.getReceiveNick());

        ComboDrawableHelper.applySolneNiaComboBackground(bgLayout, bgSvga, model.getLevel());
        if (avatarView != null) {
            ImgLoadUtils.displayWithDefaultPlaceholder(model.mGiftInfo.fromPUrl, avatarView);
        }
        currentLevel = model.getLevel();
    }

    @Override
    public void runContinueCombo(RoomFenvaVoInfo model) {
        super.runContinueCombo(model);
        if (sendNumberView != null) {
            sendNumberView.setNumber(model.mGiftInfo.num);
        }
        if (currentLevel != -1 && needsLevelUpAnim(model)) {
            if (bgSvga != null && bgLayout != null) {
                bgSvga.stopAndClear();
                // The one-shot asset replaces the looping background. When it finishes, the
                // callback restores the background for the event's level.
                bgSvga.setAssetsName(pickAnimAsset(model));
                bgSvga.setParseCompletion(null);
                bgSvga.setLoops(1);
                bgSvga.setCallback(new SvgaCallback() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        ComboDrawableHelper.applySolneNiaComboBackground(bgLayout, bgSvga, model.getLevel());
                    }
                });
                bgSvga.startAnimation();
            }
            // currentLevel changes only when an animation plays. After a step that needs none,
            // such as 2 to 3, later events are still compared with 2.
            currentLevel = model.getLevel();
        }
    }


    // level-up animations only start from level 1, or from levels 2-3 to above 3
    private String pickAnimAsset(RoomFenvaVoInfo model) {
        // From 1, a new level of 3 picks the 1_2 asset and 5 picks the 1_3 asset. The empty
        // results are not reached from runContinueCombo, because needsLevelUpAnim has already
        // excluded those cases.
        if (currentLevel == 1) {
            if (model.getLevel() >= 2 && model.getLevel() <= 3) {
                return LEVEL_1_2_ANIM_ASSET;
            } else {
                return LEVEL_1_3_ANIM_ASSET;
            }
        } else if (currentLevel >= 2 && currentLevel <= 3) {
            if (model.getLevel() > 3) {
                return LEVEL_2_3_ANIM_ASSET;
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * True exactly for the transitions that pickAnimAsset maps to an asset: from 1 to any higher
     * level, or from 2 or 3 to above 3.
     */
    private boolean needsLevelUpAnim(RoomFenvaVoInfo model) {
        if (currentLevel == 1 && model.getLevel() > currentLevel) {
            return true;
        }
        if (currentLevel >= 2 && currentLevel <= 3 && model.getLevel() > 3) {
            return true;
        }
        return false;
    }
}
