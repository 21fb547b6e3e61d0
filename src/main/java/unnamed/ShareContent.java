/*
 * Gson model with shareDescription and shareVideoUrl, mapped from same-named JSON keys.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ShareContent {

    @SerializedName("shareDescription")
    public String shareDescription;

    @SerializedName("shareVideoUrl")
    public String shareVideoUrl;

}
