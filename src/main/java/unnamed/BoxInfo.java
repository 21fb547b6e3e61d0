package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Each field is filled from the JSON key named in its SerializedName annotation.
 */
public class BoxInfo {
    @SerializedName("boxLine")
    public String boxLine;
    @SerializedName("boxIcon")
    public String boxIcon;
}
