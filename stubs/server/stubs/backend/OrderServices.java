// Part of the backend stand-in: a small replacement for the app's server, which can't be had here.
// This class answers the cart, coupon, delivery address and order services.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class OrderServices extends ServiceSupport {

    OrderServices(BackendServer server) {
        super(server);
    }

    // ---- cart -----------------------------------------------------------------------------------

    /** 5: the cart with prices and sizes, whether COD is possible, the online coupon and wallet use. */
    JsonObject cart(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        JsonArray entries = new JsonArray();
        int walletUsable = 0;
        for (JsonObject line : objects(arr(user, "cart"))) {
            JsonObject variant = variant(num(line, "productVariantId"));
            if (variant != null) {
                entries.add(cartEntry(line, productOfVariant(num(variant, "productVariantId")), variant));
                walletUsable += num(variant, "walletCoins") * num(line, "quantity");
            }
        }
        JsonObject reply = success();
        reply.add("CartProductService", entries);
        JsonObject address = selectedAddress(user);
        JsonObject place = address == null ? null : pincode(str(address, "pincode"));
        reply.addProperty("isCodAvailable", address == null || place != null && bool(place, "cod"));
        for (JsonObject coupon : objects(state.list("coupons"))) {
            if (bool(coupon, "defaultOnline")) {
                reply.addProperty("coupanCodeId", num(coupon, "coupanCodeId"));
                reply.addProperty("coupanAmount", num(coupon, "couponAmt"));
                reply.addProperty("discountType", num(coupon, "discountType"));
            }
        }
        reply.addProperty("maxCostFromWl", Math.min(num(user, "walletBalance"), walletUsable));
        return reply;
    }

    private JsonObject cartEntry(JsonObject line, JsonObject product, JsonObject variant) {
        int sell = num(variant, "sellPrice");
        int quantity = num(line, "quantity");
        int termId = num(line, "attributeTermId");
        JsonObject size = term(variant, termId);
        JsonArray terms = new JsonArray();
        for (JsonObject option : objects(arr(variant, "sizes"))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("attributeTermId", num(option, "attributeTermId"));
            entry.addProperty("name", str(option, "name"));
            entry.addProperty("inStock", num(option, "stock") > 0);
            entry.addProperty("selected", num(option, "attributeTermId") == termId);
            terms.add(entry);
        }
        JsonObject attribute = new JsonObject();
        attribute.addProperty("attribute", str(variant, "attribute"));
        attribute.add("attributeTerm", terms);

        JsonObject entry = new JsonObject();
        entry.addProperty("cartItemId", num(line, "cartItemId"));
        entry.addProperty("productId", num(variant, "productVariantId"));
        entry.addProperty("productName", str(variant, "name"));
        entry.addProperty("productSku", str(variant, "sku"));
        JsonArray pictures = images(variant, "images");
        entry.addProperty("productThumb", pictures.size() > 0 ? pictures.get(0).getAsString() : allImages(product).get(0).getAsString());
        entry.addProperty("productPrice", String.valueOf(sell));
        entry.addProperty("total", String.valueOf(sell * quantity));
        entry.addProperty("supplierId", num(product, "supplierId"));
        entry.addProperty("attributeId", num(variant, "attributeId"));
        entry.addProperty("attributeTermId", termId);
        entry.addProperty("attributeKey", str(variant, "attribute"));
        entry.addProperty("attributeValue", size == null ? "" : str(size, "name"));
        entry.addProperty("quantity", quantity);
        entry.addProperty("coinCount", num(variant, "walletCoins"));
        entry.addProperty("coinPrice", String.valueOf(sell - num(variant, "walletCoins")));
        entry.addProperty("shippingRate", setting("shippingCharge"));
        entry.addProperty("walletPerUnit", num(variant, "walletCoins"));
        JsonArray variants = new JsonArray();
        variants.add(attribute);
        entry.add("variants", variants);
        return entry;
    }

    /** 7: puts one piece of a variant (productId is the variant) in a size into the cart. */
    JsonObject addToCart(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        JsonObject variant = variant(intOf(request, "productId", 0));
        if (variant == null) {
            return failure("This product is no longer available");
        }
        JsonObject size = term(variant, intOf(request, "attributeTermId", 0));
        if (size == null) {
            return failure("Please choose a size");
        }
        int termId = num(size, "attributeTermId");
        JsonObject line = null;
        for (JsonObject item : objects(arr(user, "cart"))) {
            if (num(item, "productVariantId") == num(variant, "productVariantId") && num(item, "attributeTermId") == termId) {
                line = item;
            }
        }
        int quantity = line == null ? 1 : num(line, "quantity") + 1;
        if (quantity > num(size, "stock")) {
            return failure(num(size, "stock") == 0 ? "This size is out of stock" : "Only " + num(size, "stock") + " left in stock");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("cartItemId", state.nextId("cartItemId"));
            line.addProperty("productId", num(productOfVariant(num(variant, "productVariantId")), "productId"));
            line.addProperty("productVariantId", num(variant, "productVariantId"));
            line.addProperty("attributeTermId", termId);
            arr(user, "cart").add(line);
        }
        line.addProperty("quantity", quantity);
        return success("Added to your cart");
    }

    /** 9: action 0 takes the cart line out, 1 sets its quantity to itemQty, 2 changes its size. */
    JsonObject changeCartItem(JsonObject request) {
        int cartItemId = intOf(request, "cartItemId", 0);
        JsonObject owner = null;
        JsonObject line = null;
        for (JsonObject user : objects(state.list("users"))) {
            for (JsonObject item : objects(arr(user, "cart"))) {
                if (num(item, "cartItemId") == cartItemId) {
                    owner = user;
                    line = item;
                }
            }
        }
        if (line == null) {
            return failure("This item is no longer in your cart");
        }
        int action = intOf(request, "action", -1);
        if (action == 0) {
            arr(owner, "cart").remove(line);
            return success("Removed from your cart");
        }
        JsonObject variant = variant(num(line, "productVariantId"));
        int termId = action == 2 ? intOf(request, "attributeTermId", 0) : num(line, "attributeTermId");
        JsonObject size = variant == null ? null : term(variant, termId);
        if (action != 1 && action != 2 || size == null) {
            return failure(size == null ? "This size is not available" : "Unknown cart action " + action);
        }
        int quantity = Math.max(1, intOf(request, "itemQty", num(line, "quantity")));
        if (quantity > num(size, "stock")) {
            return failure(num(size, "stock") == 0 ? "This size is out of stock" : "Only " + num(size, "stock") + " left in stock");
        }
        line.addProperty("attributeTermId", termId);
        line.addProperty("quantity", quantity);
        return success(action == 1 ? "Quantity updated" : "Size changed");
    }

    /** 27: checks a coupon code against the user's cart. */
    JsonObject applyCoupon(JsonObject request) {
        JsonObject user = user(request);
        String code = textOf(request, "couponCode");
        JsonObject coupon = null;
        for (JsonObject candidate : objects(state.list("coupons"))) {
            if (str(candidate, "couponCode").equalsIgnoreCase(code)) {
                coupon = candidate;
            }
        }
        if (user == null || coupon == null) {
            return failure(user == null ? "Please sign in again" : "The coupon code " + code + " is not valid");
        }
        int subTotal = 0;
        for (JsonObject line : objects(arr(user, "cart"))) {
            JsonObject variant = variant(num(line, "productVariantId"));
            subTotal += variant == null ? 0 : num(variant, "sellPrice") * num(line, "quantity");
        }
        if (subTotal < num(coupon, "minOrderAmount")) {
            return failure("This coupon needs an order of at least ₹" + num(coupon, "minOrderAmount"));
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("discountType", num(coupon, "discountType"));
        entry.addProperty("couponAmt", num(coupon, "couponAmt"));
        entry.addProperty("allowCOD", bool(coupon, "allowCOD"));
        entry.addProperty("coupanCodeId", num(coupon, "coupanCodeId"));
        JsonObject reply = success("Coupon applied");
        reply.add("CouponCodeApplyService", one(entry));
        return reply;
    }

    // ---- addresses ------------------------------------------------------------------------------

    private static JsonObject selectedAddress(JsonObject user) {
        for (JsonObject address : objects(arr(user, "addresses"))) {
            if (bool(address, "isSelected")) {
                return address;
            }
        }
        return null;
    }

    /** 48: the user's delivery addresses. */
    JsonObject addresses(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        JsonObject reply = success();
        reply.add("AddressListService", arr(user, "addresses").deepCopy());
        return reply;
    }

    /** 46: adds an address (addressId 0) or changes one; a selected address unselects the others. */
    JsonObject saveAddress(JsonObject request) {
        JsonObject user = user(request);
        JsonObject sent = objectOf(request, "objAddress");
        if (user == null) {
            return failure("Please sign in again");
        }
        String[] keys = {"fullName", "mobileNo", "landmark", "address", "address2", "city", "state", "country", "pincode"};
        if (textOf(sent, "fullName").isEmpty() || textOf(sent, "address").isEmpty()) {
            return failure("Please enter the name and the address");
        }
        if (!textOf(sent, "mobileNo").matches("\\d{10}")) {
            return failure("Please enter a valid 10 digit mobile number");
        }
        if (!textOf(sent, "pincode").matches("\\d{6}")) {
            return failure("Please enter a valid 6 digit pincode");
        }
        int addressId = intOf(sent, "addressId", 0);
        JsonObject address = null;
        for (JsonObject existing : objects(arr(user, "addresses"))) {
            if (num(existing, "addressId") == addressId) {
                address = existing;
            }
        }
        if (addressId != 0 && address == null) {
            return failure("This address no longer exists");
        }
        if (address == null) {
            address = new JsonObject();
            address.addProperty("addressId", state.nextId("addressId"));
            arr(user, "addresses").add(address);
        }
        for (String key : keys) {
            address.addProperty(key, textOf(sent, key));
        }
        boolean selected = flagOf(sent, "isSelected") || arr(user, "addresses").size() == 1;
        if (selected) {
            objects(arr(user, "addresses")).forEach(a -> a.addProperty("isSelected", false));
        }
        address.addProperty("isSelected", selected);
        JsonObject reply = success(addressId == 0 ? "Address added" : "Address updated");
        reply.addProperty("newAddressId", num(address, "addressId"));
        return reply;
    }

    /** 47: deletes an address. */
    JsonObject deleteAddress(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        for (JsonObject address : objects(arr(user, "addresses"))) {
            if (num(address, "addressId") == intOf(request, "addressId", 0)) {
                arr(user, "addresses").remove(address);
                return success("Address deleted");
            }
        }
        return failure("This address no longer exists");
    }

    // ---- orders ---------------------------------------------------------------------------------

    /**
     * 55: places the order: the user is the owner of the delivery address; stock, wallet and
     * coupon are checked, the items stored with their prices and margins, and the order placed.
     * paymentType: 1 online, 2 cash on delivery, 3 wallet, 4 wallet and online. An online order
     * (1, 4) waits for its payment: it is placed once svc 8 records it paid, and the cart stays
     * until then, as the app counts it as placed only then.
     */
    JsonObject placeOrder(JsonObject request) {
        JsonObject details = objectOf(request, "objOrderDetails");
        int addressId = intOf(details, "deliveryAddressId", 0);
        JsonObject user = null;
        JsonObject address = null;
        for (JsonObject candidate : objects(state.list("users"))) {
            for (JsonObject a : objects(arr(candidate, "addresses"))) {
                if (num(a, "addressId") == addressId) {
                    user = candidate;
                    address = a;
                }
            }
        }
        if (user == null) {
            return failure("Please choose a delivery address");
        }
        String zip = textOf(request, "zipCode").isEmpty() ? str(address, "pincode") : textOf(request, "zipCode");
        JsonObject place = pincode(zip);
        int paymentType = intOf(details, "paymentType", 1);
        if (place == null) {
            return failure("Sorry, we do not deliver to pincode " + zip);
        }
        if (paymentType == 2 && !bool(place, "cod")) {
            return failure("Cash on delivery is not available at pincode " + zip);
        }
        // The cart sends the online coupon's id even when the coupon was dropped (COD): only a
        // coupon that gave a discount counts.
        JsonObject coupon = intOf(details, "discountedAmt", 0) <= 0 ? null
                : state.find("coupons", "coupanCodeId", intOf(details, "coupanCodeId", 0));
        if (coupon != null && paymentType == 2 && !bool(coupon, "allowCOD")) {
            return failure("This coupon can't be used with cash on delivery");
        }
        int walletPaid = intOf(details, "walletPaid", 0);
        if (walletPaid > num(user, "walletBalance") || paymentType == 3 && walletPaid <= 0) {
            return failure("Your wallet balance is too low");
        }
        List<JsonObject> lines = objects(arr(details, "productLists"));
        if (lines.isEmpty()) {
            return failure("Your cart is empty");
        }
        for (JsonObject line : lines) {
            JsonObject variant = variant(intOf(line, "productId", 0));
            JsonObject size = variant == null ? null : term(variant, intOf(line, "attributeTermId", 0));
            if (size == null || num(size, "stock") < intOf(line, "itemQuantity", 1)) {
                return failure((variant == null ? "A product" : str(variant, "name")) + " is out of stock");
            }
        }

        int orderId = state.nextId("orderId");
        JsonArray items = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject variant = variant(intOf(line, "productId", 0));
            JsonObject size = term(variant, intOf(line, "attributeTermId", 0));
            int quantity = intOf(line, "itemQuantity", 1);
            int itemId = state.nextId("itemId");
            JsonObject item = new JsonObject();
            item.addProperty("itemId", itemId);
            item.addProperty("subOrderId", String.valueOf(itemId));
            item.addProperty("productId", num(productOfVariant(num(variant, "productVariantId")), "productId"));
            item.addProperty("productVariantId", num(variant, "productVariantId"));
            item.addProperty("attributeTermId", num(size, "attributeTermId"));
            item.addProperty("quantity", quantity);
            item.addProperty("price", (int) Math.round(numberOf(line, "orderItemPrice")));
            item.addProperty("margin", (int) Math.round(numberOf(line, "userItemMargin")));
            item.addProperty("payable", (int) Math.round(numberOf(line, "itemPayableAmt")));
            item.addProperty("statusId", 1);
            item.addProperty("shiprocketOrderId", 0);
            item.addProperty("userRate", 0);
            item.addProperty("reviewText", "");
            items.add(item);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("userId", num(user, "userId"));
        order.addProperty("orderDate", today());
        order.addProperty("customerName", textOf(details, "customerName").isEmpty() ? str(address, "fullName") : textOf(details, "customerName"));
        order.addProperty("customerMobileNo", textOf(details, "customerMobileNo").isEmpty() ? str(address, "mobileNo") : textOf(details, "customerMobileNo"));
        order.addProperty("addressId", addressId);
        order.addProperty("deliveryAddress", addressText(address));
        order.addProperty("paymentMethod", new String[] {"Online", "COD", "Wallet", "Wallet + Online"}[Math.max(1, Math.min(4, paymentType)) - 1]);
        order.addProperty("paymentStatus", paymentType == 2 ? "Pending" : paymentType == 3 ? "Paid" : "Not paid");
        order.addProperty("shippingCharge", intOf(details, "shippingCharge", 0));
        order.addProperty("couponDiscount", intOf(details, "discountedAmt", 0));
        order.addProperty("couponId", coupon == null ? 0 : num(coupon, "coupanCodeId"));
        order.addProperty("walletCoin", walletPaid);
        order.addProperty("onlinePaid", intOf(details, "onlinePaid", 0));
        order.add("items", items);
        state.list("orders").add(order);
        if (paymentType == 1 || paymentType == 4) {
            order.addProperty("awaitingPayment", true);
        } else {
            place(user, order);
        }

        JsonObject reply = success("Your order " + orderId + " is placed");
        reply.addProperty("customOrderId", String.valueOf(orderId));
        return reply;
    }

    /** Takes the order's pieces from stock and its wallet part from the wallet, and empties the cart. */
    private void place(JsonObject user, JsonObject order) {
        for (JsonObject item : objects(arr(order, "items"))) {
            JsonObject variant = variant(num(item, "productVariantId"));
            JsonObject size = variant == null ? null : term(variant, num(item, "attributeTermId"));
            if (size != null) {
                size.addProperty("stock", num(size, "stock") - num(item, "quantity"));
            }
        }
        if (num(order, "walletCoin") > 0) {
            walletEntry(user, -num(order, "walletCoin"), "Used on order " + num(order, "orderId"), "Completed");
        }
        user.add("cart", new JsonArray());
        order.remove("awaitingPayment");
    }

    static String addressText(JsonObject address) {
        List<String> parts = new ArrayList<>();
        for (String key : new String[] {"address", "address2", "landmark", "city"}) {
            if (!str(address, key).isEmpty()) {
                parts.add(str(address, key));
            }
        }
        return String.join(", ", parts) + ", " + str(address, "state") + " " + str(address, "pincode");
    }

    /**
     * 8: records the online payment of an order; paymentStatus "2" means it went through, and an
     * order waiting for its payment is placed.
     */
    JsonObject recordPayment(JsonObject request) {
        JsonObject details = objectOf(request, "objOrderDetails");
        JsonObject order = state.find("orders", "orderId", intOf(details, "customOrderId", 0));
        if (order == null || num(order, "userId") != intOf(request, "userId", 0)) {
            return failure("Unknown order");
        }
        boolean paid = textOf(details, "paymentStatus").equals("2");
        order.addProperty("paymentStatus", paid ? "Paid" : "Failed");
        JsonObject payment = new JsonObject();
        for (String key : new String[] {"paymentTxnId", "paymentGateway", "paymentMode", "paymentCurrency", "paymentTxnDate"}) {
            payment.addProperty(key, textOf(details, key));
        }
        order.add("payment", payment);
        if (paid && bool(order, "awaitingPayment")) {
            place(state.user(num(order, "userId")), order);
        }
        return paid ? success("Payment received") : failure("The payment did not go through");
    }

    /** 38: the user's rating (0 to 5) of ordering. */
    JsonObject rateOrder(JsonObject request) {
        JsonObject order = state.find("orders", "orderId", intOf(request, "orderId", 0));
        double rating = numberOf(request, "rating");
        if (order == null) {
            return failure("Unknown order");
        }
        if (rating < 0 || rating > 5) {
            return failure("The rating must be between 0 and 5");
        }
        order.addProperty("orderRating", rating);
        return success("Thank you for your rating");
    }

    // ---- order lists, details, cancel, return, reviews ------------------------------------------

    /** The item whose sub-order id is {@code id} as {order, item}, or null. */
    private JsonObject[] subOrder(String id) {
        for (JsonObject order : objects(state.list("orders"))) {
            for (JsonObject item : objects(arr(order, "items"))) {
                if (str(item, "subOrderId").equals(id)) {
                    return new JsonObject[] {order, item};
                }
            }
        }
        return null;
    }

    /** Delivered, and the return window is still open. */
    private boolean returnable(JsonObject item) {
        return num(item, "statusId") == 3 && item.has("deliveredOn")
                && !java.time.LocalDate.parse(str(item, "deliveredOn")).plusDays(setting("returnDays")).isBefore(java.time.LocalDate.now());
    }

    /** The line shown with a sub-order's status: the margin, or where the money went. */
    private String earnText(JsonObject order, JsonObject item) {
        int statusId = num(item, "statusId");
        if (statusId == 3) {
            return (isSettled(item) ? "You earned ₹" : "You will earn ₹") + num(item, "margin") + " margin on this order";
        }
        if (statusId != 4 && statusId != 5) {
            return "";
        }
        String reason = str(item, statusId == 4 ? "cancelReason" : "returnReason");
        return (statusId == 4 ? "Cancelled" : "Returned") + (reason.isEmpty() ? "" : ": " + reason)
                + (num(item, "refund") > 0 ? ". ₹" + num(item, "refund") + " is back in your wallet" : "");
    }

    /** An order item as OrderItems. */
    private JsonObject itemEntry(JsonObject order, JsonObject item) {
        JsonObject variant = variant(num(item, "productVariantId"));
        JsonObject product = product(num(item, "productId"));
        int statusId = num(item, "statusId");
        JsonArray pictures = variant == null ? new JsonArray() : images(variant, "images");
        JsonArray reviewImages = new JsonArray();
        arr(item, "reviewImages").forEach(e -> reviewImages.add(image(e.getAsString())));
        JsonObject entry = new JsonObject();
        entry.addProperty("itemQuantity", String.valueOf(num(item, "quantity")));
        entry.addProperty("itemImage", pictures.size() > 0 ? pictures.get(0).getAsString() : "");
        entry.addProperty("itemSku", variant == null ? "" : str(variant, "sku"));
        entry.addProperty("itemPrice", String.valueOf(num(item, "price")));
        entry.addProperty("itemName", variant == null ? "" : str(variant, "name"));
        entry.addProperty("itemMargin", String.valueOf(num(item, "margin")));
        entry.addProperty("productId", num(item, "productVariantId"));
        entry.addProperty("productVariantId", num(item, "productVariantId"));
        entry.addProperty("itemId", num(item, "itemId"));
        entry.addProperty("catalogueId", num(item, "productId"));
        entry.add("reviewImages", reviewImages);
        entry.addProperty("reviewText", str(item, "reviewText"));
        entry.addProperty("reviewVideo", image(str(item, "reviewVideo")));
        entry.addProperty("revVideoThumb", image(str(item, "reviewVideoThumb")));
        entry.addProperty("userRate", String.valueOf((double) num(item, "userRate")));
        // Rated but not reviewed yet: the app turns this off once the review is sent.
        entry.addProperty("isEditReviewEnable", (statusId == 3 || statusId == 5) && num(item, "userRate") > 0
                && str(item, "reviewText").isEmpty());
        entry.addProperty("canReview", statusId == 3 || statusId == 5 ? 1 : 0);
        entry.addProperty("orderStatus", statusName(statusId));
        entry.addProperty("orderStatusId", String.valueOf(statusId));
        entry.addProperty("isReturnable", returnable(item));
        entry.addProperty("earnStr", earnText(order, item));
        entry.addProperty("subOrderId", str(item, "subOrderId"));
        entry.addProperty("shiprocketOrderId", num(item, "shiprocketOrderId"));
        entry.addProperty("trackBool", num(item, "shiprocketOrderId") != 0 && (statusId == 2 || statusId == 8));
        entry.addProperty("orderTrackUrl", server.baseUrl() + "/track/" + num(item, "shiprocketOrderId"));
        entry.addProperty("canBeInCart", product != null && variant != null && stock(variant) > 0);
        // A delivered item shows the return button; isReturnable tells whether the window is open.
        entry.addProperty("ordercanRaturned", statusId == 3);
        return entry;
    }

    /**
     * 14: the user's orders, newest first, with the items of tab orderStatus as the app's pages
     * send it: 0 all, 1 ordered, 2 shipped, 3 delivered, 4 return requested or returned, 5 cancelled.
     */
    JsonObject orders(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        int tab = intOf(request, "orderStatus", 0);
        List<JsonObject> orders = ordersOf(num(user, "userId"));
        orders.sort(java.util.Comparator.comparing((JsonObject o) -> str(o, "orderDate"))
                .thenComparing(o -> num(o, "orderId")).reversed());
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject order : orders) {
            JsonArray items = new JsonArray();
            for (JsonObject item : objects(arr(order, "items"))) {
                int statusId = num(item, "statusId");
                JsonObject status = state.find("orderStatuses", "id", statusId);
                boolean shown = tab == 0 || status != null && num(status, "tab") == tab;
                if (shown) {
                    items.add(itemEntry(order, item));
                }
            }
            if (items.size() > 0) {
                JsonObject entry = new JsonObject();
                entry.addProperty("customerName", str(order, "customerName"));
                entry.addProperty("orderId", str(order, "orderId"));
                entry.addProperty("orderDate", str(order, "orderDate"));
                entry.add("orderItems", items);
                entries.add(entry);
            }
        }
        return paged(entries, intOf(request, "pageNo", 1), 1, "OrderListService");
    }

    /** 29: one sub-order (its subOrderId) or a whole order (its orderId), with the costs. */
    JsonObject orderDetail(JsonObject request) {
        String id = textOf(request, "orderId");
        JsonObject[] found = subOrder(id);
        JsonObject order = found != null ? found[0] : state.find("orders", "orderId", intOf(request, "orderId", 0));
        if (order == null) {
            return failure("Unknown order");
        }
        List<JsonObject> items = found != null ? List.of(found[1]) : objects(arr(order, "items"));
        boolean whole = items.size() == arr(order, "items").size();
        int subTotal = 0;
        int margin = 0;
        JsonArray entries = new JsonArray();
        for (JsonObject item : items) {
            subTotal += num(item, "price") * num(item, "quantity");
            margin += num(item, "margin");
            entries.add(itemEntry(order, item));
        }
        int shipping = whole ? num(order, "shippingCharge") : 0;
        int coupon = whole ? num(order, "couponDiscount") : 0;
        int wallet = whole ? num(order, "walletCoin") : 0;
        JsonObject first = items.get(0);
        JsonObject entry = new JsonObject();
        entry.addProperty("orderId", found != null ? str(first, "subOrderId") : str(order, "orderId"));
        entry.addProperty("customerAddress", str(order, "deliveryAddress"));
        entry.addProperty("customerName", str(order, "customerName"));
        entry.addProperty("mobileNo", str(order, "customerMobileNo"));
        entry.addProperty("paymentMethod", str(order, "paymentMethod"));
        entry.addProperty("paymentStatus", str(order, "paymentStatus"));
        entry.addProperty("orderDate", str(order, "orderDate"));
        entry.addProperty("orderStatusId", String.valueOf(num(first, "statusId")));
        entry.addProperty("orderStatus", statusName(num(first, "statusId")));
        entry.addProperty("subTotalCost", subTotal);
        entry.addProperty("shippingCharge", shipping);
        entry.addProperty("couponDiscount", coupon);
        entry.addProperty("totalOrderCost", subTotal + shipping + margin - coupon - wallet);
        entry.addProperty("userMargin", margin);
        entry.addProperty("walletCoin", wallet);
        entry.addProperty("earnStr", earnText(order, first));
        entry.add("orderItems", entries);
        JsonObject reply = success();
        reply.add("SingleOrderService", one(entry));
        return reply;
    }

    /** 34: the reasons a customer can give for cancelling or returning. */
    JsonObject orderReasons(JsonObject request) {
        JsonArray reasons = state.list("cancelReasons").deepCopy();
        reasons.addAll(state.list("returnReasons"));
        JsonObject reply = success();
        reply.add("cancelReasonList", reasons);
        return reply;
    }

    /** Puts an item's pieces back in stock and its paid part into the user's wallet. */
    private void giveBack(JsonObject order, JsonObject item, String title) {
        JsonObject variant = variant(num(item, "productVariantId"));
        JsonObject size = variant == null ? null : term(variant, num(item, "attributeTermId"));
        if (size != null) {
            size.addProperty("stock", num(size, "stock") + num(item, "quantity"));
        }
        boolean paid = str(order, "paymentStatus").equals("Paid");
        int refund = paid ? (item.has("payable") ? num(item, "payable") : num(item, "price") * num(item, "quantity"))
                : Math.min(num(order, "walletCoin"), num(item, "price") * num(item, "quantity"));
        JsonObject user = state.user(num(order, "userId"));
        if (refund > 0 && user != null) {
            item.addProperty("refund", refund);
            walletEntry(user, refund, title + " " + str(item, "subOrderId"), "Completed");
        }
    }

    /** 21: cancels a sub-order that has not been shipped yet. */
    JsonObject cancelOrder(JsonObject request) {
        JsonObject[] found = subOrder(textOf(request, "orderId"));
        if (found == null || num(found[0], "userId") != intOf(request, "userId", 0)) {
            return failure("Unknown order");
        }
        int statusId = num(found[1], "statusId");
        if (statusId != 1 && statusId != 7) {
            return failure(statusId == 4 ? "This order is already cancelled" : "This order has been shipped and can't be cancelled");
        }
        if (textOf(request, "returnReason").isEmpty()) {
            return failure("Please choose a reason");
        }
        found[1].addProperty("statusId", 4);
        found[1].addProperty("cancelReason", textOf(request, "returnReason"));
        giveBack(found[0], found[1], "Refund for cancelled order");
        return success("Your order is cancelled");
    }

    /**
     * 28: asks to return a delivered sub-order inside the return window; pictures come as files.
     * The sub-order becomes 6, Return Requested, the status for which the app offers to undo it.
     */
    JsonObject returnOrder(JsonObject request) {
        JsonObject[] found = subOrder(textOf(request, "orderId"));
        if (found == null || num(found[0], "userId") != intOf(request, "userId", 0)) {
            return failure("Unknown order");
        }
        if (!returnable(found[1])) {
            return failure(num(found[1], "statusId") == 6 ? "A return is already requested for this order"
                    : "This order can't be returned");
        }
        if (textOf(request, "returnReason").isEmpty()) {
            return failure("Please choose a reason");
        }
        found[1].addProperty("statusId", 6);
        found[1].addProperty("returnReason", textOf(request, "returnReason"));
        found[1].add("returnFiles", arr(request, "uploadedFiles").deepCopy());
        return success("Your return request is sent");
    }

    /** 52: withdraws a return request; the sub-order is delivered again. */
    JsonObject cancelReturn(JsonObject request) {
        JsonObject[] found = subOrder(textOf(request, "orderId"));
        if (found == null || num(found[1], "statusId") != 6) {
            return failure("There is no return request to cancel");
        }
        found[1].addProperty("statusId", 3);
        found[1].remove("returnReason");
        return success("Your return request is cancelled");
    }

    /** Stores a rating (and text and pictures) of a sub-order's product, once per sub-order. */
    private JsonObject review(JsonObject user, JsonObject[] found, int rating, String text, JsonArray files, boolean video) {
        if (num(found[1], "statusId") != 3 && num(found[1], "statusId") != 5) {
            return failure("You can review a product once it is delivered");
        }
        if (rating < 1 || rating > 5) {
            return failure("Please give 1 to 5 stars");
        }
        JsonObject review = null;
        for (JsonObject existing : objects(state.list("reviews"))) {
            if (str(existing, "subOrderId").equals(str(found[1], "subOrderId"))) {
                review = existing;
            }
        }
        if (review == null) {
            review = new JsonObject();
            review.addProperty("reviewId", state.nextId("reviewId"));
            review.addProperty("productId", num(found[1], "productId"));
            review.addProperty("userId", num(user, "userId"));
            review.addProperty("subOrderId", str(found[1], "subOrderId"));
            review.addProperty("review", "");
            review.add("images", new JsonArray());
            state.list("reviews").add(review);
        }
        review.addProperty("userName", str(user, "fullName").isEmpty() ? "Customer" : str(user, "fullName"));
        review.addProperty("rating", rating);
        review.addProperty("date", today());
        found[1].addProperty("userRate", rating);
        if (text != null) {
            JsonArray images = files.deepCopy();
            if (video && images.size() >= 2) {
                review.addProperty("videoThumb", images.remove(images.size() - 1).getAsString());
                review.addProperty("video", images.remove(images.size() - 1).getAsString());
                found[1].addProperty("reviewVideo", str(review, "video"));
                found[1].addProperty("reviewVideoThumb", str(review, "videoThumb"));
            }
            review.addProperty("review", text);
            review.add("images", images);
            found[1].addProperty("reviewText", text);
            found[1].add("reviewImages", images.deepCopy());
        }
        return success("Thank you for your review");
    }

    /** 33: a review with text, pictures and maybe a video (sent as files after the pictures). */
    JsonObject writeReview(JsonObject request) {
        JsonObject user = user(request);
        JsonObject details = objectOf(request, "objReviewDetails");
        JsonObject[] found = subOrder(textOf(details, "orderId"));
        if (user == null || found == null || num(found[0], "userId") != num(user, "userId")) {
            return failure("Unknown order");
        }
        return review(user, found, (int) Math.round(numberOf(details, "rating")), textOf(details, "review"),
                arr(request, "uploadedFiles"), flagOf(details, "isVideoAttached"));
    }

    /** 54: a star rating of an order item's product. */
    JsonObject rateItem(JsonObject request) {
        JsonObject user = user(request);
        JsonObject[] found = subOrder(textOf(request, "orderId"));
        if (user == null || found == null || num(found[0], "userId") != num(user, "userId")) {
            return failure("Unknown order");
        }
        return review(user, found, (int) Math.round(numberOf(request, "rating")), null, null, false);
    }
}
