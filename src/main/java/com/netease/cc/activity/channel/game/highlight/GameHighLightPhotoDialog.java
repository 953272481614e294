/*
 * Dialog fragment that shows one highlight photo from a CapturePhotoInfo passed through its
 * arguments. newInstance stores the info and the open flag, and onCreateView inflates the layout,
 * binds the views and reads both values back. onViewCreated renders the photo and, when not open,
 * shows a photo count that opens the anchor's user page. onActivityCreated sets the window width,
 * and onDestroyView releases the bindings.
 */
package com.netease.cc.activity.channel.game.highlight;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.activity.channel.game.highlight.view.GameHighlightDetailView;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.channel.R;
import com.netease.cc.channel.R2;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import login.tcp2.Router;

public class GameHighLightPhotoDialog extends BaseDialogFragment {
    /**
     * Argument keys shared by newInstance and onCreateView.
     */
    private static final String KEY_CAPTURE_INFO = "CAPTURE_GIFT_INFO";
    private static final String KEY_IS_OPEN = "IS_OPEN";
    public Unbinder unbinder;
    @BindView(R2.id.game_highlight_photo_view)
    public GameHighlightDetailView mGameHighlightPhotoView;
    @BindView(R2.id.diver_line)
    public View mDiverLine;
    @BindView(R2.id.tv_capture_photo_count)
    public TextView mTvCapturePhotoCount;
    /**
     * When true, the divider and the photo count row are hidden.
     */
    private boolean isOpen = false;
    private CapturePhotoInfo photoInfo;

    /**
     * Opens the user info screen for the photo's anchor uid, with auto_goto_wdf set to true. It
     * relies on photoInfo, which is read in onCreateView.
     */
    private void openUserInfo(View v) {
        Router.createForClassName(v.getContext(), "UserInfoActivity")
              .withExtra("uid", photoInfo.anchorUid)
              .withBoolean("auto_goto_wdf", true).navigate();
    }

    /**
     * Values go into the arguments bundle rather than fields, so they are kept when the system
     * recreates the fragment.
     */
    public static GameHighLightPhotoDialog newInstance(boolean isOpen, CapturePhotoInfo photoInfo) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_OPEN, isOpen);
        args.putSerializable(KEY_CAPTURE_INFO, photoInfo);
        GameHighLightPhotoDialog fragment = new GameHighLightPhotoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists only once the dialog has been created, which is why width is set here
        // and not earlier.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams param = window.getAttributes();
        // In landscape the screen height is used. Example: a 1080 px side at density 3 gives 1080
        // − 120 (40 dp) = 960 px.
        int screenWidth = DeviceInfo.isLandscapeOrientation2(getActivity())
                ? DeviceInfo.getScreenHeight(AppContext2.getApplication())
                : DeviceInfo.getScreenWidth(AppContext2.getApplication());
        param.width = screenWidth - DensityUtil.dpToPx(AppContext2.getApplication(), 40f);
        window.setAttributes(param);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.dialog_tran_no_title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_game_highlight_photo, container, false);
        unbinder = ButterKnife.bind(this, root);
        Bundle bundle = getArguments();
        isOpen = bundle.getBoolean(KEY_IS_OPEN, false);
        // Read here so it is set before onViewCreated renders it.
        photoInfo = (CapturePhotoInfo) bundle.getSerializable(KEY_CAPTURE_INFO);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The photo renders in both modes; only the count row depends on isOpen.
        mGameHighlightPhotoView.render(photoInfo);
        if (isOpen) {
            mDiverLine.setVisibility(View.GONE);
            mTvCapturePhotoCount.setVisibility(View.GONE);
        } else {
            mDiverLine.setVisibility(View.VISIBLE);
            mTvCapturePhotoCount.setVisibility(View.VISIBLE);
            // The count text is formatted from photoInfo.total.
            mTvCapturePhotoCount.setText(ResHelper.getString4(R.string.ent_wdf_detail_capture_count, photoInfo.total));
            mTvCapturePhotoCount.setOnClickListener(this::openUserInfo);
        }
    }
}
