package unnamed;

import com.google.android.gms.common.internal.IAccountAccessor;

/**
 * A client while it connects: the account accessor its APIs' remote services get, its settings
 * (null when it has none) and its connection state.
 */
public class DependencyHost {

    public final IAccountAccessor accountAccessor;
    public final ClientSettings clientSettings;
    public final ConnectionState project;

    public DependencyHost(IAccountAccessor accountAccessor, ClientSettings clientSettings, ConnectionState project) {
        this.accountAccessor = accountAccessor;
        this.clientSettings = clientSettings;
        this.project = project;
    }
}
