package app.callback;

/**
 * A party that follows a drawable: each invalidation asks it to refresh, and one that returns
 * false is dropped from the drawable's callbacks.
 */
public interface UploadFileInfo {
    boolean onRefresh();
}
