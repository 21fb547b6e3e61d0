/*
 * Gson fills each field from the JSON key named in its annotation. Rating and date stay strings
 * and are shown as they are.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import com.alnovik.resellapp.model.RealProductReviewDetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product review of ProductReviewListService.
 */
public class ReviewItem implements Serializable {

    @SerializedName("userName")
    public String userName;

    @SerializedName("profilePic")
    public String profilePic;

    @SerializedName("rating")
    public String rating;

    @SerializedName("reviewText")
    public String reviewText;

    @SerializedName("reviewDate")
    public String reviewDate;

    /**
     * The review's images. This may be null, and ReviewAdapter then shows no image strip.
     */
    @SerializedName("data")
    public ArrayList<RealProductReviewDetail> data;
}
