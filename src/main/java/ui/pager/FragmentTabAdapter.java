/*
 * Pager adapter that serves pre-built fragments and titles from parallel arrays and resumes only
 * the current fragment.
 */
package ui.pager;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    @NonNull
    private String[] titles;
    @NonNull
    private Fragment[] fragments;

    @SuppressLint("WrongConstant")
    public FragmentTabAdapter(@NonNull FragmentManager fm, @NonNull String[] titles,
            @NonNull Fragment[] fragments) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The count follows titles, so fragments must be at least as long, or getItem throws for
        // the later positions.
        return titles.length;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // Returns the instance stored in the array instead of creating a new fragment on each
        // call.
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
