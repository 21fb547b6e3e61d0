/*
 * Drives the orders screens under Robolectric against a local backend server started for each
 * test, acting as user 101. Tests either open the main screen's orders tab or start a detail,
 * cancel, return or review screen directly. They then check the adapters' data, the views and the
 * JSON the server has stored. Activities built separately are not linked, so a test catches each
 * started intent with nextActivity, builds the next screen from it and hands results back with
 * receiveResult. Condition waits go through waitFor, and the helpers at the end wrap page
 * selection, row clicks and test files.
 */
package com.alnovik.resellapp.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CancelOrderActivity;
import com.alnovik.resellapp.activity.OrderActivity;
import com.alnovik.resellapp.activity.OrderStatusActivity;
import com.alnovik.resellapp.activity.ReturnNotAvailabelActivity;
import com.alnovik.resellapp.activity.ReturnOrderActivity;
import com.alnovik.resellapp.activity.ReviewProductActivity;
import com.alnovik.resellapp.activity.ViewAllReviewActivity;
import com.alnovik.resellapp.model.OrderListDetail;
import com.alnovik.resellapp.utils.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.start.AppStart;
import unnamed.OrderListAdapter;
import unnamed.OrderMainFragment;
import unnamed.OrderPagerAdapter;
import unnamed.ReviewItem;

