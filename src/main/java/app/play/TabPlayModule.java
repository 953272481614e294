/*
 * Provides a TabPlayFragment's hosting activity and its child fragment manager to the fragment's
 * dependency graph.
 */
package app.play;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.main.play2021.TabPlayFragment;

import dagger.Provides;

@dagger.Module
public abstract class TabPlayModule {

    @Provides
    public static FragmentActivity provideActivity(TabPlayFragment fragment) {
        // Null while the fragment is detached; FragmentActivityFactory turns that case into an
        // exception.
        return fragment.getActivity();
    }

    @Provides
    public static FragmentManager provideFragmentManager(TabPlayFragment fragment) {
        // Uses the child manager, so fragments added through it nest inside TabPlayFragment rather
        // than directly in the activity.
        return fragment.getChildFragmentManager();
    }
}
