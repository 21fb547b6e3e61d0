/*
 * Callbacks for video renderer events, plus an EventDispatcher that passes each event to an
 * optional listener. All dispatch methods except videoSizeChanged call the listener directly on
 * the calling thread; videoSizeChanged posts the call to the handler. The constructor requires a
 * handler only when a listener is given.
 */
package unnamed;

import android.os.Handler;
import android.view.Surface;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Assertions;

public interface VideoEventListener {
  void onVideoEnabled(DecoderCounters counters);

  void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

  void onVideoInputFormatChanged(Format format);

  void onDroppedFrames(int count, long elapsedMs);

  void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

  void onRenderedFirstFrame(Surface surface);

  void onVideoDisabled(DecoderCounters counters);


  final class EventDispatcher {

    public final Handler handler;
    public final VideoEventListener listener;

    public EventDispatcher(Handler handler, VideoEventListener listener) {
      // With no listener, the handler is stored as null, so every dispatch method does nothing.
      this.handler = listener != null ? Assertions.checkNotNull(handler) : null;
      this.listener = listener;
    }

    public void videoEnabled(final DecoderCounters counters) {
      if (listener != null) listener.onVideoEnabled(counters);
    }

    public void videoDecoderInitialized(
        String decoderName, long initializedTimestampMs, long initializationDurationMs) {
      if (listener != null) listener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
    }

    public void videoInputFormatChanged(final Format format) {
      if (listener != null) listener.onVideoInputFormatChanged(format);
    }

    public void droppedFrames(final int droppedFrameCount, final long elapsedMs) {
      if (listener != null) listener.onDroppedFrames(droppedFrameCount, elapsedMs);
    }

    public void videoSizeChanged(
        final int width, final int height, final int unappliedRotationDegrees,
        final float pixelWidthHeightRatio) {
      Handler handler1 = this.handler;
      if (handler1 != null){
        // The posted call runs on the handler's thread with the captured arguments and checks the
        // listener again through Assertions.checkNotNull.
        handler1.post(()->Assertions.checkNotNull(listener).onVideoSizeChanged(width, height, unappliedRotationDegrees,
            pixelWidthHeightRatio));
      }
    }

    public void renderedFirstFrame(final Surface surface) {
      if (listener != null) listener.onRenderedFirstFrame(surface);
    }

    public void videoDisabled(final DecoderCounters counters) {
      synchronized (counters){
      }
      if (listener != null) listener.onVideoDisabled(counters);
    }

  }

}
