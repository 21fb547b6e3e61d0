/*
 * Runs the connection of several API clients behind one ClientHandle. connect() moves state from
 * DISCONNECTED to CONNECTING; it becomes CONNECTED once every API in pending has reported, and
 * goes back to DISCONNECTED on disconnect() or the first failure. connect() fills pending from the
 * ConnectionHooks, then either signs in through a client built by signInClientBuilder or connects
 * all clients directly. Each ConnectionHooks holds this object as owner and reports back through
 * onClientConnected, onClientSuspended and onClientFailed. State and pending change only under
 * lock, while callbacks and client calls run outside it, over copied lists.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * ClientHandle over a fixed set of API clients. connect() signs in first when a client needs it
 * (see selectSignInMode), then connects every client; the callbacks hear onConnected once all
 * required clients are connected, and the failed listeners hear the first failure of a required
 * one.
 */
public final class GoogleApiClientImpl extends ClientHandle {

    /**
     * These are the values selectSignInMode returns. connect() signs in for both REQUIRED and
     * OPTIONAL, but only under REQUIRED does a failed sign-in fail the connect.
     */
    public static final int SIGN_IN_MODE_REQUIRED = 1;
    public static final int SIGN_IN_MODE_OPTIONAL = 2;
    public static final int SIGN_IN_MODE_NONE = 3;

    /**
     * state backs isConnected and isConnecting and guards every transition below.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    public final Context context;
    public final Lock lock;
    public final Looper looper;
    public final ClientSettings clientSettings;
    public final GoogleApiAvailability availability;
    public final GoogleApi.ClientBuilder<ProxyApiClient, PropertyBundle> signInClientBuilder;
    public final Map<GoogleApi<?>, Boolean> optionalByApi;
    public final List<ConnectionCallbacks> connectionCallbacks;
    public final List<OnConnectionFailedListener> connectionFailedListeners;
    public final Map<GoogleApi.ClientKey<?>, GoogleApi.Client> clients;
    public final int clientId;
    public final int signInMode;
    public final List<ConnectionHooks> clientCallbacks;
    public ProxyApiClient signInClient;
    /**
     * Holds the APIs that have not reported since the last connect(); it is empty while
     * disconnected.
     */
    private final Set<GoogleApi<?>> pending = new HashSet<>();
    private int state = STATE_DISCONNECTED;

    public GoogleApiClientImpl(Context context, Lock lock, Looper looper, ClientSettings clientSettings,
            GoogleApiAvailability availability, GoogleApi.ClientBuilder<ProxyApiClient, PropertyBundle> signInClientBuilder,
            Map<GoogleApi<?>, Boolean> optionalByApi, List<ConnectionCallbacks> connectionCallbacks,
            List<OnConnectionFailedListener> connectionFailedListeners, Map<GoogleApi.ClientKey<?>, GoogleApi.Client> clients,
            int clientId, int signInMode, List<ConnectionHooks> clientCallbacks) {
        this.context = context;
        this.lock = lock;
        this.looper = looper;
        this.clientSettings = clientSettings;
        this.availability = availability;
        this.signInClientBuilder = signInClientBuilder;
        this.optionalByApi = optionalByApi;
        // Both listener lists are copied, so register and unregister calls change this object's
        // lists and not the caller's.
        this.connectionCallbacks = new ArrayList<>(connectionCallbacks);
        this.connectionFailedListeners = new ArrayList<>(connectionFailedListeners);
        // The clients map is kept as passed, not copied.
        this.clients = clients;
        this.clientId = clientId;
        this.signInMode = signInMode;
        this.clientCallbacks = clientCallbacks;
        // Each hooks object gets this as its owner, so its client's events reach the methods
        // below.
        for (ConnectionHooks hooks : clientCallbacks) {
            hooks.owner = this;
        }
    }

    /**
     * How the clients sign in: REQUIRED when a client needs sign-in and none provides it (or no
     * sign-in builder is given), OPTIONAL when one also provides it, NONE when no client needs it.
     */
    public static int selectSignInMode(Collection<GoogleApi.Client> clients, boolean hasSignInBuilder) {
        boolean requiresSignIn = false;
        boolean providesSignIn = false;
        for (GoogleApi.Client client : clients) {
            requiresSignIn |= client.requiresSignIn();
            providesSignIn |= client.providesSignIn();
        }
        // NONE is returned whenever no client needs sign-in, even if some provide it. If client A
        // requires sign-in and B provides it, the result is OPTIONAL with a builder and REQUIRED
        // without one.
        if (!requiresSignIn) {
            return SIGN_IN_MODE_NONE;
        }
        return providesSignIn && hasSignInBuilder ? SIGN_IN_MODE_OPTIONAL : SIGN_IN_MODE_REQUIRED;
    }

