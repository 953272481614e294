package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A set of animators collected before they are played together, and the AnimatorSet that plays
 * them.
 */
public class AnimatorGroup {

    private final List<Animator> animators = new ArrayList<>();
    private final AnimatorSet animatorSet = new AnimatorSet();

    public void addAnimators(Animator... items) {
        Collections.addAll(animators, items);
    }

    public List<Animator> getAnimators() {
        return animators;
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }
}
