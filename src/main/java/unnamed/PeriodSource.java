package unnamed;

public interface PeriodSource extends StreamLoader {

    /**
     * Adds onPrepared, which receives the source whose preparation finished.
     */
    interface Callback  extends StreamLoader.Callback<PeriodSource> {

        void onPrepared(PeriodSource source);

    }


    boolean isLoading();

    void maybeThrowPrepareError();

    ItemList getTrackGroups();

    long selectTracks(LazyKey[] selections, boolean[] streamResetFlags, SampleStream[] streams, boolean[] streamResetFlags2, long positionUs);

    long readDiscontinuity();

    long getBufferedPositionUs();

    long seekToUs(long positionUs, SeekOptions seekParameters);

    long getNextLoadPositionUs();

    boolean continueLoading(long positionUs);

    void discardBuffer(long positionUs, boolean toKeyframe);

    void reevaluateBuffer(long positionUs);

    /**
     * The callback passed here is the one that later gets onPrepared.
     */
    void prepare(Callback callback, long positionUs);

    long adjustSeekPositionUs(long positionUs);

}
