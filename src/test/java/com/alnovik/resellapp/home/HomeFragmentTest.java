/*
 * Checks the home tab of MainActivity against a stub backend started for each test: its section
 * rows, the catalog feed after them, the banners, the wishlist and share buttons, the toolbar, the
 * price filter, the rate dialog after an order, paging and the offline state. loadedHome waits
 * until the feed has arrived, and row scrolls a position into view before its holder is read.
 * Clicks go through HomeScreens.clickOpens, which returns the intent they start. Tests change the
 * server's shared JSON state before or during a run to steer its answers.
 */
package com.alnovik.resellapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CartDetailsActivity;
import com.alnovik.resellapp.activity.CategoryListActivity;
import com.alnovik.resellapp.activity.CatelogDetailActivity;
import com.alnovik.resellapp.activity.FilterOptionActivity;
import com.alnovik.resellapp.activity.WishListDetailActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.start.AppStart;
import unnamed.HomeFragment;
import unnamed.ProductItem;

/** J4: the home tab: sections and catalogs from service 50, their clicks, paging and no network. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        System.setProperty("resell.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("resell.server");
    }

    private static HomeFragment loadedHome() throws InterruptedException {
        HomeFragment home = (HomeFragment) HomeScreens.startMain().homeFragment;
        // Both the adapter and a non-empty list are required, since the tests read rows through
        // the adapter right after this returns.
        HomeScreens.waitFor("the home page", () -> home.productAdapter != null && home.productList.size() > 0);
        return home;
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling and then idling lets the RecyclerView bind the holder;
        // findViewHolderForAdapterPosition finds only positions that are laid out.
        list.scrollToPosition(position);
        AppStart.idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeShowsCategoriesAndCatalogsAndOpensThem() throws Exception {
        HomeFragment home = loadedHome();
        // The adapter puts the 5 section rows first and the 6 catalogs after them, so catalog i
        // sits at adapter position 5 + i.
        assertEquals(5, home.homePageList.size());
        assertEquals(6, home.productList.size());

        // Row 0 holds the nested category list, which shows the three seed categories.
        ViewGroup categories = row(home.recyclerView, 0).findViewById(R.id.rv_Category);
        assertEquals(3, categories.getChildCount());
        assertEquals("Women", ((TextView) categories.getChildAt(0).findViewById(R.id.tv_ProductName)).getText().toString());
        Intent category = HomeScreens.clickOpens(categories.getChildAt(0), CategoryListActivity.class);
        assertEquals(1, category.getIntExtra("CateID", 0));
        assertEquals("Women", category.getStringExtra("CateName"));

        // Position 5 is the first catalog, productList index 0, so its detail intent carries that
        // productId and position 0.
        View catalog = row(home.recyclerView, 5);
        assertEquals(home.productList.get(0).productName,
                ((TextView) catalog.findViewById(R.id.tv_ProductName)).getText().toString());
        Intent detail = HomeScreens.clickOpens(catalog, CatelogDetailActivity.class);
        assertEquals((int) home.productList.get(0).productId, detail.getIntExtra("productId", 0));
        assertEquals(0, detail.getIntExtra("position", -1));
    }

    @Test
    public void bannersOpenTheirTargets() throws Exception {
        HomeFragment home = loadedHome();

        // Row 1 is the image slider; the first page of its pager links to category 11 under parent
        // 1.
        ViewGroup pager = ((com.smarteist.autoimageslider.SliderView) row(home.recyclerView, 1)
                .findViewById(R.id.imageSlider)).getSliderPager();
        Intent slide = HomeScreens.clickOpens(pager.getChildAt(0), CategoryListActivity.class);
        assertEquals(11, slide.getIntExtra("CateID", 0));
        assertEquals(1, slide.getIntExtra("parentCatId", 0));
        assertEquals("Kurtis", slide.getStringExtra("CateName"));

        // Row 3 is the two-image banner row; its second image links to product 103.
        View grid = row(home.recyclerView, 3);
        Intent banner = HomeScreens.clickOpens(grid.findViewById(R.id.two_image2), CatelogDetailActivity.class);
        assertEquals(103, banner.getIntExtra("productId", 0));
    }

    @Test
    public void heartAddsTheCatalogToTheWishlistAndARefusalUndoesIt() throws Exception {
        HomeFragment home = loadedHome();
        // Collects the indices of catalogs not yet wishlisted; the test needs at least two, one
        // for the accepted add and one for the refused add.
        List<Integer> unwished = new ArrayList<>();
        for (int i = 0; i < home.productList.size(); i++) {
            if (!home.productList.get(i).isWishlisted) {
                unwished.add(i);
            }
        }
        ProductItem added = home.productList.get(unwished.get(0));
        row(home.recyclerView, 5 + unwished.get(0)).findViewById(R.id.ll_WishList).performClick();
        // Polls the server-side wishlist of user 101 until the new id has landed there.
        HomeScreens.waitFor("the wishlist", () -> server.state().user(101).getAsJsonArray("wishlist")
                .contains(new JsonPrimitive(added.productId)));
        assertTrue(added.isWishlisted);

        ProductItem refused = home.productList.get(unwished.get(1));
        JsonArray products = server.state().list("products");
        // Walks backwards so that removing an entry does not shift the indices still to be
        // visited; with the product gone, the server refuses the wishlist add.
        for (int i = products.size() - 1; i >= 0; i--) {
            if (products.get(i).getAsJsonObject().get("productId").getAsInt() == refused.productId) {
                products.remove(i);
            }
        }
        row(home.recyclerView, 5 + unwished.get(1)).findViewById(R.id.ll_WishList).performClick();
        // The flag is set at once, before any reply; the later refusal must turn it back off.
        assertTrue(refused.isWishlisted);
        HomeScreens.waitFor("the refusal", () -> !refused.isWishlisted);
    }

    @Test
    public void whatsAppButtonLogsTheShare() throws Exception {
        HomeFragment home = loadedHome();
        JsonArray shared = server.state().user(101).getAsJsonArray("sharedProducts");
        // The size before the click is also the index at which the new share entry appears.
        int before = shared.size();
        row(home.recyclerView, 5).findViewById(R.id.ll_WhatsApp).performClick();
        HomeScreens.waitFor("the share log", () -> shared.size() == before + 1);
        JsonObject entry = shared.get(before).getAsJsonObject();
        assertEquals((int) home.productList.get(0).productId, entry.get("productId").getAsInt());
        assertEquals(1, entry.get("platform").getAsInt());
    }

    @Test
    public void toolbarShowsTheCartCountAndOpensCartAndWishlist() throws Exception {
        HomeFragment home = loadedHome();
        // The badge reads 1 for the seed user's cart.
        assertEquals("1", home.cartBadge.getText().toString());
        HomeScreens.clickOpens(home.cartButton, CartDetailsActivity.class);
        HomeScreens.clickOpens(home.wishlistButton, WishListDetailActivity.class);
    }

    @Test
    public void filterBarShowsOnlyTheChosenPriceRange() throws Exception {
        MainActivity main = HomeScreens.startMain();
        HomeFragment home = (HomeFragment) main.homeFragment;
        // The filter bar is clicked only after both the feed and the rating filter list have
        // loaded.
        HomeScreens.waitFor("home and filters", () -> home.productList.size() == 6 && home.ratingFilterList != null);

        Intent open = HomeScreens.clickOpens(home.filterLayout, FilterOptionActivity.class);
        // The filter screen is built by hand from the captured intent, because Robolectric only
        // records the start and does not launch the activity.
        FilterOptionActivity filter = Robolectric.buildActivity(FilterOptionActivity.class, open).setup().get();
        RecyclerView prices = filter.findViewById(R.id.rvFilterPriceList);
        // Measuring and laying out the price list by hand creates its holders, so the row at
        // position 1 can be clicked.
        prices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        prices.layout(0, 0, 480, 2000);
        prices.findViewHolderForAdapterPosition(1).itemView.performClick();   // 300 - 599
        filter.findViewById(R.id.ll_applyFilter).performClick();
        // Hands the filter's result code and intent back to MainActivity for the request it
        // started for a result, as the framework would when the filter screen closes.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // Only catalogs 101, 103 and 106 fall in the chosen range, and the single chosen filter
        // shows as 1 on the counter.
        HomeScreens.waitFor("the filtered list", () -> home.productList.size() == 3);
        List<Integer> ids = new ArrayList<>();
        home.productList.forEach(p -> ids.add(p.productId));
        assertTrue(ids.containsAll(List.of(101, 103, 106)));
        assertEquals("1", home.filterCounterView.getText().toString());
    }

    @Test
    public void afterAnOrderTheRateDialogShowsOnceAndOpensTheStore() throws Exception {
        Utils.setBooleanPref(RuntimeEnvironment.getApplication(), "IsOederSuccess", true);
        HomeFragment home = loadedHome();
        // Advances the main looper by 1.5 seconds, past the delay before the rate dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(home.rateDialog.isShowing());
        // The flag is cleared once the dialog shows, so a later start does not show the dialog
        // again.
        assertFalse(Utils.getBooleanPref(RuntimeEnvironment.getApplication(), "IsOederSuccess"));

        // Drains the record of started activities, so the next one read is the one the store text
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop the earlier starts
        }
        home.ratePlayStoreText.performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                store.getDataString());
    }

    @Test
    public void leavingBeforeTheRateDialogShowsDoesNotCrashAndKeepsTheFlag() throws Exception {
        Utils.setBooleanPref(RuntimeEnvironment.getApplication(), "IsOederSuccess", true);
        // The activity is torn down before 1.5 seconds pass, so the delayed dialog must neither
        // crash nor clear the flag.
        Robolectric.buildActivity(MainActivity.class, HomeScreens.mainIntent()).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(Utils.getBooleanPref(RuntimeEnvironment.getApplication(), "IsOederSuccess"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Ten copies with ids 900 to 909 join the six seed catalogs, 16 in all, of which the first
        // page holds 10.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = server.state().list("products").get(0).getAsJsonObject().deepCopy();
            copy.addProperty("productId", 900 + i);
            server.state().list("products").add(copy);
        }
        HomeFragment home = loadedHome();
        assertEquals(10, home.productList.size());

        // Binding the last adapter position asks for page 2, which adds the remaining 6 catalogs.
        row(home.recyclerView, home.recyclerView.getAdapter().getItemCount() - 1);
        HomeScreens.waitFor("page 2", () -> home.productList.size() == 16);
        assertEquals(2, home.pageNo);
    }

    @Test
    public void aRecreatedViewLoadsTheFeedFromItsFirstPage() throws Exception {
        for (int i = 0; i < 10; i++) {
            JsonObject copy = server.state().list("products").get(0).getAsJsonObject().deepCopy();
            copy.addProperty("productId", 900 + i);
            server.state().list("products").add(copy);
        }
        HomeFragment home = loadedHome();
        row(home.recyclerView, home.recyclerView.getAdapter().getItemCount() - 1);
        HomeScreens.waitFor("page 2", () -> home.productList.size() == 16);

        // Detaching and then attaching destroys and recreates the fragment's view while keeping
        // the same instance, whose feed must restart at page 1 with catalog 101 first.
        home.getParentFragmentManager().beginTransaction().detach(home).commitNow();
        home.getParentFragmentManager().beginTransaction().attach(home).commitNow();
        HomeScreens.waitFor("the feed again", () -> home.productList.size() > 0);
        assertEquals(101, (int) home.productList.get(0).productId);
    }

    @Test
    public void withoutNetworkRetryLoadsTheHomePage() throws Exception {
        // Built before the network is cut, so only MainActivity starts without a connection.
        Intent start = HomeScreens.mainIntent();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same connection can be restored before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeFragment home = (HomeFragment) Robolectric.buildActivity(MainActivity.class, start)
                .setup().get().homeFragment;
        assertEquals(View.VISIBLE, home.emptyLayout.getVisibility());
        assertEquals("No Internet", home.emptyText.getText().toString());

        // With the network back, the refresh button reloads the six catalogs and hides the empty
        // layout.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        home.refreshButton.performClick();
        HomeScreens.waitFor("the home page", () -> home.productList.size() == 6);
        assertEquals(View.GONE, home.emptyLayout.getVisibility());
    }
}
