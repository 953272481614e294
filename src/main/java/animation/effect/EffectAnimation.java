/*
 * Base for a view-based effect: init stores the listener, builds the view and then configures the
 * animation, and subclasses start it. The getters throw IllegalStateException until init has run.
 * The nested listener relays Animation start and end events to the EffectListener, together with
 * the effect's view.
 */
package animation.effect;

import android.view.View;
import android.view.animation.Animation;

/**
 * 特效动画基类
 */
public abstract class EffectAnimation {

    public View animationView;

    public EffectListener effectListener;

    public View getAnimationView() {
        View animationView = this.animationView;
        if (animationView == null) {
            throw new IllegalStateException("animationView is null please init(effectListener)");
        }
        return animationView;
    }

    public EffectListener getEffectListener() {
        EffectListener effectListener = this.effectListener;
        if (effectListener == null) {
            throw new IllegalStateException("effectListener is null please init(effectListener)");
        }
        return effectListener;
    }

    /**
     * Order matters: createView may read effectListener, so the listener is stored first, and
     * setupAnimation runs only once the view exists.
     */
    public void init(EffectListener effectListener) {
        this.effectListener = effectListener;
        this.animationView = createView();
        setupAnimation();
    }

    /**
     * 依赖 {@link EffectAnimation#effectListener}的初始化
     *
     * 创建动画效果的视图
     */
    public abstract View createView();

    public abstract void setupAnimation();

    public abstract void start();


    /**
     * Both overrides keep Object's identity semantics, so two effects are equal only when they are
     * the same instance.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static class EffectAnimationListener extends AnimationListenerAdapter {
        public EffectListener listener;
        public View view;

        public EffectAnimationListener(EffectListener listener, View view) {
            this.listener = listener;
            this.view = view;
        }

        /**
         * A null listener makes both callbacks no-ops.
         */
        @Override
        public void onAnimationStart(Animation animation) {
            EffectListener listener = this.listener;
            if (listener != null) {
                listener.onEffectStart(view);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            EffectListener listener = this.listener;
            if (listener != null) {
                listener.onEffectEnd(view);
            }
        }
    }

}
