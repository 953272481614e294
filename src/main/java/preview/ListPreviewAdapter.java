/*
 * Feeds a ViewPager one preview page per audio room capture, holding the captures in its own list
 * so the pager's count follows setData only.
 */
package preview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo;
import com.netease.cc.userinfo.user.highlight.HighlightPreviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One HighlightPreviewFragment page (audio type 0) for each audio room capture.
 */
public class ListPreviewAdapter extends FragmentStatePagerAdapter {

    private final List<AudioCapturePhotoInfo> photos = new ArrayList<>();

    public ListPreviewAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /**
     * Clearing first means each call replaces the pages rather than appending; a null list leaves
     * the pager empty.
     */
    public void setData(List<AudioCapturePhotoInfo> list) {
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The fixed 0 marks each page as an audio capture preview, and the position indexes the
        // adapter's own list.
        return HighlightPreviewFragment.newInstance(photos.get(position), 0);
    }

    @Override
    public int getCount() {
        return photos.size();
    }
}
