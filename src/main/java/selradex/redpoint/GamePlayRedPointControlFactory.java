/*
 * Builds a GamePlayRedPointControl and fills its three injected fields. The grid consumer is
 * resolved at once, while the chat fragment and the entrance controller are wrapped as lazies and
 * resolved on first use. Each get call makes a new controller from the registry provider.
 */
package selradex.redpoint;

import app.roomcontroller.ControllerRegistry;

import app.notify2.OutsideChatFragment;

import selradex.inject.GalteDexItemController;

import selradex.moreentrance.MoreEntranceController;

import factory.Factory;

public final class GamePlayRedPointControlFactory implements Factory<GamePlayRedPointControl> {

    /**
     * Supplies the registry passed to the controller's constructor.
     */
    private final provider.Provider<ControllerRegistry> contextProvider;

    private final provider.Provider<GalteDexItemController> consumerProvider;

    /**
     * Wrapped in a lazy before injection, so this provider is consulted only when the controller
     * first notifies the chat entry.
     */
    private final provider.Provider<OutsideChatFragment> dataProviderProvider;

    private final provider.Provider<MoreEntranceController> viewProviderProvider;

    public GamePlayRedPointControlFactory(
            provider.Provider<ControllerRegistry> contextProvider,
            provider.Provider<GalteDexItemController> consumerProvider,
            provider.Provider<OutsideChatFragment> dataProviderProvider,
            provider.Provider<MoreEntranceController> viewProviderProvider) {
        this.contextProvider = contextProvider;
        this.consumerProvider = consumerProvider;
        this.dataProviderProvider = dataProviderProvider;
        this.viewProviderProvider = viewProviderProvider;
    }


    public static GamePlayRedPointControlFactory create(
            provider.Provider<ControllerRegistry> contextProvider,
            provider.Provider<GalteDexItemController> consumerProvider,
            provider.Provider<OutsideChatFragment> dataProviderProvider,
            provider.Provider<MoreEntranceController> viewProviderProvider) {

        return new GamePlayRedPointControlFactory(contextProvider, consumerProvider, dataProviderProvider, viewProviderProvider);
    }


    /**
     * Only constructs the controller; all three injected fields are still null until the injector
     * methods run.
     */
    public static GamePlayRedPointControl newInstance(ControllerRegistry context) {
        return new GamePlayRedPointControl(context);
    }

    @Override
    public GamePlayRedPointControl get() {
        // The consumer is taken from its provider right away. The other two are passed through
        // DoubleCheck.lazy to fill the InjectProvider fields.
        GamePlayRedPointControl instance = newInstance(contextProvider.get());
        // Field injection must come after construction, since the fields live on the new instance.
        GamePlayRedPointControlMembersInjector.injectConsumer(instance, consumerProvider.get());
        // DoubleCheck.lazy resolves the provider on the first get and then reuses that value for
        // this Lazy.
        GamePlayRedPointControlMembersInjector.injectDataProvider(instance, dagger.internal.DoubleCheck.lazy(dataProviderProvider));
        GamePlayRedPointControlMembersInjector.injectViewProvider(instance, dagger.internal.DoubleCheck.lazy(viewProviderProvider));
        return instance;
    }

}
