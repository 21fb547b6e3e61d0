package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * City and state for a pincode.
 */
public class LocalityDetail implements Serializable {

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;
}
