/*
 * Renders one seat's box: a level label, a progress bar of score toward target, and a background
 * image chosen by BoxBackgroundResolver. Both constructors inflate the layout into this view at
 * once, so the child fields are ready as soon as construction returns. Callers use showClosedState
 * for a seat without data, or bindSeatInfo to copy a MineSweepingSeatInfo into the views.
 */
package com.netease.cc.solnenia.controller.sweep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.solnenia.controller.sweep.model.MineSweepingSeatInfo;

import com.netease.cc.solnenia.R;

import sweep.BoxBackgroundResolver;

import com.netease.cc.util.ViewUtils;

import app.util6.ResHelper;

/**
 * 扫雷麦位box展示区域
 */
public class SingleSweepingBoxLayout extends ConstraintLayout {

    public ImageView boxImage;
    public TextView levelText;
    public ProgressBar progressBar;

    public SingleSweepingBoxLayout(Context context) {
        super(context);
        initViews();
    }

    public SingleSweepingBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The drawable for a seat comes from the shared resolver instance in BoxBackgroundResolver.
     */
    private int getBoxBackground(MineSweepingSeatInfo seatInfo) {
        return BoxBackgroundResolver.resolver.resolve(seatInfo);
    }

    private void initViews() {
        ViewGroup.inflate(getContext(), R.layout.layout_mine_sweeping_box_in_seat, this);
        boxImage = findViewById(R.id.img_box);
        levelText = findViewById(R.id.tv_box_lv);
        progressBar = findViewById(R.id.pb_box_exp);
    }

    public void setImgBoxViewVisibility(int visibility) {
        ViewUtils.setViewVisibility(boxImage, visibility);
    }

    /**
     * 显示盲盒区域
     */
    public void showBoxViews() {
        progressBar.setVisibility(VISIBLE);
        boxImage.setVisibility(VISIBLE);
    }

    /**
     * 显示没有开盲盒时候的状态
     */
    public void showClosedState() {
        // Resets to level 0, an empty bar out of 100 and the closed level-0 box image.
        levelText.setText(ResHelper.getString4(R.string.text_mine_sweep_box_lv, 0));
        progressBar.setVisibility(VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        boxImage.setBackgroundResource(R.drawable.mine_sweeping_closed_box_0);
    }

    /**
     * 将麦序信息绑定到box view中
     *
     * @param seatInfo box数据
     */
    public void bindSeatInfo(MineSweepingSeatInfo seatInfo) {
        if (seatInfo == null) {
            // A null seat leaves the previous display unchanged.
            return;
        }

        levelText.setText(ResHelper.getString4(R.string.text_mine_sweep_box_lv, seatInfo.boxLv));
        // An opened box hides its bar, and a closed one shows score over target; for example,
        // score 30 with target 120 fills a quarter.
        progressBar.setVisibility(seatInfo.stu == MineSweepingSeatInfo.STATUS_OPEN ? GONE : VISIBLE);
        // Max is set before progress so the score is clamped against the new target rather than
        // the old one.
        progressBar.setMax(seatInfo.target);
        progressBar.setProgress(seatInfo.score);
        boxImage.setBackgroundResource(getBoxBackground(seatInfo));
    }

}
