/*
 * Runs the one-time setup of a ProductManager on its worker thread. Steps one to five are each
 * built and initialized before being stored on the manager, step six is created without being
 * initialized, and the manager is then marked initialized. Afterwards the store is prepared, a
 * start time is recorded on the first run, and onReady is called.
 */
package unnamed;

public final class UploadInitTask implements Runnable {
    public final ProductManager manager;
    public final UploadRequest request;

    public UploadInitTask(final ProductManager productManager, final UploadRequest uploadRequest) {
        manager = productManager;
        request = uploadRequest;
    }

    @Override
    public final void run() {
        final ProductManager manager = this.manager;
        manager.services.scheduler().checkOnWorkerThread();
        final UploadStepOne stepOne = new UploadStepOne(manager);
        stepOne.initialize();
        manager.stepOne = stepOne;
        // The manager's settings are copied into the shared config after step one is in place and
        // before step two is built.
        manager.services.config.settings = manager.settings;
        final UploadStepTwo stepTwo = new UploadStepTwo(manager);
        stepTwo.initialize();
        manager.stepTwo = stepTwo;
        final UploadStepThree stepThree = new UploadStepThree(manager);
        stepThree.initialize();
        manager.stepThree = stepThree;
        final UploadStepFour stepFour = new UploadStepFour(manager);
        stepFour.initialize();
        manager.stepFour = stepFour;
        final UploadStepFive stepFive = new UploadStepFive(manager);
        stepFive.initialize();
        manager.stepFive = stepFive;
        manager.stepSix = new UploadStepSix(manager);
        // A count mismatch is only logged, and initialized is set either way.
        if (manager.initializedCount != manager.totalCount) {
            manager.services.logger().error.log("Not all upload components initialized", manager.initializedCount, manager.totalCount);
        }
        manager.initialized = true;
        final ProductManager manager2 = this.manager;
        manager2.services.scheduler().checkOnWorkerThread();
        manager2.getStore().prepare();
        // The start time is written only while it is still 0, so later runs keep the first value.
        if (manager2.services.preferences().startTime.get() == 0L) {
            final UploadTimestamp startTime = manager2.services.preferences().startTime;
            startTime.set(System.currentTimeMillis());
        }
        manager2.onReady();
    }
}
