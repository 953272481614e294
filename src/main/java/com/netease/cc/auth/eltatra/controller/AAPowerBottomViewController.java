/*
 * Enables the bottom submit button once a strength grade is chosen and a picture exists, either as
 * a freshly picked bitmap or as a non-empty picture string; a click calls authViewModel.nextStep.
 * The grade arrives from authViewModel's grade LiveData, and the bitmap and text come from the
 * activity-scoped PowerViewModel shared with the picture controller. Each setter stores its value
 * and checks the button state again.
 */
package com.netease.cc.auth.eltatra.controller;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.auth.eltatra.model.AAApplyAndConfigModel;
import com.netease.cc.auth.eltatra.model.AAPowerGradeModel;

import app.ui.common.StringUtils;

import power.PowerViewModel;

public class AAPowerBottomViewController extends BaseAAViewController {

    /**
     * Mirrors the button's current state, so refreshButton changes the view only when the outcome
     * flips.
     */
    private boolean enabled = false;

    private AAPowerGradeModel gradeModel;

    private Bitmap pictureBitmap;

    private String pictureText;

    private PowerViewModel viewModel;

    public AAPowerBottomViewController(Fragment fragment, View rootView) {
        super(fragment, rootView);
    }

    private void setGradeModel(AAPowerGradeModel model) {
        this.gradeModel = model;
        refreshButton();
    }

    private void setPictureBitmap(Bitmap bitmap) {
        this.pictureBitmap = bitmap;
        refreshButton();
    }

    private void setPictureText(String text) {
        this.pictureText = text;
        refreshButton();
    }

    private void observeViewModel3() {
        if(fragment == null || fragment.getActivity() == null) return;
        viewModel = ViewModelProviders.of(fragment.getActivity()).get(PowerViewModel.class);
        viewModel.getPictureBitmapLive().observe(fragment.getViewLifecycleOwner(), this::setPictureBitmap);
        viewModel.getPictureTextLive().observe(fragment.getViewLifecycleOwner(), this::setPictureText);
    }

    private void bindButton() {
        view.setOnClickListener(this::onSubmitClick);
        // Must follow setOnClickListener, because setting a listener makes the view clickable
        // again. The button therefore starts disabled and dimmed to 0.3 alpha.
        view.setClickable(false);
        view.setAlpha(0.3f);
    }

    private void onSubmitClick(View view) {
        if (authViewModel != null) {
            authViewModel.nextStep();
        }
    }

    /**
     * With a grade set, a null bitmap and empty text, the button stays disabled. Once the text
     * becomes non-empty or a bitmap arrives, it is enabled at full alpha.
     */
    private void refreshButton() {
        if (gradeModel != null && (pictureBitmap != null || StringUtils.isNotEmpty(pictureText))) {
            if (!enabled) {
                view.setClickable(true);
                view.setAlpha(1.0f);
                enabled = true;
            }
        } else {
            if (enabled) {
                view.setClickable(false);
                view.setAlpha(0.3f);
                enabled = false;
            }
        }
    }

    @Override
    public void onConfigLoaded(AAApplyAndConfigModel model) {

    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        authViewModel.getGradeLive().observe(fragment.getViewLifecycleOwner(), this::setGradeModel);
    }

    @Override
    public void init() {
        // The button is bound before the observers, since a LiveData value delivered at once calls
        // refreshButton on the bound view.
        bindButton();
        observeViewModel();
        observeViewModel3();
    }
}
