/*
 * Exposes a timestamp plus playback parameters that can be read and replaced.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;

public interface Timestamped {
  PlaybackParameters getMetadata();

  void setMetadata(PlaybackParameters metadata);

  long getTimestamp();
}
