package unnamed;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import java.util.Collections;
import java.util.List;

/**
 * A {@link Subtitle} wrapping a single cue.
 */
public final class CueTimeline2 implements Subtitle {

  /** An empty cue timeline. */
  public static final CueTimeline2 EMPTY = new CueTimeline2();

  public final List<Cue> cues;

  /** Constructs an empty cue timeline. */
  public CueTimeline2() {
    cues = Collections.emptyList();
  }

  /**
   * Constructs a cue timeline containing a single cue.
   *
   * @param cue Contained cue.
   */
  public CueTimeline2(Cue cue) {
    this.cues = Collections.singletonList(cue);
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    // The single cue is active from time 0 onward, and negative times get an empty list.
    return timeUs >= 0 ? cues : Collections.emptyList();
  }

  @Override
  public long getEventTime(int index) {
    // Only index 0 exists, matching an event count of 1; any other index fails the check.
    Preconditions.checkArgument(index == 0);
    return 0;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // Before time 0 the next event is index 0, and from 0 onward -1 means there are none.
    return timeUs < 0 ? 0 : -1;
  }
}
