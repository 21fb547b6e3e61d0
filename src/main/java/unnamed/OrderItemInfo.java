/*
 * Holds an order item's id, label and description in final fields set once by the constructor.
 */
package unnamed;

public class OrderItemInfo {
    public final String id;
    public final String label;
    public final String description;

    public OrderItemInfo(String id, String label, String description,float price) {
        this.id = id;
        this.label = label;
        this.description = description;
    }


}
