package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Semaphore;

public final class WaitingLoader extends AsyncLoader<Void> implements IdlingCounter {
    public Semaphore semaphore = new Semaphore(0);
   
   public  Set<ClientHandle> clientHandles;

    @Override
    public final void onStartLoading() {
        semaphore.drainPermits();
        forceLoad();
    }

    @Override
    public final void onTaskComplete() {
        semaphore.release();
    }

    public WaitingLoader(Context context, Set<ClientHandle> set) {
        super(context);
        clientHandles = set;
    }
}
