package app.roomconfig;

/**
 * Base for rank-level settings. The default level is always -1, and subclasses decide when the
 * setting is enabled and which level to use.
 */
public abstract class RankLevelConfig {

    private final int defaultLevel = -1;

    public final int getDefaultLevel() {
        return defaultLevel;
    }

    /**
     * 是否启用 RankLevel
     */
    public abstract boolean isEnabled();

    /**
     * 获取业务方使用的 RankLevel
     */
    public abstract int getRankLevel();

}
