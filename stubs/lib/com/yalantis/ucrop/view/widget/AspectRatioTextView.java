// Stand-in for the uCrop library's AspectRatioTextView (com.yalantis.ucrop.view.widget), which is
// not served from Maven Central for this build: an aspect-ratio option of the crop screen showing
// its ratio as "x:y".
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Holds a ratio mAspectRatioX : mAspectRatioY and its value mAspectRatio (x / y, 0 for the
 * image's own ratio).
 */
public class AspectRatioTextView extends TextView {

    public float mAspectRatio;
    public float mAspectRatioX;
    public float mAspectRatioY;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the ratio x : y; 0 for either side means the image's own ratio.
     */
    public void setAspectRatio(float x, float y) {
        mAspectRatioX = x;
        mAspectRatioY = y;
        mAspectRatio = x == 0 || y == 0 ? 0f : x / y;
        setTitle();
    }

    /**
     * Shows the ratio as "x:y", or "Original" for the image's own ratio.
     */
    public void setTitle() {
        if (mAspectRatio == 0f) {
            setText("Original");
        } else {
            setText((int) mAspectRatioX + ":" + (int) mAspectRatioY);
        }
    }
}
