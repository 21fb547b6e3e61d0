/*
 * Contract for a media period that loads as a SequenceableLoader and also exposes track groups,
 * track selection, seeking, discontinuity reads and buffer discarding.
 */
package unnamed;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public interface PeriodSource extends SequenceableLoader {

    /**
     * Adds onPrepared to the loader callback, so one listener receives both preparation and
     * continue-loading requests.
     */
    interface Callback  extends SequenceableLoader.Callback<PeriodSource> {

        void onPrepared(PeriodSource source);

    }


    boolean isLoading();

    void maybeThrowPrepareError();

    ItemList getTrackGroups();

    long selectTracks(ExoTrackSelection[] selections, boolean[] streamResetFlags, SampleStream[] streams, boolean[] streamResetFlags2, long positionUs);

    long readDiscontinuity();

    long getBufferedPositionUs();

    long seekToUs(long positionUs, SeekParameters seekParameters);

    long getNextLoadPositionUs();

    boolean continueLoading(long positionUs);

    void discardBuffer(long positionUs, boolean toKeyframe);

    void reevaluateBuffer(long positionUs);

    /**
     * Takes the Callback whose onPrepared reports this source once preparation completes.
     */
    void prepare(Callback callback, long positionUs);

    long adjustSeekPositionUs(long positionUs);

}
