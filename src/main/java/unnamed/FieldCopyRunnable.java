/*
 * When run, copies the bundles object's pendingValue into its currentValue, so posting this
 * runnable applies the pending value later.
 */
package unnamed;

public final class FieldCopyRunnable implements Runnable {
  public final AnalyticsBundles bundles;

  public FieldCopyRunnable(AnalyticsBundles analyticsBundles) {
    this.bundles = analyticsBundles;
  }

  @Override
  public final void run() {
    AnalyticsBundles bundles = this.bundles;
    bundles.currentValue = bundles.pendingValue;
  }
}
