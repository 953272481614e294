/*
 * Shows a game gift combo banner inside a container view. showCombo queues the first combo in
 * effectCallback, which loads its SVGA animation by URL and then renderEffectView fills the
 * banner, slides it in and counts the gift number up. The banner is held in one view, animateRoot,
 * kept across combos. Further combos go through playCombo, which refreshes the combo count and
 * replays its scale animation before waitOrPlayNext. currentAnimator, enterStartTime and showTime
 * are shared between the entrance, getExitDelay and the exit. onExit slides the banner out, clears
 * everything and reports back through the callback, and initView moves a showing banner to a new
 * container.
 */
package com.netease.cc.activity.channel.game.combo;

import io.reactivex.disposables.Disposable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.activity.channel.combo.ComboContainer;
import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.svgaplayer.rx.SvgaRxLoader;
import com.netease.cc.util.AnimatorHelper;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import common.combo.ComboManager;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import gamecombo.GameComboInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;

import app.combo.ComboListener;

import util.callback.ResultHandler;

public class GameComboBannerManager extends ComboContainer<GameComboBannerManager, GameComboInfo> {
    private static final long ENTER_ANIMATION_DURATION = 500;
    private static final long EXIT_ANIMATION_DURATION = 500;
    /**
     * Time from the start of the entrance until the first combo counts as finished and
     * waitOrPlayNext runs.
     */
    private static final long FIRST_COMBO_HOLD_MS = 2000;
    private static final long MIN_HOLD_TIME = 600;
    private static final String LOG_TAG = "CommonComboManager_BANNER";
    private static final int SCALE_ANIMATION_DURATION = 200;
    private static final int COUNT_ANIMATION_DURATION = 1000;
    private ViewGroup animateRoot;
    private TextView effectText;
    private TextView sendInRoomText;
    private TextView giftNumText;
    private Disposable effectSubscription;
    private CircleImageView avatarView;
    private ViewGroup svgaContainer;
    private TextView comboCountText;
    private ImageView comboIcon;
    /**
     * The animation now running, whether entrance, count, combo scale or exit, kept so onDestroy
     * can cancel it.
     */
    private Animator currentAnimator;
    private SvgaRxLoader svgaLoader;
    /**
     * Stays -1 until the entrance slide ends; getExitDelay measures the remaining show time from
     * this point.
     */
    private long enterStartTime = -1;
    private long showTime = -1;
    /**
     * Queue runner for first combos: runItem loads the SVGA asset for an item and executeItem
     * displays it once loaded.
     */
    private ComboManager<GameComboInfo, SVGADrawable> effectCallback = new ComboManager<GameComboInfo, SVGADrawable>() {
        @Override
        public void runItem(final GameComboInfo input, final ResultHandler<GameComboInfo, SVGADrawable> callback) {
            String id = input.config.svgaBanner;
            Logger.verboseFormat(GameComboBannerManager.LOG_TAG, "prepare effect:%s", id);
            // Results are observed on the main thread because the handler goes on to touch views;
            // the field keeps the latest load so onDestroy can dispose it.
            GameComboBannerManager.this.effectSubscription = GameComboBannerManager.this.svgaLoader.loadFromUrl(id).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new NoErrorConsumer<SVGAVideoEntity>() {
                @Override
                public void onNext(SVGAVideoEntity data) {
                    callback.onResult(input, new SVGADrawable(data));
                }

                @Override
                public void onError(Throwable throwable) {
                    Logger.error(GameComboBannerManager.LOG_TAG, "prepare effect error:" + throwable);
                    // On a load failure no drawable is delivered; the handler is told through
                    // onStart instead of onResult.
                    callback.onStart();
                }
            });
        }

