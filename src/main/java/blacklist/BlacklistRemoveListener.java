package blacklist;

/**
 * Told the uid of the blacklisted user whom the user asked to remove.
 */
public interface BlacklistRemoveListener {

    void onRemove(int uid);
}
