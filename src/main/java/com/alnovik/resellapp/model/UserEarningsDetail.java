/*
 * One earnings record: order id, amount and date as strings, plus int codes (paidType,
 * earnStatusCode, earnTypeCode) alongside string labels. Codes and labels come from separate keys,
 * and nothing here checks that they agree.
 */
package com.alnovik.resellapp.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UserEarningsDetail implements Serializable {
    @SerializedName("orderId") public String orderId;
    @SerializedName("earnAmt") public String earnAmt;
    @SerializedName("earnDate") public String earnDate;
    @SerializedName("paidType") public int paidType;
    @SerializedName("earningType") public String earningType;
    @SerializedName("earnStatusCode") public int earnStatusCode;
    @SerializedName("earnStatus") public String earnStatus;
    @SerializedName("earnTypeCode") public int earnTypeCode;
}
