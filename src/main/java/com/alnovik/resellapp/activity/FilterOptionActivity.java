/*
 * Shows a filter screen with category, price and rating tabs; its starting selections come in
 * through the launching Intent and go back to the caller through setResult. onCreate reads the
 * incoming lists and turns the category tree into FilterItem lists for two RecyclerView adapters.
 * It then wires tab clicks that swap the visible panel and recolor the tab headers. The adapters'
 * callbacks change shared state: lstFilterPriceId, lstFilterRateId, lstFilterCateId, and the
 * isSelected and selectedElement fields inside lstFilterCategory. Apply returns all of these plus
 * a counter, Reset returns empty selections, and back leaves the subcategory panel before it
 * closes the screen.
 */
package com.alnovik.resellapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.FilterPriceListDetail;
import com.alnovik.resellapp.model.FilterRatingListDetail;
import com.alnovik.resellapp.model.SubCatDetail;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import unnamed.ColorHelper;
import unnamed.FilterAdapter;
import unnamed.FilterItem;
import unnamed.FilterPriceAdapter;
import unnamed.FilterRatingAdapter;
import unnamed.FilterSubCateAdapter;

public class FilterOptionActivity extends AppCompatActivity {
    /**
     * rvMainCateList shows the top-level categories and rvFilterCategoryList shows the subcategory
     * tree of the chosen one; the price and rate lists are the other two tabs.
     */
    public RecyclerView rvFilterPriceList, rvMainCateList,rvFilterCategoryList, rvFilterRateList;
    /**
     * Reassigned once for each RecyclerView in onCreate; a new instance is created every time, so
     * each list keeps its own manager.
     */
    public LinearLayoutManager layoutManager;
    /**
     * ll_category, ll_price and llrateing are the tab headers; ll_categoryList wraps the main
     * category list and ll_rvFilterCategoryList wraps the subcategory panel.
     */
    public LinearLayout ll_category, ll_price, llrateing, ll_Reset, ll_applyFilter,ll_categoryList,ll_rvFilterCategoryList;
    public TextView tv_cate, tv_price, tv_rate,tv_title;
    public FilterPriceAdapter filterPriceAdapter;
    public FilterRatingAdapter filterRatingAdapter;
    public ArrayList<FilterPriceListDetail> lstFilterPriceList;
    public ArrayList<FilterRatingListDetail> lstFilterRatingList;
    /**
     * Ids checked at any category level. It is a list, not a set: each onSelected appends an id
     * and each onDeselected removes one equal value, and its size feeds the filter counter.
     */
    public ArrayList<Integer> lstFilterCateId = new ArrayList<>();
    /**
     * Category tree received from the caller and changed in place by the subcategory callbacks, so
     * the selection flags go back with the apply result.
     */
    public ArrayList<SubCatDetail> lstFilterCategory = new ArrayList<>();
    /**
     * Replaced in onCreate by the "lstFilterPriceId" extra; the price callbacks add and remove ids
     * by value.
     */
    public ArrayList<Integer> lstFilterPriceId = new ArrayList<>();
    /**
     * Single rating id; the empty string means no rating is chosen, and both apply branches test
     * it with isEmpty.
     */
    public String lstFilterRateId = "";
    /**
     * Index into lstFilterCategory for the main category whose subcategories are built and edited;
     * this class never reassigns it, so it stays 0.
     */
    public int selectedIndex = 0;
    public RelativeLayout rl_cart_layout;
    public FilterAdapter filterAdapter;
    public FilterSubCateAdapter filterSubCateAdapter;
    public ImageView iv_back,iv_selected_cate;
    /**
     * items feeds filterAdapter with main categories and subItems feeds filterSubCateAdapter; both
     * start as empty lists, so the adapters get non-null lists when no categories arrive.
     */
    public ArrayList<FilterItem> items,subItems;
    public int userId,noItems;
    /**
     * Taken from the intent; it decides whether the category tab exists and which tab opens first.
     */
    public boolean isCategoryVisible;
    @Override
    public void onBackPressed() {
        // While the subcategory panel is open, back returns to the main category list with the
        // category tab highlighted instead of closing the screen, the same steps as the iv_back
        // handler.
        if (ll_rvFilterCategoryList.getVisibility() == View.VISIBLE) {
            ColorHelper.applyBackgroundColor(this, R.color.white, ll_category);
            ColorHelper.applyBackgroundColor(this, R.color.bg_filer_cate, ll_price);
            ColorHelper.applyBackgroundColor(this, R.color.bg_filer_cate, llrateing);
            ColorHelper.applyTextColor(this, R.color.tv_filter_color, tv_cate);
            ColorHelper.applyTextColor(this, R.color.black, tv_price);
            tv_rate.setTextColor(getResources().getColor(R.color.black));
            // The animation starts on the list before it is made visible, so the list slides in on
            // its return.
            Animation m = AnimationUtils.loadAnimation(this, R.anim.rightside);
            ll_rvFilterCategoryList.setVisibility(View.GONE);
            ll_categoryList.startAnimation(m);
            ll_categoryList.setVisibility(View.VISIBLE);
            rvFilterPriceList.setVisibility(View.GONE);
            rvFilterRateList.setVisibility(View.GONE);
        }else {
            // Otherwise the screen finishes without calling setResult, so the caller gets
            // RESULT_CANCELED and none of the edits made here.
            super.onBackPressed();
        }
    }

