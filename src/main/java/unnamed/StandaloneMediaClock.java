package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;

/**
 * Position is baseUs plus the real time elapsed since baseElapsedMs while started. Before start,
 * the position stays at baseUs.
 */
public final class StandaloneMediaClock implements Timestamped {

  public final Clock clock;

  public boolean started;
  public long baseElapsedMs;
  public long baseUs;
  public PlaybackParameters playbackParameters;

  /**
   * Creates a new standalone media clock using the given {@link Clock} implementation.
   *
   * @param clock The {@link Clock} implementation used for tracking time while started.
   */
  public StandaloneMediaClock(Clock clock) {
    this.clock = clock;
    playbackParameters = PlaybackParameters.DEFAULT;
  }

  /**
   * Resets the position to the specified value.
   *
   * @param timeUs The position to set in microseconds.
   */
  public void resetPosition(long timeUs) {
    baseUs = timeUs;
    if (started) {
      // While running, the elapsed-time base restarts too, so the new position counts from now.
      baseElapsedMs = clock.elapsedRealtime();
    }
  }

  /** Starts the clock. Does nothing if the clock is already started. */
  public void start() {
    if (!started) {
      baseElapsedMs = clock.elapsedRealtime();
      started = true;
    }
  }

  /**
   * Returns the current time in microseconds.
   */
  @Override
  public long getTimestamp() {
    long timeUs = baseUs;
    if (started) {
      long elapsedSinceBaseMs = clock.elapsedRealtime() - baseElapsedMs;
      // At normal speed, milliseconds convert directly to microseconds. Otherwise each elapsed
      // millisecond adds scaledUsPerMs. For example, 500 ms at 2000 adds 1,000,000 us.
      if (playbackParameters.speed == 1f) {
        timeUs += C.msToUs(elapsedSinceBaseMs);
      } else {
        timeUs += playbackParameters.getMediaTimeUsForPlayoutTimeMs(elapsedSinceBaseMs);
      }
    }
    return timeUs;
  }

  @Override
  public void setMetadata(PlaybackParameters playbackParameters) {
    if (started) {
      // Store the current position as the new base, in case playbackParameters.speed changed.
      resetPosition(getTimestamp());
    }
    // The new speed applies only to time after this point. Earlier time was already folded into
    // baseUs.
    this.playbackParameters = playbackParameters;
  }

  @Override
  public PlaybackParameters getMetadata() {
    return playbackParameters;
  }
}