/** J16–J19: the orders tab of the seed user 101, order detail, cancel, return and review. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Reassigned by the upload-failure tests when they restart the server on its old state, so
     * stopServer always stops the current instance.
     */
    private BackendServer server;
    private MainActivity main;
    /**
     * The orders fragment in use, set by openOrdersTab or by the profile test.
     */
    private OrderMainFragment ordersTab;

    @Before
    public void startServer() {
        server = BackendServer.start();
        // The base URL goes into the resell.server system property; stopServer clears it so no
        // later test sees a stopped server's address.
        System.setProperty("resell.server", server.baseUrl());
        // Stores 101 under Userid in the app's preferences before any screen starts.
        Utils.saveIntPreference(RuntimeEnvironment.getApplication(), "Userid", 101);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("resell.server");
    }

    @Test
    public void eachPageListsTheOrdersOfItsStatus() throws Exception {
        // Each row is a tab title followed by the sub-order ids that page must list, in order;
        // 4007 appears both under All Order and under Delivered.
        String[][] pages = {
                {"All Order", "4007", "4001", "4002", "4003", "4004", "4005"},
                {"Order", "4001"}, {"Shipped", "4002"}, {"Delivered", "4007", "4003"},
                {"Cancelled", "4004"}, {"Returned", "4005"}};
        openOrdersTab();
        for (int i = 0; i < pages.length; i++) {
            Fragment page = showPage(i);
            assertEquals(pages[i][0], ordersTab.tabLayout.getTabAt(i).getText().toString());
            // The title is the failure message, so a mismatch names the page that listed the wrong
            // orders.
            assertEquals(pages[i][0], Arrays.asList(pages[i]).subList(1, pages[i].length), shownOrders(page));
        }
    }

    @Test
    public void myOrdersInTheProfileTabOpensTheOrderLists() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        AppStart.idle(50);
        // Drains the activities the main screen started by itself, so the next one caught is the
        // one opened by the click.
        while (AppStart.waitForNextActivity(50) != null) {
            // screens the main screen started on its own are not the entry's
        }
        // Clicking My Orders starts OrderActivity, whose orders fragment is then taken from
        // frame_container.
        main.currentFragment.getView().findViewById(R.id.tv_MyOrders).performClick();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, nextActivity(OrderActivity.class)).setup().get();
        ordersTab = (OrderMainFragment) orders.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(Arrays.asList("4007", "4001", "4002", "4003", "4004", "4005"), shownOrders(showPage(0)));
    }

    @Test
    public void searchFiltersTheLoadedOrders() throws Exception {
        openOrdersTab();
        Fragment page = showPage(0);
        EditText field = page.getView().findViewById(R.id.ed_search);

        // A search from the button keeps only the orders matching kurti, 4007, 4001 and 4005 out
        // of six.
        field.setText("kurti");
        page.getView().findViewById(R.id.img_searchs).performClick();
        assertEquals(Arrays.asList("4007", "4001", "4005"), shownOrders(page));

        field.setText("no such order");
        // The keyboard's search action runs the same filter; an empty result also shows the
        // no-data text.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(new ArrayList<String>(), shownOrders(page));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tv_noDataFound).getVisibility());

        // Closing the search brings back all six loaded orders.
        page.getView().findViewById(R.id.img_close).performClick();
        assertEquals(6, shownOrders(page).size());
    }

    @Test
    public void aSearchEndsWhenItsPageIsRebuilt() throws Exception {
        openOrdersTab();
        Fragment page = showPage(0);
        EditText field = page.getView().findViewById(R.id.ed_search);
        field.setText("no such order");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Jumping to page 3 without animation lets the pager drop page 0's view, and the search
        // field and its filter go with it.
        ordersTab.viewPager.setCurrentItem(3, false);
        assertNull("the page view is gone", page.getView());
        showPage(0);
        // After the rebuild the first row is 4007 again, the head of the unfiltered list.
        assertEquals("4007", clickOrder(page, 0).getStringExtra("orderId"));
    }

    @Test
    public void cancelMovesAnOrderToCancelled() throws Exception {
        openOrdersTab();
        // Page 1 lists only orders with status Order, and its first row is 4001.
        Fragment page = showPage(1);
        Intent detail = clickOrder(page, 0);
        OrderStatusActivity status = showDetail(detail);
        status.cancelButtonCard.performClick();

        Intent cancelIntent = nextActivity(CancelOrderActivity.class);
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, cancelIntent).setup().get();
        // The reasons come from the server, so a row can only be clicked once the adapter exists.
        waitFor(() -> cancel.reasonAdapter != null);
        clickRow(cancel.reasonList, 0);
        cancel.cancelButton.performClick();
        waitFor(cancel::isFinishing);

        // Results don't flow between activities built separately, so the cancel screen's result
        // code and intent are handed to the detail screen by hand.
        shadowOf(status).receiveResult(cancelIntent, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        assertEquals("Cancelled", status.orderStatusText.getText().toString());
        status.onBackPressed();
        // The detail screen's result reaches the main screen the same way, which updates the row
        // on the page already shown.
        shadowOf(main).receiveResult(detail, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        assertEquals("Cancelled", ((OrderListAdapter) list(page).getAdapter()).orders.get(0).orderItems.get(0).orderStatus);

        // A freshly opened tab reloads from the server: 4001 now sits under Cancelled with 4004,
        // and the Order page is empty.
        openOrdersTab();
        assertEquals(Arrays.asList("4001", "4004"), shownOrders(showPage(4)));
        assertEquals(new ArrayList<String>(), shownOrders(showPage(1)));
    }

    @Test
    public void returnWithThreePhotosKeepsEachAndMovesTheOrderToReturned() throws Exception {
        openOrdersTab();
        // Row 0 of the Delivered page is 4007, whose return button must be visible.
        Intent detail = clickOrder(showPage(3), 0);
        OrderStatusActivity status = showDetail(detail);
        assertEquals(View.VISIBLE, status.returnButtonCard.getVisibility());
        status.returnButtonCard.performClick();

        Intent returnIntent = nextActivity(ReturnOrderActivity.class);
        ReturnOrderActivity form = Robolectric.buildActivity(ReturnOrderActivity.class, returnIntent).setup().get();
        waitFor(() -> form.returnReasonAdapter != null);
        clickRow(form.reasonRecyclerView, form.reasonArrayList.indexOf("Item is damaged"));
        // The read-storage permission is granted first; the dialog's positive button then starts
        // the picker as a chooser intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        form.uploadImageLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent picker = AppStart.waitForNextActivity(1_000);
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // The three photos arrive as a multiple pick in ClipData, and each must be kept as its own
        // uri.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, photos(3));
        assertEquals(3, form.imageUris.size());
        // btnCancel submits the return form, which finishes once the request succeeds.
        form.btnCancel.performClick();
        waitFor(form::isFinishing);

        shadowOf(status).receiveResult(returnIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals(View.VISIBLE, status.cancelReturnButtonCard.getVisibility());
        // The first item of order 2007 in the server's state must list three uploaded files with
        // different contents and a reason that begins with the picked one.
        JsonObject item = server.state().find("orders", "orderId", 2007).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(3, distinctContents(item.getAsJsonArray("returnFiles")));
        assertTrue(item.get("returnReason").getAsString().startsWith("Item is damaged"));

        openOrdersTab();
        // After the reload the Returned page lists 4007 ahead of the earlier return 4005.
        assertEquals(Arrays.asList("4007", "4005"), shownOrders(showPage(5)));
    }

    @Test
    public void aReopenedReturnRequestCanBeUndone() throws Exception {
        // Opens the return form directly for 4007 and sends only a reason, with no photo.
        Intent returnIntent = new Intent(RuntimeEnvironment.getApplication(), ReturnOrderActivity.class).putExtra("orderId", "4007");
        ReturnOrderActivity form = Robolectric.buildActivity(ReturnOrderActivity.class, returnIntent).setup().get();
        waitFor(() -> form.returnReasonAdapter != null);
        clickRow(form.reasonRecyclerView, form.reasonArrayList.indexOf("Item is damaged"));
        form.btnCancel.performClick();
        waitFor(form::isFinishing);

        OrderStatusActivity status = showDetail(orderDetail("4007"));
        assertEquals("Return Requested", status.orderStatusText.getText().toString());
        assertEquals(View.VISIBLE, status.cancelReturnButtonCard.getVisibility());
        // Undoing the request shows Return Cancelled; a fresh detail screen then reads the order
        // back as Delivered.
        status.cancelReturnButtonCard.performClick();
        waitFor(() -> status.orderStatusText.getText().toString().equals("Return Cancelled"));
        assertEquals("Delivered", showDetail(orderDetail("4007")).orderStatusText.getText().toString());
    }

    @Test
    public void aReturnAfterTheWindowShowsReturnNotAvailable() throws Exception {
        openOrdersTab();
        // Row 1 of the Delivered page is past its return window, so the return button starts the
        // not-available screen with the item's name instead of the form.
        OrderStatusActivity status = showDetail(clickOrder(showPage(3), 1));
        status.returnButtonCard.performClick();

        Intent next = nextActivity(ReturnNotAvailabelActivity.class);
        assertEquals("Checked Casual Shirt - Green", next.getStringExtra("itemName"));
    }

    @Test
    public void aRatingAndReviewAreStoredAndShownWithTheProductsReviews() throws Exception {
        openOrdersTab();
        Fragment page = showPage(3);
        RatingBar stars = row(list(page), 0).findViewById(R.id.rb_itemRating);
        // Calling the listener with fromUser true acts like a touch; a four-star rating opens the
        // review screen carrying that rating.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4f, true);

        Intent reviewIntent = nextActivity(ReviewProductActivity.class);
        ReviewProductActivity review = Robolectric.buildActivity(ReviewProductActivity.class, reviewIntent).setup().get();
        assertEquals(4f, review.ratingBar.getRating(), 0f);
        review.reviewText.setText("Soft fabric, fits well");
        // Hands three photos to the review screen as a picker result.
        review.onActivityResult(2, Activity.RESULT_OK, photos(3));
        review.reviewButton.performClick();
        waitFor(review::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        // The newest review is the last in the server's reviews list, and its three images must
        // have different contents.
        JsonObject stored = server.state().list("reviews").get(server.state().list("reviews").size() - 1).getAsJsonObject();
        assertEquals(3, distinctContents(stored.getAsJsonArray("images")));

        ViewAllReviewActivity reviews = Robolectric.buildActivity(ViewAllReviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewAllReviewActivity.class)
                        .putExtra("productId", reviewIntent.getIntExtra("catalogId", 0))).setup().get();
        waitFor(() -> reviews.reviews != null);
        // The new review is listed first, with its text, its rating as a string and the user's
        // name.
        ReviewItem first = reviews.reviews.get(0);
        assertEquals("Soft fabric, fits well", first.reviewText);
        assertEquals("4", first.rating);
        assertEquals("Asha Verma", first.userName);
    }

    @Test
    public void aRefusedRatingKeepsTheStoredOne() throws Exception {
        openOrdersTab();
        Fragment page = showPage(3);
        // The first row's rating before the attempt, for comparison afterwards.
        String stored = ((OrderListAdapter) list(page).getAdapter()).orders.get(0).orderItems.get(0).userRate;
        // Giving order 2007 another userId makes the server refuse the rating with Unknown order.
        server.state().find("orders", "orderId", 2007).addProperty("userId", 999);
        RatingBar stars = row(list(page), 0).findViewById(R.id.rb_itemRating);
        // The bar is moved first, as a touch would, so the test can see it being put back.
        stars.setRating(4f);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4f, true);
        waitFor(() -> "Unknown order".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(stored, ((OrderListAdapter) list(page).getAdapter()).orders.get(0).orderItems.get(0).userRate);
        RatingBar shown = row(list(page), 0).findViewById(R.id.rb_itemRating);
        // The bar must show the stored rating parsed as the adapter parses it, and no review
        // screen may open within half a second.
        assertEquals(OrderListAdapter.parseRating(stored), shown.getRating(), 0f);
        assertNull(AppStart.waitForNextActivity(500));
    }

    @Test
    public void aReviewWhoseUploadFailsCanBeSentAgainWithItsVideoOnce() throws Exception {
        ReviewProductActivity review = Robolectric.buildActivity(ReviewProductActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReviewProductActivity.class).putExtra("orderId", "4007").putExtra("itemRating", "4")).setup().get();
        review.onActivityResult(2, Activity.RESULT_OK, photos(2));
        // a picked video as the compression leaves it, then the submit it starts
        review.videoUri = Uri.fromFile(file(".mp4"));
        review.compressedVideoPath = review.videoUri.getPath();
        review.videoLocalPath = file(".png").getPath();
        // With the server stopped, the upload fails; the dialog is shown first so its dismissal
        // marks the end of the failed attempt.
        server.stop();
        review.progressDialog.show();
        ReviewProductActivity.submitReview(review);
        waitFor(() -> !review.progressDialog.isShowing());
        assertEquals("Please Try Again!!", ShadowToast.getTextOfLatestToast());

        // The new server keeps the old state, and its address replaces the old one in the
        // property.
        server = BackendServer.start(server.state());
        System.setProperty("resell.server", server.baseUrl());
        ReviewProductActivity.submitReview(review);
        waitFor(review::isFinishing);
        JsonObject stored = server.state().list("reviews").get(server.state().list("reviews").size() - 1).getAsJsonObject();
        // Exactly two images and one video are stored, so the failed attempt left nothing extra
        // behind.
        assertEquals(2, stored.getAsJsonArray("images").size());
        assertTrue(stored.get("video").getAsString().endsWith(".mp4"));
    }

    @Test
    public void aReturnWhoseUploadFailsCanBeSentAgainWithThePickedVideo() throws Exception {
        Intent returnIntent = new Intent(RuntimeEnvironment.getApplication(), ReturnOrderActivity.class).putExtra("orderId", "4007");
        ReturnOrderActivity form = Robolectric.buildActivity(ReturnOrderActivity.class, returnIntent).setup().get();
        waitFor(() -> form.returnReasonAdapter != null);
        clickRow(form.reasonRecyclerView, form.reasonArrayList.indexOf("Item is damaged"));
        // a picked video as onActivityResult leaves it
        form.videoUri = Uri.parse("content://media/external/video/media/7");
        form.videoFilePath = file(".mp4").getPath();
        // With the server stopped, the submit fails; the hidden progress layout marks the end of
        // the attempt.
        server.stop();
        form.btnCancel.performClick();
        waitFor(() -> form.progressLayout.getVisibility() == View.GONE);
        assertEquals("Please Try Again!!", ShadowToast.getTextOfLatestToast());

        server = BackendServer.start(server.state());
        System.setProperty("resell.server", server.baseUrl());
        form.btnCancel.performClick();
        waitFor(form::isFinishing);
        JsonArray files = server.state().find("orders", "orderId", 2007).getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("returnFiles");
        // Only the video was picked, so the return holds a single file, the .mp4.
        assertEquals(1, files.size());
        assertTrue(files.get(0).getAsString().endsWith(".mp4"));
    }

    @Test
    public void backFromAnOrderOpenedOfflineClosesIt() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen open in its offline state.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, orderDetail("4001")).setup().get();
        assertEquals("No Internet", status.emptyText.getText().toString());

        status.onBackPressed();
        assertTrue(status.isFinishing());
    }

    @Test
    public void cancelNeedsAReasonAndARemarkForOther() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class)
                .putExtra("orderId", "4001").putExtra("orderDate", "2024-04-02");
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        waitFor(() -> cancel.reasonAdapter != null);

        // Submitting with no reason selected is refused with a toast.
        cancel.cancelButton.performClick();
        assertEquals("Please Select Reason", ShadowToast.getTextOfLatestToast());

        // Other needs a typed remark; without one the submit is refused too, and the still-hidden
        // progress layout shows no request started.
        clickRow(cancel.reasonList, cancel.reasons.indexOf("Other"));
        cancel.cancelButton.performClick();
        assertEquals("Please Enter Reason", ShadowToast.getTextOfLatestToast());
        assertEquals("no cancel request sent", View.GONE, cancel.progressLayout.getVisibility());
    }

    @Test
    public void cancelOpenedOfflineLoadsTheReasonsOnRetry() throws Exception {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The online network is saved before it is cleared, so it can be restored for the retry.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class)
                .putExtra("orderId", "4001").putExtra("orderDate", "2024-04-02");
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        // Opened offline, the screen shows its empty layout instead of the reasons.
        assertEquals(View.VISIBLE, cancel.emptyLayout.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once the network is back, retry loads the reasons from the server.
        cancel.retryButton.performClick();
        waitFor(() -> cancel.reasonAdapter != null);
        assertTrue(cancel.reasons.contains("Other"));
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** Starts the main screen and picks its orders tab, as the bottom navigation does. */
    private void openOrdersTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_orders);
        ordersTab = (OrderMainFragment) main.thirdTabFragment;
    }

    /** Swipes to a page and waits until its first page of orders is in. */
    private Fragment showPage(int index) throws Exception {
        // The page may not have a view yet, so the helper waits until it has one and its
        // progress_LoadProduct indicator is gone, which marks the end of the first load.
        ordersTab.viewPager.setCurrentItem(index);
        Fragment page = ((OrderPagerAdapter) ordersTab.viewPager.getAdapter()).getItem(index);
        waitFor(() -> page.getView() != null
                && page.getView().findViewById(R.id.progress_LoadProduct).getVisibility() == View.GONE);
        return page;
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_AllOrder);
    }

    /** Sub-order ids of the first items of the orders the page shows. */
    private static List<String> shownOrders(Fragment page) {
        List<String> ids = new ArrayList<>();
        for (OrderListDetail order : ((OrderListAdapter) list(page).getAdapter()).orders) {
            // Each order is identified by the sub-order id of its first item.
            ids.add(order.orderItems.get(0).subOrderId);
        }
        return ids;
    }

    private static Intent clickOrder(Fragment page, int position) throws Exception {
        // The row click starts the detail screen; its intent is returned so the caller can build
        // the screen.
        clickRow(list(page), position);
        return nextActivity(OrderStatusActivity.class);
    }

    private static void clickRow(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // Scrolling brings the row in, but its view holder exists only after layout, so the helper
        // waits for it.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static OrderStatusActivity showDetail(Intent detail) throws Exception {
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, detail).setup().get();
        // orderStatusList is set once the order's details have loaded.
        waitFor(() -> status.orderStatusList != null);
        return status;
    }

    /** The order screen of one sub-order, opened directly. */
    private static Intent orderDetail(String subOrderId) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class).putExtra("orderId", subOrderId);
    }

    private static Intent nextActivity(Class<?> expected) throws Exception {
        // Waits up to 10 s for the next started activity, and fails with a named message if none
        // comes or a different class starts.
        Intent next = AppStart.waitForNextActivity(10_000);
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        AppStart.waitUntil("the orders screen", condition);
    }

    /** {@code count} small pictures of different sizes, as a gallery app hands over a multiple pick. */
    private static Intent photos(int count) throws Exception {
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("photo", ".png");
            file.deleteOnExit();
            // Widths 4, 5, 6 and so on differ, so each file has different bytes and
            // distinctContents can tell them apart.
            ImageIO.write(new BufferedImage(4 + i, 4, BufferedImage.TYPE_INT_RGB), "png", file);
            // The first uri creates the ClipData, and the rest are added as further items.
            if (clip == null) {
                clip = ClipData.newRawUri("photos", Uri.fromFile(file));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        return picked;
    }

    /** A small file that is no picture, e.g. a video. */
    private static File file(String suffix) throws Exception {
        File file = File.createTempFile("file", suffix);
        file.deleteOnExit();
        // Three fixed bytes, so the file is not a valid image.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    /** How many different files the stand-in holds under these uploaded names. */
    private int distinctContents(JsonArray names) throws Exception {
        Set<String> contents = new HashSet<>();
        for (JsonElement name : names) {
            // Downloads each uploaded name and keeps its bytes as a string, so files with the same
            // contents count once.
            try (InputStream in = new URL(server.baseUrl() + "/uploads/" + name.getAsString()).openStream()) {
                contents.add(Arrays.toString(in.readAllBytes()));
            }
        }
        return contents.size();
    }
}
