/*
 * Turns each String item of a pager into a PlayRoomRoomListFragment built from that string; the
 * position argument is not used, and isSupported accepts every item, including null.
 */
package playroom2;

import androidx.fragment.app.Fragment;

import com.netease.cc.main.play2021.room.PlayRoomRoomListFragment;

import javax.inject.Inject;

import pager.FragmentHost;
import pager.PageCreator;

public class PlayRoomRoomListPageCreator extends PageCreator<String> {

	@Inject
	public PlayRoomRoomListPageCreator(FragmentHost host) {
		super(host);
	}

	@Override
	public Fragment createFragment(int position, String item) {
		return PlayRoomRoomListFragment.newInstance(item);
	}

	@Override
	public boolean isSupported(String item) {
		return true;
	}
}
