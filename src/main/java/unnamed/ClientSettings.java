/*
 * Immutable set of the options a ClientHandle was built with, passed to each API client's
 * constructor; ClientImpl hands it on to BaseClient. Every field is final and set once in the
 * constructor.
 */
package unnamed;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.util.Map;
import java.util.Set;

/**
 * What a ClientHandle was built with, handed to each API's client: account, scopes, the settings
 * of optional APIs, the calling app and the sign-in options.
 */
public final class ClientSettings {

    public final Account account;
    public final Set<Scope> requiredScopes;
    /**
     * Keyed by the API object, holding the settings each optional API was added with.
     */
    public final Map<GoogleApi<?>, Object> optionalApiSettings;
    public final int gravityForPopups;
    public final View viewForPopups;
    public final String realClientPackageName;
    public final String realClientClassName;
    public final PropertyBundle signInOptions;
    public final boolean enableSignInClientDisconnectFix;

    public ClientSettings(Account account, Set<Scope> requiredScopes, Map<GoogleApi<?>, Object> optionalApiSettings,
            int gravityForPopups, View viewForPopups, String realClientPackageName, String realClientClassName,
            PropertyBundle signInOptions, boolean enableSignInClientDisconnectFix) {
        this.account = account;
        this.requiredScopes = requiredScopes;
        this.optionalApiSettings = optionalApiSettings;
        this.gravityForPopups = gravityForPopups;
        this.viewForPopups = viewForPopups;
        this.realClientPackageName = realClientPackageName;
        this.realClientClassName = realClientClassName;
        // A null signInOptions becomes PropertyBundle.DEFAULT, so this field is never null; every
        // other reference is stored as given, null included.
        this.signInOptions = signInOptions == null ? PropertyBundle.DEFAULT : signInOptions;
        this.enableSignInClientDisconnectFix = enableSignInClientDisconnectFix;
    }
}
