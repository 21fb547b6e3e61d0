package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A title and value pair, e.g. one product specification.
 */
public class SimpleItem implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("value")
    public String value;
}
