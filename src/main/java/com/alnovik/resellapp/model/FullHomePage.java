/*
 * One home page section read by Gson: a view type string, a section name and its list of
 * CategoryItem entries.
 */
package com.alnovik.resellapp.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import unnamed.CategoryItem;

public class FullHomePage implements Serializable {
    @SerializedName("viewType") public String viewType;
    @SerializedName("name") public String name;
    @SerializedName("dataList") public ArrayList<CategoryItem> dataList;
}
