/*
 * Shared base for the mine-sweeping result dialogs: it builds a full-width, full-height dialog
 * anchored to the bottom, inflates the subclass's layout, binds its @BindView fields, and then
 * calls setupContent. Subclasses supply getLayoutId and fill their views in setupContent, which
 * runs only after binding, so the bound fields are ready there. The ARG_ constants are the
 * argument keys subclasses read from getArguments.
 */
package com.netease.cc.solnenia.controller.sweep.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.netease.cc.rx.BaseRxDialogFragment;

import com.netease.cc.solnenia.R;

import com.netease.cc.common.ui.DialogHelper;

/**
 * @desc: 自己或者他人开排雷活动结果的基类弹窗
 */
public abstract class BaseMineSweepingResultDialogFragment extends BaseRxDialogFragment {
    //参数
    public static final String ARG_INFO = "info";
    //是否是房主
    public static final String ARG_IS_HOST = "is_host";
    //是不是我自己开
    public static final String ARG_IS_SELF_OPEN = "is_self_open";

    /**
     * The dialog window comes from DialogHelper.Builder with this style, match-parent width and
     * height, bottom gravity and an immersive status bar.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not set full screen: the builder's full-screen flag stays off.
        return new DialogHelper.Builder().setActivity(getActivity())
                .setStyle(R.style.MineSweepingResultDialog)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.BOTTOM)
                .setImmersiveStatusBar()
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds the concrete subclass's fields and click handlers to this view; ButterKnife picks
        // the binding class for the runtime type.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content setup waits until here so views are bound and the view exists before subclasses
        // write to them.
        setupContent();
    }

    /**
     * Default is a no-op, so a subclass with a static layout need not override it.
     */
    public void setupContent() {

    }

    /**
     * Layout resource inflated by onCreateView for this dialog.
     */
    public abstract int getLayoutId();
}
