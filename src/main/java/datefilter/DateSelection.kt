package datefilter

/**
 * The date range of one pay-history tab: recharge or pay records, and the custom start and end
 * days (null in seven-day mode).
 */
data class DateSelection(
    val isRecharge: Boolean,
    var startDate: String?,
    var endDate: String?
)
