/*
 * Shows queued event messages as a one-line marquee, scrolling one text view at a time from right
 * to left inside the container. addMessage queues a message and calls showNext. When the shared
 * ready flag allows, showNext takes the head of the queue, builds a clickable TextView and passes
 * it to startScroll. Each scroll has two phases: the first ends when the text's tail is gapPx
 * clear of the start edge and frees the slot for the next message, and the second carries the text
 * off the left edge and removes it. When no text is left the view fades out, then sets ready and
 * tries the queue again.
 */
package com.netease.cc.activity.channel.plugin.eventmsg.chatlamp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.imageload.EmptyImageListener;
import app.log3.TrackingIds;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import webbrowser.WebBrowserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublicChatLampView extends RelativeLayout {

    /**
     * Parent of the scrolling TextViews; once its child count drops to zero the whole view fades
     * out.
     */
    private RelativeLayout container;

    private View sepLeft;

    private View sepRight;


    /**
     * Alpha animators on this view itself; release() sets both to null, which is why every use
     * checks for null first.
     */
    private ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);

    private ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);

    /**
     * Pixel gap kept between the tail of one message and the start position of the next.
     */
    private int gapPx;

    /**
     * AnimatorSets still running, so release() can cancel them; each set removes itself when it
     * ends.
     */
    private List<Animator> runningAnimators = new ArrayList<Animator>();

    /**
     * Scroll speed as whole milliseconds per pixel; toDuration multiplies it by a distance.
     */
    private int msPerPixel;

    /**
     * FIFO queue of messages waiting for the slot; showNext always takes index 0.
     */
    private List<EventMsgObj> pendingMsgs = new ArrayList<EventMsgObj>();

    /**
     * True when a new message may start scrolling; the first scroll phase and the fade-out both
     * hold it false until they end.
     */
    public boolean ready = true;

    public PublicChatLampView(Context context) {
        this(context, null);
    }

    public PublicChatLampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Click statistics
     */
    private void reportClick(EventMsgObj dmObj) {
        // Only messages with a dm_log value are reported; the whole build-and-send is wrapped so a
        // bad message only logs a warning.
        try {
            if (TextUtils.isEmpty(dmObj.dm_log)) {
                return;
            }
            if (!TextUtils.isEmpty(dmObj.dm_info)) {

            }
            ClickEventJsonBuilder b = ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon(dmObj.dm_log)
                    .addEventClassify("\u5f39\u7a97", "\u6d3b\u52a8\u8dd1\u9a6c\u706f", "\u70b9\u51fb")
                    .addLogFrom(TrackingIds.join("N7133", "280027"));
            // Only this dm_log value gets a msg_id read from the dm_info JSON; a parse failure is
            // logged and the event is still sent without it.
            if ("clk_new_2_37_1".equals(dmObj.dm_log)) {
                try {
                    JSONObject dmInfo = new JSONObject(dmObj.dm_info);
                    b.addMainInfoPairs("msg_id", dmInfo.optString("msg_id", null));
                } catch (Exception e) {
                    Logger.warn("PublicChatLampView", "clickStatistic error:%s", e);
                }
            }
            b.send();
        } catch (Exception e) {
            Logger.warn("PublicChatLampView", dmObj.toString(), e);
        }
    }


    /**
     * Width the text travels across: the larger of 325 dp and the screen's smaller side, or a raw
     * 325 in the layout editor where density helpers are not used.
     */
    private int getAnimRunWidth() {

        if (isInEditMode()) {
            return 325;
        }
        return Math.max(DensityUtil.dpToPx(getContext(), 325.0F), ResHelper.getScreenSmallerSide());
    }

    private int toDuration(int distance) {
        return msPerPixel * distance;
    }

    private void init(Context context) {
        // Integer division truncates: if 50 dp is 150 px, 1000 / 150 gives 6 ms per pixel, so a
        // 420 px move lasts 2520 ms.
        msPerPixel = 1000 / DensityUtil.dpToPx(context, 50.0F);
        gapPx = DensityUtil.dpToPx(context, 40.0F);
        LayoutInflater.from(context).inflate(R.layout.layout_ent_chat_lamp_msg_view, this);

        container = (RelativeLayout) findViewById(R.id.layout_container);
        container.setMinimumWidth(getAnimRunWidth());
        sepLeft = findViewById(R.id.view_sep_left);
        sepRight = findViewById(R.id.view_sep_right);

        fadeInAnimator.setDuration(300);
        fadeOutAnimator.setDuration(300);

        // Hidden until the first message arrives; startScroll starts the fade-in when it finds the
        // view GONE.
        setVisibility(GONE);
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
                ready = true;
                showNext();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                ready = false;
            }
        });

        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                // Visibility must be restored before alpha rises from 0, otherwise the fade-in
                // would run on a hidden view.
                setVisibility(VISIBLE);
            }
        });
    }

    private void startScroll(final TextView tv) {
        // After release() no new scroll may start, because the fade animators are already null and
        // the containers emptied.
        if (released) {
            return;
        }
        int maxX = getAnimRunWidth();
        int endX = -(int)UiTools.getTextWidth(tv);
        // Phase one ends when the text's right edge is gapPx left of maxX. Example: maxX 1080,
        // text width 300, gap 120 gives endX -300 and minX 660, so the tail sits at 960 when the
        // next message starts at 1080.
        int minX = endX + maxX - gapPx;

        // When the bar is hidden the first message starts halfway across. minX is clamped so phase
        // one never runs backwards: with maxX 540 and minX 660, minX becomes 540, phase one has
        // zero length and the slot frees at once.
        if (getVisibility() == GONE) {
            maxX /= 2;
            minX = Math.min(minX, maxX);
            if (fadeInAnimator != null) {
                fadeInAnimator.start();
            }
        }

        ObjectAnimator oa1 = ObjectAnimator.ofFloat(tv, "translationX", maxX , minX);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(tv, "translationX", minX, endX);

        // Durations follow distance, so both phases move at the same constant speed, for example
        // 420 px and 960 px at 6 ms/px give 2520 ms and 5760 ms.
        oa1.setDuration(toDuration(Math.abs(maxX - minX)));
        oa2.setDuration(toDuration(Math.abs(minX - endX)));
        oa1.setInterpolator(new LinearInterpolator());
        oa2.setInterpolator(new LinearInterpolator());

        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // End of phase one: the next message may enter even though this text is still on
                // screen.
                super.onAnimationEnd(animation);
                ready = true;
                showNext();
            }
        });

        oa2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // End of phase two: the text has left the bar; removing it is what lets the child
                // count reach zero and start the fade-out.
                if (container != null) {
                    container.removeView(tv);
                    if (container.getChildCount() == 0) {
                        if (fadeOutAnimator != null) {
                            fadeOutAnimator.start();
                        }
                    }
                }
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(oa1, oa2);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() in release() fires onAnimationEnd while release() is looping over
                // runningAnimators; skipping the removal keeps that list unchanged during the
                // loop.
                if (released) {
                    return;
                }
                runningAnimators.remove(animation);
            }
        });
        runningAnimators.add(set);
        set.start();
    }


    public void addMessage(EventMsgObj msgObj) {
        // Messages without content are dropped and never queued.
        if(StringUtils.isEmpty(msgObj.content)) {
            return;
        }
        pendingMsgs.add(msgObj);
        showNext();
    }

    private boolean released = false;

    public void release() {
        // Set first so callbacks fired by the cancels below see it and return early; the queue is
        // cleared so nothing new is shown.
        released = true;
        pendingMsgs.clear();
        if (fadeInAnimator != null) {
            fadeInAnimator.removeAllListeners();
            fadeInAnimator.cancel();
            fadeInAnimator = null;
        }

        if (fadeOutAnimator != null) {
            fadeOutAnimator.removeAllListeners();
            fadeOutAnimator.cancel();
            fadeOutAnimator = null;
        }
        clearAnimation();
        for (Animator runningAnimator : runningAnimators) {
            if (runningAnimator != null && runningAnimator.isRunning()) {
                runningAnimator.cancel();
            }
        }
        runningAnimators.clear();
        container.removeAllViews();
    }

    public void showNext() {
        // Returns early while a first phase or a fade-out is running, or when there is nothing
        // queued; the pending message then waits for that animation's end callback.
        if (!ready) {
            return;
        }
        if (container == null || pendingMsgs.size() == 0) {
            return;
        }
        final EventMsgObj msgObj = pendingMsgs.remove(0);
        ready = false;
        final TextView textView = new TextView(getContext());
        // Wrap-content width lets the text's own width decide the scroll distance; match-parent
        // height lets the vertical gravity centre the single line.
        container.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackground(null);

        textView.setTextColor(Color.WHITE);
        textView.getPaint().setTextSize(DensityUtil.spToPxContext(AppContext2.getApplication(), 11.0F));
        textView.getPaint().setFakeBoldText(true);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing without an actionUrl. HTTP(S) links open a web dialog,
                // half-size when browserTypes is 2, but only from a FragmentActivity. Scheme links
                // open only from an Activity.
                if (StringUtils.isEmpty(msgObj.actionUrl)) {
                    return;
                }

                if (URLUtil.isHttpUrl(msgObj.actionUrl) || URLUtil.isHttpsUrl(msgObj.actionUrl)) {
                    if (v.getContext() instanceof FragmentActivity) {
                        WebBrowserBundle bundle = new WebBrowserBundle();
                        bundle.setLink(msgObj.actionUrl)
                                .setHalfSize(msgObj.browserTypes == 2)
                                .setHideCloseBtn(false)
                                .setHideCloseBtnOnLandscape(true);
                        WebBrowserUtil.showDialog(((FragmentActivity) v.getContext()), bundle);
                    }
                } else if (CcSchemeHelper.isCcScheme(msgObj.actionUrl)){
                    if (v.getContext() instanceof Activity) {
                        // The message's own from value is used only when both from and dm_log are
                        // set; otherwise a source tag is built from msg_name.
                        if (StringUtils.isNotEmpty(msgObj.from)
                                && StringUtils.isNotEmpty(msgObj.dm_log)) {
                            CcSchemeParseHelper.openSchemeApp(((Activity) v.getContext()), msgObj.actionUrl,
                                    msgObj.from);
                        } else {
                            String f = String.format("mob-pmd-%s", msgObj.msg_name);
                            CcSchemeParseHelper.openSchemeApp(((Activity) v.getContext()), msgObj.actionUrl, f);
                        }

                    }
                }
                // Reported for every click with a non-empty actionUrl, whichever branch ran.
                reportClick(msgObj);
            }
        });

        textView.setText(Html.fromHtml(msgObj.content));
        // The icon URL comes from the template's secondText; it is loaded asynchronously and set
        // as a 12 dp square drawable left of the text, 5 dp away, after scrolling has already
        // begun.
        ImgLoadUtils.loadNoViewWithTarget(msgObj.mConfig.secondText, new EmptyImageListener() {
            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                Drawable drawable = new BitmapDrawable(ResHelper.getResources2(), loadedImage);
                int dp = DensityUtil.dpToPx(AppContext2.getApplication(), 12.0F);
                drawable.setBounds(0, 0, dp, dp);
                if (textView != null) {
                    textView.setCompoundDrawables(drawable , null, null, null);
                    textView.setCompoundDrawablePadding(DensityUtil.dpToPx(AppContext2.getApplication(), 5.0F));
                }

            }
        });

        startScroll(textView);
    }

    public void setCompactMode(boolean isAudio) {
        // The cast requires this view to sit in a RelativeLayout with layout params already set.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // Audio mode gives a fixed 25 x 385 dp bar with separators; otherwise it is 30 dp tall,
        // spans the screen's smaller side and hides the separators.
        if(isAudio) {
            layoutParams.height = DensityUtil.dpToPx(AppContext2.getApplication(), 25.0F);
            layoutParams.width = DensityUtil.dpToPx(AppContext2.getApplication(), 385.0F);
            sepLeft.setVisibility(VISIBLE);
            sepRight.setVisibility(VISIBLE);
        } else {
            layoutParams.height = DensityUtil.dpToPx(AppContext2.getApplication(), 30.0F);
            layoutParams.width = ResHelper.getScreenSmallerSide();
            sepLeft.setVisibility(GONE);
            sepRight.setVisibility(GONE);
        }
        setLayoutParams(layoutParams);
    }
}
