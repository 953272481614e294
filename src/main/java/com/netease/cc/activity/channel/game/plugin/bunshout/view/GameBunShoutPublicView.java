/*
 * Shows a shout banner made of a nick, a text line and a looping SVGA animation, faded in and out
 * through this view's alpha. showShout fills the texts and starts loading the SVGA, show fades the
 * view in, and hide fades it out. The view starts GONE, and the fade-in makes it VISIBLE when it
 * starts. When the fade-out ends, it stops the SVGA, sets the view GONE again and posts
 * MessageEvent(4) on EventBus so listeners learn the banner is gone. The disposable of the latest
 * SVGA load is shared between showShout and onDetachedFromWindow.
 */
package com.netease.cc.activity.channel.game.plugin.bunshout.view;

import io.reactivex.disposables.Disposable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.svgaplayer.rx.SvgaRxLoader;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import functional.ThrowingConsumer;

import app.ui.common.AppContext2;

import event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class GameBunShoutPublicView extends RelativeLayout {

    public TextView nickView, contentView;
    public SVGAImageView svgaView;
    /**
     * The loader is built from the application context, so it does not hold the hosting activity.
     */
    private final SvgaRxLoader svgaLoader = SvgaImageUtil.createLoader(AppContext2.getApplication());
    /**
     * Subscription of the most recent SVGA load, which stays null until showShout first runs.
     */
    private Disposable disposable;
    /**
     * Both animators drive this view's alpha property and run 300 ms each, as set in initView.
     */
    private ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);//淡入动画
    private ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.0f);//淡出动画

    public GameBunShoutPublicView(Context context) {
        this(context, null);
    }

    public GameBunShoutPublicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_game_bun_shout_show_view, this);
        nickView = findViewById(R.id.tv_shout_nick);
        contentView = findViewById(R.id.tv_shout_content);
        svgaView = findViewById(R.id.iv_svga_shout);

        fadeInAnimator.setDuration(300);
        fadeOutAnimator.setDuration(300);
        // The view stays hidden until show() runs, and the fade-in listener below makes it
        // visible.
        setVisibility(View.GONE);
        // When the fade-out ends, the SVGA is stopped if svgaView.isAnimating() holds, the view is set to
        // GONE, and a MessageEvent(4) is posted on the default EventBus.
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (svgaView != null && svgaView.isAnimating()) {
                    svgaView.stopAnimation();
                }
                GameBunShoutPublicView.this.setVisibility(View.GONE);
                EventBus.getDefault().post(new MessageEvent(4));
            }
        });
        // Visibility is set when the fade-in starts so that the alpha ramp from 0 to 1 is actually
        // drawn.
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                GameBunShoutPublicView.this.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hide() {
        fadeOutAnimator.start();
    }

    /**
     * Sets the text and nick first, then loads the SVGA asynchronously. Each call disposes the
     * stored disposable before replacing it.
     */
    public void showShout(UrlImageSpannable imageSpannable, String text, String svgaUrl) {
        contentView.setText(text);
        // With a null spannable, the nick view keeps whatever it showed before.
        if (imageSpannable != null) {
            imageSpannable.apply(nickView);
        }
        try {
            // Disposing the previous load stops an older, slower download from replacing the
            // drawable of a newer shout.
            if (disposable != null) {
                disposable.dispose();
            }
            disposable = svgaLoader.loadFromUrl(svgaUrl)
                    .subscribe(new ThrowingConsumer<SVGAVideoEntity>() {
                        @Override
                        public void accept(SVGAVideoEntity svgaVideoEntity) throws Exception {
                            svgaView.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                            svgaView.setLoops(-1);
                            svgaView.startAnimation();
                        }
                    }, new ThrowingConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed load is only logged, so the texts stay set and the SVGA
                            // view keeps its previous drawable.
                            Logger.e("GameBunShoutPopWin", "onSVGAParse error" + (throwable == null ? "" : throwable.toString()));
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while starting the load itself, before any subscriber
            // callback runs.
            Logger.e("GameBunShoutPopWin", "onSVGAParse error" + e);
        }
    }

    public void show() {
        fadeInAnimator.start();
    }

    /**
     * Stops the animation without fading, hiding or posting the event.
     */
    public void stopSvga() {
        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.stopAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending load so its callback cannot touch svgaView after the view is detached.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
