package unnamed;

import androidx.collection.LruCache;

/**
 * Shared cache of compositions by key, holding at most 20 entries.
 */
public class SharedCache {
  /**
   * One shared instance, so all callers use the same map.
   */
  public static final SharedCache instance = new SharedCache();
  public final LruCache<String, LottieComposition> cache = new LruCache<>(20);
}
