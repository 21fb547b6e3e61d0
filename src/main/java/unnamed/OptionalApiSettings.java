package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Settings of an optional API: the scopes it asks for when its connection succeeds.
 */
public class OptionalApiSettings {

    public final Set<Scope> scopes;

    public OptionalApiSettings(Set<Scope> scopes) {
        this.scopes = scopes;
    }
}
