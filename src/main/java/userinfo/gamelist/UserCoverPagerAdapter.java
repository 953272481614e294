package userinfo.gamelist;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.netease.cc.userinfo.user.fragment.UserCoverFragment;

import java.util.List;

/**
 * One UserCoverFragment a page, each built from its own argument bundle. The pages that are alive
 * are kept, so that the screen can reach the one it shows.
 */
public class UserCoverPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Bundle> arguments;
    private final SparseArray<UserCoverFragment> fragments = new SparseArray<>();

    public UserCoverPagerAdapter(FragmentManager fragmentManager, List<Bundle> arguments) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.arguments = arguments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        UserCoverFragment fragment = new UserCoverFragment();
        fragment.setArguments(arguments.get(position));
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        UserCoverFragment fragment = (UserCoverFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return arguments.size();
    }

    /**
     * The page at this position, or null when it is not alive.
     */
    public UserCoverFragment getFragment(int position) {
        return fragments.get(position);
    }
}
