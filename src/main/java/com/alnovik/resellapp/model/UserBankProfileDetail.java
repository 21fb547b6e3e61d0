/*
 * Bank account fields mapped from JSON; with no initializers, any key absent from the JSON leaves
 * its field null.
 */
package com.alnovik.resellapp.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UserBankProfileDetail implements Serializable {
    @SerializedName("bankProofImg") public String bankProofImg;
    @SerializedName("ifscCode") public String ifscCode;
    @SerializedName("accountNo") public String accountNo;
    @SerializedName("accountName") public String accountName;
}
