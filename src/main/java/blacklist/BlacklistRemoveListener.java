package blacklist;

/**
 * Told which row of the blacklist the user asked to remove.
 */
public interface BlacklistRemoveListener {

    void onRemove(int position);
}
