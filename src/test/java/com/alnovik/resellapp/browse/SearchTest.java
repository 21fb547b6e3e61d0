/*
 * Covers search by text and search by picture. The text tests open SearchProductListActivity with
 * cateId 0 and wait until the history list and favourites adapter are set. They then type, click a
 * suggestion or clear the history, and check both the screens and the user's record on the server.
 * The picture tests register Gallery, a ContentProvider under MediaStore's authority that answers
 * every query with one row about a single file, so GalleryActivity and ImageDisplay list that file
 * and SearchByImageActivity uploads it. One test stops the server to reach the upload's failure
 * path, and one hides the photos until the storage permission is granted.
 */
package com.alnovik.resellapp.browse;

import static com.alnovik.resellapp.browse.Browse.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.GalleryActivity;
import com.alnovik.resellapp.activity.ImageDisplay;
import com.alnovik.resellapp.activity.SearchByImageActivity;
import com.alnovik.resellapp.activity.SearchProductListActivity;
import com.alnovik.resellapp.activity.SearchProductResultActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** J9 and J10: search by text (suggestions, results, history) and by a picture from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    private SearchProductListActivity openSearch() throws InterruptedException {
        Intent intent = new Intent(app(), SearchProductListActivity.class);
        intent.putExtra("cateId", 0);
        SearchProductListActivity search = open(SearchProductListActivity.class, intent);
        // Both the history list and the favourites adapter must be set before a test reads the
        // page or types into it.
        waitFor("the search page", () -> search.stringArrayList != null && search.productFavoriteAdapter != null);
        return search;
    }

    @Test
    public void typedTextSuggestsAndTheSuggestionShowsMatchingProducts() throws Exception {
        SearchProductListActivity search = openSearch();
        // The seeded history holds two entries in this order.
        assertEquals(List.of("kurti", "bedsheet"), search.stringArrayList);

        // Typing starts the suggestion lookup; the wait holds until the suggestion list is visible
        // and has an adapter.
        search.ed_search.setText("sar");
        waitFor("suggestions", () -> search.rvSuggetion.getVisibility() == View.VISIBLE && search.adapter != null);
        assertEquals(List.of("Sarees"), search.filteredlist);
        clickRow(search.rvSuggetion, 0, 0);

        SearchProductResultActivity results = follow(SearchProductResultActivity.class);
        waitFor("results", () -> results.productList.size() > 0);
        assertEquals(List.of(102), CategoryBrowseTest.ids(results.productList));
        // The test expects the search just made to be stored first, at index 0 of recentSearches.
        assertEquals("Sarees", server.state().user(USER).getAsJsonArray("recentSearches").get(0).getAsString());
    }

    @Test
    public void clearingTheHistoryEmptiesItHereAndOnTheServer() throws Exception {
        SearchProductListActivity search = openSearch();
        search.clearHistory.performClick();
        // rl_clear going GONE marks the clear as handled; the server's list is then checked to be
        // empty as well.
        waitFor("history cleared", () -> search.rl_clear.getVisibility() == View.GONE);
        assertEquals(View.GONE, search.recyclerView_last_search.getVisibility());
        assertEquals(0, server.state().user(USER).getAsJsonArray("recentSearches").size());
    }

    @Test
    public void searchWithoutMatchesShowsNoProductFound() throws Exception {
        Intent intent = new Intent(app(), SearchProductResultActivity.class);
        intent.putExtra("cateId", 0);
        intent.putExtra("searchString", "umbrella");
        SearchProductResultActivity results = open(SearchProductResultActivity.class, intent);
        // A term with no match must end in the empty layout with its text set.
        waitFor("the empty state", () -> results.empty_layout.getVisibility() == View.VISIBLE);
        assertEquals("No Product Found", results.tv_empty.getText().toString());
    }

    @Test
    public void pictureFromTheGalleryIsUploadedAndMatched() throws Exception {
        // The photo goes into DCIM/Camera, so its parent folder name, Camera, becomes the folder
        // the gallery lists.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/shirt.png");
        photo.getParentFile().mkdirs();
        // The bytes are fetched over HTTP from the server's image p103-a, so the upload sends a
        // picture the server can match.
        try (InputStream in = new URL(server.imageUrl("p103-a")).openStream()) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Registering under MediaStore.AUTHORITY routes the app's media queries to Gallery.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(photo));

        SearchProductListActivity search = openSearch();
        search.findViewById(R.id.ll_searchByImage).performClick();
        GalleryActivity gallery = follow(GalleryActivity.class);
        // Row 0 is the only folder, and row 0 inside it is the only image; clicking its R.id.image
        // view starts the picture search.
        clickRow(gallery.recyclerView, 0, 0);
        ImageDisplay folder = follow(ImageDisplay.class);
        clickRow(folder.recyclerView, 0, R.id.image);
        SearchByImageActivity found = follow(SearchByImageActivity.class);

        waitFor("matches", () -> found.products.size() > 0);
        // The matches must be 103 and 106, in this order.
        assertEquals(List.of(103, 106), CategoryBrowseTest.ids(found.products));
    }

    @Test
    public void pictureUploadThatFailsHidesTheProgressAndSaysSo() throws Exception {
        File photo = new File(app().getCacheDir(), "shirt.png");
        // Three bytes are enough because the server is stopped before the upload.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        server.stop(); // the stand-in no longer answers
        Intent intent = new Intent(app(), SearchByImageActivity.class);
        // fileUri carries a plain file path here, not a content Uri.
        intent.putExtra("fileUri", photo.getPath());
        SearchByImageActivity found = open(SearchByImageActivity.class, intent);
        waitFor("the progress to go", () -> found.loadProgress.getVisibility() == View.GONE);
        // The failure toast text must match exactly.
        assertTrue(ShadowToast.showedToast("Please Try Again!!"));
    }

    @Test
    public void grantingTheStoragePermissionShowsTheGalleryFolders() throws Exception {
        // This file is never created; its size column therefore reads "0", while its path, name
        // and folder still fill the row.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/shirt.png");
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(photo) {
            // Without the storage permission the app sees none of the device's photos.
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return app().checkSelfPermission(read) == PackageManager.PERMISSION_GRANTED
                        ? super.query(uri, projection, selection, args, order) : new MatrixCursor(projection);
            }
        });
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class).setup();
        // Without the permission the provider returns no rows, so the empty view shows.
        assertEquals(View.VISIBLE, gallery.get().empty.getVisibility());

        // Granting alone does not refresh the screen, so the callback is called by hand with
        // request code 1 and the grant, then the looper idles to run the reload.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        gallery.get().onRequestPermissionsResult(1, new String[]{read}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, gallery.get().empty.getVisibility());
        // The single cursor row yields exactly one folder.
        assertEquals(1, gallery.get().recyclerView.getAdapter().getItemCount());
    }

    /** The device's picture store holding one photo. */
    static class Gallery extends ContentProvider {
        /**
         * The file that every row this provider returns describes.
         */
        private final File photo;

        Gallery(File photo) {
            this.photo = photo;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row is built over whatever projection is asked for, so any set of columns works.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // DATA gets the path, SIZE the length as text (0 for a missing file), DISPLAY_NAME
                // the file name, and every other column the parent folder's name, e.g. "Camera"
                // for DCIM/Camera/shirt.png.
                row[i] = projection[i].equals(MediaStore.MediaColumns.DATA) ? photo.getPath()
                        : projection[i].equals(MediaStore.Images.Media.SIZE) ? String.valueOf(photo.length())
                        : projection[i].equals(MediaStore.Images.Media.DISPLAY_NAME) ? photo.getName()
                        : photo.getParentFile().getName();
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as image/png.
            return "image/png";
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
