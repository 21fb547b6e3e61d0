package unnamed;

/**
 * Counts start at 0. totalRating is kept as text.
 */
public class ReviewSummary {
    @JsonKey("NoOfOnlyRate")
    public int onlyRateCount = 0;

    @JsonKey("TotalRating")
    public String totalRating;

    @JsonKey("TotalReview")
    public int totalReview = 0;
}
