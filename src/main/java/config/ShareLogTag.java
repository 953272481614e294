package config;

/**
 * Log tag of the share flow.
 */
public final class ShareLogTag {

    public static final String SHARE = "share";

    private ShareLogTag() {
    }
}
