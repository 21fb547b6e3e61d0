package unnamed;

import com.alnovik.resellapp.model.OrderItems;

import java.util.ArrayList;

/**
 * All amounts are ints, so fractional values cannot be held. IDs, dates and both status fields are
 * kept as Strings, not parsed.
 */
public class OrderDetailData {
    @c12("orderId")
    public String orderId;

    @c12("customerAddress")
    public String customerAddress;

    @c12("customerName")
    public String customerName;

    @c12("mobileNo")
    public String mobileNo;

    @c12("paymentMethod")
    public String paymentMethod;

    @c12("paymentStatus")
    public String paymentStatus;

    @c12("orderDate")
    public String orderDate;

    @c12("orderStatusId")
    public String orderStatusId;

    @c12("orderStatus")
    public String orderStatus;

    @c12("subTotalCost")
    public int subTotalCost;

    @c12("shippingCharge")
    public int shippingCharge;

    @c12("couponDiscount")
    public int couponDiscount;

    @c12("totalOrderCost")
    public int totalOrderCost;

    @c12("userMargin")
    public int userMargin;

    @c12("walletCoin")
    public int walletCoin;

    @c12("earnStr")
    public String earnStr;

    @c12("orderItems")
    public ArrayList<OrderItems> orderItems;
}
