/*
 * Turns a list of keyframes and a progress value into an animated value of type A. The constructor
 * picks one of three KeyframeTracker strategies by keyframe count, and the class hands keyframe
 * lookup, range limits and value caching to that tracker. setProgress clamps progress to the
 * tracker's range, lets the tracker move to the matching keyframe and notifies listeners when the
 * value may have changed. getValue then runs the progress within the current keyframe through that
 * keyframe's interpolator and asks the subclass for the value, reusing the last result when
 * nothing has moved.
 */
package unnamed;

import com.airbnb.lottie.L;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {

  public interface AnimationListener {
    void onValueChanged();
  }

  /**
   * Listeners are called in order by notifyListeners, which reads the list by index, so a listener
   * added during a notification is also called in that same pass.
   */
  public final List<AnimationListener> listeners = new ArrayList<>(1);
  public final KeyframeTracker<K> keyframeTracker;
  /**
   * Only checked for null here: while it is set, getValue skips the cache and recomputes on every
   * call.
   */
  public LottieValueCallback<A> valueCallback;
  public boolean isDiscrete = false;
  public float progress = 0f;

  /**
   * Last value produced by getValue, returned again when the tracker reports the same keyframe and
   * keyframe progress as the previous query.
   */
  public A cachedValue = null;
  /**
   * -1 marks a range limit as not yet read from the tracker; each limit is fetched on first use
   * and kept from then on.
   */
  public float minProgress = -1f;
  public float maxProgress = -1f;

  public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
    // No keyframes gives a tracker that reports itself empty, exactly one gives a tracker that
    // never changes keyframe, and two or more give a tracker that searches the list.
    keyframeTracker = keyframes.isEmpty()
        ? new EmptyKeyframeTracker<K>()
        : keyframes.size() == 1 ? new SingleKeyframeTracker<K>(keyframes) : new MultiKeyframeTracker<K>(keyframes);
  }

  public void setProgress(float progress) {
    // An animation with no keyframes ignores progress entirely, so its progress stays 0.
    if (keyframeTracker.isEmpty()) {
      return;
    }

    if (minProgress == -1f) {
      minProgress = keyframeTracker.getMinProgress();
    }

    // Clamps into the tracker's range: with keyframes spanning 0.2 to 0.8, a request of 0.9
    // becomes 0.8 and a request of 0.1 becomes 0.2.
    if (progress < minProgress) {
      if (minProgress == -1f) {
        minProgress = keyframeTracker.getMinProgress();
      }
      progress = minProgress;
    } else {
      if (progress > getMaxProgress()) {
        progress = getMaxProgress();
      }
    }

    // Unchanged progress neither moves the tracker nor notifies listeners.
    if (progress == this.progress) {
      return;
    }

    this.progress = progress;
    // The tracker returns true when it switched keyframe or when the current keyframe is not
    // static, that is, whenever the value may differ.
    if (keyframeTracker.updateForProgress(this.progress)) {
      notifyListeners();
    }
  }

  /**
   * Sets the value callback. Pass null to remove it.
   */
  public void setValueCallback(LottieValueCallback<A> callback) {
    this.valueCallback = callback;
  }

  public void notifyListeners() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  public Keyframe<K> getCurrentKeyframe() {
    L.beginSection("BaseKeyframeAnimation#getCurrentKeyframe");
    Keyframe<K> keyframe = keyframeTracker.getCurrentKeyframe();
    L.endSection("BaseKeyframeAnimation#getCurrentKeyframe");
    return keyframe;
  }

  /**
   * Fraction of the way through the current keyframe before easing: a keyframe from 0.2 to 0.6 at
   * progress 0.5 gives (0.5 - 0.2) / (0.6 - 0.2) = 0.75. Discrete animations and static keyframes
   * report 0.
   */
  public float getLinearCurrentKeyframeProgress() {
    if (isDiscrete) {
      return 0;
    }

    Keyframe<K> keyframe = getCurrentKeyframe();
    if (keyframe.isStatic()) {
      return 0;
    }
    return (progress - keyframe.getStartProgress())
        / (keyframe.getEndProgress() - keyframe.getStartProgress());
  }

  public float getInterpolatedCurrentKeyframeProgress() {
    Keyframe<K> keyframe = getCurrentKeyframe();
    if (keyframe.isStatic()) {
      return 0f;
    }
    return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
  }

  public float getMaxProgress() {
    if (maxProgress == -1f) {
      maxProgress = keyframeTracker.getMaxProgress();
    }
    return maxProgress;
  }

  /**
   * Gets the value of the animation at the current progress.
   */
  public A getValue() {
    // On an animation built from no keyframes, getCurrentKeyframe throws IllegalStateException, so
    // getValue must not be called on it.
    float keyframeProgress = getInterpolatedCurrentKeyframeProgress();
    // The tracker compares against the keyframe and progress of the previous query and then
    // records the current ones. With a callback set, this check is skipped entirely and nothing is
    // recorded.
    if (valueCallback == null && keyframeTracker.isCachedKeyframe(keyframeProgress)) {
      return cachedValue;
    }
    final Keyframe<K> currentKeyframe = getCurrentKeyframe();
    return cachedValue = getValue(currentKeyframe, keyframeProgress);

  }

  /**
   * Subclasses should override this.
   *
   * @param keyframe The keyframe for the current progress.
   * @param keyframeProgress The progress relative to the start end end progress of the keyframe.
   * @return The value of the animation at the progress of the keyframe.
   */
  public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);

  /**
   * An interface which is used internally for animations that can handle simple and complex
   * animations.
   */
  public interface KeyframeTracker<T> {
    boolean isEmpty();

    boolean updateForProgress(float progress);

    Keyframe<T> getCurrentKeyframe();

    float getMinProgress();

    float getMaxProgress();

    boolean isCachedKeyframe(float keyframeProgress);
  }

  /** Finds the last Keyframe that contains the requested progress. */
  public static final class MultiKeyframeTracker<T> implements KeyframeTracker<T> {
    public final List<? extends Keyframe<T>> keyframes;

    public Keyframe<T> currentKeyframe;
    public float cachedProgress = -1f;
    public Keyframe<T> cachedKeyframe = null;

    public MultiKeyframeTracker(List<? extends Keyframe<T>> keyframes) {
      this.keyframes = keyframes;
      // Starts on the keyframe for progress 0; currentKeyframe is still null during this call, so
      // findKeyframe skips nothing.
      currentKeyframe = findKeyframe(0f);
    }

    @Override
    public boolean isEmpty() {
      return false;
    }

    @Override
    public boolean updateForProgress(float progress) {
      // Staying inside the current keyframe signals a change only when that keyframe animates;
      // leaving it triggers a search and always signals a change.
      if (currentKeyframe.containsProgress(progress)) {
        // The current Keyframe is still valid.
        return !currentKeyframe.isStatic();
      }
      currentKeyframe = findKeyframe(progress);
      return true;
    }

    @Override
    public Keyframe<T> getCurrentKeyframe() {
      return currentKeyframe;
    }

    @Override
    public float getMinProgress() {
      return keyframes.get(0).getStartProgress();
    }

    @Override
    public float getMaxProgress() {
      return keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    @Override
    public boolean isCachedKeyframe(float keyframeProgress) {
      // It is a hit only when both the keyframe and the keyframe progress match the previous call;
      // otherwise both are stored for the next call.
      if (cachedKeyframe == currentKeyframe && cachedProgress == keyframeProgress) {
        return true;
      }
      cachedKeyframe = currentKeyframe;
      cachedProgress = keyframeProgress;
      return false;
    }

    /**
     * Checks the last keyframe first, so any progress at or past its start returns it. It then
     * scans backwards from the second-to-last keyframe down to index 1, skipping currentKeyframe
     * because updateForProgress has already tested it. If none contains the progress, the first
     * keyframe is returned. With ranges 0–0.3, 0.3–0.6 and 0.6–1, progress 0.7 returns the last,
     * 0.4 the middle and 0.1 the first.
     */
    public final Keyframe<T> findKeyframe(float progress) {
      Keyframe<T> iter = keyframes.get(keyframes.size() - 1);
      if (progress >= iter.getStartProgress()) {
        return iter;
      }
      for (int i = keyframes.size() - 2; i >= 1; i--) {
        iter = keyframes.get(i);
        if (currentKeyframe == iter) {
          continue;
        }
        if (iter.containsProgress(progress)) {
          return iter;
        }
      }
      return keyframes.get(0);
    }
  }

  public static final class SingleKeyframeTracker<T> implements KeyframeTracker<T> {
    public final Keyframe<T> keyframe;
    public float cachedProgress = -1f;

    public SingleKeyframeTracker(List<? extends Keyframe<T>> keyframes) {
      keyframe = keyframes.get(0);
    }

    @Override
    public boolean isEmpty() {
      return false;
    }

    @Override
    public boolean updateForProgress(float progress) {
      // With one keyframe there is nothing to switch to; the value can change only if that
      // keyframe animates.
      return !keyframe.isStatic();
    }

    @Override
    public Keyframe<T> getCurrentKeyframe() {
      return keyframe;
    }

    @Override
    public float getMinProgress() {
      return keyframe.getStartProgress();
    }

    @Override
    public float getMaxProgress() {
      return keyframe.getEndProgress();
    }

    @Override
    public boolean isCachedKeyframe(float keyframeProgress) {
      // Compares only the keyframe progress, since the keyframe itself never changes.
      if (cachedProgress == keyframeProgress) {
        return true;
      }
      cachedProgress = keyframeProgress;
      return false;
    }
  }

  public static final class EmptyKeyframeTracker<T> implements KeyframeTracker<T> {
    @Override
    public boolean isEmpty() {
      return true;
    }

    @Override
    public boolean updateForProgress(float progress) {
      return false;
    }

    @Override
    public Keyframe<T> getCurrentKeyframe() {
      // setProgress never reaches this, because it returns early for empty trackers; getValue on
      // such an animation ends here.
      throw new IllegalStateException("not implemented");
    }

    @Override
    public float getMinProgress() {
      return 0;
    }

    @Override
    public float getMaxProgress() {
      return 1;
    }

    @Override
    public boolean isCachedKeyframe(float keyframeProgress) {
      throw new IllegalStateException("not implemented");
    }
  }
}
