/*
 * Static helpers for the reseller app. They check for blank strings, read this app's installed
 * version, filter an order list by a search term, and start the screen that a numeric collection
 * type points to. openTarget parses the type, builds one Intent whose target and extras depend on
 * the branch it matches, and starts it from the given context. An unknown type starts nothing, and
 * so does the None type unless the call comes from a notification. The category branch also keeps
 * its Intent in the static lastIntent, which is shared by all calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.activity.CategoryDetailActivity;
import com.alnovik.resellapp.activity.CategoryListActivity;
import com.alnovik.resellapp.activity.CatelogDetailActivity;
import com.alnovik.resellapp.activity.ContactUsActivity;
import com.alnovik.resellapp.activity.EditProfileSubmitActivity;
import com.alnovik.resellapp.activity.MyEarningActivity;
import com.alnovik.resellapp.activity.NotyfyAllDetailActivity;
import com.alnovik.resellapp.activity.OrderStatusActivity;
import com.alnovik.resellapp.activity.ReferAndEarnActivity;
import com.alnovik.resellapp.activity.SelectBankDetailActivity;
import com.alnovik.resellapp.activity.WeeklyBonusActivity;
import com.alnovik.resellapp.model.OrderListDetail;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

public class NavigationHelper {

    /**
     * Only null and the empty string count as blank; a string of spaces such as " " does not.
     */
    public static boolean isBlank(String s) {
        if (s == null) return true;
        else if (s.isEmpty()) return true;
        else return false;
    }

    /**
     * Only the category branch of openTarget writes this, so it holds the last category Intent
     * built; the other branches leave it unchanged.
     */
    public static Intent lastIntent;

    /**
     * Looks up this app's own package by name with no flags and returns its versionCode.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // unknown package: fall back to 0
        }
        // Reached only when the package was not found.
        return 0;
    }

    /**
     * Same lookup as getVersionCode, but it returns versionName and falls back to an empty string.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // unknown package: fall back to an empty name
        }
        return "";
    }

    /**
     * Returns a new list of matching orders in their original order and leaves the input list
     * unchanged. A null list or search throws NullPointerException. An empty search matches every
     * order, because contains("") is true. Example: search "ab" matches the customer "Abby", since
     * the name comparison lowercases both sides.
     */
    public static ArrayList<OrderListDetail> filterOrders(ArrayList<OrderListDetail> list, String search) {
        ArrayList<OrderListDetail> filteredData = new ArrayList<>();
        for (OrderListDetail item : list) {
            // An order with no items can match only on the customer name, because item 0 would not
            // exist.
            if (item.orderItems.size() > 0) {
                // Only the first item is searched. The customer name and the item name are
                // compared in lowercase, while the sub-order id is compared case-sensitively.
                if (item.customerName.toLowerCase().contains(search.toLowerCase())
                        || item.orderItems.get(0).subOrderId.contains(search)
                        || item.orderItems.get(0).itemName.toLowerCase().contains(search.toLowerCase())) {
                    filteredData.add(item);
                }
            } else {
                if (item.customerName.toLowerCase().contains(search.toLowerCase())) {
                    filteredData.add(item);
                }
            }

        }
        return filteredData;
    }


    /**
     * targetType must be a decimal integer, otherwise NumberFormatException is thrown. Depending
     * on the type, content is used as a URI, parsed as an int id or passed as raw text.
     */
    public static void openTarget(Context context, String targetType, String content, String name, String parentCategoryName, int parentCategoryId, boolean isCategoryList, int isFrom, boolean fromNotification) {
        // Opens the screen that matches the collection type
        Intent activity_i = null;
        int collectionType = Integer.parseInt(targetType);
        // Each branch compares the parsed type with an enum value's toInt, and the first match
        // wins.
        if (collectionType == Utils.CollectionType.Url.toInt()) {
            activity_i = new Intent(Intent.ACTION_VIEW);
            // content is handed to the system as a URI for ACTION_VIEW, and the system picks the
            // app that handles it.
            activity_i.setData(Uri.parse(content));
        } else if (collectionType == Utils.CollectionType.Category.toInt()) {

            // isCategoryList picks the list screen over the detail screen, and both get the same
            // extras.
            lastIntent = new Intent(context, isCategoryList ? CategoryListActivity.class : CategoryDetailActivity.class);
            // content must parse as an int here, or NumberFormatException is thrown before
            // anything starts.
            lastIntent.putExtra("CateID", Integer.parseInt(content));
            lastIntent.putExtra("parentCatId", parentCategoryId);
            // The category name extra comes from parentCategoryName, not from name.
            lastIntent.putExtra("CateName", parentCategoryName);
            lastIntent.putExtra("isFrom", isFrom);
            activity_i = lastIntent;

        } else if (collectionType == Utils.CollectionType.Catalog.toInt()) {
            activity_i = new Intent(context, CatelogDetailActivity.class);
            // For a catalog, content is the product id, parsed as an int.
            activity_i.putExtra("productId", Integer.parseInt(content));
            activity_i.putExtra("isFrom", isFrom);


        } else if (collectionType == Utils.CollectionType.None.toInt()) {
            // For None, a screen opens only when fromNotification; otherwise nothing starts.
            if (fromNotification) {
                // Opened from a notification, a None target lands on the main screen with
                // isUpdateAvailable set to false.
                activity_i = new Intent(context, MainActivity.class);
                activity_i.putExtra("isUpdateAvailable", false);
            } else
                return;


        } else if (collectionType == Utils.CollectionType.New_Arrival_Catalog.toInt() ||
                collectionType == Utils.CollectionType.Based_On_Price.toInt() ||
                collectionType == Utils.CollectionType.Best_Selling_Catalog.toInt() ||
                collectionType == Utils.CollectionType.Top_Rated_Catalog.toInt() ||
                collectionType == Utils.CollectionType.Most_Shared_Catalog.toInt() ||
                collectionType == Utils.CollectionType.Catalogs_In_Wishlist.toInt()) {


            // All six listing types open the same screen, which gets only the collection id from
            // content and the title from name; the type itself is not passed on.
            activity_i = new Intent(context, NotyfyAllDetailActivity.class);
            activity_i.putExtra("colId", Integer.parseInt(content));
            activity_i.putExtra("isFrom", isFrom);
            activity_i.putExtra("CateName", name);


        } else if (collectionType == Utils.CollectionType.Order_Status_Update.toInt()) {
            activity_i = new Intent(context, OrderStatusActivity.class);
            // The order id is passed as the raw string, while the other ids are parsed to int.
            activity_i.putExtra("orderId", content);
            activity_i.putExtra("isFrom", isFrom);


        } else if (collectionType == Utils.CollectionType.Success_Earning.toInt()) {
            // This screen and the ones below take no content and get only isFrom.
            activity_i = new Intent(context, MyEarningActivity.class);
            activity_i.putExtra("isFrom", isFrom);


        } else if (collectionType == Utils.CollectionType.Edit_Profile.toInt()) {
            activity_i = new Intent(context, EditProfileSubmitActivity.class);
            activity_i.putExtra("isFrom", isFrom);


        } else if (collectionType == Utils.CollectionType.Bank_Details.toInt()) {
            activity_i = new Intent(context, SelectBankDetailActivity.class);
            activity_i.putExtra("isFrom", isFrom);


        } else if (collectionType == Utils.CollectionType.Weekly_Bonus.toInt()) {
            activity_i = new Intent(context, WeeklyBonusActivity.class);
            activity_i.putExtra("isFrom", isFrom);


        } else if (collectionType == Utils.CollectionType.Refer_and_Earn.toInt()) {
            activity_i = new Intent(context, ReferAndEarnActivity.class);
            activity_i.putExtra("isFrom", isFrom);

        } else if (collectionType == Utils.CollectionType.Support.toInt()) {
            activity_i = new Intent(context, ContactUsActivity.class);
            activity_i.putExtra("isFrom", isFrom);
        } else {
            // An unrecognised type returns without starting anything.
            return;
        }
        // Every branch that reaches this line has assigned activity_i, so it is not null here.
        context.startActivity(activity_i);
    }
}
