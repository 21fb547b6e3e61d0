/*
 * A category node whose subCatData holds child SubCatDetail objects of the same type, so Gson
 * builds nested levels recursively, with selection state kept on each node.
 */
package com.alnovik.resellapp.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SubCatDetail implements Serializable {
    @SerializedName("catId") public int catId;
    @SerializedName("catName") public String catName;
    @SerializedName("catThumb") public String catThumb;
    @SerializedName("selectedElement") public int selectedElement;
    @SerializedName("isSelected") public boolean isSelected;
    @SerializedName("subCatData") public ArrayList<SubCatDetail> subCatData;
}
