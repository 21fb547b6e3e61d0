package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.PlayerView;
import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.TouchImageView;

import java.util.concurrent.locks.ReentrantLock;

// Fragment for a single gallery page

public class ImageGalleryFragment extends Fragment {
    public String thumbnailUrl;
    public ProgressBar videoSpinner;
    public PlayerView videoPlayer;

    /**
     * When g is null the URL becomes "", which later takes the empty-URI path instead of a load.
     */
    @Override public void S(Bundle bundle) {
        super.S(bundle);
        Bundle args = g;
        thumbnailUrl = args != null ? args.getString("thumbnail") : "";
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageLoader2 imageLoader = ImageLoader2.getInstance();
        String imageUrl = thumbnailUrl;
        View view = inflater.inflate(R.layout.page_item_gallery, container, false);
        TouchImageView imageView = (TouchImageView) view.findViewById(R.id.image_view);
        videoPlayer = (PlayerView) view.findViewById(R.id.videoFullScreenPlayer);
        videoSpinner = (ProgressBar) view.findViewById(R.id.spinnerVideoDetails);
        // The page starts image-only: the video player is hidden and the image view shown.
        videoPlayer.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        DisplayOptions options = new DisplayOptions(new DisplayOptions.Builder(), null);
        ImageLoadListener listener = new ImageLoadListener() {
            @Override public void onLoadingStarted(String str, View view) {
                // The spinner shows over black while a load runs. Every terminal callback hides it
                // again.
                videoSpinner.setBackgroundColor(m().getResources().getColor(R.color.black));
                videoSpinner.setVisibility(View.VISIBLE);
            }

            @Override public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                videoSpinner.setVisibility(View.GONE);
            }

            // On failure the placeholder drawable replaces whatever the view showed.
            @Override public void onLoadingFailed(String str, View view, FailReason failreason) {
                videoSpinner.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.no_image);
            }

