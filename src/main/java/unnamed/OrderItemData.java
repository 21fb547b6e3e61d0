package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image file on the device.
 */
public class OrderItemData implements Serializable {

    @SerializedName("path")
    public String path;
}
