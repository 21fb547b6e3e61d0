/*
 * Gson model of one learning topic: two texts, a thumbnail URL and a video URL, each read from the
 * JSON key of the same name; Serializable, so it can go into an Intent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One learning topic of LearningTopicService.
 */
public class OrderItem implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("videoUrl")
    public String videoUrl;
}
