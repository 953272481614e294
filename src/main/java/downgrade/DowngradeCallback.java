/*
 * Receives the values held before and after a successful downgrade.
 */
package downgrade;

import com.netease.android.extension.annotation.Experimental;

@Experimental
public interface DowngradeCallback<T> {

    void onDowngrade(T current, T downgraded);

}
