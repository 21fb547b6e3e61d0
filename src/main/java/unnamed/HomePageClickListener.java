package unnamed;

/**
 * HomeAdapter's listener: gives the home rows the fragment they belong to, for its sections, its
 * filter button and its activity.
 */
public class HomePageClickListener implements HomeAdapter.ItemListener {

    public final HomeFragment fragment;

    public HomePageClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
