/*
 * Computes the set of scopes available to the host's project client, then passes it to each listed
 * Api.Client together with the host's account accessor. Without clientSettings the set is empty.
 * Otherwise it holds the required scopes plus the scopes of each optional API whose client key is
 * not among the project's failed connections. The set is stored on the project client before the
 * loop, and each callback reads it back from there.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DependencyUpdateAction extends BaseUpdateAction {
  public final DependencyHost host;
  public final ArrayList<Api.Client> callbacks;
  @Override
  public final void run() {
    Set dependencies;
    DependencyHost dependencyHost = this.host;
    if (dependencyHost.clientSettings == null) {
      dependencies = Collections.emptySet();
    } else {
      // A HashSet keeps a scope only once when it appears in both the required and the optional
      // settings.
      HashSet idsSet = new HashSet(dependencyHost.clientSettings.requiredScopes);
      Map map = dependencyHost.clientSettings.optionalApiSettings;
      // Collect the ids of every resolved entry whose id is not excluded by the project.
      for (GoogleApi<?> api : (Set<GoogleApi<?>>) map.keySet()) {
        if (!dependencyHost.project.failedConnections.containsKey(api.getClientKey())) {
          idsSet.addAll(((OptionalApiSettings) map.get(api)).scopes);
        }
      }
      dependencies = idsSet;
    }
    dependencyHost.project.client.availableScopes = dependencies;
    ArrayList<Api.Client> listeners = this.callbacks;
    int size = listeners.size();
    for (int index = 0; index < size; index++) {
      Api.Client listener = listeners.get(index);
      DependencyHost dependencyHost2 = this.host;
      listener.getRemoteService(dependencyHost2.accountAccessor, dependencyHost2.project.client.availableScopes);
    }
  }
  public DependencyUpdateAction(DependencyHost host,ArrayList<Api.Client> callbacks){
    super(host);
    this.host=host;
    this.callbacks=callbacks;
  }
}
