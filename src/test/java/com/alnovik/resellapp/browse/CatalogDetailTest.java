/*
 * Drives CatelogDetailActivity against a BackendServer whose state each test can read and change
 * through server.state(). The tests cover adding a variant in a chosen size, the shipping shown on
 * variant rows, rating counts, the wishlist heart, the pincode check and offline behaviour.
 * openProduct is the common entry: it builds the screen with productId and position extras, then
 * waits until cartManager is set, which the tests treat as the end of loading. Assertions check
 * both the screen's fields and the user record stored on the server, so a change that reaches only
 * one side fails.
 */
package com.alnovik.resellapp.browse;

import static com.alnovik.resellapp.browse.Browse.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.SplashActivity;
import com.alnovik.resellapp.activity.CatelogDetailActivity;
import com.alnovik.resellapp.activity.SingleProductDetailActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;
import unnamed.HomeFragment;

/** J8: the catalogue detail screen: add a variant in a size to the cart, the variant rows' shipping, the wishlist heart. */
@RunWith(RobolectricTestRunner.class)
public class CatalogDetailTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = startServer();
        // The add-to-cart test expects this count to become 2, so it must start from the seeded
        // value, not zero.
        Utils.saveIntPreference(app(), "cartItem", 1);   // the seed user's cart holds one line
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    static CatelogDetailActivity openProduct(int productId) throws InterruptedException {
        Intent intent = new Intent(app(), CatelogDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("position", 0);
        CatelogDetailActivity detail = open(CatelogDetailActivity.class, intent);
        // Waiting on cartManager keeps every assertion after the product answer has been applied
        // on the main looper.
        waitFor("the product", () -> detail.cartManager != null);
        return detail;
    }

    @Test
    public void addToCartInAChosenSizeRaisesTheCartCount() throws Exception {
        CatelogDetailActivity detail = openProduct(101);
        assertEquals("Floral Cotton Kurti", detail.productNameText.getText().toString());

        // Clicks the add-to-cart view inside the first variant row, which must open the size
        // bottom sheet checked next.
        clickRow(detail.descriptionRecycler, 0, R.id.ll_addtoCart);
        assertTrue(detail.bottomSheetDialog.isShowing());
        // Position 1 in the size list; the server check below expects attribute term 2 for it.
        clickRow(detail.variantRecycler, 1, 0);   // size M
        detail.continueLayout.performClick();

        TextView badge = detail.findViewById(R.id.text);
        // The badge is polled because the cart answer arrives on another thread; the expected 2 is
        // the seeded 1 plus the new line.
        waitFor("the cart badge", () -> "2".equals(badge.getText().toString()));
        assertEquals(2, Utils.getIntPreference(app(), "cartItem"));
        assertTrue(detail.variantItems.get(0).productInCart);
        // added is OR-ed over every cart line, so the order of lines on the server does not
        // matter; one line with variant 1011 and term 2 is enough.
        boolean added = false;
        for (JsonElement line : server.state().user(USER).getAsJsonArray("cart")) {
            JsonObject item = line.getAsJsonObject();
            added |= item.get("productVariantId").getAsInt() == 1011 && item.get("attributeTermId").getAsInt() == 2;
        }
        assertTrue("variant 1011 in size M is in the cart", added);
    }

    @Test
    public void variantRowsOfACatalogFromTheHomeFeedShowItsShippingNotItsRating() throws Exception {
        // Starting at the splash screen and following it to MainActivity reaches the home feed as
        // a user would, so the detail screen gets the extras the feed passes.
        open(SplashActivity.class, new Intent(app(), SplashActivity.class));
        HomeFragment home = (HomeFragment) follow(MainActivity.class).homeFragment;
        waitFor("the home feed", () -> home.productList != null && home.productList.size() > 0);
        assertEquals(101, (int) home.productList.get(0).productId);
        // Position 5 depends on the feed placing exactly five page rows first; a change in that
        // count moves the click onto another row.
        clickRow(home.recyclerView, 5, 0);   // the feed's first catalog, below the five page rows
        CatelogDetailActivity detail = follow(CatelogDetailActivity.class);
        waitFor("the product", () -> detail.cartManager != null);

        View row = detail.descriptionRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_FreeShipping).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_Shipping).getVisibility());
        // The charge is shown as the text "40.0", so a change in number formatting breaks this
        // check.
        assertEquals("40.0", ((TextView) row.findViewById(R.id.tv_DShippingCharge)).getText().toString());
    }

    @Test
    public void aProductWithoutPicturesStillShowsItsVariantRows() throws Exception {
        // Before the screen opens, product 103's images and those of each of its variants are
        // replaced with empty arrays in the server state.
        for (JsonElement product : server.state().list("products")) {
            if (product.getAsJsonObject().get("productId").getAsInt() == 103) {
                product.getAsJsonObject().add("images", new JsonArray());
                product.getAsJsonObject().getAsJsonArray("variants").forEach(v -> v.getAsJsonObject().add("images", new JsonArray()));
            }
        }
        CatelogDetailActivity detail = openProduct(103);
        clickRow(detail.descriptionRecycler, 0, R.id.ll_addtoCart);
        // The sheet showing proves the variant row was built and clickable even though there are
        // no pictures.
        assertTrue(detail.bottomSheetDialog.isShowing());
    }

    @Test
    public void aVariantOpenedOnItsOwnIsAddedInTheSizePicked() throws Exception {
        CatelogDetailActivity detail = openProduct(101);
        // Clicking R.id.rl_main in the second row opens that variant on its own screen instead of
        // the size sheet.
        clickRow(detail.descriptionRecycler, 1, R.id.rl_main);
        SingleProductDetailActivity single = follow(SingleProductDetailActivity.class);
        waitFor("the variant", () -> single.product != null);

        single.addToCartLayout.performClick();
        // The size sheet is taken as the latest dialog, so no other dialog may appear between the
        // click and this line.
        BottomSheetDialog sizes = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        clickRow(sizes.findViewById(R.id.rv_varientSize), 1, 0);   // size L
        sizes.findViewById(R.id.ll_continue).performClick();
        waitFor("the cart line", () -> single.product.productInCart);
        // Index 1 is the new line after the seeded one at index 0, so the test relies on the
        // server appending.
        JsonObject line = server.state().user(USER).getAsJsonArray("cart").get(1).getAsJsonObject();
        assertEquals(1012, line.get("productVariantId").getAsInt());
        assertEquals(3, line.get("attributeTermId").getAsInt());
    }

    @Test
    public void theRatingCountAndSummaryCountRatingsWithText() throws Exception {
        CatelogDetailActivity detail = openProduct(101);   // two ratings, both with a review text
        // The label counts both ratings, and the summary below shows 2 because both of them have
        // text.
        assertEquals("2 Ratings >", detail.totalRatingText.getText().toString());
        assertEquals(View.VISIBLE, detail.commonLayout.getVisibility());
        assertEquals("2", detail.commonTotalRatingText.getText().toString());
    }

    @Test
    public void wishlistHeartAddsAndRemovesTheProduct() throws Exception {
        CatelogDetailActivity detail = openProduct(101);
        // The seed leaves 101 off the wishlist, so the first click must add it and the second must
        // remove it.
        assertFalse(detail.productDetails.get(0).isWishlist);

        detail.wishListLayout.performClick();
        // Each click is checked first on the server's wishlist array, then on the screen's
        // isWishlist flag.
        waitFor("added", () -> wishlist().contains(new JsonPrimitive(101)));
        assertTrue(detail.productDetails.get(0).isWishlist);

        detail.wishListLayout.performClick();
        waitFor("removed", () -> !wishlist().contains(new JsonPrimitive(101)));
        assertFalse(detail.productDetails.get(0).isWishlist);
    }

    @Test
    public void pincodeCheckSaysWhetherTheShopDelivers() throws Exception {
        CatelogDetailActivity detail = openProduct(102);
        detail.pincodeEdit.setText("400001");
        detail.checkPincodeText.performClick();
        waitFor("delivered", () -> detail.availabilityText.getText().toString().equals("We deliver to Mumbai"));
        // Besides the message, the text colour must follow the answer: green when the shop
        // delivers, red when it refuses.
        assertEquals(app().getColor(R.color.green), detail.availabilityText.getCurrentTextColor());

        detail.pincodeEdit.setText("999999");
        detail.checkPincodeText.performClick();
        waitFor("refused", () -> detail.availabilityText.getText().toString().contains("do not deliver"));
        assertEquals(app().getColor(R.color.red), detail.availabilityText.getCurrentTextColor());
    }

    @Test
    public void offlineShowsNoInternetAndRetryLoadsOnceOnline() throws Exception {
        // The active network is saved before going offline, so the same NetworkInfo can be
        // restored later.
        NetworkInfo online = network();
        setNetwork(null);
        Intent intent = new Intent(app(), CatelogDetailActivity.class);
        intent.putExtra("productId", 101);
        // No wait is needed: offline, the empty layout and its text are already set when setup
        // returns.
        CatelogDetailActivity detail = open(CatelogDetailActivity.class, intent);
        assertEquals(View.VISIBLE, detail.emptyLayout.getVisibility());
        assertEquals("No Internet", detail.emptyText.getText().toString());

        setNetwork(online);
        // The network is restored before the click, so the retry's request can reach the server.
        detail.refreshButton.performClick();
        waitFor("the product", () -> detail.cartManager != null);
        assertEquals(View.GONE, detail.emptyLayout.getVisibility());
        assertEquals("Floral Cotton Kurti", detail.productNameText.getText().toString());
    }

    @Test
    public void wishlistHeartOfAProductNotLoadedDoesNothing() throws Exception {
        NetworkInfo online = network();
        setNetwork(null);
        Intent intent = new Intent(app(), CatelogDetailActivity.class);
        intent.putExtra("productId", 101);
        // The click on the heart happens before any product has loaded; the test fails by
        // exception if this throws.
        open(CatelogDetailActivity.class, intent).wishListLayout.performClick();   // offline: nothing loaded
        setNetwork(online);

        intent.putExtra("productId", 999);   // no longer in the shop: the answer has no product
        // The same Intent object is reused, with its productId overwritten to 999.
        CatelogDetailActivity gone = open(CatelogDetailActivity.class, intent);
        // productDetails becoming null marks that the answer for 999 has been handled and carried
        // no product.
        waitFor("the refusal", () -> gone.productDetails == null);
        assertEquals(View.VISIBLE, gone.emptyLayout.getVisibility());
        gone.wishListLayout.performClick();
        // The click must not add 999 to the server's wishlist.
        assertFalse(wishlist().contains(new JsonPrimitive(999)));
    }

    private com.google.gson.JsonArray wishlist() {
        // Reads the user's wishlist from the server state on each call, so the waitFor lambdas see
        // every update.
        return server.state().user(USER).getAsJsonArray("wishlist");
    }
}
