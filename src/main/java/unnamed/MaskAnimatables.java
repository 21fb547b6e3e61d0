/*
 * Turns each mask into two keyframe animations, one for its path shape and one for its opacity.
 * They are held in two lists that follow the order of the mask list.
 */
package unnamed;

import android.graphics.Path;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.model.content.ShapeData;
import java.util.ArrayList;
import java.util.List;

public class MaskAnimatables {

  public final List<Mask> masks;
  public final List<BaseKeyframeAnimation<ShapeData, Path>> maskPaths;
  public final List<BaseKeyframeAnimation<Integer, Integer>> maskOpacities;

  public MaskAnimatables(List<Mask> masks) {
    this.masks = masks;

    maskPaths = new ArrayList<>(masks.size());
    maskOpacities = new ArrayList<>(masks.size());
    // Index i in maskPaths and maskOpacities always belongs to masks.get(i), so the three lists
    // stay the same length.
    for (int i = 0; i < masks.size(); i++) {
      maskPaths.add(masks.get(i).getMaskPath().createAnimation());
      maskOpacities.add(masks.get(i).getOpacity().createAnimation());
    }
  }
}