    public FilterOptionActivity() {
        new ArrayList<>();
    }

    /**
     * Listener of the main category list; FilterCategoryClickListener reaches this screen through it.
     */
    public static class CategoryClickCallback implements FilterAdapter.OnItemSelectedListener {
        /**
         * Owning screen, kept so that subclasses such as the anonymous one in onCreate can reach
         * it.
         */
        public final FilterOptionActivity activity;

        public CategoryClickCallback(FilterOptionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void OnSelected(int pos, int itemId) {
        }
    }

    /**
     * Turns the subcategories of one main category into tree items for filterSubCateAdapter. Each
     * SubCatDetail becomes an item with SubCate(true), with its own catId as both id and catId.
     * Each of its children becomes a nested item in item.subItems, with the parent catId as id and
     * its own catId as subCateId. The index fields record the position path so handlers can find
     * the detail again. Example: a parent at position 1 with two children gives one item whose
     * subItems are indexed (selectedIndex,1,0) and (selectedIndex,1,1).
     */
    public final ArrayList<FilterItem> buildSubCategoryItems(ArrayList<SubCatDetail> subCatData) {
        ArrayList<FilterItem> filteredCateItem = new ArrayList<FilterItem>();
        for (int position = 0; position < subCatData.size(); position++) {
            FilterItem item = new FilterItem();
            item.setName(subCatData.get(position).catName);
            item.setId(subCatData.get(position).catId);
            item.setMainCate(false);
            item.SubCate(true);
            item.setCatId(subCatData.get(position).catId);
            // The main index comes from selectedIndex, so the caller must pass the subCatData of
            // lstFilterCategory.get(selectedIndex) for the indices to match.
            item.setMainCateIndex(selectedIndex);
            item.setSubCate_listIndex(position);
            // The selection flag and the count of checked children are copied from the detail, so
            // checkmarks from a returned tree show again when the screen reopens.
            item.setSelected(subCatData.get(position).isSelected);
            item.setSelectedElement(subCatData.get(position).selectedElement);
            // Reads each subcategory's own subCatData without a null check; an empty list gives an
            // item with no children.
            for (int j = 0; j < subCatData.get(position).subCatData.size(); j++) {

                FilterItem item1 = new FilterItem();
                item1.setName(subCatData.get(position).subCatData.get(j).catName);
                item1.setMainCate(false);
                item1.SubCate(false);
                item1.setCatId(subCatData.get(position).catId);
                item1.setSubCateId(subCatData.get(position).subCatData.get(j).catId);
                item1.setId(subCatData.get(position).catId);//parent cat id
                item1.setMainCateIndex(selectedIndex);
                item1.setSubCate_listIndex(position);
                item1.setSubCate_subIndex(j);
                // Children have no descendants of their own, so their checked-child count is fixed
                // at 0.
                item1.selectedElement=0;
                item1.setSelected(subCatData.get(position).subCatData.get(j).isSelected);
                // Adds into the subItems list that FilterItem itself provides; this method never
                // creates one.
                item.subItems.add(item1);
            }

            filteredCateItem.add(item);

        }
        return filteredCateItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_option);
        // The user id is read through Utils; the cart count comes from the "AlnoVik" preferences
        // in private mode, with 0 when the key is absent.
        userId = Utils.getIntPreference(FilterOptionActivity.this, "Userid");
        SharedPreferences pref;
        pref = getSharedPreferences("AlnoVik", 0);
        noItems = pref.getInt("cartItem", 0);

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Filter");

