package unnamed;

import com.airbnb.lottie.value.Keyframe;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class KeyframeValues<V, O> implements AnimatableValue<V, O> {
    public final List<Keyframe<V>> keyframes;

    public KeyframeValues(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    // Not all animatable values use keyframes. In the case that one doesn't, we make up a dummy
    // keyframe to hold the value.
    public KeyframeValues(V value) {
        // singletonList is fixed-size, so no keyframes can be added to it later.
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list counts as static, as does a single static keyframe.
        return keyframes.isEmpty()
                || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // With no keyframes, the result is an empty string.
        if (!keyframes.isEmpty()) {
            sb.append("values=").append(Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }
}
