/*
 * Shares one static reference to LoaderFactories.defaultFactory for other code.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.Loader;

public final class LoaderDefaults implements Loader.b<Object> {

    public static final LoaderFactory defaultLoaderFactory = LoaderFactories.defaultFactory;

  }
