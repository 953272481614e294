/*
 * Hosts the accompany info screen. On creation it sets the layout and an empty title, reads the
 * anchor and skill ids from the launch intent, and shows the fragment built from them in the
 * content container.
 */
package com.netease.cc.ixtaria;

import android.content.Intent;
import android.os.Bundle;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.main.R;
import com.netease.cc.ixtaria.fragment.AccompanyInfoFragment;
import com.netease.cc.rx.BaseRxActivity;

import dialog.DialogHelper;

/**
 * Routed by the string IxtaRiaInfoActivity, not by the class name.
 */
@CCRouterPath("IxtaRiaInfoActivity")
public class AccompanyInfoActivity extends BaseRxActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_play_hall_info);
        this.initTitle("");
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing extra falls back to -1, so the fragment is still shown when only one id is
            // passed. With a null intent nothing is shown.
            int anchorUid = intent.getIntExtra("anchor_uid", -1);
            int skillUid = intent.getIntExtra("skill_uid", -1);
            DialogHelper.showFragment(this.getSupportFragmentManager(), R.id.layout_content, AccompanyInfoFragment.newInstance(anchorUid, skillUid));
        }
    }
}
