/*
 * Receives the value still held after a downgrade attempt fails.
 */
package downgrade;

import com.netease.android.extension.annotation.Experimental;

@Experimental
public interface DowngradeFailCallback<T> {

    void onFail(T current);

}
