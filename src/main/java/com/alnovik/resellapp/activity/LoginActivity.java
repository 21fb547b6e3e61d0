/*
 * Builds a Google API client for the credentials API by hand, hands it to the activity's lifecycle
 * helper, connects it, and listens for the SMS retriever broadcast. It then opens the phone-number
 * hint picker, whose result `onActivityResult` writes into the mobile-number field. When online it
 * also fetches the Firebase instance ID; when offline it shows a dialog whose only button exits.
 * Tapping Get OTP checks the entered number and calls `requestOtp`, which either posts the number
 * to the server or shows a no-internet panel whose Retry button calls `requestOtp` again.
 * `onDestroy` unregisters the receiver that `onCreate` registered.
 */
package com.alnovik.resellapp.activity;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.fcm.SmsBroadcastReceiver;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityWrapper;
import unnamed.ApiRequestHelper;
import unnamed.AuthApi;
import unnamed.AuthProxyImpl;
import unnamed.AutoManageHelper;
import unnamed.AutoManageResult;
import unnamed.ClientHandle;
import unnamed.ClientSettings;
import unnamed.ConnectionHooks;
import unnamed.ExitClickListener;
import unnamed.GoogleApi;
import unnamed.GoogleApiClientImpl;
import unnamed.OnSuccessListener;
import unnamed.OtpResponseListener;
import unnamed.PropertyBundle;
import unnamed.ProxyApiClient;
import unnamed.SignInSupport;
import unnamed.TextUtil;
import unnamed.TokenListener;

public class LoginActivity extends AppCompatActivity implements ClientHandle.ConnectionCallbacks, ClientHandle.OnConnectionFailedListener {

