/*
 * One price-range filter option with int start and end prices and a selection flag that is false
 * unless set.
 */
package com.alnovik.resellapp.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class FilterPriceListDetail implements Serializable {
    @SerializedName("filterPriceId") public int filterPriceId;
    @SerializedName("startingPrice") public int startingPrice;
    @SerializedName("endingPrice") public int endingPrice;
    @SerializedName("isSelected") public boolean isSelected;
}
