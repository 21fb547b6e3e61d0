/*
 * Tests the more tab's help screens and the collections tab's product list against the local
 * backend. Each test builds the main screen on a tab, clicks an entry or row, opens the started
 * intent as an activity, and compares what the screen shows or sends with the backend state read
 * through server.state(). The collection tests change that state before the screen loads, so the
 * list sees 12 products or none.
 */
package com.alnovik.resellapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.AboutUsActivity;
import com.alnovik.resellapp.activity.ContactUsActivity;
import com.alnovik.resellapp.activity.NotyfyAllDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import unnamed.CollectionFragment;
import unnamed.LearnHelpFragment;

/** J26: help (contact, about, the learn list) from the more tab, and a collection's product list from the collections tab. */
public class HelpAndCollectionTest extends ProfileArea {

    @Test
    public void contactShowsSupportAndSendsAMessage() throws Exception {
        ContactUsActivity screen = open(tabEntry(R.id.navigation_more, R.id.tv_ContactUs));
        // The support details load asynchronously, so the test waits for a non-empty mail before
        // comparing.
        await(() -> text(screen, R.id.tv_supportMail).length() > 0);
        assertEquals("help@support.example", text(screen, R.id.tv_supportMail));
        assertEquals("10 AM to 6 PM, Monday to Saturday", text(screen, R.id.tv_supportTime));

        // Submitting while the message box is still empty must give the empty-message toast.
        screen.findViewById(R.id.ll_Submit).performClick();
        awaitToast("Please Enter Message");

        ((EditText) screen.findViewById(R.id.ed_Message)).setText("Where is my payout?");
        screen.findViewById(R.id.ll_Submit).performClick();
        awaitToast("Thank you, we will get back to you soon");
        // After a successful send the message box is cleared.
        assertEquals("", text(screen, R.id.ed_Message));
        JsonArray messages = server.state().list("contactMessages");
        // The newest stored message is the last in the list, so messages already seeded don't
        // matter.
        JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("Where is my payout?", last.get("message").getAsString());
        // The message carries the logged-in user's id, the USER that ProfileArea saves as Userid.
        assertEquals(USER, last.get("userId").getAsInt());
    }

    @Test
    public void theMoreTabShowsTheLearnTopicsBelowItsEntries() throws Exception {
        Fragment more = mainOnTab(R.id.navigation_more).currentFragment;
        // The learn list lives in a child fragment of the more tab, in the container fl_LearnHelp.
        LearnHelpFragment learn = (LearnHelpFragment) more.getChildFragmentManager().findFragmentById(R.id.fl_LearnHelp);
        // adapter stays null until the topics have arrived.
        await(() -> learn.adapter != null);
        JsonArray topics = server.state().section("help").getAsJsonArray("learningTopics");
        // Each learning topic in the backend's help section must become one entry of orders, in
        // the same order.
        assertEquals(topics.size(), learn.orders.size());
        assertEquals(topics.get(0).getAsJsonObject().get("title").getAsString(), learn.orders.get(0).title);
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePolicy() throws Exception {
        AboutUsActivity screen = open(tabEntry(R.id.navigation_more, R.id.tv_AboutUs));
        String version = screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionName;
        // The version shown is the package's versionName prefixed with v.
        assertEquals("v" + version, text(screen, R.id.tv_VersionName));
        screen.findViewById(R.id.privacyPolicy).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The privacy link opens as an ACTION_VIEW intent on the URL from the privacy_url string.
        assertEquals(screen.getString(R.string.privacy_url), view.getDataString());
    }

    private NotyfyAllDetailActivity openCollection() throws Exception {
        // Clicks the first collection row once the tab's items have loaded, and opens the screen
        // it starts; the tests below expect that to be collection 1.
        CollectionFragment tab = (CollectionFragment) mainOnTab(R.id.navigation_collection).currentFragment;
        await(() -> tab.items != null && !tab.items.isEmpty());
        row(tab.recyclerView, 0).performClick();
        return open(next());
    }

    @Test
    public void collectionProductsArePagedIn() throws Exception {
        JsonObject collection = server.state().find("collections", "collectionId", 1);
        JsonArray ids = collection.getAsJsonArray("productIds");
        // Pads collection 1 to 12 product ids, cycling through 101 to 106: at size 7 it adds 101 +
        // 7 % 6 = 102.
        while (ids.size() < 12) {
            ids.add(101 + ids.size() % 6);
        }
        NotyfyAllDetailActivity screen = openCollection();
        assertEquals(1, screen.collectionId);
        // A page holds 10: the list, shown near its end, asks for the second and last page.
        await(() -> screen.products.size() == 12);
        // hasMore false means the second page came back short and paging stopped.
        assertFalse(screen.hasMore);
        // The adapter count matching the products shows that all 12 rows are bound.
        assertEquals(12, ((RecyclerView) screen.findViewById(R.id.rv_CollectionProduct)).getAdapter().getItemCount());
    }

    @Test
    public void emptyCollectionSaysSo() throws Exception {
        // Gson's add replaces the existing productIds with an empty array, before the screen
        // loads.
        server.state().find("collections", "collectionId", 1).add("productIds", new JsonArray());
        NotyfyAllDetailActivity screen = openCollection();
        await(() -> "No Product Found".equals(text(screen, R.id.tv_empty)));
        // The empty-list text is shown with no products held at all.
        assertEquals(0, screen.products.size());
    }
}