        @Override
        public void executeItem(GameComboInfo input, SVGADrawable output, ResultHandler<GameComboInfo, SVGADrawable> resultHandler) {
            GameComboBannerManager.this.renderEffectView(input, output);
        }
    };

    public GameComboBannerManager(ViewGroup comboContainer, ComboListener<GameComboBannerManager, GameComboInfo> callback) {
        super(comboContainer, callback);
        this.svgaLoader = SvgaImageUtil.createLoader(AppContext2.getContext());
    }

    /**
     * A pivot at the left and bottom edges makes the count grow up and to the right while the left
     * edge stays in place; scaleView receives the values 1, 2 and 1 over 200 ms.
     */
    private Animator createScaleInAnimatorOf(TextView comboTv) {
        comboTv.setPivotX(0.0f);
        comboTv.setPivotY(comboTv.getHeight());
        return AnimatorHelper.scaleView(comboTv, 1.0f, 2.0f, 1.0f).setDuration(200L);
    }

    private Animator createCountAnimatorOf(TextView giftNumText, int num) {
        // Counts from 1 up to num over one second, accelerating, so early numbers linger and later
        // ones flash by.
        ValueAnimator countAnimator = ValueAnimator.ofInt(1, num).setDuration(1000L);
        countAnimator.setInterpolator(new AccelerateInterpolator());
        countAnimator.addUpdateListener(animation -> updateCountText(giftNumText, animation));
        return countAnimator;
    }

    /**
     * The first color paints "在" and "送出" and the second paints the room id: roomId 123 with
     * showRoom gives "在123送出", without showRoom just "送出"; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private SpannableStringBuilder buildSendSpannable(int roomId, boolean showRoom, int roomWeight, int textColor) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (showRoom) {
            SpannableString firstText = new SpannableString("在" + roomId);
            firstText.setSpan(new ForegroundColorSpan(roomWeight), 0, 1, 33);
            firstText.setSpan(new ForegroundColorSpan(textColor), 1, firstText.length(), 33);
            spannable.append((CharSequence) firstText);
        }
        spannable.append((CharSequence) "送出");
        // Colors only the last two characters, which are always the appended "送出".
        spannable.setSpan(new ForegroundColorSpan(roomWeight), spannable.length() - 2, spannable.length(), 33);
        return spannable;
    }

    private CharSequence formatCount(int count) {
        // Padded with a space on each side, so 5 becomes " 5 ".
        return String.format(Locale.CHINA, " %d ", Integer.valueOf(count));
    }

    /**
     * Inflates and caches the banner views on first use; later calls reuse them and make the root
     * visible again after clearEffect hid it.
     */
    private ViewGroup ensureAnimateRoot() {
        if (this.animateRoot == null) {
            // Inflated without attaching, because renderEffectView adds it to the container
            // itself.
            this.animateRoot = (ViewGroup) LayoutInflater.from(this.context).inflate(com.netease.cc.businessutil.R.layout.layout_game_svga_channel_effect, this.container, false);
            this.avatarView = (CircleImageView) this.animateRoot.findViewById(com.netease.cc.businessutil.R.id.img_user_avatar);
            this.effectText = (TextView) this.animateRoot.findViewById(com.netease.cc.businessutil.R.id.tv_game_effect_text);
            this.sendInRoomText = (TextView) this.animateRoot.findViewById(com.netease.cc.businessutil.R.id.tv_send_effect_in_room);
            this.svgaContainer = (ViewGroup) this.animateRoot.findViewById(com.netease.cc.businessutil.R.id.game_svga_container);
            this.comboCountText = (TextView) this.animateRoot.findViewById(com.netease.cc.businessutil.R.id.tv_combo_count);
            this.comboIcon = (ImageView) this.animateRoot.findViewById(com.netease.cc.businessutil.R.id.img_combo_view);
            this.giftNumText = (TextView) this.animateRoot.findViewById(com.netease.cc.businessutil.R.id.tv_gift_send_num);
            // Width is UNSPECIFIED with the screen's smaller side as a hint, and height is EXACTLY
            // 80dp, so child sizes are known before the first layout.
            this.animateRoot.measure(View.MeasureSpec.makeMeasureSpec(ResHelper.getScreenSmallerSide(), 0), View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPxApp(80.0f), 1073741824));
        } else {
            Logger.infoFormat(LOG_TAG, "initRoot:%s", ViewUtils.describeView(this.animateRoot));
            this.animateRoot.setVisibility(0);
            ViewUtils.refreshLayout(this.animateRoot);
        }
        return this.animateRoot;
    }

    private void updateCountText(TextView giftNumText, ValueAnimator animation) {
        int value = ((Integer) animation.getAnimatedValue()).intValue();
        giftNumText.setText(formatCount(value));
    }

    private void onFirstComboFinished() {
        Logger.info(LOG_TAG, "onFirstComboFinish");
        waitOrPlayNext();
    }

    private void renderEffectView(final GameComboInfo data, SVGADrawable output) {
        Logger.debug(LOG_TAG, "renderEffectView");
        // Must run before any binding, since the child view fields are only assigned when the root
        // is inflated.
        ViewGroup root = ensureAnimateRoot();
        updateComboCount(data.giftData.combo);
        bindGiftInfo(data);
        ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), this.avatarView, data.giftData.frompurl, data.giftData.fromptype);
        SVGAImageView imgEffect = new SVGAImageView(this.context);
        imgEffect.setImageDrawable(output);
        imgEffect.setLoops(-1);
        // A new SVGA view is added for each first combo; clearEffect removes it from svgaContainer
        // afterwards.
        this.svgaContainer.addView(imgEffect, new ViewGroup.LayoutParams(-1, -1));
        // The root must have no parent here; clearEffect removes every child of the container
        // before the next render.
        this.container.addView(root, new ViewGroup.LayoutParams(-1, -1));
        this.currentAnimator = AnimatorHelper.playTogether(AnimatorHelper.slideInLeft(root)).setDuration(500L);
        this.currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The count label is visible only when combo is above 1, so the scale animation
                // runs only for real combos, while the gift number always counts up.
                if (GameComboBannerManager.this.comboCountText.isShown()) {
                    Animator[] animators = {GameComboBannerManager.this.createScaleInAnimatorOf(GameComboBannerManager.this.comboCountText), GameComboBannerManager.this.createCountAnimatorOf(GameComboBannerManager.this.giftNumText, data.giftData.num)};
                    GameComboBannerManager.this.currentAnimator = AnimatorHelper.playTogether(animators);
                } else {
                    GameComboBannerManager.this.currentAnimator = GameComboBannerManager.this.createCountAnimatorOf(GameComboBannerManager.this.giftNumText, data.giftData.num);
                }
                GameComboBannerManager.this.currentAnimator.start();
                // The exit timer counts from here, after the slide-in, not from when rendering
                // began.
                GameComboBannerManager.this.enterStartTime = System.currentTimeMillis();
                Logger.debug(GameComboBannerManager.LOG_TAG, "enterAnimationEnd");
            }
        });
        imgEffect.startAnimation();
        this.currentAnimator.start();
        // Runs 2000 ms after the entrance starts, even if the count animation is still going.
        this.handler.postDelayed(this::onFirstComboFinished, FIRST_COMBO_HOLD_MS);
        this.showTime = data.config.getShowTime();
        // delayExit receives the full show time from the config; getExitDelay later works out what
        // is left of it.
        delayExit(this.showTime);
    }

    /**
     * Resets all display and queue state, and is used both after the exit animation and on
     * destroy.
     */
    private void clearEffect() {
        clearCurrent();
        clearWaitingState();
        if (this.animateRoot != null) {
            this.svgaContainer.removeAllViews();
            // Hidden (8 is GONE) rather than dropped, so ensureAnimateRoot can reuse it.
            this.animateRoot.setVisibility(8);
            Logger.debug(LOG_TAG, "hide animateRoot");
        }
        if (this.container != null) {
            this.container.removeAllViews();
        }
        // Resets the first-combo queue so a new first combo can be prepared.
        this.effectCallback.reset();
    }

    private void updateComboCount(int count) {
        // A combo of 1 or less hides the count and icon; 3 shows " 3 ".
        if (count > 1) {
            this.comboCountText.setText(formatCount(count));
            this.comboCountText.setVisibility(0);
            this.comboIcon.setVisibility(0);
            return;
        }
        this.comboCountText.setVisibility(8);
        this.comboIcon.setVisibility(8);
    }

    private void bindGiftInfo(GameComboInfo data) {
        Logger.debugFormat(LOG_TAG, "giftData:%s", data.giftData);
        // The sender nickname is passed through truncateText with a limit of 8.
        this.effectText.setText(StringUtils.truncateText(data.giftData.fromnick, 8));
        this.effectText.setTextColor(data.config.getNameColor());
        // The name color is passed as the first color and the room color as the second, so "在" and
        // "送出" match the nickname.
        this.sendInRoomText.setText(buildSendSpannable(data.giftData.roomid, data.config.showRoom, data.config.getNameColor(), data.config.getRoomColor()));
    }

    @Override
    public void playCombo(GameComboInfo data) {
        Logger.infoFormat(LOG_TAG, "runContinueCombo:%s", data);
        updateComboCount(data.giftData.combo);
        Animator scaleAnimator = createScaleInAnimatorOf(this.comboCountText);
        // A translation from 0 to 0 moves nothing; it only holds the scaled count for 500 ms, so
        // the sequence lasts 700 ms before the next combo.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this.comboCountText, "translationX", 0.0f, 0.0f).setDuration(500L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(scaleAnimator, translateAnimator);
        this.currentAnimator = animatorSet;
        this.currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.debug(GameComboBannerManager.LOG_TAG, "onContinueComboFinish");
                GameComboBannerManager.this.waitOrPlayNext();
            }
        });
        this.currentAnimator.start();
    }

    @Override
    public void showCombo(GameComboInfo firstData) {
        Logger.info(LOG_TAG, "runFirstCombo:" + firstData);
        // Only queues the item; rendering waits until effectCallback has loaded the SVGA asset.
        this.effectCallback.enqueue(firstData);
    }

    @Override
    public void initView(ViewGroup targetView) {
        Logger.infoFormat(LOG_TAG, "changeContainer,before:%s, after:%s", this.container, targetView);
        // Removing every child detaches animateRoot from the old container, which the addView call
        // below requires.
        this.container.removeAllViews();
        this.container = targetView;
        // With no banner, or nothing playing, the new container is left empty.
        if (this.animateRoot == null || isIdle()) {
            Logger.debugFormat(LOG_TAG, "animate root null? %s, isIdle:%s", Boolean.valueOf(this.animateRoot == null), Boolean.valueOf(isIdle()));
            return;
        }
        this.container.addView(this.animateRoot);
        Logger.infoFormat(LOG_TAG, "AnimateRoot isShow:%s, visible:%s", Boolean.valueOf(this.animateRoot.isShown()), Boolean.valueOf(this.animateRoot.getVisibility() == 0));
        this.animateRoot.setVisibility(0);
        // The first child is the SVGA view added by renderEffectView; its animation is restarted
        // after the move.
        if (this.svgaContainer.getChildCount() > 0) {
            ((SVGAImageView) this.svgaContainer.getChildAt(0)).startAnimation();
        }
    }

    // Remaining display time, never shorter than MIN_HOLD_TIME
    @Override
    public long getExitDelay() {
        // With showTime 5000 and entry 3000 ms ago this gives 2000; at 4700 ms it gives 300,
        // raised to 600; while enterStartTime is still -1 the elapsed time is the whole clock
        // value, so the result falls to 600.
        long leftTime = this.showTime - (System.currentTimeMillis() - this.enterStartTime);
        Logger.verbose(LOG_TAG, "left time:" + leftTime);
        if (leftTime > 0) {
            return Math.max(leftTime, MIN_HOLD_TIME);
        }
        return MIN_HOLD_TIME;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Queued first combos are cancelled after the base class has torn down its own state.
        this.effectCallback.cancelAll();
    }

    @Override
    public void onDestroy() {
        // Views and queue are cleared first, then the animator, SVGA views and the loading
        // subscription are released.
        clearEffect();
        AnimatorHelper.cancelAnimator(this.currentAnimator);
        SvgaImageUtil.releaseSvgaViews(this.animateRoot);
        RxUtils.disposeAll(this.effectSubscription);
    }

    @Override
    public void onExit() {
        Logger.info(LOG_TAG, "runExitAnimation");
        // Slides the banner out to the left over 500 ms.
        Animator outAnimator = AnimatorHelper.playTogether(AnimatorHelper.slideOutLeft(this.animateRoot)).setDuration(500L);
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.info(GameComboBannerManager.LOG_TAG, "onAnimationEnd, reset null");
                GameComboBannerManager.this.clearExitingState();
                GameComboBannerManager.this.clearEffect();
                // Reports through the listener only after the views are cleared, so the next
                // banner starts from an empty container.
                GameComboBannerManager.this.callback.onCombo(GameComboBannerManager.this);
            }
        });
        // The exiting state is set before the animation starts and cleared only when it ends.
        markExiting();
        outAnimator.start();
        // Stored so onDestroy can cancel the exit while it runs.
        this.currentAnimator = outAnimator;
    }
}
