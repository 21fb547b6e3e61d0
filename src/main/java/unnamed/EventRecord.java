/*
 * Mutable record of a named event with its origin, parameter Bundle and timestamp, converted to
 * and from EventMessage, where the params travel wrapped in EventParams.
 */
package unnamed;

import android.os.Bundle;

public final class EventRecord {

    public String name;
    public String origin;
    public Bundle params;
    public long timestamp;

    public EventRecord(String name, String origin, Bundle params, long timestamp) {
      this.name = name;
      this.origin = origin;
      this.params = params;
      this.timestamp = timestamp;
    }

    public final EventMessage toMessage() {
      // The Bundle is copied before wrapping, so later puts on the message's params do not reach
      // this record's Bundle.
      return new EventMessage(name, new EventParams(new Bundle(params)), origin, timestamp);
    }

    public static EventRecord fromMessage(EventMessage message) {
      return new EventRecord(message.name, message.origin, message.params.toBundle(), message.timestamp);
    }

    @Override
    public final String toString() {
      final String origin = this.origin;
      final String name = this.name;
      final String str = String.valueOf(params);

      // 21 is the length of the fixed text "origin=", ",name=" and ",params=" (7 + 6 + 8); origin
      // and name must be non-null here or length() throws.
      return new StringBuilder(21 + origin.length() + name.length() + str.length())
              .append("origin=").append(origin).append(",name=").append(name).append(",params=")
              .append(str).toString();
    }
  }
