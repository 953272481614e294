/*
 * onResult does nothing when called.
 */
package app.permission;

/**
 * 空实现{@link PermissionCallback}
 */
public class NoOpPermissionCallback implements PermissionCallback {

    @Override
    public void onResult() {

    }

}
