package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One attribute term (size, colour, ...) of a product variation.
 */
public class VariantItem implements Serializable {

    @SerializedName("attributeTermId")
    public int attributeTermId;

    @SerializedName("name")
    public String name;

    @SerializedName("inStock")
    public boolean inStock;

    @SerializedName("selected")
    public boolean selected;
}
