/*
 * Holds one saved address for Gson to map by the serialized names, and is Serializable so Java
 * serialization can carry it.
 */
package com.alnovik.resellapp.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AddressListDetail implements Serializable {
    @SerializedName("fullName") public String fullName;
    @SerializedName("mobileNo") public String mobileNo;
    @SerializedName("landmark") public String landmark;
    @SerializedName("address") public String address;
    @SerializedName("address2") public String address2;
    @SerializedName("city") public String city;
    @SerializedName("state") public String state;
    @SerializedName("country") public String country;
    @SerializedName("pincode") public String pincode;
    @SerializedName("addressId") public int addressId;
    /**
     * Boxed Boolean that starts false, so it is false unless the JSON supplies a value.
     */
    @SerializedName("isSelected") public Boolean isSelected = false;
}
