package unnamed;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import java.util.List;

/**
 * Reports one entry at time 0 and the same list for any time; getNextEventTimeIndex always returns -1.
 */
public final class StaticPeriodSource implements Subtitle {

	  public final List<Cue> periods;

    public StaticPeriodSource(List<Cue> periods) {
        this.periods = periods;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        return 0;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return periods;
    }

}
