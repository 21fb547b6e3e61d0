/*
 * Mutable start and end timestamps; the constructor stores both as given without checking their
 * order.
 */
package unnamed;

public class TimeRange {
    public long endTime = 0;
    public long startTime = 0;

    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
