package pay.info;

/**
 * Answer of query_order_info.htm: the order's pay state.
 */
public class QueryOrderResult {
    public String orderState;

    /** True once the order is paid ("SUCCESS"). */
    public boolean isSuccess() {
        return "SUCCESS".equals(orderState);
    }
}
