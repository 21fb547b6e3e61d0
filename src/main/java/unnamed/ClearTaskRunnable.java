/*
 * Drops the owner's cached bundle by setting it to null when run.
 */
package unnamed;

public final class ClearTaskRunnable implements Runnable {
   
   public  final AnalyticsBundles owner;

   @Override
    public final void run() {
        owner.cachedBundle = null;
    }

    public ClearTaskRunnable(AnalyticsBundles analyticsBundles) {
        owner = analyticsBundles;
    }
}
