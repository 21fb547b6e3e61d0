package unnamed;

import android.content.Context;
import android.os.Looper;

public final class DefaultClientFactory extends ApiDescriptor.ClientBuilder {
    @Override
    public final ApiDescriptor.Client createClient(Context context, Looper looper, ClientConfig clientConfig, Object obj, ClientHandle.ConnectionListener connectionListener, ClientHandle.FailureListener failureListener) {
        // obj must be a ClientOptions or null, otherwise this cast throws ClassCastException.
        ClientOptions clientOptions = (ClientOptions) obj;
        return new ClientImpl(context, looper, clientConfig, connectionListener, failureListener);
    }
}
