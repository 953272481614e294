package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter with one page per title; the helper builds the fragment of each page from its
 * title.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStateAdapter {

    public FragmentHost helper;

    public BaseFragmentPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public abstract List<?> getTitles();

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return helper.createFragment(position, getTitles().get(position));
    }
}
