package com.alnovik.resellapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.alnovik.resellapp.R;

/**
 * Shared helpers of the app's screens: the stored values (user id, cart count, device details …)
 * in the "AlnoVik" preferences, the network check and the type codes that the server sends.
 */
public class Utils {

    public static final String PREFERENCES = "AlnoVik";

    /** Kind of target that a banner or a notification opens (the server's notifyUrlType). */
    public enum CollectionType {
        Url, Category, Catalog, None, New_Arrival_Catalog, Based_On_Price, Best_Selling_Catalog,
        Top_Rated_Catalog, Most_Shared_Catalog, Catalogs_In_Wishlist, Order_Status_Update,
        Success_Earning, Edit_Profile, Bank_Details, Weekly_Bonus, Refer_and_Earn, Support;

        public int toInt() {
            return ordinal() + 1;
        }
    }

    /** Where a catalog was shared (the server's sharedPlatformType). */
    public enum SharedPlatformType {
        Whatsapp, Facebook, Instagram, Telegram, Other;

        public int toInt() {
            return ordinal() + 1;
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static int getIntPreference(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void saveIntPreference(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).commit();
    }

    public static String getStringPreference(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void setStringPreference(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static boolean getBooleanPref(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * True when a network is connected. With showToast, a false answer also tells the user.
     */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showToast) {
            Toast.makeText(context, R.string.error_internet_check, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
