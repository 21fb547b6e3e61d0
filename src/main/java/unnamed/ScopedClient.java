package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

/**
 * The API client being connected, with the scopes its APIs' remote services are asked for.
 */
public class ScopedClient {

    public Set<Scope> availableScopes = Collections.emptySet();
}
