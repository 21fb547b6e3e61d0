/*
 * Loader that waits for client sign-ins. Starting it drains leftover permits and forces a load.
 * The background load counts the clients that begin a sign-in with this loader as listener, and
 * each onComplete call releases one permit toward that count.
 */
package unnamed;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.google.android.gms.common.api.internal.SignInConnectionListener;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class WaitingLoader extends AsyncTaskLoader<Void> implements SignInConnectionListener {
    public Semaphore semaphore = new Semaphore(0);
   
   public  Set<ClientHandle> clientHandles;

    /**
     * Waits, at most 5 seconds, until every client with a pending sign-in has finished it.
     */
    @Override
    public final Void loadInBackground() {
        int pending = 0;
        for (ClientHandle client : clientHandles) {
            if (client.maybeSignIn(this)) {
                pending++;
            }
        }
        try {
            // The result of tryAcquire is not checked, so a timeout returns null just as success
            // does. With 3 pending and 2 completions the load ends after 5 seconds; with none
            // pending it returns at once.
            semaphore.tryAcquire(pending, 5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    public final void onStartLoading() {
        // Permits left from an earlier load are dropped so they do not count toward this one.
        semaphore.drainPermits();
        forceLoad();
    }

    @Override
    public final void onComplete() {
        semaphore.release();
    }

    public WaitingLoader(Context context, Set<ClientHandle> set) {
        super(context);
        clientHandles = set;
    }
}
