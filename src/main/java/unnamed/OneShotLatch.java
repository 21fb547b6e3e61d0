package unnamed;

/**
 * Opens at most once. tryOpen wakes all threads waiting on this object's monitor.
 */
public final class OneShotLatch {
  public boolean opened;

  /** Opens the latch. Returns true if the latch was closed. */
  public synchronized boolean tryOpen() {
    if (opened) {
      return false;
    } else {
      opened = true;
      notifyAll();
      return true;
    }
  }
}
