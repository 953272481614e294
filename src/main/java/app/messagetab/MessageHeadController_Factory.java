/*
 * Factory that supplies MessageHeadController instances for dependency injection. create wraps a
 * TabMessageFragment provider, get builds a new controller from whatever that provider returns at
 * call time, and provideMessageHeadController builds one directly from a fragment already in hand,
 * so both paths construct the controller in the same way.
 */
package app.messagetab;

import com.netease.cc.main.messagetab.MessageHeadController;
import com.netease.cc.main.messagetab.TabMessageFragment;

import factory.Factory;

/**
 * @Description 创建: MessageHeadController. 入参: TabMessageFragment
 */
public final class MessageHeadController_Factory implements Factory<MessageHeadController> {

    private final provider.Provider<TabMessageFragment> fragmentProvider;

    public MessageHeadController_Factory(provider.Provider<TabMessageFragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static MessageHeadController_Factory create(provider.Provider<TabMessageFragment> fragmentProvider) {
        return new MessageHeadController_Factory(fragmentProvider);
    }

    public static MessageHeadController provideMessageHeadController(TabMessageFragment fragment) {
        return new MessageHeadController(fragment);
    }

    @Override
    public MessageHeadController get() {
        // No instance is cached, so each call yields a new controller and asks the provider again.
        return new MessageHeadController(fragmentProvider.get());
    }

}
