/*
 * Members injector for GiftInjectTarget. The constructor, or the static create, stores one
 * Provider per injected field. injectMembers then asks each provider for a value and writes it
 * into the matching public field through the static inject helpers. Each helper is a plain field
 * assignment, so code that already holds the dependencies can call it directly without providers.
 */
package app.gift.di;

import app.luxurycar.LuxuryCarController;
import com.netease.cc.gift.controller.GiftExpireController;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.luxurycar.common.LuxuryCarAvatarController;
import dagger.MembersInjector;
import luxurycar.LuxuryCarSoundController;
import provider.Provider;

public final class GiftInjectTargetMembersInjector implements MembersInjector<GiftInjectTarget> {
    /**
     * Providers are stored rather than their values, so values are requested only when
     * injectMembers runs, once per field per call.
     */
    private final Provider<GiftShelfController> controllerProvider;
    private final Provider<GiftExpireController> panelProvider;
    private final Provider<LuxuryCarController> dataProvider;
    private final Provider<LuxuryCarAvatarController> luxuryProvider;
    private final Provider<LuxuryCarSoundController> infoProvider;

    public GiftInjectTargetMembersInjector(Provider<GiftShelfController> controllerProvider,
                                             Provider<GiftExpireController> panelProvider,
                                             Provider<LuxuryCarController> dataProvider,
                                             Provider<LuxuryCarAvatarController> luxuryProvider,
                                             Provider<LuxuryCarSoundController> infoProvider) {
        this.controllerProvider = controllerProvider;
        this.panelProvider = panelProvider;
        this.dataProvider = dataProvider;
        this.luxuryProvider = luxuryProvider;
        this.infoProvider = infoProvider;
    }

    /**
     * Fields are set in a fixed order, shelf controller first and sound controller last; if a
     * provider throws, the fields before it are already assigned and the later ones keep their
     * previous values.
     */
    @Override
    public void injectMembers(GiftInjectTarget instance) {
        injectGiftController(instance, controllerProvider.get());
        injectPanelController(instance, panelProvider.get());
        injectDataProvider(instance, dataProvider.get());
        injectLuxuryHelper(instance, luxuryProvider.get());
        injectInfoManager(instance, infoProvider.get());
    }

    /**
     * Same as the constructor, but it returns the interface type so callers depend only on
     * MembersInjector.
     */
    public static MembersInjector<GiftInjectTarget> create(Provider<GiftShelfController> controllerProvider,
                                                             Provider<GiftExpireController> panelProvider,
                                                             Provider<LuxuryCarController> dataProvider,
                                                             Provider<LuxuryCarAvatarController> luxuryProvider,
                                                             Provider<LuxuryCarSoundController> infoProvider) {
        return new GiftInjectTargetMembersInjector(controllerProvider, panelProvider, dataProvider, luxuryProvider, infoProvider);
    }

    /**
     * Overwrites any earlier value, null included, with no checks.
     */
    public static void injectGiftController(GiftInjectTarget instance, GiftShelfController controller) {
        instance.giftController = controller;
    }

    public static void injectPanelController(GiftInjectTarget instance, GiftExpireController controller) {
        instance.giftPanelController = controller;
    }

    public static void injectDataProvider(GiftInjectTarget instance, LuxuryCarController provider) {
        instance.giftDataProvider = provider;
    }

    public static void injectLuxuryHelper(GiftInjectTarget instance, LuxuryCarAvatarController helper) {
        instance.luxuryCarHelper = helper;
    }

    public static void injectInfoManager(GiftInjectTarget instance, LuxuryCarSoundController manager) {
        instance.giftInfoManager = manager;
    }
}
