package unnamed;

/**
 * A screen that takes the OTP read from an incoming SMS (SmsBroadcastReceiver hands it over).
 */
public interface OtpCallbacks {
}
