/*
 * Callback told which view was toggled and whether it is now checked.
 */
package view.callback;

import android.view.View;

public interface ViewToggleListener {
    void onViewToggled(View view, boolean checked);
}
