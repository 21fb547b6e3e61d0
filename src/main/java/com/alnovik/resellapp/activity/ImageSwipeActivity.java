/*
 * Pages through the product review items passed as the serialized "data" extra, starting at the
 * "position" extra, and keeps a "Real Image (n/total)" counter in step with the visible page. The
 * position field tracks the current page, and every share handler reads it. A video item is shared
 * by building an ImageDownloader from its videoUrl. An image item is shared by wrapping its
 * thumbnail URL in a one-element array for ImageSharer. The last argument of each is a package
 * string: "com." for the share button, and "com.whatsapp" or "com.whatsapp.w4b" for the messaging
 * button.
 */
package com.alnovik.resellapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.RealProductReviewDetail;
import com.alnovik.resellapp.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import unnamed.ImageDownloader;
import unnamed.ImagePagerAdapter;
import unnamed.ImageSharer;
import unnamed.JsonUtils;

public class ImageSwipeActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public ArrayList<RealProductReviewDetail> items = new ArrayList<>();
    public TextView numImageText;
    public int position,imageCount;
    public ImageView shareButton;
    public String thumbnailUrl;
    public ArrayList<String> selectedUrls = new ArrayList<>();
    public ImageView leftButton;
    public RelativeLayout whatsappButtonLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_swipe);
        leftButton = findViewById(R.id.iv_left);
        shareButton = findViewById(R.id.iv_share);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        // The caller must supply this extra, because items.size() is read below; the cast is
        // unchecked.
        items = (ArrayList<RealProductReviewDetail>) intent.getSerializableExtra("data");
        position = intent.getIntExtra("position", 0);
        viewPager = findViewById(R.id.view_pager);
        numImageText = findViewById(R.id.num_image);
        whatsappButtonLayout = findViewById(R.id.rl_wp_btn);

        // Every builder field still unset takes its default when the loader configuration is
        // built.
        ImageLoaderConfiguration loaderConfiguration = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader imageLoader2 = ImageLoader.getInstance();
        // Initialisation happens once. Each later opening of this activity only logs a warning and
        // keeps the first configuration.
        imageLoader2.init(loaderConfiguration);
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), ImageSwipeActivity.this, items);
        viewPager.setAdapter(imagePagerAdapter);
        // The page listener is added only after this call, so the first counter text is set by
        // hand. For example, position 2 with 5 items shows "Real Image (3/5)".
        viewPager.setCurrentItem(position);
        numImageText.setText(JsonUtils.newStringBuilder("Real Image ("+"").append(position + 1)
                .append("/")
                .append(items.size())
                .append(")")
                .toString());


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                numImageText.setText(JsonUtils.newStringBuilder("Real Image ("+"").append(i + 1)
                        .append("/")
                        .append(items.size())
                        .append(")")
                        .toString());
                // Keeps position in step with the visible page, since every share handler indexes
                // items by it.
                position = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Video items share their videoUrl; all other items share their thumbnail.
                if (items.get(position).isVideo) {
                    URL url = null;
                    try {
                        url = new URL(items.get(position).videoUrl);
                        // The object is not kept, so any work it does must start from its
                        // constructor.
                        new ImageDownloader(url, ImageSwipeActivity.this, "com.");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Clearing first means exactly one URL, the current item's thumbnail, is
                    // shared per tap.
                    selectedUrls.clear();
                    imageCount = items.size();
                    thumbnailUrl = items.get(position).thumbnail;
                    selectedUrls.add(thumbnailUrl);
                    URL[] urls = toUrls(selectedUrls);
                    new ImageSharer(urls, ImageSwipeActivity.this, "com.");
                }
            }

        });

        whatsappButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks each package separately to decide whether the user has to choose a
                // target.
                boolean isWhatsAppInstalled = Utils.isAppInstalled(ImageSwipeActivity.this, "com.whatsapp");
                boolean isWhatsAppBusinessInstalled = Utils.isAppInstalled(ImageSwipeActivity.this, "com.whatsapp.w4b");
                // When both packages are installed, a bottom sheet lets the user pick one.
                // Otherwise sharing goes straight to "com.whatsapp", whichever package is present.
                if (isWhatsAppInstalled && isWhatsAppBusinessInstalled) {
                    final BottomSheetDialog dBottomSheetFragment = new BottomSheetDialog(ImageSwipeActivity.this);
                    dBottomSheetFragment.setContentView(R.layout.bottom_sheet_whatsapp_item);
                    LinearLayout whatsapp = (LinearLayout) dBottomSheetFragment.findViewById(R.id.ll_whats_share);
                    LinearLayout whatsappBusiness = (LinearLayout) dBottomSheetFragment.findViewById(R.id.ll_waBusines_share);
                    whatsapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (items.get(position).isVideo) {
                                URL url = null;
                                try {
                                    url = new URL(items.get(position).videoUrl);
                                    new ImageDownloader(url, ImageSwipeActivity.this, "com.whatsapp");
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                selectedUrls.clear();
                                imageCount = items.size();
                                thumbnailUrl = items.get(position).thumbnail;
                                selectedUrls.add(thumbnailUrl);
                                URL[] urls = toUrls(selectedUrls);
                                new ImageSharer(urls, ImageSwipeActivity.this, "com.whatsapp");
                            }
                            // Closes the sheet after the share has been started for the chosen
                            // package.
                            dBottomSheetFragment.dismiss();
                        }
                    });
                    whatsappBusiness.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (items.get(position).isVideo) {
                                URL url = null;
                                try {
                                    url = new URL(items.get(position).videoUrl);
                                    new ImageDownloader(url, ImageSwipeActivity.this, "com.whatsapp.w4b");
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                selectedUrls.clear();
                                imageCount = items.size();
                                thumbnailUrl = items.get(position).thumbnail;
                                selectedUrls.add(thumbnailUrl);
                                URL[] urls = toUrls(selectedUrls);
                                new ImageSharer(urls, ImageSwipeActivity.this, "com.whatsapp.w4b");
                            }
                            // Same flow as the option above, but aimed at the "com.whatsapp.w4b"
                            // package.
                            dBottomSheetFragment.dismiss();
                        }
                    });
                    dBottomSheetFragment.show();
                } else {
                    if (items.get(position).isVideo) {
                        URL url = null;
                        try {
                            url = new URL(items.get(position).videoUrl);
                            new ImageDownloader(url, ImageSwipeActivity.this, "com.whatsapp");
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        selectedUrls.clear();
                        imageCount = items.size();
                        thumbnailUrl = items.get(position).thumbnail;
                        selectedUrls.add(thumbnailUrl);
                        URL[] urls = toUrls(selectedUrls);
                        new ImageSharer(urls, ImageSwipeActivity.this, "com.whatsapp");
                    }
                }
            }
        });
    }

    /**
     * Converts each string to a URL at the same index. A malformed entry is logged and leaves a
     * null in its slot, so the result always has the same length as the input. For example, a bad
     * string at index 0 gives retval[0] == null.
     */
    public URL[] toUrls(ArrayList<String> selectedPaths) {
        URL[] retval = new URL[selectedPaths.size()];
        for (int i = 0; i < selectedPaths.size(); i++) {
            try {
                retval[i] = new URL(selectedPaths.get(i));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return retval;
    }



}
