/*
 * Both parents declare the identical checkPermissions signature, so implementers write it once.
 */
package epay.sdk.api;

public interface SdkPermissionHandler extends SdkPermissionRequester, SdkPermissionChecker {
}
