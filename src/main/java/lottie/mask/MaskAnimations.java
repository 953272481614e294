package lottie.mask;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.a_2;
import com.airbnb.lottie.model.content.Mask;

import java.util.ArrayList;
import java.util.List;

import shape.ShapeData;

public class MaskAnimations {
   private final List<Mask> masks;
   private final List<a_2<ShapeData, Path>> pathKeyframes;// path
   private final List<a_2<Integer, Integer>> opacityKeyframes;//opacity

   public MaskAnimations(List<Mask> masks) {
      this.masks = masks;
      pathKeyframes = new ArrayList<>(masks.size());
      opacityKeyframes = new ArrayList<>(masks.size());
      for (int i = 0; i < masks.size(); i++) {
         pathKeyframes.add(masks.get(i).b().a());
         opacityKeyframes.add(masks.get(i).c().a());
      }
   }

   public List<a_2<ShapeData, Path>> getPathAnimations() {
      return pathKeyframes;
   }

   public List<Mask> getMasks() {
      return masks;
   }

   public List<a_2<Integer, Integer>> getOpacityAnimations() {
      return opacityKeyframes;
   }
}