        ImageView ic_back = findViewById(R.id.img_back);
        // The back arrow and the close icon both route to onBackPressed, so an open subcategory
        // panel closes before the screen does.
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ImageView clostIV = findViewById(R.id.img_close);
        clostIV.setVisibility(View.VISIBLE);
        clostIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Wishlist, cart icon and cart layout are hidden on this screen.
        ImageView ic_wishlist = findViewById(R.id.img_wishlist);
        ic_wishlist.setVisibility(View.GONE);

        ImageView cart = findViewById(R.id.cart);
        cart.setVisibility(View.GONE);

        rl_cart_layout = (RelativeLayout) findViewById(R.id.cart_lay);
        rl_cart_layout.setVisibility(View.GONE);


        // Defaults to false. The category extras are read only when it is true; otherwise
        // lstFilterCategory and lstFilterCateId keep their empty initial lists.
        isCategoryVisible = getIntent().getBooleanExtra("isCategoryVisible", false);
        if (isCategoryVisible) {
            lstFilterCategory = (ArrayList<SubCatDetail>) getIntent().getSerializableExtra("filterCategory");
            lstFilterCateId = getIntent().getIntegerArrayListExtra("lstFilterCateId");
        }
        // Read whatever isCategoryVisible is; the price callbacks and both result handlers use
        // lstFilterPriceId directly.
        lstFilterPriceList = (ArrayList<FilterPriceListDetail>) getIntent().getSerializableExtra("filterPrice");
        lstFilterRatingList = (ArrayList<FilterRatingListDetail>) getIntent().getSerializableExtra("filterRating");
        lstFilterPriceId = getIntent().getIntegerArrayListExtra("lstFilterPriceId");
        items = new ArrayList<>();
        subItems = new ArrayList<>();
        ll_category = (LinearLayout) findViewById(R.id.ll_category);
        ll_categoryList = (LinearLayout) findViewById(R.id.ll_categoryList);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        llrateing = (LinearLayout) findViewById(R.id.llrateing);
        tv_cate = (TextView) findViewById(R.id.tv_cate);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        rvFilterPriceList = (RecyclerView) findViewById(R.id.rvFilterPriceList);
        rvFilterRateList = (RecyclerView) findViewById(R.id.rvFilterRateList);
        rvFilterCategoryList = (RecyclerView) findViewById(R.id.rvFilterCategoryList);
        rvMainCateList=(RecyclerView)findViewById(R.id.rv_MainCateList);
        iv_back = (ImageView) findViewById(R.id.img_back_category);
        iv_selected_cate=(ImageView) findViewById(R.id.iv_selected_cate);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_Reset = (LinearLayout) findViewById(R.id.ll_Reset);
        ll_applyFilter = (LinearLayout) findViewById(R.id.ll_applyFilter);
        ll_rvFilterCategoryList = (LinearLayout) findViewById(R.id.ll_rvFilterCategoryList);
        if (isCategoryVisible) {
            ArrayList<SubCatDetail> subCat = lstFilterCategory;
            // Items are built only from a non-empty tree; otherwise items and subItems stay empty
            // and both category lists show nothing.
            if (subCat != null && subCat.size() > 0) {
                ArrayList<SubCatDetail> subCatLst = subCat;
                ArrayList<FilterItem> filteredCateItem = new ArrayList<FilterItem>();
                // Main items carry a thumbnail, their position as mainCateIndex and isMainCate
                // true; their children appear only through the separate subcategory adapter.
                for (int position = 0; position < subCatLst.size(); position++) {
                    FilterItem item = new FilterItem();

                    item.setName(subCatLst.get(position).catName);
                    item.setThumb(subCatLst.get(position).catThumb);
                    item.SubCate(false);
                    item.setMainCate(true);
                    item.setCatId(subCatLst.get(position).catId);
                    item.setSelected( subCatLst.get(position).isSelected);
                    item.setSelectedElement(subCatLst.get(position).selectedElement);
                    item.setMainCateIndex(position);
                    filteredCateItem.add(item);
                }
                items=filteredCateItem;
                // Built for selectedIndex, which is 0 here, so the panel holds the first main
                // category's subcategories.
                subItems = buildSubCategoryItems(lstFilterCategory.get(selectedIndex).subCatData);
            }

            // The category tab opens first. The active tab gets a white background and
            // tv_filter_color text, the others get bg_filer_cate and black text, and every tab
            // switch below repeats this pattern.
            ll_category.setVisibility(View.VISIBLE);
            ColorHelper.applyBackgroundColor(this, R.color.white, ll_category);
            ColorHelper.applyBackgroundColor(this, R.color.bg_filer_cate, ll_price);
            ColorHelper.applyBackgroundColor(this, R.color.bg_filer_cate, llrateing);
            ColorHelper.applyTextColor(this, R.color.tv_filter_color, tv_cate);
            ColorHelper.applyTextColor(this, R.color.black, tv_price);
            ColorHelper.applyTextColor(this, R.color.black, tv_rate);
            ll_rvFilterCategoryList.setVisibility(View.GONE);
            ll_categoryList.setVisibility(View.VISIBLE);
            rvFilterPriceList.setVisibility(View.GONE);
            rvFilterRateList.setVisibility(View.GONE);
        } else {
            // Without categories the category tab is hidden and the price list is the opening
            // panel.
            ll_category.setVisibility(View.GONE);
            ColorHelper.applyBackgroundColor(this, R.color.bg_filer_cate, ll_category);
            ColorHelper.applyBackgroundColor(this, R.color.white, ll_price);
            ColorHelper.applyBackgroundColor(this, R.color.bg_filer_cate, llrateing);
            ColorHelper.applyTextColor(this, R.color.black, tv_cate);
            ColorHelper.applyTextColor(this, R.color.tv_filter_color, tv_price);
            ColorHelper.applyTextColor(this, R.color.black, tv_rate);
            ll_rvFilterCategoryList.setVisibility(View.GONE);
            rvFilterPriceList.setVisibility(View.VISIBLE);
            rvFilterRateList.setVisibility(View.GONE);
            ll_categoryList.setVisibility(View.GONE);
        }

