package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The help page that OrdersResponseHandler fills with the "CommonHelpService" topics. No screen of
 * the app hosts it.
 */
public class OrdersFragment extends Fragment {

    public ArrayList<LearnSupportInfo> commonHelps;
    public CommonHelpAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public View loadingView;
}
