/*
 * Drives the collections tab of MainActivity against a stub backend that is started for each test
 * and reached through the "resell.server" system property. A test may first edit the server's
 * shared JSON state, then opens the tab through collectionsTab. It polls with HomeScreens.waitFor
 * until the replies, which arrive on other threads, have been shown, then checks the grid, the
 * intent a tile starts, the empty state or the second page.
 */
package com.alnovik.resellapp.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.NotyfyAllDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;
import unnamed.CollectionFragment;

/** J5: the collections tab: the grid from service 44, opening a collection, the empty state, paging. */
@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        // Set before any activity starts, so every request of the app goes to this test's server.
        System.setProperty("resell.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that a later test never sees the address of a server that has already
        // stopped.
        System.clearProperty("resell.server");
    }

    private static CollectionFragment collectionsTab() throws InterruptedException {
        MainActivity main = HomeScreens.startMain();
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_collection);
        // Runs the pending fragment transaction, so secondTabFragment is the shown tab before it
        // is cast.
        shadowOf(Looper.getMainLooper()).idle();
        return (CollectionFragment) main.secondTabFragment;
    }

    @Test
    public void collectionsTabShowsTheGridAndOpensACollection() throws Exception {
        CollectionFragment tab = collectionsTab();
        // The count is polled rather than read once, because the list is filled only when the
        // server's answer arrives.
        HomeScreens.waitFor("the collections", () -> tab.recyclerView.getChildCount() == 3);
        assertEquals(2, ((GridLayoutManager) tab.recyclerView.getLayoutManager()).getSpanCount());
        View first = tab.recyclerView.getChildAt(0);
        assertEquals("New Arrivals", ((TextView) first.findViewById(R.id.tv_ProductName)).getText().toString());

        // The first tile is seed collection 1, so the started intent must carry colId 1 and its
        // name as CateName.
        Intent collection = HomeScreens.clickOpens(first, NotyfyAllDetailActivity.class);
        assertEquals(1, collection.getIntExtra("colId", 0));
        assertEquals("New Arrivals", collection.getStringExtra("CateName"));
    }

    @Test
    public void noCollectionsShowsTheEmptyState() throws Exception {
        JsonArray collections = server.state().list("collections");
        // Empties the shared list in place before the tab asks for it, so the server answers with
        // no collections at all.
        while (collections.size() > 0) {
            collections.remove(0);
        }
        CollectionFragment tab = collectionsTab();
        HomeScreens.waitFor("the empty state", () -> tab.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("Browse Catalogs", tab.retryButton.getText().toString());
    }

    @Test
    public void scrollingDownLoadsTheNextPage() throws Exception {
        // Ten copies with ids 900 to 909 join the three seed collections, 13 in all, so a first
        // page of 10 leaves 3 for page 2.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = server.state().list("collections").get(0).getAsJsonObject().deepCopy();
            copy.addProperty("collectionId", 900 + i);
            server.state().list("collections").add(copy);
        }
        CollectionFragment tab = collectionsTab();
        HomeScreens.waitFor("page 1", () -> tab.items.size() == 10);

        // Scrolling well past the end reaches the last tile, which asks for page 2; 10 + 3 gives
        // 13 items and pageNo 2.
        tab.recyclerView.scrollBy(0, 10_000);
        HomeScreens.waitFor("page 2", () -> tab.items.size() == 13);
        assertEquals(2, tab.pageNo);
    }
}
