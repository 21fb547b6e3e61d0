/*
 * Robolectric tests of the push messaging service against a local BackendServer. Before each test
 * the server starts, its base URL goes into the resell.server system property, and Userid 101 is
 * saved as the signed-in user. After each test the server stops and the property is cleared. One
 * test sends two data messages and checks the order-status notification's texts and its tap intent
 * to SplashActivity. It then checks that the splash opens OrderStatusActivity with the order id.
 * The other test checks that a new token reaches both the server state and the device_token
 * preference.
 */
package com.alnovik.resellapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alnovik.resellapp.activity.OrderStatusActivity;
import com.alnovik.resellapp.fcm.MyFirebaseMessagingService;
import com.alnovik.resellapp.utils.Utils;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.start.AppStart;

/** J26: push messages become notifications that lead through the splash to their target. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        // The property is set before any service or activity runs, so their requests go to this
        // server.
        System.setProperty("resell.server", server.baseUrl());
        // Userid 101 matches the user whose device record storedToken reads.
        Utils.saveIntPreference(RuntimeEnvironment.getApplication(), "Userid", 101);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("resell.server");
    }

    @Test
    public void orderStatusMessageNotifiesAndItsTapOpensTheOrderBesideAnotherNotification() throws Exception {
        // The type's integer doubles as the notification id looked up below, so the same string
        // serves as both extra and id.
        String type = String.valueOf(Utils.CollectionType.Order_Status_Update.toInt());
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A catalog message is sent first, so the lookup by the order type's id has to pick the
        // order notification out from another message's.
        service.onMessageReceived(new RemoteMessage.Builder("app@push")
                .addData("title", "New catalog").addData("body", "Fresh designs")
                .addData("notifyUrlType", String.valueOf(Utils.CollectionType.Catalog.toInt()))
                .addData("notifyUrlId", "301").addData("android_channel_id", "Updates").build());
        service.onMessageReceived(new RemoteMessage.Builder("app@push")
                .addData("title", "Order shipped").addData("body", "Your order 2001 is on its way")
                .addData("notifyUrlType", type).addData("notifyUrlId", "2001")
                .addData("notifyTitle", "Orders").addData("android_channel_id", "Updates").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(Integer.parseInt(type));
        assertNotNull(notification);
        assertEquals("Order shipped", shadowOf(notification).getContentTitle().toString());
        assertEquals("Your order 2001 is on its way", shadowOf(notification).getContentText().toString());

        // getSavedIntent returns the intent held by the PendingIntent, so its target and extras
        // are read without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("2001", tap.getStringExtra("notifyUrlId"));
        assertEquals(type, tap.getStringExtra("notifyUrlType"));

        // Building the splash with the tap intent replays the user's tap. The next started
        // activity is then awaited for up to 10 seconds.
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        Intent next = AppStart.waitForNextActivity(10_000);
        assertNotNull(next);
        assertEquals(OrderStatusActivity.class.getName(), next.getComponent().getClassName());
        // The message's notifyUrlId, 2001, has to arrive on the order screen as its orderId extra.
        assertEquals("2001", next.getStringExtra("orderId"));
    }

    @Test
    public void newTokenIsStoredForTheSignedInUser() throws Exception {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fresh-token");

        // The server record is polled every 20 ms for up to 10 seconds, since the upload may
        // finish after onNewToken returns. The assertion after the loop reports the last value if
        // time runs out.
        long end = System.currentTimeMillis() + 10_000;
        while (!"fresh-token".equals(storedToken()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("fresh-token", storedToken());
        assertEquals("fresh-token", Utils.getStringPreference(RuntimeEnvironment.getApplication(), "device_token"));
    }

    private String storedToken() {
        // The state is read while holding its monitor, since the server may update it from another
        // thread while the test polls.
        synchronized (server.state()) {
            com.google.gson.JsonObject device = server.state().user(101).getAsJsonObject("device");
            // Before any registration there is no device object, so null is returned and the
            // polling continues.
            return device == null ? null : device.get("token").getAsString();
        }
    }
}
