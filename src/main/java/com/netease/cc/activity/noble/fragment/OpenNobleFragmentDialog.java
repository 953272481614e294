/*
 * Shows a centred guide dialog that offers to open or upgrade a noble membership, in one of three
 * variants: gift, face or bubble. The static show methods build an instance through the factories,
 * which store the variant and an upgrade flag in the arguments, and pass it to
 * DialogHelper.showAllowingStateLoss. onCreate reads both values back. onCreateDialog sizes and
 * styles the window, and onCreateView uses the two values to pick the text, background image and
 * button label. The close button dismisses the dialog; the other button calls
 * FeatureSwitch.jumpToNoble and leaves the dialog open.
 */
package com.netease.cc.activity.noble.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.businessutil.R;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.DensityUtil;

import dialog.DialogHelper;

import feature.FeatureSwitch;

public class OpenNobleFragmentDialog extends BaseRxDialogFragment {
    private static final String KEY_TYPE = "arg_type";
    private static final String KEY_NEED_SHOW_UPGRADE = "arg_is_need_show_upgrade";
    private static final int TYPE_GIFT = 0;
    private static final int TYPE_FACE = 1;
    private static final int TYPE_BUBBLE = 2;

    /**
     * Indexed by type, as is TEXT_RES_IDS, so the TYPE_ constants double as array positions:
     * TYPE_FACE, which is 1, selects the face background and the face text.
     */
    private static final int[] IMAGE_RES_IDS = {
            R.drawable.noble_dialog_gift_bg,
            R.drawable.noble_dialog_face_bg,
            R.drawable.noble_dialog_bubble_bg};

    private int type;
    private boolean needShowUpgrade;

    private static final int[] TEXT_RES_IDS = {
            R.string.text_noble_dialog_gift,
            R.string.text_noble_dialog_face,
            R.string.text_noble_dialog_bubble};

    /**
     * Same as newInstanceWithUpgrade with the flag false, so the button shows the open label.
     */
    public static OpenNobleFragmentDialog newInstance(int type) {
        return newInstanceWithUpgrade(type, false);
    }

    public static OpenNobleFragmentDialog newInstanceWithUpgrade(int type, boolean isNeedShowUpgrade) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putBoolean(KEY_NEED_SHOW_UPGRADE, isNeedShowUpgrade);
        OpenNobleFragmentDialog dialog = new OpenNobleFragmentDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static void showBubbleGuide(FragmentActivity activity, boolean isShowUpgrade) {
        DialogHelper.showAllowingStateLoss(activity, activity.getSupportFragmentManager(), OpenNobleFragmentDialog.newInstanceWithUpgrade(TYPE_BUBBLE, isShowUpgrade));
    }

    public static void showFaceGuide(Activity activity, FragmentManager fragmentManager) {
        DialogHelper.showAllowingStateLoss(activity, fragmentManager, OpenNobleFragmentDialog.newInstance(TYPE_FACE));
    }

    public static void showGiftGuide(FragmentActivity activity) {
        DialogHelper.showAllowingStateLoss(activity, activity.getSupportFragmentManager(), OpenNobleFragmentDialog.newInstance(TYPE_GIFT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, which both factories guarantee; a missing type key reads as
        // 0, TYPE_GIFT.
        type = getArguments().getInt(KEY_TYPE);
        needShowUpgrade = getArguments().getBoolean(KEY_NEED_SHOW_UPGRADE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Portrait and landscape get different dim styles; the window is then fixed at 300dp wide,
        // with its height following the content.
        int style = DeviceInfo.isPortraitOrientation2(getContext()) ? R.style.ActPortraitBgDimDialog2 : R.style.ActLandscapeBgDimDialog;
        Dialog dialog = new Dialog(getActivity(), style);
        int size300 = DensityUtil.dpIntToPxRes(getResources(), 300);
        dialog.getWindow().setLayout(size300, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noble_open_guide, null);
        view.findViewById(R.id.close_btn).setOnClickListener(clickListener);
        // Both buttons share clickListener, which branches on the view id.
        view.findViewById(R.id.jump_noble_button).setOnClickListener(clickListener);

        ((TextView) view.findViewById(R.id.content_text)).setText(TEXT_RES_IDS[type]);
        ((ImageView) view.findViewById(R.id.bg_img)).setImageResource(IMAGE_RES_IDS[type]);
        ((TextView) view.findViewById(R.id.jump_noble_button)).setText(needShowUpgrade ? R.string.text_noble_upgrade : R.string.text_noble_open);

        return view;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the close button dismisses; the jump branch leaves the dialog showing.
            if (id == R.id.close_btn) {
                dismiss();
            } else if (id == R.id.jump_noble_button) {
                FeatureSwitch.jumpToNoble(50);
            }
        }
    };

}
