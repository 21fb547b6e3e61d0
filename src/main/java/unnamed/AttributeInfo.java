/*
 * Holds one attribute name and the list of its term items, filled from JSON by Gson.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttributeInfo {

    @SerializedName("attributeTerm")
    public ArrayList<VariantItem> attributeTerms;

    @SerializedName("attribute")
    public String attribute;
}
