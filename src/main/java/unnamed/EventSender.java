/*
 * Lists the calls made to the measurement service. Most take an InstanceIdRequest identifying the
 * calling app. sendEventWithPackage, sendProperty, getUserPropertiesForApp,
 * getConditionalPropertiesByPackage, logAndBundleEvent and setCurrentScreen instead take a package
 * name or app id, or nothing at all. Every call may throw RemoteException, since it crosses a
 * binder.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * The calls the measurement service takes over its binder; each sends the app's metadata
 * (InstanceIdRequest) along where the service needs to know the caller. MeasurementServiceStub
 * gives the transaction code of each.
 */
public interface EventSender {

    void sendEventToService(EventParams event, InstanceIdRequest request) throws RemoteException;

    void setUserProperty(ParcelData property, InstanceIdRequest request) throws RemoteException;

    void sendAppLaunch(InstanceIdRequest request) throws RemoteException;

    void sendEventWithPackage(EventParams event, String packageName, String logTag) throws RemoteException;

    void sendMeasurementEnabled(InstanceIdRequest request) throws RemoteException;

    void sendPropertyWithOrigin(ConditionalProperty property, InstanceIdRequest request) throws RemoteException;

    void sendProperty(ConditionalProperty property) throws RemoteException;

    /**
     * The includeInternal flag is passed through so the service decides whether internal
     * properties are returned.
     */
    List<ParcelData> getUserProperties(String origin, String name, boolean includeInternal, InstanceIdRequest request) throws RemoteException;

    List<ParcelData> getUserPropertiesForApp(String appId, String origin, String name, boolean includeInternal) throws RemoteException;

    List<ConditionalProperty> getConditionalProperties(String origin, String name, InstanceIdRequest request) throws RemoteException;

    List<ConditionalProperty> getConditionalPropertiesByPackage(String packageName, String origin, String name) throws RemoteException;

    List<ParcelData> getAllUserProperties(InstanceIdRequest request, boolean includeInternal) throws RemoteException;

    /**
     * Returns the service's answer as raw bytes rather than a parsed object.
     */
    byte[] logAndBundleEvent(EventParams event, String packageName) throws RemoteException;

    /**
     * The screen is named by a numeric id plus its name and class, for the given package.
     */
    void setCurrentScreen(long screenId, String screenName, String screenClass, String packageName) throws RemoteException;

    String getAppInstanceId(InstanceIdRequest request) throws RemoteException;

    void resetData(InstanceIdRequest request) throws RemoteException;

    void setDefaultEventParameters(Bundle params, InstanceIdRequest request) throws RemoteException;

    void sendConsentSettings(InstanceIdRequest request) throws RemoteException;
}
