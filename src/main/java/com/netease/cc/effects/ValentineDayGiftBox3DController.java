/*
 * Shows a sender-info layer for gifts with saleId 2901, 2902 or 2903: the sender's avatar,
 * nickname and confession text, sized by the host's scale and added over the host's view. handle()
 * cancels any earlier run, then showSenderInfo() builds the layer and starts three Rx timers bound
 * to the lifecycle provider's end: one fades in the avatar and text box after 500 ms, one types
 * the text one character every 100 ms from 1500 ms on, and one fades out after 4500 ms (5500 ms
 * for saleId 2903). The layerShown flag and the layer's view tag let fadeOutLayer() and cancel()
 * find and remove the layer.
 */
package com.netease.cc.effects;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.imageload.EmptyImageListener;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.anim.AnimUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import effect.ContainerProvider;
import effect.GiftEffect;
import effect.GiftEffectController;

/**
 * 礼物3D效果
 */
class ValentineDayGiftBox3DController implements GiftEffectController {

  private static final String TAG = "ValentineDayGiftBox3DGiftController";

  @NonNull
  private ContainerProvider containerProvider;
  @NonNull
  private GiftEffect host;


  /**
   * Handles of the three timers, kept so cancel() can dispose them before a new gift is shown.
   */
  private Disposable showTimer;
  private Disposable typingTimer;
  private Disposable hideTimer;

  /**
   * True while the layer is on screen; cleared by whichever of fadeOutLayer() or cancel() runs
   * first, so removal happens once.
   */
  private boolean layerShown = false;

  private View confessionWordLayout;
  private ImageView avatarView;

  public ValentineDayGiftBox3DController(@NonNull GiftEffect host, @NonNull ContainerProvider containerProvider) {
    this.host = host;
    this.containerProvider = containerProvider;
  }


  /**
   * Returns without adding anything when the host has no view, the sender's avatar URL or nickname
   * is empty, no confession text is present, or there is no effect container.
   */
  private void showSenderInfo(GiftInfo giftInfo) {
    View delegateMp4View = host.getView();
    if (delegateMp4View == null) {
      return;
    }
    if (StringUtils.isEmpty(giftInfo.fromPUrl) || StringUtils.isEmpty(giftInfo.fromNick)) {
      return;
    }

    GiftInfo.Additional additional = giftInfo.additional;
    if (additional == null || StringUtils.isEmpty(additional.gaobai)) {
      return;
    }

    ViewGroup containerView = containerProvider.getEffectContainer();
    if (containerView == null) {
      return;
    }

    final float scale = host.getScale();

    View layer = LayoutInflater.from(containerProvider.getActivity())
        .inflate(R.layout.view_valentine_day_gift_sender_info, containerView, false);
    // The tag is how removeLayer() and cancel() later locate this view inside a container.
    layer.setTag(getLayerTag());


    ImageView imageView = layer.findViewById(R.id.iv_avatar);
    avatarView = layer.findViewById(R.id.iv_layout_avatar);
    final View layoutAvatar = layer.findViewById(R.id.layout_avatar);


    TextView nick = layer.findViewById(R.id.tv_nick_name);
    nick.setText(StringUtils.truncate(giftInfo.fromNick, 6));

    // Sizes are given in pixels times the host scale, so with scale 2 the nickname is 28 px.
    nick.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * scale);

    // Wrap-content sizing lets layoutAvatar measure to its content before it is turned into a
    // drawable below.
    layoutAvatar.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    ImgLoadUtils.displayWithDefaultsAndCallback(giftInfo.fromPUrl, imageView, new EmptyImageListener() {
      @Override
      public void onLoadError(String imageUri, View view, Throwable throwable) {
        imageView.setImageResource(R.drawable.default_icon);
        applyFallbackAvatar();
      }

      @Override
      public void onLoadStarted(String imageUri, View view) {
        imageView.setImageResource(R.drawable.default_icon);
        applyFallbackAvatar();
      }

      @Override
      public void onLoadComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
          imageView.setImageBitmap(bitmap);
        } else {
          imageView.setImageResource(R.drawable.default_icon);
        }

        applyFallbackAvatar();
      }