            @Override public void onLoadingCancelled(String str, View view) {
                videoSpinner.setVisibility(View.GONE);
            }
        };
        ImageProgressListener progressListener = new ImageProgressListener() {
        };
        if (imageLoader == null) {
            throw null;
        }
        ImageViewTarget imageAware = new ImageViewTarget(imageView);
        // Display requires a configured loader. This throws rather than loading nothing.
        if (imageLoader.configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        // Empty or null URL: any key recorded for this view id is dropped. The empty-URI image is
        // set, with a resource id taking precedence over a drawable, or else nothing. Start and
        // completion are then reported synchronously with a null bitmap.
        if (TextUtils.isEmpty(imageUrl)) {
            imageLoader.engine.cacheKeys.remove(Integer.valueOf(imageAware.getId()));
            listener.onLoadingStarted(imageUrl, imageAware.getWrappedView());
            if (options.imageForEmptyUri != null || options.imageResForEmptyUri != 0) {
                imageAware.setImageDrawable(options.imageResForEmptyUri != 0 ? imageLoader.configuration.resources.getDrawable(options.imageResForEmptyUri) : options.imageForEmptyUri);
            } else {
                imageAware.setImageDrawable(null);
            }
            listener.onLoadingComplete(imageUrl, imageAware.getWrappedView(), null);
        } else {
            LoaderConfiguration configuration = imageLoader.configuration;
            DisplayMetrics displayMetrics = configuration.resources.getDisplayMetrics();
            // Target size falls back from configured max to screen size, and a measured view
            // overrides both. Example: max 0, screen 1080x1920, view 0x0 gives 1080x1920; view
            // 500x300 gives 500x300.
            int width = configuration.maxImageWidth;
            if (width <= 0) {
                width = displayMetrics.widthPixels;
            }
            int height = configuration.maxImageHeight;
            if (height <= 0) {
                height = displayMetrics.heightPixels;
            }
            int viewWidth = imageAware.getWidth();
            if (viewWidth > 0) {
                width = viewWidth;
            }
            int viewHeight = imageAware.getHeight();
            if (viewHeight > 0) {
                height = viewHeight;
            }
            TargetSize targetSize = new TargetSize(width, height);
            // The size is part of the key, so one URL at two sizes is cached twice, e.g.
            // "url_1080x1920" and "url_500x300".
            StringBuilder keyBuilder = new StringBuilder(imageUrl);
            keyBuilder.append("_");
            keyBuilder.append(targetSize.width);
            keyBuilder.append("x");
            keyBuilder.append(targetSize.height);
            String memoryCacheKey = keyBuilder.toString();
            // The key is stored per view id before loading starts, replacing any earlier key for
            // the same view.
            imageLoader.engine.cacheKeys.put(imageAware.getId(), memoryCacheKey);
            listener.onLoadingStarted(imageUrl, imageAware.getWrappedView());
            Bitmap bitmap = imageLoader.configuration.memoryCache.get(memoryCacheKey);
            // A recycled bitmap is treated like a cache miss.
            if (bitmap == null || bitmap.isRecycled()) {
                if (options.imageOnLoading != null || options.imageResOnLoading != 0) {
                    imageAware.setImageDrawable(options.imageResOnLoading != 0 ? imageLoader.configuration.resources.getDrawable(options.imageResOnLoading) : options.imageOnLoading);
                } else if (options.resetViewBeforeLoading) {
                    imageAware.setImageDrawable(null);
                }
                LoaderEngine engine = imageLoader.engine;
                // One lock per URL, created on first use and shared by every load of that URL.
                ReentrantLock uriLock = engine.uriLocks.get(imageUrl);
                if (uriLock == null) {
                    uriLock = new ReentrantLock();
                    engine.uriLocks.put(imageUrl, uriLock);
                }
                LoadingInfo loadingInfo = new LoadingInfo(imageUrl, imageAware, targetSize, memoryCacheKey, options, listener, progressListener, uriLock);
                LoaderEngine engine2 = imageLoader.engine;
                Handler handler = ImageLoader2.getHandler(options);
                LoadAndDisplayImageTask loadAndDisplayImageTask = new LoadAndDisplayImageTask(engine2, loadingInfo, handler);
                // syncLoading runs the task on the calling thread, here the UI thread. Otherwise
                // the task goes to the engine's distributor.
                if (options.syncLoading) {
                    loadAndDisplayImageTask.run();
                } else {
                    LoaderEngine engine3 = imageLoader.engine;
                    engine3.distributor.execute(new SubmitTask(engine3, loadAndDisplayImageTask));
                }
            } else {
                LoaderLog.debug("Load image from memory cache [%s]", memoryCacheKey);
                // Cache hit: a post-processor still forces a task, run on the cached-image
                // executor after ensureExecutors. Without one the bitmap is shown at once and
                // completion reported.
                boolean shouldPostProcess = options.postProcessor != null;
                if (shouldPostProcess) {
                    LoaderEngine engine4 = imageLoader.engine;
                    ReentrantLock uriLock2 = engine4.uriLocks.get(imageUrl);
                    if (uriLock2 == null) {
                        uriLock2 = new ReentrantLock();
                        engine4.uriLocks.put(imageUrl, uriLock2);
                    }
                    LoadingInfo loadingInfo2 = new LoadingInfo(imageUrl, imageAware, targetSize, memoryCacheKey, options, listener, progressListener, uriLock2);
                    LoaderEngine engine5 = imageLoader.engine;
                    Handler handler2 = ImageLoader2.getHandler(options);
                    ProcessDisplayTask displayTask = new ProcessDisplayTask(engine5, bitmap, loadingInfo2, handler2);
                    if (options.syncLoading) {
                        displayTask.run();
                    } else {
                        LoaderEngine engine6 = imageLoader.engine;
                        engine6.ensureExecutors();
                        engine6.cachedImageExecutor.execute(displayTask);
                    }
                } else {
                    options.displayer.display(bitmap, imageAware);
                    listener.onLoadingComplete(imageUrl, imageAware.getWrappedView(), bitmap);
                }
            }
        }
        return view;
    }
}
