/*
 * Exercises Play services pieces under Robolectric. Task continuations and a cancel dispatcher run
 * on an inline executor. Safe-parcel objects are written and read back through a Parcel. Event
 * records are converted to messages and back, and the tests also cover a lenient string formatter
 * and a user-properties task. Every parcel is rewound to position 0 between writing and reading.
 * The creator tests build parcels field by field with SafeParcelWriter, so each field id is
 * explicit, and the field helper reads single fields back when an object offers no getter for
 * them.
 */
package com.alnovik.resellapp.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConditionalProperty;
import unnamed.CredentialCreator;
import unnamed.CredentialPickerConfigCreator;
import unnamed.EventMessage;
import unnamed.EventParams;
import unnamed.EventRecord;
import unnamed.EventSender;
import unnamed.GoogleSignInOptionsCreator;
import unnamed.LogSanitizer;
import unnamed.MeasurementService;
import unnamed.OnCompleteDispatcher;
import unnamed.ParcelData;
import unnamed.Preconditions;
import unnamed.TaskCompletionSource;
import unnamed.TaskContinuationRunner;
import unnamed.UserPropertiesTask;
import unnamed.VersionedResult;

/** Play services fragments: task continuations, safe parcels, measurement events, Guava's format. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesFragmentsTest {

    @Test
    public void continuationHandsOnTheResultOfTheTaskItReturns() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // Runnable::run runs the continuation on the calling thread, so the source is settled
        // before onComplete returns and no waiting is needed; the returned task's result, v plus
        // the input length 5, becomes the source's result.
        TaskContinuationRunner<String, String> runner = new TaskContinuationRunner<>(Runnable::run,
                task -> Tasks.forResult("v" + task.getResult().length()), source);
        runner.onComplete(Tasks.forResult("abcde"));
        assertEquals("v5", source.getTask().getResult());
    }

    @Test
    public void continuationFailuresReachTheSource() {
        TaskCompletionSource<String> nullSource = new TaskCompletionSource<>();
        // A continuation that returns null instead of a task is reported to the source as a
        // NullPointerException with a fixed message, not thrown to the caller.
        new TaskContinuationRunner<String, String>(Runnable::run, task -> null, nullSource)
                .onComplete(Tasks.forResult("x"));
        Exception e = nullSource.getTask().getException();
        assertTrue(e instanceof NullPointerException);
        assertEquals("Continuation returned null", e.getMessage());

        // A failed input read through getResult() passes on the original cause, not the wrapper.
        IOException cause = new IOException("offline");
        TaskCompletionSource<String> failSource = new TaskCompletionSource<>();
        new TaskContinuationRunner<String, String>(Runnable::run,
                task -> Tasks.forResult(task.getResult()), failSource)
                .onComplete(Tasks.<String>forException(cause));
        // assertSame checks identity: the source holds the very IOException passed in.
        assertSame(cause, failSource.getTask().getException());
    }

    @Test
    public void cancelDispatcherTellsItsListenerOnlyOnCancel() {
        AtomicInteger cancels = new AtomicInteger();
        // The second argument is called once for each canceled task the dispatcher is given;
        // successful tasks are ignored.
        OnCompleteDispatcher<String> dispatcher =
                new OnCompleteDispatcher<>(Runnable::run, cancels::incrementAndGet);
        dispatcher.onComplete(Tasks.forResult("done"));
        assertEquals(0, cancels.get());
        Task<String> canceled = Tasks.forCanceled();
        dispatcher.onComplete(canceled);
        assertEquals(1, cancels.get());
        // Clearing the public listener field stops further calls, even for another canceled task.
        dispatcher.listener = null;
        dispatcher.onComplete(canceled);
        assertEquals(1, cancels.get());
    }

    @Test
    public void conditionalPropertySurvivesAParcel() {
        Bundle trigger = new Bundle();
        trigger.putString("item", "shoe");
        // The value object carries the long 7, checked after the round trip as
        // eventValue.longValue.
        ParcelData value = new ParcelData(2, "fav", 5L, 7L, null, null, "app", null);
        // The assertions below match these arguments to creation time 1000, active true, trigger
        // event purchase with its bundle, trigger timeout 60 and time to live 3600; the null
        // timed-out parameters must come back null.
        ConditionalProperty in = new ConditionalProperty("app", "fav", value, 1000L, true,
                "purchase", new EventParams(trigger), 60L, null, 3600L, null);
        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so without rewinding the creator
        // would read nothing.
        parcel.setDataPosition(0);
        ConditionalProperty out = ConditionalProperty.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool only after createFromParcel has read everything it
        // needs.
        parcel.recycle();

        assertEquals("app", out.conditionalPropertyOrigin);
        assertEquals("fav", out.name);
        assertEquals(Long.valueOf(7L), out.eventValue.longValue);
        assertEquals(1000L, out.creationTime);
        assertTrue(out.isActive);
        assertEquals("purchase", out.triggerEventName);
        assertEquals("shoe", out.triggerEventParams.toBundle().getString("item"));
        assertEquals(60L, out.triggerTimeout);
        assertNull(out.timedOutEventParams);
        assertEquals(3600L, out.timeToLive);
    }

    @Test
    public void versionedResultSurvivesAParcel() {
        Bundle extras = new Bundle();
        extras.putInt("k", 9);
        Parcel parcel = Parcel.obtain();
        // Version 1, extension type 3 and a bundle with k = 9 must all survive the trip through
        // the creator.
        new VersionedResult(1, 3, extras).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VersionedResult out = VersionedResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(1, out.version);
        assertEquals(3, out.getExtensionType());
        assertEquals(9, out.toBundle().getInt("k"));
    }

    /** Writes {@code value} to a parcel and reads back its field {@code id}, as an int or a string. */
    private static Object field(Parcelable value, int id, boolean asInt) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // validateObjectHeader returns the position where the object's fields end, and the loop
        // walks field by field up to it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            // Each field starts with a header carrying its id and size; readHeader moves only past
            // the header.
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == id) {
                return asInt ? SafeParcelReader.readInt(parcel, header) : SafeParcelReader.createString(parcel, header);
            }
            // A field with another id is skipped by its size, so the next header is read from the
            // right place.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // Null means the object wrote no field with this id.
        return null;
    }

    @Test
    public void signInParcelCreatorsKeepEveryFieldTheyRead() {
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader reserves the header and returns its position; finishObjectHeader fills
        // in the size, which tells the creator where the object ends.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, "9000000001", false);
        SafeParcelWriter.writeString(parcel, 2, "Asha Rao", false);
        SafeParcelWriter.writeParcelable(parcel, 3, Uri.parse("https://shop.example/a.png"), 0, false);
        SafeParcelWriter.writeTypedList(parcel, 4, Arrays.asList(new IdToken("https://accounts.example", "tok")), false);
        SafeParcelWriter.writeString(parcel, 6, "https://accounts.example", false);
        SafeParcelWriter.writeString(parcel, 9, "Asha", false);
        SafeParcelWriter.writeString(parcel, 10, "Rao", false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        // Field 5 is never written, so the password comes back null while every written field
        // keeps its value.
        Credential credential = (Credential) new CredentialCreator().createFromParcel(parcel);
        assertEquals(Arrays.asList("9000000001", "Asha Rao", "https://shop.example/a.png", "tok", null,
                "https://accounts.example", "Asha", "Rao"), Arrays.asList(credential.getId(), credential.getName(),
                credential.getProfilePictureUri().toString(), credential.getIdTokens().get(0).getIdToken(),
                credential.getPassword(), credential.getAccountType(), credential.getGivenName(), credential.getFamilyName()));

        parcel = Parcel.obtain();
        start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, true);
        SafeParcelWriter.writeBoolean(parcel, 2, true);
        SafeParcelWriter.writeBoolean(parcel, 3, true);
        SafeParcelWriter.writeInt(parcel, 4, 2);
        // Field 1000 is written as 1 and read back below through field().
        SafeParcelWriter.writeInt(parcel, 1000, 1);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        CredentialPickerConfig config = (CredentialPickerConfig) new CredentialPickerConfigCreator().createFromParcel(parcel);
        assertTrue(config.shouldShowAddAccountButton() && config.shouldShowCancelButton());
        // The config's own parcel must carry field 1000 unchanged.
        assertEquals(1, field(config, 1000, true));
        assertEquals(3, field(config, 4, true));   // a version-1 config takes its prompt from field 3

        parcel = Parcel.obtain();
        start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 1 is written as 2 and read back below through field(); fields 4 to 6 are the three
        // booleans checked by the getters.
        SafeParcelWriter.writeInt(parcel, 1, 2);
        SafeParcelWriter.writeTypedList(parcel, 2, Arrays.asList(new Scope("email")), false);
        SafeParcelWriter.writeParcelable(parcel, 3, new Account("asha@mail.example", "com.google"), 0, false);
        SafeParcelWriter.writeBoolean(parcel, 4, true);
        SafeParcelWriter.writeBoolean(parcel, 5, true);
        SafeParcelWriter.writeBoolean(parcel, 6, true);
        SafeParcelWriter.writeString(parcel, 7, "client-1", false);
        SafeParcelWriter.writeString(parcel, 8, "mail.example", false);
        // The VersionedResult of type 7 in field 9 comes back through getExtensions.
        SafeParcelWriter.writeTypedList(parcel, 9, Arrays.asList(new VersionedResult(1, 7, new Bundle())), false);
        SafeParcelWriter.writeString(parcel, 10, "log-1", false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        GoogleSignInOptions options = (GoogleSignInOptions) new GoogleSignInOptionsCreator().createFromParcel(parcel);
        assertEquals("email", options.getScopes().get(0).getScopeUri());
        assertEquals("asha@mail.example", options.getAccount().name);
        assertTrue(options.isIdTokenRequested() && options.isServerAuthCodeRequested() && options.isForceCodeForRefreshToken());
        assertEquals("client-1", options.getServerClientId());
        // Field 8 is read straight from the options' own parcel, since no getter is used for it
        // here.
        assertEquals("mail.example", field(options, 8, false));
        assertEquals(7, options.getExtensions().get(0).getType());
        assertEquals("log-1", options.getLogSessionId());
        assertEquals(2, field(options, 1, true));
    }

    @Test
    public void eventRecordRoundTripsThroughAMessageThatKeepsItsOwnParams() {
        Bundle params = new Bundle();
        params.putString("screen", "cart");
        EventRecord record = new EventRecord("view", "app", params, 42L);
        // The later put on record.params must not reach the message, which the check on late below
        // shows.
        EventMessage message = record.toMessage();
        record.params.putString("late", "x");

        EventRecord back = EventRecord.fromMessage(message);
        assertEquals("view", back.name);
        assertEquals("app", back.origin);
        assertEquals(42L, back.timestamp);
        assertEquals("cart", back.params.getString("screen"));
        assertTrue(!back.params.containsKey("late"));
        // toString lists origin, name and the params bundle's own text, in that order.
        assertEquals("origin=app,name=view,params=" + back.params, back.toString());
    }

    @Test
    public void lenientFormatFillsPlaceholdersAndListsTheRest() {
        // With one placeholder and two arguments, 1 fills %s and the unused 2 is appended in
        // brackets.
        assertEquals("a 1 [2]", Preconditions.lenientFormat("a %s", 1, 2));
        // A null argument is written as the text null.
        assertEquals("1 and null", Preconditions.lenientFormat("%s and %s", 1, null));
    }

    @Test
    public void userPropertiesTaskAnswersTheCallbackWithOrWithoutAService() {
        // The service starts without an event sender, so the first task has no source for
        // properties.
        MeasurementService service = new MeasurementService(RuntimeEnvironment.getApplication(), new LogSanitizer("FA"));
        Bundle[] received = new Bundle[1];
        // Not connected: the callback still gets an (empty) bundle.
        new UserPropertiesTask(service, "app", "", false, null, result -> received[0] = result).run();
        assertTrue(received[0].isEmpty());

        // The first property carries the string gold and no long, the second the long 7; the
        // bundle must keep each under its name with that type.
        List<ParcelData> properties = Arrays.asList(new ParcelData(1, "plan", 5L, null, null, "gold", "app", null),
                new ParcelData(1, "visits", 5L, 7L, null, null, "app", null));
        // A dynamic proxy acts as the event sender: getUserProperties returns the list above and
        // every other method returns null.
        service.eventSender = (EventSender) Proxy.newProxyInstance(EventSender.class.getClassLoader(),
                new Class<?>[] {EventSender.class},
                (proxy, method, args) -> "getUserProperties".equals(method.getName()) ? properties : null);
        new UserPropertiesTask(service, "app", "", false, null, result -> received[0] = result).run();
        assertEquals("gold", received[0].getString("plan"));
        assertEquals(7L, received[0].getLong("visits"));
    }
}
