/*
 * Queues protector-payment announcements and plays them one at a time. addModel hands each model
 * to ProtectPayQueue, which starts the head only while playing is false. playAnimation marks
 * playing, inflates the orientation's container if needed, fills name, label and margin by level,
 * downloads that level's SVGA, sizes the view to it, fades in, plays once and fades out. onPlayEnd
 * then clears playing, starts the next queued model and fires the finish callback. Queue calls
 * must run on the main thread, which checkMainThread enforces.
 */
package com.netease.cc.activity.channel.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.log4.Logger2;

import com.netease.cc.activity.channel.common.model.ProtectPayModel;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import svga.SvgaCallback;

import org.jetbrains.annotations.Nullable;

public class ProtectorPayAnimatorPlayer {

    private static final String TAG = "ProtectorPayAnimatorPlayer";

    private final View rootView;
    private final Context context;

    /**
     * Set in playAnimation and cleared only in onPlayEnd; while true, playNext returns at once and
     * models wait in the queue.
     */
    private boolean playing;
    /**
     * Written from the device orientation each time initView runs, and directly by setLandscape.
     */
    private boolean landscape;

    /**
     * Inflated containers keyed by ViewStub id, since each stub can be inflated only once and
     * later plays must reuse the result.
     */
    private final Map<Integer,View> viewCache = new ArrayMap<>();
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    private View container;
    /**
     * These views stay null until initView has run for the current container.
     */
    @Nullable
    private SVGAImageView svgaPlayer;
    @Nullable
    private TextView userNameText;
    @Nullable
    private TextView renewLabel;
    @Nullable
    private String[] protectorNames;

    private View llProtectView;

    /**
     * The four per-level arrays are all indexed by levelIndex, 0 to 2: text color, label color,
     * SVGA source and bottom margin.
     */
    private final int[] levelColors = new int[]{Color.WHITE,0xfffef9f6, Color.WHITE};
    private final int[] levelStrokeColors = new int[]{0xffac92f7, 0xffffe29b,0xfff3d969};
    private final String[] svgaUrls = new String[]{
            "http://cdn.example/file/protector_level_0",
            "http://cdn.example/file/protector_level_1",
            " http://cdn.example/file/protector_level_2"
    };
    /**
     * Converted to pixels once, when the player is built; the third level sets the label block
     * 70dp up instead of 2dp.
     */
    private final int[] levelMargins = new int[]{
            DensityUtil.dpToPx(AppContext2.getApplication(),2),
            DensityUtil.dpToPx(AppContext2.getApplication(),2),
            DensityUtil.dpToPx(AppContext2.getApplication(),70)
    };

    private ProtectorFinishCallback finishCallback;

    private ProtectPayQueue queue = new ProtectPayQueue();

    public interface ProtectorFinishCallback {

        void onFinish();
    }

    public ProtectorPayAnimatorPlayer(View rootView,Context context) {
        this.rootView = rootView;
        this.context = context;
    }

    /**
     * Requires initView to have run, since it writes straight into the looked-up views. levelIndex
     * only yields 0, 1 or 2, so the bounds check passes for every model and the else branch only
     * reports.
     */
    private void configAnimatorView(ProtectPayModel animation) {
        Logger.info(TAG,"configAnimatorView");
        String userName = animation.getUserNick();
        int levelIndex = levelIndex(animation);
        if(levelIndex>=0&&levelIndex<=levelColors.length-1){
            int textColor = levelColors[levelIndex];
            userNameText.setText(userName);
            userNameText.setTextColor(textColor);

            int strokeColor = levelStrokeColors[levelIndex];
            renewLabel.setText(protectorNames[levelIndex]);
            renewLabel.setTextColor(strokeColor);

            int bottomMargin = levelMargins[levelIndex];
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llProtectView.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
            llProtectView.setLayoutParams(layoutParams);

            // Level 6 starts with the label block hidden; the SVGA step callback shows it again at
            // frame 27.
            if(animation.getPrivilegeLv()== 6){
                llProtectView.setVisibility(View.GONE);
            }else {
                llProtectView.setVisibility(View.VISIBLE);
            }
        }else {
            Logger2.report("privilege level error , level can not be" + levelIndex,true);
        }
    }

    /**
     * Maps privilege level 6 to index 2, level 2 to index 1 and every other level to 0; e.g. level
     * 4 gives 0.
     */
    private int levelIndex(ProtectPayModel animation) {
        return animation.getPrivilegeLv()== 6 ? 2 : (animation.getPrivilegeLv()== 2 ?1:0);
    }

    /**
     * Re-reads the orientation each time a container is needed, so a play after onLandscapeChanged
     * uses the matching stub.
     */
    private void initView() {
        landscape = DeviceInfo.isLandscapeOrientation2(context);
        int containerViewId = landscape?R.id.protectAnimatorLand:R.id.protectAnimator;
        Logger.info(TAG, "initProtectorPayAnimatorView containerViewId %s", containerViewId);
        //如果没有就替换view
        if (!viewCache.containsKey(containerViewId)) {
            Logger.info(TAG, "containerViews not contains view");
            ViewStub noble_open_container = rootView.findViewById(containerViewId);
            View inflate = noble_open_container.inflate();
            viewCache.put(containerViewId,inflate);
        }
        container = viewCache.get(containerViewId);

        llProtectView = container.findViewById(R.id.ll_protect_view);
        userNameText = (TextView) container.findViewById(R.id.userName);
        renewLabel = (TextView) container.findViewById(R.id.renewLable);
        svgaPlayer = (SVGAImageView) container.findViewById(R.id.svgaPlayer);

        // Read as protectorNames[levelIndex], so the array needs at least three entries.
        protectorNames = context.getResources().getStringArray(R.array.protector_pay_level);
    }

