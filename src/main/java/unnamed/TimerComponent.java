package unnamed;

import com.google.android.gms.common.util.Clock;

/**
 * The part of a timer owner that gives the time: its clock.
 */
public class TimerComponent {

    public final Clock clock;

    public TimerComponent(Clock clock) {
        this.clock = clock;
    }
}
