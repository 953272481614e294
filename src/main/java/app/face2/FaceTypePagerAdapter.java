/*
 * Pages two face sets: position 0 holds the system faces and position 1 holds the second set from
 * RoomFaceDataController. getItem builds each page fresh. It copies the set, drops entries whose
 * hide flag is 1, and wraps the rest in a FaceTypePagerFragment that carries the current
 * faceListener. Because getItemPosition reports POSITION_NONE, notifyDataSetChanged rebuilds both
 * pages with the latest faces and listener. A listener set after the pages are built reaches them
 * only after such a rebuild.
 */
package app.face2;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.netease.cc.face.chatface.BaseFacePagerFragment;
import com.netease.cc.face.chatface.FaceTypePagerFragment;
import com.netease.cc.face.customface.RoomFaceDataController;
import com.netease.cc.services.global.model.Emoji;

import java.util.ArrayList;
import java.util.Iterator;

public class FaceTypePagerAdapter extends FragmentStatePagerAdapter {
    public BaseFacePagerFragment.FaceSelectListener faceListener;

    public FaceTypePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFacePagerFragment getItem(int position) {
        // Removing hidden faces below touches only this new list, not the controller's
        // collections.
        final ArrayList<Emoji> items = new ArrayList<>();
        if (position == 0) {
            items.addAll(RoomFaceDataController.getInstance().getSysFaces());
        } else if (position == 1) {
            items.addAll(RoomFaceDataController.getInstance().getXiyouFaces());
        }
        // Iterator.remove drops entries while iterating without a ConcurrentModificationException.
        Iterator<Emoji> iterator = items.iterator();
        while (iterator.hasNext()) {
            Emoji emoji = iterator.next();
            if (emoji.hide == 1) {
                iterator.remove();
            }
        }

        // Type 1 is used for position 0 and type 2 for any other position. For example, position 1
        // gives 2.
        FaceTypePagerFragment fragment = FaceTypePagerFragment.newInstance(position == 0 ? 1 : 2, items);
        fragment.setListener(faceListener);
        return fragment;

    }

    @Override
    public BaseFacePagerFragment instantiateItem(ViewGroup container, int position) {
        // The cast holds because getItem only ever returns BaseFacePagerFragment instances.
        BaseFacePagerFragment fragment = (BaseFacePagerFragment) super.instantiateItem(container, position);
        return fragment;
    }

    @Override
    public int getItemPosition(final Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on each data-set change
        // instead of keeping them.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the two branches in getItem.
        return 2;
    }

    public void setFaceListener(BaseFacePagerFragment.FaceSelectListener listener) {
        faceListener = listener;
    }
}
