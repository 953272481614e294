package pay.info;

/**
 * Refund page part of a pay order reply (PayOrderInfo.refundPageInfo). Nothing reads its fields,
 * so it holds none; the JSON object is accepted and dropped.
 */
public class ObjectValidator {
}
