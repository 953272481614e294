/*
 * Injects a MessageHeadController into a TabMessageFragment by writing its messageHeadController
 * field directly, so that field must be visible from this package. injectMembers asks the provider
 * for a controller on every call and passes it to the static injectHeadController, which does the
 * assignment and can also be called alone with a controller already built.
 */
package app.messagetab;

import com.netease.cc.main.messagetab.MessageHeadController;
import com.netease.cc.main.messagetab.TabMessageFragment;

import dagger.MembersInjector;

public final class TabMessageFragment_MembersInjector implements MembersInjector<TabMessageFragment> {

    private final provider.Provider<MessageHeadController> headControllerProvider;

    public TabMessageFragment_MembersInjector(provider.Provider<MessageHeadController> provider) {
        this.headControllerProvider = provider;
    }

    public static MembersInjector<TabMessageFragment> create(provider.Provider<MessageHeadController> headControllerProvider) {
        return new TabMessageFragment_MembersInjector(headControllerProvider);
    }

    public static void injectHeadController(TabMessageFragment instance, MessageHeadController headController) {
        instance.messageHeadController = headController;
    }

    @Override
    public void injectMembers(TabMessageFragment instance) {
        injectHeadController(instance,headControllerProvider.get());
    }
}
