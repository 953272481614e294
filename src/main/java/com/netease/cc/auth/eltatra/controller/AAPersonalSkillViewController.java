/*
 * Manages the skill-description input of the personal-info step. It shows the demo text from
 * config and prefills any earlier introduction. It exposes the current text through getSkillDes to
 * the bottom controller, which validates and submits it. When the view model's skill-error stream
 * emits true, a "not allowed" hint appears; the next edit of the text hides it again. init binds
 * the views before observing, because the error callback uses the hint view.
 */
package com.netease.cc.auth.eltatra.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.netease.cc.auth.eltatra.model.AAApplyAndConfigModel;
import com.netease.cc.main.R;

import app.eltatra.EltaTraStats;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

public class AAPersonalSkillViewController extends BaseAAViewController implements LifecycleObserver {

    private TextView skillDemoText;
    private EditText skillEdit;
    private TextView notAllowSkillText;

    public AAPersonalSkillViewController(Fragment fragment, View view) {
        super(fragment, view);
    }

    /**
     * Static accessor used by the anonymous TextWatcher below to reach the hint view.
     */
    public static TextView getNotAllowSkillText(AAPersonalSkillViewController controller) {
        return controller.notAllowSkillText;
    }

    private void setNotAllowVisible(boolean visible) {
        //只负责显示，隐藏在输入变化时处理
        if (visible) {
            notAllowSkillText.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        skillDemoText = view.findViewById(R.id.a_a_skill_des);
        skillEdit = view.findViewById(R.id.a_a_skill_et);
        notAllowSkillText = view.findViewById(R.id.not_allow_skill_tv);
        skillEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the text hides the hint, including the programmatic setText in
                // onConfigLoaded, because TextWatcher callbacks also fire for setText.
                if (getNotAllowSkillText(AAPersonalSkillViewController.this)
                        .getVisibility() == View.VISIBLE) {
                    getNotAllowSkillText(AAPersonalSkillViewController.this)
                            .setVisibility(View.GONE);
                }
            }
        });
        // Clicks only report stats; they do not change the text or the hint.
        skillEdit.setOnClickListener(AAPersonalSkillViewController::onSkillEditClick);
    }

    private static void onSkillEditClick(View v) {
        //点击技能输入框时上报
        EltaTraStats.reportPageContent(
                ResHelper.getString4(R.string.txt_person_info),
                "技能介绍"
        );
    }

    @Override
    public void onConfigLoaded(AAApplyAndConfigModel model) {
        // A null model is ignored, and each part is applied only when non-empty, so the layout's
        // defaults stay in place otherwise.
        if (model == null) {
            return;
        }
        if (model.configModel != null && StringUtils.isNotEmpty(model.configModel.skill_demo)) {
            skillDemoText.setText(model.configModel.skill_demo);
        }
        if (model.applyInfo != null &&
                StringUtils.isNotEmpty(model.applyInfo.skill_introduce)
        ) {
            // Prefills the earlier introduction so the user can edit it instead of retyping it.
            skillEdit.setText(model.applyInfo.skill_introduce);
        }
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // Without a view model the hint is never shown.
        if (authViewModel != null) {
            authViewModel.getSkillErrorLive()
                         .observe(fragment.getViewLifecycleOwner(),this::setNotAllowVisible);
        }
    }

    public String getSkillDes() {
        // Returns the text untrimmed, so spaces count toward the 10-character check in the bottom
        // controller.
        return skillEdit.getText().toString();
    }

    @Override
    public void init() {
        // bindViews must run first, because the observer registered next calls setNotAllowVisible,
        // which uses notAllowSkillText.
        bindViews();
        observeViewModel();
    }
}
