/*
 * Builds a new TopBarAdapter on every get() from whatever PlayLiveAdapter the stored provider
 * yields at that moment. The adapter comes back with its controller still null, and the controller
 * stays null until setController() is called.
 */
package playbar;

import app.play.PlayLiveAdapter;
import factory.Factory;

public final class TopBarAdapterFactory implements Factory<TopBarAdapter> {

    private final provider.Provider<PlayLiveAdapter> dataProvider;

    public TopBarAdapterFactory(provider.Provider<PlayLiveAdapter> dataProvider) {
        this.dataProvider = dataProvider;
    }

    public static TopBarAdapterFactory create(provider.Provider<PlayLiveAdapter> dataProvider) {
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
