/*
 * Lottie content that can be matched against key paths and can take value callbacks on its
 * animated properties.
 */
package unnamed;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.KeyPathElement;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.List;

public interface ContentModifier extends KeyPathElement {
    /**
     * depth is the index in keyPath being matched, and matching paths are added to
     * fullyResolvedKeyPaths.
     */
    void resolveKeyPath(
            KeyPath keyPath,
            int depth,
            List<KeyPath> fullyResolvedKeyPaths,
            KeyPath currentPartialKeyPath);

    /**
     * Adds a property callback to the content.
     */
    <T> void addValueCallback(T property, LottieValueCallback<T> callback);
}
