package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.CropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

public class AspectRatioClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public AspectRatioClickListener(final UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CropImageView cropImageView = activity.mGestureCropImageView;
        // v must be a ViewGroup whose first child is an AspectRatioTextView, or the cast fails.
        final AspectRatioTextView ratioTextView = (AspectRatioTextView) ((ViewGroup) v).getChildAt(0);
        if (v.isSelected()) {
            // Only a second tap on the selected option swaps x and y and recomputes the ratio as
            // new x over new y. Example: x=4, y=3 gives x=3, y=4, ratio 0.75. Skipped while it is 0.
            if (ratioTextView.mAspectRatio != 0.0f) {
                // swap both sides of the ratio and invert it
                float previousX = ratioTextView.mAspectRatioX;
                ratioTextView.mAspectRatioX = ratioTextView.mAspectRatioY;
                ratioTextView.mAspectRatioY = previousX;
                ratioTextView.mAspectRatio = ratioTextView.mAspectRatioX / previousX;
            }
            ratioTextView.setTitle();
        }
        // Uses the ratio after any swap, so the crop follows the flipped value.
        cropImageView.setTargetAspectRatio(ratioTextView.mAspectRatio);
        activity.mGestureCropImageView.setImageToWrapCropBounds();
        // A newly tapped option becomes the only selected entry of activity.mCropAspectRatioViews.
        if (!v.isSelected()) {
            for (final ViewGroup cont : activity.mCropAspectRatioViews) {
                cont.setSelected(cont == v);
            }
        }

    }
}
