/*
 * Serves WebVTT cues as a Subtitle. The constructor flattens each cue's start and end into
 * cueTimes at slots 2i and 2i+1, and keeps a sorted copy for the event-time methods. getCues scans
 * every cue linearly. Cues at the default position are merged into one text cue, while the others
 * keep their own layout.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.util.Util;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CueTimeline implements Subtitle {

    public final long[] cueTimes;
    public final int cueCount;
    public final List<WebvttCueInfo> cues;
    public final long[] sortedEventTimes;

    public CueTimeline(List<WebvttCueInfo> cues) {
        this.cues = cues;
        this.cueCount = cues.size();
        // Two slots per cue, so cue i's start is at 2i and its end at 2i+1; getCues relies on this
        // pairing.
        this.cueTimes = new long[this.cueCount * 2];
        for (int i = 0; i < this.cueCount; ++i) {
            final WebvttCueInfo cue = cues.get(i);
            final int index = i * 2;
            this.cueTimes[index] = cue.startTimeUs;
            this.cueTimes[index + 1] = cue.endTimeUs;
        }
        // The sorted copy mixes starts and ends together, so an event index no longer maps back to
        // a cue.
        this.sortedEventTimes = Arrays.copyOf(this.cueTimes, this.cueTimes.length);
        Arrays.sort(this.sortedEventTimes);
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // With inclusive false, the search returns the first index whose time is strictly greater
        // than timeUs. For example, with times [0, 1000, 2000, 3000] and timeUs 1000 it gives 2.
        // When no time is greater it returns the array length, which becomes -1.
        final int binarySearchCeil = Util.binarySearchCeil(this.sortedEventTimes, timeUs, false, false);
        return (binarySearchCeil < this.sortedEventTimes.length) ? binarySearchCeil : -1;
    }

    @Override
    public long getEventTime(int index) {
        Preconditions.checkArgument(index >= 0);
        Preconditions.checkArgument(index < this.sortedEventTimes.length);
        return this.sortedEventTimes[index];
    }

    @Override
    public int getEventTimeCount() {
        return this.sortedEventTimes.length;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        ArrayList<Cue> list = new ArrayList<>();
        SpannableStringBuilder spannableStringBuilder = null;
        Cue firstDefaultCue = null;
        for (int i = 0; i < this.cueCount; ++i) {
            // The start is inclusive and the end exclusive, so a cue spanning 1000 to 2000 shows
            // at 1000 but not at 2000.
            if (this.cueTimes[i * 2] <= timeUs && timeUs < this.cueTimes[i * 2 + 1]) {
                final Cue cue = this.cues.get(i).cue;
                // The line is -Float.MAX_VALUE, the value Cue uses for an unset dimension, and the
                // position is centred at 0.5.
                final boolean isDefaultPosition = cue.line == -3.4028235E38f && cue.position == 0.5f;
                if (isDefaultPosition) {
                    // cues at the default position are merged into one text
                    if (firstDefaultCue == null) {
                        firstDefaultCue = cue;
                    } else {
                        SpannableStringBuilder builder;
                        // Text is only copied once a second default cue appears. For default cues
                        // A, B and C the result is "A\nB\nC".
                        if (spannableStringBuilder == null) {
                            spannableStringBuilder = new SpannableStringBuilder();
                            CharSequence firstText = firstDefaultCue.text;
                            Preconditions.checkNotNull(firstText);
                            builder = spannableStringBuilder.append(firstText).append("\n");
                        } else {
                            builder = spannableStringBuilder.append("\n");
                        }
                        CharSequence text = cue.text;
                        Preconditions.checkNotNull(text);
                        builder.append(text);
                    }
                }
                else {
                    list.add(cue);
                }
            }
        }
        if (spannableStringBuilder != null) {
            // The merged cue is built from the joined text alone, so other properties of the
            // source cues are dropped. It is added after all non-default cues.
            Cue.Builder cueBuilder = new Cue.Builder();
            cueBuilder.setText(spannableStringBuilder);
            list.add(cueBuilder.build());
        }
        else if (firstDefaultCue != null) {
            // A lone default cue is kept unchanged rather than rebuilt.
            list.add(firstDefaultCue);
        }
        return list;
    }
}
