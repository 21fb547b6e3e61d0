/*
 * Shows a paged list of shared products for the stored user. onCreateView builds the views, starts
 * loading page 1 and installs a scroll listener that requests the next page near the end of the
 * list. loadProducts either shows a No Internet state or sends a request whose response goes to a
 * ProductListCallback holding this fragment. Tapping a product opens its detail screen with
 * request code 100, and onActivityResult reads the updated cart count back.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.SingleProductDetailActivity;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedProductFragment extends Fragment {
    /**
     * Read from preferences at creation and replaced by the CartItem extra the detail screen
     * returns.
     */
    public int cartItemCount;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public ImageView emptyImage;
    public Button retryButton;
    public RecyclerView recyclerView;
    public SharedProductAdapter adapter;
    public ArrayList<ShareProductModel> products;
    public int userId;
    public LinearLayoutManager layoutManager;
    public RelativeLayout loadingLayout;
    public RelativeLayout paginationLayout;
    /**
     * Page sent by loadProducts, starting at 1; the scroll listener increments it before each
     * further request.
     */
    public int pageNo = 1;
    public boolean isLoading = false;
    /**
     * Set once a request has come from scrolling, after which loadProducts no longer shows the
     * full-screen loading overlay.
     */
    public boolean isPaginationRequest = false;
    public int firstVisibleItem, totalItemCount, lastVisibleItem;
    public boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View view = layoutInflater.inflate(R.layout.fragment_shared_product, viewGroup, false);
        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartItemCount = Utils.getIntPreference(getActivity(), "cartItem");

        emptyImage = view.findViewById(R.id.img_empty);
        emptyImage.setImageResource(R.drawable.empty_order);
        emptyLayout = view.findViewById(R.id.empty_layout);

        retryButton = view.findViewById(R.id.btn_refresh);
        emptyText = view.findViewById(R.id.tv_empty);

        retryButton.setOnClickListener(view9 -> {

            // With the label Retry, which the No Internet state sets, the button reloads the
            // current page; with any other label it opens MainActivity.
            if (!"Retry".equals(retryButton.getText().toString())) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
            } else {
                loadingLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                loadProducts(getActivity());
            }

        });
        products = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rv_sharedProduct);
        paginationLayout = view.findViewById(R.id.progress_Pagination);
        loadingLayout = view.findViewById(R.id.progress_LoadProduct);

        loadProducts(getActivity());

        adapter = new SharedProductAdapter(getActivity(), products, userId, new SharedProductAdapter.ActionListener() {
            @Override
            public void onProductClick(int position) {
                // Opens the tapped product's detail screen; request code 100 is the code
                // onActivityResult checks.
                Intent intent = new Intent(getContext(), SingleProductDetailActivity.class);
                intent.putExtra("productId", products.get(position).productId);
                intent.putExtra("position", position);
                intent.putExtra("productVariantId", products.get(position).variantId);
                startActivityForResult(intent, 100);
            }
        });

        getActivity();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // firstVisibleItem holds the number of visible children and lastVisibleItem holds
                // the first visible adapter position, so their sum is the position just past the
                // last visible row.
                firstVisibleItem = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Loads the next page once that sum comes within 9 of the item count: with 20
                // items and 5 visible from position 6, 11 >= 11 triggers page 2. isLoading and
                // hasMore block repeated or unneeded requests.
                if (!isLoading && hasMore && (firstVisibleItem + lastVisibleItem) >= (totalItemCount - 9)) {
                    isLoading = true;
                    isPaginationRequest = true;
                    pageNo++;
                    loadProducts(getContext());
                }

                // On downward scrolls, the pagination spinner shows only when the end of the
                // loaded list is in view and more pages may exist.
                if (dy > 0) {
                    if (hasMore && (firstVisibleItem + lastVisibleItem) >= (totalItemCount)) {
                        paginationLayout.setVisibility(View.VISIBLE);
                    } else {
                        paginationLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        return view;
    }

    public final void loadProducts(Context context) {
        // When offline, shows the No Internet state and sets the button label to Retry, so the
        // button reloads.
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.img_no_internet);
            emptyText.setText("No Internet");
            retryButton.setText("Retry");
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            JSONObject inputData = new JSONObject();

            // On a JSONException the stack trace is printed and the request is still sent with
            // whichever fields were added.
            try {
                inputData.put("pageNo", pageNo);
                inputData.put("serviceNo", 30);
                inputData.put("userId", userId);
                inputData.put("isCatalogList", 2);

                inputData.toString();
                inputData.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Pagination requests rely on the bottom spinner rather than the full-screen overlay.
            if (!isPaginationRequest)
                loadingLayout.setVisibility(View.VISIBLE);

            ApiRequestHelper.sendRequest(getActivity(), "https://shop-api.example/Admin/WebServices_V237.php", inputData, new ProductListCallback(this));

            // The list is shown and the empty state hidden as soon as the request is sent, before
            // any response arrives.
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from the detail screen started with code 100 and finished with RESULT_OK
        // updates the cart count; a missing CartItem extra gives 0.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            cartItemCount = data.getIntExtra("CartItem", 0);
        }
    }

    @Override
    public String toString() {
        return "Shared Product";
    }
}
