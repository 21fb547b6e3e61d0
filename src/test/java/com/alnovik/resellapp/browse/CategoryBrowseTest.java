/*
 * Tests category browsing: CategoryListActivity and CategoryDetailActivity load the products of a
 * category id from the test server. They open FilterOptionActivity and reload when its result
 * comes back. In this test setup the result does not come back by itself, so each filter round
 * trip clicks apply or reset and then calls returnResult to hand the result code and Intent to the
 * category screen. Waits poll isLoading, list sizes and progress visibility because loads finish
 * on other threads. ids reduces a product list to its ids in order, and SearchTest reuses it.
 */
package com.alnovik.resellapp.browse;

import static com.alnovik.resellapp.browse.Browse.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CategoryDetailActivity;
import com.alnovik.resellapp.activity.CategoryListActivity;
import com.alnovik.resellapp.activity.FilterOptionActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import stubs.backend.BackendServer;
import unnamed.HomePageAdapter;
import unnamed.ProductItem;

/** J7: a category page, its filter screen and the filtered list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryBrowseTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** The category page as a category tile opens it. */
    private static Intent womenIntent() {
        // Category 1 with parent 1 and the name "Women", with isFrom set to 0 as a category tile
        // sends it.
        Intent intent = new Intent(app(), CategoryListActivity.class);
        intent.putExtra("CateID", 1);
        intent.putExtra("parentCatId", 1);
        intent.putExtra("CateName", "Women");
        intent.putExtra("isFrom", 0);
        return intent;
    }

    @Test
    public void priceFilterNarrowsTheCategoryList() throws Exception {
        CategoryListActivity list = open(CategoryListActivity.class, womenIntent());
        // Waits for both the three products and a non-null filterRatingList before the filter
        // screen is opened.
        waitFor("products and filters", () -> list.productList.size() == 3 && list.filterRatingList != null);

        // On this screen R.id.ll_AddtoCart is the view that opens the filter screen, as the
        // following call requires FilterOptionActivity to start.
        list.findViewById(R.id.ll_AddtoCart).performClick();
        FilterOptionActivity filter = follow(FilterOptionActivity.class);
        clickRow(filter.findViewById(R.id.rvFilterPriceList), 1, 0);   // ₹300 - ₹599
        filter.findViewById(R.id.ll_applyFilter).performClick();
        // Without this hand-off, the list screen would never see the applied filter.
        returnResult(filter, list);

        waitFor("the filtered list", () -> !list.isLoading && list.productList.size() == 2);
        // Only 101 and 106 fall in the chosen price row, and the comparison also fixes their
        // order.
        assertEquals(List.of(101, 106), ids(list.productList));
    }

    @Test
    public void sortAfterChoosingAnotherSubcategoryKeepsThatSubcategory() throws Exception {
        Intent intent = new Intent(app(), CategoryDetailActivity.class);
        intent.putExtra("CateID", 11);
        intent.putExtra("parentCatId", 11);
        intent.putExtra("CateName", "Kurtis");
        CategoryDetailActivity detail = open(CategoryDetailActivity.class, intent);
        waitFor("Kurtis", () -> detail.productList.size() == 2);

        // Lays out the list and clicks row 0, whose holder carries the nested subcategory list
        // read next.
        clickRow(detail.recyclerView, 0, 0);
        RecyclerView header = ((HomePageAdapter.TitledListViewHolder)
                detail.recyclerView.findViewHolderForAdapterPosition(0)).list;
        clickRow(header, 1, 0);   // Sarees
        // Only product 102 may show before sorting, so the sort's answer can be checked against
        // this subcategory rather than the Kurtis category from the Intent.
        waitFor("Sarees", () -> ids(detail.productList).equals(List.of(102)));

        detail.findViewById(R.id.ll_Sort).performClick();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ll_newArrival).performClick();
        // The progress view going GONE marks the sort answer as applied.
        waitFor("the sorted list", () -> detail.loadProductProgress.getVisibility() == View.GONE);
        assertEquals(List.of(102), ids(detail.productList));
    }

    @Test
    public void sortAfterResettingThePriceFilterShowsTheWholeCategory() throws Exception {
        Intent intent = new Intent(app(), CategoryDetailActivity.class);
        intent.putExtra("CateID", 1);
        intent.putExtra("parentCatId", 1);
        intent.putExtra("CateName", "Women");
        CategoryDetailActivity detail = open(CategoryDetailActivity.class, intent);
        waitFor("products and filters", () -> detail.productList.size() == 3 && detail.filterRating != null);

        detail.findViewById(R.id.ll_Filter).performClick();
        FilterOptionActivity filter = follow(FilterOptionActivity.class);
        clickRow(filter.findViewById(R.id.rvFilterPriceList), 1, 0);   // ₹300 - ₹599
        filter.findViewById(R.id.ll_applyFilter).performClick();
        returnResult(filter, detail);
        // Two of the three products remain once the price row is applied.
        waitFor("the filtered list", () -> !detail.isLoading && detail.productList.size() == 2);

        detail.findViewById(R.id.ll_Filter).performClick();
        FilterOptionActivity reset = follow(FilterOptionActivity.class);
        // Reset goes back through returnResult like apply, and all three products must return.
        reset.findViewById(R.id.ll_Reset).performClick();
        returnResult(reset, detail);
        waitFor("the whole category", () -> detail.productList.size() == 3);

        detail.findViewById(R.id.ll_Sort).performClick();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ll_newArrival).performClick();
        waitFor("the sorted list", () -> detail.loadProductProgress.getVisibility() == View.GONE);
        // Three products after sorting show that the reset also cleared the price range for later
        // requests.
        assertEquals(3, detail.productList.size());
    }

    @Test
    public void offlineAsksToRetryAndRetryLoadsOnceOnline() throws Exception {
        NetworkInfo online = network();
        setNetwork(null);
        CategoryListActivity list = open(CategoryListActivity.class, womenIntent());
        // Offline, the screen shows its dialog during setup; it is taken as the latest dialog and
        // must be an AppCompat AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        setNetwork(online);
        // The network is restored before retry is clicked, so the reload reaches the server and
        // fills three products.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("products", () -> list.productList.size() == 3);
    }

    /**
     * Keeps the list order, so comparisons with List.of check order as well as members.
     */
    static List<Integer> ids(List<ProductItem> products) {
        List<Integer> ids = new ArrayList<>();
        products.forEach(p -> ids.add(p.productId));
        return ids;
    }
}
