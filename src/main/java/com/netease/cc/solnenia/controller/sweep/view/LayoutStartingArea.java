/*
 * Shows the start-of-game area: an SVGA animation plus eight box images, each of which plays a
 * reveal animation. Views are looked up in onFinishInflate, so this layout must be inflated from
 * XML with these children before showGifts is called. showGifts marks the area active. When SVGA
 * playback finishes, the callback hides the animation, clears active and posts a
 * StartingAreaHideEvent on the default EventBus.
 */
package com.netease.cc.solnenia.controller.sweep.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.solnenia.controller.sweep.model.MineSweepingGiftModel;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import com.netease.cc.solnenia.R;

import event.StartingAreaHideEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import svga.SvgaCallback;

import app.util6.CollectionUtils;

/**
 * 扫雷开始区域
 */
public class LayoutStartingArea extends ConstraintLayout {

    public CCSVGAImageView svgaView;
    public List<StartingBoxView> boxViews;
    /**
     * True from the end of showGifts until the SVGA callback fires; read through isActive.
     */
    public boolean active = false;

    public LayoutStartingArea(Context context) {
        super(context);
    }

    public LayoutStartingArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The order of this list fixes which gift goes to which view: gift index 0 goes to img_box_1,
     * index 7 to img_box_8.
     */
    private void initViews() {
        svgaView = findViewById(R.id.svga_starting);
        svgaView.setSvgaUrl("http://cdn.example/file/607536806f0494737935515aIpxihSEa03");
        boxViews = new ArrayList<>();
        boxViews.add(findViewById(R.id.img_box_1));
        boxViews.add(findViewById(R.id.img_box_2));
        boxViews.add(findViewById(R.id.img_box_3));
        boxViews.add(findViewById(R.id.img_box_4));
        boxViews.add(findViewById(R.id.img_box_5));
        boxViews.add(findViewById(R.id.img_box_6));
        boxViews.add(findViewById(R.id.img_box_7));
        boxViews.add(findViewById(R.id.img_box_8));

        svgaView.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                svgaView.setVisibility(GONE);
                active = false;
                EventBus.getDefault().post(new StartingAreaHideEvent());
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, which is why the lookups cannot run in the
        // constructors.
        initViews();
    }

    public boolean isActive() {
        return active;
    }

    public void showGifts(List<MineSweepingGiftModel> gifts) {
        setVisibility(VISIBLE);
        svgaView.setVisibility(VISIBLE);
        svgaView.startAnimation();

        // Gifts beyond the eight boxes are ignored. With fewer gifts, for example three, boxes 4
        // to 8 keep whatever image they had but still animate.
        if (CollectionUtils.isNotEmpty(gifts)) {
            for (int index = 0; index < gifts.size(); index++) {
                if (index < boxViews.size()) {
                    boxViews.get(index).setImageUrl(gifts.get(index).icon);
                }
            }
        }

        for (StartingBoxView boxView : boxViews) {
            boxView.playRevealAnimation();
        }

        active = true;
    }

}