        // The price adapter reports toggles. Integer.valueOf makes remove(Object) remove by value,
        // so deselecting id 3 removes the entry equal to 3, not the element at index 3.
        filterPriceAdapter = new FilterPriceAdapter(FilterOptionActivity.this, lstFilterPriceList, new FilterPriceAdapter.OnPriceSelectedListener() {
            @Override
            public void onPriceSelected(int position, int cate_id) {
                lstFilterPriceId.add(cate_id);

            }

            @Override
            public void onPriceDeselected(int position, int cate_id) {
                lstFilterPriceId.remove(Integer.valueOf(cate_id));

            }
        });
        layoutManager = new LinearLayoutManager(FilterOptionActivity.this, LinearLayoutManager.VERTICAL, false);
        rvFilterPriceList.setLayoutManager(layoutManager);
        rvFilterPriceList.setAdapter(filterPriceAdapter);

        // Rating is single-choice: a selection overwrites lstFilterRateId and a reset clears it to
        // "".
        filterRatingAdapter = new FilterRatingAdapter(FilterOptionActivity.this, lstFilterRatingList, new FilterRatingAdapter.OnRatingSelectedListener() {
            @Override
            public void OnSelected(int position, String rate_id) {
                lstFilterRateId = rate_id;

            }

            @Override
            public void OnResetSelected(int position, String rate_id) {
                lstFilterRateId = "";

            }


        });
        layoutManager = new LinearLayoutManager(FilterOptionActivity.this, LinearLayoutManager.VERTICAL, false);
        rvFilterRateList.setLayoutManager(layoutManager);
        rvFilterRateList.setAdapter(filterRatingAdapter);


