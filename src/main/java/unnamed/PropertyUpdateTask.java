/*
 * Packs a keyed property update with its timestamp so it can be queued as a Runnable; run forwards
 * all four values unchanged to the owner's update.
 */
package unnamed;

public final class PropertyUpdateTask implements Runnable {
  public final SessionManager owner;
  public final String key;
  public final String subKey;
  public final Object value;
  public final long timestamp;

  public PropertyUpdateTask(SessionManager owner, String key, String subKey, Object value, long timestamp) {
    this.owner = owner;
    this.key = key;
    this.subKey = subKey;
    this.value = value;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    this.owner.update(this.key, this.subKey, this.value, this.timestamp);
  }
}
