// Stand-in for the image slider library (com.denzcoskun.imageslider), which no Maven repository
// serves: only the members the app calls.
package com.denzcoskun.imageslider.models;

import com.denzcoskun.imageslider.constants.ScaleTypes;

/** One slide of an ImageSlider: the image URL and, optionally, its own scale type. */
public class SlideModel {
    public String imageUrl;
    public ScaleTypes scaleType;

    public SlideModel(String imageUrl, ScaleTypes scaleType) {
        this.imageUrl = imageUrl;
        this.scaleType = scaleType;
    }
}
