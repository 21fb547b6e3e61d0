package unnamed;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import java.util.ArrayList;
import java.util.List;

/**
 * A trim path: the visible part of the paths it applies to runs from start to end percent,
 * shifted by offset degrees. Listeners hear of every change of the three animations.
 */
public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
  public final String name;
  public final boolean hidden;
  public final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
  public final ShapeTrimPath.Type type;
  public final BaseKeyframeAnimation<?, Float> startAnimation;
  public final BaseKeyframeAnimation<?, Float> endAnimation;
  public final BaseKeyframeAnimation<?, Float> offsetAnimation;

  public TrimPathContent(BaseLayer layer, String name, ShapeTrimPath.Type type, boolean hidden,
      FloatValueAnimation start, FloatValueAnimation end, FloatValueAnimation offset) {
    this.name = name;
    this.type = type;
    this.hidden = hidden;
    startAnimation = start.createAnimation();
    endAnimation = end.createAnimation();
    offsetAnimation = offset.createAnimation();

    layer.addAnimation(startAnimation);
    layer.addAnimation(endAnimation);
    layer.addAnimation(offsetAnimation);

    startAnimation.listeners.add(this);
    endAnimation.listeners.add(this);
    offsetAnimation.listeners.add(this);
  }

  @Override public void onValueChanged() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Do nothing.
  }

  @Override public String getName() {
    return name;
  }
}
