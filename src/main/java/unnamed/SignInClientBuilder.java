/*
 * Builder that GoogleApi uses for the Google sign-in client. getImpliedScopes reads the scopes
 * from the options, and buildClient casts the untyped options and creates a SignInClient.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.List;

/**
 * Builds the client of the Google sign-in API; the scopes of its options are the scopes it asks
 * for.
 */
public final class SignInClientBuilder extends GoogleApi.ClientBuilder<SignInClient, GoogleSignInOptions> {

    @Override
    public List<Scope> getImpliedScopes(GoogleSignInOptions options) {
        // Null options give an empty list rather than null.
        return options == null ? Collections.<Scope>emptyList() : options.getScopes();
    }

    @Override
    public SignInClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
            ClientHandle.ConnectionCallbacks connectionCallbacks,
            ClientHandle.OnConnectionFailedListener connectionFailedListener) {
        // A null options value passes through the cast unchanged. Any type other than
        // GoogleSignInOptions throws ClassCastException.
        return new SignInClient(context, looper, clientSettings, (GoogleSignInOptions) options, connectionCallbacks,
                connectionFailedListener);
    }
}
