/*
 * Parses the product-detail JSON into ServiceResponse, copies its product, review, spec-box and
 * variant lists onto CatelogDetailActivity's fields, then fills the views from the first entry of
 * productDetails. The click handlers installed here read those activity fields again when tapped,
 * so they see whatever the fields hold at that moment. productId from the constructor goes to the
 * variant and review screens, while every ImageShareDownloader call passes the first product's own
 * productId. Success ends by hiding the loader and revealing nestedScroll; onError shows a retry
 * state in its place.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CatelogDetailActivity;
import com.alnovik.resellapp.activity.SingleProductDetailActivity;
import com.alnovik.resellapp.activity.ViewAllReviewActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Fills a CatelogDetailActivity from the product-detail response and wires its spec toggle,
 * review, download and share listeners. All setup runs inside one try block. The first missing
 * list entry or null field skips every step after it and shows the error state of onError.
 */
public class ProductDetailCallback implements ResponseCallback {
   /**
    * Activity whose fields are filled and whose views are updated; the listeners created here keep
    * this reference and read its fields at click time.
    */
   public final CatelogDetailActivity activity;
   /**
    * Sent to the variant screen and the all-reviews screen; share calls use
    * productDetails.get(0).productId instead.
    */
   public final int productId;

   public ProductDetailCallback(CatelogDetailActivity activity, int productId) {
      this.activity = activity;
      this.productId = productId;
   }

