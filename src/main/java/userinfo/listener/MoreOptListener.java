package userinfo.listener;

/**
 * Told by MoreOptPopWinHelper when an option of the profile's more menu has taken effect.
 */
public interface MoreOptListener {

    void onBlacklistAdded();

    void onBlacklistRemoved();

    void onReportSubmitted();
}
