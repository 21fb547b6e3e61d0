/*
 * Defines what an analytics backend answers: clock and identifier reads, default event parameters
 * and user id, user property queries scoped by origin, and logging or recording named events with
 * a parameter bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsConnector
{
    long getCurrentTime();

    String getAppInstanceId();

    String getAppId();

    String getOrigin();

    String getGmpAppId();

    void setDefaultEventParameters(Bundle parameters);

    void setUserId(String userId);

    List<Bundle> getConditionalUserProperties(String origin, String name);

    int getMaxUserProperties(String origin);

    void clearConditionalUserProperty(String name);

    Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal);

    void logEvent(String origin, String name, Bundle params);

    void recordEvent(String origin, String name, Bundle params);
}
