/*
 * One rating filter option: an id, a display title and a selection flag, mapped by Gson.
 */
package com.alnovik.resellapp.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class FilterRatingListDetail implements Serializable {
    @SerializedName("rateId") public int rateId;
    @SerializedName("rateTitle") public String rateTitle;
    @SerializedName("isSelected") public boolean isSelected;
}
