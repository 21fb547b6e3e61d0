/*
 * Sign-in client that keeps the last ConnectionResult passed to notifyStatus. Every addCallback is
 * answered with a ResultParcel wrapping SERVICE_MISSING, posted on the client's handler. Null
 * options are replaced by PropertyBundle.DEFAULT.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Sign-in client of a ClientHandle (SignInSupport.api). No account service runs on this device,
 * so a sign-in is answered with SERVICE_MISSING.
 */
public class SignInConnectionClient extends BaseClient implements ProxyApiClient {

    public final PropertyBundle options;
    /**
     * Only notifyStatus writes status and statusFlag, and this class never reads them.
     */
    public ConnectionResult status;
    public boolean statusFlag;

    public SignInConnectionClient(Context context, Looper looper, ClientSettings clientSettings, PropertyBundle options,
            ClientHandle.ConnectionCallbacks connectionCallbacks,
            ClientHandle.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options == null ? PropertyBundle.DEFAULT : options;
    }

    @Override
    public void notifyStatus(ConnectionResult result, boolean flag) {
        status = result;
        statusFlag = flag;
    }

    @Override
    public void addCallback(final ResultListener callback) {
        // The answer is posted rather than called directly, so the callback never runs inside
        // addCallback but later on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new ResultParcel(new ConnectionResult(ConnectionResult.SERVICE_MISSING)));
            }
        });
    }

    @Override
    public boolean providesSignIn() {
        return true;
    }
}
