/*
 * Hosts the personal-information step of the authentication flow. It inflates the page and splits
 * it among four controllers (header, voice, skill and bottom), each built on its own sub-view. The
 * bottom controller instead gets the whole root view plus the skill controller. Visibility changes
 * from hide/show calls and from user-visible hints go only to the voice controller.
 */
package com.netease.cc.auth.eltatra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.cc.auth.eltatra.controller.AAHeaderViewController;
import com.netease.cc.auth.eltatra.controller.AAPersonalBottomViewController;
import com.netease.cc.auth.eltatra.controller.AAPersonalSkillViewController;
import com.netease.cc.auth.eltatra.controller.AAPersonalVoiceViewController;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.main.R;

/**
 * 陪玩认证信息页
 */
public class AAPersonalInfoFragment extends BaseFragment {
    private AAHeaderViewController headerController;
    private AAPersonalVoiceViewController voiceController;
    private AAPersonalSkillViewController skillController;
    private AAPersonalBottomViewController bottomController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accmpany_auth_personal, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View header = view.findViewById(R.id.accmpany_auth_personal_header_view);
        View voice = view.findViewById(R.id.a_a_personal_voice__layout);
        View skill = view.findViewById(R.id.a_a_personal_skill_layout);

        // Passes 2 as the header's third argument, where the power page passes 1.
        headerController = new AAHeaderViewController(this, header, 2);
        voiceController = new AAPersonalVoiceViewController(this, voice);
        skillController = new AAPersonalSkillViewController(this, skill);
        // Created last because it needs the skill controller instance, and it gets the full root
        // view rather than a sub-view.
        bottomController = new AAPersonalBottomViewController(this, view, skillController);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Null until onViewCreated runs, so a hide/show call before that is ignored.
        if (voiceController != null) {
            voiceController.setVisibleToUser(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view exists, for example by a pager, while
        // the controllers are still null.
        if (voiceController != null) {
            voiceController.setVisibleToUser(isVisibleToUser);
        }
    }
}
