/*
 * Review payload for one product in an order: a rating, review text, a list of images and an
 * optional video with its thumbnail.
 */
package com.alnovik.resellapp.model.Upload;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ReviewDetails implements Serializable {
    /**
     * Declared as a list of Object, so Gson serializes each element by its runtime type.
     */
    @SerializedName("reviewImage") public ArrayList<Object> reviewImage = new ArrayList<>();
    @SerializedName("productId") public int productId = 0;
    @SerializedName("catalogeId") public int catalogeId = 0;
    @SerializedName("orderId") public String orderId= "";
    @SerializedName("review") public String review= "";
    @SerializedName("rating") public String rating= "";
    @SerializedName("videoFile") public String videoFile= "";
    @SerializedName("videoThumb") public String videoThumb= "";
    @SerializedName("isVideoAttached") public boolean isVideoAttached;
}
