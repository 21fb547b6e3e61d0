/*
 * Fragment that inflates its layout, reads the user id and cart count from preferences, and loads
 * a list through a network request. loadLearnHelp runs once when the view is created and again on
 * each press of the retry button. With no network it shows the empty layout with a no-internet
 * message and hides the list. Otherwise it shows the progress view, posts a JSON request with
 * serviceNo 32 together with an OrdersLoadCallback holding this fragment, and reveals the list.
 */
package unnamed;

import android.content.Context;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LearnHelpFragment extends Fragment {
    public View rootView;
    /**
     * Read under the preference key cartItem each time the view is created.
     */
    public int cartCount;
    /**
     * Read under the preference key Userid each time the view is created.
     */
    public int userId;
    public ArrayList<OrderItem> orders;
    public OrderCardAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout progressLayout;
    public TextView emptyText;
    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public Button retryButton;
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_learn_help, container, false);
        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartCount = Utils.getIntPreference(getActivity(), "cartItem");
        progressLayout = rootView.findViewById(R.id.progress_LoadProduct);
        emptyImage = rootView.findViewById(R.id.img_empty);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        retryButton = rootView.findViewById(R.id.btn_refresh);
        emptyText = rootView.findViewById(R.id.tv_empty);

        recyclerView = rootView.findViewById(R.id.rv_LearnHelp);
        // This has to run after all the view lookups above, because loadLearnHelp touches the
        // empty layout, text, image, button, progress view and list.
        loadLearnHelp(getActivity());

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is read at click time, so the request uses the fragment's current
                // host.
                loadLearnHelp(getActivity());
            }
        });
        return rootView;
    }

    public final void loadLearnHelp(Context context) {
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            retryButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            JSONObject request = new JSONObject();
            try {
                request.put("serviceNo", 32);
                request.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressLayout.setVisibility(View.VISIBLE);
            FragmentActivity activity = getActivity();
            ApiRequestHelper.sendRequest(activity, "https://reseller.example/admin/WebServices_V237.php", request, new OrdersLoadCallback(this));
            // Showing the list and hiding the empty layout here undoes an earlier no-internet
            // state in the same call that sends the request.
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public String toString() {
        return "Learn";
    }
}
