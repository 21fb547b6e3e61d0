package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the category filter tree: a main category, a sub-category or a sub-category's child.
 * The indices point back into the filter category lists the row was built from.
 */
public class FilterItem implements Serializable {

    public int id;
    public String name;
    public String thumb;
    public int catId;
    public int subCateId;
    public boolean mainCate;
    public boolean subCate;
    public int mainCateIndex;
    public int subCate_listIndex;
    public int subCate_subIndex;
    public boolean selected;
    /** Number of selected entries below this row. */
    public int selectedElement;
    public boolean expanded;
    public ArrayList<FilterItem> subItems = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setSubCateId(int subCateId) {
        this.subCateId = subCateId;
    }

    public void setMainCate(boolean mainCate) {
        this.mainCate = mainCate;
    }

    public void SubCate(boolean subCate) {
        this.subCate = subCate;
    }

    public void setMainCateIndex(int mainCateIndex) {
        this.mainCateIndex = mainCateIndex;
    }

    public void setSubCate_listIndex(int subCate_listIndex) {
        this.subCate_listIndex = subCate_listIndex;
    }

    public void setSubCate_subIndex(int subCate_subIndex) {
        this.subCate_subIndex = subCate_subIndex;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedElement(int selectedElement) {
        this.selectedElement = selectedElement;
    }
}
