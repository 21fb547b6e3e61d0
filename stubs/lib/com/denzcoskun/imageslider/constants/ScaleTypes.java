// Stand-in for the image slider library (com.denzcoskun.imageslider), which no Maven repository
// serves: only the members the app calls.
package com.denzcoskun.imageslider.constants;

import android.widget.ImageView;

/** How a slide's image is fitted into the slider. */
public enum ScaleTypes {
    CENTER_CROP(ImageView.ScaleType.CENTER_CROP),
    CENTER_INSIDE(ImageView.ScaleType.CENTER_INSIDE),
    FIT(ImageView.ScaleType.FIT_XY);

    public final ImageView.ScaleType scaleType;

    ScaleTypes(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
