/*
 * Delayed task for a measurement service that, when run, only logs a warning that tasks have been
 * queued a long time.
 */
package unnamed;

public final class QueueDelayWarningTask extends DelayedTask2 {
  public final MeasurementService owner;

  public QueueDelayWarningTask(MeasurementService owner, TaskExecutor taskExecutor) {
    super(taskExecutor);
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.getLogger().warning.log("Tasks have been queued for a long time");
  }
}
