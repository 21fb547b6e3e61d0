package unnamed;

import java.util.ArrayList;

/**
 * State of the sub-category row of a category header at the time of a tap. expanded: the
 * category list is longer than six, so the row can show the short list (six, the sixth opens the
 * rest) or the whole list (its last entry folds it again); items: the categories shown; lastIndex:
 * the last shown index; selection: worked out by the tap.
 */
public class CategoryRowState {

    public boolean expanded;
    public ArrayList<CategoryItem> items;
    public int lastIndex;
    public int selection;
    public HomeItemAdapters.RowClickListener listener;

    public CategoryRowState(boolean expanded, ArrayList<CategoryItem> items, HomeItemAdapters.RowClickListener listener) {
        this.expanded = expanded;
        this.items = items;
        this.lastIndex = items.size() - 1;
        this.listener = listener;
    }
}
