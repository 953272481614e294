/*
 * Maps a key, compared case-insensitively, to one of two shared loader singletons; any other key,
 * null included, yields null.
 */
package danmaku.loader;

import master.flame.danmaku.danmaku.loader.ILoader;

/**
 * 按名称创建弹幕加载器
 */
public class LoaderFactory {
    public static String bilibiliKey = "bili";
    public static String acfunKey = "acfun";

    /**
     * equalsIgnoreCase returns false for null, so a null key reaches the final branch.
     */
    public static ILoader createLoader(String key) {
        if (bilibiliKey.equalsIgnoreCase(key)) {
            return StringDanmakuLoader.getInstance();
        } else if (acfunKey.equalsIgnoreCase(key)) {
            return UriDanmakuLoader.getInstance();
        } else {
            return null;
        }
    }
}
