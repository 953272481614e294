package anim;

/**
 * Plays the selection effect of a list item's views: set up on bind, lifted when selected,
 * brought back on reset or hide, with the loaded gift or gif view shown in the picture's place.
 */
public interface SelectEffectAnimator<V> {

    void onBind(V holder, boolean isSelected);

    void reset(V holder);

    void hide(V holder);

    void select(V holder, boolean isSelected);

    void setTranslationOffset(int offsetY);

    void animateInGiftView(V holder, boolean animate);

    void animateInGifView(V holder, boolean animate);
}
