package playbar;

import app.play.PlayLiveAdapter;
import wa0.a_2;

/**
 * Each get() builds a new TopBarAdapter from the current PlayLiveAdapter. This factory caches
 * nothing, so any per-fragment sharing has to come from whatever wraps it.
 */
public final class TopBarAdapterFactory implements a_2<TopBarAdapter> {

    private final ic0.a_2<PlayLiveAdapter> dataProvider;

    public TopBarAdapterFactory(ic0.a_2<PlayLiveAdapter> dataProvider) {
        this.dataProvider = dataProvider;
    }

    public static TopBarAdapterFactory create(ic0.a_2<PlayLiveAdapter> dataProvider) {
        return new TopBarAdapterFactory(dataProvider);
    }

    public static TopBarAdapter newInstance(PlayLiveAdapter data) {
        return new TopBarAdapter(data);
    }

    @Override
    public TopBarAdapter get() {
        return newInstance(dataProvider.get());
    }
}