    public LinearLayout getOtpLayout;
    public EditText mobileNumberInput;
    public RelativeLayout progressLayout;
    /**
     * `androidId` is filled from `Settings.Secure.ANDROID_ID` in `onCreate`, `credentialPhone`
     * holds the number picked in the hint dialog, and `mobileNumber` is set by the Get OTP click
     * and read by `requestOtp`.
     */
    public String androidId = "",
            credentialPhone = "",
            mobileNumber,
            pendingValue = "";
    /**
     * The hint picker is started with this code, and `onActivityResult` handles only results that
     * carry it.
     */
    public int requestCode = 2;
    public static String getTag() {
        return "LoginActivity";
    }
    public ClientHandle googleApiClient;
    /**
     * Registered on the application context in `onCreate` and unregistered on the same context in
     * `onDestroy`, so the two calls must stay paired.
     */
    public SmsBroadcastReceiver smsReceiver;
    public String phoneHint, referralCode = "";
    public RelativeLayout mainLayout;
    public TextView privacyPolicyText, termsConditionText, emptyText;
    public LinearLayout emptyLayout;
    public Button refreshButton;
    public ImageView emptyImage;
    public boolean awaitingOtp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getOtpLayout = (LinearLayout) findViewById(R.id.ll_GetOTP);
        mobileNumberInput = (EditText) findViewById(R.id.ed_MobileNo);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_LoadProduct);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        privacyPolicyText = (TextView) findViewById(R.id.privacyPolicy);
        termsConditionText = (TextView) findViewById(R.id.terms_condition);
        referralCode = getIntent().getStringExtra("referral");

        smsReceiver = new SmsBroadcastReceiver();
        //get google api client
        Set requiredScopes = new HashSet<>();
        Set allScopes = new HashSet<>();
        ArrayMap optionalApis = new ArrayMap<>();
        Map apis = new ArrayMap<>();
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        GoogleApi.ClientBuilder<ProxyApiClient, PropertyBundle> signInClientBuilder = SignInSupport.clientBuilder;
        ArrayList connectionCallbacks = new ArrayList<>();
        ArrayList connectionFailedListeners = new ArrayList<>();
        Looper mainLooper = getMainLooper();
        String packageName = getPackageName();
        String className = getClass().getName();
        Preconditions.checkNotNull(this, "Listener must not be null");
        connectionCallbacks.add(this);
        ActivityWrapper activityWrapper = new ActivityWrapper(this);
        Preconditions.checkArgument(true, "clientId must be non-negative");
        GoogleApi credentialsApi = AuthApi.credentialsApi;
        Preconditions.checkNotNull(credentialsApi, "Api must not be null");
        // The credentials API is registered with null options, so the loop below passes null as
        // `apiOptions` when it builds that client.
        apis.put(credentialsApi, null);
        // The implied scopes go into both sets, so `requiredScopes` and `allScopes` stay equal and
        // the same-scopes check after the loop cannot throw.
        List impliedScopes = credentialsApi.clientBuilder.getImpliedScopes(null);
        allScopes.addAll(impliedScopes);
        requiredScopes.addAll(impliedScopes);
        // `apis` holds exactly the one credentials entry at this point, so this check passes.
        Preconditions.checkArgument(!apis.isEmpty(), "must call addApi() to add at least one API");
        PropertyBundle defaultSignInConfig = PropertyBundle.DEFAULT;
        // No entry is added for SignInSupport.api, so this falls back to PropertyBundle.DEFAULT.
        PropertyBundle signInConfig = apis.containsKey(SignInSupport.api) ? (PropertyBundle) apis.get(SignInSupport.api) : defaultSignInConfig;
        ClientSettings clientSettings = new ClientSettings(null, requiredScopes, optionalApis, 0, null, packageName, className, signInConfig, false);
        Map optionalApiSettings = clientSettings.optionalApiSettings;
        ArrayMap optionalByApi = new ArrayMap<>();
        ArrayMap clients = new ArrayMap<>();
        ArrayList clientCallbacks = new ArrayList<>();
        Iterator iterator = apis.keySet().iterator();
        GoogleApi signInApi = null;
        // One client is built per registered API. The same `ConnectionHooks` object is passed as
        // both listener arguments, and each client is stored under its API's client key.
        while (iterator.hasNext()) {
            GoogleApi api = (GoogleApi) iterator.next();
            Object apiOptions = apis.get(api);
            boolean isOptional = optionalApiSettings.get(api) != null;
            optionalByApi.put(api, isOptional);
            ConnectionHooks hooks = new ConnectionHooks(api, isOptional);
            clientCallbacks.add(hooks);
            Preconditions.checkState(api.clientBuilder != null, "This API was constructed with a SimpleClientBuilder. Use getSimpleClientBuilder");
            GoogleApi.Client client = api.clientBuilder.buildClient(this, mainLooper, clientSettings, apiOptions, hooks, hooks);
            clients.put(api.getClientKey(), client);
            // only one API may provide sign-in
            if (client.providesSignIn()) {
                // A second sign-in provider throws here, naming both APIs in the message; with
                // only one API registered this branch cannot be reached.
                if (signInApi != null) {
                    String apiName = api.name;
                    String signInApiName = signInApi.name;
                    String message = TextUtil.concat(TextUtil.addLength(signInApiName, TextUtil.addLength(apiName, 21)), apiName, " cannot be used with ", signInApiName);
                    throw new IllegalStateException(message);
                }
                signInApi = api;
            }
        }
        // When an API does provide sign-in, no scopes may be set beyond the implied ones, which is
        // checked by comparing the two scope sets.
        if (signInApi != null) {
            boolean sameScopes = requiredScopes.equals(allScopes);
            Object[] formatArgs = {signInApi.name};
            if (!sameScopes) {
                String message = String.format("Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.",
                        formatArgs);
                throw new IllegalStateException(message);
            }
        }
        int signInMode = GoogleApiClientImpl.selectSignInMode(clients.values(), true);
        ReentrantLock lock = new ReentrantLock();
        ClientHandle apiClient = new GoogleApiClientImpl(this, lock, mainLooper, clientSettings, availability, signInClientBuilder, optionalByApi,
                connectionCallbacks, connectionFailedListeners, clients, 0, signInMode, clientCallbacks);
        // The shared static client list is guarded by its own monitor, since any code holding it
        // may touch it.
        synchronized (ClientHandle.allClients) {
            ClientHandle.allClients.add(apiClient);
        }
        // let the activity's lifecycle manage the client
        LifecycleFragment fragment = LifecycleCallback.getFragment(activityWrapper.activity);
        // An existing helper on this activity's lifecycle fragment is reused; otherwise a new one
        // is attached.
        AutoManageHelper autoManageHelper = fragment.getCallbackOrNull("AutoManageHelper", AutoManageHelper.class);
        if (autoManageHelper == null) {
            autoManageHelper = new AutoManageHelper(fragment);
        }
        Preconditions.checkNotNull(apiClient, "GoogleApiClient instance cannot be null");
        // Client id 0 may be managed only once per helper; registering it again throws
        // `IllegalStateException`.
        Preconditions.checkState(autoManageHelper.managedClients.indexOfKey(0) < 0,
                new StringBuilder(54).append("Already managing a GoogleApiClient with id ").append(0).toString());
        AutoManageResult failedConnection = autoManageHelper.failedConnection.get();
        String.valueOf(failedConnection).length();
        AutoManageHelper.ClientInfo clientInfo = autoManageHelper.new ClientInfo(0, apiClient, this);
        autoManageHelper.managedClients.put(0, clientInfo);
        // The helper connects right away only if it has already started and has no recorded failed
        // connection; otherwise it connects the client later itself.
        if (autoManageHelper.started && failedConnection == null) {
            String.valueOf(apiClient).length();
            apiClient.connect();
        }
        googleApiClient = apiClient;

        // `connect` is also called here unconditionally, whatever the helper did above.
        googleApiClient.connect();
        IntentFilter filter = new IntentFilter();
        // This is the action that the SMS retriever broadcasts when a matching message arrives.
        filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        getApplicationContext().registerReceiver(smsReceiver, filter);


        emptyImage = (ImageView) findViewById(R.id.img_empty);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        emptyText = (TextView) findViewById(R.id.tv_empty);

        // Any exception during hint-picker or network setup is swallowed, so the click listeners
        // below are still attached.
        try {

            androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            CredentialPickerConfig credentialPickerConfig = new CredentialPickerConfig.Builder()
                    .setShowAddAccountButton(false)
                    .setShowCancelButton(true)
                    .setPrompt(CredentialPickerConfig.Prompt.CONTINUE)
                    .build();

            HintRequest hintRequest = new HintRequest.Builder()
                    .setHintPickerConfig(credentialPickerConfig)
                    .setEmailAddressIdentifierSupported(false)
                    .setPhoneNumberIdentifierSupported(true)
                    .setAccountTypes(new String[0])
                    .setIdTokenRequested(false)
                    .build();
            PendingIntent intent = ((AuthProxyImpl) AuthApi.authProxy).getHintPickerIntent(googleApiClient, hintRequest);
            try {
                // The picker's result comes back through `onActivityResult` with `requestCode` 2.
                startIntentSenderForResult(intent.getIntentSender(), requestCode, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.getMessage();
                e.printStackTrace();
            }
            if (Utils.isNetworkAvailable(this, false)) {
                Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
                // `TokenListener` receives the completed instance-ID task on the main thread.
                instanceIdTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new TokenListener(this));
            } else {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The dialog cannot be cancelled and offers only the Exit button, so the user
                    // cannot continue offline from here.
                    builder.setCancelable(false);
                    builder.setMessage(R.string.error_internet_check);
                    ExitClickListener exitListener = new ExitClickListener(this);
                    builder.setPositiveButton("Exit", exitListener);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
        getOtpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileNumber = mobileNumberInput.getText().toString();
                // Only the text length is checked, so exactly 10 characters passes and 9 or 11
                // shows the toast.
                if (mobileNumber.length() != 10)
                    Toast.makeText(LoginActivity.this, "Please Enter Valid Mobile No.", Toast.LENGTH_LONG).show();
                else {
                    requestOtp(LoginActivity.this, LoginActivity.this);
                }
            }
        });
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_url))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(LoginActivity.this, "No app found to open the link", Toast.LENGTH_LONG).show();
                }
            }
        });
        termsConditionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.terms_url))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(LoginActivity.this, "No app found to open the link", Toast.LENGTH_LONG).show();
                }
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reuses the `mobileNumber` stored by the last Get OTP click rather than
                // reading the field again.
                requestOtp(LoginActivity.this, LoginActivity.this);
            }
        });
    }

    //method to start sms retriever
    public void requestHint() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        OnSuccessListener successListener = new OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                LoginActivity.getTag();
            }
        };
        Task<Void> taskImpl = task;
        taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LoginActivity.getTag();
            }
        };
        taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only for this request code, with `RESULT_OK` and non-null data.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // This key is the extra under which the hint picker returns the selected
                    // `Credential`.
                    Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    String value = credential.getId();

                    //check if the value has been recieved
                    if (!value.isEmpty()) {
                        //check if the value is more than 10 digits
                        if (value.length() > 10) {
                            //check if the value has starts with +
                            if (value.startsWith("+")) {
                                value = value.substring(3);
                            } else {
                                value = value.substring(2);
                            }
                        }
                        //getting the results in a text field
                        credentialPhone = value;
                        mobileNumberInput.setText(value);
                    }
                }
            }
        }
    }

    /**
     * Offline, this swaps the main layout for the no-internet panel. Online, it posts service
     * number 6 and the stored mobile number, and `OtpResponseListener` handles the reply.
     */
    public static void requestOtp(final LoginActivity loginActivity, Context commonFunctions) {
        if (!Utils.isNetworkAvailable(commonFunctions, false)) {
            loginActivity.emptyLayout.setVisibility(View.VISIBLE);
            loginActivity.emptyText.setText("No Internet");
            loginActivity.refreshButton.setText("Retry");
            loginActivity.emptyImage.setImageResource(R.drawable.img_no_internet);
            loginActivity.mainLayout.setVisibility(View.INVISIBLE);

        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("serviceNo", 6);
                jsonObject.put("mobileNo", loginActivity.mobileNumber);
                jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress overlay is shown before the request is sent.
            loginActivity.progressLayout.setBackgroundColor(loginActivity.getResources().getColor(R.color.progressbgcolor));
            loginActivity.progressLayout.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(loginActivity, "https://shop.example/TnAdmin/WebServices_V237.php", jsonObject, new OtpResponseListener(loginActivity));
            // Any earlier no-internet state is undone here by showing the main layout and hiding
            // the empty panel.
            loginActivity.mainLayout.setVisibility(View.VISIBLE);
            loginActivity.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * These three callbacks are required by the connection interfaces; connection events are
     * ignored.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before the superclass call, on the same application context
        // that `onCreate` used.
        getApplicationContext().unregisterReceiver(smsReceiver);
        super.onDestroy();
    }
}
