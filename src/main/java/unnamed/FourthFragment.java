/*
 * Builds the profile tab from fragment_profile_tab: it sets the toolbar title, hides the back
 * arrow and wires eight text entries. Each entry starts one activity with startActivity. The only
 * state kept is rootView, and every tap builds a fresh Intent.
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

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.EditProfileSubmitActivity;
import com.alnovik.resellapp.activity.MyEarningActivity;
import com.alnovik.resellapp.activity.MyWalletActivity;
import com.alnovik.resellapp.activity.OrderActivity;
import com.alnovik.resellapp.activity.ReferAndEarnActivity;
import com.alnovik.resellapp.activity.SelectBankDetailActivity;
import com.alnovik.resellapp.activity.SharedProductActivity;
import com.alnovik.resellapp.activity.WeeklyBonusActivity;

/**
 * Tab 4 of MainActivity, the profile: one entry per screen of the reseller's profile and money.
 * Screens that read "isFrom" get 0, so their back button returns here.
 */
public class FourthFragment extends Fragment {

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_profile_tab, container, false);
        TextView title = rootView.findViewById(R.id.toolbar_title);
        title.setText(R.string.tab_profile);
        ImageView back = rootView.findViewById(R.id.img_back);
        // GONE takes the arrow and its space out of the toolbar.
        back.setVisibility(View.GONE);

        // Each entry's view is looked up once, here. findViewById returns null for an id the
        // layout lacks, and the setOnClickListener call would then throw.
        rootView.findViewById(R.id.tv_EditProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditProfileSubmitActivity.class);
                intent.putExtra("isFrom", 0);
                // Only this entry also sends isFromLogin, set to false.
                intent.putExtra("isFromLogin", false);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.tv_BankDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectBankDetailActivity.class);
                intent.putExtra("isFrom", 0);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.tv_MyEarning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyEarningActivity.class);
                intent.putExtra("isFrom", 0);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.tv_MyWallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet, orders and shared-products entries send no extras, so those screens
                // get no isFrom value.
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
            }
        });
        rootView.findViewById(R.id.tv_WeeklyBonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WeeklyBonusActivity.class);
                intent.putExtra("isFrom", 0);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.tv_ReferAndEarn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReferAndEarnActivity.class);
                intent.putExtra("isFrom", 0);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.tv_MyOrders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OrderActivity.class));
            }
        });
        rootView.findViewById(R.id.tv_SharedProducts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SharedProductActivity.class));
            }
        });
        // The same inflated view is stored in rootView and returned.
        return rootView;
    }
}
