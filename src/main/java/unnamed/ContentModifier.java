package unnamed;

import java.util.List;

/**
 * Content addressable through KeyPath matching that can also take value callbacks.
 */
public interface ContentModifier {
    void applyModifier(
            KeyPath keyPath,
            int depth,
            List<KeyPath> fullyResolvedKeyPaths,
            KeyPath currentPartialKeyPath);

    /**
     * Adds a property callback to the content.
     */
    <T> void addValueCallback(T property, LottieValueCallback<T> callback);
}