    @Override
    public void connect() {
        lock.lock();
        try {
            // Calling connect() again while connecting or connected does nothing.
            if (state != STATE_DISCONNECTED) {
                return;
            }
            state = STATE_CONNECTING;
            pending.clear();
            // pending is filled from clientCallbacks, not from clients, so only APIs that have a
            // hooks object are waited for.
            for (ConnectionHooks hooks : clientCallbacks) {
                pending.add(hooks.api);
            }
        } finally {
            lock.unlock();
        }
        // Sign-in runs only when the mode asks for it and a builder exists; otherwise the clients
        // connect at once.
        if (signInMode != SIGN_IN_MODE_NONE && signInClientBuilder != null) {
            signIn();
        } else {
            connectClients();
        }
    }

    private void signIn() {
        // The sign-in client is built with null callbacks, so its outcome arrives only through the
        // ResultListener below.
        signInClient = signInClientBuilder.buildClient(context, looper, clientSettings, clientSettings.signInOptions,
                null, null);
        signInClient.addCallback(new ResultListener() {
            @Override
            public void onResult(ResultParcel result) {
                // In OPTIONAL mode a failed sign-in still goes on to connect the clients; in
                // REQUIRED mode it fails the whole connect.
                if (result.connectionResult.isSuccess() || signInMode == SIGN_IN_MODE_OPTIONAL) {
                    connectClients();
                } else {
                    fail(result.connectionResult);
                }
            }

            @Override
            public android.os.IBinder asBinder() {
                return null;
            }
        });
    }

    private void connectClients() {
        // With no clients, no onClientConnected would ever arrive, so connecting finishes here
        // directly.
        if (clients.isEmpty()) {
            finishConnecting();
            return;
        }
        // The loop runs over a copy, so a client that changes the map during connect() cannot
        // break it.
        for (GoogleApi.Client client : new ArrayList<>(clients.values())) {
            client.connect();
        }
    }

    /** One API's client is connected. */
    public void onClientConnected(GoogleApi<?> api) {
        lock.lock();
        try {
            // Reports that arrive after a disconnect, or after connecting has finished, are
            // ignored.
            if (state != STATE_CONNECTING) {
                return;
            }
            pending.remove(api);
            // The method returns until the last pending API reports: with three APIs, the third
            // report finishes connecting.
            if (!pending.isEmpty()) {
                return;
            }
        } finally {
            lock.unlock();
        }
        finishConnecting();
    }

    private void finishConnecting() {
        lock.lock();
        try {
            // The state check lets onConnected fire at most once per connect, even if both
            // onClientConnected and connectClients reach this point.
            if (state != STATE_CONNECTING) {
                return;
            }
            state = STATE_CONNECTED;
        } finally {
            lock.unlock();
        }
        // Callbacks run outside the lock and over a copy, so one of them may call back into this
        // object or change the list.
        for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
            // onConnected is given null instead of a hint bundle.
            callbacks.onConnected(null);
        }
    }

    /** One API's client lost its connection for a while. */
    public void onClientSuspended(int cause) {
        // A suspension changes no state; it is only passed on to the callbacks.
        for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
            callbacks.onConnectionSuspended(cause);
        }
    }

    /** One API's client could not connect; an optional API is left out, any other fails all. */
    public void onClientFailed(GoogleApi<?> api, ConnectionResult result, boolean isOptional) {
        // A failed optional API counts as reported, so connecting can still finish without it.
        if (isOptional) {
            onClientConnected(api);
        } else {
            fail(result);
        }
    }

    private void fail(ConnectionResult result) {
        lock.lock();
        try {
            // Once disconnected, a later failure is dropped, so the listeners hear only the first
            // one.
            if (state == STATE_DISCONNECTED) {
                return;
            }
        } finally {
            lock.unlock();
        }
        // Disconnecting before notifying means the listeners already see isConnected() as false.
        disconnect();
        for (OnConnectionFailedListener listener : new ArrayList<>(connectionFailedListeners)) {
            listener.onConnectionFailed(result);
        }
    }

    @Override
    public void disconnect() {
        lock.lock();
        try {
            // The state is reset whatever it was, so disconnect also works while connecting, and
            // reports that arrive later are ignored.
            state = STATE_DISCONNECTED;
            pending.clear();
        } finally {
            lock.unlock();
        }
        for (GoogleApi.Client client : clients.values()) {
            client.disconnect();
        }
        if (signInClient != null) {
            signInClient.disconnect();
            // Clearing the field makes the next connect() build a new sign-in client.
            signInClient = null;
        }
    }

    @Override
    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    @Override
    public boolean isConnecting() {
        return state == STATE_CONNECTING;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Looper getLooper() {
        return looper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <C extends GoogleApi.Client> C getClient(GoogleApi.ClientKey<C> key) {
        // The unchecked cast holds as long as each key maps to a client of its own type.
        // checkNotNull throws with the message when the key's API was not given.
        C client = (C) clients.get(key);
        Preconditions.checkNotNull(client, "Appropriate Api was not requested.");
        return client;
    }

    @Override
    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        // Duplicates are skipped, so a listener is called once per failure.
        if (!connectionFailedListeners.contains(listener)) {
            connectionFailedListeners.add(listener);
        }
    }

    @Override
    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        // List.remove drops one occurrence; an unknown listener leaves the list unchanged.
        connectionFailedListeners.remove(listener);
    }
}
