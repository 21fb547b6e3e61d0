package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Recomputes the project's dependency ids and reports them to every listener.
 */
public final class DependencyUpdateAction extends BaseUpdateAction {
  public final DependencyHost host;
  public final ArrayList<ApiDefinition.Listener> callbacks;
  @Override
  public final void run() {
    Set dependencies;
    DependencyHost dependencyHost = this.host;
    // Without a resolution the set is empty, and listeners are still notified.
    if (dependencyHost.resolution == null) {
      dependencies = Collections.emptySet();
    } else {
      // Root ids are always included; exclusions apply only to resolved entries.
      HashSet idsSet = new HashSet(dependencyHost.resolution.roots);
      Map map = dependencyHost.resolution.resolved;
      // Collect the ids of every resolved entry whose id is not excluded by the project.
      for (ApiDefinition api : (Set<ApiDefinition>) map.keySet()) {
        if (!dependencyHost.project.excluded.containsKey(api.getId())) {
          idsSet.addAll(((Resolution.Entry) map.get(api)).ids);
        }
      }
      dependencies = idsSet;
    }
    // The config is replaced before dispatch, so every listener sees the new set.
    dependencyHost.project.config.dependencies = dependencies;
    ArrayList<ApiDefinition.Listener> listeners = this.callbacks;
    // The size is read once, so listeners added during dispatch are not called.
    int size = listeners.size();
    for (int index = 0; index < size; index++) {
      ApiDefinition.Listener listener = listeners.get(index);
      DependencyHost dependencyHost2 = this.host;
      listener.onDependenciesChanged(dependencyHost2.context, dependencyHost2.project.config.dependencies);
    }
  }
  public DependencyUpdateAction(DependencyHost host,ArrayList<ApiDefinition.Listener> callbacks){
    super(host, null);
    this.host=host;
    this.callbacks=callbacks;
  }
}
