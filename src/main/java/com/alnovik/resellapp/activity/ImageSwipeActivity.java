package com.alnovik.resellapp.activity;

import android.app.ActivityManager;
import android.content.Context;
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

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import unnamed.AnimatedBitmapDisplayer;
import unnamed.DisplayOptions;
import unnamed.FileDiskCache;
import unnamed.HashFileNameGenerator;
import unnamed.HashKeyGenerator;
import unnamed.ImageDiskCache;
import unnamed.ImageDownloader2;
import unnamed.ImageFileUtils;
import unnamed.ImageLoader2;
import unnamed.ImagePagerAdapter;
import unnamed.ImageSharer;
import unnamed.JsonUtils;
import unnamed.LimitedDiskCache;
import unnamed.LoaderConfiguration;
import unnamed.LoaderEngine;
import unnamed.LogUtils;
import unnamed.NamingCacheWrapper;
import unnamed.SheetDialog;
import unnamed.SizedMemoryCache;
import unnamed.VideoSharer;

/**
 * Pages through the RealProductReviewDetail items passed in the intent and shares the item on
 * screen. Sharing goes either through the generic target or to the com.whatsapp / com.whatsapp.w4b
 * packages.
 */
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
        // The caller must put an ArrayList<RealProductReviewDetail> under "data". The page shown
        // first is "position", which defaults to 0.
        items = (ArrayList<RealProductReviewDetail>) intent.getSerializableExtra("data");
        position = intent.getIntExtra("position", 0);
        viewPager = findViewById(R.id.view_pager);
        numImageText = findViewById(R.id.num_image);
        whatsappButtonLayout = findViewById(R.id.rl_wp_btn);

        // Fills every builder field still unset with a default before the loader configuration is
        // built.
        LoaderConfiguration.Builder builder = new LoaderConfiguration.Builder(this);
        if (builder.taskExecutor == null) {
            // Both executors get the same pool size, priority and processing type. The custom
            // flags record that the caller supplied its own executor.
            builder.taskExecutor = ImageFileUtils.createExecutor(builder.threadPoolSize, builder.threadPriority, builder.taskProcessingType);
        } else {
            builder.customExecutor = true;
        }
        if (builder.cachedTaskExecutor == null) {
            builder.cachedTaskExecutor = ImageFileUtils.createExecutor(builder.threadPoolSize, builder.threadPriority, builder.taskProcessingType);
        } else {
            builder.customCachedExecutor = true;
        }
        if (builder.diskCache == null) {
            if (builder.fileNameGenerator == null) {
                builder.fileNameGenerator = new HashFileNameGenerator();
            }
            Context context = builder.context;
            HashFileNameGenerator nameGenerator = builder.fileNameGenerator;
            long cacheSize = builder.diskCacheSize;
            int fileCount = builder.diskCacheFileCount;
            File cacheDir = ImageFileUtils.getCacheDirectory(context, false);
            // reserveDir is "uil-images" under getCacheDirectory(context, false). It falls back to
            // that cache directory itself when the folder cannot be created.
            File reserveDir = new File(cacheDir, "uil-images");
            if (!reserveDir.exists() && !reserveDir.mkdir()) {
                reserveDir = cacheDir;
            }

            ImageDiskCache diskCache;
            try {
                // A size and file count of zero or less both mean no limit, so a plain
                // FileDiskCache is used. Otherwise LimitedDiskCache lives in a "uil-images"
                // subfolder, or in the cache directory if that subfolder cannot be made.
                if (cacheSize <= 0L && fileCount <= 0) {
                    cacheDir = ImageFileUtils.getCacheDirectory(context, true);
                    diskCache = new FileDiskCache(cacheDir, reserveDir, nameGenerator);
                } else {
                    cacheDir = ImageFileUtils.getCacheDirectory(context, true);
                    File imagesDir = new File(cacheDir, "uil-images");
                    if (imagesDir.exists() || imagesDir.mkdir()) {
                        cacheDir = imagesDir;
                    }

                    diskCache = new LimitedDiskCache(cacheDir, reserveDir, nameGenerator, cacheSize, fileCount);
                }
            } catch (IOException e) {
                LogUtils.error(e);
                // An IOException from building the limited cache falls back to the unlimited
                // FileDiskCache on the same directories.
                cacheDir = ImageFileUtils.getCacheDirectory(context, true);
                diskCache = new FileDiskCache(cacheDir, reserveDir, nameGenerator);
            }

            builder.diskCache = diskCache;
        }

        if (builder.memoryCache == null) {
            Context context = builder.context;
            int memoryCacheSize = builder.memoryCacheSize;
            // A size of 0 means derive the cache size from the device's memory class.
            if (memoryCacheSize == 0) {
                // "activity" is the Context.ACTIVITY_SERVICE name.
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                int memoryClass = activityManager.getMemoryClass();
                boolean largeHeap;
                // 1048576 is ApplicationInfo.FLAG_LARGE_HEAP. With it set, the large memory class
                // is used instead.
                if ((context.getApplicationInfo().flags & 1048576) != 0) {
                    largeHeap = true;
                } else {
                    largeHeap = false;
                }

                // an eighth of the app's memory class, in bytes
                memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
            }

            builder.memoryCache = new SizedMemoryCache(memoryCacheSize);
        }

        if (builder.wrapMemoryCacheKeys) {
            // Wraps the memory cache so its keys pass through HashKeyGenerator.
            builder.memoryCache = new NamingCacheWrapper(builder.memoryCache, new HashKeyGenerator());
        }

        if (builder.imageDownloader == null) {
            builder.imageDownloader = new ImageDownloader2(builder.context);
        }

        if (builder.bitmapDisplayer == null) {
            builder.bitmapDisplayer = new AnimatedBitmapDisplayer(builder.loggingEnabled);
        }

        if (builder.displayOptions == null) {
            builder.displayOptions = new DisplayOptions(new DisplayOptions.Builder(), null);
        }

        LoaderConfiguration loaderConfiguration = new LoaderConfiguration(builder, null);
        ImageLoader2 imageLoader2 = ImageLoader2.getInstance();
        // Locking on the singleton makes initialisation happen once. Each later opening of this
        // activity only logs a warning and keeps the first configuration, so the builder work
        // above goes unused.
        synchronized (imageLoader2) {
            if (imageLoader2.configuration == null) {
                LogUtils.debug("Initialize ImageLoader with configuration");
                imageLoader2.engine = new LoaderEngine(loaderConfiguration);
                imageLoader2.configuration = loaderConfiguration;
            } else {
                LogUtils.warn("Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(z(), ImageSwipeActivity.this, items);
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setCurrentItem(position);
        // Zero-based position shown one-based. For example, position 2 of 5 items reads "Real
        // Image (3/5)".
        numImageText.setText(JsonUtils.newBuilder("Real Image ("+"").append(position + 1)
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
                numImageText.setText(JsonUtils.newBuilder("Real Image ("+"").append(i + 1)
                        .append("/")
                        .append(items.size())
                        .append(")")
                        .toString());
                // position tracks the page on screen and is what every share handler reads.
                position = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Videos are shared from videoUrl. A malformed URL is only logged and nothing is
                // shared.
                if (items.get(position).isVideo) {
                    URL url = null;
                    try {
                        url = new URL(items.get(position).videoUrl);
                        new VideoSharer(url, ImageSwipeActivity.this, "com.");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    selectedUrls.clear();
                    imageCount = items.size();
                    thumbnailUrl = items.get(position).thumbnail;
                    // Only the current item's thumbnail is shared, as a one-element URL array.
                    selectedUrls.add(thumbnailUrl);
                    URL[] urls = toUrls(selectedUrls);
                    new ImageSharer(urls, ImageSwipeActivity.this, "com.");
                }
            }

        });

        whatsappButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isWhatsAppInstalled = Utils.isAppInstalled(ImageSwipeActivity.this, "com.whatsapp");
                boolean isWhatsAppBusinessInstalled = Utils.isAppInstalled(ImageSwipeActivity.this, "com.whatsapp.w4b");
                // The chooser sheet appears only when both packages are installed. Otherwise
                // sharing goes straight to "com.whatsapp".
                if (isWhatsAppInstalled && isWhatsAppBusinessInstalled) {
                    final SheetDialog dBottomSheetFragment = new SheetDialog(ImageSwipeActivity.this);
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
                                    new VideoSharer(url, ImageSwipeActivity.this, "com.whatsapp");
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
                            // The sheet is closed after the share is started, whichever branch
                            // ran.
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
                                    new VideoSharer(url, ImageSwipeActivity.this, "com.whatsapp.w4b");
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
                            dBottomSheetFragment.dismiss();
                        }
                    });
                    dBottomSheetFragment.show();
                } else {
                    if (items.get(position).isVideo) {
                        URL url = null;
                        try {
                            url = new URL(items.get(position).videoUrl);
                            new VideoSharer(url, ImageSwipeActivity.this, "com.whatsapp");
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
     * The result always has the same length as the input. A malformed entry is logged and leaves
     * null at its index.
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
