/*
 * An svga view bound to one seat user that queues drawables and plays them one by one, once each.
 * The finish callback set in the constructor starts the next queued drawable. enqueueEntity drops
 * drawables for any uid but the current one. setUserModel clears the queue and stops playback when
 * the user changes or is absent, and placeAtRect positions the view through its RelativeLayout
 * margins.
 */
package com.netease.cc.solnenia.link.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGADrawable;

import app.ui.common.StringUtils;

import app.util6.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import svga.SvgaCallback;

/**
 * 按当前麦位用户排队，逐个播放svga
 */
public class SeatSvgaView extends SVGAImageView {

    /**
     * Uid of the seat's user; 0 when there is none or the uid parses to 0.
     */
    public int currentUid;

    /**
     * First in, first out: the head is removed when it starts playing.
     */
    public List<SVGADrawable> pendingEntities = new ArrayList<>();

    public SeatSvgaView(Context context) {
        this(context, null);
    }

    public SeatSvgaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatSvgaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                flushPending(SeatSvgaView.this);
            }
        });
    }

    public static void flushPending(SeatSvgaView seatSvgaView) {
        seatSvgaView.playNextPending();
    }

    private void playNextPending() {
        // While one drawable plays, new ones wait, and the finish callback resumes the queue.
        if (isAnimating() || CollectionUtils.isNullOrEmpty(pendingEntities)) {
            return;
        }
        setImageDrawable(pendingEntities.remove(0));
        setLoops(1);
        startAnimation();
    }

    public void enqueueEntity(int uid, SVGADrawable entity) {
        // A drawable for another uid, such as one arriving after the seat changed user, is
        // dropped.
        if (entity == null || currentUid != uid) {
            return;
        }
        pendingEntities.add(entity);
        playNextPending();
    }

    public void placeAtRect(Rect rect, int svgaSize) {
        // Centers a square of svgaSize on rect. For example, left 300 and width 100 with size 160
        // give a margin of 270. The view's layout params must be RelativeLayout ones.
        Point point = new Point(rect.left + (rect.width() - svgaSize) / 2, rect.top + (rect.height() - svgaSize) / 2);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = point.x;
        layoutParams.topMargin = point.y;
        setLayoutParams(layoutParams);
    }

    public void setUserModel(SolneNiaLinkListUserModel userModel) {
        // The same nonzero uid keeps the queue. Any other user, or none, discards it and stops
        // playback.
        if ((userModel == null || StringUtils.parseUid(userModel.uid) == 0) || currentUid != StringUtils
                .parseUid(userModel.uid)) {
            pendingEntities.clear();
            stopAnimation();
        }
        currentUid = userModel == null ? 0 : StringUtils.parseUid(userModel.uid);
    }

}
