/*
 * A members injector that writes a SolneNiaInviteController into a SolneNiaInvitationFragment.
 * injectMembers takes the controller from the provider on each call, while the static
 * injectPresenter accepts the controller directly.
 */
package solnenia.invitation.injection;

import com.netease.cc.solnenia.plugin.invitation.SolneNiaInvitationFragment;

import app.solnenia.invite.SolneNiaInviteController;

import dagger.MembersInjector;

import provider.Provider;

public final class SolneNiaInvitationFragmentInjector implements
        MembersInjector<SolneNiaInvitationFragment> {

    private final Provider<SolneNiaInviteController> presenterProvider;

    public SolneNiaInvitationFragmentInjector(Provider<SolneNiaInviteController> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SolneNiaInvitationFragment>
           create(Provider<SolneNiaInviteController> presenterProvider){
        return new SolneNiaInvitationFragmentInjector(presenterProvider);
    }

    public static void injectPresenter(SolneNiaInvitationFragment fragment,
                                       SolneNiaInviteController presenter){
        // The value is stored in roomLinkManager, so that field's declared type must accept a
        // SolneNiaInviteController.
        fragment.roomLinkManager = presenter;
    }

    @Override
    public void injectMembers(SolneNiaInvitationFragment instance) {
        // Fetches from the provider on each call, so whether several fragments share one
        // controller depends on how that provider is scoped.
        injectPresenter(instance, presenterProvider.get());
    }
}
