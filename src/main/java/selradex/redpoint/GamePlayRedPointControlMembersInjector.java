/*
 * Sets the three injected fields on a GamePlayRedPointControl. The static helpers take ready
 * values, and injectMembers builds them from stored providers. The grid consumer is fetched at
 * once, while the chat fragment and the entrance controller become lazies resolved on first use.
 */
package selradex.redpoint;

import dagger.MembersInjector;

import app.notify2.OutsideChatFragment;

import selradex.inject.GalteDexItemController;

import selradex.moreentrance.MoreEntranceController;

import dagger.Lazy;

public final class GamePlayRedPointControlMembersInjector implements MembersInjector<GamePlayRedPointControl> {
    private final provider.Provider<GalteDexItemController> consumerProvider;

    /**
     * Raw provider; injectMembers wraps it in a lazy instead of calling it directly.
     */
    private final provider.Provider<OutsideChatFragment> dataProvider;

    private final provider.Provider<MoreEntranceController> viewProvider;

    public GamePlayRedPointControlMembersInjector(
            provider.Provider<GalteDexItemController> consumerProvider,
            provider.Provider<OutsideChatFragment> dataProvider,
            provider.Provider<MoreEntranceController> viewProvider) {
        this.consumerProvider = consumerProvider;
        this.dataProvider = dataProvider;
        this.viewProvider = viewProvider;
    }


    public static MembersInjector<GamePlayRedPointControl> create(
            provider.Provider<GalteDexItemController> consumerProvider,
            provider.Provider<OutsideChatFragment> dataProvider,
            provider.Provider<MoreEntranceController> viewProvider) {
        return new GamePlayRedPointControlMembersInjector(consumerProvider, dataProvider, viewProvider);
    }


    /**
     * Static, so the factory can reuse it with a lazy it built itself, without an injector
     * instance.
     */
    public static void injectDataProvider(GamePlayRedPointControl instance, Lazy<OutsideChatFragment> dataProvider) {
        instance.dataProvider = dataProvider;
    }

    /**
     * Writes redPointConsumer directly, so the value must already be resolved when this is called.
     */
    public static void injectConsumer(GamePlayRedPointControl instance, GalteDexItemController consumer) {
        instance.redPointConsumer = consumer;
    }

    /**
     * Sets the lazy that the controller calls whenever it updates the flicker entrance.
     */
    public static void injectViewProvider(GamePlayRedPointControl instance, Lazy<MoreEntranceController> viewProvider) {
        instance.viewProvider = viewProvider;
    }

    /**
     * Follows the same order as the factory: the consumer first, then the two lazies, which are
     * not resolved here.
     */
    @Override
    public void injectMembers(GamePlayRedPointControl instance) {
        injectConsumer(instance, consumerProvider.get());
        injectDataProvider(instance, dagger.internal.DoubleCheck.lazy(dataProvider));
        injectViewProvider(instance, dagger.internal.DoubleCheck.lazy(viewProvider));
    }
}
