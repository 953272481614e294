/*
 * Mirrors PlayRoomRoomListPageCreator's @Inject constructor: get() reads a FragmentHost from the
 * provider held in the field named pageFactory and passes it to provide(), producing a new creator
 * on every call.
 */
package playroom2;

import pager.FragmentHost;

public final class PlayRoomRoomListPageCreatorFactory implements factory.Factory<PlayRoomRoomListPageCreator> {

	private final provider.Provider<FragmentHost> pageFactory;

	public PlayRoomRoomListPageCreatorFactory(provider.Provider<FragmentHost> pageFactory) {
		this.pageFactory = pageFactory;
	}

	public static PlayRoomRoomListPageCreatorFactory create(provider.Provider<FragmentHost> pageFactory) {
		return new PlayRoomRoomListPageCreatorFactory(pageFactory);
	}

	public static PlayRoomRoomListPageCreator provide(FragmentHost pageFactory) {
		return new PlayRoomRoomListPageCreator(pageFactory);
	}

	@Override
	public PlayRoomRoomListPageCreator get() {
		return provide(pageFactory.get());
	}
}
