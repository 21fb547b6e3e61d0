// Stand-in for the uCrop library's CropImageView (com.yalantis.ucrop.view), which is not served from
// Maven Central for this build: it keeps the target aspect ratio of the crop and shows the whole
// image cropped to fill the view.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the crop screen. A target aspect ratio of 0 means the image's own ratio.
 */
public class CropImageView extends ImageView {

    private float targetAspectRatio;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        requestLayout();
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /**
     * Scales the image so it covers the crop bounds.
     */
    public void setImageToWrapCropBounds() {
        setScaleType(ScaleType.CENTER_CROP);
        invalidate();
    }
}
