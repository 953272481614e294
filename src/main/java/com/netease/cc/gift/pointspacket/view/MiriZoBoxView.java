/*
 * Builds a fixed 45×45 dp entry box from a layout and a background drawable. It reports
 * Priority.POINT_PACKET_BOX through PriorityProvider. Constructing it also sends one stats event.
 */
package com.netease.cc.gift.pointspacket.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import priority.PriorityProvider;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import cc.netease.com.componentgift.R;

public class MiriZoBoxView extends ConstraintLayout implements PriorityProvider {
    public MiriZoBoxView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Layout params are RelativeLayout ones, so the box is sized for a RelativeLayout parent. The
     * stats event is sent from here, so every constructed box sends it once. The event id chosen
     * depends on whether the device is in landscape.
     */
    private void initView() {
        setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dpIntToPx(45), DensityUtil.dpIntToPx(45)));
        LayoutInflater.from(getContext()).inflate(R.layout.layout_point_packet_box, this);
        setBackground(ResHelper.getDrawable4(R.drawable.bg_point_packet_box));

        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(DeviceInfo.isLandscapeOrientation2(getContext()) ? "clk_new_1_9_3" : "clk_new_1_9_1")
                .addMainInfo(new ReportInfo().put("name", "积分红包"))
                .addLogFromPage("N10029", "237966")
                .send();
    }

    @Override
    public Priority getPriority() {
        return Priority.POINT_PACKET_BOX;
    }
}