    /**
     * playing must be false before playNext, or playNext would return early and the queue would
     * stall; the next model may start before the finish callback runs.
     */
    private void onPlayEnd(){
        Logger.info(TAG,"onPlayEnd");
        playing = false;
        queue.playNext();
        if(finishCallback!=null){
            finishCallback.onFinish();
        }
    }

    /**
     * Called only from playNext, on the main thread, with no other animation running.
     */
    private void playAnimation(final ProtectPayModel model) {
        Logger.info(TAG,"play model %s",model);
        playing = true;
        if (container == null) {
            initView();
        }
        configAnimatorView(model);

        int levelIndex = levelIndex(model);
        String svgaUrl = svgaUrls[levelIndex];
        // A fresh parser is created for each play.
        final SVGAParser parser = SvgaImageUtil.createParser(AppContext2.getApplication());
        SvgaImageUtil.loadFromUrl(parser, svgaUrl,
                new SVGAParser.ParseCompletion() {

                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        Logger.info(TAG, "parse complete");
                        svgaPlayer.setImageDrawable(new SVGADrawable(videoItem));
                        //动态调整svga容器大小
                        int svgaWidthDp = (int) (videoItem.getVideoSize().getWidth() / 2);
                        int svgaHeightDp = (int) (videoItem.getVideoSize().getHeight() / 2);

                        int width = DensityUtil.dpIntToPx(svgaWidthDp);
                        int height = DensityUtil.dpIntToPx(svgaHeightDp);
                        ViewGroup.LayoutParams layoutParams = svgaPlayer.getLayoutParams();
                        layoutParams.height = height;
                        layoutParams.width = width;
                        svgaPlayer.setLayoutParams(layoutParams);
                        // One loop, so onFinished fires after a single pass.
                        svgaPlayer.setLoops(1);
                        svgaPlayer.setCallback(new SvgaCallback() {
                            @Override
                            public void onStep(int i, double v) {
                                super.onStep(i, v);
                                // Frame 27 is where a level 6 effect reveals the label block
                                // hidden in configAnimatorView.
                                if(i == 27&&model.getPrivilegeLv()== 6){
                                    llProtectView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFinished() {
                                // The container was cleared by onLandscapeChanged during playback,
                                // so the fade-out is skipped and the play ends at once.
                                if(container==null){
                                    ProtectorPayAnimatorPlayer.this.onPlayEnd();
                                    return;
                                }

                                // Fades out over 300ms, then sets GONE; both end and cancel route
                                // to onPlayEnd so the queue moves on either way.
                                hideAnimator = new AnimatorSet();
                                hideAnimator.playSequentially(
                                        ObjectAnimator.ofFloat(container, "alpha", 1f, 0f).setDuration(300),
                                        ObjectAnimator.ofInt(container, "visibility", View.GONE).setDuration(0));
                                Logger.info(TAG,"svgaEndSet.start");
                                hideAnimator.start();
                                hideAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        ProtectorPayAnimatorPlayer.this.onPlayEnd();
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        ProtectorPayAnimatorPlayer.this.onPlayEnd();
                                    }
                                });
                            }
                        });
                        // Zero-length step placed last in the show sequence; its start callback
                        // fires once the fade-in is done and starts SVGA playback.
                        ValueAnimator animator = ValueAnimator.ofInt(0, 1000).setDuration(0);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                svgaPlayer.startAnimation();
                            }
                        });
                        showAnimator = new AnimatorSet();
                        //立即播放svga
                        showAnimator.playSequentially(ObjectAnimator.ofFloat(container, "alpha", 0).setDuration(0),
                                ObjectAnimator.ofInt(container, "visibility", View.VISIBLE).setDuration(0),
                                ObjectAnimator.ofFloat(container, "alpha", 0f, 1f).setDuration(300),
                                animator);
                        showAnimator.start();
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed load still ends the play, so later models in the queue are not
                        // blocked.
                        Logger.error(TAG, "load svga error " + e);
                        ProtectorPayAnimatorPlayer.this.onPlayEnd();
                    }
                });
    }

    /**
     * Plays immediately when idle; otherwise the model waits behind the current one.
     */
    public void addModel(ProtectPayModel model){
        Logger.info(TAG,"add model %s",model);
        queue.enqueue(model);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Hides and forgets the container; the next play inflates for the new orientation, and a
     * running play that finishes sees the null container and ends without fading.
     */
    public void onLandscapeChanged(){
        Logger.info(TAG,"onLandscapeChanged");
        if(container!=null){
            container.setVisibility(View.GONE);
            container = null;
        }
    }

    public void setLandscape(boolean landscape){
        this.landscape = landscape;
    }

    public void setFinishCallback(ProtectorFinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * FIFO of pending models; as an inner class it reads isPlaying and calls playAnimation on the
     * owning player.
     */
    public class ProtectPayQueue {

        private List<ProtectPayModel> pendingModels = new ArrayList<>();

        /**
         * Throws IllegalArgumentException when called off the main looper's thread, keeping the
         * unsynchronized list and the playing flag on one thread.
         */
        private void checkMainThread(){
            Thread currentThread = Thread.currentThread();
            if(currentThread != Looper.getMainLooper().getThread()){
                throw new IllegalArgumentException("must be call in main thread");
            }
        }

        public void enqueue(ProtectPayModel model){
            checkMainThread();
            pendingModels.add(model);
            playNext();
        }

        public void playNext(){
            checkMainThread();
            if(isPlaying()){
                return;
            }

            if(pendingModels.isEmpty()){
                return;
            }

            // The head is removed before playing, so each model is played once.
            ProtectPayModel next = pendingModels.remove(0);
            playAnimation(next);
        }
    }
}
