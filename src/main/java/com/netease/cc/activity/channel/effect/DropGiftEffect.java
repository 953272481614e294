/*
 * Builds and plays a gift drop effect. createView creates and measures a DropEffect and stores it
 * as animationView. setupAnimation computes a random curved path from the room panel centre, and
 * start plays the view's drop animator and forwards its end to effectListener. createView must run
 * first, because setupAnimation casts animationView and centres with the measured size.
 */
package com.netease.cc.activity.channel.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import animation.effect.DropProperty;
import animation.effect.EffectAnimation;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.component.ServiceRegistry;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.utils.DeviceInfo;

import java.util.Random;

import room.controller.RoomPanelController;

import app.util6.ResHelper;

public class DropGiftEffect extends EffectAnimation {
    public static int DROP_COUNT = 7;

    /**
     * Pixel width used to centre the start point; it stays 150 until createView replaces it with
     * the measured width.
     */
    private int effectWidth = 150;

    private int effectHeight = 150;

    private Context context;

    private GiftModel gift;

    public DropGiftEffect(Context context, GiftModel gift) {
        this.context = context;
        this.gift = gift;
    }

    @Override
    public void setupAnimation() {
        DropProperty property = new DropProperty();
        property.width = DensityUtil.dpIntToPx(24);
        property.height = DensityUtil.dpIntToPx(24);

        int screenHeight = ResHelper.getScreenHeight();

        RoomPanelController controller = ServiceRegistry.getService(RoomPanelController.class);
        if (controller != null) {
            Rect rect = controller.getBounds();
            // Centres the effect on the panel bounds: for example, left 0, width 1080, bottom 1400
            // and height 400 with a 150 px effect give startX 465 and startY 1125.
            property.startX = rect.left + rect.width() / 2 - effectWidth / 2;
            property.startY = rect.bottom - rect.height() / 2 - effectHeight / 2;
        } else {
            property.startX = ResHelper.getScreenWidth() / 2 - effectWidth / 2;
            // Without a controller the start is the horizontal screen centre at two thirds of the
            // screen height, with no height offset.
            property.startY = screenHeight * 2 / 3;
        }

        Random random = new Random();
        // nextInt(100) yields 0 to 99, so the offset runs from 40 down to -59 dp and the end lands
        // between 40 dp above and 59 dp below the start.
        property.endY = property.startY - DensityUtil.dpIntToPx(40 - random.nextInt(100));
        // The offset 150 - r stays between 51 and 150 dp, so the end always lies left of the
        // start.
        property.endX = property.startX - DensityUtil.dpIntToPx(150 - random.nextInt(100));

        property.controlX = (property.startX + property.endX) / 2;
        // The control point sits midway across and 80 dp above the end, which lifts the path into
        // an arc.
        property.controlY = property.endY - DensityUtil.dpIntToPx(80);
        property.duration = 500;

        ((DropEffect) animationView).setDropProperty(property);
    }

    @Override
    public View createView() {
        DropEffect dropEffect = new DropEffect(context);

        // Both axes are measured as UNSPECIFIED so the view reports its own size, which
        // setupAnimation then uses for centring.
        int mh = View.MeasureSpec.makeMeasureSpec(DeviceInfo.getScreenHeight(AppContext2.getApplication()), View.MeasureSpec.UNSPECIFIED);
        dropEffect.measure(mh, mh);
        effectWidth = dropEffect.getMeasuredWidth();
        effectHeight = dropEffect.getMeasuredHeight();
        dropEffect.setGiftImageInfo(gift);
        animationView = dropEffect;
        return dropEffect;
    }

    @Override
    public void start() {
        Animator animatorSet = ((DropEffect) animationView).playDrop();
        if (effectListener != null) {
            // onEffectStart fires here directly, not from the animator's start callback.
            effectListener.onEffectStart(animationView);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (effectListener != null) {
                    effectListener.onEffectEnd(animationView);
                }
            }
        });
    }
}