        // The main category adapter gets an anonymous subclass of CategoryClickCallback.
        filterAdapter = new FilterAdapter(FilterOptionActivity.this, items, new CategoryClickCallback(this) {
            @Override
            public void OnSelected(int pos, int itemId) {
            }

        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMainCateList.setLayoutManager(layoutManager);
        rvMainCateList.setAdapter(filterAdapter);


        // Handler for checks in the subcategory tree. It keeps lstFilterCateId and the flags and
        // counters of lstFilterCategory.get(selectedIndex) in step.
        filterSubCateAdapter = new FilterSubCateAdapter(FilterOptionActivity.this, subItems, new FilterSubCateAdapter.FilterHandler() {
            // lavel 1: the selected main category, 2: one of its sub categories, otherwise a child of a sub category
            @Override
            public void onSelected(int lavel, int itemId, int main_cate_parent, int main_cate_child) {
                // The id is appended first, whatever the level, so it counts toward the filter
                // counter at any depth.
                lstFilterCateId.add(itemId);
                // Level 1 marks the main category itself; no counter changes.
                if (lavel==1){
                    lstFilterCategory.get(selectedIndex).isSelected=true;
                }else if (lavel==2){
                    lstFilterCategory.get(selectedIndex).selectedElement=lstFilterCategory.get(selectedIndex).selectedElement+1;
                    lstFilterCategory.get(selectedIndex).subCatData.get(main_cate_parent).isSelected=true;
                }else {
                    // Deeper levels add one to both the main and the subcategory counters and mark
                    // the child. Example: checking two children of subcategory 0 raises the main
                    // count by 2 and sets subcategory 0's count to 2.
                    lstFilterCategory.get(selectedIndex).selectedElement=lstFilterCategory.get(selectedIndex).selectedElement+1;
                    lstFilterCategory.get(selectedIndex).subCatData.get(main_cate_parent).selectedElement=lstFilterCategory.get(selectedIndex).subCatData.get(main_cate_parent).selectedElement+1;
                    lstFilterCategory.get(selectedIndex).subCatData.get(main_cate_parent).subCatData.get(main_cate_child).isSelected=true;
                }

            }

            @Override
            public void onDeselected(int lavel, int itemId, int main_cate_parent, int main_cate_child) {
                // Removes by value, as in the price handler.
                lstFilterCateId.remove(Integer.valueOf(itemId));
                if (lavel==1){
                    lstFilterCategory.get(selectedIndex).isSelected=false;
                }else if (lavel==2){
                    // The decrements mirror onSelected, so the counters stay equal to the number
                    // of checked items only when each deselect matches an earlier select of the
                    // same item.
                    lstFilterCategory.get(selectedIndex).selectedElement=lstFilterCategory.get(selectedIndex).selectedElement-1;
                    lstFilterCategory.get(selectedIndex).subCatData.get(main_cate_parent).isSelected=false;
                }else {
                    lstFilterCategory.get(selectedIndex).selectedElement=lstFilterCategory.get(selectedIndex).selectedElement-1;
                    lstFilterCategory.get(selectedIndex).subCatData.get(main_cate_parent).selectedElement=lstFilterCategory.get(selectedIndex).subCatData.get(main_cate_parent).selectedElement-1;
                    lstFilterCategory.get(selectedIndex).subCatData.get(main_cate_parent).subCatData.get(main_cate_child).isSelected=false;
                }
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvFilterCategoryList.setLayoutManager(layoutManager);
        rvFilterCategoryList.setAdapter(filterSubCateAdapter);



        // Category tab: highlights it, hides the subcategory, price and rating panels, and shows
        // the main category list.
        ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorHelper.applyBackgroundColor(FilterOptionActivity.this, R.color.white, ll_category);
                ColorHelper.applyBackgroundColor(FilterOptionActivity.this, R.color.bg_filer_cate, ll_price);
                ColorHelper.applyBackgroundColor(FilterOptionActivity.this, R.color.bg_filer_cate, llrateing);
                ColorHelper.applyTextColor(FilterOptionActivity.this, R.color.tv_filter_color, tv_cate);
                ColorHelper.applyTextColor(FilterOptionActivity.this, R.color.black, tv_price);
                ColorHelper.applyTextColor(FilterOptionActivity.this, R.color.black, tv_rate);
                ll_rvFilterCategoryList.setVisibility(View.GONE);
                // The slide animation runs only when the list was hidden, so repeated taps on the
                // active tab don't replay it.
                if(ll_categoryList.getVisibility() == View.VISIBLE) {

                }else {
                    Animation m = AnimationUtils.loadAnimation(FilterOptionActivity.this, R.anim.rightside);
                    ll_categoryList.startAnimation(m);
                    ll_categoryList.setVisibility(View.VISIBLE);
                }
                rvFilterPriceList.setVisibility(View.GONE);
                rvFilterRateList.setVisibility(View.GONE);
            }
        });

        // Price tab: same pattern, with the price list as the only visible panel.
        ll_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorHelper.applyBackgroundColor(FilterOptionActivity.this, R.color.bg_filer_cate, ll_category);
                ColorHelper.applyBackgroundColor(FilterOptionActivity.this, R.color.white, ll_price);
                ColorHelper.applyBackgroundColor(FilterOptionActivity.this, R.color.bg_filer_cate, llrateing);
                ColorHelper.applyTextColor(FilterOptionActivity.this, R.color.black, tv_cate);
                ColorHelper.applyTextColor(FilterOptionActivity.this, R.color.tv_filter_color, tv_price);
                ColorHelper.applyTextColor(FilterOptionActivity.this, R.color.black, tv_rate);
                ll_rvFilterCategoryList.setVisibility(View.GONE);
                rvFilterRateList.setVisibility(View.GONE);
                ll_categoryList.setVisibility(View.GONE);
                if(rvFilterPriceList.getVisibility() == View.VISIBLE) {

                }else {
                    Animation m = AnimationUtils.loadAnimation(FilterOptionActivity.this, R.anim.rightside);
                    rvFilterPriceList.startAnimation(m);
                    rvFilterPriceList.setVisibility(View.VISIBLE);
                }

            }
        });
        // Rating tab: same pattern, with the rating list as the only visible panel.
        llrateing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorHelper.applyBackgroundColor(FilterOptionActivity.this, R.color.bg_filer_cate, ll_category);
                ColorHelper.applyBackgroundColor(FilterOptionActivity.this, R.color.bg_filer_cate, ll_price);
                ColorHelper.applyBackgroundColor(FilterOptionActivity.this, R.color.white, llrateing);
                ColorHelper.applyTextColor(FilterOptionActivity.this, R.color.black, tv_cate);
                ColorHelper.applyTextColor(FilterOptionActivity.this, R.color.black, tv_price);
                ColorHelper.applyTextColor(FilterOptionActivity.this, R.color.tv_filter_color, tv_rate);
                ll_rvFilterCategoryList.setVisibility(View.GONE);
                rvFilterPriceList.setVisibility(View.GONE);
                ll_categoryList.setVisibility(View.GONE);
                if(rvFilterRateList.getVisibility() == View.VISIBLE) {

                }else {
                    Animation m = AnimationUtils.loadAnimation(FilterOptionActivity.this, R.anim.rightside);
                    rvFilterRateList.startAnimation(m);
                    rvFilterRateList.setVisibility(View.VISIBLE);
                }

            }
        });
        // Back arrow inside the subcategory panel; it performs the same steps as onBackPressed's
        // first branch.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorHelper.applyBackgroundColor(FilterOptionActivity.this, R.color.white, ll_category);
                ColorHelper.applyBackgroundColor(FilterOptionActivity.this, R.color.bg_filer_cate, ll_price);
                ColorHelper.applyBackgroundColor(FilterOptionActivity.this, R.color.bg_filer_cate, llrateing);
                ColorHelper.applyTextColor(FilterOptionActivity.this, R.color.tv_filter_color, tv_cate);
                ColorHelper.applyTextColor(FilterOptionActivity.this, R.color.black, tv_price);
                ColorHelper.applyTextColor(FilterOptionActivity.this, R.color.black, tv_rate);
                Animation m = AnimationUtils.loadAnimation(FilterOptionActivity.this, R.anim.rightside);
                ll_rvFilterCategoryList.setVisibility(View.GONE);
                ll_categoryList.startAnimation(m);
                ll_categoryList.setVisibility(View.VISIBLE);
                rvFilterPriceList.setVisibility(View.GONE);
                rvFilterRateList.setVisibility(View.GONE);
            }
        });
        // Apply returns RESULT_OK in both branches and then finishes.
        ll_applyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is chosen, so every list is still returned but isFilterd is false and no
                // filterCounter extra is added.
                if(lstFilterCateId.size()<=0 && lstFilterPriceId.size()<=0 && lstFilterRateId.isEmpty()) {
                    Intent i = new Intent();
                    i.putExtra("filterCategory", lstFilterCategory);
                    i.putExtra("filterPrice", lstFilterPriceList);
                    i.putExtra("filterRating", lstFilterRatingList);
                    i.putExtra("filterPriceId", lstFilterPriceId);
                    i.putExtra("filterCateId", lstFilterCateId);
                    i.putExtra("isFilterd", false);
                    i.putExtra("filterRateId", lstFilterRateId);
                    setResult(RESULT_OK, i);
                    finish();
                }
                else {
                    Intent i = new Intent();
                    // Counter = category ids + price ids + 1 if a rating is set. Example: two
                    // category ids, one price id and a rating give 4.
                    int FilterCounter = lstFilterCateId.size()+lstFilterPriceId.size();
                    if(!lstFilterRateId.isEmpty()){
                        FilterCounter=FilterCounter+1;
                    }
                    // The category tree goes back with its updated flags, so the caller can reopen
                    // this screen in the same state.
                    i.putExtra("filterCategory", lstFilterCategory);
                    i.putExtra("filterPrice", lstFilterPriceList);
                    i.putExtra("filterRating", lstFilterRatingList);
                    i.putExtra("filterPriceId", lstFilterPriceId);
                    i.putExtra("filterCateId", lstFilterCateId);
                    i.putExtra("isFilterd", true);
                    i.putExtra("filterRateId", lstFilterRateId);
                    i.putExtra("filterCounter",FilterCounter);
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });
        // Reset clears the id lists and the rating, then returns isReset true and a counter of 0.
        // The category tree and the price and rating lists are not sent, and the flags inside
        // lstFilterCategory are left as they were.
        ll_Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lstFilterPriceId.clear();
                lstFilterCateId.clear();
                lstFilterRateId="";
                Intent i = new Intent();
                i.putExtra("filterCateId", lstFilterCateId);
                i.putExtra("filterPriceId", lstFilterPriceId);
                i.putExtra("isReset", true);
                i.putExtra("filterRateId", lstFilterRateId);
                i.putExtra("filterCounter", 0);
                setResult(RESULT_OK, i);
                finish();
            }
        });

    }
}
