/*
 * An animation with no keyframes whose value comes only from its LottieValueCallback. The fixed
 * value is passed as both start and end, together with the current progress, and the end progress
 * is always 1.
 */
package lottie.mask;

import androidx.annotation.Nullable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

public class StaticKeyframeAnimation <K, A> extends BaseKeyframeAnimation<K, A> {
   private final A value;

   public StaticKeyframeAnimation(LottieValueCallback<A> valueCallback) {
      this(valueCallback, (A)null);
   }

   public StaticKeyframeAnimation(LottieValueCallback<A> valueCallback, @Nullable A value) {
      // Passing an empty keyframe list means every value must come from valueCallback.
      super(Collections.emptyList());
      setValueCallback(valueCallback);
      this.value = value;
   }

   public void notifyListeners() {
      // Listeners are notified only when a value callback is set.
      if (valueCallback != null) {
         super.notifyListeners();
      }
   }

   public void setProgress(float progress) {
      // Stores the progress directly, with no clamping or keyframe lookup.
      this.progress = progress;
   }

   public float getEndProgress() {
      return 1.0F;
   }

   public A getValue() {
      // valueCallback must be non-null here; the constructor sets it, and calling this without one
      // throws a NullPointerException.
      return valueCallback.getValueInternal(0.0F, 0.0F, value, value, getProgress(), getProgress(), getProgress());
   }

   public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
      return getValue();
   }
}
