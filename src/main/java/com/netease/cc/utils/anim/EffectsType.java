package com.netease.cc.utils.anim;

import app.animation.BaseItemAnimation;
import app.animation.SlideInFromBottom;

/**
 * The entrance effects of the app's dialogs; each hands out a fresh animation for one run.
 */
public enum EffectsType {
    SlideBottom(SlideInFromBottom.class);

    private final Class<? extends BaseItemAnimation> effectsClazz;

    EffectsType(Class<? extends BaseItemAnimation> effectsClazz) {
        this.effectsClazz = effectsClazz;
    }

    public BaseItemAnimation getAnimator() {
        try {
            return effectsClazz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
