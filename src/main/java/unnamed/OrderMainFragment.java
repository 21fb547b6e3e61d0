/*
 * Builds the orders screen. It inflates the layout, reads the user id and cart count from
 * preferences, and sets up the toolbar: title, hidden back button, and wishlist, cart and search
 * icons that each start an activity. The cart badge shows only for a nonzero count. A pager
 * adapter is then filled with six child fragments in a fixed order and linked to the tab layout,
 * and selecting a tab moves the pager to the same index.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CartDetailsActivity;
import com.alnovik.resellapp.activity.SearchProductListActivity;
import com.alnovik.resellapp.activity.WishListDetailActivity;
import com.alnovik.resellapp.utils.Utils;

public class OrderMainFragment extends Fragment {

    public View rootView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public int userId;
    public int cartCount;
    public TextView cartBadge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_order_main, container, false);
        // Both values are read once per view creation, so the badge shows the count stored when
        // the view was made, not later changes.
        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartCount = Utils.getIntPreference(getActivity(), "cartItem");

        TextView textView = rootView.findViewById(R.id.toolbar_title);
        textView.setText("Your Orders");

        ImageView backButton = rootView.findViewById(R.id.img_back);
        backButton.setVisibility(View.GONE);
        ImageView wishlist = (ImageView) rootView.findViewById(R.id.img_wishlist);
        // Each toolbar icon opens its screen with a plain intent that carries no extras.
        wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WishListDetailActivity.class);
                startActivity(intent);
            }
        });
        ImageView cart = (ImageView) rootView.findViewById(R.id.cart);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CartDetailsActivity.class);
                startActivity(intent);
            }
        });
        ImageView searchBar = (ImageView) rootView.findViewById(R.id.img_search);
        searchBar.setVisibility(View.VISIBLE);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(getActivity(), SearchProductListActivity.class);
                startActivity(searchIntent);
            }
        });
        cartBadge = (TextView) rootView.findViewById(R.id.text);

        // A count of 0 hides the badge; any other value is shown as its number, e.g. 3 shows "3".
        if (cartCount == 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(cartCount));
        }


        viewPager = (ViewPager )rootView.findViewById(R.id.mViewpager_ID);
        tabLayout = (TabLayout) rootView.findViewById(R.id.mTab_ID);

        tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);

        // The child fragment manager makes the pages belong to this fragment. Pages are added in
        // display order, so position 0 is AllOrdersFragment and position 5 is OrderListFragment2.
        OrderPagerAdapter pageAdapter = new OrderPagerAdapter(getChildFragmentManager());
        AllOrdersFragment AllOrder = new AllOrdersFragment();
        pageAdapter.fragments.add(AllOrder);
        OrderListFragment Order = new OrderListFragment();
        pageAdapter.fragments.add(Order);
        ShippedOrderFragment ShippedOrder = new ShippedOrderFragment();
        pageAdapter.fragments.add(ShippedOrder);
        DeliveredOrdersFragment CancelledOrder = new DeliveredOrdersFragment();
        pageAdapter.fragments.add(CancelledOrder);
        AllOrdersFragment2 AllOrders = new AllOrdersFragment2();
        pageAdapter.fragments.add(AllOrders);
        OrderListFragment2 OrderList = new OrderListFragment2();
        pageAdapter.fragments.add(OrderList);


        viewPager.setAdapter(pageAdapter);
        // Tab positions map directly to pager indices, so the tabs' order must match the order in
        // which fragments were added above.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only calls the base implementation; all view setup happens in onCreateView.
        super.onCreate(savedInstanceState);


    }
}
