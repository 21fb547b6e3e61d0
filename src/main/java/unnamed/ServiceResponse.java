/*
 * Gson model for replies from the web service: each field is bound to one JSON key through
 * @SerializedName. A reply fills only the keys its service returns and leaves the rest at their
 * defaults. Callers read the field that matches the service they called and must allow the others
 * to be null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import com.alnovik.resellapp.model.AddressListDetail;
import com.alnovik.resellapp.model.FilterPriceListDetail;
import com.alnovik.resellapp.model.FilterRatingListDetail;
import com.alnovik.resellapp.model.FullHomePage;
import com.alnovik.resellapp.model.OrderListDetail;
import com.alnovik.resellapp.model.RealProductReviewDetail;
import com.alnovik.resellapp.model.SubCatDetail;
import com.alnovik.resellapp.model.UserBankProfileDetail;
import com.alnovik.resellapp.model.UserEarningsDetail;

import java.util.ArrayList;

public class ServiceResponse {

    /**
     * Gson uses this no-arg constructor when one exists, so searchSuggestions starts as an empty
     * list and stays empty when a reply lacks its key; the other list fields stay null in that
     * case.
     */
    public ServiceResponse(){
        this.searchSuggestions=new ArrayList<>();
    }


    /**
     * Boxed Boolean rather than boolean, so a missing status reads as null, not false; unboxing
     * that null throws a NullPointerException.
     */
    @SerializedName("status")
    public Boolean status;

    @SerializedName("message")
    public String message;

    @SerializedName("fileName")
    public String fileName;

    /**
     * Keys are matched exactly and case-sensitively, and they mix lowerCamel names like this one
     * with capitalised ones such as ProductListService. The Java field name can change freely, but
     * the annotation string must stay as the server sends it.
     */
    @SerializedName("productListArr")
    public ArrayList<ProductPayload> productListArr;

    @SerializedName("searchSuggestionList")
    public ArrayList<String> searchSuggestions;

    @SerializedName("ProductListService")
    public ArrayList<ProductItem> productListService;


    /**
     * Declared as a list of integers, so this key must carry a JSON array of numbers, not a single
     * count.
     */
    @SerializedName("TotalNoOfReviews")
    public  ArrayList<Integer> totalNoOfReviews;

    @SerializedName("FullHomePageService")
    public ArrayList<FullHomePage> fullHomePages;
    /**
     * Boxed like the other flags here; null means the reply did not include the key.
     */
    @SerializedName("isAppInMaintenance")
    public Boolean isAppInMaintenance;

    @SerializedName("SearchPageService")
    public ArrayList<SearchPageDetail> searchPages;

    @SerializedName("CommonProductService")
    public ArrayList<CommonProductDetail> commonProducts;

    @SerializedName("VariantBunchService")
    public ArrayList<ProductDetails> variantBunches;

    @SerializedName("FeaturedBoxListService")
    public ArrayList<BoxInfo> featuredBoxes;

    @SerializedName("CartProductService")
    public ArrayList<CartProductDetail> cartProducts;

    @SerializedName("UserService")
    public ArrayList<UserDetail> users;

    @SerializedName("SingleProductService")
    public ArrayList<SingleProductDetail> singleProducts;

    @SerializedName("OrderListService")
    public ArrayList<OrderListDetail> orderLists;

    @SerializedName("ReferAndEarnPageService")
    public ArrayList<ReferAndEarnPageDetail> referAndEarnPages;

    @SerializedName("CollectionListService")
    public ArrayList<CollectionItem> collectionLists;

    @SerializedName("LocalityService")
    public ArrayList<LocalityDetail> localities;

    @SerializedName("AllWeeklyBonusService")
    public ArrayList<WeeklySummary> allWeeklyBonuses;
    /**
     * Both update flags are separate keys and may arrive independently; each is null when absent.
     */
    @SerializedName("isUpdateAvailable")
    public Boolean isUpdateAvailable;
    @SerializedName("isCompulsoryUpdate")
    public Boolean isCompulsoryUpdate;

    @SerializedName("commListArr")
    public ArrayList<BreakupItem> commListArr;

    @SerializedName("UserProfileService")
    public ArrayList<UserProfileDetail> userProfiles;

    @SerializedName("AddressListService")
    public ArrayList<AddressListDetail> addressLists;
    @SerializedName("isCodAvailable")
    public Boolean isCodAvailable;
    /**
     * Integer, not int, so an absent id is null rather than 0.
     */
    @SerializedName("newAddressId")
    public Integer newAddressId;
    @SerializedName("SearchVariantProductListService")
    public ArrayList<ProductVariantRef> searchVariantProducts;
    /**
     * Uses the same element type, ReferralUser, as the list shown by the referral list screen.
     */
    @SerializedName("refUserList")
    public ArrayList<ReferralUser> refUsers;

    @SerializedName("cancelReasonList")
    public ArrayList<String> cancelReasons;

    @SerializedName("canLogin")
    public Boolean canLogin;

    /**
     * Read as a Double, so the key may carry a fractional number.
     */
    @SerializedName("codShippingCharge")
    public Double codShippingCharge;

    @SerializedName("maxCostFromWl")
    public Integer maxCostFromWl;

    @SerializedName("UserBankProfileService")
    public ArrayList<UserBankProfileDetail> userBankProfiles;

    @SerializedName("RealProductReviewImage")
    public ArrayList<RealProductReviewDetail> realProductReviewImages;

    @SerializedName("SharedProductListService")
    public ArrayList<ShareProductModel> sharedProductLists;

    /**
     * The key spelling coupan is kept as the server uses it; this and the next two fields are
     * Integers and null when absent.
     */
    @SerializedName("coupanCodeId")
    public Integer coupanCodeId;

    @SerializedName("coupanAmount")
    public Integer coupanAmount;

    @SerializedName("discountType")
    public Integer discountType;

    @SerializedName("UserEarningsService")
    public ArrayList<UserEarningsDetail> userEarnings;

    @SerializedName("UserWeeklyEarningsService")
    public ArrayList<PaymentItem> userWeeklyEarnings;

    @SerializedName("TotalEarningListService")
    public ArrayList<TotalEarningDetail> totalEarningLists;

    @SerializedName("CommonHelpService")
    public ArrayList<LearnSupportInfo> commonHelps;

    @SerializedName("LearningTopicService")
    public ArrayList<OrderItem> learningTopics;

    @SerializedName("SingleOrderService")
    public ArrayList<OrderDetailData> singleOrders;

    /**
     * Kept as a String, so the balance is stored exactly as sent and must be parsed before any
     * arithmetic.
     */
    @SerializedName("UserWalletBalance")
    public String userWalletBalance;

    @SerializedName("UserWalletTransactionService")
    public ArrayList<Transaction> userWalletTransactions;

    @SerializedName("CouponCodeApplyService")
    public ArrayList<Coupon> couponCodeApplies;

    @SerializedName("FaqService")
    public ArrayList<FaqDetail> faqs;

    @SerializedName("TotalReviewService")
    public ArrayList<ReviewSummary> totalReviews;

    @SerializedName("ProductReviewListService")
    public ArrayList<ReviewItem> productReviewLists;

    @SerializedName("SubCatService")
    public ArrayList<SubCatDetail> subCats;

    @SerializedName("FilterPriceListService")
    public ArrayList<FilterPriceListDetail> filterPriceLists;

    @SerializedName("FilterRatingListService")
    public ArrayList<FilterRatingListDetail> filterRatingLists;

    /**
     * Both share keys map to lists of the same ShareContent type and are filled independently.
     */
    @SerializedName("ShareSuggestService")
    public ArrayList<ShareContent> shareSuggests;

    @SerializedName("ShareFbGroupService")
    public ArrayList<ShareContent> shareFbGroups;

    @SerializedName("UserOfferService")
    public ArrayList<WeeklySalesTarget> userOffers;

    @SerializedName("WeeklyOfferService")
    public ArrayList<BonusLevel> weeklyOffers;
    /**
     * The id of an order just placed (service 55).
     */
    @SerializedName("customOrderId")
    public String customOrderId;
}
