/*
 * The profile tab fragment inflates a layout that holds a content container and turns on
 * ImmersionHelper light mode for the host activity. It then fills the container with the user-info
 * fragment that the UserInfoNavigator service builds for the current user's uid. Each time it
 * resumes, it sends an exposure event describing that profile page.
 */
package com.netease.cc.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.cc.main.R;
import com.netease.cc.rx.BaseRxFragment;

import app.component.ServiceRegistry;
import ui.immersion.ImmersionHelper;
import app.ixradex.LifecycleProvider;
import app.services.UserInfoNavigator;
import user.session.UserDataManager;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

public class MineFragment extends BaseRxFragment implements LifecycleProvider {

    public static final String TAG=   "MineFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_tab, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        ImmersionHelper.setActivityLightMode(getActivity(), true);

        // The service may be missing from ServiceRegistry; in that case the container stays empty
        // and no error is raised.
        UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (navigator != null) {
            // commitAllowingStateLoss lets the replace go ahead even after the fragment state has
            // been saved, at the cost that the change may be lost if the state is restored.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.layout_content, navigator.generateUserInfoFragment(UserDataManager.getUid(), true, -2))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // in_room and is_card are fixed at 0 for this page. Because the event is sent from
        // onResume, it is sent again on every resume, not only the first.
        int in_room = 0;
        int is_card = 0;
        ClickEventJsonBuilder.newBuilder()
                .setEventId("clk_new_12_18_5")
                .addEventClassify("基础功能页面", "个人资料页", "曝光")
                .addCommonInfo()
                .addMainInfo(ReportInfo.create().put("is_card",is_card).put("anchor_uid", UserDataManager.getUid()).put("source",9).put("in_room",in_room).put("roomid",-2))
                .addLogFromPage("N4593 ","406560")
                .send();
    }
}
