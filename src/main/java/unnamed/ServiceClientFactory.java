/*
 * Builds a ServiceClient for the GoogleApi client builder from the context, looper, settings and
 * both connection callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientFactory extends GoogleApi.ClientBuilder<ServiceClient, GoogleApi.ApiOptions.DefaultOptions> {
  @Override
  public final ServiceClient buildClient(Context context, Looper looper, ClientSettings settings, Object optionsObject,
                                       ClientHandle.ConnectionCallbacks connectionCallbacks, ClientHandle.OnConnectionFailedListener failedListener) {
    // The options argument must be a DefaultOptions, or this cast throws ClassCastException.
    GoogleApi.ApiOptions.DefaultOptions options = (GoogleApi.ApiOptions.DefaultOptions)optionsObject;
    return new ServiceClient(context, looper, settings, connectionCallbacks, failedListener);
  }
}
