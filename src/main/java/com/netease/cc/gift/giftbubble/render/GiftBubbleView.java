/*
 * Draws floating gift bubbles on a transparent overlay. Each queued URL goes to BubbleGenerator
 * one at a time, and the generator calls back onBitmapDrawn with a ready bitmap. The view wraps
 * that bitmap as a PhysicsWorld body and adds it to activeBubbles. A main-thread runnable calls
 * invalidate every 16 ms while running, and each onDraw steps the physics, fades out bubbles that
 * are no longer fresh, draws the rest, and drops the expired ones. maxBubbleCount caps the active
 * bubbles and the queue together and is lowered in landscape. SensorParallax drives setOffset, and
 * shielding stops the loop and dismisses everything.
 */
package com.netease.cc.gift.giftbubble.render;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.bubble.BubbleView;
import app.bubble.PhysicsWorld;
import handler.MainHandler;
import app.image4.BitmapRequest;
import app.image4.ProgressListener;
import app.sensor.ParallaxLifecycle;
import app.sensor.SensorParallax;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.giftbubble.render.generator.BubbleGenerator;
import com.netease.cc.gift.giftbubble.render.queue.GiftBubbleQueue;

import imageload.BitmapCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.ixradex.LifecycleProvider;

public class GiftBubbleView extends FrameLayout
        implements BubbleView, BitmapCallback, ParallaxLifecycle {

    private static final String TAG = "GiftBubbleView";

    private final GiftBubbleQueue bubbleQueue;
    private final BubbleGenerator bubbleGenerator;
    private final SensorParallax lifecycleHelper;

    /**
     * Cap on active bubbles, also handed to the queue: 15 in portrait and 10 in landscape (see
     * setLandscape).
     */
    private int maxBubbleCount = 15;
    private PhysicsWorld bubbleLayout;

    private final MainHandler handler;
    private final Paint paint;
    private final Matrix matrix;
    /**
     * Kept oldest first, because bubbles are appended in onBitmapDrawn; trimBubbles depends on
     * that order.
     */
    private final List<BitmapRequest> activeBubbles;    // 活跃气泡
    /**
     * Scratch list reused by every frame so onDraw allocates nothing; it is filled and emptied
     * within one onDraw call.
     */
    private final List<BitmapRequest> finishedBubbles = new ArrayList<>();  // tmp 生命周期终结的气泡

    private ProgressListener bubbleCountListener;

    private boolean running = false;

    public GiftBubbleView(Context context) {
        this(context, null);
    }

    /**
     * Starts fading the oldest bubbles until only maxBubbleCount would remain. They stay in the
     * list until onDraw finds them expired. Example: 13 active with a cap of 10 fades the first 3,
     * and size counts down 13→12→11→10 before the loop stops.
     */
    private void trimBubbles() {
        int size = activeBubbles.size();
        if (size <= maxBubbleCount) {
            return;
        }

        for (BitmapRequest bubble : activeBubbles) {
            if (size == maxBubbleCount) {
                break;
            }
            size--;
            fadeOutBubble(bubble);
        }
    }

    private void tryGenerateBubble() {
        // Only one generation runs at a time; the next URL is popped only when the generator has
        // finished its last one.
        if (bubbleGenerator.isIdle() && bubbleQueue.hasBubbles()) {
            bubbleGenerator.generate(bubbleQueue.popBubble());
        }
    }

    /**
     * Releases every bubble at once with no fade-out, then empties the list.
     */
    private void dismissAllBubbles() {
        if (activeBubbles.isEmpty()) {
            return;
        }

        for (BitmapRequest bubble : activeBubbles) {
            bubble.release();
        }
        Logger.info(TAG, "dismissAllBubble:%s", activeBubbles.size());
        activeBubbles.clear();
    }

    /**
     * 淡出动画，然后消失
     *
     * @param bubble 气泡
     */
    private void fadeOutBubble(@NonNull BitmapRequest bubble) {
        // finished marks a bubble that is already fading, so each bubble starts at most one fade
        // animation even though onDraw calls this every frame.
        if (bubble.finished) {
            return;
        }

        // 淡出动画
        ValueAnimator animator = ValueAnimator.ofInt(255, 0);
        animator.setDuration(400);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> updateBubbleAlpha(bubble, animation));
        animator.start();

        bubble.finished = true;
    }

    private void drawBubble(Canvas canvas, @NonNull BitmapRequest bubble) {
        drawBitmapWithMatrix(canvas, bubble.bitmap, bubbleLayout.getRotation(bubble),
                bubbleLayout.getX(bubble), bubbleLayout.getY(bubble), bubble.alpha);
    }

    // Use Matrix to draw and rotate the picture
    private void drawBitmapWithMatrix(Canvas canvas, Bitmap bitmap, float degrees, float x, float y, int alpha) {
        // Rotates the bitmap about its own centre: move the centre to the origin, rotate, then
        // move it to (x + w/2, y + h/2), so (x, y) stays the top-left corner before rotation.
        // Example: a 40x40 bitmap at (100, 200) spins about (120, 220).
        matrix.reset();
        int translateX = bitmap.getWidth() / 2;
        int translateY = bitmap.getHeight() / 2;
        matrix.postTranslate(-translateX, -translateY);
        matrix.postRotate(degrees);
        matrix.postTranslate(x + translateX, y + translateY);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    private void initBubbleLayout() {
        // The physics world is built with the display density; the queue gets the portrait cap of
        // 15 until setLandscape changes it.
        bubbleLayout = new PhysicsWorld(getResources().getDisplayMetrics().density);
        bubbleQueue.setMaxCount(maxBubbleCount);
    }

    private static void updateBubbleAlpha(BitmapRequest bubble, ValueAnimator animation) {
        bubble.alpha = (int) animation.getAnimatedValue();
    }

    private void startAnimation() {
        // The running check keeps repeated onLayout or unshield calls from posting more than one
        // redraw loop.
        if (!running) {
            running = true;
            handler.post(invalidateRunnable);
        }
    }

    private void stopAnimation() {
        running = false;
        handler.removeCallbacks(invalidateRunnable);
    }

    @Override
    public void setLandscape(boolean landscape) {
        // Landscape lowers the cap to 10. Only that case trims, because going back to 15 can never
        // leave too many bubbles.
        maxBubbleCount = landscape ? 10 : 15;
        bubbleQueue.setMaxCount(maxBubbleCount);

        lifecycleHelper.setLandscape(landscape);

        if (landscape) {
            trimBubbles();
        }
    }

    @Override
    public void onBitmapDrawn(@NonNull Bitmap bitmap, int x, int y, int alpha) {
        BitmapRequest bubble = bubbleLayout.createBubble(bitmap, x, y, alpha);

        activeBubbles.add(bubble);
        invalidate();
        tryGenerateBubble();

        ProgressListener listener = bubbleCountListener;
        if (listener != null) {
            listener.onProgress(activeBubbles.size());
        }

        trimBubbles();
    }

    @Override
    public void destroy() {
        // Clears running and removes every pending message, so the redraw loop cannot post itself
        // again.
        running = false;
        bubbleCountListener = null;
        handler.removeCallbacksAndMessages(null);
        dismissAllBubbles();
        bubbleQueue.destroy();
        bubbleGenerator.destroy();
        bubbleLayout.destroyWorld();
    }

    @Override
    public void onUrlResolved(String url) {
        Logger.warn(TAG, "onCreateBubbleFailed:%s", url);
        tryGenerateBubble();
    }

    @Override
    public void setOffset(float vx, float vy) {
        // Applies the same impulse to every active bubble, fading ones included.
        for (BitmapRequest bubble : activeBubbles) {
            bubbleLayout.applyImpulse(vx, vy, bubble);
        }
    }

    @Override
    public void onError(@NonNull String url, int code) {
        // Reports the failure to the queue first, then moves on to the next URL.
        bubbleQueue.onError(url, code);
        tryGenerateBubble();
    }

    @Override
    public void onContentChanged() {
        lifecycleHelper.onContentChanged();
    }

    @Override
    public void onDestroy() {
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        destroy();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When nothing is active or queued, the physics step is skipped, so an idle overlay costs
        // only the empty frame.
        if (activeBubbles.isEmpty() && !bubbleQueue.hasBubbles()) {
            return;
        }

        // step动画
        bubbleLayout.step();
        // Expired bubbles are gathered and removed after the loop, because removing from a
        // LinkedList while iterating over it would throw ConcurrentModificationException.
        finishedBubbles.clear();

        for (BitmapRequest bubble : activeBubbles) {
            if (bubble.isExpired()) {
                bubble.release();
                finishedBubbles.add(bubble);
                continue;
            }
            // A bubble that is past its fresh period but not yet expired starts its fade here.
            if (!bubble.isFresh()) {
                fadeOutBubble(bubble);
            }
            drawBubble(canvas, bubble);
        }

        if (!finishedBubbles.isEmpty()) {
            activeBubbles.removeAll(finishedBubbles);
            finishedBubbles.clear();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The generator needs the view width for random horizontal placement and the height for
        // the starting row, so bubbles can only be placed correctly after layout.
        bubbleGenerator.setViewSize(getWidth(), getHeight());
        bubbleLayout.createWorld();
        startAnimation();
    }

    @Override
    public void onPause() {
        lifecycleHelper.onPause();
    }

    @Override
    public void onResume() {
        lifecycleHelper.onResume();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Passes the active bubbles along so PhysicsWorld can resize the world with the bodies
        // already in it.
        bubbleLayout.setWorldSize(w, h, activeBubbles);
    }

    @Override
    public void setBubbleCountListener(@NonNull ProgressListener listener) {
        bubbleCountListener = listener;
    }

    @Override
    public void setLifeEndOwner(@NonNull LifecycleProvider lifecycleOwner) {
        bubbleGenerator.setLifeEndOwner(lifecycleOwner);
    }

    @MainThread
    @Override
    public void setShield(boolean shield) {
        Logger.info(TAG, "setShield:%s", shield);

        // Shielding stops redraws, destroys the queue, pauses the sensor and drops every bubble at
        // once. Unshielding only restarts the loop and the sensor, so bubbles that were discarded
        // are not brought back.
        if (shield) {
            stopAnimation();
            bubbleQueue.destroy();
            lifecycleHelper.onPause();
            dismissAllBubbles();
        } else {
            startAnimation();
            lifecycleHelper.onResume();
        }
        setVisibility(shield ? GONE : VISIBLE);
    }

    /**
     * Redraw loop. Removing itself before postDelayed keeps at most one copy pending, and 16 ms
     * gives roughly 60 frames a second while running is true.
     */
    private final Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                invalidate();
                handler.removeCallbacks(this);
                handler.postDelayed(this, 16);
            }
        }
    };

    public GiftBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bubbleQueue = new GiftBubbleQueue();
        lifecycleHelper = new SensorParallax(this);
        bubbleGenerator = new BubbleGenerator(this);

        // LinkedList keeps append order for trimBubbles and makes removeAll in onDraw a single
        // pass.
        activeBubbles = new LinkedList<>();
        paint = new Paint();
        matrix = new Matrix();
        // Bound to the main looper, so the redraw loop and the physics steps in onDraw run on the
        // UI thread.
        handler = new MainHandler(Looper.getMainLooper());

        // A FrameLayout skips onDraw by default; without this line no bubble would ever be
        // painted.
        setWillNotDraw(false);
        initBubbleLayout();
    }
}
