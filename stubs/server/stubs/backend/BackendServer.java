// Part of the backend stand-in: a small replacement for the app's server, which can't be had here.
// This class is the HTTP server: it answers the app's service calls and serves placeholder images.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubs.payment.ChecksumService;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A local HTTP server on 127.0.0.1 that stands in for the app's backend.
 *
 * <p>The app POSTs a JSON object to a URL whose path ends in {@code WebServices_V237.php} (or
 * {@code services.php}); its "serviceNo" picks the operation and the answer is a JSON object. GET
 * {@code /images/<name>.png} returns a placeholder picture. A multipart POST to
 * {@code UploadFile.php} keeps the uploaded files, which GET {@code /uploads/<name>} returns; a
 * POST to {@code generateChecksum_V1.php} goes to the payment checksum stand-in.
 *
 * <p>Adding a service: write one method {@code JsonObject name(JsonObject request)} that reads the
 * request and {@link #state} (in CatalogServices, OrderServices or AccountServices, by subject), and
 * add a case for its number in {@link #answer}.
 */
public final class BackendServer {

    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final BackendState state;
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    /** Mobile number → {one-time password, time it was made}. */
    private final java.util.Map<String, long[]> otps = new java.util.HashMap<>();
    private static final long OTP_VALID_MILLIS = 5 * 60_000;
    private final Uploads uploads = new Uploads();
    private final CatalogServices catalog;
    private final OrderServices orders;
    private final AccountServices account;

    private BackendServer(HttpServer http, BackendState state) {
        this.http = http;
        this.state = state;
        this.catalog = new CatalogServices(this);
        this.orders = new OrderServices(this);
        this.account = new AccountServices(this);
    }

    /** Starts a server on a free loopback port with a fresh copy of the seed data. */
    public static BackendServer start() {
        return start(BackendState.fromSeed());
    }

    public static BackendServer start(BackendState state) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        BackendServer server = new BackendServer(http, state);
        http.createContext("/", server::handle);
        http.start();
        System.out.println("[backend] listening on " + server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The address of the placeholder picture called {@code name}. */
    public String imageUrl(String name) {
        return baseUrl() + "/images/" + name + ".png";
    }

    /** The address of an uploaded file called {@code name}. */
    public String uploadUrl(String name) {
        return baseUrl() + "/uploads/" + name;
    }

    Uploads uploads() {
        return uploads;
    }

    public BackendState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- services ---------------------------------------------------------------------------

    /**
     * Picks the service by number. Runs while holding the lock of {@link #state}. A multipart
     * request has its uploaded files' names in "uploadedFiles".
     */
    private JsonObject answer(int serviceNo, JsonObject request) {
        switch (serviceNo) {
            case 6:
                return sendOtp(request);
            case 10:
                return deviceDetails(request);
            case 35:
                return verifyOtp(request);
            case 51:
                return versionCheck(request);
            // catalogue, search, wishlist and sharing
            case 2:
                return catalog.productList(request);
            case 3:
                return catalog.productDetail(request);
            case 4:
                return catalog.singleProduct(request);
            case 12:
                return catalog.wishlistHeart(request);
            case 15:
                return catalog.wishlist(request);
            case 16:
                return catalog.search(request);
            case 17:
                return catalog.searchPage(request);
            case 20:
                return catalog.logShare(request);
            case 22:
                return catalog.clearSearches(request);
            case 30:
                return catalog.sharedProducts(request);
            case 31:
                return catalog.locality(request);
            case 39:
                return catalog.productReviews(request);
            case 40:
                return catalog.shareTips(request);
            case 41:
                return catalog.filters(request);
            case 44:
                return catalog.collections(request);
            case 45:
                return catalog.collectionProducts(request);
            case 50:
                return catalog.categoryPage(request);
            case 53:
                return catalog.searchSuggestions(request);
            case 101:
                return catalog.searchByImage(request);
            // cart, addresses and orders
            case 5:
                return orders.cart(request);
            case 7:
                return orders.addToCart(request);
            case 8:
                return orders.recordPayment(request);
            case 9:
                return orders.changeCartItem(request);
            case 27:
                return orders.applyCoupon(request);
            case 38:
                return orders.rateOrder(request);
            case 46:
                return orders.saveAddress(request);
            case 47:
                return orders.deleteAddress(request);
            case 48:
                return orders.addresses(request);
            case 55:
                return orders.placeOrder(request);
            case 14:
                return orders.orders(request);
            case 21:
                return orders.cancelOrder(request);
            case 28:
                return orders.returnOrder(request);
            case 29:
                return orders.orderDetail(request);
            case 33:
                return orders.writeReview(request);
            case 34:
                return orders.orderReasons(request);
            case 52:
                return orders.cancelReturn(request);
            case 54:
                return orders.rateItem(request);
            // profile, earnings, wallet, referrals and help
            case 18:
                return account.referAndEarn(request);
            case 19:
                return account.applyReferralCode(request);
            case 23:
                return account.profile(request);
            case 24:
                return account.saveProfile(request);
            case 25:
                return account.saveBank(request);
            case 26:
                return account.bank(request);
            case 32:
                return account.help(request);
            case 36:
                return account.earnings(request);
            case 37:
                return account.wallet(request);
            case 42:
                return account.weeklyBonus(request);
            case 43:
                return account.weeklyEarnings(request);
            case 49:
                return account.contactUs(request);
            case 56:
                return account.referredFriends(request);
            case 57:
                return account.friendCommissions(request);
            default:
                return failure("Unknown service " + serviceNo);
        }
    }

    /** 51: is the app at {@code versionNo} out of date, and is the shop closed for maintenance? */
    private JsonObject versionCheck(JsonObject request) {
        int version = intOf(request, "versionNo", 0);
        boolean updateAvailable = version < state.currentVersion();
        boolean compulsory = version < state.minimumVersion();
        boolean maintenance = state.inMaintenance();

        String message;
        if (maintenance) {
            message = state.maintenanceMessage();
        } else if (compulsory) {
            message = "Version " + version + " is no longer supported, please update to version " + state.currentVersion();
        } else if (updateAvailable) {
            message = "Version " + state.currentVersion() + " is available";
        } else {
            message = "";
        }

        JsonObject reply = success();
        reply.addProperty("isUpdateAvailable", updateAvailable);
        reply.addProperty("isCompulsoryUpdate", compulsory);
        reply.addProperty("isAppInMaintenance", maintenance);
        reply.addProperty("message", message);
        return reply;
    }

    /** 6: makes a one-time password for the mobile number and hands it to the SMS gateway. */
    private JsonObject sendOtp(JsonObject request) {
        String mobileNo = textOf(request, "mobileNo", "").trim();
        if (!mobileNo.matches("\\d{10}")) {
            return failure("Please enter a valid 10 digit mobile number");
        }
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobileNo, new long[] {Long.parseLong(otp), System.currentTimeMillis()});
        SmsGateway.send(mobileNo, "<#> " + otp + " is your verification code. It is valid for "
                + OTP_VALID_MILLIS / 60_000 + " minutes.");

        JsonObject user = state.userByMobile(mobileNo);
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", user == null ? 0 : user.get("userId").getAsInt());
        entry.addProperty("mobileNo", mobileNo);
        entry.addProperty("newUser", user == null);
        JsonObject reply = success();
        reply.addProperty("message", "OTP sent to " + mobileNo);
        reply.add("UserService", one(entry));
        return reply;
    }

    /** 35: checks the one-time password; a new mobile number becomes a new user. */
    private JsonObject verifyOtp(JsonObject request) {
        String mobileNo = textOf(request, "mobileNo", "").trim();
        JsonObject device = request.has("objNotify") && request.get("objNotify").isJsonObject()
                ? request.getAsJsonObject("objNotify") : new JsonObject();
        String typed = textOf(device, "otp", "").trim();
        long[] issued = otps.get(mobileNo);
        if (issued == null || !typed.matches("\\d{6}") || Long.parseLong(typed) != issued[0]) {
            return failure("The OTP you entered is wrong");
        }
        if (System.currentTimeMillis() - issued[1] > OTP_VALID_MILLIS) {
            otps.remove(mobileNo);
            return failure("The OTP has expired, please ask for a new one");
        }
        otps.remove(mobileNo);

        JsonObject user = state.userByMobile(mobileNo);
        boolean newUser = user == null;
        if (newUser) {
            user = new JsonObject();
            int userId = state.nextId("userId");
            user.addProperty("userId", userId);
            user.addProperty("mobileNo", mobileNo);
            user.addProperty("fullName", "");
            user.addProperty("referralCode", "RS" + userId);
            user.addProperty("walletBalance", 0);
            user.addProperty("blocked", false);
            state.list("users").add(user);
        }
        user.add("device", device);
        JsonObject reply = success();
        reply.add("UserService", one(userEntry(user, newUser)));
        return reply;
    }

    /** 10: stores the signed-in device's details and answers with the user's cart and wallet. */
    private JsonObject deviceDetails(JsonObject request) {
        JsonObject user = state.user(intOf(request, "userId", 0));
        if (user == null || user.has("blocked") && user.get("blocked").getAsBoolean()) {
            JsonObject reply = failure(user == null ? "Unknown user" : "This account is blocked");
            reply.addProperty("canLogin", user == null);
            return reply;
        }
        if (request.has("objNotify")) {
            user.add("device", request.get("objNotify"));
        }
        JsonObject reply = success();
        reply.addProperty("canLogin", true);
        reply.add("UserService", one(userEntry(user, false)));
        return reply;
    }

    private static JsonObject userEntry(JsonObject user, boolean newUser) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", user.get("userId").getAsInt());
        entry.addProperty("mobileNo", user.get("mobileNo").getAsString());
        entry.addProperty("newUser", newUser);
        entry.addProperty("cartItem", user.has("cart") ? user.getAsJsonArray("cart").size() : 0);
        entry.addProperty("walletBalance", user.get("walletBalance").getAsString());
        return entry;
    }

    static JsonArray one(JsonObject entry) {
        JsonArray list = new JsonArray();
        list.add(entry);
        return list;
    }

    // ---- replies and request values ----------------------------------------------------------

    static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        return reply;
    }

    static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("message", message);
        return reply;
    }

    /** A whole number from the request, sent either as a number or as text such as "05". */
    static int intOf(JsonObject request, String key, int fallback) {
        JsonElement value = request.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(value.getAsString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String textOf(JsonObject request, String key, String fallback) {
        JsonElement value = request.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return fallback;
        }
        return value.getAsString();
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (method.equals("POST") && (path.endsWith("WebServices_V237.php") || path.endsWith("services.php"))) {
                handleService(exchange);
            } else if (method.equals("POST") && path.endsWith("generateChecksum_V1.php")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println("[backend] checksum " + body);
                send(exchange, 200, JSON_TYPE, ChecksumService.answer(body).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST") && path.endsWith("UploadFile.php")) {
                handleUpload(exchange);
            } else if (method.equals("GET") && path.startsWith("/uploads/")) {
                byte[] file = uploads.get(path.substring("/uploads/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "No such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, Uploads.contentType(path), file);
                }
            } else if (method.equals("GET") && path.startsWith("/images/") && path.endsWith(".png")) {
                handleImage(exchange, path.substring("/images/".length(), path.length() - ".png".length()));
            } else {
                System.out.println("[backend] not found: " + method + " " + path);
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** Keeps each "files[]" part of a multipart body; answers with the new names, joined by commas. */
    private void handleUpload(HttpExchange exchange) throws IOException {
        JsonArray names = storeFiles(readParts(exchange));
        JsonObject reply = names.size() == 0 ? failure("No file was uploaded") : success();
        reply.addProperty("fileName", String.join(",", gson.fromJson(names, String[].class)));
        System.out.println("[backend] upload " + reply);
        sendJson(exchange, 200, reply);
    }

    private static java.util.List<Uploads.Part> readParts(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        return Uploads.parseMultipart(body, type == null ? "" : type);
    }

    private JsonArray storeFiles(java.util.List<Uploads.Part> parts) {
        JsonArray names = new JsonArray();
        for (Uploads.Part part : parts) {
            if (part.fileName != null && part.bytes.length > 0) {
                names.add(uploads.store(part.fileName, part.bytes));
            }
        }
        return names;
    }

    private void handleService(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body;
        JsonArray uploaded = null;
        if (type != null && type.startsWith("multipart/form-data")) {
            // A request with files: the JSON is the text field "json", the files come as "files[]".
            java.util.List<Uploads.Part> parts = readParts(exchange);
            uploaded = storeFiles(parts);
            body = parts.stream().filter(p -> p.fileName == null && p.field.equals("json"))
                    .map(Uploads.Part::text).findFirst().orElse("");
        } else {
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject request;
        try {
            request = JsonParser.parseString(body).getAsJsonObject();
            if (uploaded != null) {
                request.add("uploadedFiles", uploaded);
            }
        } catch (JsonParseException | IllegalStateException e) {
            System.out.println("[backend] bad body: " + body);
            sendJson(exchange, 400, failure("The request body is not a JSON object"));
            return;
        }

        int serviceNo = intOf(request, "serviceNo", -1);
        System.out.println("[backend] svc " + serviceNo + " " + request);
        try {
            JsonObject reply;
            synchronized (state) {
                reply = answer(serviceNo, request);
            }
            sendJson(exchange, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, failure("Server error in service " + serviceNo + ": " + e));
        }
    }

    private void handleImage(HttpExchange exchange, String name) throws IOException {
        System.out.println("[backend] image " + name);
        if (!PlaceholderImages.isValidName(name)) {
            send(exchange, 404, "text/plain; charset=utf-8", "No such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", PlaceholderImages.png(name));
    }

    private void sendJson(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        send(exchange, code, JSON_TYPE, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
