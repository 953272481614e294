/*
 * Holds the expanded flag and an expanded-component id hint for a view implementing
 * ExpandableWidget. It saves and restores both in a Bundle. When expansion changes, or an expanded
 * state is restored, it tells a CoordinatorLayout parent so dependent views can react.
 */
package view.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandableWidgetHelper {

    @IdRes
    private int expandedComponentIdHint = 0;
    private boolean expanded = false;
    @NonNull
    private final View view;

    public ExpandableWidgetHelper(ExpandableWidget paramExpandable) {
        // The widget must also be a View, otherwise this cast throws ClassCastException.
        view = (View) paramExpandable;
    }

    private void notifyParentDependents() {
        ViewParent localViewParent = this.view.getParent();
        // Only a CoordinatorLayout parent is told; any other parent, or none, is skipped.
        if ((localViewParent instanceof CoordinatorLayout)) {
            ((CoordinatorLayout) localViewParent).dispatchDependentViewsChanged(this.view);
        }
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void onRestoreInstanceState(@NonNull Bundle paramBundle) {
        // Keys must match onSaveInstanceState; missing keys restore collapsed with hint 0.
        this.expanded = paramBundle.getBoolean("expanded", false);
        this.expandedComponentIdHint = paramBundle.getInt("expandedComponentIdHint", 0);
        // Only a restored expanded state triggers a notification, since collapsed is the default.
        if (this.expanded) {
            notifyParentDependents();
        }
    }

    @NonNull
    public Bundle onSaveInstanceState() {
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("expanded", this.expanded);
        localBundle.putInt("expandedComponentIdHint", this.expandedComponentIdHint);
        return localBundle;
    }

    public boolean setExpanded(boolean paramBoolean) {
        // Returns true and notifies only on a real change; setting the current value again does
        // nothing and returns false.
        if (this.expanded != paramBoolean) {
            this.expanded = paramBoolean;
            notifyParentDependents();
            return true;
        }
        return false;
    }

    public void setExpandedComponentIdHint(@IdRes int paramInt) {
        this.expandedComponentIdHint = paramInt;
    }
}
