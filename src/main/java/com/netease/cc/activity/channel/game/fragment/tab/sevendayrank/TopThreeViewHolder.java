/*
 * Binds the top-three block of the ranking list: up to three entries, each with an avatar, a name,
 * a VIP icon and a score, plus a title line. bind reads the entry's topThree sublist and fills
 * slots 1 to 3 in order. It first applies colours and backgrounds for the skin type and then lets
 * the theme override the text colours when there is no skin. Stealth entries show a fixed icon and
 * text in place of their profile. Tapping an avatar goes to openUserCard. View fields are injected
 * by ButterKnife in the constructor.
 */
package com.netease.cc.activity.channel.game.fragment.tab.sevendayrank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.activity.channel.game.dialog.HoreStealthModeFrom;
import com.netease.cc.channel.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.CybeMexItemModel;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import com.netease.cc.services.global.GlobalService;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.cydelia.CydeLiaHelper;

import java.util.List;

import javax.annotation.Nullable;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import app.component.ServiceRegistry;

import cybemex.CybeMexStyle;

import feature.FeatureSwitch;

public class TopThreeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_root)
    public ConstraintLayout layoutRoot;

    @BindView(R.id.tv_top_msg)
    public TextView tvTopMsg;
    @BindView(R.id.img_no_skin_top_1)
    public ImageView imgNoSkinTop1;

    // top1
    @BindView(R.id.img_top_1_border)
    public ImageView imgTop1Border;
    @BindView(R.id.img_tops_1_avatar)
    public CircleImageView imgTops1Avatar;
    @BindView(R.id.img_top_1_noble_border)
    public ImageView imgTops1NobleBorder;
    @BindView(R.id.tv_top_1_name)
    public TextView tvTop1Name;
    @BindView(R.id.tv_top_1_exp)
    public TextView tvTop1Exp;
    @BindView(R.id.layout_top_1)
    public ConstraintLayout layoutTop1;

    @BindView(R.id.img_no_skin_top_2)
    public ImageView imgNoSkinTop2;
    // top2
    @BindView(R.id.img_top_2_border)
    public ImageView imgTop2Border;
    @BindView(R.id.img_tops_2_avatar)
    public CircleImageView imgTops2Avatar;
    @BindView(R.id.img_top_2_noble_border)
    public ImageView imgTops2NobleBorder;
    @BindView(R.id.tv_top_2_name)
    public TextView tvTop2Name;
    @BindView(R.id.tv_top_2_exp)
    public TextView tvTop2Exp;
    @BindView(R.id.layout_top_2)
    public ConstraintLayout layoutTop2;

    @BindView(R.id.img_no_skin_top_3)
    public ImageView imgNoSkinTop3;
    // top3
    @BindView(R.id.img_top_3_border)
    public ImageView imgTop3Border;
    @BindView(R.id.img_tops_3_avatar)
    public CircleImageView imgTops3Avatar;
    @BindView(R.id.img_top_3_noble_border)
    public ImageView imgTops3NobleBorder;
    @BindView(R.id.tv_top_3_name)
    public TextView tvTop3Name;
    @BindView(R.id.tv_top_3_exp)
    public TextView tvTop3Exp;
    @BindView(R.id.layout_top_3)
    public ConstraintLayout layoutTop3;

    /**
     * Set by the adapter before bind. INVISIBLE is used rather than GONE, so the score keeps its
     * space in the layout.
     */
    public boolean expHidden = false;
    /**
     * Replaced on every bind with the theme the adapter passes, so the value given to the
     * constructor is used only until the first bind.
     */
    @Nullable
    private CydeLia cydeLia;

    public TopThreeViewHolder(@NonNull View itemView, @Nullable CydeLia cydeLia) {
        super(itemView);
        this.cydeLia = cydeLia;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Captures the entry itself, not its position, so a tap acts on the entry that was bound even
     * if the list changes afterwards.
     */
    private View.OnClickListener createClickListener(final CybeMexItemModel item) {
        return v -> openUserCard(item, v);
    }

    /**
     * Both branches look up GlobalService and do nothing when it is not registered. A stealth
     * entry only records its uid, as a string, with the RANK_LIST origin. Any other entry passes
     * its uid as a string, with the current top activity, to openUrlInBrowser.
     */
    private static void openUserCard(final CybeMexItemModel item, View v) {
        if (item.isStealth()) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.putExtra(item.uid + "", HoreStealthModeFrom.RANK_LIST);
            }
        } else {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.openUrlInBrowser(AppContext2.getTopActivity(), item.uid + "");
            }
        }
    }

    /**
     * Takes effect only when a theme is set and skin type 0 is in use. It runs after the skin
     * colours are set, so it overrides them for the three names and the title line.
     */
    private void applyThemeTextColor(int skin) {
        if (cydeLia != null && skin == 0) {
            CydeLiaHelper.setTextAndHintColor(tvTop1Name, cydeLia.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(tvTop2Name, cydeLia.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(tvTop3Name, cydeLia.common.mainTxtColor);

            CydeLiaHelper.setTextAndHintColor(tvTopMsg, cydeLia.common.secondaryAnnTxtColor);
        }
    }

    /**
     * The caller makes the icon VISIBLE before calling this, so this method decides the final
     * state: the level's icon, or GONE when that level has none.
     */
    private void showVipLevelIcon(ImageView imageView, CybeMexItemModel rankItem) {
        if (FeatureSwitch.hasVipIcon(rankItem.v_lv)) {
            imageView.setImageResource(FeatureSwitch.getVipIconRes(rankItem.v_lv));
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Slot k is filled only when topThree holds at least k entries. An empty or missing sublist
     * fills no slot but still applies skin, theme and title. Slots that are not filled keep
     * whatever an earlier bind left in them, except that skin type 0 puts a placeholder avatar
     * there.
     */
    public void bind(final CybeMexItemModel item, View.OnClickListener clickListener, @Nullable CydeLia theme) {
        List<CybeMexItemModel> topThree = item.topThree;
        // Used as an index into the CybeMexStyle drawable arrays below, so it must be a valid
        // index for each of them.
        int skinType = CybeMexStyle.getSkinType(item);
        if (CollectionUtils.isNotEmpty(topThree)) {
            CybeMexItemModel top1 = topThree.get(0);
            // Resets the recycled avatar to a default before the real image is loaded, so an
            // avatar from an earlier bind does not flash while the new one loads.
            UiTools.loadImageByRes(imgTops1Avatar, R.drawable.default_icon);
            imgTops1Avatar.setBackgroundResource(R.drawable.icon_white);
            // A stealth entry shows the stealth icon and text and hides the VIP icon. Its score
            // and click handler are still set below.
            if (top1.isStealth()) {
                UiTools.loadImageByRes(imgTops1Avatar, R.drawable.icon_stealth);
                tvTop1Name.setText(R.string.text_stealth);
                imgTops1NobleBorder.setVisibility(View.GONE);
            } else {
                ImageLoaderUtil.loadTypedAvatar(AppContext2.getApplication(), imgTops1Avatar,
                        ApiConstants.cgiSignatureValue, top1.purl, top1.ptype);
                tvTop1Name.setText(top1.nickname);
                imgTops1NobleBorder.setVisibility(View.VISIBLE);
                showVipLevelIcon(imgTops1NobleBorder, top1);
            }
            tvTop1Exp.setText(StringUtils.formatNumber(top1.exp));
            imgTops1Avatar.setOnClickListener(createClickListener(top1));
            tvTop1Exp.setVisibility(expHidden ? View.INVISIBLE : View.VISIBLE);

            // With a single entry this is skipped. Under skin type 0 slot 2 then shows the
            // placeholder avatar, and its name and score keep their previous values.
            if (topThree.size() > 1) {
                CybeMexItemModel top2 = topThree.get(1);
                UiTools.loadImageByRes(imgTops2Avatar, R.drawable.default_icon);
                imgTops2Avatar.setBackgroundResource(R.drawable.icon_white);
                if (top2.isStealth()) {
                    UiTools.loadImageByRes(imgTops2Avatar, R.drawable.icon_stealth);
                    tvTop2Name.setText(R.string.text_stealth);
                    imgTops2NobleBorder.setVisibility(View.GONE);
                } else {
                    ImageLoaderUtil.loadTypedAvatar(AppContext2.getApplication(), imgTops2Avatar,
                            ApiConstants.cgiSignatureValue, top2.purl, top2.ptype);
                    tvTop2Name.setText(top2.nickname);
                    imgTops2NobleBorder.setVisibility(View.VISIBLE);
                    showVipLevelIcon(imgTops2NobleBorder, top2);
                }
                tvTop2Exp.setText(StringUtils.formatNumber(top2.exp));
                imgTops2Avatar.setOnClickListener(createClickListener(top2));
                tvTop2Exp.setVisibility(expHidden ? View.INVISIBLE : View.VISIBLE);
            } else if (skinType == 0) {
                UiTools.loadImageByRes(imgTops2Avatar, R.drawable.icon_seven_day_rank_default_avatar);
            }
            if (topThree.size() > 2) {
                CybeMexItemModel top3 = topThree.get(2);
                UiTools.loadImageByRes(imgTops3Avatar, R.drawable.default_icon);
                imgTops3Avatar.setBackgroundResource(R.drawable.icon_white);
                if (top3.isStealth()) {
                    UiTools.loadImageByRes(imgTops3Avatar, R.drawable.icon_stealth);
                    tvTop3Name.setText(R.string.text_stealth);
                    imgTops3NobleBorder.setVisibility(View.GONE);
                } else {
                    ImageLoaderUtil.loadTypedAvatar(AppContext2.getApplication(), imgTops3Avatar,
                            ApiConstants.cgiSignatureValue, top3.purl, top3.ptype);
                    tvTop3Name.setText(top3.nickname);
                    imgTops3NobleBorder.setVisibility(View.VISIBLE);
                    showVipLevelIcon(imgTops3NobleBorder, top3);
                }
                tvTop3Exp.setText(StringUtils.formatNumber(top3.exp));
                imgTops3Avatar.setOnClickListener(createClickListener(top3));
                tvTop3Exp.setVisibility(expHidden ? View.INVISIBLE : View.VISIBLE);
            } else if (skinType == 0) {
                UiTools.loadImageByRes(imgTops3Avatar, R.drawable.icon_seven_day_rank_default_avatar);
            }

        }

        // The no-skin decorations appear only for skin type 0 and are hidden for every other skin.
        if (skinType == 0) {
            imgNoSkinTop1.setVisibility(View.VISIBLE);
            imgNoSkinTop2.setVisibility(View.VISIBLE);
            imgNoSkinTop3.setVisibility(View.VISIBLE);
        } else {
            imgNoSkinTop1.setVisibility(View.GONE);
            imgNoSkinTop2.setVisibility(View.GONE);
            imgNoSkinTop3.setVisibility(View.GONE);
        }
        // The same skin index picks the root background and all three border images, so the three
        // slots always share one style.
        layoutRoot.setBackgroundResource(CybeMexStyle.RANK_BG_TOP_DRAWABLES[skinType]);
        imgTop1Border.setImageResource(CybeMexStyle.RANK_BG_BORDER_DRAWABLES[skinType]);
        imgTop2Border.setImageResource(CybeMexStyle.RANK_BG_BORDER_DRAWABLES[skinType]);
        imgTop3Border.setImageResource(CybeMexStyle.RANK_BG_BORDER_DRAWABLES[skinType]);

        tvTopMsg.setTextColor(CybeMexStyle.getTitleColor(skinType));
        tvTop1Name.setTextColor(CybeMexStyle.getTitleColor(skinType));
        tvTop2Name.setTextColor(CybeMexStyle.getTitleColor(skinType));
        tvTop3Name.setTextColor(CybeMexStyle.getTitleColor(skinType));

        tvTop1Exp.setTextColor(CybeMexStyle.getScoreColor(skinType));
        tvTop2Exp.setTextColor(CybeMexStyle.getScoreColor(skinType));
        tvTop3Exp.setTextColor(CybeMexStyle.getScoreColor(skinType));

        // Must come before applyThemeTextColor, which reads this field. Setting it afterwards
        // would apply the previous bind's theme.
        this.cydeLia = theme;
        applyThemeTextColor(skinType);
        // Mode seven is checked first, then mode eight. If neither holds, the general contribution
        // title is used.
        if (ChannelDataController.getInstance().isModeSeven()) {
            tvTopMsg.setText(ResHelper.getFormattedString(R.string.text_audio_hall_contribution_rank_top_three));
        } else if (ChannelDataController.getInstance().isModeEight()) {
            tvTopMsg.setText(ResHelper.getFormattedString(R.string.text_zalrebex_contribution_rank_top_three));
        } else {
            tvTopMsg.setText(ResHelper.getFormattedString(R.string.text_contribution_rank_top_three));
        }
    }

}