      // Runs on every load callback (start, error and completion), so avatarView is rebuilt each
      // time from the drawable ViewUtils.toDrawable makes of layoutAvatar, then placed at margins
      // and size scaled from 304, 212, 126 and 136.
      private void applyFallbackAvatar() {
        Drawable avatarDB = ViewUtils.toDrawable(layoutAvatar);
        avatarView.setImageDrawable(avatarDB);
        ConstraintLayout.LayoutParams params_ = (ConstraintLayout.LayoutParams) avatarView.getLayoutParams();
        params_.topMargin = (int) (304 * scale);
        params_.leftMargin = (int) (212 * scale);
        params_.width = (int) (126 * scale);
        params_.height = (int) (136 * scale);
        avatarView.setLayoutParams(params_);
      }
    });

    confessionWordLayout = layer.findViewById(R.id.layout_confession_word);

    ConstraintLayout.LayoutParams confessionParams = (ConstraintLayout.LayoutParams) confessionWordLayout.getLayoutParams();
    // Scaled sizes are truncated by the int cast: with scale 0.5 the width is 111 rather than
    // 111.5.
    confessionParams.width = (int) (223 * scale);
    confessionParams.height = (int) (122 * scale);
    // Anchors the text box to the right of the avatar and aligns their bottoms.
    confessionParams.startToEnd = avatarView.getId();
    confessionParams.bottomToBottom = avatarView.getId();
    confessionWordLayout.setLayoutParams(confessionParams);

    TextView text = layer.findViewById(R.id.tv_confession_word);
    RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) text.getLayoutParams();

    StringBuilder textBuilder = new StringBuilder();
    textParams.leftMargin = (int) (20 * scale);
    // For example an 11-character text becomes 8 characters, a newline and 3 characters, 12 in
    // all, and uses the smaller top margin so both lines fit.
    if (giftInfo.additional.gaobai.length() > 8) {//超过8个字符时换行
      textBuilder.append(giftInfo.additional.gaobai.substring(0, 8));
      textBuilder.append("\n");
      textBuilder.append(giftInfo.additional.gaobai.substring(8));
      textParams.topMargin = (int) (24 * scale);
    } else {
      textBuilder.append(giftInfo.additional.gaobai);
      textParams.topMargin = (int) (34 * scale);
    }
    text.setLayoutParams(textParams);
    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * scale);

    layerShown = true;

    // The layer is sized to the host view's current width and height.
    host.addView(layer, delegateMp4View.getWidth(), delegateMp4View.getHeight());
    showTimer = Observable.timer(500, TimeUnit.MILLISECONDS)
        .compose(RxTransformers.getIoMainTransformer())
        .compose(containerProvider.getLifecycleProvider().bindToEnd2())
        .subscribe(time -> fadeInViews(time));

    // take(length) limits the ticks to one per character, so the last tick, index length - 1,
    // shows the full text including any newline.
    typingTimer = Observable.interval(1500, 100, TimeUnit.MILLISECONDS)
        .take(textBuilder.length())
        .compose(RxTransformers.getIoMainTransformer())
        .compose(containerProvider.getLifecycleProvider().bindToEnd2())
        .subscribe(index -> typeText(text, textBuilder, index));


    // saleId 2903 stays 1000 ms longer than the others.
    hideTimer = Observable.timer(giftInfo.saleId == 2903 ? 4500 + 1000 : 4500, TimeUnit.MILLISECONDS)
        .compose(RxTransformers.getIoMainTransformer())
        .compose(containerProvider.getLifecycleProvider().bindToEnd2())
        .subscribe(time -> onHideTimeout(time));

  }

  /**
   * Checks the overlay container first and stops at the first match, falling back to the gift
   * container.
   */
  private void removeLayer () {
    ViewGroup delegateContainerView = containerProvider.getOverlayContainer();
    if (delegateContainerView != null) {
      View view = delegateContainerView.findViewWithTag(getLayerTag());
      if (view != null) {
        delegateContainerView.removeView(view);
        return;
      }
    }

    ViewGroup boxGiftContainerView = containerProvider.getGiftContainer();
    if (boxGiftContainerView != null) {
      View view = boxGiftContainerView.findViewWithTag(getLayerTag());
      if (view != null) {
        boxGiftContainerView.removeView(view);
      }
    }
  }

  private Object getLayerTag() {
    return R.id.tag_game_3d_confession_gift;
  }

  private void fadeInViews(Long time) throws Exception {
    avatarView.setVisibility(View.VISIBLE);
    AnimUtils.animateIn(avatarView, 500, 0);
    confessionWordLayout.setVisibility(View.VISIBLE);
    AnimUtils.animateIn(confessionWordLayout, 500, 0);
  }

  /**
   * Tick index n shows the first n + 1 characters; the first tick also makes the text view
   * visible.
   */
  private static void typeText(TextView textView, StringBuilder textBuilder, Long index) throws Exception {
    int maxIndex = index.intValue() + 1;
    if (maxIndex == 1) {
      textView.setVisibility(View.VISIBLE);
    }
    textView.setText(textBuilder.substring(0, maxIndex));

  }

  private void onHideTimeout(Long time) throws Exception {
    fadeOutLayer();
  }

  /**
   * The layer is removed only when the avatar fade-out ends; if avatarView is null the text box
   * fades but the layer is not removed here.
   */
  private void fadeOutLayer() {
    if (layerShown) {
      layerShown = false;
      if (confessionWordLayout != null) {
        AnimUtils.animateOut(confessionWordLayout, 500, 0);
      }
      if (avatarView != null) {
        AnimUtils.animateOutWithListener(avatarView, 500, 0, new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

          }

          @Override
          public void onAnimationEnd(Animation animation) {
            removeLayer();
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
      }
    }
  }

  /**
   * Disposing the timers stops any pending fade-in, typing or hide; the layer is then removed from
   * the overlay container only, and only if it is still marked shown.
   */
  @Override
  public void cancel() {
    if (showTimer != null && !showTimer.isDisposed()) {
      showTimer.dispose();
    }
    if (typingTimer != null && !typingTimer.isDisposed()) {
      typingTimer.dispose();
    }
    if (hideTimer != null && !hideTimer.isDisposed()) {
      hideTimer.dispose();
    }

    ViewGroup delegateContainerView = containerProvider.getOverlayContainer();
    if (delegateContainerView == null) {
      return;
    }
    if (layerShown) {
      layerShown = false;
      View view = delegateContainerView.findViewWithTag(getLayerTag());
      if (view != null) {
        delegateContainerView.removeView(view);
        Logger.info(TAG, "removeDelegateContainerMp4View");
      }
    }
  }

  /**
   * Returns true for the three handled saleIds even when showSenderInfo() bails out early, and
   * false for every other gift.
   */
  @Override
  public boolean handle(@androidx.annotation.NonNull GiftInfo giftInfo) {
    switch (giftInfo.saleId) {
      case 2901:
      case 2902:
      case 2903:
        // Cancelling first clears the timers and layer of a previous gift before the new layer is
        // built.
        cancel();
        Logger.infoFormat(TAG, "addConfessionLayer " + " saleId: %s " + " fromPUrl: %s " + " fromNick: %s " + "" + " additional.gaobai: %s", giftInfo.saleId, giftInfo.fromPUrl, giftInfo.fromNick, (giftInfo.additional != null ? giftInfo.additional.gaobai : ""));
        showSenderInfo(giftInfo);
        return true;
      default:
        break;
    }
    return false;
  }
}
