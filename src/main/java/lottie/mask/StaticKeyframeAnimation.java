package lottie.mask;

import androidx.annotation.Nullable;

import com.airbnb.lottie.animation.keyframe.a_2;

import java.util.Collections;

import keyframes.Keyframe;
import keyframes.ValueCallback;

public class StaticKeyframeAnimation <K, A> extends a_2<K, A> {
   private final A value;

   public StaticKeyframeAnimation(ValueCallback<A> valueCallback) {
      this(valueCallback, (A)null);
   }

   public StaticKeyframeAnimation(ValueCallback<A> valueCallback, @Nullable A value) {
      super(Collections.emptyList());
      n(valueCallback);
      this.value = value;
   }

   public void k() {
      if (e != null) {
         super.k();
      }
   }

   public void m(float progress) {
      d = progress;
   }

   public float c() {
      return 1.0F;
   }

   public A h() {
      return e.getValueInternal(0.0F, 0.0F, value, value, f(), f(), f());
   }

   public A i(Keyframe<K> keyframe, float keyframeProgress) {
      return h();
   }
}
