/*
 * Plays SVGA animations for one seat in order. enqueueSvga accepts a drawable only when its uid
 * matches the seat's current uid, appends it to pendingQueue, and starts it if nothing is playing.
 * The finish callback set in the constructor pulls the next drawable, so queued effects play one
 * after another, each once. setUserModel clears the queue and stops playback when the seat empties
 * or changes user.
 */
package com.netease.cc.sytavex.roomcontroller.selrilio.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import svga.SvgaCallback;

import app.util6.CollectionUtils;

public class SeatSvgaView extends SVGAImageView {

    /**
     * 0 means no user is set.
     */
    public int seatUid;
    public List<SVGADrawable> pendingQueue = new ArrayList<>();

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
                onSvgaFinished(SeatSvgaView.this);
            }
        });
    }

    private static void onSvgaFinished(SeatSvgaView view) {
        view.playNextFromQueue();
    }

    private void playNextFromQueue() {
        // Takes the head of the queue (FIFO). One loop makes the finish callback fire after a
        // single play and advance the queue.
        if (!isAnimating() && !CollectionUtils.isNullOrEmpty(pendingQueue)) {
            setImageDrawable(pendingQueue.remove(0));
            setLoops(1);
            startAnimation();
        }
    }

    /**
     * 使将要播放的SVGA动画进入队列等待播放
     * @param seatUid 对应麦位的UID
     * @param svgaDrawable SVGADrawable
     */
    public void enqueueSvga(int seatUid, SVGADrawable svgaDrawable) {
        if (svgaDrawable == null) {
            return;
        }

        if (this.seatUid != seatUid) {
            return;
        }

        pendingQueue.add(svgaDrawable);
        playNextFromQueue();
    }

    /**
     * 将svga显示在指定位置
     * @param frame 要显示位置的区域
     * @param width SVGA 要显示的宽
     */
    public void centerInRect(Rect frame, int width) {
        // For a frame with left 100, top 50 and size 300x200, and width 100, the view lands at
        // margins (200, 100). The height offset also uses width, so the view is treated as square.
        // Layout params must be MarginLayoutParams, or the cast throws.
        Point point = new Point(
                frame.left + (frame.width() - width) / 2,
                frame.top + (frame.height() - width) / 2
        );
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.leftMargin = point.x;
        params.topMargin = point.y;
        setLayoutParams(params);
    }

    public void setUserModel(SytaVexUserSeatModel model) {
        // Keeps the queue only when the same non-zero uid is set again; for example, "1001"
        // followed by "1001" keeps playing.
        if (model == null || StringUtils.toInt(model.uid) == 0 || seatUid != StringUtils.toInt(model.uid)) {
            // 清空现存的动画
            pendingQueue.clear();
            stopAnimation();
        }
        seatUid = model == null ? 0 : StringUtils.toInt(model.uid);
    }

}
