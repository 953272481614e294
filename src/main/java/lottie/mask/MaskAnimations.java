/*
 * Builds one path animation and one opacity animation for each mask, in mask order. The three
 * lists returned by the getters are parallel, so index i of each refers to the same mask. The
 * returned lists are the stored lists themselves.
 */
package lottie.mask;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.ArrayList;
import java.util.List;

public class MaskAnimations {
   private final List<Mask> masks;
   private final List<BaseKeyframeAnimation<ShapeData, Path>> pathKeyframes;// path
   private final List<BaseKeyframeAnimation<Integer, Integer>> opacityKeyframes;//opacity

   public MaskAnimations(List<Mask> masks) {
      this.masks = masks;
      // Presized to the mask count, since exactly one entry per mask is added below.
      pathKeyframes = new ArrayList<>(masks.size());
      opacityKeyframes = new ArrayList<>(masks.size());
      for (int i = 0; i < masks.size(); i++) {
         pathKeyframes.add(masks.get(i).getMaskPath().createAnimation());
         opacityKeyframes.add(masks.get(i).getOpacity().createAnimation());
      }
   }

   public List<BaseKeyframeAnimation<ShapeData, Path>> getPathAnimations() {
      return pathKeyframes;
   }

   public List<Mask> getMasks() {
      return masks;
   }

   public List<BaseKeyframeAnimation<Integer, Integer>> getOpacityAnimations() {
      return opacityKeyframes;
   }
}
