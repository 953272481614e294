/*
 * Shows the room-level visuals for peach blossom confessions: a queue of cross-room banners that
 * slide across the screen, an effect-info overlay centered on the player container, and a tip
 * attached to an anchor view. The nested view model turns SID42452 broadcasts into effect, banner
 * and tip LiveData values, and the controller observes these once its view exists. A
 * Game3DEffectEvent for the peach blossom signal drives the overlay, and a PeachBlossomEvent
 * supplies the tip anchor. Banners play one at a time, and the end of each slide pulls the next
 * from the queue. The overlay fades in after a fixed delay and fades out when a delayed handler
 * message fires, timed from the effect duration.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers.peachblossom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import androidx.databinding.DataBindingUtil;

import app.databinding.ViewPeachBlossomBannerBinding;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.game.model.Game3DEffectEvent;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.arch.LifeEventBus;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42452Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.CircleImageView;

import app.room.di.ViewRoomController;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import handler.MainHandler;

import events.PeachBlossomEvent;

import android.animation.AnimatorListenerAdapter;

import app.roomcontroller.ControllerRegistry;

import app.services.LivePlayerService;

import app.component.ServiceRegistry;

import app.bless.ClickReporter;

import app.mvvm.BaseViewModel;

@FragmentScope
public class SolneNiaPeachBlossomController extends ViewRoomController {

    private static final String TAG = "SolneNiaPeachBlossomController";

    /**
     * Identifies the delayed request that fades out and removes the overlay. The same id is used
     * to send and to cancel it, so removeBannerView can drop a pending hide.
     */
    private static final int MSG_HIDE_BANNER = 100;

    /**
     * Duration in ms of each horizontal slide of a queued banner, used for both the entry leg and
     * the exit leg.
     */
    private static final int SLIDE_DURATION = 1500;

    private static final int FADE_DURATION = 1500;

    /**
     * Banner width in pixels, read once when the class loads. It is used to center the banner, and
     * the exit slide ends this far past the left edge so the banner is fully off screen.
     */
    private static final int BANNER_WIDTH = ResHelper.getDimensionPixelOffset2(R.dimen.width_blossom_banner);

    /**
     * Pause in ms between the end of the entry slide and the start of the exit slide, applied as
     * the exit animator's start delay.
     */
    private static final int HOLD_DELAY = 4000;

    /**
     * Banners waiting for the current slide to finish. It is filled from the banner LiveData,
     * drained by showNextBanner and cleared on detach.
     */
    private final LinkedBlockingQueue<ConfessionBannerModel> bannerQueue = new LinkedBlockingQueue<>();

    /**
     * True from the start of a slide until its end listener runs. It gates showNextBanner so that
     * only one banner plays at a time.
     */
    private boolean bannerAnimating = false;

    /**
     * The tip appears only when both this text and tipAnchor are set. Either one may arrive first,
     * so both setters call showTip.
     */
    private String tipText;

    private View tipAnchor;

    /**
     * The tip currently shown. It is dismissed before a new one is built and again on detach.
     */
    private CTip tip;

    /**
     * Binding of the inflated banner stub. It stays null until the first banner is shown, and it
     * stays null for good if the stub was not found.
     */
    private ViewPeachBlossomBannerBinding binding;

    /**
     * Slide sequence for the current banner. Its end listener is what advances the queue.
     */
    private AnimatorSet animatorSet;

    private ViewStub bannerStub;

    /**
     * Effect-info overlay, inflated once and re-added to the player container for each effect. It
     * is separate from the queued banner held in binding.
     */
    private View bannerView;

    /**
     * Current alpha animation of the overlay, either the delayed fade-in or the fade-out. It is
     * replaced through cancelBannerAnimator, so two never run at once.
     */
    private Animator bannerAnimator;

    /**
     * Main-thread handler whose callback handles MSG_HIDE_BANNER. It is disabled on detach.
     */
    private final MainHandler handler = new MainHandler(this::handleHideMessage);

    @Inject
    public SolneNiaPeachBlossomController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Loads an avatar with the default placeholder, then shortens the nickname with a limit of 5
     * and colors it from the given color string. Both sides of a banner use the same color.
     */
    private void bindUser(CircleImageView avatar, String avatarUrl,
                          TextView nickname, String nicknameText, String color) {
        ImgLoadUtils.displayWithDefaultPlaceholder(avatarUrl, avatar);
        nickname.setText(StringUtils.ellipsize(nicknameText, 5));
        nickname.setTextColor(StringUtils.parseColor(color));
    }

    /**
     * Ignores null values from the LiveData. Otherwise it queues the model and tries to play it,
     * which returns at once if a banner is already sliding.
     */
    private void enqueueBanner(ConfessionBannerModel model) {
        if (model == null) {
            return;
        }
        bannerQueue.offer(model);
        showNextBanner();
    }

    /**
     * Drops null or invalid effect models with a warning before passing the rest on to the player
     * service.
     */
    private void handleConfessionEffect(ConfessionEffectModel model) {
        if (model == null) {
            Logger.warn(TAG, "handleConfessionEffect, model == null");
            return;
        }

        if (model.isInvalid()) {
            Logger.warn(TAG, "handleConfessionEffect, invalid model: %s", model);
            return;
        }

        showConfessionEffect(model);
    }

    /**
     * Stores the text and tries to show the tip. If no anchor is known yet, nothing is shown until
     * one arrives.
     */
    private void setTipText(String text) {
        tipText = text;
        showTip();
    }

    /**
     * Detaches the overlay from its parent and cancels any pending hide, but only while the
     * overlay is attached. The view object is kept for reuse.
     */
    private void removeBannerView() {
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            handler.removeMessages(MSG_HIDE_BANNER);
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    /**
     * A ViewStub can be inflated only once, so the binding check comes first and later calls reuse
     * the same binding. Without a stub, nothing is inflated.
     */
    private void ensureBannerInflated() {
        if (binding != null) {
            return;
        }
        if (bannerStub == null) {
            return;
        }
        bannerStub.setLayoutResource(R.layout.view_peach_blossom_banner);
        binding = DataBindingUtil.bind(
                bannerStub.inflate());
    }

    /**
     * When the content is hidden, the overlay is removed and its fade is stopped. Queued banners
     * and any running slide are left as they are.
     */
    @Override
    public void onVisibilityChangedWithState(boolean isVisible, View contentView, boolean isWorkShow) {
        super.onVisibilityChangedWithState(isVisible, contentView, isWorkShow);
        if (!isVisible) {
            removeBannerView();
            cancelBannerAnimator();
        }
    }

    /**
     * Registers for EventBus events and starts observing the view model, then looks up the stub
     * that ensureBannerInflated inflates.
     */
    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        EventBusRegisterUtil.register(this);
        observeViewModel();
        bannerStub = view.findViewById(R.id.viewstub_peach_blossom_banner);
    }

    /**
     * Reacts only to effect events whose signal is the peach blossom audio effect. START builds
     * and shows the overlay, END removes it and cancels its fade, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Game3DEffectEvent event) {
        if (event.giftInfo == null) {
            Logger.warn(TAG, "Game3DEffectEvent, event.giftInfo == null");
            return;
        }

        if (event.giftInfo.type != GameSvgaPlayQueue.Signal.Type.AUDIO_PEACH_BLOSSOM_EFFECT) {
            return;
        }
        switch (event.type) {
            case START:
                showEffectInfo(event.giftInfo);
                break;
            case END:
                removeBannerView();
                cancelBannerAnimator();
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters from EventBus, stops the handler so no delayed hide fires, drops queued banners
     * and dismisses any visible tip, then runs the base detach.
     */
    @Override
    public void onDetach() {
        EventBusRegisterUtil.unregister(this);
        handler.disable();
        bannerQueue.clear();

        tipAnchor = null;
        tipText = null;
        if (tip != null) {
            tip.dismiss();
        }
        super.onDetach();
    }

    /**
     * Nothing is observed without a host fragment. The view model is scoped to the host fragment
     * and each LiveData is bound to that fragment's lifecycle, so values posted from the
     * background event thread arrive on the main thread.
     */
    private void observeViewModel() {
        if (getHostFragment() == null) {
            return;
        }
        ConfessionViewModel vm = ViewModelProviders.of(getHostFragment())
                .get(ConfessionViewModel.class);
        vm.getEffectLiveData().observe(
                getHostFragment(), this::handleConfessionEffect);
        vm.getBannerLiveData().observe(
                getHostFragment(), this::enqueueBanner);
        vm.getTipLiveData().observe(
                getHostFragment(), this::setTipText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PeachBlossomEvent event) {
        // An anchor with a zero or negative width or height clears the stored anchor, which
        // suppresses the tip until a sized anchor arrives.
        tipAnchor = event.width > 0 && event.height > 0 ? event.anchorView : null;
        showTip();
    }

    /**
     * Needs both an anchor and non-empty text. An earlier tip is dismissed first, so only one is
     * on screen. The new tip follows the host fragment's lifecycle, ignores outside touches,
     * closes itself after 3000 ms and sits 5 dp higher.
     */
    private void showTip() {
        if (tipAnchor == null) {
            return;
        }
        if (StringUtils.isEmpty(tipText)) {
            return;
        }

        if (tip != null) {
            tip.dismiss();
        }
        tip = (CTip) ((CTip.CTipBuilder) ((CTip.CTipBuilder) ((CTip.CTipBuilder) new CTip.CTipBuilder()
                .lifecycle(getHostFragment())
                .setText(tipText)
                .position(2)
                .anchorView(tipAnchor)
                .outsideTouchable(false))
                .delayDismiss(3000L))
                .yOffset(DensityUtil.dpIntToPx(-5)))
                .build();
        tip.show();
    }

    /**
     * Fills both user slots and shows the face backgrounds only when a face background URL is
     * present. It then sets the image, text and click target before starting the slide. The end
     * listener hides the banner, clears bannerAnimating and pulls the next queued model.
     */
    private void showBanner(@NonNull ConfessionBannerModel model) {
        if (binding == null) {
            return;
        }

        bindUser(binding.ivLAvatar, model.from_purl, binding.tvNicknameL, model.from_nick, model.nickname_color);
        bindUser(binding.ivRAvatar, model.to_purl, binding.tvNicknameR, model.to_nick, model.nickname_color);

        if (StringUtils.isNotEmpty(model.face_bg_url)) {
            UiTools.setViewVisibility(binding.fromFaceBg, View.VISIBLE);
            UiTools.setViewVisibility(binding.toFaceBg, View.VISIBLE);
            ImgLoadUtils.displayWithDefaultPlaceholder(model.face_bg_url, binding.toFaceBg);
            ImgLoadUtils.displayWithDefaultPlaceholder(model.face_bg_url, binding.fromFaceBg);
        } else {
            UiTools.setViewVisibility(binding.fromFaceBg, View.GONE);
            UiTools.setViewVisibility(binding.toFaceBg, View.GONE);
        }

        // The image and the text are overwritten only when present, so an empty field leaves the
        // previous banner's content in place.
        if (StringUtils.isNotEmpty(model.url)) {
            ImgLoadUtils.displayWithDefaultPlaceholder(model.url, binding.bannerImage);
        }
        if (StringUtils.isNotEmpty(model.text)) {
            binding.tvText.setText(model.text);
            binding.tvText.setTextColor(StringUtils.parseColor(model.desc_color));
        }
        binding.getRoot().setOnClickListener((view) -> onBannerClicked(model, view));
        startBannerAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (binding != null) {
                    UiTools.setViewVisibility(binding.getRoot(), View.GONE);
                }
                bannerAnimating = false;
                showNextBanner();
            }
        });
    }

    /**
     * Handles the delayed hide. It replaces any running overlay animation with a 500 ms fade to
     * transparent, and removes the overlay when that fade ends or is cancelled.
     */
    private boolean handleHideMessage(Message msg) {
        if (msg.what == MSG_HIDE_BANNER && bannerView != null) {
            cancelBannerAnimator();
            bannerAnimator = ObjectAnimator.ofFloat(
                    bannerView, "alpha", 1f, 0f).setDuration(500);
            bannerAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    removeBannerView();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    removeBannerView();
                }
            });
            bannerAnimator.start();
        }
        return false;
    }

    /**
     * Does nothing while a slide is running or the queue is empty. Otherwise it takes the head of
     * the queue and shows it, inflating the stub first if needed. If no binding can be made, the
     * polled model is not shown.
     */
    private void showNextBanner() {
        if (bannerAnimating) {
            return;
        }
        ConfessionBannerModel model = bannerQueue.poll();
        if (model == null) {
            return;
        }
        ensureBannerInflated();
        showBanner(model);
    }

    /**
     * Centers the banner horizontally. With a 1080 px screen and BANNER_WIDTH of 600,
     * translationMax is (1080 - 600) * 0.5 = 240. The banner moves from x 1080 to 240 in 1500 ms,
     * stays for 4000 ms, then moves to -600 in 1500 ms, 7000 ms in all. A leftover set is
     * cancelled before the new one is built, and each started slide is reported through
     * ClickReporter.
     */
    private void startBannerAnimation(Animator.AnimatorListener listener) {
        if (binding == null) {
            return;
        }
        UiTools.setViewVisibility(binding.getRoot(), View.VISIBLE);
        int screenWidth = ResHelper.getScreenWidth();
        int translationMin = BANNER_WIDTH;
        float translationMax = (screenWidth - translationMin) * 0.5f;
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        // slides in from the right edge to the center, holds, then slides out to the left
        ObjectAnimator enter = ObjectAnimator.ofFloat(binding.getRoot(), "translationX", screenWidth, translationMax).setDuration(SLIDE_DURATION);
        enter.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator exit = ObjectAnimator.ofFloat(binding.getRoot(), "translationX", translationMax, -translationMin).setDuration(SLIDE_DURATION);
        exit.setStartDelay(HOLD_DELAY);
        exit.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet = new AnimatorSet();
        animatorSet.play(enter).before(exit);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
        bannerAnimating = true;
        ClickReporter.INSTANCE.trackClickTen();
    }

    /**
     * Makes the overlay transparent at once, then fades it in over 600 ms after a 5000 ms delay.
     * Any earlier overlay animation is cancelled first so the two do not compete over alpha.
     */
    private void showBannerAnimator() {
        if (bannerView == null) {
            return;
        }
        cancelBannerAnimator();

        bannerView.setAlpha(0f);
        bannerAnimator = ObjectAnimator.ofFloat(bannerView, "alpha", 0f, 1f).setDuration(600);
        bannerAnimator.setStartDelay(5 * 1000);
        bannerAnimator.start();
    }

    /**
     * Cancelling a running fade-out also fires its cancel listener, which removes the overlay. The
     * field is cleared so the next animation starts fresh.
     */
    private void cancelBannerAnimator() {
        if (bannerAnimator != null) {
            bannerAnimator.cancel();
            bannerAnimator = null;
        }
    }

    private void onBannerClicked(ConfessionBannerModel model, View view) {
        String extContent = "{\"info\":{},\"key\":\"all-room-spq-yyCPbdmyytq-1\"}";
        CcSchemeParseHelper.openScheme(getHostActivity(), String.format(
                "cc://join-room/%d/%d?motive=%s", model.room_id, model.subcid, extContent));
        ClickReporter.INSTANCE.trackClickNine();
    }

    @SuppressLint("InflateParams")
    private void showEffectInfo(GiftInfo giftInfo) {

        if (giftInfo == null) {
            Logger.warn(TAG, "showEffectInfo, giftInfo == null");
            return;
        }
        if (giftInfo.effectName == null || giftInfo.lAvatar == null
                || giftInfo.rAvatar == null || giftInfo.fromNick == null || giftInfo.toAnchorNick == null) {
            return;
        }

        LivePlayerService service = ServiceRegistry.getService(LivePlayerService.class);
        if (service == null) {
            Logger.warn(TAG, "showEffectInfo, service is null");
            return;
        }
        ViewGroup rootLayout = service.getPlayerContainer();
        if (rootLayout == null) {
            Logger.warn(TAG, "showEffectInfo, rootLayout == null");
            return;
        }
        // The view is inflated without a parent the first time. Later calls detach it from its
        // previous parent, since addView below fails for a view that already has one.
        if (bannerView == null) {
            bannerView = LayoutInflater.from(rootLayout.getContext()).inflate(R.layout.layout_audio_hall_confession_effect_info, null);
        } else if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }

        // Must run before addView: a still-running fade-out would remove the overlay through its
        // cancel listener, undoing the add below.
        cancelBannerAnimator();

        // The overlay is 190 dp tall and vertically centered. For a 1000 px container and a 570 px
        // height, top is 500 - 285 = 215. In a ConstraintLayout it is also tied to the container's
        // top so the margin applies; other margin params only get the margin.
        int height = DensityUtil.dpIntToPx(190);
        rootLayout.addView(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        int top = rootLayout.getHeight() / 2 - height / 2;
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) params).topToTop = rootLayout.getId();
            ((ConstraintLayout.LayoutParams) params).topMargin = top;
            bannerView.setLayoutParams(params);
        } else if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = top;
            bannerView.setLayoutParams(params);
        }
        ImgLoadUtils.displayWithSizeAndCallback(
                giftInfo.lAvatar == null ? "" : giftInfo.lAvatar,
                bannerView.findViewById(R.id.iv_l_avatar),
                R.drawable.default_icon
                , R.drawable.default_icon,
                null);

        ImgLoadUtils.displayWithSizeAndCallback(
                giftInfo.rAvatar == null ? "" : giftInfo.rAvatar,
                bannerView.findViewById(R.id.iv_r_avatar),
                R.drawable.default_icon
                , R.drawable.default_icon,
                null);

        TextView tvNicknameL = bannerView.findViewById(R.id.tv_nickname_l);
        tvNicknameL.setText(giftInfo.fromNick);

        TextView tvNicknameR = bannerView.findViewById(R.id.tv_nickname_r);
        tvNicknameR.setText(giftInfo.toAnchorNick);

        TextView textView = bannerView.findViewById(R.id.tv_text);
        textView.setText(giftInfo.effectName == null ? "" : giftInfo.effectName);

        showBannerAnimator();

        // A hide is scheduled only for positive durations and replaces any pending one. With a
        // duration of 8000 ms, the fade-out starts at 7400 ms and lasts 500 ms.
        if (giftInfo.duration > 0) {
            handler.removeMessages(MSG_HIDE_BANNER);
            // start fading out shortly before the effect ends
            handler.sendEmptyMessageDelayed(MSG_HIDE_BANNER, giftInfo.duration - 600);
        }
    }

    /**
     * Converts the effect model to gift info and hands it to the player service's onPlayerError.
     * With no service, the effect is dropped with a warning.
     */
    private void showConfessionEffect(ConfessionEffectModel model) {
        LivePlayerService service = ServiceRegistry.getService(
                LivePlayerService.class);
        if (service == null) {
            Logger.warn(TAG, "showConfessionEffect, service is null");
            return;
        }
        service.onPlayerError(model.toGiftInfo());
    }

    /**
     * Receives SID42452 broadcasts on a background thread and parses the success payload according
     * to cid. It publishes each result with postValue, so observers receive it on the main thread.
     * It binds itself to LifeEventBus when constructed.
     */
    public static class ConfessionViewModel extends BaseViewModel {

        private final MutableLiveData<ConfessionBannerModel> bannerLiveData =
                new MutableLiveData<>();

        private final MutableLiveData<ConfessionEffectModel> effectLiveData =
                new MutableLiveData<>();

        private final MutableLiveData<String> tipLiveData = new MutableLiveData<>();

        public ConfessionViewModel() {
            LifeEventBus.bindEventBus(this);
        }

        public MutableLiveData<ConfessionBannerModel> getBannerLiveData() {
            return bannerLiveData;
        }

        public MutableLiveData<ConfessionEffectModel> getEffectLiveData() {
            return effectLiveData;
        }

        public MutableLiveData<String> getTipLiveData() {
            return tipLiveData;
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onEvent(SID42452Event event) {
            // cid 1 is an effect, 2 a banner and 3 a tip; any other cid is ignored.
            switch (event.cid) {
                case 1:
                    Logger.info(TAG, "SID42452Protocol: %s", event);
                    onRecvConfessionEffect(event);
                    break;
                case 2:
                    Logger.info(TAG, "SID42452Protocol: %s", event);
                    onRecvConfessionBanner(event);
                    break;
                case 3:
                    Logger.info(TAG, "SID42452Protocol: %s", event);
                    onRecvConfessionTips(event);
                    break;
                default:
                    break;
            }
        }

        /**
         * Drops payloads that are missing, cannot be parsed, or have a non-positive room or
         * channel id. It also drops banners for the room and channel the user is in now.
         */
        private void onRecvConfessionBanner(SID42452Event event) {
            JSONObject data = event.optSuccData();
            if (data == null) {
                Logger.warn(TAG, "onRecvConfessionBannerBc, data == null");
                return;
            }
            ConfessionBannerModel model = JsonModel.parseObject(data, ConfessionBannerModel.class);
            if (model == null) {
                Logger.warn(TAG, "onRecvConfessionBannerBc, data parse error");
                return;
            }

            if (model.room_id <= 0) {
                return;
            }

            if (model.subcid <= 0) {
                return;
            }

            // 同一个频道不会显示banner
            if (model.room_id == ChannelDataController.getInstance().getRoomId()
                    && model.subcid == ChannelDataController.getInstance().getChannelId()) {
                return;
            }

            bannerLiveData.postValue(model);
        }

        /**
         * Only checks that a payload exists and parses. Validity is checked later, in
         * handleConfessionEffect.
         */
        private void onRecvConfessionEffect(SID42452Event event) {
            JSONObject data = event.optSuccData();
            if (data == null) {
                Logger.warn(TAG, "onRecvConfessionEffectBc, data == null");
                return;
            }
            ConfessionEffectModel model = JsonModel.parseObject(data, ConfessionEffectModel.class);
            if (model == null) {
                Logger.warn(TAG, "onRecvConfessionEffectBc, data parse error");
                return;
            }
            effectLiveData.postValue(model);
        }

        /**
         * Reads the text field, which is empty when absent. Empty text is dropped, so this path
         * never posts an empty tip.
         */
        private void onRecvConfessionTips(SID42452Event event) {
            JSONObject data = event.optSuccData();
            if (data == null) {
                Logger.warn(TAG, "onRecvConfessionTipsBc, data == null");
                return;
            }
            String text = data.optString("text");
            if (StringUtils.isEmpty(text)) {
                Logger.warn(TAG, "onRecvConfessionTipsBc, text == null");
                return;
            }
            tipLiveData.postValue(text);
        }
    }

}
