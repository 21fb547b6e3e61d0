package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Client of the Google sign-in API (AuthApi.signInApi). It is the API that provides the sign-in of
 * a ClientHandle.
 */
public class SignInClient extends BaseClient {

    public final GoogleSignInOptions options;

    public SignInClient(Context context, Looper looper, ClientSettings clientSettings, GoogleSignInOptions options,
            ClientHandle.ConnectionCallbacks connectionCallbacks,
            ClientHandle.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    public boolean providesSignIn() {
        return true;
    }
}