   @Override
   public void onSuccess(String responseStr) {
      CatelogDetailActivity.getLogTag();
      // This runs before the try, so a null response throws out of onSuccess instead of reaching
      // onError.
      responseStr.toString();
      // Gson also runs outside the try, so malformed JSON throws here rather than showing the
      // error state.
      ServiceResponse mainResponse = new Gson().fromJson(responseStr, ServiceResponse.class);

      try {
         // These three lists are stored before anything is checked, so the activity keeps them
         // even when a later step fails.
         this.activity.productDetails = mainResponse.commonProducts;
         this.activity.realProductReviews = mainResponse.realProductReviewImages;
         this.activity.ratingItems = mainResponse.productReviewLists;
         ArrayList<Integer> totalNoOfReviews = mainResponse.totalNoOfReviews;
         // Needs at least five counts; fewer throw IndexOutOfBoundsException and go to onError.
         // The array keeps response order, index 0 first, and is the value set handed to
         // createRatingBars.
         int[] ratingvalue = new int[]{totalNoOfReviews.get(0), totalNoOfReviews.get(1), totalNoOfReviews.get(2), totalNoOfReviews.get(3), totalNoOfReviews.get(4)};
         // The first product is read before the size check below, so an empty productDetails
         // already fails here and goes to onError.
         if (this.activity.productDetails.get(0).isWishlist) {
            // Wishlisted: filled heart drawable with a red SRC_IN tint and a red label.
            this.activity.wishHeartImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_heart));
            this.activity.wishText.setTextColor(this.activity.getResources().getColor(R.color.red));
            this.activity.wishHeartImage.setColorFilter(ContextCompat.getColor(this.activity, R.color.red), PorterDuff.Mode.SRC_IN);
         } else {
            this.activity.wishText.setTextColor(this.activity.getResources().getColor(R.color.grey_light));
            this.activity.wishHeartImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_heart_no_fill));
         }

         // pageIndex starts at the image count, e.g. 4 images give 4; the first target in the
         // share sheet sets it again the same way before sharing.
         this.activity.pageIndex = this.activity.productDetails.get(0).images.size();
         // The download button and every share target pass this same images value.
         this.activity.images = this.activity.toUrlArray(this.activity.productDetails.get(0).images);

         ArrayList<ReviewSummary> totalReviews = mainResponse.totalReviews;
         this.activity.specItems = mainResponse.featuredBoxes;
         this.activity.variantItems = mainResponse.variantBunches;
         String productName = this.activity.productDetails.get(0).name;
         if (this.activity.productDetails.size() != 0) {
            // supplierId is kept for the intent of the variant screen.
            this.activity.supplierId = this.activity.productDetails.get(0).supplierId;
            this.activity.productNameText.setText(this.activity.productDetails.get(0).name);
            // Html.fromHtml turns the markup into styled text and String.valueOf keeps only its
            // characters; this copy text goes to ProductAdapter and every ImageShareDownloader
            // call.
            this.activity.productCopyText = String.valueOf(Html.fromHtml(this.activity.productDetails.get(0).description));
            String productDetailHtml = String.valueOf(Html.fromHtml(this.activity.productDetails.get(0).detailHtml));
            // Example: a 600-character detail text is cut by truncateText(…, 500) into
            // selectedAttribute, while a 300-character one hides showMoreText; the
            // more-than-three-specs branch below can make the label visible again.
            if (productDetailHtml.length() > 500) {
               this.activity.selectedAttribute = this.activity.truncateText(productDetailHtml, 500);
            } else {
               this.activity.showMoreText.setVisibility(View.GONE);
            }

            // detailLabelText is hidden either way; the spec list decides only what specRecycler
            // shows.
            if (this.activity.productDetails.get(0).specs != null && this.activity.productDetails.get(0).specs.size() != 0) {
               this.activity.detailLabelText.setVisibility(View.GONE);
               // With more than three specs the first three are copied into sizeItems and shown
               // behind a show more label, e.g. 5 specs show 3 rows until tapped. One to three
               // specs are shown in full straight from the product.
               if (this.activity.productDetails.get(0).specs.size() > 3) {
                  for (int i = 0; i < 3; ++i) {
                     SimpleItem s = new SimpleItem();
                     s.title = this.activity.productDetails.get(0).specs.get(i).title;
                     s.value = this.activity.productDetails.get(0).specs.get(i).value;
                     this.activity.sizeItems.add(i, s);
                  }

                  this.activity.showMoreText.setText("show more");
                  this.activity.showMoreText.setVisibility(View.VISIBLE);
                  // imageAdapter and linearLayoutManager are activity fields, replaced with fresh
                  // instances on every toggle.
                  this.activity.imageAdapter = new SpecificationAdapter(this.activity, this.activity.sizeItems);
                  this.activity.linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                  this.activity.specRecycler.setLayoutManager(this.activity.linearLayoutManager);
                  this.activity.specRecycler.setAdapter(this.activity.imageAdapter);
               } else {
                  this.activity.imageAdapter = new SpecificationAdapter(this.activity, this.activity.productDetails.get(0).specs);
                  this.activity.linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                  this.activity.specRecycler.setLayoutManager(this.activity.linearLayoutManager);
                  this.activity.specRecycler.setAdapter(this.activity.imageAdapter);
               }
            } else {
               this.activity.detailLabelText.setVisibility(View.GONE);
            }

            // The direction is picked by comparing the current label with "show more", and each
            // branch sets the opposite label. The listener is attached even when the label was
            // hidden above.
            this.activity.showMoreText.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  if (ProductDetailCallback.this.activity.showMoreText.getText().equals("show more")) {
                     // Expanding shows the full spec list of the first product, read from
                     // productDetails at click time.
                     ProductDetailCallback.this.activity.imageAdapter = new SpecificationAdapter(ProductDetailCallback.this.activity, ProductDetailCallback.this.activity.productDetails.get(0).specs);
                     ProductDetailCallback.this.activity.linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                     ProductDetailCallback.this.activity.specRecycler.setLayoutManager(ProductDetailCallback.this.activity.linearLayoutManager);
                     ProductDetailCallback.this.activity.specRecycler.setAdapter(ProductDetailCallback.this.activity.imageAdapter);
                     ProductDetailCallback.this.activity.showMoreText.setText("show less");
                  } else {
                     // The collapse branch reads at most the first three specs.
                     ProductDetailCallback.this.activity.sizeItems.clear();

                     // Example: a product with 2 specs gives 2 rows here.
                     for (int i = 0; i < 3 && i < ProductDetailCallback.this.activity.productDetails.get(0).specs.size(); ++i) {
                        SimpleItem s = new SimpleItem();
                        s.title = ProductDetailCallback.this.activity.productDetails.get(0).specs.get(i).title;
                        s.value = ProductDetailCallback.this.activity.productDetails.get(0).specs.get(i).value;
                        ProductDetailCallback.this.activity.sizeItems.add(i, s);
                     }

                     ProductDetailCallback.this.activity.showMoreText.setText("show more");
                     ProductDetailCallback.this.activity.showMoreText.setVisibility(View.VISIBLE);
                     ProductDetailCallback.this.activity.imageAdapter = new SpecificationAdapter(ProductDetailCallback.this.activity, ProductDetailCallback.this.activity.sizeItems);
                     ProductDetailCallback.this.activity.linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                     ProductDetailCallback.this.activity.specRecycler.setLayoutManager(ProductDetailCallback.this.activity.linearLayoutManager);
                     ProductDetailCallback.this.activity.specRecycler.setAdapter(ProductDetailCallback.this.activity.imageAdapter);
                  }

               }
            });
            // Needs at least one totalReviews entry. Only the exact string "0.0" hides the rating
            // row, so another zero form such as "0" still shows it.
            if (totalReviews.get(0).totalRating.equals("0.0")) {
               this.activity.ratingLayout.setVisibility(View.GONE);
            } else {
               this.activity.ratingLayout.setVisibility(View.VISIBLE);
               this.activity.ratingText.setText(totalReviews.get(0).totalRating);
               // Counts above 1 take the plural: 1 gives "1 Rating >", 5 gives "5 Ratings >".
               this.activity.totalRatingText.setText(totalReviews.get(0).onlyRateCount > 1 ? totalReviews.get(0).onlyRateCount + " Ratings >" : totalReviews.get(0).onlyRateCount + " Rating >");
            }
         }

         // A non-empty specItems must hold at least three boxes, since indices 0 to 2 are read;
         // one or two boxes throw and go to onError.
         if (this.activity.specItems.size() != 0) {
            this.activity.shippingText.setText(this.activity.specItems.get(0).boxLine);
            this.activity.paymentGuaranteeText.setText(this.activity.specItems.get(1).boxLine);
            this.activity.returnText.setText(this.activity.specItems.get(2).boxLine);
         }

         // Besides the three texts, each box icon is loaded with Glide into the shipping, policy
         // and return image views.
         if (this.activity.specItems.size() != 0) {
            this.activity.shippingText.setText(this.activity.specItems.get(0).boxLine);
            this.activity.paymentGuaranteeText.setText(this.activity.specItems.get(1).boxLine);
            this.activity.returnText.setText(this.activity.specItems.get(2).boxLine);
            Glide.with(this.activity).load(this.activity.specItems.get(0).boxIcon).into(this.activity.shippingImage);
            Glide.with(this.activity).load(this.activity.specItems.get(1).boxIcon).into(this.activity.policyImage);
            Glide.with(this.activity).load(this.activity.specItems.get(2).boxIcon).into(this.activity.freeReturnImage);
         }

         // The variant list is built only when variants exist; otherwise descriptionRecycler keeps
         // whatever adapter it already had.
         if (this.activity.variantItems.size() != 0) {
            // The first product's rating and shipping charge go to ProductAdapter with the copy
            // text, productId and userId.
            this.activity.ratingValue = this.activity.productDetails.get(0).rating;
            this.activity.priceValue = this.activity.productDetails.get(0).deliveryShippingCharge;
            this.activity.cartManager = new ProductAdapter(this.activity, this.activity.variantItems, this.activity.ratingValue, this.activity.priceValue, this.activity.productCopyText, this.productId, this.activity.userId, new ProductAdapter.ProductListener() {
               // The tapped position indexes variantItems as it stands at click time; the result
               // comes back to the activity under request code 100.
               public void onItemClick(int position) {
                  Intent intent = new Intent(ProductDetailCallback.this.activity, SingleProductDetailActivity.class);
                  intent.putExtra("productId", ProductDetailCallback.this.productId);
                  intent.putExtra("position", position);
                  intent.putExtra("productVariantId", ProductDetailCallback.this.activity.variantItems.get(position).variantId);
                  intent.putExtra("supplierId", ProductDetailCallback.this.activity.supplierId);
                  ProductDetailCallback.this.activity.startActivityForResult(intent, 100);
               }
            });
            // This overwrites the shared linearLayoutManager field, so from here on it refers to
            // the description list's manager rather than the spec list's.
            this.activity.linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            this.activity.descriptionRecycler.setLayoutManager(this.activity.linearLayoutManager);
            this.activity.descriptionRecycler.setAdapter(this.activity.cartManager);
         }

         // The star breakdown and bars appear only when onlyRateCount is above 0; otherwise the
         // whole commonLayout is hidden.
         if (totalReviews.get(0).onlyRateCount > 0) {
            this.activity.rateText.setText(totalReviews.get(0).totalRating);
            this.activity.commonTotalRatingText.setText("" + totalReviews.get(0).onlyRateCount);
            this.activity.commonTotalReviewText.setText("" + totalReviews.get(0).totalReview);
            // Labels read the counts backwards: index 4 goes to one star and index 0 to five
            // stars, e.g. counts [10, 5, 3, 1, 0] show 10 five-star and 0 one-star ratings.
            this.activity.oneStarText.setText("" + totalNoOfReviews.get(4));
            this.activity.twoStarText.setText("" + totalNoOfReviews.get(3));
            this.activity.threeStarText.setText("" + totalNoOfReviews.get(2));
            this.activity.fourStarText.setText("" + totalNoOfReviews.get(1));
            this.activity.fiveStarText.setText("" + totalNoOfReviews.get(0));
            // The labels pair with ratingvalue by index, so the first label goes with
            // totalNoOfReviews.get(0), the count shown as five stars.
            String[] valueStr = new String[]{"Excelent", "Very Good", "Good", "Average", "Poor"};
            this.activity.ratingReviews.createRatingBars(totalReviews.get(0).onlyRateCount, valueStr, this.activity.colors, ratingvalue);
            // Example: 4 reviews show the view more row and 3 hide it. Its click listener is
            // attached below only when ratingItems is non-empty.
            if (totalReviews.get(0).totalReview > 3) {
               this.activity.viewMoreLayout.setVisibility(View.VISIBLE);
            } else {
               this.activity.viewMoreLayout.setVisibility(View.GONE);
            }
         } else {
            this.activity.commonLayout.setVisibility(View.GONE);
         }

         // Review photos go in a four-column grid; with none the whole photo section is hidden.
         if (this.activity.realProductReviews.size() != 0) {
            this.activity.realImageAdapter = new RealImageAdapter(this.activity, this.activity.realProductReviews);
            this.activity.gridLayoutManager = new GridLayoutManager(this.activity, 4);
            this.activity.resellerImageRecycler.setLayoutManager(this.activity.gridLayoutManager);
            this.activity.resellerImageRecycler.setAdapter(this.activity.realImageAdapter);
         } else {
            this.activity.realImagesLayout.setVisibility(View.GONE);
         }

         // Review rows use a one-column grid, and gridLayoutManager now holds this manager in
         // place of the photo grid's.
         if (this.activity.ratingItems.size() != 0) {
            this.activity.reviewAdapter = new ReviewAdapter(this.activity, this.activity.ratingItems);
            this.activity.gridLayoutManager = new GridLayoutManager(this.activity, 1);
            this.activity.reviewRecycler.setLayoutManager(this.activity.gridLayoutManager);
            this.activity.reviewRecycler.setAdapter(this.activity.reviewAdapter);
            // Opens all reviews of productId, flagged as a catalogue review.
            this.activity.viewMoreLayout.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  Intent intent = new Intent(ProductDetailCallback.this.activity, ViewAllReviewActivity.class);
                  intent.putExtra("productId", ProductDetailCallback.this.productId);
                  intent.putExtra("isCatalogueReview", true);
                  ProductDetailCallback.this.activity.startActivity(intent);
               }
            });
         } else {
            this.activity.reviewAndImageLayout.setVisibility(View.GONE);
         }

         this.activity.findViewById(R.id.ll_download).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // A new DownloadHelper is built on each tap from the images held at that moment;
               // the instance is not stored.
               new DownloadHelper(ProductDetailCallback.this.activity.images, ProductDetailCallback.this.activity);
            }
         });
         // The share sheet has four targets. Each passes images, the copy text, userId, 0, the
         // first product's productId twice and a platform type to ImageShareDownloader, differing
         // only in the package string and type, then dismisses the sheet.
         this.activity.findViewById(R.id.ll_Share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BottomSheetDialog dialog = new BottomSheetDialog(ProductDetailCallback.this.activity);
               dialog.setContentView(R.layout.bottom_sheet_share_item);
               LinearLayout instragramShare = dialog.findViewById(R.id.ll_Instagram_share);
               LinearLayout instaStoryShare = dialog.findViewById(R.id.ll_InstaStory_share);
               LinearLayout telegramShare = dialog.findViewById(R.id.ll_Telegram_share);
               LinearLayout otherShare = dialog.findViewById(R.id.ll_Other_share);
               instragramShare.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                     CatelogDetailActivity detailActivity = ProductDetailCallback.this.activity;
                     // Only this target resets pageIndex to the image count before sharing.
                     detailActivity.pageIndex = ProductDetailCallback.this.activity.productDetails.get(0).images.size();
                     new ImageShareDownloader(ProductDetailCallback.this.activity.images, ProductDetailCallback.this.activity, "com.instagram.android", ProductDetailCallback.this.activity.productCopyText, ProductDetailCallback.this.activity.userId, 0, ProductDetailCallback.this.activity.productDetails.get(0).productId, ProductDetailCallback.this.activity.productDetails.get(0).productId, Utils.SharedPlatformType.Instagram.toInt());
                     dialog.dismiss();
                  }
               });
               telegramShare.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                     new ImageShareDownloader(ProductDetailCallback.this.activity.images, ProductDetailCallback.this.activity, "org.telegram.messenger", ProductDetailCallback.this.activity.productCopyText, ProductDetailCallback.this.activity.userId, 0, ProductDetailCallback.this.activity.productDetails.get(0).productId, ProductDetailCallback.this.activity.productDetails.get(0).productId, Utils.SharedPlatformType.Telegram.toInt());
                     dialog.dismiss();
                  }
               });
               instaStoryShare.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                     new ImageShareDownloader(ProductDetailCallback.this.activity.images, ProductDetailCallback.this.activity, "com.instagram.share.ADD_TO_STORY", ProductDetailCallback.this.activity.productCopyText, ProductDetailCallback.this.activity.userId, 0, ProductDetailCallback.this.activity.productDetails.get(0).productId, ProductDetailCallback.this.activity.productDetails.get(0).productId, Utils.SharedPlatformType.Instagram.toInt());
                     dialog.dismiss();
                  }
               });
               otherShare.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                     new ImageShareDownloader(ProductDetailCallback.this.activity.images, ProductDetailCallback.this.activity, "com.", ProductDetailCallback.this.activity.productCopyText, ProductDetailCallback.this.activity.userId, 0, ProductDetailCallback.this.activity.productDetails.get(0).productId, ProductDetailCallback.this.activity.productDetails.get(0).productId, Utils.SharedPlatformType.Other.toInt());
                     dialog.dismiss();
                  }
               });
               dialog.show();
            }
         });
         // Of this sheet's four targets, two share directly; the group and marketplace targets
         // open a second bottom sheet with a download button, a description and a WebView loaded
         // with an embed iframe.
         this.activity.findViewById(R.id.ll_Facebook).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               BottomSheetDialog dialog = new BottomSheetDialog(ProductDetailCallback.this.activity);
               dialog.setContentView(R.layout.bottom_sheet_facebbok_item);
               LinearLayout facebookShare = dialog.findViewById(R.id.ll_fb_share);
               LinearLayout messangerShare = dialog.findViewById(R.id.ll_Messanger_share);
               LinearLayout facebookGroup = dialog.findViewById(R.id.ll_fbGroup_share);
               LinearLayout fbMarketPlace = dialog.findViewById(R.id.ll_marketplace_share);
               facebookShare.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                     new ImageShareDownloader(ProductDetailCallback.this.activity.images, ProductDetailCallback.this.activity, "com.facebook.katana", ProductDetailCallback.this.activity.productCopyText, ProductDetailCallback.this.activity.userId, 0, ProductDetailCallback.this.activity.productDetails.get(0).productId, ProductDetailCallback.this.activity.productDetails.get(0).productId, Utils.SharedPlatformType.Facebook.toInt());
                     dialog.dismiss();
                  }
               });
               facebookGroup.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                     // The group sheet takes its description and video id from resellerImages; the
                     // marketplace sheet takes them from imageItems. Both fall back to an empty
                     // description and a bare embed URL when the list is empty.
                     BottomSheetDialog marketPlace = new BottomSheetDialog(ProductDetailCallback.this.activity);
                     marketPlace.setContentView(R.layout.bottom_marketplace_item);
                     LinearLayout downloadImage = marketPlace.findViewById(R.id.ll_download);
                     TextView descriptionTv = marketPlace.findViewById(R.id.tv_description);
                     descriptionTv.setText(ProductDetailCallback.this.activity.resellerImages.size() > 0 ? ProductDetailCallback.this.activity.resellerImages.get(0).shareDescription : "");

                     String descriptionString;
                     // descriptionWebView is an activity field reassigned to the newest sheet's
                     // view; JavaScript is turned on and a default WebChromeClient is set before
                     // the page loads.
                     ProductDetailCallback.this.activity.descriptionWebView = marketPlace.findViewById(R.id.videoWebView);
                     ProductDetailCallback.this.activity.descriptionWebView.getSettings().setJavaScriptEnabled(true);
                     ProductDetailCallback.this.activity.descriptionWebView.setWebChromeClient(new WebChromeClient() {
                     });
                     downloadImage.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                           new DownloadHelper(ProductDetailCallback.this.activity.images, ProductDetailCallback.this.activity);
                        }
                     });
                     if (ProductDetailCallback.this.activity.resellerImages.size() > 0) {
                        // Uri.encode escapes the video id, e.g. a space becomes %20 and a slash
                        // %2F, so it stays one path segment of the embed URL.
                        descriptionString = JsonUtils.concat("<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/", Uri.encode(ProductDetailCallback.this.activity.resellerImages.get(0).shareVideoUrl), "\" frameborder=\"0\" allowfullscreen></iframe>");
                     } else {
                        descriptionString = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/\" frameborder=\"0\" allowfullscreen></iframe>";
                     }

                     ProductDetailCallback.this.activity.descriptionWebView.loadData(descriptionString, "text/html", "utf-8");
                     marketPlace.show();
                     // The first sheet is dismissed after the new one is shown, so only the new
                     // sheet stays open.
                     dialog.dismiss();
                  }
               });
               messangerShare.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                     new ImageShareDownloader(ProductDetailCallback.this.activity.images, ProductDetailCallback.this.activity, "com.facebook.orca", ProductDetailCallback.this.activity.productCopyText, ProductDetailCallback.this.activity.userId, 0, ProductDetailCallback.this.activity.productDetails.get(0).productId, ProductDetailCallback.this.activity.productDetails.get(0).productId, Utils.SharedPlatformType.Facebook.toInt());
                     dialog.dismiss();
                  }
               });
               fbMarketPlace.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                     BottomSheetDialog marketPlace = new BottomSheetDialog(ProductDetailCallback.this.activity);
                     marketPlace.setContentView(R.layout.bottom_marketplace_item);
                     LinearLayout downloadImage = marketPlace.findViewById(R.id.ll_download);
                     TextView descriptionTv = marketPlace.findViewById(R.id.tv_description);
                     descriptionTv.setText(ProductDetailCallback.this.activity.imageItems.size() > 0 ? ProductDetailCallback.this.activity.imageItems.get(0).shareDescription : "");
                     ProductDetailCallback.this.activity.descriptionWebView = marketPlace.findViewById(R.id.videoWebView);
                     ProductDetailCallback.this.activity.descriptionWebView.getSettings().setJavaScriptEnabled(true);
                     ProductDetailCallback.this.activity.descriptionWebView.setWebChromeClient(new WebChromeClient() {
                     });
                     downloadImage.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                           new DownloadHelper(ProductDetailCallback.this.activity.images, ProductDetailCallback.this.activity);
                        }
                     });
                     // The bare embed URL is the default, replaced only when imageItems has an
                     // entry.
                     String videoResponse = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/\" frameborder=\"0\" allowfullscreen></iframe>";
                     if (ProductDetailCallback.this.activity.imageItems.size() > 0) {
                        videoResponse = JsonUtils.concat("<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/", Uri.encode(ProductDetailCallback.this.activity.imageItems.get(0).shareVideoUrl), "\" frameborder=\"0\" allowfullscreen></iframe>");
                     }

                     ProductDetailCallback.this.activity.descriptionWebView.loadData(videoResponse, "text/html", "utf-8");
                     marketPlace.show();
                     dialog.dismiss();
                  }
               });
               dialog.show();
            }
         });
         this.activity.findViewById(R.id.ll_WhatsApp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               // With both packages installed a sheet offers a choice between them. Any other
               // combination, including only the second package installed, shares straight to the
               // first package.
               boolean isWhatsApp = Utils.isAppInstalled(ProductDetailCallback.this.activity, "com.whatsapp");
               boolean isWhatsAppBusiness = Utils.isAppInstalled(ProductDetailCallback.this.activity, "com.whatsapp.w4b");
               if (isWhatsApp && isWhatsAppBusiness) {
                  BottomSheetDialog dialog = new BottomSheetDialog(ProductDetailCallback.this.activity);
                  dialog.setContentView(R.layout.bottom_sheet_whatsapp_item);
                  LinearLayout whatsShare = dialog.findViewById(R.id.ll_whats_share);
                  LinearLayout messangerBusinessShare = dialog.findViewById(R.id.ll_waBusines_share);
                  whatsShare.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View v) {
                        new ImageShareDownloader(ProductDetailCallback.this.activity.images, ProductDetailCallback.this.activity, "com.whatsapp", ProductDetailCallback.this.activity.productCopyText, ProductDetailCallback.this.activity.userId, 0, ProductDetailCallback.this.activity.productDetails.get(0).productId, ProductDetailCallback.this.activity.productDetails.get(0).productId, Utils.SharedPlatformType.Whatsapp.toInt());
                        dialog.dismiss();
                     }
                  });
                  messangerBusinessShare.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View v) {
                        new ImageShareDownloader(ProductDetailCallback.this.activity.images, ProductDetailCallback.this.activity, "com.whatsapp.w4b", ProductDetailCallback.this.activity.productCopyText, ProductDetailCallback.this.activity.userId, 0, ProductDetailCallback.this.activity.productDetails.get(0).productId, ProductDetailCallback.this.activity.productDetails.get(0).productId, Utils.SharedPlatformType.Whatsapp.toInt());
                        dialog.dismiss();
                     }
                  });
                  dialog.show();
               } else {
                  new ImageShareDownloader(ProductDetailCallback.this.activity.images, ProductDetailCallback.this.activity, "com.whatsapp", ProductDetailCallback.this.activity.productCopyText, ProductDetailCallback.this.activity.userId, 0, ProductDetailCallback.this.activity.productDetails.get(0).productId, ProductDetailCallback.this.activity.productDetails.get(0).productId, Utils.SharedPlatformType.Whatsapp.toInt());
               }

            }
         });
      } catch (Exception ex) {
         // The return keeps the success lines below from running after the error state, which
         // would make nestedScroll visible again.
         onError(responseStr);
         return;
      }

      // Reached only when the setup ran to the end: the loader is hidden and the content shown.
      this.activity.progressLayout.setVisibility(View.GONE);
      this.activity.nestedScroll.setVisibility(View.VISIBLE);
   }

   @Override
   public void onError(String responseStr) {
      // On failure the loader is hidden and the empty layout offers Retry in place of the content.
      this.activity.progressLayout.setVisibility(View.GONE);
      // The empty layout's text and button label are set on each error.
      this.activity.emptyLayout.setVisibility(View.VISIBLE);
      this.activity.emptyText.setText("Something went wrong");
      this.activity.refreshButton.setText("Retry");
      // INVISIBLE rather than GONE keeps the scroll view's space in the layout.
      this.activity.nestedScroll.setVisibility(View.INVISIBLE);
   }


}
