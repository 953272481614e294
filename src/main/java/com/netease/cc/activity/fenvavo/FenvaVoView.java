/*
 * Shows one room gift-combo banner inside a host ViewGroup and steps it through a queue of combo
 * events. A queue arrives through attachQueue or setComboQueue. Its first event starts the banner
 * with a slide-in from the left and a pulse of the combo-count view. Each later event taken from
 * the queue only updates that count and pulses it again. When the queue runs dry the view waits
 * and posts a delayed slide-out to the right, which a newly added event cancels; the slide-out
 * clears the view and reports to the listener. The entering, exiting and waiting flags, comboId
 * and two main-thread Runnables are the shared state the host reads through isBusy, isIdle and
 * canExit.
 */
package com.netease.cc.activity.fenvavo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.util.Pair;

import app.ixradex.LifecycleProvider;
import app.fenvavo.ComboDrawableHelper;
import callback.FenvaVoListener;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.activity.channel.common.model.GiftSkinInfoModel;
import com.netease.cc.activity.fenvavo.model.RoomComboQueueModel;
import com.netease.cc.activity.fenvavo.model.RoomFenvaVoInfo;
import com.netease.cc.activity.fenvavo.model.RoomGiftInfo;
import com.netease.cc.activity.fenvavo.view.FenvaVoTimesView;
import com.netease.cc.activity.fenvavo.view.RoomSendNumberView;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gif.GifUtil;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.util.AnimatorHelper;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import user.session.UserDataManager;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Subclasses change the layout, the gift icon's start margin and what bindView and
 * runContinueCombo fill in, while the queue and animation flow stays here.
 */
public class FenvaVoView {
    private static final String LOG_TAG = "RoomFenvaVo";

    /**
     * Slide-in and slide-out take 200 ms; the combo-count pulse takes twice that, 400 ms.
     */
    private static final int SHORT_DURATION_MS = 200;
    private static final int LONG_DURATION_MS = SHORT_DURATION_MS * 2;
    /**
     * Final translationX of the slide-in, so the banner settles at its laid-out position.
     */
    private static final int ENTER_END_X = DensityUtil.dpToPxApp(0);
    /**
     * Slide-out distance, set to the screen width in the constructor and again by
     * refreshScreenWidth when the host calls it.
     */
    private int slideDistance;
    /**
     * Id of the combo on screen. resetCombo sets it to empty, and an empty id is how setComboQueue
     * and addCombo decide to start a new banner rather than continue the current one.
     */
    private String comboId;
    /**
     * Set to -1 by resetCombo; isSenderSelf compares it with the logged-in uid.
     */
    private int senderId;

    public FrameLayout bgLayout;
    public CCSVGAImageView bgSvga;
    private RelativeLayout contentLayout;
    private ImageView giftImage;
    private SVGAImageView giftBgSvga;
    private GifImageView giftGif;
    private CCSVGAImageView giftSvga;
    private TextView nickText;
    private FenvaVoTimesView timesView;
    public RoomSendNumberView sendNumberView;
    public TextView sendText;
    public TextView giftNameText;
    private View stealthIcon;

    /**
     * Null until prepareRoot inflates it for the first banner; the same view is reused for every
     * later combo.
     */
    @Nullable
    public ViewGroup contentView;
    private ViewGroup container;
    private RoomComboQueueModel comboQueue;
    private FenvaVoListener listener;
    /**
     * Runs dismissTask and exitTask on the main thread; release removes everything posted to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Time the last slide-in or count pulse ended; canExit measures on-screen time from here.
     */
    private long lastShowTime;

    /**
     * True after a pulse ends with an empty queue and exitTask is pending; a newly added event
     * then goes straight into the banner instead of only being queued.
     */
    private boolean waitingState = false;
    /**
     * True for the length of the slide-out.
     */
    private boolean exitingState = false;
    /**
     * True from the start to the end of the first banner's enter animation set.
     */
    private boolean enteringState = false;

    /**
     * Held as fields so the same Runnable instances can be passed to removeCallbacks whenever a
     * timer is restarted or cancelled.
     */
    private Runnable dismissTask = () -> releaseIfIdle();
    private Runnable exitTask = () -> exitAnimation();

