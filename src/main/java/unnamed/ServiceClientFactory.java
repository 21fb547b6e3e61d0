package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientFactory extends GoogleApi.ClientBuilder {
  @Override
  public final GoogleApi.Client buildClient(Context context, Looper looper, ClientSettings settings, Object optionsObject,
                                       ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
    // Any other options type fails with ClassCastException. The options are not passed on to the
    // client.
    GoogleApi.ApiOptions.DefaultOptions options = (GoogleApi.ApiOptions.DefaultOptions)optionsObject;
    return new ServiceClient(context, looper, settings, connectionCallbacks, failedListener);
  }
}
