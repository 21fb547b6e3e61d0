/*
 * Carries one contact message; it starts empty so Gson writes it even when unset.
 */
package com.alnovik.resellapp.model.Upload;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ContactUsData  implements Serializable {
    @SerializedName("message") public String message = "";
}
