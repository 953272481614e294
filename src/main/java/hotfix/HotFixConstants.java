/*
 * Shares the warning log level 3, the same value as TinkerLogAdapter.LEVEL_WARN.
 */
package hotfix;

public interface HotFixConstants {

    int LEVEL_WARN = 3;
}
