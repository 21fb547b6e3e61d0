/*
 * Stores one timer's state in SharedPreferences under three keys derived from a single prefix.
 * reset deletes the count and value entries and records the owner's current clock time as the
 * start.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferenceTimer {

  public final TimerOwner owner;
  public final String startKey;
  public final String countKey;
  public final String valueKey;
  public final long intervalMs;

  public PreferenceTimer(
          TimerOwner owner, String prefKey, long intervalMs) {
    this.owner = owner;
    Preconditions.checkNotNull(prefKey);
    Preconditions.checkArgument(intervalMs > 0);

    // For prefix p the keys are p:start, p:count and p:value.
    this.startKey = prefKey + ":start";
    this.countKey = prefKey + ":count";
    this.valueKey = prefKey + ":value";
    this.intervalMs = intervalMs;
  }

  public void reset() {
    owner.checkInitialized();
    long now = owner.component.clock.currentTimeMillis();
    SharedPreferences.Editor tempEdit = owner.getPreferences().edit();
    tempEdit.remove(countKey);
    tempEdit.remove(valueKey);
    tempEdit.putLong(startKey, now);
    tempEdit.apply();
  }


}
