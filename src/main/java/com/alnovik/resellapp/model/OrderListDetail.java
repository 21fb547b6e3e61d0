/*
 * One order in a list: customer name, order id and date as strings, plus the OrderItems it
 * contains as an ArrayList.
 */
package com.alnovik.resellapp.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class OrderListDetail implements Serializable {
    @SerializedName("customerName") public String customerName;
    @SerializedName("orderId") public String orderId;
    @SerializedName("orderDate") public String orderDate;
    @SerializedName("orderItems") public ArrayList<OrderItems> orderItems;

}
