/*
 * Abstract FragmentStateAdapter for ViewPager2 that adds a getPageTitle hook. Subclasses supply a
 * title for each page alongside its fragment and the page count. The constructors pass through the
 * same host choices as FragmentStateAdapter: a fragment, an activity, or an explicit
 * FragmentManager with a Lifecycle.
 */
package app.viewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public abstract class TitledFragmentStateAdapter extends FragmentStateAdapter {

    public TitledFragmentStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * Use this form when the fragments must be managed by a given FragmentManager and follow the
     * given Lifecycle.
     */
    public TitledFragmentStateAdapter(@NonNull FragmentManager fragmentManager,
            @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public TitledFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public abstract Fragment createFragment(int position);

    @Override
    public abstract int getItemCount();

    public abstract CharSequence getPageTitle(int position);

}
