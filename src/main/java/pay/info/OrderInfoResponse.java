package pay.info;

/**
 * The reply of query_order_info.htm: the order shown on the order info page. Amounts are unparsed
 * strings.
 */
public class OrderInfoResponse {

    public Order order;

    public static class Order {
        public String orderAmount;
        public String handFee;
        public String orderName;
        public String platformName;
        public String orderId;
        public String orderTime;
        public String behavior;
        public String userNotes;
        public String orderStatusDesc;
    }
}
