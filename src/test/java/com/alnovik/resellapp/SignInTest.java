/*
 * Robolectric tests of the sign-in screens against a local BackendServer, whose URL goes into
 * resell.server before each test. Each screen is built from the intent captured when the previous
 * screen started it. next waits up to 10 seconds for that start and checks the started class.
 * requestOtp runs the shared Login steps and returns the VerifyOTP intent. The codes typed in are
 * read back from SmsGateway, which records what the server sent to each number. After each test
 * the picker's phone number is cleared and the server stops.
 */
package com.alnovik.resellapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.alnovik.resellapp.activity.LoginActivity;
import com.alnovik.resellapp.activity.LoginGetPermissionActivity;
import com.alnovik.resellapp.activity.OnBoardingActivity;
import com.alnovik.resellapp.activity.VerifyOTPActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.SmsGateway;
import stubs.gms.HintPickerActivity;
import stubs.start.AppStart;

/** J2, sign-in: OnBoarding → Login (svc 6) → VerifyOTP (svc 35) → permissions / main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The first test expects this number to sign up as a new user, as the isNewUser assertion
     * shows.
     */
    private static final String NEW_MOBILE = "9000000077";

    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        System.setProperty("resell.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        // The picker's number is static, so it is cleared to keep one test's hint out of the next.
        HintPickerActivity.setPhoneNumber(null);
        server.stop();
        System.clearProperty("resell.server");
    }

    @Test
    public void newUserSignsInThroughThePermissionScreenToMain() throws Exception {
        // The referral extra has to survive the hops to LoginActivity and VerifyOTPActivity, and
        // both are checked.
        Intent splashIntent = new Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity.class)
                .putExtra("referral", "REF7");
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, splashIntent).setup().get();
        onBoarding.findViewById(R.id.btn_get_started).performClick();
        Intent loginIntent = next(LoginActivity.class);
        assertEquals("REF7", loginIntent.getStringExtra("referral"));

        Intent verifyIntent = requestOtp(loginIntent, NEW_MOBILE);
        assertEquals("REF7", verifyIntent.getStringExtra("referral"));
        assertTrue(verifyIntent.getBooleanExtra("isNewUser", false));

        VerifyOTPActivity verify = Robolectric.buildActivity(VerifyOTPActivity.class, verifyIntent).setup().get();
        // The code typed in is the last OTP SmsGateway recorded for this number.
        verify.otpView.setValue(SmsGateway.lastOtpTo(NEW_MOBILE));
        verify.findViewById(R.id.ll_VerifyOTP).performClick();
        Intent permissionIntent = next(LoginGetPermissionActivity.class);
        // The Userid saved on the device must equal the id the server assigned to the new mobile
        // number.
        int newUserId = server.state().userByMobile(NEW_MOBILE).get("userId").getAsInt();
        assertEquals(newUserId, Utils.getIntPreference(verify, "Userid"));

        LoginGetPermissionActivity permissions = Robolectric.buildActivity(LoginGetPermissionActivity.class, permissionIntent).setup().get();
        permissions.findViewById(R.id.tv_continue).performClick();
        // The permissions that Continue asked for are read back, granted on the application's
        // shadow, and replayed through onRequestPermissionsResult with request code 100. The three
        // GRANTED entries assume three permissions were asked.
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        permissions.onRequestPermissionsResult(100, asked, new int[] {PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        next(MainActivity.class);
        // Once the permissions are granted and MainActivity opens, the devicemodal preference must
        // hold Build.MODEL.
        assertEquals(android.os.Build.MODEL, Utils.getStringPreference(permissions, "devicemodal"));
    }

    @Test
    public void returningUserTakesTheHintNumberAndReachesMain() throws Exception {
        // The hint comes back with a +91 prefix, and the mono assertion expects the ten digits
        // 9000000001 without it.
        HintPickerActivity.setPhoneNumber("+919000000001");
        // Passing null keeps the hint text in the field instead of typing a number.
        Intent verifyIntent = requestOtp(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), null);
        assertEquals("9000000001", verifyIntent.getStringExtra("mono"));
        assertFalse(verifyIntent.getBooleanExtra("isNewUser", true));

        VerifyOTPActivity verify = Robolectric.buildActivity(VerifyOTPActivity.class, verifyIntent).setup().get();
        verify.otpView.setValue(SmsGateway.lastOtpTo("9000000001"));
        verify.findViewById(R.id.ll_VerifyOTP).performClick();
        next(MainActivity.class);
        // The returning number must sign in as the existing user with Userid 101.
        assertEquals(101, Utils.getIntPreference(verify, "Userid"));
    }

    @Test
    public void smsRetrieverBroadcastFillsTheOtpAndVerifies() throws Exception {
        Intent verifyIntent = requestOtp(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), NEW_MOBILE);
        VerifyOTPActivity verify = Robolectric.buildActivity(VerifyOTPActivity.class, verifyIntent).setup().get();

        // The broadcast carries a success status and the full text last sent to the number, and
        // nothing is tapped afterwards. The SMS alone must fill otpView and open the permission
        // screen.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, SmsGateway.lastTextTo(NEW_MOBILE));
        RuntimeEnvironment.getApplication().sendBroadcast(sms);

        next(LoginGetPermissionActivity.class);
        assertEquals(SmsGateway.lastOtpTo(NEW_MOBILE), verify.otpView.getValue());
    }

    @Test
    public void smsWithoutASixDigitCodeIsIgnored() throws Exception {
        Intent verifyIntent = requestOtp(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), NEW_MOBILE);
        VerifyOTPActivity verify = Robolectric.buildActivity(VerifyOTPActivity.class, verifyIntent).setup().get();

        // "Your code is 1234" holds only four digits. After 500 ms of idling, no activity may have
        // started and the OTP view must still be empty.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is 1234"));
        AppStart.idle(500);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", verify.otpView.getValue());
    }

    @Test
    public void shortNumberAndStaleOtpAreRefusedWithAMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The hint request that setup starts is taken and left unanswered, so Get OTP checks only
        // the typed text.
        AppStart.waitForNextActivity(5_000); // its hint request, left unanswered
        ((EditText) login.findViewById(R.id.ed_MobileNo)).setText("90000");
        login.findViewById(R.id.ll_GetOTP).performClick();
        assertEquals("Please Enter Valid Mobile No.", ShadowToast.getTextOfLatestToast());

        Intent verifyIntent = requestOtp(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), NEW_MOBILE);
        VerifyOTPActivity verify = Robolectric.buildActivity(VerifyOTPActivity.class, verifyIntent).setup().get();
        // The OTP sent before Resend is kept, and the loop waits up to 10 seconds until SmsGateway
        // records a different one. Only then is the old code entered, so it is stale for certain.
        String stale = SmsGateway.lastOtpTo(NEW_MOBILE);
        verify.findViewById(R.id.ll_Resend).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (stale.equals(SmsGateway.lastOtpTo(NEW_MOBILE)) && System.currentTimeMillis() < end) {
            AppStart.idle(20);
        }
        verify.otpView.setValue(stale);
        verify.findViewById(R.id.ll_VerifyOTP).performClick();

        // The 1.5 second idle gives the verify reply time to arrive. Then there must be no new
        // screen, the activity must still be open, the wrong-OTP toast must show, and Userid must
        // still read 0.
        AppStart.idle(1_500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(verify.isFinishing());
        assertEquals("The OTP you entered is wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Utils.getIntPreference(verify, "Userid"));
    }

    /**
     * Opens LoginActivity, answers its phone-number hint request through the picker stand-in,
     * types {@code mobile} (null keeps the hint) and asks for the OTP; gives the VerifyOTP intent.
     */
    private static Intent requestOtp(Intent loginIntent, String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        Intent hintRequest = AppStart.waitForNextActivity(5_000);
        assertNotNull(hintRequest);
        // The hint request is copied to start the picker, and the picker's result code and intent
        // go back to Login through receiveResult as if the picker had returned.
        Activity picker = Robolectric.buildActivity(HintPickerActivity.class, new Intent(hintRequest)).setup().get();
        shadowOf(login).receiveResult(hintRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        EditText number = login.findViewById(R.id.ed_MobileNo);
        // A null mobile leaves whatever the hint put in the field.
        if (mobile != null) {
            number.setText(mobile);
        }
        login.findViewById(R.id.ll_GetOTP).performClick();
        Intent verifyIntent = next(VerifyOTPActivity.class);
        // The mono extra must equal the field's final text, whether it came from the hint or from
        // typing.
        assertEquals(number.getText().toString(), verifyIntent.getStringExtra("mono"));
        return verifyIntent;
    }

    private static Intent next(Class<?> expected) throws InterruptedException {
        Intent next = AppStart.waitForNextActivity(10_000);
        // If nothing starts within 10 seconds, the failure names the class that was expected.
        assertNotNull("no activity started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
