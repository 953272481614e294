package playroom2;

import pager.FragmentHost;

/**
 * Builds PlayRoomRoomListPageCreator from a FragmentHost.
 */
public final class PlayRoomRoomListPageCreatorFactory implements wa0.a_2<PlayRoomRoomListPageCreator> {

	private final ic0.a_2<FragmentHost> pageFactory;

	public PlayRoomRoomListPageCreatorFactory(ic0.a_2<FragmentHost> pageFactory) {
		this.pageFactory = pageFactory;
	}

	public static PlayRoomRoomListPageCreatorFactory create(ic0.a_2<FragmentHost> pageFactory) {
		return new PlayRoomRoomListPageCreatorFactory(pageFactory);
	}

	public static PlayRoomRoomListPageCreator provide(FragmentHost pageFactory) {
		return new PlayRoomRoomListPageCreator(pageFactory);
	}

	@Override
	public PlayRoomRoomListPageCreator get() {
		// Returns a new page creator on every call.
		return provide(pageFactory.get());
	}
}
