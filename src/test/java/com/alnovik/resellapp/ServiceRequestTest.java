package com.alnovik.resellapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import unnamed.ApiRequestHelper;
import unnamed.JsonUtils;
import unnamed.ResponseCallback;
import unnamed.ServiceResponse;

@RunWith(RobolectricTestRunner.class)
public class ServiceRequestTest {

    private final BackendServer server = BackendServer.start();

    @After
    public void stop() {
        server.stop();
        System.clearProperty("resell.server");
    }

    @Test
    public void versionCheckGoesToTheServerThatTheSettingNames() throws Exception {
        System.setProperty("resell.server", server.baseUrl());
        server.state().setMaintenance(true, "Back at noon");
        AtomicReference<String> answer = new AtomicReference<>();
        ApiRequestHelper.sendRequest(RuntimeEnvironment.getApplication(),
                "https://shop-service.example/admin/WebServices_V237.php",
                new JSONObject().put("serviceNo", 51).put("versionNo", 1), new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        answer.set(response);
                    }

                    @Override
                    public void onError(String error) {
                        answer.set("error " + error);
                    }
                });
        long end = System.currentTimeMillis() + 10_000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        ServiceResponse response = JsonUtils.fromJson("51", answer.get(), ServiceResponse.class);
        assertTrue(response.isAppInMaintenance);
        assertEquals("Back at noon", response.message);
    }
}
