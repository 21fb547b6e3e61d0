// Part of the backend stand-in: a small replacement for the app's server, which can't be had here.
// This class answers the catalogue services: product lists and details, categories and filters,
// search (by text and by picture), the wishlist and the log of shared products.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CatalogServices extends ServiceSupport {

    /** How close (RGB distance) a product's picture colour must be to an uploaded picture's. */
    private static final double IMAGE_MATCH_DISTANCE = 40;
    private static final int RECENT_SEARCHES = 10;

    CatalogServices(BackendServer server) {
        super(server);
    }

    // ---- product lists --------------------------------------------------------------------------

    /** 2: products of the categories, filtered by price ranges and rating, sorted 1 popular / 2 new. */
    JsonObject productList(JsonObject request) {
        List<Integer> cats = idsOf(request, "categoryId");
        List<Integer> priceIds = idsOf(request, "filterPriceId");
        List<Integer> rateIds = idsOf(request, "filterRateId");
        double minRating = 0;
        for (int rateId : rateIds) {
            JsonObject rate = state.find("filterRatings", "rateId", rateId);
            if (rate != null) {
                minRating = minRating == 0 ? rate.get("minRating").getAsDouble()
                        : Math.min(minRating, rate.get("minRating").getAsDouble());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products()) {
            if (inCategories(product, cats) && inPriceRanges(product, priceIds) && rating(product) >= minRating) {
                found.add(product);
            }
        }
        sort(found, intOf(request, "filterSortId", 0));
        return paged(productItems(found, user(request)), intOf(request, "pageNo", 1), 1, "ProductListService");
    }

    private boolean inPriceRanges(JsonObject product, List<Integer> priceIds) {
        if (priceIds.isEmpty()) {
            return true;
        }
        int price = num(firstVariant(product), "sellPrice");
        for (int id : priceIds) {
            JsonObject range = state.find("filterPrices", "filterPriceId", id);
            if (range != null && price >= num(range, "startingPrice") && price <= num(range, "endingPrice")) {
                return true;
            }
        }
        return false;
    }

    /** 1 = most shared first, 2 = newest first; else the catalogue's order. */
    private static void sort(List<JsonObject> products, int sortId) {
        if (sortId == 1) {
            products.sort(Comparator.comparingInt((JsonObject p) -> num(p, "shares")).reversed());
        } else if (sortId == 2) {
            products.sort(Comparator.comparing((JsonObject p) -> str(p, "createdOn")).reversed());
        }
    }

    /** 44: the product collections, e.g. "New Arrivals". */
    JsonObject collections(JsonObject request) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject collection : objects(state.list("collections"))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", num(collection, "collectionId"));
            entry.addProperty("name", str(collection, "name"));
            entry.addProperty("imageUrl", image(str(collection, "image")));
            entries.add(entry);
        }
        return paged(entries, intOf(request, "pageNo", 1), 1, "CollectionListService");
    }

    /** 45: the products of a collection. */
    JsonObject collectionProducts(JsonObject request) {
        JsonObject collection = state.find("collections", "collectionId", intOf(request, "collectionId", 0));
        if (collection == null) {
            return failure("This collection no longer exists");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : arr(collection, "productIds")) {
            JsonObject product = product(id.getAsInt());
            if (product != null) {
                found.add(product);
            }
        }
        return paged(productItems(found, user(request)), intOf(request, "pageNo", 1), 1, "ProductListService");
    }

    /**
     * 50: the home page (parentCategoryId and categoryId 0) or a category page. Products: all, or
     * those of categoryId (of the parent when 0). Sections, as the screens read them by position:
     * 0 categories (home: the top ones; else the parent's sub-categories, or all with
     * isShowAllCat), 1 banner slides, 2 the filter bar, 3 the banner grid, 4 categories to shop by.
     */
    JsonObject categoryPage(JsonObject request) {
        int categoryId = intOf(request, "categoryId", 0);
        int parentId = intOf(request, "parentCategoryId", 0);
        boolean home = parentId == 0 && categoryId == 0;
        int topId = topCategoryOf(parentId != 0 ? parentId : categoryId);
        List<JsonObject> tops = objects(state.list("categories"));
        List<JsonObject> subs = new ArrayList<>();
        for (JsonObject top : tops) {
            if (home || flagOf(request, "isShowAllCat") || num(top, "catId") == topId) {
                subs.addAll(objects(arr(top, "subCategories")));
            }
        }
        List<JsonObject> found = new ArrayList<>();
        List<Integer> cats = List.of(categoryId != 0 ? categoryId : topId);
        for (JsonObject product : products()) {
            if (home || inCategories(product, cats)) {
                found.add(product);
            }
        }
        JsonObject reply = paged(productItems(found, user(request)), intOf(request, "pageNo", 1), 1, "ProductListService");

        List<JsonObject> categories = new ArrayList<>();
        (home ? tops : subs).forEach(c -> categories.add(categoryItem(c, num(c, "catId") == categoryId)));
        List<JsonObject> shopBy = new ArrayList<>();
        subs.forEach(c -> shopBy.add(categoryItem(c, false)));
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject banner : objects(state.list("banners"))) {
            if (home || num(banner, "parentCatId") == topId) {
                banners.add(banner);
            }
        }
        List<JsonObject> slides = new ArrayList<>();
        banners.forEach(b -> slides.add(bannerRow(List.of(b))));
        List<JsonObject> grid = new ArrayList<>();
        for (int i = 0; i < banners.size(); i += 4) {
            grid.add(bannerRow(banners.subList(i, Math.min(banners.size(), i + 4))));
        }
        JsonArray sections = new JsonArray();
        sections.add(section("1", "Categories", categories));
        sections.add(section("2", "Banners", slides));
        sections.add(section("3", "Filter", List.of(bannerRow(List.of()))));
        sections.add(section("4", "Offers", grid));
        sections.add(section("5", "Shop by category", shopBy));
        reply.add("FullHomePageService", sections);
        return reply;
    }

    static JsonObject section(String viewType, String name, List<JsonObject> dataList) {
        JsonObject section = new JsonObject();
        section.addProperty("viewType", viewType);
        section.addProperty("name", name);
        section.add("dataList", array(dataList));
        return section;
    }

    /** A category as a CategoryItem of a page section. */
    JsonObject categoryItem(JsonObject category, boolean selected) {
        JsonObject item = new JsonObject();
        item.addProperty("id", num(category, "catId"));
        item.addProperty("name", str(category, "catName"));
        item.addProperty("imageUrl", image(str(category, "catThumb")));
        item.addProperty("isActive", true);
        item.addProperty("isSelected", selected);
        item.addProperty("hasSubCategories", arr(category, "subCategories").size() > 0);
        item.addProperty("filterCounter", 0);
        item.addProperty("layoutType", "1");
        item.add("banners", new JsonArray());
        return item;
    }

    /** Up to four banners as one CategoryItem, laid out as 1, 2, 3 or 4 pictures (none: an empty row). */
    JsonObject bannerRow(List<JsonObject> banners) {
        List<JsonObject> shown = banners.subList(0, Math.min(4, banners.size()));
        JsonObject row = new JsonObject();
        row.addProperty("id", 0);
        row.addProperty("name", "");
        row.addProperty("imageUrl", "");
        row.addProperty("isActive", true);
        row.addProperty("isSelected", false);
        row.addProperty("hasSubCategories", false);
        row.addProperty("filterCounter", 0);
        row.addProperty("layoutType", new String[] {"1", "1", "4", "6", "7"}[shown.size()]);
        JsonArray entries = new JsonArray();
        for (JsonObject banner : shown) {
            JsonObject entry = banner.deepCopy();
            entry.addProperty("banner", image(str(banner, "banner")));
            entries.add(entry);
        }
        row.add("banners", entries);
        return row;
    }

    /** 41: the filter choices: categories with their sub-categories, price ranges, ratings. */
    JsonObject filters(JsonObject request) {
        JsonArray cats = new JsonArray();
        for (JsonObject top : objects(state.list("categories"))) {
            JsonObject entry = filterCategory(top);
            JsonArray subs = new JsonArray();
            objects(arr(top, "subCategories")).forEach(sub -> subs.add(filterCategory(sub)));
            entry.add("subCatData", subs);
            cats.add(entry);
        }
        JsonArray prices = new JsonArray();
        for (JsonObject range : objects(state.list("filterPrices"))) {
            JsonObject entry = range.deepCopy();
            entry.addProperty("isSelected", false);
            prices.add(entry);
        }
        JsonArray ratings = new JsonArray();
        for (JsonObject rate : objects(state.list("filterRatings"))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("rateId", num(rate, "rateId"));
            entry.addProperty("rateTitle", str(rate, "rateTitle"));
            entry.addProperty("isSelected", false);
            ratings.add(entry);
        }
        JsonObject reply = success();
        reply.add("SubCatService", cats);
        reply.add("FilterPriceListService", prices);
        reply.add("FilterRatingListService", ratings);
        return reply;
    }

    private JsonObject filterCategory(JsonObject category) {
        JsonObject entry = new JsonObject();
        entry.addProperty("catId", num(category, "catId"));
        entry.addProperty("catName", str(category, "catName"));
        entry.addProperty("catThumb", image(str(category, "catThumb")));
        entry.addProperty("selectedElement", 0);
        entry.addProperty("isSelected", false);
        entry.add("subCatData", new JsonArray());
        return entry;
    }

    // ---- one product ----------------------------------------------------------------------------

    /** 3: a product with its variants, reviews and the shop's promises. */
    JsonObject productDetail(JsonObject request) {
        JsonObject user = user(request);
        JsonObject product = product(intOf(request, "productId", 0));
        if (product == null) {
            return failure("This product is no longer available");
        }
        int productId = num(product, "productId");
        StringBuilder html = new StringBuilder("<p>" + str(product, "description") + "</p>");
        for (JsonObject spec : objects(arr(product, "specs"))) {
            html.append("<b>").append(str(spec, "title")).append(":</b> ").append(str(spec, "value")).append("<br>");
        }
        JsonObject common = new JsonObject();
        common.addProperty("productId", productId);
        common.addProperty("name", str(product, "name"));
        common.addProperty("description", str(product, "description"));
        common.addProperty("detailHtml", html.toString());
        common.add("images", images(product, "images"));
        common.addProperty("isWishlist", wished(user, productId));
        common.addProperty("supplierId", num(product, "supplierId"));
        common.addProperty("shippingCharge", String.valueOf(setting("shippingCharge")));
        common.addProperty("deliveryShippingCharge", String.valueOf(setting("codShippingCharge")));
        common.addProperty("shareLink", server.baseUrl() + "/product/" + productId);
        common.add("specs", arr(product, "specs").deepCopy());

        JsonArray variants = new JsonArray();
        objects(arr(product, "variants")).forEach(v -> variants.add(variantEntry(product, v, user)));
        JsonArray boxes = new JsonArray();
        for (JsonObject box : objects(state.list("featuredBoxes"))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("boxLine", str(box, "boxLine"));
            entry.addProperty("boxIcon", image(str(box, "boxIcon")));
            boxes.add(entry);
        }
        JsonArray reviewImages = new JsonArray();
        reviews(productId).forEach(r -> reviewImages.addAll(reviewMedia(r)));

        JsonObject reply = reviewSummary(product);
        reply.add("CommonProductService", one(common));
        reply.add("RealProductReviewImage", reviewImages);
        reply.add("VariantBunchService", variants);
        reply.add("FeaturedBoxListService", boxes);
        return reply;
    }

    /** One variant as ProductDetails: prices, stock, pictures and its sizes. */
    private JsonObject variantEntry(JsonObject product, JsonObject variant, JsonObject user) {
        int sell = num(variant, "sellPrice");
        int coins = num(variant, "walletCoins");
        JsonArray pictures = images(variant, "images");
        if (pictures.size() == 0) {
            pictures = images(product, "images");
        }
        JsonArray terms = new JsonArray();
        List<String> inStock = new ArrayList<>();
        for (JsonObject size : objects(arr(variant, "sizes"))) {
            JsonObject term = new JsonObject();
            term.addProperty("attributeTermId", num(size, "attributeTermId"));
            term.addProperty("name", str(size, "name"));
            term.addProperty("inStock", num(size, "stock") > 0);
            term.addProperty("selected", false);
            terms.add(term);
            if (num(size, "stock") > 0) {
                inStock.add(str(size, "name"));
            }
        }
        JsonArray variations = new JsonArray();
        if (terms.size() > 0) {
            JsonObject attribute = new JsonObject();
            attribute.addProperty("attribute", str(variant, "attribute"));
            attribute.add("attributeTerm", terms);
            variations.add(attribute);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("productName", str(variant, "name"));
        entry.addProperty("sharedDescription", str(variant, "name") + "\nPrice: ₹" + sell + "\n"
                + str(product, "description") + (inStock.isEmpty() ? "" : "\n" + str(variant, "attribute")
                + ": " + String.join(", ", inStock)));
        entry.addProperty("regularPrice", String.valueOf(num(variant, "regularPrice")));
        entry.addProperty("sellPrice", String.valueOf(sell));
        entry.addProperty("sellDiscount", discount(variant));
        entry.addProperty("productStock", stock(variant));
        entry.addProperty("productInCart", inCart(user, num(variant, "productVariantId")));
        entry.addProperty("productVariantId", num(variant, "productVariantId"));
        entry.addProperty("walletCoins", coins);
        entry.addProperty("priceWithCoins", String.valueOf(sell - coins));
        entry.add("ProductImages", pictures);
        entry.add("productShareImages", pictures.deepCopy());
        entry.add("productVariations", variations);
        return entry;
    }

    private static boolean inCart(JsonObject user, int variantId) {
        if (user == null) {
            return false;
        }
        return objects(arr(user, "cart")).stream().anyMatch(c -> num(c, "productVariantId") == variantId);
    }

    /** 4: one variant of a product, with its sizes. */
    JsonObject singleProduct(JsonObject request) {
        JsonObject variant = variant(intOf(request, "productVariantId", 0));
        JsonObject product = productOfVariant(intOf(request, "productVariantId", 0));
        if (variant == null) {
            product = product(intOf(request, "productId", 0));
            variant = product == null ? null : firstVariant(product);
        }
        if (variant == null) {
            return failure("This product is no longer available");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("productId", num(product, "productId"));
        entry.addProperty("productVariantId", num(variant, "productVariantId"));
        entry.addProperty("supplierId", num(product, "supplierId"));
        entry.addProperty("productName", str(variant, "name"));
        entry.addProperty("description", str(product, "description"));
        entry.addProperty("regularPrice", String.valueOf(num(variant, "regularPrice")));
        entry.addProperty("sellPrice", String.valueOf(num(variant, "sellPrice")));
        entry.addProperty("sellDiscount", discount(variant));
        entry.addProperty("productStock", stock(variant));
        entry.addProperty("productInCart", inCart(user(request), num(variant, "productVariantId")));
        JsonArray pictures = images(variant, "images");
        entry.add("images", pictures.size() > 0 ? pictures : images(product, "images"));
        entry.add("productVariations", variantEntry(product, variant, user(request)).get("productVariations"));
        JsonObject reply = success();
        reply.add("SingleProductService", one(entry));
        return reply;
    }

    // ---- reviews --------------------------------------------------------------------------------

    /** 39: all reviews of a product (productId may also name one of its variants). */
    JsonObject productReviews(JsonObject request) {
        int id = intOf(request, "productId", 0);
        JsonObject product = product(id) != null ? product(id) : productOfVariant(id);
        if (product == null) {
            return failure("This product is no longer available");
        }
        return reviewSummary(product);
    }

    /** TotalReviewService, TotalNoOfReviews (5 stars first) and ProductReviewListService. */
    private JsonObject reviewSummary(JsonObject product) {
        int[] stars = new int[5];
        List<JsonObject> written = new ArrayList<>();
        for (JsonObject review : reviews(num(product, "productId"))) {
            int rating = num(review, "rating");
            if (rating > 0) {
                stars[5 - rating]++;
            }
            if (!str(review, "review").isEmpty()) {
                written.add(review);
            }
        }
        written.sort(Comparator.comparing((JsonObject r) -> str(r, "date")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject review : written) {
            JsonObject reviewer = state.user(num(review, "userId"));
            JsonObject entry = new JsonObject();
            entry.addProperty("userName", str(review, "userName"));
            entry.addProperty("profilePic", reviewer == null ? "" : image(str(reviewer, "profilePic")));
            entry.addProperty("rating", String.valueOf(num(review, "rating")));
            entry.addProperty("reviewText", str(review, "review"));
            entry.addProperty("reviewDate", str(review, "date"));
            entry.add("data", reviewMedia(review));
            list.add(entry);
        }
        JsonObject total = new JsonObject();
        // The app reads NoOfOnlyRate as the number of ratings, with or without a review text.
        total.addProperty("NoOfOnlyRate", ratingCount(product));
        total.addProperty("TotalRating", String.valueOf(rating(product)));
        total.addProperty("TotalReview", written.size());
        JsonArray counts = new JsonArray();
        for (int count : stars) {
            counts.add(count);
        }
        JsonObject reply = success();
        reply.add("TotalReviewService", one(total));
        reply.add("TotalNoOfReviews", counts);
        reply.add("ProductReviewListService", list);
        return reply;
    }

    /** The pictures (and video) of a review as RealProductReviewDetail entries. */
    private JsonArray reviewMedia(JsonObject review) {
        JsonArray media = new JsonArray();
        for (JsonElement name : arr(review, "images")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("isVideo", false);
            entry.addProperty("thumbnail", image(name.getAsString()));
            entry.addProperty("videoUrl", "");
            media.add(entry);
        }
        if (!str(review, "video").isEmpty()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("isVideo", true);
            entry.addProperty("thumbnail", image(str(review, "videoThumb")));
            entry.addProperty("videoUrl", image(str(review, "video")));
            media.add(entry);
        }
        return media;
    }

    // ---- wishlist -------------------------------------------------------------------------------

    /** 12: heartStatus 1 adds the product to the wishlist, 2 takes it out. */
    JsonObject wishlistHeart(JsonObject request) {
        JsonObject user = user(request);
        int productId = intOf(request, "productId", 0);
        if (user == null) {
            return failure("Please sign in again");
        }
        if (product(productId) == null) {
            return failure("This product is no longer available");
        }
        JsonArray wishlist = arr(user, "wishlist");
        JsonPrimitive id = new JsonPrimitive(productId);
        wishlist.remove(id);
        if (intOf(request, "heartStatus", 0) == 1) {
            wishlist.add(id);
            return success("Added to your wishlist");
        }
        return success("Removed from your wishlist");
    }

    /** 15: the wishlist, newest first. */
    JsonObject wishlist(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : arr(user, "wishlist")) {
            JsonObject product = product(id.getAsInt());
            if (product != null) {
                found.add(0, product);
            }
        }
        JsonObject reply = success();
        reply.add("ProductListService", array(productItems(found, user)));
        return reply;
    }

    // ---- search ---------------------------------------------------------------------------------

    /** 16: products whose name, description or category hold every word; the text joins the history. */
    JsonObject search(JsonObject request) {
        JsonObject user = user(request);
        String text = textOf(request, "searchString");
        int pageNo = intOf(request, "pageNo", 1);
        if (user != null && pageNo <= 1 && !text.isEmpty()) {
            JsonArray recent = arr(user, "recentSearches");
            recent.remove(new JsonPrimitive(text));
            JsonArray updated = new JsonArray();
            updated.add(text);
            updated.addAll(recent);
            while (updated.size() > RECENT_SEARCHES) {
                updated.remove(updated.size() - 1);
            }
            user.add("recentSearches", updated);
        }
        List<Integer> cats = idsOf(request, "categoryId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products()) {
            if (inCategories(product, cats) && matches(product, text)) {
                found.add(product);
            }
        }
        return paged(productItems(found, user), pageNo, 1, "ProductListService");
    }

    private boolean matches(JsonObject product, String text) {
        JsonObject category = category(num(product, "categoryId"));
        String haystack = (str(product, "name") + " " + str(product, "description") + " "
                + (category == null ? "" : str(category, "catName"))).toLowerCase(Locale.ROOT);
        for (String word : text.toLowerCase(Locale.ROOT).split("\\s+")) {
            String stem = word.endsWith("s") && word.length() > 3 ? word.substring(0, word.length() - 1) : word;
            if (!haystack.contains(stem)) {
                return false;
            }
        }
        return true;
    }

    /** 17: the search screen: most shared products and the user's recent searches. */
    JsonObject searchPage(JsonObject request) {
        JsonObject user = user(request);
        List<JsonObject> popular = products();
        sort(popular, 1);
        JsonArray entries = new JsonArray();
        for (JsonObject product : popular.subList(0, Math.min(6, popular.size()))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("productId", num(product, "productId"));
            entry.addProperty("name", str(product, "name"));
            entry.addProperty("salePrice", String.valueOf(num(firstVariant(product), "sellPrice")));
            entry.addProperty("imageUrl", allImages(product).get(0).getAsString());
            entries.add(entry);
        }
        JsonObject page = new JsonObject();
        page.add("products", entries);
        page.add("searches", user == null ? new JsonArray() : arr(user, "recentSearches").deepCopy());
        JsonObject reply = success();
        reply.add("SearchPageService", one(page));
        return reply;
    }

    /** 22: forgets the user's recent searches. */
    JsonObject clearSearches(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        user.add("recentSearches", new JsonArray());
        return success("Search history cleared");
    }

    /** 53: product and category names that contain the text. */
    JsonObject searchSuggestions(JsonObject request) {
        String text = textOf(request, "searchText").toLowerCase(Locale.ROOT);
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject product : products()) {
            names.add(str(product, "name"));
        }
        for (JsonObject top : objects(state.list("categories"))) {
            names.add(str(top, "catName"));
            objects(arr(top, "subCategories")).forEach(sub -> names.add(str(sub, "catName")));
        }
        JsonArray found = new JsonArray();
        for (String name : names) {
            if (found.size() < 10 && name.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(name);
            }
        }
        JsonObject reply = success();
        reply.add("searchSuggestionList", found);
        return reply;
    }

    /**
     * 101: products whose pictures are close in colour to the uploaded pictures (average colour
     * against each product picture's colour), closest first; pages start at 0.
     */
    JsonObject searchByImage(JsonObject request) {
        List<Color> colours = new ArrayList<>();
        for (String name : textOf(request, "userUploadedFiles").split(",")) {
            Color colour = Uploads.averageColour(server.uploads().get(name.trim()));
            if (colour != null) {
                colours.add(colour);
            }
        }
        if (colours.isEmpty()) {
            return failure("The picture could not be read, please try another one");
        }
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Double> distances = new IdentityHashMap<>();
        for (JsonObject product : products()) {
            List<String> names = new ArrayList<>();
            arr(product, "images").forEach(e -> names.add(e.getAsString()));
            objects(arr(product, "variants")).forEach(v -> arr(v, "images").forEach(e -> names.add(e.getAsString())));
            double best = Double.MAX_VALUE;
            for (String name : names) {
                for (Color colour : colours) {
                    best = Math.min(best, Uploads.distance(colour, PlaceholderImages.colourOf(name)));
                }
            }
            if (best <= IMAGE_MATCH_DISTANCE) {
                distances.put(product, best);
                found.add(product);
            }
        }
        found.sort(Comparator.comparingDouble(distances::get));
        return paged(productItems(found, user(request)), intOf(request, "pageNo", 0), 0, "ProductListService");
    }

    // ---- sharing --------------------------------------------------------------------------------

    /**
     * 20: notes that the user shared a product: catalogId is the product, productId the variant
     * (productType 1) or the product again (productType 0, the whole catalogue).
     */
    JsonObject logShare(JsonObject request) {
        JsonObject user = user(request);
        int catalogId = intOf(request, "catalogId", 0);
        int productId = intOf(request, "productId", 0);
        JsonObject product = product(catalogId) != null ? product(catalogId) : productOfVariant(productId);
        if (user == null || product == null) {
            return failure(user == null ? "Please sign in again" : "This product is no longer available");
        }
        JsonObject variant = intOf(request, "productType", 0) == 1 ? variant(productId) : null;
        JsonObject entry = new JsonObject();
        entry.addProperty("productId", num(product, "productId"));
        entry.addProperty("productVariantId", num(variant != null ? variant : firstVariant(product), "productVariantId"));
        entry.addProperty("platform", intOf(request, "sharedPlatformType", 0));
        entry.addProperty("date", today());
        arr(user, "sharedProducts").add(entry);
        product.addProperty("shares", num(product, "shares") + 1);
        return success("Shared");
    }

    /** 30: what the user shared, newest first: 1 = the products, 2 = the single variants. */
    JsonObject sharedProducts(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return failure("Please sign in again");
        }
        boolean catalogues = intOf(request, "isCatalogList", 1) == 1;
        List<JsonObject> shared = objects(arr(user, "sharedProducts"));
        Set<Integer> seen = new LinkedHashSet<>();
        List<JsonObject> entries = new ArrayList<>();
        for (int i = shared.size() - 1; i >= 0; i--) {
            JsonObject share = shared.get(i);
            JsonObject product = product(num(share, "productId"));
            JsonObject variant = variant(num(share, "productVariantId"));
            if (product == null || variant == null
                    || !seen.add(num(share, catalogues ? "productId" : "productVariantId"))) {
                continue;
            }
            String date = str(share, "date");
            JsonObject entry;
            if (catalogues) {
                entry = productItem(product, user);
                entry.addProperty("sharedDate", date);
                entry.addProperty("sharedDay", dayName(date));
            } else {
                entry = new JsonObject();
                int sell = num(variant, "sellPrice");
                entry.addProperty("productId", num(product, "productId"));
                entry.addProperty("productVariantId", num(variant, "productVariantId"));
                entry.addProperty("productName", str(variant, "name"));
                entry.addProperty("sellPrice", String.valueOf(sell));
                entry.addProperty("regularPrice", String.valueOf(num(variant, "regularPrice")));
                entry.addProperty("sellDiscount", discount(variant));
                entry.addProperty("priceWithCoins", String.valueOf(sell - num(variant, "walletCoins")));
                entry.add("ProductImages", images(variant, "images"));
                entry.add("variantShareImage", images(variant, "images"));
                entry.addProperty("walletCoins", num(variant, "walletCoins"));
                entry.addProperty("sharedDate", date);
                entry.addProperty("sharedDay", dayName(date));
                entry.addProperty("sharedDescription", str(variant, "name") + "\nPrice: ₹" + sell + "\n"
                        + str(product, "description"));
            }
            entries.add(entry);
        }
        return paged(entries, intOf(request, "pageNo", 1), 1,
                catalogues ? "ProductListService" : "SharedProductListService");
    }

    /** 40: tips for sharing, with optional videos. */
    JsonObject shareTips(JsonObject request) {
        JsonObject share = state.section("share");
        JsonObject reply = success();
        reply.add("ShareSuggestService", arr(share, "suggestions").deepCopy());
        reply.add("ShareFbGroupService", arr(share, "fbGroups").deepCopy());
        return reply;
    }

    // ---- delivery -------------------------------------------------------------------------------

    /** 31: the city and state of a pincode the shop delivers to. */
    JsonObject locality(JsonObject request) {
        String zip = textOf(request, "zipCode");
        JsonObject place = pincode(zip);
        if (place == null) {
            return failure(zip.matches("\\d{6}") ? "Sorry, we do not deliver to pincode " + zip
                    : "Please enter a valid 6 digit pincode");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("city", str(place, "city"));
        entry.addProperty("state", str(place, "state"));
        JsonObject reply = success("We deliver to " + str(place, "city"));
        reply.add("LocalityService", one(entry));
        return reply;
    }
}
