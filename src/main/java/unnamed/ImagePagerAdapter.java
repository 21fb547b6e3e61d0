/*
 * Feeds a ViewPager with fragments built on demand: getItem makes a new ImageGalleryFragment for a
 * position, and getCount follows the list size.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alnovik.resellapp.model.RealProductReviewDetail;

import java.util.ArrayList;

/**
 * Pages of the full-screen review images: one ImageGalleryFragment per item, given the item's
 * picture as "thumbnail".
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    public final Context context;
    public final ArrayList<RealProductReviewDetail> items;

    public ImagePagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<RealProductReviewDetail> items) {
        // Only the page on screen is resumed; the neighbouring pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        ImageGalleryFragment fragment = new ImageGalleryFragment();
        // The image goes in the arguments bundle, so a fragment that the manager recreates after
        // state loss still gets it.
        Bundle arguments = new Bundle();
        arguments.putString("thumbnail", items.get(position).thumbnail);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
