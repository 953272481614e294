/*
 * Shows a noble experience card dialog in one of two modes chosen by a Bundle flag. One mode is
 * shown when a card is obtained and has a use-confirm button; the other is shown when a card is
 * used. newInstance packs the card config and the flag into the arguments. onViewCreated binds the
 * views, and refreshCardContent then reads the arguments back, loads the icon and sets the texts
 * and visibility. onClick acts on the stored card config, either opening privilege details or
 * sending a use-card request with the card's sale id.
 */
package com.netease.cc.activity.channel.common.noble.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.cc.activity.channel.common.noble.model.NobleExperienceCardConfigModel;
import com.netease.cc.activity.channel.roomcontrollers.RoomNobleController;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.channel.R;
import com.netease.cc.channel.R2;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import feature.FeatureSwitch;

/**
 * 贵族体验卡dialog
 */
public class NobleExperienceCardDialogFragment extends BaseDialogFragment {

    /**
     * Set from the arguments in refreshCardContent; it stays false when there are no arguments.
     */
    private boolean useCardPopWin = false;// true:使用时弹出的对话框，false:获得体验卡时弹出的对话框
    /**
     * Read from the "data" argument. While it is null, the layout keeps its defaults and the
     * privilege and confirm clicks do nothing.
     */
    private NobleExperienceCardConfigModel cardConfig;

    @BindView(R2.id.tv_obtain_tips)
    public TextView tvObtainTips;

    @BindView(R2.id.layout_noble_icon)
    public RelativeLayout layoutNobleIcon;

    @BindView(R2.id.iv_noble_icon)
    public ImageView ivNobleIcon;

    @BindView(R2.id.tv_noble_tips)
    public TextView tvNobleTips;

    @BindView(R2.id.tv_check_privilege)
    public TextView tvCheckPrivilege;

    @BindView(R2.id.tv_use_confirm)
    public TextView tvUseConfirm;

    @BindView(R2.id.view_sep)
    public View viewSep;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_noble_experience_card_view, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before refreshCardContent, because that method writes to the bound
        // views.
        ButterKnife.bind(this, view);

        refreshCardContent();
    }

    private void refreshCardContent() {
        // With no arguments the view keeps its layout defaults and cardConfig stays null.
        if (getArguments() == null) {
            return;
        }

        useCardPopWin = getArguments().getBoolean("isUseCardPopWin", false);
        cardConfig = (NobleExperienceCardConfigModel) getArguments().getSerializable("data");
        if (cardConfig == null) {
            return;
        }

        // The icon is loaded only for a non-empty URL; otherwise the image view keeps what the
        // layout gives it.
        if (StringUtils.isNotEmpty(cardConfig.experience_vlv_ico)) {
            ImgLoadUtils.loadImage(cardConfig.experience_vlv_ico, ivNobleIcon);
        }

        // Both branches set every view they toggle, so the result depends only on the mode flag
        // and not on layout defaults. Use mode hides the obtain text, the confirm button and the
        // separator, and puts the highlight drawable behind the icon.
        if (useCardPopWin) {
            tvObtainTips.setVisibility(View.GONE);
            tvUseConfirm.setVisibility(View.GONE);
            viewSep.setVisibility(View.GONE);
            layoutNobleIcon.setBackground(ResHelper.getDrawable4(R.drawable.noble_icon_blingbling));
            // Formats the level name and effectiveDays. effectiveDays is 0 unless setEffectiveDays
            // was called on the model before it was passed in.
            tvNobleTips.setText(ResHelper.getString4(R.string.text_use_noble_card_tips, cardConfig.experience_vlv_name,
                    cardConfig.effectiveDays));
            tvCheckPrivilege.setText(ResHelper.getString4(R.string.text_check_privilege2));
        } else {
            tvObtainTips.setVisibility(View.VISIBLE);
            tvUseConfirm.setVisibility(View.VISIBLE);
            viewSep.setVisibility(View.VISIBLE);
            layoutNobleIcon.setBackground(ResHelper.getDrawable4(R.color.transparent));
            // Obtain mode names the card by prop_name instead of by the level name.
            tvNobleTips.setText(ResHelper.getString4(R.string.text_obtain_noble_card_tips, cardConfig.prop_name));
            tvCheckPrivilege.setText(ResHelper.getString4(R.string.text_check_privilege));
        }
    }

    /**
     * The keys "data" and "isUseCardPopWin" must match those read in refreshCardContent. The flag
     * is stored as a boxed Boolean, which getBoolean reads back.
     */
    public static NobleExperienceCardDialogFragment newInstance(NobleExperienceCardConfigModel data,
                                                                boolean isUseCardPopWin) {
        NobleExperienceCardDialogFragment fragment = new NobleExperienceCardDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putSerializable("isUseCardPopWin", isUseCardPopWin);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R2.id.tv_check_privilege, R2.id.tv_use_confirm, R2.id.btn_close})
    public void onClick(View view) {
        // All three clickable views share this handler and are told apart by id.
        if (view.getId() == R.id.btn_close) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_check_privilege) {
            if (cardConfig != null) {
                FeatureSwitch.openPrivilegeDetail(cardConfig.experience_vlv);

                // Only use mode closes after opening the details; the obtain-mode dialog stays
                // open and keeps its confirm button.
                if (useCardPopWin) {
                    dismissAllowingStateLoss();
                }
            }
        } else if (view.getId() == R.id.tv_use_confirm) {
            if (cardConfig != null) {
                // Dismisses before sending the use request, so the dialog closes whatever the
                // request does.
                dismissAllowingStateLoss();
                RoomNobleController.sendUseCardRequest(cardConfig.prop_saleid, 0);
            }
        }
    }
}
