/*
 * Gson model of review totals. The counts default to 0, and the total rating, kept as a string,
 * defaults to null when keys are missing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ReviewSummary {
    @SerializedName("NoOfOnlyRate")
    public int onlyRateCount = 0;

    @SerializedName("TotalRating")
    public String totalRating;

    @SerializedName("TotalReview")
    public int totalReview = 0;
}
