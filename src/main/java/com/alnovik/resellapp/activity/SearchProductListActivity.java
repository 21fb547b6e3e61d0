/*
 * Search entry screen: it shows the signed-in user's recent searches, turns typed text into
 * prefix-matched suggestions, and passes the chosen query to SearchProductResultActivity, then
 * closes itself. onCreate binds views and wires listeners, and the text watcher then drives the
 * suggestion list from stringList and filteredlist. Network work goes through
 * ApiRequestHelper.sendRequest, with a JSON body and a handler that receives this activity, which
 * is why the lists, views and ids are public fields. The watcher must be attached before the
 * incoming searchString is written into ed_search, so that prefilled text takes the same path as
 * typed text.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.ClearHistoryHandler;
import unnamed.HorizontalListAdapter;
import unnamed.ProductFavoriteAdapter;
import unnamed.SearchProductItem;
import unnamed.SearchResultHandler;
import unnamed.SuggestionAdapter;
import unnamed.SuggestionHandler;

public class SearchProductListActivity extends AppCompatActivity {

    public HorizontalListAdapter horizontalListAdapter;

    /**
     * Returns the simple class name, usable as a log tag.
     */
    public static String getTag() {
        return SearchProductListActivity.class.getSimpleName();
    }
    /**
     * cateId comes from the launching intent (0 when absent) and is passed unchanged to the result
     * screen; cartItem is the stored badge count, read once in onCreate.
     */
    public int cateId, cartItem;
    public EditText ed_search;
    public TextView text, tv_label;
    public ImageView clearHistory,gallery;
    public RelativeLayout  rl_clear;
    public RelativeLayout progress_LoadProduct, relative_progress_LoadProduct;
    public LinearLayout  ll_main,ll_searchByImage;
    public Button btn_refresh;
    public TextView tv_empty;
    public ImageView img_empty;
    public LinearLayout empty_layout;
    /**
     * Query passed in by the launching screen; it is null when the extra is absent, and ed_search
     * then starts empty.
     */
    public String searchString = "";
    public ImageView iv_closeSearch;
    public int userId;

    public ProductFavoriteAdapter productFavoriteAdapter;
    public ArrayList<SearchProductItem> productList;
    /**
     * stringArrayList is checked for null and size before the history row and its clear control
     * are shown. filteredlist holds the entries of stringList whose text starts with the current
     * input, and suggestion taps read from it at tap time.
     */
    public ArrayList<String> stringArrayList,filteredlist;
    /**
     * Suggestion pool that input is matched against; while it is empty, each text change asks the
     * server for suggestions instead of filtering locally.
     */
    public List<String> stringList;
    public RecyclerView recyclerView,recyclerView_last_search,rvSuggetion;
    public SuggestionAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product_list);

        // Identity and badge count come from preferences, and the category and query from the
        // intent; both intent extras are optional.
        userId = Utils.getIntPreference(this, "Userid");
        cartItem = this.getSharedPreferences("AlnoVik", 0).getInt("cartItem", 0);
        cateId = getIntent().getIntExtra("cateId", 0);
        searchString = getIntent().getStringExtra("searchString");

        filteredlist = new ArrayList<>();
        stringList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerViewFavorite);
        recyclerView_last_search = findViewById(R.id.recycler_last_search);
        ll_main = findViewById(R.id.ll_main);
        gallery = findViewById(R.id.gallery);
        img_empty = findViewById(R.id.img_empty);
        empty_layout = findViewById(R.id.empty_layout);
        btn_refresh = findViewById(R.id.btn_refresh);
        tv_empty = findViewById(R.id.tv_empty);
        rvSuggetion = findViewById(R.id.rvSuggetion);


        TextView tv_title = (TextView) findViewById(R.id.toolbar_title);
        tv_title.setText("Search");

        ImageView img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView img_wishlist = (ImageView)findViewById(R.id.img_wishlist);
        img_wishlist.setVisibility(View.GONE);

        ImageView cart = (ImageView)findViewById(R.id.cart);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchProductListActivity.this, CartDetailsActivity.class);
                startActivity(intent);
            }
        });

        text = findViewById(R.id.text);
        tv_label = findViewById(R.id.tv_label);
        progress_LoadProduct = findViewById(R.id.progress_LoadProduct);
        relative_progress_LoadProduct = findViewById(R.id.relative_progress_LoadProduct);
        rl_clear = findViewById(R.id.rl_clear);
        // The badge is hidden at zero, so an empty cart shows no number.
        if (cartItem == 0){
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(String.valueOf(cartItem));
        }
        ed_search = findViewById(R.id.ed_search);
        ll_searchByImage = findViewById(R.id.ll_searchByImage);
        iv_closeSearch = findViewById(R.id.iv_closeSearch);

        // The recent-search request is sent as soon as the views are bound; lastSearchApiHandler
        // checks connectivity itself.
        lastSearchApiHandler(this);

        new ArrayAdapter<String>(SearchProductListActivity.this,
                android.R.layout.simple_list_item_1, stringList);


        // Clearing empties both suggestion lists, so the next keystroke sends a fresh suggestion
        // request, and it restores the history view.
        iv_closeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_search.setText("");
                stringList.clear();
                filteredlist.clear();
                iv_closeSearch.setVisibility(View.GONE);
                rvSuggetion.setVisibility(View.GONE);

                tv_label.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

                // History controls reappear only when at least one stored search exists.
                if (stringArrayList != null && stringArrayList.size() != 0) {
                    rl_clear.setVisibility(View.VISIBLE);
                    recyclerView_last_search.setVisibility(View.VISIBLE);

                }

            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The close icon follows whether the field holds any text.
                if (ed_search.getText().length() == 0){
                    iv_closeSearch.setVisibility(View.GONE);
                } else {
                    iv_closeSearch.setVisibility(View.VISIBLE);
                }
                // With no suggestions loaded, the current text is sent to the server even when it
                // is empty, and no local filtering happens on this change.
                if (stringList.size() == 0) {
                    stringApiHandler(ed_search.getText().toString());
                }else {
                    // When the field is emptied, the screen goes back from suggestions to the
                    // history view and drops the loaded suggestions, so the next input fetches new
                    // ones.
                    if (ed_search.getText().length() == 0){
                        rvSuggetion.setVisibility(View.GONE);
                        filteredlist.clear();
                        stringList.clear();
                        iv_closeSearch.setVisibility(View.GONE);

                        if (stringArrayList != null && stringArrayList.size() != 0){
                            rl_clear.setVisibility(View.VISIBLE);
                            recyclerView_last_search.setVisibility(View.VISIBLE);
                        }

                        tv_label.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else {
                        // Case-insensitive prefix match: with stringList ["Shirt", "shoes", "Bag"]
                        // and input "sh", filteredlist becomes ["Shirt", "shoes"].
                        String s1 = ed_search.getText().toString();
                        iv_closeSearch.setVisibility(View.VISIBLE);
                        filteredlist.clear();
                        for (int i = 0; i < stringList.size(); i++) {
                            if (stringList.get(i).toLowerCase().startsWith(s1.toLowerCase())) {
                                filteredlist.add(stringList.get(i));
                                filteredlist.toString();

                            }
                        }

                        // A new adapter and layout manager are built only when something matched;
                        // with no match, the previous adapter, if any, stays attached.
                        if (filteredlist.size() != 0){
                            adapter = new SuggestionAdapter(SearchProductListActivity.this, filteredlist, new SuggestionAdapter.OnSuggestionClickListener() {
                                @Override
                                public void onSuggestionClick(int position) {
                                    Intent i = new Intent(SearchProductListActivity.this, SearchProductResultActivity.class);
                                    i.putExtra("cateId", cateId);
                                    i.putExtra("searchString", filteredlist.get(position));
                                    startActivity(i);
                                    finish();
                                }
                            });

                            layoutManager = new LinearLayoutManager(SearchProductListActivity.this, 1, false);
                            rvSuggetion.setLayoutManager(layoutManager);
                            rvSuggetion.setAdapter(adapter);

                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // While suggestions show, the history label, the list and the clear
                        // control are hidden.
                        rvSuggetion.setVisibility(View.VISIBLE);
                        tv_label.setVisibility(View.GONE);
                        rl_clear.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        recyclerView_last_search.setVisibility(View.GONE);
                    }



                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This runs after the watcher is attached, so setText goes through onTextChanged and, with
        // stringList still empty, sends a suggestion request for the prefilled query.
        if (searchString != null){
            ed_search.setText(searchString);
    }


        clearHistory = findViewById(R.id.clearHistory);
        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistoryApiHandler();

            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action submits; other actions return false and keep
                // their default handling. The raw text is submitted, including empty text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent i = new Intent(SearchProductListActivity.this, SearchProductResultActivity.class);
                    i.putExtra("cateId", cateId);
                    i.putExtra("searchString", ed_search.getText().toString());
                    startActivity(i);
                    finish();
                    handled = true;
                }
                return handled;
            }
        });

        // Retry after the no-internet state sends the history request again.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastSearchApiHandler(SearchProductListActivity.this);
            }
        });

        // The gallery icon and the search-by-image row both open GalleryActivity and close this
        // screen.
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchProductListActivity.this, GalleryActivity.class);
                startActivity(intent);
                finish();
            }
        });

        ll_searchByImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchProductListActivity.this, GalleryActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Sends serviceNo 22 with userId and shows the progress overlay with its background color
     * before the request; the response goes to ClearHistoryHandler, which is given this activity.
     */
    private void clearHistoryApiHandler() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceNo", 22);
            jsonObject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progress_LoadProduct.setVisibility(View.VISIBLE);
        relative_progress_LoadProduct.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));


        ApiRequestHelper.sendRequest(
                this,
                "https://api.example/Admin/WebServices_V237.php",
                jsonObject,
                new ClearHistoryHandler(this)
        );
    }

    /**
     * Sends serviceNo 53 with the current text. The parameter shadows the searchString field, so
     * the query from the intent is not used here.
     */
    private void stringApiHandler(String searchString) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceNo", 53);
            jsonObject.put("searchText",searchString);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        ApiRequestHelper.sendRequest(
                this,
                "https://api.example/Admin/WebServices_V237.php",
                jsonObject,
                new SuggestionHandler(this)
        );
    }



    /**
     * Replaced by a new vertical manager each time suggestions match.
     */
    public LinearLayoutManager layoutManager;

    /**
     * With no network, the main content becomes INVISIBLE and the empty layout shows a Retry
     * button. Otherwise the history request (serviceNo 17 with userId) is sent, and the main
     * content is shown again at once without waiting for the response, which hides the empty
     * layout left by an earlier failed attempt.
     */
    private void lastSearchApiHandler(Context context){
        if (!Utils.isNetworkAvailable(context, false)){
            empty_layout.setVisibility(View.VISIBLE);
            tv_empty.setText("No Internet");
            btn_refresh.setText("Retry");
            img_empty.setImageResource(R.drawable.img_no_internet);
            ll_main.setVisibility(View.INVISIBLE);
        }else{
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("serviceNo", 17);
                jsonObject.put("userId",userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequestHelper.sendRequest(
                    this,
                    "https://api.example/Admin/WebServices_V237.php",
                    jsonObject,
                    new SearchResultHandler(this)
            );

            ll_main.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        }
    }



}
