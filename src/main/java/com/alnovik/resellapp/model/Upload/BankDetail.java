/*
 * Bank account details for upload; each field starts empty so Gson writes "" rather than dropping
 * the key when it is unset.
 */
package com.alnovik.resellapp.model.Upload;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BankDetail implements Serializable {
    @SerializedName("bankProofImg") public String bankProofImg = "";
    @SerializedName("ifscCode") public String ifscCode = "";
    @SerializedName("accountNo") public String accountNo = "";
    @SerializedName("accountName") public String accountName = "";
}
