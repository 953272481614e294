/*
 * Binds seven-day rank rows from fourth place on. bind takes the model at a position and sets the
 * rank number and visibility by view type. It then fills avatar, name, score and noble border,
 * switching to a stealth avatar and label for stealthed models. Colours and background come from
 * the model's skin type. The room theme, stored on each bind, overrides two text colours only for
 * skin 0. Tapping the row hands the uid to the global service, in one of two ways depending on
 * stealth.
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
import com.netease.cc.channel.R2;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.channel.CybeMexItemModel;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.cydelia.CydeLiaHelper;
import app.component.ServiceRegistry;
import cybemex.CybeMexStyle;
import com.netease.cc.services.global.GlobalService;
import user.session.UserDataManager;
import feature.FeatureSwitch;

import java.util.List;

import javax.annotation.Nullable;

/**
 * 七日榜第4名及以后的条目
 */
public class RankOtherViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.layout_root)
    public ConstraintLayout layoutRoot;
    @BindView(R2.id.tv_rank_position)
    public TextView tvRankPosition;
    @BindView(R2.id.img_rank_avatar)
    public CircleImageView imgRankAvatar;
    @BindView(R2.id.img_noble_border)
    public ImageView imgNobleBorder;
    @BindView(R2.id.tv_rank_name)
    public TextView tvRankName;
    @BindView(R2.id.tv_rank_exp)
    public TextView tvRankExp;
    @BindView(R2.id.img_stealth_mark)
    public ImageView imgStealthMark;

    /**
     * 是否隐藏分数
     */
    public boolean hideExp = false;

    @Nullable
    private CydeLia theme;

    /**
     * The theme given here lasts only until the first bind, which replaces it with currentTheme.
     */
    public RankOtherViewHolder(@NonNull View itemView, @Nullable CydeLia theme) {
        super(itemView);
        this.theme = theme;
        ButterKnife.bind(this, itemView);
    }

    /**
     * A fourth-place model with both nickname and purl null is an empty slot: number, avatar, name
     * and score are hidden, but bind still draws its background. Any other fourth-place model
     * shows "4".
     */
    private void bindRankFourth(CybeMexItemModel model) {
        //如果是4号位
        if (model.nickname == null && model.purl == null) {
            //没有上榜人
            tvRankPosition.setVisibility(View.GONE);
            imgRankAvatar.setVisibility(View.GONE);
            tvRankName.setVisibility(View.GONE);
            tvRankExp.setVisibility(View.GONE);
        } else {
            tvRankPosition.setVisibility(View.VISIBLE);
            imgRankAvatar.setVisibility(View.VISIBLE);
            tvRankName.setVisibility(View.VISIBLE);
            tvRankExp.setVisibility(View.VISIBLE);
            tvRankPosition.setText("4");
        }
    }

    /**
     * Shows position + 3, so a 203 row at position 2 reads 5. All four views are made visible
     * again because a reused holder may have hidden them as an empty fourth slot.
     */
    private void bindRankNumber(int position) {
        tvRankPosition.setVisibility(View.VISIBLE);
        imgRankAvatar.setVisibility(View.VISIBLE);
        tvRankName.setVisibility(View.VISIBLE);
        tvRankExp.setVisibility(View.VISIBLE);
        tvRankPosition.setText(String.valueOf(position + 3));
    }

    /**
     * A stealthed uid is only passed to the service with RANK_LIST as origin; otherwise it is
     * opened through the service. Both branches do nothing when the service is not registered.
     */
    private static void onItemClick(CybeMexItemModel model, View view) {
        if(model.isStealth()) {//是隐身
            GlobalService hoverService = ServiceRegistry.getService(GlobalService.class);
            if (hoverService != null) {
                hoverService.putExtra(String.valueOf(model.uid), HoreStealthModeFrom.RANK_LIST);
            }
        } else {
            GlobalService hoverService = ServiceRegistry.getService(GlobalService.class);
            if (hoverService != null) {
                hoverService.openUrlInBrowser(AppContext2.getTopActivity(), String.valueOf(model.uid));
            }
        }
    }

    /**
     * View types other than 202 and 203 skip the number and visibility step.
     */
    public void bind(List<CybeMexItemModel> rankItemModels, int position, View.OnClickListener onStealthIconCli, @Nullable CydeLia currentTheme) {

        CybeMexItemModel model = rankItemModels.get(position);

        // 202：第4名，203：之后的名次
        switch (model.viewType) {
            case 202:
                bindRankFourth(model);
                break;
            case 203:
                bindRankNumber(position);
                break;
        }

        // The default icon shows until a branch below loads the stealth icon or the user's avatar.
        UiTools.loadImageByRes(imgRankAvatar, R.drawable.default_icon);
        tvRankExp.setText(StringUtils.formatNumber(model.exp));
        // Runs after the view-type step, which may have made the score visible. INVISIBLE keeps
        // its space so the row does not shift.
        if (hideExp) {
            tvRankExp.setVisibility(View.INVISIBLE);//不显示，但占位
        }
        //贵族专属边框
        bindNobleBorder(imgNobleBorder, model);

        if (model.isStealth()) {
            UiTools.loadImageByRes(imgRankAvatar, R.drawable.icon_stealth);
            tvRankName.setText(R.string.text_stealth);
            // The mark, which carries onStealthIconCli, shows only on the current user's own
            // stealthed row.
            int markVisib = UserDataManager.isCurrentUser(model.uid) ? View.VISIBLE : View.GONE;
            imgStealthMark.setVisibility(markVisib);
            imgNobleBorder.setVisibility(View.GONE);
        } else {
            ImageLoaderUtil.loadTypedAvatar(AppContext2.getApplication(), imgRankAvatar, ApiConstants.cgiSignatureValue, model.purl, model.ptype);
            tvRankName.setText(model.nickname);
            imgStealthMark.setVisibility(View.GONE);
            imgNobleBorder.setVisibility(FeatureSwitch.hasVipLevel(model.v_lv) ? View.VISIBLE : View.GONE);
        }

        int skinType = CybeMexStyle.getSkinType(model);

        tvRankPosition.setTextColor(CybeMexStyle.getNameColor(skinType));
        tvRankName.setTextColor(CybeMexStyle.getTitleColor(skinType));
        tvRankExp.setTextColor(CybeMexStyle.getScoreColor(skinType));

        int resId = model.viewType == 202 ?
                CybeMexStyle.RANK_BG_4TH_DRAWABLES[skinType] :
                CybeMexStyle.RANK_BG_OTHER_DRAWABLES[skinType];
        layoutRoot.setBackgroundResource(resId);

        // The lambda captures this bind's model, so each rebind replaces it with a listener for
        // the current item.
        layoutRoot.setOnClickListener(view -> {
            onItemClick(model, view);
        });

        imgStealthMark.setOnClickListener(onStealthIconCli);

        // Stored before applyThemeColors reads it; a null theme keeps the skin colours set above.
        this.theme = currentTheme;
        applyThemeColors(skinType);
    }

    private void applyThemeColors(int skinType) {
        // 只有默认皮肤（0）才使用房间主题颜色
        if (theme != null && skinType == 0) {
            CydeLiaHelper.setTextAndHintColor(tvRankPosition, theme.common.secondaryAnnTxtColor);
            CydeLiaHelper.setTextAndHintColor(tvRankName, theme.common.mainTxtColor);
        }
    }

    /**
     * The icon is set from v_lv only when FeatureSwitch reports a vip level; otherwise the border
     * is hidden and its image left unchanged.
     */
    private void bindNobleBorder(ImageView imgNobleBorder, CybeMexItemModel model) {

        boolean hasVipLevel = FeatureSwitch.hasVipLevel(model.v_lv);
        if (hasVipLevel) {
            imgNobleBorder.setImageResource(FeatureSwitch.getVipIcon(model.v_lv));
            imgNobleBorder.setVisibility(View.VISIBLE);
        } else {
            imgNobleBorder.setVisibility(View.GONE);
        }
    }

}
