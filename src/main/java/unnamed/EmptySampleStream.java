package unnamed;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;

public final class EmptySampleStream implements SampleStream {
    @Override
    public boolean isReady() {
        // Always ready, so readers never wait on this stream.
        return true;
    }

    @Override
    public void maybeThrowError() {
        // Do nothing.
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        // Always reports the end of the stream.
        buffer.setFlags(4);
        // Reads get -4 with flags set to 4, no matter what readFlags say.
        return -4;
    }

    @Override
    public int skipData(long positionUs) {
        // Nothing is ever skipped, whatever position is asked for.
        return 0;
    }
}
