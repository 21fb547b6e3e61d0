// Part of the backend stand-in: a small replacement for the app's server, which can't be had here.
// This class holds the helpers that the service classes share: request values, paging, users,
// catalogue look-ups and the product entry that many lists hand out.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Base of the service classes; each service is one method that reads the request and the state. */
abstract class ServiceSupport {

    static final int PAGE_SIZE = 10;

    final BackendServer server;
    final BackendState state;

    ServiceSupport(BackendServer server) {
        this.server = server;
        this.state = server.state();
    }

    // ---- request values and replies ----------------------------------------------------------

    static int intOf(JsonObject request, String key, int fallback) {
        return BackendServer.intOf(request, key, fallback);
    }

    static String textOf(JsonObject request, String key) {
        return BackendServer.textOf(request, key, "").trim();
    }

    static double numberOf(JsonObject request, String key) {
        try {
            return Double.parseDouble(textOf(request, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean flagOf(JsonObject request, String key) {
        String value = textOf(request, key);
        return value.equals("true") || value.equals("1");
    }

    /** A nested object of the request, sent either as an object or as JSON text; empty if absent. */
    static JsonObject objectOf(JsonObject request, String key) {
        JsonElement value = request.get(key);
        if (value != null && value.isJsonObject()) {
            return value.getAsJsonObject();
        }
        if (value != null && value.isJsonPrimitive()) {
            try {
                return JsonParser.parseString(value.getAsString()).getAsJsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
        return new JsonObject();
    }

    /** Whole numbers sent as one number, as text "1,2,3", or as an array; 0s are left out. */
    static List<Integer> idsOf(JsonObject request, String key) {
        List<Integer> ids = new ArrayList<>();
        JsonElement value = request.get(key);
        if (value == null || value.isJsonNull()) {
            return ids;
        }
        List<String> parts = new ArrayList<>();
        if (value.isJsonArray()) {
            value.getAsJsonArray().forEach(e -> parts.add(e.getAsString()));
        } else {
            parts.addAll(List.of(value.getAsString().split(",")));
        }
        for (String part : parts) {
            try {
                int id = (int) Double.parseDouble(part.trim());
                if (id != 0) {
                    ids.add(id);
                }
            } catch (NumberFormatException e) {
                // not a number: left out
            }
        }
        return ids;
    }

    static JsonObject success() {
        return BackendServer.success();
    }

    static JsonObject success(String message) {
        JsonObject reply = success();
        reply.addProperty("message", message);
        return reply;
    }

    static JsonObject failure(String message) {
        return BackendServer.failure(message);
    }

    static JsonArray one(JsonObject entry) {
        return BackendServer.one(entry);
    }

    static JsonArray array(List<JsonObject> entries) {
        JsonArray array = new JsonArray();
        entries.forEach(array::add);
        return array;
    }

    /**
     * Page {@code pageNo} of {@code all} under {@code key}; {@code firstPage} is the number of the
     * first page (0 or 1). "status" tells whether more pages follow.
     */
    static JsonObject paged(List<JsonObject> all, int pageNo, int firstPage, String key) {
        int from = Math.max(0, (pageNo - firstPage) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", to < all.size());
        reply.add(key, array(from < to ? all.subList(from, to) : List.of()));
        return reply;
    }

    // ---- users ----------------------------------------------------------------------------------

    JsonObject user(JsonObject request) {
        return state.user(intOf(request, "userId", 0));
    }

    /** The array {@code key} of an object, made empty if it is missing or null. */
    static JsonArray arr(JsonObject owner, String key) {
        JsonElement value = owner.get(key);
        if (value == null || !value.isJsonArray()) {
            JsonArray created = new JsonArray();
            owner.add(key, created);
            return created;
        }
        return value.getAsJsonArray();
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    static String str(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int num(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? 0 : (int) Math.round(value.getAsDouble());
    }

    static boolean bool(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String dayName(String isoDate) {
        String day = LocalDate.parse(isoDate).getDayOfWeek().toString();
        return day.charAt(0) + day.substring(1).toLowerCase(Locale.ROOT);
    }

    int setting(String key) {
        return num(state.settings(), key);
    }

    /** Adds a wallet entry and changes the balance; amount is positive for a credit. */
    void walletEntry(JsonObject user, int amount, String title, String status) {
        JsonObject entry = new JsonObject();
        entry.addProperty("transactionId", state.nextId("transactionId"));
        entry.addProperty("amount", Math.abs(amount));
        entry.addProperty("credit", amount > 0);
        entry.addProperty("title", title);
        entry.addProperty("date", today());
        entry.addProperty("status", status);
        arr(user, "walletTransactions").add(entry);
        if (!status.equals("Pending")) {
            user.addProperty("walletBalance", num(user, "walletBalance") + amount);
        }
    }

    // ---- catalogue ------------------------------------------------------------------------------

    List<JsonObject> products() {
        return objects(state.list("products"));
    }

    JsonObject product(int productId) {
        return state.find("products", "productId", productId);
    }

    JsonObject productOfVariant(int variantId) {
        for (JsonObject product : products()) {
            for (JsonObject variant : objects(arr(product, "variants"))) {
                if (num(variant, "productVariantId") == variantId) {
                    return product;
                }
            }
        }
        return null;
    }

    JsonObject variant(int variantId) {
        JsonObject product = productOfVariant(variantId);
        if (product == null) {
            return null;
        }
        for (JsonObject variant : objects(arr(product, "variants"))) {
            if (num(variant, "productVariantId") == variantId) {
                return variant;
            }
        }
        return null;
    }

    static JsonObject firstVariant(JsonObject product) {
        return product.getAsJsonArray("variants").get(0).getAsJsonObject();
    }

    /** The size {@code termId} of a variant; for a variant without sizes termId 0 means the first. */
    static JsonObject term(JsonObject variant, int termId) {
        List<JsonObject> sizes = objects(arr(variant, "sizes"));
        for (JsonObject size : sizes) {
            if (num(size, "attributeTermId") == termId) {
                return size;
            }
        }
        return termId == 0 && sizes.size() == 1 ? sizes.get(0) : null;
    }

    static int stock(JsonObject variant) {
        int stock = 0;
        for (JsonObject size : objects(arr(variant, "sizes"))) {
            stock += num(size, "stock");
        }
        return stock;
    }

    static int productStock(JsonObject product) {
        int stock = 0;
        for (JsonObject variant : objects(arr(product, "variants"))) {
            stock += stock(variant);
        }
        return stock;
    }

    static String discount(JsonObject variant) {
        int regular = num(variant, "regularPrice");
        int sell = num(variant, "sellPrice");
        return (regular <= 0 ? 0 : Math.round(100f * (regular - sell) / regular)) + "%";
    }

    JsonObject category(int catId) {
        for (JsonObject top : objects(state.list("categories"))) {
            if (num(top, "catId") == catId) {
                return top;
            }
            for (JsonObject sub : objects(arr(top, "subCategories"))) {
                if (num(sub, "catId") == catId) {
                    return sub;
                }
            }
        }
        return null;
    }

    /** The top category that holds sub-category catId, or catId itself for a top category. */
    int topCategoryOf(int catId) {
        for (JsonObject top : objects(state.list("categories"))) {
            for (JsonObject sub : objects(arr(top, "subCategories"))) {
                if (num(sub, "catId") == catId) {
                    return num(top, "catId");
                }
            }
        }
        return catId;
    }

    /** Does the product belong to one of the categories (sub-categories or their top ones)? */
    boolean inCategories(JsonObject product, List<Integer> catIds) {
        int catId = num(product, "categoryId");
        return catIds.isEmpty() || catIds.contains(catId) || catIds.contains(topCategoryOf(catId));
    }

    List<JsonObject> reviews(int productId) {
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonObject review : objects(state.list("reviews"))) {
            if (num(review, "productId") == productId) {
                reviews.add(review);
            }
        }
        return reviews;
    }

    /** The average of the star ratings the product has had, 0 when none. */
    double rating(JsonObject product) {
        int sum = 0;
        int count = 0;
        for (JsonObject review : reviews(num(product, "productId"))) {
            if (num(review, "rating") > 0) {
                sum += num(review, "rating");
                count++;
            }
        }
        return count == 0 ? 0 : Math.round(10.0 * sum / count) / 10.0;
    }

    int ratingCount(JsonObject product) {
        return (int) reviews(num(product, "productId")).stream().filter(r -> num(r, "rating") > 0).count();
    }

    /** The address of a picture: an upload, a placeholder, or an address the app sent itself. */
    String image(String name) {
        if (name.isEmpty() || name.startsWith("http")) {
            return name;
        }
        return server.uploads().has(name) ? server.uploadUrl(name) : server.imageUrl(name);
    }

    JsonArray images(JsonObject owner, String key) {
        JsonArray urls = new JsonArray();
        arr(owner, key).forEach(e -> urls.add(image(e.getAsString())));
        return urls;
    }

    /** The product's own pictures followed by its variants' pictures. */
    JsonArray allImages(JsonObject product) {
        JsonArray urls = images(product, "images");
        for (JsonObject variant : objects(arr(product, "variants"))) {
            urls.addAll(images(variant, "images"));
        }
        return urls;
    }

    static boolean wished(JsonObject user, int productId) {
        return user != null && arr(user, "wishlist").contains(new com.google.gson.JsonPrimitive(productId));
    }

    /** One entry of a ProductListService list. */
    JsonObject productItem(JsonObject product, JsonObject user) {
        JsonObject variant = firstVariant(product);
        int sell = num(variant, "sellPrice");
        int coins = num(variant, "walletCoins");
        JsonObject item = new JsonObject();
        item.addProperty("productId", num(product, "productId"));
        item.addProperty("productName", str(product, "name"));
        item.addProperty("description", str(product, "description"));
        item.addProperty("regularPrice", String.valueOf(num(variant, "regularPrice")));
        item.addProperty("sellPrice", String.valueOf(sell));
        item.addProperty("discount", discount(variant));
        item.addProperty("shippingCharge", String.valueOf(setting("shippingCharge")));
        item.addProperty("deliveryShippingCharge", String.valueOf(setting("codShippingCharge")));
        item.addProperty("coinCount", coins);
        item.addProperty("coinPrice", String.valueOf(sell - coins));
        item.addProperty("variantCount", arr(product, "variants").size());
        item.addProperty("stockQty", productStock(product));
        item.addProperty("sharedDate", "");
        item.addProperty("sharedDay", "");
        item.addProperty("isWishlisted", wished(user, num(product, "productId")));
        item.addProperty("rating", String.valueOf(rating(product)));
        item.addProperty("ratingCount", ratingCount(product));
        item.add("imageUrls", allImages(product));
        return item;
    }

    List<JsonObject> productItems(List<JsonObject> products, JsonObject user) {
        List<JsonObject> items = new ArrayList<>();
        products.forEach(p -> items.add(productItem(p, user)));
        return items;
    }

    /** The delivery area of a pincode, or null when the shop does not deliver there. */
    JsonObject pincode(String zip) {
        for (JsonObject place : objects(state.list("pincodes"))) {
            if (str(place, "pincode").equals(zip)) {
                return place;
            }
        }
        return null;
    }

    // ---- orders ---------------------------------------------------------------------------------

    /** The user's placed orders: an online order still waiting for its payment is left out. */
    List<JsonObject> ordersOf(int userId) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : objects(state.list("orders"))) {
            if (num(order, "userId") == userId && !bool(order, "awaitingPayment")) {
                orders.add(order);
            }
        }
        return orders;
    }

    String statusName(int statusId) {
        JsonObject status = state.find("orderStatuses", "id", statusId);
        return status == null ? "" : str(status, "name");
    }

    /** Ids of the states "Cancelled", "Returned" and "Return Requested": items that earn nothing. */
    static boolean isClosed(int statusId) {
        return statusId == 4 || statusId == 5 || statusId == 6;
    }

    /** Delivered, and the return window has passed. */
    boolean isSettled(JsonObject item) {
        return num(item, "statusId") == 3 && item.has("deliveredOn")
                && !LocalDate.parse(str(item, "deliveredOn")).plusDays(setting("returnDays")).isAfter(LocalDate.now());
    }
}
