/*
 * Shows a countdown box for a list of ObviLin entries, with the first entry driving the display.
 * setBoxes replaces the list, updates the count badge, starts the countdown and loads skin images.
 * refreshCountdown then re-posts itself every second through the view's Handler until the first
 * entry's nextTermTimestamp passes. At that point it marks the box available, switches the text to
 * the bonus message and starts an endless shake. openBox shows the selected state for two seconds
 * before refreshing the countdown. Only one Animator is tracked at a time, and the skin listener
 * swaps the background once both skin bitmaps are ready.
 */
package com.netease.cc.selradex.rocket.box;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;
import app.event5.PriorityEvent;
import app.imageload.EmptyImageListener;
import app.util6.ResHelper;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.selradex.R;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.utils.DeviceInfo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import priority.PriorityProvider;

public class ObviLinView extends RelativeLayout implements PriorityProvider {

    private final List<ObviLin> boxes = new ArrayList<>();

    private TextView numRedPoint;
    private TextView countdownText;
    private View boxImage;

    private Animator currentAnimator;

    private boolean available = false;

    /**
     * The one-second tick. refreshCountdown drops a pending one first, so only one chain runs.
     */
    private final Runnable refreshTask = this::refreshCountdown;

    public ObviLinView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rocket_box_view_lite, this);

        // Clipping is turned off so the box image, scaled up to 1.1 and rotated by up to 30
        // degrees, can draw past this layout's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);

        numRedPoint = findViewById(R.id.num_red_point);
        boxImage = findViewById(R.id.img_box);
        countdownText = findViewById(R.id.tv_countdown);
    }

    private void resetSelection() {
        if (boxImage != null) {
            boxImage.setSelected(false);
        }
        refreshCountdown();
    }

    private AnimatorSet createEnterAnimator() {
        // Returns null when either view is missing, so playAnimation starts nothing and never
        // attaches the caller's listener.
        if (boxImage == null || countdownText == null) {
            return null;
        }
        // Over 300 ms the box pops from 0 past full size to 1.1, dips to 0.8 and settles at 1.0
        // while fading in. The countdown text widens during the first 100 ms, and the set's linear
        // interpolator applies to all four animators.
        ObjectAnimator enterXStep1 = ObjectAnimator.ofFloat(boxImage, "scaleX", 0, 1.1f, 0.8f, 1.0f)
                .setDuration(300);
        ObjectAnimator enterYStep1 = ObjectAnimator.ofFloat(boxImage, "scaleY", 0, 1.1f, 0.8f, 1.0f)
                .setDuration(300);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(boxImage, "alpha", 0, 1.0f).setDuration(300);
        ObjectAnimator countdown = ObjectAnimator.ofFloat(countdownText, "scaleX", 0, 1.0f).setDuration(100);

        AnimatorSet enterAnimatorSet = new AnimatorSet();
        enterAnimatorSet.setInterpolator(new LinearInterpolator());
        enterAnimatorSet.playTogether(enterXStep1, enterYStep1, alpha, countdown);

        return enterAnimatorSet;
    }

    private ObjectAnimator createExitAnimator() {
        return ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0.0f).setDuration(300);
    }

    private Animator createShakeAnimator() {
        // The six keyframes split each 1000 ms cycle into 200 ms steps: the box holds at 0, then
        // swings to -30, +30 and -30 degrees and back to 0, repeating until ended.
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(boxImage, "rotation", 0, 0, -30, 30, -30, 0);
        shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        shakeAnimator.setDuration(1000);
        return shakeAnimator;
    }

    private void loadSkinBackground() {
        ObviLin box = boxes.size() > 0 ? boxes.get(0) : null;
        if (box == null || box.skinInfo == null || !box.skinInfo.isAvailable()) {
            if (boxImage != null) {
                boxImage.setBackgroundResource(R.drawable.selector_bg_rocket_box_lite);
            }
            return;
        }

        // One listener receives both loads, so it can hold the normal and open bitmaps until both
        // have arrived.
        BoxSkinLoadListener listener = new BoxSkinLoadListener(box, boxImage);
        ImgLoadUtils.loadNoViewWithTarget(box.skinInfo.boxBgNormal, listener);
        ImgLoadUtils.loadNoViewWithTarget(box.skinInfo.boxBgOpen, listener);
    }

    private void scheduleRefresh() {
        Handler handler = getHandler();
        // getHandler is null while the view is detached, so no tick is queued and the countdown
        // stops until refreshCountdown is called again.
        if (handler != null) {
            handler.postDelayed(refreshTask, 1_000);
        }
    }

    private void updateAlpha(boolean fade) {
        // Alpha is halved only when fading is requested and the box is not yet available. For
        // example, landscape with a running countdown gives 0.5, while an available box always
        // gives 1.0.
        setAlpha(fade && !available ? .5f : 1.0f);
    }

    private void refreshCountdown() {
        // Dropping any pending tick first keeps a single one-second chain, even when setBoxes or
        // resetSelection calls this while a tick is queued.
        removeCallbacks(refreshTask);
        if (boxes.size() > 0) {
            ObviLin currentBox = boxes.get(0);
            if (currentBox != null) {
                long remaining;
                // Remaining time is the first box's nextTermTimestamp minus now. A term 5,000 ms
                // ahead shows the countdown and ticks again in a second; a term now or in the past
                // takes the available branch.
                if ((remaining = currentBox.nextTermTimestamp - System.currentTimeMillis()) > 0) {
                    setAvailable(false);
                    if (countdownText != null) {
                        final SimpleDateFormat format = DateUtils2.createGmt8Format("mm:ss");
                        countdownText.setText(format.format(new Date(remaining)));
                        countdownText.setVisibility(View.VISIBLE);
                    }
                    scheduleRefresh();
                } else {
                    setAvailable(true);
                    if (countdownText != null) {
                        countdownText.setText(R.string.box_txt_rocket_box_get_bonus);
                        countdownText.setVisibility(View.VISIBLE);
                        // The priority event is posted only when countdownText exists, but the
                        // shake starts either way, and no further tick is queued in this branch.
                        PriorityEvent.post18(getPriority());
                    }
                    playAnimation(AnimationType.SHAKE, null);
                }
            } else {
                setAvailable(false);
            }
        } else {
            setAvailable(false);
        }
    }

    private void setAvailable(boolean available) {
        this.available = available;
        updateAlpha(DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()));
    }

    private void setNum(int num) {
        if (numRedPoint != null) {
            // The badge appears only for two or more boxes; a single box hides it.
            if (num > 1) {
                numRedPoint.setVisibility(VISIBLE);
                numRedPoint.setText(String.format(Locale.getDefault(), "%d", num));
            } else {
                numRedPoint.setVisibility(GONE);
            }
        }
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isBoxSelected() {
        return boxImage != null && boxImage.isSelected();
    }

    @Override
    public Priority getPriority() {
        return Priority.ROCKET_BOX;
    }

    public void setFaded(boolean fade) {
        updateAlpha(fade);
    }

    public void openBox() {
        cancelAnimation();
        if (boxImage != null) {
            boxImage.setSelected(true);
        }

        if (countdownText != null) {
            countdownText.setVisibility(View.GONE);
        }

        Handler handler = getHandler();
        if (handler != null) {
            // After two seconds, resetSelection clears the selected state and refreshes the
            // countdown, which restarts the shake if the box is still available. Without a Handler
            // the box stays selected.
            handler.postDelayed(this::resetSelection, 2_000);
        }
    }

    public void playAnimation(AnimationType type, Animator.AnimatorListener next) {
        if (currentAnimator != null) {
            // Ending rather than cancelling runs the previous animator to its end values and fires
            // its listeners' end callbacks before the new one starts.
            currentAnimator.end();
        }

        switch (type) {
            case ENTER:
                currentAnimator = createEnterAnimator();
                break;
            case EXIT:
                currentAnimator = createExitAnimator();
                break;
            case SHAKE:
                currentAnimator = createShakeAnimator();
                break;
            default:
                currentAnimator = null;
                break;
        }
        if (currentAnimator != null) {
            if (next != null) {
                currentAnimator.addListener(next);
            }
            currentAnimator.start();
        }
    }

    public void cancelAnimation() {
        if (currentAnimator != null) {
            currentAnimator.end();
        }
    }

    public void setBoxes(@NonNull List<ObviLin> newBoxes) {
        // The entries are copied into this view's own list. With an empty list the boxes are
        // cleared, but the badge, countdown text and alpha keep their previous state.
        boxes.clear();
        boxes.addAll(newBoxes);
        final int num = newBoxes.size();
        if (num > 0) {
            setNum(num);
            refreshCountdown();
            loadSkinBackground();
        }
    }

    public enum AnimationType {
        ENTER, EXIT, SHAKE
    }

    public static class BoxSkinLoadListener extends EmptyImageListener {

        private Bitmap normalBitmap;
        private Bitmap openBitmap;

        private ObviLin box;

        private WeakReference<View> viewRef;

        public BoxSkinLoadListener(ObviLin box, View view) {
            this.box = box;
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onLoadError(String url, View view, Throwable err) {
            final View v = viewRef == null ? null : viewRef.get();
            if (v != null) {
                v.setBackgroundResource(R.drawable.selector_bg_rocket_box_lite);
            }
        }

        @Override
        public void onLoadComplete(String url, View view, final Bitmap bitmap) {
            // The bitmap is resized through RxUtils.subscribeSingle, and the result goes to
            // applyScaledBitmap. A null result, from a missing bitmap or an empty URL, leaves the
            // background unchanged.
            RxUtils.subscribeSingle(() -> scaleBitmap(bitmap, url), bmp -> applyScaledBitmap(url, bmp));
        }

        @Override
        public void onLoadCancelled(String url, View view) {
            final View v = viewRef == null ? null : viewRef.get();
            if (v != null) {
                v.setBackgroundResource(R.drawable.selector_bg_rocket_box_lite);
            }
        }

        private static Bitmap scaleBitmap(Bitmap bitmap, String url) throws Exception {
            return bitmap != null && StringUtils.isNotEmpty(url) ?
                    ImageUtil.resizeBitmap(bitmap, ResHelper.getDimensionPixelOffset2(R.dimen.box_park_item_width)) :
                    null;
        }

        private void applyScaledBitmap(String url, Bitmap bitmap) throws Exception {
            final View v = viewRef == null ? null : viewRef.get();
            if (bitmap != null && v != null) {
                storeAndApplyBitmap(url, v, bitmap);
            }
        }

        private void storeAndApplyBitmap(String url, View view, final Bitmap bitmap) {
            if (box != null && box.skinInfo != null && box.skinInfo.isAvailable()) {
                // The URL decides which slot the bitmap fills; a URL that matches neither skin
                // field stores nothing. The background changes only once both slots are filled.
                if (url.equals(box.skinInfo.boxBgNormal)) {
                    normalBitmap = bitmap;
                } else if (url.equals(box.skinInfo.boxBgOpen)) {
                    openBitmap = bitmap;
                }
                if (view != null && normalBitmap != null && openBitmap != null) {
                    StateListDrawable drawable = buildStateDrawable(normalBitmap, openBitmap);
                    view.setBackground(drawable);
                }
            }
        }

        private StateListDrawable buildStateDrawable(Bitmap normal, Bitmap open) {
            StateListDrawable stateDrawable = new StateListDrawable();
            // The selected state is added before the wildcard because a StateListDrawable uses the
            // first matching entry. The other way round, the wildcard would match every state and
            // the open image would never show.
            stateDrawable.addState(new int[]{android.R.attr.state_selected},
                    new BitmapDrawable(ResHelper.getResources2(), open));
            stateDrawable.addState(StateSet.WILD_CARD,
                    new BitmapDrawable(ResHelper.getResources2(), normal));
            return stateDrawable;
        }
    }
}
