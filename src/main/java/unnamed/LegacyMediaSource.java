/*
 * Wraps a single progressive source, built from the constructor arguments with the default DRM
 * sessions, and exposes it as this source's only child. Preparing registers that child under a
 * null key and routes its timeline updates back through refreshSourceInfo. Creating and releasing
 * periods is passed straight to the wrapped source.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

/**
 * A media source that forwards to a single {@link ProgressiveSource}.
 */
@Deprecated
public final class LegacyMediaSource extends BaseMediaSource {

  public final ProgressiveSource delegate;

  public LegacyMediaSource(
      Uri uri,
      ByteSource.Factory dataSourceFactory,
      ExtractorsProvider extractorsFactory,
      LoadErrorPolicy loadErrorHandlingPolicy,
      String customCacheKey,
      int continueLoadingCheckIntervalBytes,
      Object tag,
      LegacySourceListener metadataOutput) {
    delegate =
        new ProgressiveSource(
            uri,
            dataSourceFactory,
            extractorsFactory,
            DrmSessions.DEFAULT,
            loadErrorHandlingPolicy,
            customCacheKey,
            continueLoadingCheckIntervalBytes,
            tag);
  }

  @Override
  public void prepareSourceInternal(StateCallback mediaTransferListener) {
    transferListener = mediaTransferListener;
    // new Handler() binds to the calling thread's Looper, so preparation must run on a thread that
    // has one.
    eventHandler = new Handler();
    // Register the delegate as the only child source, keyed by null.
    AbstractMediaSource childSource = delegate;
    // A second prepare without release fails here, because the null key is already taken.
    Checks.checkArgument(!childSources.containsKey(null));
    PlaybackSource.SourceCaller caller =
        (source, timeline) -> dispatchChildSourceInfo(null, source, timeline);
    BaseMediaSource.ForwardingListener eventListener = new BaseMediaSource.ForwardingListener(null);
    childSources.put(null, new BaseMediaSource.ChildSource(childSource, caller, eventListener));
    Handler handler = eventHandler;
    Checks.checkNotNull(handler);
    childSource.addEventListener(handler, eventListener);
    childSource.prepareSource(caller, transferListener);
    // With no enabled callers the child is disabled right after preparing, so it does not keep
    // running while unused.
    if (enabledCallers.isEmpty()) {
      childSource.disable(caller);
    }
  }

  @Override
  public void onChildSourceInfoRefreshed(
      Object id, PlaybackSource mediaSource, MediaTimeline timeline) {
    refreshSourceInfo(timeline);
  }

  @Override
  public void releasePeriod(PlaybackPeriod mediaPeriod) {
    delegate.releasePeriod(mediaPeriod);
  }

  @Override
  public PlaybackPeriod createPeriod(
      PlaybackSource.PeriodId id, BufferAllocator allocator, long startPositionUs) {
    return delegate.createPeriod(id, allocator, startPositionUs);
  }
}
