package solnenia.pk;

import com.netease.cc.solnenia.controller.audiohallpk.BaseSolneNiaPKController;

import dagger.MembersInjector;

import provider.Provider;

/**
 * Injects only the presenter field declared on BaseSolneNiaPKController.
 */
public final class SolneNiaPkBaseMembersInjector implements MembersInjector<BaseSolneNiaPKController> {
    private final Provider<ToastUtil> modelProvider;

    public SolneNiaPkBaseMembersInjector(Provider<ToastUtil> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(BaseSolneNiaPKController instance) {
        injectModel(instance, modelProvider.get());
    }

    public static MembersInjector<BaseSolneNiaPKController> create(
            Provider<ToastUtil> modelProvider) {
        return new SolneNiaPkBaseMembersInjector(modelProvider);
    }

    /**
     * Overwrites any presenter already set on the instance.
     */
    public static void injectModel(BaseSolneNiaPKController instance, ToastUtil model) {
        instance.presenter = model;
    }
}
