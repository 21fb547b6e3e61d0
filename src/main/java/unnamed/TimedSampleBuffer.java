package unnamed;

public class TimedSampleBuffer extends SampleBuffer {
    public long timeUs;

    public TimedSampleBuffer() {
        // Passes 1 to SampleBuffer; timeUs stays 0 until a caller sets it.
        super(1);
    }
}
