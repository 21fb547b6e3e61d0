/*
 * Drives the wishlist, catalogue sharing and shared-products screens under Robolectric against a
 * backend stub that is started fresh for each test. Each test checks what the screens show and
 * also what the stub's stored user state holds afterwards. Tests edit that state directly through
 * server.state() before a screen opens. They then poll with waitFor until the screen's
 * asynchronous load or call has landed, because checking earlier would see null lists or the old
 * stored state. The private helpers capture a started intent, reach a pager's fragments and expose
 * the test user's stored wishlist.
 */
package com.alnovik.resellapp.browse;

import static com.alnovik.resellapp.browse.Browse.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CatelogDetailActivity;
import com.alnovik.resellapp.activity.SharedProductActivity;
import com.alnovik.resellapp.activity.WishListDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;
import unnamed.CatalogFragment;
import unnamed.SharedProductFragment;

/** J8 sharing and J11: sharing a catalogue, the shared-products screen, the wishlist screen. */
@RunWith(RobolectricTestRunner.class)
public class WishlistAndShareTest {

    /**
     * The stub for the current test. A new one is made per test, so edits to its state do not
     * carry into the next test.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    @Test
    public void wishlistListsTheProductsAndTheHeartRemovesOne() throws Exception {
        WishListDetailActivity wishlist = open(WishListDetailActivity.class, new Intent(app(), WishListDetailActivity.class));
        waitFor("the wishlist", () -> wishlist.wishListItems != null);
        // The seed wishlist holds 105 and 102, listed in that order.
        assertEquals(List.of(105, 102), CategoryBrowseTest.ids(wishlist.wishListItems));

        // Row 0 is product 105. Clicking its heart view removes it, and the next wait checks the
        // stub's stored wishlist rather than the screen's list.
        clickRow(wishlist.recyclerView, 0, R.id.ll_WishList);
        waitFor("removed on the server", () -> !wishlistIds().contains(new JsonPrimitive(105)));
        // The row stays in the list with its flag cleared rather than being dropped.
        assertFalse(wishlist.wishListItems.get(0).isWishlisted);

        // Leaving the screen sets its result intent, whose RemovedWishListId list carries the ids
        // taken out while the screen was open.
        wishlist.onBackPressed();
        assertTrue(shadowOf(wishlist).getResultIntent().getIntegerArrayListExtra("RemovedWishListId").contains(105));
    }

    @Test
    public void emptyWishlistShowsTheEmptyState() throws Exception {
        // wishlistIds returns the live array from the stub's state, so removing both seed ids here
        // empties the wishlist the screen is about to load.
        wishlistIds().remove(new JsonPrimitive(102));
        wishlistIds().remove(new JsonPrimitive(105));
        WishListDetailActivity wishlist = open(WishListDetailActivity.class, new Intent(app(), WishListDetailActivity.class));
        waitFor("the empty state", () -> wishlist.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("Your wishlist is empty", wishlist.emptyText.getText().toString());
    }

    @Test
    public void shareDownloadsTheCatalogImagesIntoTheShareIntentAndLogsTheShare() throws Exception {
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public picture folders lie inside the storage the file provider shares.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // FileProvider keeps the folders of the first test that used it for the whole run; this
        // test's storage lies elsewhere.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Storage permission, storage location and the cleared FileProvider cache must all be in
        // place before the share is started from product 105's detail screen.
        CatelogDetailActivity detail = CatalogDetailTest.openProduct(105);

        detail.findViewById(R.id.ll_WhatsApp).performClick();
        // The chooser is started some time after the click, so the test polls for it.
        Intent chooser = waitForStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // Product 105 is expected to share two image URIs.
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app().getString(R.string.download_folder_name));
        // Each URI's last path segment is the saved file's name. Dropping ".png" gives the image
        // key that the stub serves, and the saved file's bytes must equal what the stub returns
        // for that key.
        for (Uri image : images) {
            File file = new File(folder, image.getLastPathSegment());
            try (InputStream in = new URL(server.imageUrl(file.getName().replace(".png", ""))).openStream()) {
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
            }
        }
        // The share also puts the product's copy text on the clipboard as the first item of the
        // primary clip.
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(detail.productCopyText, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The share is logged, and the shared-products screen lists the catalogue first.
        waitFor("the share logged", () -> server.state().user(USER).getAsJsonArray("sharedProducts").size() == 2);
        SharedProductActivity shared = open(SharedProductActivity.class, new Intent(app(), SharedProductActivity.class));
        // Tab 0 of the shared-products pager is the catalogue list, which must show the freshly
        // shared 105 ahead of 101.
        CatalogFragment catalogs = (CatalogFragment) fragmentAt(shared, 0);
        waitFor("shared catalogues", () -> catalogs.catalogItems.size() == 2);
        assertEquals(List.of(105, 101), CategoryBrowseTest.ids(catalogs.catalogItems));
    }

    @Test
    public void aSharedProductWithoutPicturesIsStillListed() throws Exception {
        // Gives every variant of every stored product an empty images array before the screen
        // loads.
        for (JsonElement product : server.state().list("products")) {
            product.getAsJsonObject().getAsJsonArray("variants").forEach(v -> v.getAsJsonObject().add("images", new JsonArray()));
        }
        SharedProductActivity shared = open(SharedProductActivity.class, new Intent(app(), SharedProductActivity.class));
        // Tab 1 of the pager is the product list.
        SharedProductFragment products = (SharedProductFragment) fragmentAt(shared, 1);
        waitFor("shared products", () -> products.products != null && products.products.size() == 1);
        // A holder at position 0 shows that the row was laid out even though it has no image.
        waitFor("the product's row", () -> products.recyclerView.findViewHolderForAdapterPosition(0) != null);
    }

    private static Intent waitForStarted(Activity activity) throws InterruptedException {
        // A one-element array is used because the lambda cannot assign a local.
        // getNextStartedActivity removes the intent it returns, so the intent must be kept from
        // the very poll that finds it.
        final Intent[] started = new Intent[1];
        waitFor("the share intent", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static Fragment fragmentAt(SharedProductActivity activity, int position) {
        ViewPager pager = activity.viewPager;
        // Gets the page's fragment through the adapter's instantiateItem, the call ViewPager
        // itself uses for page objects, without scrolling the pager to it.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private JsonArray wishlistIds() {
        // This is the live JSON array stored for the test user, so changes made to it change what
        // the stub serves.
        return server.state().user(USER).getAsJsonArray("wishlist");
    }
}