    /**
     * Last animator started; resetAnimateState cancels it.
     */
    private Animator currentAnimator;

    private LifecycleProvider lifecycle;

    public FenvaVoView(ViewGroup viewGroup, FenvaVoListener listener, LifecycleProvider lifecycle) {
        container = viewGroup;
        this.listener = listener;
        this.lifecycle = lifecycle;
        slideDistance = DeviceInfo.getScreenWidth(AppContext2.getApplication());
    }

    /**
     * Level of the attached queue, or 0 when none. showGiftImage, releaseIfIdle and canExit read
     * this, not the level of the event being shown.
     */
    public int getCurrentLevel2() {
        return comboQueue == null ? 0 : comboQueue.getLevel();
    }

    public int getMarginStart() {
        return DensityUtil.dpIntToPx(90);
    }

    public RoomComboQueueModel getComboQueue() {
        return comboQueue;
    }

    public int getLayoutRes() {
        return R.layout.layout_gift_combo_view;
    }


    /**
     * Subclasses that override this must call super first, because their lookups read contentView.
     */
    public void inflateView() {
        final LayoutInflater inflater = LayoutInflater.from(container.getContext());

        contentView = (ViewGroup) inflater.inflate(getLayoutRes(), container, false);
        bgLayout = contentView.findViewById(R.id.layout_combo_bg);
        contentLayout = contentView.findViewById(R.id.layout_content);
        giftImage = contentView.findViewById(R.id.img_gift_view);
        giftBgSvga = contentView.findViewById(R.id.img_gift_view_bg);
        giftGif = contentView.findViewById(R.id.gif_gift_view);
        timesView = contentView.findViewById(R.id.layout_combo_text);
        sendNumberView = contentView.findViewById(R.id.view_send_num);
        nickText = contentView.findViewById(R.id.txt_nick_name);
        giftNameText = contentView.findViewById(R.id.txt_gift_name);
        sendText = contentView.findViewById(R.id.txt_send);
        bgSvga = contentView.findViewById(R.id.img_bg_view);
        stealthIcon = contentView.findViewById(R.id.iv_stealth_icon);

        // Measured at exact combo dimensions so getMeasuredWidth is known before any layout pass;
        // runFirstCombo uses it as the slide-in start offset.
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(ResHelper.getDimensionPixelSize2(R.dimen.svga_combo_width), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ResHelper.getDimensionPixelSize2(R.dimen.svga_combo_height), View.MeasureSpec.EXACTLY)
        );
    }

    public boolean isBusy() {
        return exitingState || enteringState;
    }

    public boolean isIdle() {
        // Idle when no queue is attached, or when no combo is on screen and nothing is waiting in
        // the queue.
        return comboQueue == null || (!isComboIdValid() && comboQueue.isEmpty());
    }

    public boolean isSameCombo(RoomFenvaVoInfo info) {
        // Always false while no combo is running, whatever the queue holds.
        return isComboIdValid() && RoomComboQueueModel.isSameCombo(comboQueue, info);
    }

    public boolean isSenderSelf() {
        return senderId == UserDataManager.getUid();
    }

    public void refreshScreenWidth() {
        slideDistance = DeviceInfo.getScreenWidth(AppContext2.getApplication());
    }

    /**
     * Resets views and the current animator first, then drops every pending dismiss and exit task,
     * then empties the queue.
     */
    public void release() {
        resetAll();
        handler.removeCallbacksAndMessages(null);
        if (comboQueue != null) {
            comboQueue.clear();
        }
    }

    /**
     * Fills the banner from one event: gift icon, level background, combo count, gift number,
     * sender nick and gift name. For stealth gifts the nick is replaced by the stealth text and
     * the stealth icon is shown.
     */
    public void bindView(RoomFenvaVoInfo model) {
        showGiftImage(model);
        ComboDrawableHelper.applyRoomComboBackground(bgLayout, bgSvga, model.getLevel());
        sendText.setText(ResHelper.getText3(R.string.text_common_room_send));
        giftNameText.setVisibility(View.VISIBLE);
        timesView.setTimes(model.mGiftInfo.combo);
        sendNumberView.setNumber(model.mGiftInfo.num);
        nickText.setText(model.mGiftInfo.isStealth() ? ResHelper.getString4(R.string.text_stealth) : model.mGiftInfo.fromNick);
        giftNameText.setText(model.mGiftModel.NAME);
        stealthIcon.setVisibility(model.mGiftInfo.isStealth() ? View.VISIBLE : View.GONE);
        SvgaImageUtil.updateSvgaViews(contentView);
    }

    /**
     * Starts with the static picture shown and every animated layer hidden, then picks a source.
     * In portrait with a car icon URL it shows that icon and its SVGA background; otherwise it
     * uses the honor skin if present, else the gift's own picture. The animated SVGA or GIF loads
     * only when the queue level is above 1, so at level 1 just the picture shows.
     */
    private void showGiftImage(RoomFenvaVoInfo info) {
        giftImage.setVisibility(View.VISIBLE);
        giftGif.setVisibility(View.INVISIBLE);
        giftBgSvga.setVisibility(View.GONE);
        UiTools.setViewVisibility(giftSvga, View.INVISIBLE);
        RoomGiftInfo model = info.mGiftInfo;
        boolean isPortrait = DeviceInfo.isPortraitOrientation2(AppContext2.getApplication());
        if (isPortrait && model != null && model.carParamInfo != null && !StringUtils.isEmpty(model.carParamInfo.iconUrl)) {
            int imageSize = ResHelper.getDimensionPixelOffset2(R.dimen.combo_gift_img_size);
            // The car icon is cropped to half its width; with an image size of 80 px it is
            // requested at 80 x 40.
            displayGiftImage(model.carParamInfo.iconUrl, imageSize, (int) (imageSize / 2.0f));
            loadSvgaBackground(info.mGiftModel.carIconBgUrl, giftBgSvga);
        } else if (model != null && model.additional != null && model.additional.honor_resource != null) {
            GiftSkinInfoModel.GiftSkinResource honorIcon = model.additional.honor_resource;
            loadPicImage(honorIcon.pic);
            if (getCurrentLevel2() > 1) {
                loadSvgaOrGif(honorIcon.icon_svga, honorIcon.icon_gif);
            }
        } else {
            loadPicImage(info.mGiftModel.PIC_URL);
            if (getCurrentLevel2() > 1) {
                Logger.debug(LOG_TAG, "getCurrentLevel() "+info.mGiftModel.NAME);
                loadSvgaOrGif(info.mGiftModel.SVGA_URL, info.mGiftModel.GIF_URL);
            }
        }
    }

    private void loadPicImage(String picUrl) {
        int imageSize = ResHelper.getDimensionPixelOffset2(R.dimen.combo_gift_img_size);
        displayGiftImage(picUrl, imageSize, imageSize);
    }

    /**
     * Blank URLs return early and leave giftImage as it was. Otherwise the URL is rewritten to ask
     * for a forced crop at the given size, and the transparent placeholder shows until it loads.
     */
    private void displayGiftImage(String url, int width, int height) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        String newUrl = new ImageUrlBuilder().setCropSize(width, height).setForceResize(true).resolveUrl(url);
        Logger.debugFormat(LOG_TAG, "displayGiftImage:%s", newUrl);
        ImgLoadUtils.displayWithPlaceholder(newUrl, giftImage, R.drawable.transparent);
    }

    /**
     * An empty SVGA URL falls back to the GIF. Otherwise a fresh SVGA view replaces any earlier
     * one and loops 9999 times, with the picture and GIF hidden beneath it.
     */
    private void loadSvgaOrGif(String svga, String gif) {
        if (StringUtils.isEmpty(svga)) {
            loadGifUrl(gif);
        } else {
            Logger.debug(LOG_TAG, "load svga url " + svga);
            createSvgaView();
            if (giftSvga != null) {
                giftSvga.setVisibility(View.VISIBLE);
                giftSvga.setLoops(9999);
                giftSvga.setSvgaUrl(svga);
                giftSvga.startAnimation();
                giftImage.setVisibility(View.INVISIBLE);
                giftGif.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void loadGifUrl(String gifUrl) {
        Logger.debug(LOG_TAG, "load gif url " + gifUrl);
        // The URL is stored as the view's tag, and each result is applied only while its URL still
        // matches that tag. A slow download for an earlier gift therefore cannot replace the
        // current one.
        giftGif.setTag(gifUrl);
        // Bound to the lifecycle's end; the download runs on an IO thread and results arrive on
        // the main thread.
        BaseImgUtils.downloadObservable(gifUrl)
                .compose(lifecycle.bindToEnd2())
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                    @Override
                    public void onNext(Pair<String, File> pair) {
                        if (StringUtils.isEqual(pair.first, giftGif.getTag().toString())) {
                            try {
                                // A result with no file, like an error, falls back to loading the
                                // same URL through GifUtil.
                                if (pair.second != null) {
                                    GifDrawable drawable = new GifDrawable(pair.second);
                                    applyGifDrawable(giftGif, drawable, giftImage);
                                } else {
                                    displayGiftGif(gifUrl); //重试
                                }
                            } catch (IOException e) {
                                // A file that cannot be decoded as a GIF is only logged, leaving
                                // the static picture visible.
                                Logger.error(LOG_TAG, e.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        displayGiftGif(gifUrl);
                    }
                });
    }


    /**
     * Second route to the same GIF, through GifUtil, with the same tag check as loadGifUrl.
     */
    private void displayGiftGif(String gifUrl) {
        GifUtil.loadGif(giftGif, gifUrl, false, true, new GifUtil.LoadListener() {

            @Override
            public void onError(Exception e) {
                Logger.exception("displayGiftGif error", e);
            }

            @Override
            public void onLoaded(GifDrawable drawable, File file, String url) {
                if (StringUtils.isEqual(url, giftGif.getTag().toString())) {
                    applyGifDrawable(giftGif, drawable, giftImage);
                }
            }
        }, null);
    }


    private boolean isComboIdValid() {
        return StringUtils.isNotEmpty(comboId);
    }

    /**
     * Runs when dismissTask fires. At queue level 1 or 2 nothing is reported and the banner stays.
     * Any other level, including 0 when no queue is attached, asks the listener to time the banner
     * out.
     */
    private void releaseIfIdle() {
        if (getCurrentLevel2() == 1 || getCurrentLevel2() == 2) {
            return;
        }
        listener.onComboTimeout(this);
    }

    /**
     * Called after every slide-in or pulse. With nothing queued the banner waits for the event's
     * duration before exitTask slides it out. Otherwise the next event is shown at once, so a
     * backlog plays as a chain of pulses.
     */
    private void handleNextCombo(RoomFenvaVoInfo model) {
        if (comboQueue.isEmpty()) {
            waitingState = true;
            delayExit(model.getDuration());
        } else {
            final RoomFenvaVoInfo next = comboQueue.getNext();
            switchCombo(next);
        }
    }

    /**
     * Returns early before the first inflate. Shows the static picture unless the GIF is visible,
     * cancels the running animator and stops the car-icon SVGA background.
     */
    private void resetAnimateState() {
        if (contentView == null) {
            return;
        }
        Logger.debug(LOG_TAG, "resetAnimateViewState");
        if (giftGif.getVisibility() == View.VISIBLE) {
            giftImage.setVisibility(View.INVISIBLE);
        } else {
            giftImage.setVisibility(View.VISIBLE);
        }
        AnimatorHelper.cancelAnimator(currentAnimator);
        if (giftBgSvga != null) {
            giftBgSvga.setVisibility(View.INVISIBLE);
            giftBgSvga.stopAnimation(true);
        }
    }

    /**
     * Clears the combo id, so the next queue event starts a fresh banner, and removes every child
     * of the container. Only dismissTask is removed here; attachQueue and switchCombo remove
     * exitTask themselves.
     */
    private void resetContainer() {
        Logger.debugFormat(LOG_TAG, "resetContainerState:%s", this);
        handler.removeCallbacks(dismissTask);
        resetCombo();
        clearWaitingState();
        if (giftSvga != null) {
            giftSvga.setVisibility(View.INVISIBLE);
            giftSvga.stopAnimation(true);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        container.removeAllViews();
    }

    private void showNextCombo(RoomFenvaVoInfo info) {
        runContinueCombo(info);
    }

    /**
     * Cancels the pending slide-out and the waiting flag before pulsing, so the banner is not
     * removed under the new count.
     */
    private void switchCombo(RoomFenvaVoInfo info) {
        handler.removeCallbacks(exitTask);
        clearWaitingState();
        showNextCombo(info);
    }

    /**
     * Slides from the resting position to slideDistance over 200 ms. When it ends, the container
     * is reset before onComboExited, so the listener sees the view already idle.
     */
    private void exitAnimation() {
        markExiting();
        final ViewGroup view = contentView;
        final Animator exit = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, slideDistance);
        exit.setDuration(SHORT_DURATION_MS);
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                clearExitingState();
                resetContainer();
                listener.onComboExited(FenvaVoView.this);
            }
        });
        exit.start();
        currentAnimator = exit;
    }

    /**
     * Reuses or inflates the root, binds the event, and adds it to the container before animating.
     */
    private void runFirstCombo(final RoomFenvaVoInfo model) {
        Logger.debugFormat(LOG_TAG, "runFirstCombo:%s, addView:%s", model.getComboId(), this);
        final ViewGroup view = prepareRoot();
        bindView(model);
        container.addView(view);

        // Starts one full measured width left of its place; a 300 px wide banner moves from -300
        // to 0.
        final Animator enter = ObjectAnimator
                .ofFloat(view, View.TRANSLATION_X, -view.getMeasuredWidth(), ENTER_END_X)
                .setDuration(SHORT_DURATION_MS);
        final AnimatorSet animatorSet = AnimatorHelper.playTogether(enter);
        final Animator scale = createScaleAnimator(timesView);
        // The count pulse is added to the same set, so the listener below covers both animators.
        animatorSet.playSequentially(scale);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                enteringState = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.debug(LOG_TAG, "onEnterAnimationEnd, waiting");
                enteringState = false;
                // The dismiss timer is restarted on each pulse in runContinueCombo; here it is
                // first posted after the slide-in.
                lastShowTime = System.currentTimeMillis();
                handleNextCombo(model);
                // higher-level combos are kept on screen longer
                handler.postDelayed(dismissTask, model.getLevel() > 1 ? 10000 : 3000);
                listener.onComboShown(FenvaVoView.this);
            }
        });
        animatorSet.start();
        currentAnimator = animatorSet;
    }

    /**
     * A null event, such as one taken from an empty queue, leaves the view idle with no combo id.
     */
    private void startCombo(RoomFenvaVoInfo info) {
        if (info == null) {
            return;
        }
        comboId = info.getComboId();
        senderId = info.getSenderId();
        runFirstCombo(info);
    }

    /**
     * Scales the view from 1 up to 1.5 and back to 1 over 400 ms.
     */
    private Animator createScaleAnimator(View view) {
        Animator animator = AnimatorHelper.scaleView(view, 1f, 1.5f, 1f);
        animator.setDuration(LONG_DURATION_MS);
        return animator;
    }

    /**
     * Changes only the combo count, so the rest of the banner keeps the first event's content. The
     * dismiss timer restarts when the pulse starts, and handleNextCombo runs when it ends.
     */
    public void runContinueCombo(RoomFenvaVoInfo info) {
        timesView.setTimes(info.mGiftInfo.combo);
        final Animator scale = createScaleAnimator(timesView);
        scale.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                handler.removeCallbacks(dismissTask);
                // higher-level combos are kept on screen longer
                handler.postDelayed(dismissTask, info.getLevel() > 1 ? 10000 : 3000);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.debugFormat(LOG_TAG, "runContinueCombo, end:%s, combo:%d", FenvaVoView.this, info.mGiftInfo.combo);
                lastShowTime = System.currentTimeMillis();
                handleNextCombo(info);
            }
        });
        scale.start();
        Logger.debugFormat(LOG_TAG, "runContinueCombo, start:%s, combo:%d", FenvaVoView.this, info.mGiftInfo.combo);
        currentAnimator = scale;
    }

    /**
     * Clears the combo and views first, then the animation state.
     */
    public void resetAll() {
        resetContainer();
        resetAnimateState();
    }

    /**
     * Replaces whatever the view was showing. The exiting flag, banner and pending exit are
     * cleared before the queue is attached, so setComboQueue then starts a new banner from the
     * queue's head, if it has one.
     */
    public void attachQueue(RoomComboQueueModel queue) {
        if (queue == null) {
            return;
        }
        clearStates();
        handler.removeCallbacks(exitTask);
        setComboQueue(queue);
    }

    /**
     * Needs a queue attached first. The event is queued, then taken at once when no banner is
     * running or the banner is waiting to exit. During a slide-in or pulse it stays queued until
     * handleNextCombo takes it.
     */
    public void addCombo(RoomFenvaVoInfo model) {
        comboQueue.addCombo(model);
        if (!isComboIdValid()) {
            startCombo(comboQueue.getNext());
        } else if (waitingState) {
            switchCombo(comboQueue.getNext());
        }
    }

    @UiThread
    public void setComboQueue(RoomComboQueueModel queue) {
        this.comboQueue = queue;
        if (!isComboIdValid()) {
            startCombo(comboQueue.getNext());
        } else if (waitingState) {
            switchCombo(comboQueue.getNext());
        }
    }

    /**
     * At queue level 2, a banner last shown 4 s ago gives 4000 > 10000, so false. At level 1 the
     * same 4 s passes the 3000 ms limit, and the result is true if nothing is animating.
     */
    public boolean canExit() {
        return System.currentTimeMillis() - lastShowTime > (getCurrentLevel2() > 1 ? 10000 : 3000) && !isBusy();
    }

    private void markExiting() {
        exitingState = true;
    }

    private void clearExitingState() {
        if (exitingState) {
            exitingState = false;
            Logger.debug(LOG_TAG, "clearExitingState");
        }
    }

    private void clearStates() {
        clearExitingState();
        resetContainer();
    }

    private void resetCombo() {
        comboId = "";
        senderId = -1;
    }

    private void clearWaitingState() {
        if (waitingState) {
            waitingState = false;
            Logger.debug(LOG_TAG, "clearWaitingState");
        }
    }

    private void delayExit(long delay) {
        Logger.debug(LOG_TAG, "delayExit:" + delay);
        handler.removeCallbacks(exitTask);
        handler.postDelayed(exitTask, delay);
    }

    /**
     * Builds a new SVGA view on every call after removing the previous one, so contentLayout holds
     * at most one. It is square at combo_gift_img_size and offset by getMarginStart, which
     * subclasses change.
     */
    private void createSvgaView() {
        if (giftSvga != null && contentLayout.indexOfChild(giftSvga) > -1) {
            contentLayout.removeView(giftSvga);
        }
        giftSvga = new CCSVGAImageView(container.getContext());
        final int width = ResHelper.getDimensionPixelSize2(R.dimen.combo_gift_img_size);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, width);
        param.setMarginStart(getMarginStart());
        contentLayout.addView(giftSvga, param);
    }

    /**
     * Inflates on first use. Later the view is detached from its old parent first, because addView
     * rejects a view that already has a parent.
     */
    private ViewGroup prepareRoot() {
        if (contentView == null) {
            inflateView();
        } else {
            Logger.debugFormat(LOG_TAG, "checkAnimateRoot:%s", ViewUtils.describe(contentView));
            ViewUtils.removeFromParent(contentView);
        }
        return contentView;
    }

    /**
     * Hides the target on an empty URL or a failed load. On success it shows the target and starts
     * the animation on the main thread.
     */
    private void loadSvgaBackground(String svgaUrl, @NonNull SVGAImageView target) {
        if (StringUtils.isEmpty(svgaUrl)) {
            target.setVisibility(View.GONE);
            return;
        }
        SvgaImageUtil.createLoader(AppContext2.getApplication())
                .loadFromUrl(svgaUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<SVGAVideoEntity>() {
                    @Override
                    public void onNext(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        target.setVisibility(View.VISIBLE);
                        target.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                        target.startAnimation();
                    }

                    @Override
                    public void onError(Throwable e) {
                        target.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Makes the GIF the only visible gift layer, hiding both the static picture and the SVGA view.
     */
    private void applyGifDrawable(GifImageView gifImageView, GifDrawable drawable, ImageView picImageView) {
        gifImageView.setImageDrawable(drawable);
        picImageView.setVisibility(View.INVISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        UiTools.setViewVisibility(giftSvga, View.INVISIBLE);
    }

}
