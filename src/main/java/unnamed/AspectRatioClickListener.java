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
        CropImageView cropImageView = activity.D;
        // v must be a ViewGroup whose first child is an AspectRatioTextView, or the cast fails.
        final AspectRatioTextView ratioTextView = (AspectRatioTextView) ((ViewGroup) v).getChildAt(0);
        if (v.isSelected()) {
            // Only a second tap on the selected option swaps k and l and recomputes i as new k
            // over new l. Example: k=4, l=3 gives k=3, l=4, i=0.75. Skipped while i is 0.
            if (ratioTextView.i != 0.0f) {
                // swap both sides of the ratio and invert it
                float previousX = ratioTextView.k;
                ratioTextView.k = ratioTextView.l;
                ratioTextView.l = previousX;
                ratioTextView.i = ratioTextView.k / previousX;
            }
            ratioTextView.f();
        }
        // Uses i after any swap, so the crop follows the flipped value.
        cropImageView.setTargetAspectRatio(ratioTextView.i);
        activity.D.setImageToWrapCropBounds();
        // A newly tapped option becomes the only selected entry of activity.L.
        if (!v.isSelected()) {
            for (final ViewGroup cont : activity.L) {
                cont.setSelected(cont == v);
            }
        }

    }
}
