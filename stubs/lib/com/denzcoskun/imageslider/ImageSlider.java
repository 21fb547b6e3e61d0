// Stand-in for the image slider library (com.denzcoskun.imageslider), which no Maven repository
// serves: only the members the app calls.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of image URLs one at a time in a ViewPager; a tap on a slide tells the item click
 * listener its position. Each image is downloaded on a background thread.
 */
public class ImageSlider extends FrameLayout {

    /**
     * This stub draws no indicator dots and never cycles the slides, unlike the library's slider,
     * which can show dots and move through slides on its own.
     */
    private final ViewPager pager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SlideModel> slides = new ArrayList<>();
    private ScaleTypes scaleType = ScaleTypes.CENTER_CROP;
    private ItemClickListener itemClickListener;

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new SlidePagerAdapter());
    }

    /**
     * Replaces the slides; scaleType fits every slide that has none of its own.
     */
    public void setImageList(List<? extends SlideModel> imageList, ScaleTypes scaleType) {
        slides.clear();
        slides.addAll(imageList);
        if (scaleType != null) {
            this.scaleType = scaleType;
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void loadInto(final ImageView imageView, final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        imageView.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                    // The slide stays empty when the image can't be read.
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        }).start();
    }

    /** One ImageView per slide. */
    private class SlidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SlideModel slide = slides.get(position);
            ImageView imageView = new ImageView(container.getContext());
            ScaleTypes type = slide.scaleType != null ? slide.scaleType : scaleType;
            imageView.setScaleType(type.scaleType);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            loadInto(imageView, slide.imageUrl);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
