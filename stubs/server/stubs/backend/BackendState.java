// Part of the backend stand-in: a small replacement for the app's server, which can't be had here.
// This class holds the server's data in memory, starting from the seed file backend-seed.json.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The in-memory data of the backend stand-in: settings, catalogue, users with their carts,
 * addresses and wishlists, and orders. It is kept as the Gson tree read from the seed file.
 *
 * <p>All methods are synchronized on this object. Objects and arrays returned by {@link #list},
 * {@link #find}, {@link #user} and {@link #settings} are the live data, so code that reads or
 * changes them holds the lock: the server handles each request inside {@code synchronized (state)}.
 */
public final class BackendState {

    public static final String SEED_RESOURCE = "/backend-seed.json";

    private final JsonObject data;

    public BackendState(JsonObject data) {
        this.data = data;
    }

    /** Reads a fresh copy of the seed file from the class path. */
    public static BackendState fromSeed() {
        InputStream in = BackendState.class.getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            throw new IllegalStateException(SEED_RESOURCE + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new BackendState(datesFromToday(JsonParser.parseReader(reader).getAsJsonObject()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Seed orders may give their dates as days before today ("orderedDaysAgo" of an order,
     * "deliveredDaysAgo" of an item), so that they stay inside the return window.
     */
    private static JsonObject datesFromToday(JsonObject seed) {
        java.time.LocalDate today = java.time.LocalDate.now();
        for (JsonElement order : seed.getAsJsonArray("orders")) {
            JsonObject o = order.getAsJsonObject();
            if (o.has("orderedDaysAgo")) {
                o.addProperty("orderDate", today.minusDays(o.remove("orderedDaysAgo").getAsInt()).toString());
            }
            for (JsonElement item : o.getAsJsonArray("items")) {
                JsonObject i = item.getAsJsonObject();
                if (i.has("deliveredDaysAgo")) {
                    i.addProperty("deliveredOn", today.minusDays(i.remove("deliveredDaysAgo").getAsInt()).toString());
                }
            }
        }
        return seed;
    }

    // ---- settings -------------------------------------------------------------------------

    public synchronized JsonObject settings() {
        return data.getAsJsonObject("settings");
    }

    public synchronized void setMaintenance(boolean on, String message) {
        settings().addProperty("maintenance", on);
        if (message != null) {
            settings().addProperty("maintenanceMessage", message);
        }
    }

    public synchronized boolean inMaintenance() {
        return settings().get("maintenance").getAsBoolean();
    }

    public synchronized String maintenanceMessage() {
        return settings().get("maintenanceMessage").getAsString();
    }

    /**
     * Sets the newest app version and the oldest one still allowed: an app below
     * {@code current} is offered an update, one below {@code minimum} must update.
     */
    public synchronized void setVersions(int current, int minimum) {
        settings().addProperty("currentVersion", current);
        settings().addProperty("minimumVersion", minimum);
    }

    public synchronized int currentVersion() {
        return settings().get("currentVersion").getAsInt();
    }

    public synchronized int minimumVersion() {
        return settings().get("minimumVersion").getAsInt();
    }

    // ---- lists and records ----------------------------------------------------------------

    /** A top-level list of the data, e.g. "products", "users", "orders"; created empty if absent. */
    public synchronized JsonArray list(String name) {
        JsonArray list = data.getAsJsonArray(name);
        if (list == null) {
            list = new JsonArray();
            data.add(name, list);
        }
        return list;
    }

    /** The first object in list {@code name} whose {@code key} equals {@code id}, or null. */
    public synchronized JsonObject find(String name, String key, long id) {
        for (JsonElement element : list(name)) {
            JsonObject item = element.getAsJsonObject();
            JsonElement value = item.get(key);
            if (value != null && value.isJsonPrimitive() && value.getAsLong() == id) {
                return item;
            }
        }
        return null;
    }

    /** A top-level object of the data, e.g. "help" or "share", or null. */
    public synchronized JsonObject section(String name) {
        return data.getAsJsonObject(name);
    }

    /** Hands out the next free id of a kind named in the seed's "nextIds", e.g. "orderId". */
    public synchronized int nextId(String kind) {
        JsonObject ids = data.getAsJsonObject("nextIds");
        int id = ids.has(kind) ? ids.get(kind).getAsInt() : 1;
        ids.addProperty(kind, id + 1);
        return id;
    }

    // ---- users ----------------------------------------------------------------------------

    public synchronized JsonObject user(int userId) {
        return find("users", "userId", userId);
    }

    public synchronized JsonObject userByMobile(String mobileNo) {
        for (JsonElement element : list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("mobileNo").getAsString().equals(mobileNo)) {
                return user;
            }
        }
        return null;
    }

    /** The user who exists from the start, with orders in every state: the first in the seed. */
    public synchronized int seedUserId() {
        return seedUser().get("userId").getAsInt();
    }

    public synchronized String seedMobileNo() {
        return seedUser().get("mobileNo").getAsString();
    }

    private JsonObject seedUser() {
        return list("users").get(0).getAsJsonObject();
    }
}
