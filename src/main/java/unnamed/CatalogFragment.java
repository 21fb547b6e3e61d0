/*
 * Shows a paged product catalog. The view is built, the first page is requested at once, and
 * scrolling near the end requests the next page by raising pageNo. loadCatalog either shows an
 * offline state or posts a JSON page request whose reply goes to a CatalogResponseHandler built
 * around this fragment, so the public fields are state that handler and the scroll listener share.
 * Tapping a product opens the detail screen with request code 200, and onActivityResult applies
 * the wishlist changes it returns to the rows.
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
import com.alnovik.resellapp.activity.CatelogDetailActivity;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogFragment extends Fragment {
    /**
     * pageNo starts at 1 and only grows; firstVisibleItem ends up holding the layout manager's
     * child count and visibleCount its first visible position, as assigned in onScrolled.
     */
    public int cartItemCount, userId, pageNo = 1, firstVisibleItem, visibleCount, totalCount;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout, paginationLayout;
    public ProductListAdapter2 adapter;
    public LinearLayoutManager layoutManager;
    /**
     * While isLoading is true no further page is requested; isPaginating keeps the full-screen
     * loader hidden for later pages; hasMore false stops paging.
     */
    public boolean isLoading = false, isPaginating = false, hasMore = true;

    public ArrayList<ProductItem> catalogItems;
    public LinearLayout emptyLayout;
    public Button retryButton;
    public TextView emptyText;
    public ImageView emptyImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog, container, false);

        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartItemCount = Utils.getIntPreference(getActivity(), "cartItem");
        emptyImage = view.findViewById(R.id.img_empty);
        emptyImage.setImageResource(R.drawable.empty_order);
        emptyLayout = view.findViewById(R.id.empty_layout);
        retryButton = view.findViewById(R.id.btn_refresh);
        emptyText = view.findViewById(R.id.tv_empty);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label picks the action: after the offline state it reads Retry and
                // reloads pageNo, and any other label opens MainActivity.
                if (!"Retry".equals(retryButton.getText().toString())) {

                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                } else {
                    loadingLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                    loadCatalog(getActivity());
                }
            }
        });

        recyclerView = view.findViewById(R.id.rv_sharedProduct);
        catalogItems = new ArrayList<>();
        loadingLayout = view.findViewById(R.id.progress_LoadProduct);
        paginationLayout = view.findViewById(R.id.progress_Pagination);

        // Every view loadCatalog touches is looked up above, so this first request must come after
        // those lookups.
        loadCatalog(getActivity());

        recyclerView.setNestedScrollingEnabled(false);

        // A tap opens the product's details; request code 200 is what onActivityResult matches,
        // and the position is sent so that row can be updated on return.
        adapter = new ProductListAdapter2(getActivity(), catalogItems, position -> {

            Intent intent = new Intent(getActivity(), CatelogDetailActivity.class);
            intent.putExtra("productId", catalogItems.get(position).productId);
            intent.putExtra("position", position);
            startActivityForResult(intent, 200);
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                firstVisibleItem = layoutManager.getChildCount();
                totalCount = layoutManager.getItemCount();
                visibleCount = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading && hasMore) {
                    // Pages ahead of the end: with 6 attached rows, first visible position 40 and
                    // 55 items, 6 + 40 = 46 reaches 55 - 9, so the next page is requested.
                    if ((firstVisibleItem + visibleCount) >= totalCount - 9) {
                        isLoading = true;
                        isPaginating = true;
                        pageNo++;
                        loadCatalog(getContext());
                    }
                }

                // On downward scrolls only, the bottom spinner shows while more pages exist and
                // the same sum reaches the item count, and hides otherwise.
                if (dy > 0) {
                    if (hasMore && (firstVisibleItem + visibleCount) >= totalCount)
                        paginationLayout.setVisibility(View.VISIBLE);
                    else
                        paginationLayout.setVisibility(View.GONE);
                }

            }

        });

        return view;
    }

    public final void loadCatalog(Context context) {
        // Offline: the empty state reads No Internet and the button becomes Retry, which routes
        // the next tap back here.
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.img_no_internet);
            emptyText.setText("No Internet");
            retryButton.setText("Retry");
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("pageNo", pageNo);
                object.put("serviceNo", 30);
                object.put("userId", userId);
                object.put("isCatalogList", 1);

                object.toString();
                object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The full-screen loader is for first loads and retries; later pages use the bottom
            // spinner instead.
            if (!isPaginating)
                loadingLayout.setVisibility(View.VISIBLE);

            ApiRequestHelper.sendRequest(getActivity(), "https://resell.example/Admin/WebServices_V237.php", object, new CatalogResponseHandler(this));
            // The list is shown and the empty state hidden as soon as the request is sent.
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Integer> removeFromWishList = new ArrayList<>();
                removeFromWishList = data.getIntegerArrayListExtra("RemovedWishListId");
                boolean isWishlist = data.getBooleanExtra("IsWishlist", false);
                cartItemCount = data.getIntExtra("CartItem", 0);
                int position = data.getIntExtra("PositionCatalog", 0);
                // Each returned id unflags its row and is dropped, so the scan stops once every id
                // is found; ids [7, 9] clear the rows with productId 7 and 9, then break.
                if (removeFromWishList.size() > 0) {
                    for (int i = 0; i < catalogItems.size(); i++) {
                        if (removeFromWishList.contains(catalogItems.get(i).productId)) {
                            catalogItems.get(i).isWishlisted = false;
                            removeFromWishList.remove(Integer.valueOf(catalogItems.get(i).productId));
                            if (removeFromWishList.size() == 0)
                                break;
                        }
                    }
                }
                // The opened row takes the returned wishlist state; -1 skips it, and a missing
                // extra defaults to row 0.
                if (position != -1)
                    catalogItems.get(position).isWishlisted = isWishlist;
                // All rows are redrawn because unflagged items can be anywhere in the list.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), null);
            }
        }
    }

    @Override
    public String toString() {
        return "Catalog";
    }
}
