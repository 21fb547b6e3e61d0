package unnamed;

import java.util.List;

/**
 * Reports one entry at time 0 and the same list for any time; e always returns -1.
 */
public final class StaticPeriodSource implements sf0 {

	  public final List<pf0> periods;

    public StaticPeriodSource(List<pf0> periods) {
        this.periods = periods;
    }

    @Override
    public int i() {
        return 1;
    }

    @Override
    public long f(int index) {
        return 0;
    }

    @Override
    public int e(long timeUs) {
        return -1;
    }

    @Override
    public List<pf0> h(long timeUs) {
        return periods;
    }

}
