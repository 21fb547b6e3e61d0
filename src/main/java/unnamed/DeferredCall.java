/*
 * Holds the arguments of a screen-record dispatch so it can run later as a Runnable; run passes
 * current, previous, timestamp and force to the owner's dispatch, with null as the last argument.
 */
package unnamed;

public final class DeferredCall implements Runnable {
  public final AnalyticsBundles owner;
  public final ScreenRecord current;
  public final ScreenRecord previous;
  public final long timestamp;
  public final boolean force;

  public DeferredCall(AnalyticsBundles owner, ScreenRecord current, ScreenRecord previous, long timestamp, boolean force) {
    this.owner = owner;
    this.current = current;
    this.previous = previous;
    this.timestamp = timestamp;
    this.force = force;
  }

  @Override
  public final void run() {
    owner.dispatch(this.current, this.previous, this.timestamp, this.force, null);
  }
}
