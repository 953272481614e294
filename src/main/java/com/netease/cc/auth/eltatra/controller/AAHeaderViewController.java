/*
 * Paints the two-step progress header (power step, then personal step) inside a fragment's view.
 * The constructor finds the four views, stores the mode and registers itself as an observer of the
 * fragment lifecycle. init then runs on ON_CREATE. MODE_POWER highlights the first step and greys
 * the second. Any other mode shows the first step as passed, hides its number and highlights the
 * second.
 */
package com.netease.cc.auth.eltatra.controller;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.netease.cc.main.R;

import app.ui.common.StringUtils;

public class AAHeaderViewController implements LifecycleObserver {

    public static final int MODE_POWER = 1;
    public static final int MODE_PERSONAL = 2;

    private ImageView powerIcon;
    private ImageView personalIcon;

    private TextView powerNumText;
    private TextView personalNumText;

    /**
     * Fixed at construction; init reads it once to choose which step is highlighted.
     */
    private int mode;

    public AAHeaderViewController(Fragment fragment, View view, int mode) {
        powerIcon = view.findViewById(R.id.aa_power_iv);
        personalIcon = view.findViewById(R.id.aa_personal_info_iv);

        powerNumText = view.findViewById(R.id.aa_power_num_tv);
        personalNumText = view.findViewById(R.id.aa_personal_num_tv);

        this.mode = mode;

        //init由Fragment的ON_CREATE生命周期触发
         fragment.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void init() {
        // Every mode other than MODE_POWER, including MODE_PERSONAL, takes the else branch.
        if (mode == MODE_POWER) {
            powerIcon.setImageResource(R.drawable.shape_circle_0093fb);
            powerNumText.setVisibility(View.VISIBLE);
            powerNumText.setTextColor(Color.WHITE);

            personalIcon.setImageResource(R.drawable.bg_shape_999999_stroke_1);
            personalNumText.setVisibility(View.VISIBLE);
            personalNumText.setTextColor(StringUtils.parseColor("#999999"));

        } else {
            //如果是本人信息页面
            powerIcon.setImageResource(R.drawable.icon_accmpany_auth_down);
            powerNumText.setVisibility(View.GONE);
            personalIcon.setImageResource(R.drawable.shape_circle_0093fb);
            personalNumText.setVisibility(View.VISIBLE);
            personalNumText.setTextColor(Color.WHITE);
        }
    }
}
