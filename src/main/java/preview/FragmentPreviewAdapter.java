/*
 * Backs a ViewPager with one preview page per highlight photo. The adapter keeps its own list,
 * filled from the caller's list, so later changes to the caller's list take effect only when
 * setData is called again.
 */
package preview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.userinfo.user.highlight.HighlightPreviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One HighlightPreviewFragment page (photo type 1) for each highlight photo.
 */
public class FragmentPreviewAdapter extends FragmentStatePagerAdapter {

    private final List<CapturePhotoInfo> photos = new ArrayList<>();

    public FragmentPreviewAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /**
     * A null list empties the pager. notifyDataSetChanged must follow so the pager reads getCount
     * again.
     */
    public void setData(List<CapturePhotoInfo> list) {
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is made for each call; the fixed 1 marks these pages as photo previews.
        return HighlightPreviewFragment.newInstance(photos.get(position), 1);
    }

    @Override
    public int getCount() {
        return photos.size();
    }
}
