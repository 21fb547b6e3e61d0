package com.alnovik.resellapp.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.utils.Utils;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.start.AppStart;

/** Shared steps of the browse tests: the signed-in seed user, starting screens, waiting. */
final class Browse {

    static final int USER = 101;

    private Browse() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static BackendServer startServer() {
        BackendServer server = BackendServer.start();
        System.setProperty("resell.server", server.baseUrl());
        Utils.saveIntPreference(app(), "Userid", USER);
        return server;
    }

    static void stopServer(BackendServer server) {
        server.stop();
        System.clearProperty("resell.server");
    }

    /** Takes the device off the network (null) or puts it back on (the network it had). */
    static void setNetwork(NetworkInfo network) {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    static NetworkInfo network() {
        return ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen the app just asked for (it must be of the type given). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        Intent next = AppStart.waitForNextActivity(10_000);
        if (next == null || next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return open(type, next);
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        AppStart.waitUntil(what, condition);
    }

    /** Lays out a list and clicks the view {@code id} in its row {@code position} (the row itself for 0). */
    static void clickRow(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        (id == 0 ? holder.itemView : holder.itemView.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result a screen finished with back to the screen that started it. */
    static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
