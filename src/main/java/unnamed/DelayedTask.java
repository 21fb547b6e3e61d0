/*
 * Runnable that, when run, hands a BackgroundLogTask wrapping itself to the scheduler reached
 * through the controller's host owner.
 */
package unnamed;

public final class DelayedTask implements Runnable {
  public final TimeoutController scheduler;
  public long delayMs;
  public long intervalMs;

  public DelayedTask(TimeoutController controller, long delayMs, long intervalMs) {
    scheduler = controller;
    this.delayMs = delayMs;
    this.intervalMs = intervalMs;
  }

  public final void run() {
    scheduler.host.owner.getScheduler().execute(new BackgroundLogTask(this));
  }
}
