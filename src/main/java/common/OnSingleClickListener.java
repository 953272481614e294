package common;

import android.view.View;

import app.ui.common.DebouncedOnClickListener;

/**
 * A click listener that drops repeated clicks within DebouncedOnClickListener's interval and hands
 * the others to onSingleClick.
 */
public abstract class OnSingleClickListener extends DebouncedOnClickListener {

    @Override
    public void onViewClick(View view) {
        onSingleClick(view);
    }

    public abstract void onSingleClick(View view);
}
