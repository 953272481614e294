/*
 * Callback told which view changed and whether it is now visible.
 */
package view.callback;

import android.view.View;

public interface ViewStateListener {
    void onViewStateChanged(View view, boolean visible);
}
