/*
 * Shows a local file inside a full-screen dialog through the X5 TbsReaderView, with an action that
 * hands the same file to another app. show() puts the path into the arguments; onCreateView builds
 * the header and adds the reader view, and onViewCreated then loads the file using the views
 * initViews set up. The opened flag records whether the reader accepted the file, and only then is
 * the reader stopped when the view is destroyed.
 */
package com.netease.cc.js.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.ui.common.StringUtils;
import app.config5.AppConfig2;
import dialog.DialogHelper;
import app.file.FileIntentUtil;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class DownLoadFilePreviewFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "DownLoadFilePreviewFrag";

    /**
     * Argument key for the file path, read by show(), loadFile and the more-button handler.
     */
    private static String filePathKey = "file_path";

    private TextView titleView;

    private TbsReaderView readerView;

    /**
     * True only after preOpen accepted the file type; gates both openFile and onStop.
     */
    private boolean opened;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button dismisses the dialog; the more button asks another app to open the file.
        if (id == R.id.btn_topback) {
            DialogHelper.dismissFragment(this);
        } else if (id == R.id.btn_topother) {
            try {
                if (null == getArguments() || getContext() == null) {
                    return;
                }
                String path = getArguments().getString(filePathKey);
                if (StringUtils.isEmpty(path)) {
                    return;
                }
                File saveFile = new File(path);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FileIntentUtil prepares the view intent for the file before it is started; any
                // failure here, including no app able to handle it, is logged and shown to the
                // user as a short toast.
                FileIntentUtil.openFile(getActivity(), intent, saveFile, false);
                getContext().startActivity(intent);
            } catch (Exception e) {
                Logger.error(TAG, e);
                ToastUtil.showToast(getContext(), "找不到可以打开的其他应用", Toast.LENGTH_SHORT);
            }

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full-screen dialog anchored at the bottom that follows the activity's requested
        // orientation.
        return new com.netease.cc.common.ui.DialogHelper.Builder()
                .setActivity(getActivity())
                .setOrientation(DeviceInfo.getRequestedOrientation(getActivity()))
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.BOTTOM)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download_file_preview, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped when the file was never opened, so onStop reaches only a reader that ran
        // openFile.
        if (opened && readerView != null) {
            readerView.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFile();
    }

    private void loadFile() {
        if (null == getArguments()) {
            return;
        }
        String path = getArguments().getString(filePathKey);
        if (StringUtils.isEmpty(path)) {
            return;
        }
        titleView.setText(BitmapFileUtils.getFileName(path));

        // The reader is given a temp folder under the app cache dir; if it cannot be created the
        // file is not shown, though the title is already set.
        String bsReaderTemp = AppConfig2.cacheDir + File.separator + "TbsReaderTemp";
        File bsReaderTempFile = new File(bsReaderTemp);

        if (!bsReaderTempFile.exists()) {
            if (!bsReaderTempFile.mkdir()) {
                return;
            }
        }
        Bundle localBundle = new Bundle();
        localBundle.putString("filePath", path);
        localBundle.putString("tempPath", bsReaderTemp);

        // preOpen is asked with the file extension and returns whether the reader can show that
        // type; openFile then receives the path and temp folder through the bundle.
        opened = readerView.preOpen(BitmapFileUtils.getFileExtension(path), false);
        if (opened) {
            readerView.openFile(localBundle);
        }
    }

    /**
     * Without an activity nothing is set up, because the reader view is built from the activity.
     */
    private void initViews(View rootView) {
        if (getActivity() == null) {
            return;
        }
        rootView.findViewById(R.id.btn_topback).setOnClickListener(this);
        titleView = rootView.findViewById(R.id.text_toptitle);
        ImageView moreImageView = rootView.findViewById(R.id.btn_topother);
        moreImageView.setImageResource(R.drawable.icon_top_more);
        moreImageView.setOnClickListener(this);

        readerView = new TbsReaderView(getActivity(),DownLoadFilePreviewFragment::onReaderCallback);
        RelativeLayout container = rootView.findViewById(R.id.rl_container);
        container.setVisibility(View.VISIBLE);
        container.addView(readerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT));
    }


    /**
     * The path travels in the arguments, so loadFile and the more button read it back from there.
     */
    public static void show(Activity activity, FragmentManager fragmentManager, String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString(filePathKey, filePath);
        DownLoadFilePreviewFragment fragment = new DownLoadFilePreviewFragment();
        fragment.setArguments(bundle);
        DialogHelper.showFragment(activity, fragmentManager, fragment, DownLoadFilePreviewFragment.class.getSimpleName());
    }

    private static void onReaderCallback(Integer readerCode, Object arg1, Object arg2) {

    }
}
