/*
 * Hosts the strength step of the authentication flow. It inflates the layout and attaches header,
 * bottom-button, grade and picture controllers to their sub-views. It then reports a page-view
 * statistic once the view is built. Activity results are forwarded to the picture controller, the
 * only controller here that receives them.
 */
package com.netease.cc.auth.eltatra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.cc.auth.eltatra.controller.AAHeaderViewController;
import com.netease.cc.auth.eltatra.controller.AAPowerBottomViewController;
import com.netease.cc.auth.eltatra.controller.AAPowerGradeViewController;
import com.netease.cc.auth.eltatra.controller.AAPowerPictureViewController;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.main.R;

import app.util6.ResHelper;

import app.eltatra.EltaTraStats;

/**
 * 陪玩认证擅长页
 */
public class AAPowerFragment extends BaseFragment {

    private AAPowerPictureViewController pictureController;
    private AAHeaderViewController headerController;
    private AAPowerGradeViewController gradeController;
    private AAPowerBottomViewController bottomController;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Controllers are not fragments, so results reach them only through this forward; it is
        // skipped before the view has been created.
        if (pictureController != null) {
            pictureController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accmpany_auth_power, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View header = view.findViewById(R.id.a_a_power_header_view);
        // Passes 1 as the header's third argument, where the personal-info page passes 2.
        headerController = new AAHeaderViewController(this, header, 1);
        bottomController = new AAPowerBottomViewController(this, view.findViewById(R.id.a_a_power_next_tv));
        gradeController = new AAPowerGradeViewController(this, view.findViewById(R.id.a_a_power_grade_view));
        pictureController = new AAPowerPictureViewController(this, view.findViewById(R.id.a_a_power_picture_view));
        // Runs on every view creation, so a recreated view reports the page again.
        EltaTraStats.reportPage(ResHelper.getString4(R.string.txt_power_info));
    }

}
