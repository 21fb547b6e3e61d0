/*
 * Gson data holder for one collection: the id and name CollectionAdapter passes on a tap, and the
 * image it shows.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One collection of CollectionListService.
 */
public class CollectionItem implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("imageUrl")
    public String imageUrl;
}
