/*
 * Adds to PermissionRequest a tag, a request-code offset and getters for the tag and request code.
 */
package app.permission2;

/**
 * 权限请求生成器
 */
public interface PermissionRequestBuilder extends PermissionRequest {
    int getRequestCode();

    String getTag();

    PermissionRequest withTag(String tag);

    PermissionRequest withRequestCodeOffset(int offset);

}
