package unnamed;

/**
 * The request a sign-in session is started with (see IRemoteCallbackService.onSessionStarted).
 */
public final class ServiceRequest {
}
