package app.messagetab;

import com.netease.cc.main.messagetab.MessageHeadController;
import com.netease.cc.main.messagetab.TabMessageFragment;

import dagger.MembersInjector;

public final class TabMessageFragment_MembersInjector implements MembersInjector<TabMessageFragment> {

    private final ic0.a_2<MessageHeadController> headControllerProvider;

    public TabMessageFragment_MembersInjector(ic0.a_2<MessageHeadController> provider) {
        this.headControllerProvider = provider;
    }

    public static MembersInjector<TabMessageFragment> create(ic0.a_2<MessageHeadController> headControllerProvider) {
        return new TabMessageFragment_MembersInjector(headControllerProvider);
    }

    public static void injectHeadController(TabMessageFragment instance, MessageHeadController headController) {
        // The field is written directly from another package, so messageHeadController has to stay
        // public.
        instance.messageHeadController = headController;
    }

    @Override
    public void injectMembers(TabMessageFragment instance) {
        // Takes exactly one value from the provider for each injectMembers call.
        injectHeadController(instance,headControllerProvider.get());
    }
}
