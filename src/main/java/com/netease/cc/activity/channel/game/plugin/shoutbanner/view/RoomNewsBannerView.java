/*
 * A tappable room news banner. setRoomNewsData supplies the article. setShown(true) slides and
 * fades the banner in from the right and schedules an auto-close after five seconds;
 * setShown(false) slides it out to the left, fades it and cancels that timer. Neither the timer
 * nor a tap hides the view directly: both post ChoiceState(2) on the default EventBus. A tap first
 * opens the article URL, tagged with its id, in a half-size web dialog over the room activity.
 */
package com.netease.cc.activity.channel.game.plugin.shoutbanner.view;

import webbrowser.WebBrowserUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.shoutbanner.model.RoomNewsBannerModel;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import interaction.RoomInteractionHolder;
import rom.RomChecker;
import pay.common.ChoiceState;

import org.greenrobot.eventbus.EventBus;

public class RoomNewsBannerView extends RelativeLayout implements View.OnClickListener {

    private static final int MSG_AUTO_HIDE = 1;
    private TextView newsText;
    private LinearLayout bgLayout;
    private int orientation;

    private RoomNewsBannerModel newsModel;

    /**
     * Offsets are in pixels: the banner enters from 400 to the right and leaves to 400 on the
     * left, while alpha moves between 0 and 1.
     */
    private ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
    private ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
    private ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(this, "translationX", 400f, 0f);
    private ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, -400f);
    public AnimatorSet showAnimator = new AnimatorSet();
    public AnimatorSet hideAnimator = new AnimatorSet();

    /**
     * Runs on the main thread; returning false lets the Handler's own handleMessage run after this
     * callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTO_HIDE:
                    autoHide(RoomNewsBannerView.this);
                    break;
            }
            return false;
        }
    });

    /**
     * The orientation decides the notch margin and is passed on to the web dialog.
     */
    public RoomNewsBannerView(Context context, int orientation) {
        super(context);
        this.orientation = orientation;
        initView();
    }

    /**
     * Posts the close event rather than hiding the view, leaving the hide to whoever handles that
     * event.
     */
    public static void autoHide(RoomNewsBannerView roomNewsBannerView) {
        roomNewsBannerView.postCloseEvent();
    }

    public static String appendArticleId(String inputUrl, String articleId) {
        if (inputUrl != null && inputUrl.startsWith("http")) {
            inputUrl = inputUrl + (inputUrl.contains("?") ? "&" : "?") + String.format("id=%s", articleId);
        }
        return inputUrl;
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_news_banner, this);

        bgLayout = (LinearLayout) findViewById(R.id.bg_layout);
        newsText = (TextView) findViewById(R.id.tv_news_content);

        bgLayout.setOnClickListener(this);

        // Text width is kept between 120 dp and 275 dp.
        newsText.setMaxWidth(DensityUtil.dpToPx(AppContext2.getApplication(), 275));
        newsText.setMinWidth(DensityUtil.dpToPx(AppContext2.getApplication(), 120));

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // The background has a fixed 32 dp height; in landscape a left margin equal to the notch
        // height keeps it clear of the cutout.
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(AppContext2.getApplication(), 32));
        if (DeviceInfo.isLandscapeRotation(orientation)) {
            bgParams.setMargins(RomChecker.getNotchHeight(), 0, 0, 0);
        }
        bgLayout.setLayoutParams(bgParams);
        setupAnimators();
    }

    private void setupAnimators() {

        showAnimator.playTogether(slideInAnimator, fadeInAnimator);
        showAnimator.setDuration(500);
        // The view becomes visible when the show animation starts so the fade-in is seen; the hide
        // listener sets GONE only after the fade-out ends.
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }

        });


        hideAnimator.playTogether(slideOutAnimator, fadeOutAnimator);
        hideAnimator.setDuration(500);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }
        });

    }

    private void openArticle() {
        // With no URL or no registered room interaction, no dialog opens, but the close event
        // below is still posted, so a tap on the background dismisses the banner either way.
        if (newsModel != null && StringUtils.isNotEmpty(newsModel.article_url)) {
            IRoomInteraction roomInteraction = RoomInteractionHolder.getInstance().getRoomInteraction();
            if (roomInteraction != null) {
                WebBrowserBundle bundle = new WebBrowserBundle();
                bundle.setLink(appendArticleId(newsModel.article_url, newsModel.article_id)).setIntentPath(IntentPath.REDIRECT_APP).setOrientation(orientation).setHalfSize(true);
                WebBrowserUtil.showDialog((FragmentActivity) roomInteraction.getActivity(), bundle);
            }
        }
        postCloseEvent();
    }

    private void postCloseEvent() {
        EventBus.getDefault().post(new ChoiceState(2));
    }

    public void cancelAutoHide() {
        // Removes every pending message, which here can only be the auto-close one.
        handler.removeCallbacksAndMessages(null);
    }

    public void setShown(boolean shown) {
        if (shown) {
            showAnimator.start();
            Message msg = new Message();
            msg.what = MSG_AUTO_HIDE;
            // The 5000 ms delay counts from the start of the 500 ms show animation.
            handler.sendMessageDelayed(msg, 5000);
        } else {
            hideAnimator.start();
            cancelAutoHide();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bg_layout:
                openArticle();
                break;
            default:
                break;
        }
    }

    public void setRoomNewsData(RoomNewsBannerModel newsModel) {
        this.newsModel = newsModel;
        // A null model or blank title keeps the previous text, though the model is still replaced,
        // so taps use the new one.
        if (newsModel != null && StringUtils.isNotEmpty(newsModel.title)) {
            newsText.setText(this.newsModel.title);
        }
    }
}
