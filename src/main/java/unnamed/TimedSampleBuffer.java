package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public class TimedSampleBuffer extends DecoderInputBuffer {
    public long timeUs;

    public TimedSampleBuffer() {
        // Passes 1 to DecoderInputBuffer; timeUs stays 0 until a caller sets it.
        super(1);
    }
}
