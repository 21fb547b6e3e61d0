package unnamed;

import android.content.Context;

import java.util.Set;

public final class GoogleSignInCommon {
    public static TagLogger LOGGER = new TagLogger("GoogleSignInCommon");
    public GoogleSignInCommon() {
    }

    public static void clearSignInState(Context context) {
        ClientManager instance = ClientManager.getInstance(context);
        instance.clear();
        Set<ClientHandle> handles;
        // Only reading the field is guarded; the release loop below runs outside the lock.
        synchronized (ClientHandle.handles) {
            handles = ClientHandle.handles;
        }

        for (ClientHandle handle : handles) {
            handle.release();
        }

        // Only when a handler instance exists is its pending count raised and message 10 posted at
        // the front of its queue.
        synchronized (ManagerHandler.LOCK) {
            if (ManagerHandler.instance != null) {
                ManagerHandler instance2 = ManagerHandler.instance;
                instance2.pendingCount.incrementAndGet();
                instance2.handler.sendMessageAtFrontOfQueue(instance2.handler.obtainMessage(10));
            }
        }
    }
}
