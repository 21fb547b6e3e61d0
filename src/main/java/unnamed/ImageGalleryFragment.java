/*
 * Shows one gallery page. onCreate takes the image URL from the "thumbnail" argument. onCreateView
 * inflates the page, hides the video player and asks the shared image loader to draw that URL into
 * a zoomable image view. A listener shows the spinner on a black background while loading and
 * hides it on completion, failure or cancel. On failure it also swaps in a placeholder image. The
 * loader must be configured beforehand or the view throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.PlayerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.TouchImageView;

// Fragment for a single gallery page

public class ImageGalleryFragment extends Fragment {
    /**
     * Set in onCreate and read in onCreateView; it is null when the arguments exist but lack the
     * "thumbnail" key.
     */
    public String thumbnailUrl;
    /**
     * Serves as the loading indicator for the image, shown and hidden by the loader listener.
     */
    public ProgressBar videoSpinner;
    /**
     * Kept hidden on this page; it is set to GONE every time the view is created.
     */
    public PlayerView videoPlayer;

    /**
     * Without arguments the URL becomes "", which later takes the empty-URI path instead of a load.
     */
    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        thumbnailUrl = args != null ? args.getString("thumbnail") : "";
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        String imageUrl = thumbnailUrl;
        View view = inflater.inflate(R.layout.page_item_gallery, container, false);
        TouchImageView imageView = (TouchImageView) view.findViewById(R.id.image_view);
        videoPlayer = (PlayerView) view.findViewById(R.id.videoFullScreenPlayer);
        videoSpinner = (ProgressBar) view.findViewById(R.id.spinnerVideoDetails);
        videoPlayer.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        DisplayImageOptions options = new DisplayImageOptions.Builder().build();
        ImageLoadingListener listener = new ImageLoadingListener() {
            @Override public void onLoadingStarted(String str, View view) {
                videoSpinner.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
                videoSpinner.setVisibility(View.VISIBLE);
            }

            @Override public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                videoSpinner.setVisibility(View.GONE);
            }

            @Override public void onLoadingFailed(String str, View view, FailReason failreason) {
                videoSpinner.setVisibility(View.GONE);
                // Failure replaces the image view's content with the bundled no_image drawable.
                imageView.setImageResource(R.drawable.no_image);
            }

            @Override public void onLoadingCancelled(String str, View view) {
                videoSpinner.setVisibility(View.GONE);
            }
        };
        // Progress updates are received and ignored.
        ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
            @Override public void onProgressUpdate(String imageUri, View view, int current, int total) {
            }
        };
        if (imageLoader == null) {
            throw null;
        }
        ImageViewAware imageAware = new ImageViewAware(imageView);
        // This check turns an unconfigured loader into an IllegalStateException with a clear
        // message before displayImage is reached.
        if (!imageLoader.isInited()) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        // An empty URL shows the options' empty-URI image, or nothing; otherwise the picture comes
        // from the memory cache or is loaded, with the spinner shown meanwhile.
        imageLoader.displayImage(imageUrl, imageAware, options, listener, progressListener);
        return view;
    }
}
