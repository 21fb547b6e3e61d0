package unnamed;

/**
 * Something with a timestamp and replaceable clock metadata.
 */
public interface Timestamped {
  ClockParameters getMetadata();

  void setMetadata(ClockParameters metadata);

  long getTimestamp();
}
