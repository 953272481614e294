/*
 * Hosts a UserInfoFragment in a translucent window, taking the user id, source and mine-tab flag
 * from the launching intent. A JSON extra, when present, overrides the plain extras.
 */
package com.netease.cc.userinfo.user;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import cc.netease.com.userinfo.R;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.common.log.Logger;
import com.netease.cc.rx.BaseRxActivity;

import org.json.JSONException;
import org.json.JSONObject;

@CCRouterPath("UserInfoActivity")
public class UserInfoActivity extends BaseRxActivity {
    public static final String TAG = "UserInfoActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_user_info);
        Intent intent = getIntent();
        // Plain extras give the defaults: uid -1 and source -2 when they are absent.
        int uid = intent.getIntExtra("uid", -1);
        int source = intent.getIntExtra("source", -2);
        boolean isShowMineTab = false;
        try {
            String jsJson = intent.getStringExtra("jump_act_json");
            // When jump_act_json is present its values replace the extras entirely, each with its
            // own default; e.g. {"uid":5} yields uid 5, source -1 and mine tab false.
            if (jsJson != null) {
                JSONObject json = new JSONObject(jsJson);
                uid = json.optInt("uid", 0);
                source = json.optInt("source", -1);
                isShowMineTab = json.optBoolean("mine_tab", false);
            }
        } catch (JSONException e) {
            Logger.warn(TAG, "解析跳转Json失败:%s", e.getMessage());
        }


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        UserInfoFragment userInfoFragment = UserInfoFragment.Companion.newInstance(uid, isShowMineTab, source);
        // replace, tagged with the class name, swaps out any fragment already in the container
        // instead of stacking a second one on top.
        ft.replace(R.id.layout_user_info_container, userInfoFragment, UserInfoFragment.class.getName());
        ft.commit();
    }
}
