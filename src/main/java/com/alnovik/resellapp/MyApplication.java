/*
 * Applies the saved app language to the application's resources once, when the process starts and
 * before any activity runs. The stored code is read through PreferenceHelper, replaced by "en"
 * when it is empty, and written into the resources' Configuration so that later resource lookups
 * use it.
 */
package com.alnovik.resellapp;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Arrays;
import java.util.Locale;

import unnamed.PreferenceHelper;

public class MyApplication extends Application {

    public PreferenceHelper preferences;

    public MyApplication() {
    }

    static {
        Arrays.asList(
                new Locale("en", "English"),
                new Locale("hi", "Hindi"),
                new Locale("mr", "Marathi"),
                new Locale("gu", "Gujarati"),
                new Locale("kn", "Kannada"),
                new Locale("ta", "Tamil"),
                new Locale("te", "Telugu"),
                new Locale("ml", "Malyalam"),
                new Locale("bn", "Bangla"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new PreferenceHelper(getApplicationContext());
        // Get saved app language from preferences
        String prefLang = preferences.getLanguage();
        // An empty stored value means no language has been chosen yet, so English is used to give
        // Locale a real language code.
        if(prefLang.equals(""))
        {
            prefLang = "en";
        }
        Locale locale = new Locale(prefLang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
