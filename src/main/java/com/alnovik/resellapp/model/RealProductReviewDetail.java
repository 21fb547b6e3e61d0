/*
 * One review media entry with a nullable isVideo flag and thumbnail and video strings that start
 * empty.
 */
package com.alnovik.resellapp.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class RealProductReviewDetail implements Serializable {
    @SerializedName("isVideo") public Boolean isVideo;
    @SerializedName("thumbnail") public String thumbnail = "";
    @SerializedName("videoUrl") public String videoUrl = "";
}
