/*
 * A popup that shows a coloured "<name> N倍" text with an arrow, placed just above an anchor view.
 * If the anchor has not been laid out yet, it waits for layout, then centres the popup
 * horizontally on the anchor and dismisses it after 10 seconds. The two static tid fields record
 * the highest tid tipped per tier and are read and written by the presenter.
 */
package com.netease.cc.selradex.cliff;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.selradex.R;

import app.ui.common.DensityUtil;

public class CliffDrawTipWindow extends PopupWindow {
    private View contentView;
    private TextView title;
    private ImageView arrow;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static, so they are shared by every instance and survive individual windows.
     */
    public static int shownSeniorTid, shownCommonTid;
    private Context context;
    private int tipIndex;

    public CliffDrawTipWindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_cliff_draw_tip, null);
        title = contentView.findViewById(R.id.text);
        arrow = contentView.findViewById(R.id.arrow);

        setOutsideTouchable(true);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
    }


    public void showOnView(final View anchor, final SpannableString text) {
        if (anchor == null) {
            return;
        }
        if(anchor.getContext()==null){
            return;
        }
        if (anchor.getContext() instanceof Activity) {
            Activity activity = (Activity) anchor.getContext();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        // Zero width means the anchor is not laid out yet. The listener removes itself, so it
        // shows the popup once, on the first layout pass.
        if (anchor.getWidth() == 0) {
            anchor.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            showAnchored(anchor, text);
                        }
                    });
        } else {
            showAnchored(anchor, text);
        }
    }

    private void showAnchored(final View anchor, final SpannableString text) {
        int margin = DensityUtil.dpToPx(context, 42.0F);
        arrow.setVisibility(View.VISIBLE);
        title.setText(text);
        // The text width is measured after setText so the popup can be centred on the anchor.
        float width = UiTools.getTextWidth(title);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, title.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        arrow.setLayoutParams(params);

        Rect frame = new Rect();
        anchor.getGlobalVisibleRect(frame);
        // x centres the text on the anchor. For example, left 300, anchor width 100, text width
        // 160 and padding 10 give 300 - 80 + 50 - 10 = 260. y is the anchor top minus 42dp minus
        // 20px.
        showAtLocation(anchor, Gravity.NO_GRAVITY, (int) (frame.left - width / 2 + (anchor.getWidth() / 2) - title.getPaddingLeft()), frame.top - margin - 20);

        // After hideTip has nulled the handler, no auto-dismiss is scheduled. The delayed dismiss
        // also does nothing when the anchor context is not an Activity.
        if (handler != null)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (anchor.getContext() instanceof Activity) {
                        Activity activity = (Activity) anchor.getContext();
                        if (activity != null && !activity.isDestroyed()) {
                            dismiss();
                        }
                    }
                }
            }, 10000);
    }

    public void showLuckyTimes(View ag, String title, int luckyTimes, int indexOfEntrance) {
        tipIndex=indexOfEntrance;
        // For title "Rose" and luckyTimes 5 the text is "Rose 5倍", and the span from index 5 to
        // the end colours "5倍".
        String s = title + " " + luckyTimes + "倍";
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ED4858")), title.length() + 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        showOnView(ag, ss);
    }

    /**
     * The handler stays null from then on, so later shows of this instance get no auto-dismiss.
     */
    public void hideTip() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Logger.warn("CliffDrawTipWindow", e);
        }
    }


}
