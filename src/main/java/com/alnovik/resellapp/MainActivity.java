/*
 * Hosts five tab fragments in one container under a bottom navigation bar and switches tabs by
 * hiding the visible fragment and showing the chosen one, so each tab keeps its views and state
 * instead of being rebuilt. onCreate first applies the saved language to the resources, then
 * inflates the layout. On a fresh start it adds all five fragments under the tags "1" to "5";
 * after recreation it finds the restored fragments by those tags and works out which one is
 * visible. The navigation listener and onBackPressed share currentFragment and selectedTabIndex,
 * and both must match what is actually on screen.
 */
package com.alnovik.resellapp;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Locale;

import unnamed.CollectionFragment;
import unnamed.FifthFragment;
import unnamed.FourthFragment;
import unnamed.HomeFragment;
import unnamed.OrderMainFragment;
import unnamed.PreferenceHelper;

public class MainActivity extends AppCompatActivity {
    public BottomNavigationView bottomNavigationView;
    public PreferenceHelper preferences;
    /**
     * Index of the visible tab: 0 home, 1 collection, 2 orders, 3 profile, 4 more. The value 0 is
     * what makes a back press leave the app instead of returning to home.
     */
    public int selectedTabIndex=0;

    /**
     * These instances are used only on a fresh start; after recreation onCreate replaces them with
     * the fragments the FragmentManager restored.
     */
    public Fragment homeFragment=new HomeFragment();
    public Fragment secondTabFragment=new CollectionFragment();
    public Fragment thirdTabFragment=new OrderMainFragment();
    public Fragment fourthTabFragment=new FourthFragment();
    public Fragment fifthTabFragment=new FifthFragment();
    public final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Every tab switch hides this fragment, so it must always point at the fragment being shown,
     * or the previous tab stays visible under the new one.
     */
    public Fragment currentFragment=homeFragment;

    @Override
    public void onBackPressed() {
        if (selectedTabIndex==0)
        {
            // On home, back closes this activity together with the activities below it in the task
            // that share its affinity.
            this.finishAffinity();
        }else {
            selectedTabIndex=0;
            // Moves the bar's highlight back to Home so it matches the fragment shown below it.
            bottomNavigationView.setSelectedItemId(R.id.navigation_home);
            fragmentManager.beginTransaction().hide(currentFragment).show(homeFragment).commit();
            currentFragment=homeFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get saved app language from preferences
        preferences = new PreferenceHelper(this);
        String prefLang = preferences.getLanguage();
        // The locale must be set before setContentView so that strings inflated from the layout
        // use the chosen language.
        Locale locale = new Locale(prefLang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        setContentView(R.layout.activity_home);

        boolean isFromRating = getIntent().getBooleanExtra("isFromRating", false);

        // A null bundle means a fresh start; otherwise the FragmentManager has already restored
        // the fragments, and adding them again would put duplicates in the container.
        if (savedInstanceState == null) {
        // Each tab is committed in its own transaction and hidden immediately, and home is added
        // last, so home ends up as the one visible fragment.
        fragmentManager.beginTransaction().add(R.id.container, fifthTabFragment, "5").hide(fifthTabFragment).commit();
        fragmentManager.beginTransaction().add(R.id.container, fourthTabFragment, "4").hide(fourthTabFragment).commit();
        fragmentManager.beginTransaction().add(R.id.container, thirdTabFragment, "3").hide(thirdTabFragment).commit();
        fragmentManager.beginTransaction().add(R.id.container, secondTabFragment, "2").hide(secondTabFragment).commit();
        fragmentManager.beginTransaction().add(R.id.container, homeFragment, "1").commit();
        } else {
            // Restored fragments are already in the container; reuse them and the visible tab.
            homeFragment = fragmentManager.findFragmentByTag("1");
            secondTabFragment = fragmentManager.findFragmentByTag("2");
            thirdTabFragment = fragmentManager.findFragmentByTag("3");
            fourthTabFragment = fragmentManager.findFragmentByTag("4");
            fifthTabFragment = fragmentManager.findFragmentByTag("5");
            // The array order matches the selectedTabIndex numbering, so the loop index can be
            // stored directly.
            Fragment[] tabs = {homeFragment, secondTabFragment, thirdTabFragment, fourthTabFragment, fifthTabFragment};
            currentFragment = homeFragment;
            // Picks the last fragment that is not hidden. For example, if the orders tab was
            // showing, i is 2, so selectedTabIndex becomes 2 and currentFragment becomes
            // thirdTabFragment; if every fragment is hidden, home stays the default.
            for (int i = 0; i < tabs.length; i++) {
                if (!tabs[i].isHidden()) {
                    currentFragment = tabs[i];
                    selectedTabIndex = i;
                }
            }
        }

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener(){
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Each case updates the index, hides the current fragment, shows its
                        // target and then records the target as current. Returning true accepts
                        // the selection; an unknown ID returns false and leaves the bar unchanged.
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                selectedTabIndex=0;
                                fragmentManager.beginTransaction().hide(currentFragment).show(homeFragment).commit();
                                currentFragment=homeFragment;
                                return true;
                            case R.id.navigation_collection:
                                selectedTabIndex=1;
                                fragmentManager.beginTransaction().hide(currentFragment).show(secondTabFragment).commit();
                                currentFragment=secondTabFragment;
                                return true;
                            case R.id.navigation_orders:
                                selectedTabIndex=2;
                                fragmentManager.beginTransaction().hide(currentFragment).show(thirdTabFragment).commit();
                                currentFragment=thirdTabFragment;
                                return true;
                            case R.id.navigation_profile:
                                selectedTabIndex=3;
                                fragmentManager.beginTransaction().hide(currentFragment).show(fourthTabFragment).commit();
                                currentFragment=fourthTabFragment;
                                return true;
                            case R.id.navigation_more:
                                selectedTabIndex=4;
                                fragmentManager.beginTransaction().hide(currentFragment).show(fifthTabFragment).commit();
                                currentFragment=fifthTabFragment;
                                return true;
                        }
                        return false;
                    }
                });
    }
}
