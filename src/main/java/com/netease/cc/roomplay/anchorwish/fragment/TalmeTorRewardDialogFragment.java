/*
 * Shows the result of an anchor wish as a dialog, driven by an AnchorWishRewardModel that
 * newInstance stores in the arguments under "data". onViewCreated binds the views with
 * ButterKnife, reads the model back and calls updateViews. updateViews fills the HTML title, then
 * either the no-reward layout (finish 0) or the reward panel, then the button text and the head
 * image. Close and receive both dismiss, and with has_wish 1 they also call hasPlugin("talmetor").
 * The copy link puts contact_content on the clipboard. onDestroyView releases the bindings made in
 * onViewCreated.
 */
package com.netease.cc.roomplay.anchorwish.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomplay.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.roomplay.anchorwish.model.AnchorWishRewardModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.URLImageGetter;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.AppContext2;
import app.ui.common.ClipboardUtils;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.component.ServiceRegistry;

import app.util6.ResHelper;

import app.services.GamePluginService;

public class TalmeTorRewardDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_close)
    public TextView tvClose;

    @BindView(R.id.tv_recv)
    public TextView tvRecv;

    @BindView(R.id.tv_send_content)
    public TextView tvSendContent;

    @BindView(R.id.layout_reward)
    public LinearLayout layoutReward;

    @BindView(R.id.layout_content)
    public LinearLayout layoutContent;

    @BindView(R.id.tv_reward_content)
    public TextView tvRewardContent;

    @BindView(R.id.tv_reward_num)
    public TextView tvRewardNum;

    @BindView(R.id.tv_reward_copy)
    public TextView tvRewardCopy;

    @BindView(R.id.iv_head_icon)
    public CircleImageView ivHeadIcon;

    /**
     * Read from the arguments in onViewCreated and null when there are none; then updateViews
     * draws nothing and both buttons only dismiss.
     */
    private AnchorWishRewardModel rewardModel;
    private Unbinder unbinder;

    public static TalmeTorRewardDialogFragment newInstance(AnchorWishRewardModel model) {
        TalmeTorRewardDialogFragment dialogFragment = new TalmeTorRewardDialogFragment();
        Bundle bundle = new Bundle();
        // The key must match the getSerializable call in onViewCreated, and the model must be
        // Serializable to be stored this way.
        bundle.putSerializable("data", model);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_anchor_wish_reward_view, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException when bindings are already cleared, and unbinder is
        // still null if onViewCreated never ran; both are swallowed here.
        try {
            unbinder.unbind();
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        tvClose.setOnClickListener(this);
        tvRecv.setOnClickListener(this);
        tvRewardCopy.setOnClickListener(this);
        tvRewardCopy.setPaintFlags(tvRewardCopy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // 下划线
        if (getArguments() != null) {
            rewardModel = (AnchorWishRewardModel) getArguments().getSerializable("data");
        }
        // Runs after ButterKnife.bind, so every bound view field is non-null here.
        updateViews();
    }

    private void updateViews() {
        if (rewardModel == null) {
            return;
        }
        bindTitle();
        bindContent();
        bindRecvButton();
        ImgLoadUtils.displayWithDefaultPlaceholder(rewardModel.head_url, ivHeadIcon);
    }

    private void bindRecvButton() {
        if (rewardModel.has_wish == 1) {
            tvRecv.setText(R.string.text_anchor_wish_reward_recv_other);
        }
    }


    private void bindContent() {
        if (rewardModel.finish == 0) {
            layoutReward.setVisibility(View.GONE);
            // Without a reward the content block gets its own background, 2dp bottom padding and
            // white title text.
            layoutContent.setBackground(ResHelper.getDrawable4(R.drawable.anchor_wish_noreward_info_bg));
            layoutContent.setPadding(0, 0, 0, DensityUtil.dpToPx(AppContext2.getApplication(), 2.0F));
            tvSendContent.setTextColor(Color.WHITE);
            tvRecv.setText(ResHelper.getString4(R.string.text_i_know));
        } else {
            layoutReward.setVisibility(View.VISIBLE);
            // The copy link and the number start hidden and are shown again below only when their
            // data is present.
            tvRewardCopy.setVisibility(View.GONE);
            tvRewardNum.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(rewardModel.content)) {
                tvRewardContent.setText(rewardModel.content);
                tvRewardContent.setGravity(Gravity.LEFT);
            }
            if (StringUtils.isNotEmpty(rewardModel.bottom)) {
                tvRewardNum.setText(rewardModel.bottom);
                tvRewardNum.setVisibility(View.VISIBLE);
            }
            // length() is called directly, so content and bottom must be non-null when finish is
            // not 0. For example, "ab" plus "cde" sums to 5 and aligns left, while "ab" plus "cd"
            // sums to 4 and centres.
            if ((rewardModel.content.length() + rewardModel.bottom.length()) > 4) {
                layoutReward.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                layoutReward.setGravity(Gravity.CENTER);
            }
            // Only reward type 2 offers the copy link that onClick handles.
            if (rewardModel.reward_type == 2) {
                tvRewardCopy.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindTitle() {
        if (StringUtils.isNotEmpty(rewardModel.title)) {
            // Image tags in the title are loaded through URLImageGetter for this view, with 19dp
            // in pixels; an empty title leaves the layout's own text.
            tvSendContent.setText(Html.fromHtml(rewardModel.title,
                    new URLImageGetter(tvSendContent,
                            DensityUtil.dpToPx(AppContext2.getApplication(), 19.0F)),
                    null));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close || v.getId() == R.id.tv_recv) {
            // Close and receive behave the same. With has_wish 1, the dialog dismisses and then
            // opens the talmetor plugin, if the plugin service is available.
            if (rewardModel != null && rewardModel.has_wish == 1) {
                // The dialog is dismissed before the plugin service is looked up; if no service is
                // registered, only the dismiss happens.
                dismiss();
                SelraDexManager manager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
                if (manager != null) {
                    manager.hasPlugin("talmetor");
                }
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.tv_reward_copy) {
            // Nothing happens without a model or contact text. The clipboard label is empty, and
            // the toast reports success or failure from copyToClipboard's result.
            if (rewardModel != null && StringUtils.isNotEmpty(rewardModel.contact_content)) {
                if (ClipboardUtils.copyToClipboard("", rewardModel.contact_content)) {
                    ToastUtil.showToast(AppContext2.getApplication(), R.string.txt_copy_success, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast(AppContext2.getApplication(), R.string.txt_copy_failure, Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
