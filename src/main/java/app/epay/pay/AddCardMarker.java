package app.epay.pay;

/**
 * Marks a cashier option that adds a new card; PayItemView shows its coupon text without the
 * compound drawable.
 */
public interface AddCardMarker {
}
