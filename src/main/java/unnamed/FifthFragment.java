/*
 * Builds the "more" tab. It inflates the layout, titles the toolbar and hides its back arrow, and
 * wires the language, contact and about entries to their activities. It then nests the learn list
 * fragment in a container below them. The inflated view is kept in rootView.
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
import com.alnovik.resellapp.activity.AboutUsActivity;
import com.alnovik.resellapp.activity.ChangeLanguageActivity;
import com.alnovik.resellapp.activity.ContactUsActivity;

/**
 * Tab 5 of MainActivity, "more": one entry each for the language, help and about screens, and
 * the learn list below them.
 */
public class FifthFragment extends Fragment {

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more_tab, container, false);
        TextView title = rootView.findViewById(R.id.toolbar_title);
        title.setText(R.string.tab_more);
        ImageView back = rootView.findViewById(R.id.img_back);
        // The back arrow is hidden on this tab.
        back.setVisibility(View.GONE);

        rootView.findViewById(R.id.tv_ChangeLanguage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChangeLanguageActivity.class));
            }
        });
        rootView.findViewById(R.id.tv_ContactUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                // isFrom 0 marks this screen as the one that opened the contact screen.
                intent.putExtra("isFrom", 0);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.tv_AboutUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });
        // The learn list (service 32) shows below the entries.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_LearnHelp, new LearnHelpFragment()).commit();
        // replace rather than add keeps a single learn fragment in the container if the view is
        // built again; the child fragment manager ties it to this fragment.
        return rootView;
    }
}
