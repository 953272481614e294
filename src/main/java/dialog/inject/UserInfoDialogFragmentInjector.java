/*
 * Fills the four controller fields of the user info dialog fragment. Construction, directly or
 * through create, stores one provider per controller. injectMembers asks each provider for a value
 * and passes it to the matching static inject method, which assigns the fragment field directly.
 * The order is normal info, operate, IM follow, then game info. The static inject methods can also
 * set a single field without any provider.
 */
package dialog.inject;

import com.netease.cc.sytavex.personinfo.controller.GameInfoController;
import com.netease.cc.sytavex.personinfo.controller.UserIMFollowController;
import com.netease.cc.sytavex.personinfo.controller.UserNormalInfoController;
import com.netease.cc.sytavex.personinfo.controller.UserOperateController;
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment;

import dagger.MembersInjector;
import provider.Provider;

public final class UserInfoDialogFragmentInjector implements MembersInjector<SytaVexUserInfoDialogFragment> {
    /**
     * Providers are held rather than their values, so nothing is fetched until injectMembers runs.
     */
    private final Provider<UserNormalInfoController> normalInfoControllerProvider;

    private final Provider<UserOperateController> operateControllerProvider;

    private final Provider<UserIMFollowController> imFollowControllerProvider;

    private final Provider<GameInfoController> gameInfoControllerProvider;

    public UserInfoDialogFragmentInjector(
        Provider<UserNormalInfoController> normalInfoControllerProvider,
        Provider<UserOperateController> operateControllerProvider,
        Provider<UserIMFollowController> imFollowControllerProvider,
        Provider<GameInfoController> gameInfoControllerProvider) {
        this.normalInfoControllerProvider = normalInfoControllerProvider;
        this.operateControllerProvider = operateControllerProvider;
        this.imFollowControllerProvider = imFollowControllerProvider;
        this.gameInfoControllerProvider = gameInfoControllerProvider;
    }

    /**
     * Same as the constructor, but returns the result typed as the MembersInjector interface.
     */
    public static MembersInjector<SytaVexUserInfoDialogFragment> create(
        Provider<UserNormalInfoController> normalInfoControllerProvider,
        Provider<UserOperateController> operateControllerProvider,
        Provider<UserIMFollowController> imFollowControllerProvider,
        Provider<GameInfoController> gameInfoControllerProvider) {
      return new UserInfoDialogFragmentInjector(normalInfoControllerProvider, operateControllerProvider, imFollowControllerProvider, gameInfoControllerProvider);
    }

    public static void injectGameInfoController(SytaVexUserInfoDialogFragment instance,
        GameInfoController gameInfoController) {
      // Plain field assignment with no null check, so the fragment field must be public for this
      // package to reach it; a later call replaces the earlier value.
      instance.gameInfoController = gameInfoController;
    }

    public static void injectUserIMFollowController(SytaVexUserInfoDialogFragment instance,
        UserIMFollowController userIMFollowController) {
      instance.userIMFollowController = userIMFollowController;
    }

    public static void injectUserNormalInfoController(SytaVexUserInfoDialogFragment instance,
        UserNormalInfoController userNormalInfoController) {
      instance.userNormalInfoController = userNormalInfoController;
    }

    public static void injectUserOperateController(SytaVexUserInfoDialogFragment instance,
        UserOperateController userOperateController) {
      instance.userOperateController = userOperateController;
    }

    @Override
    public void injectMembers(SytaVexUserInfoDialogFragment instance) {
      // Every injectMembers call asks every provider again, so whether two fragments share a
      // controller is decided by the providers, not here.
      injectUserNormalInfoController(instance, normalInfoControllerProvider.get());
      injectUserOperateController(instance, operateControllerProvider.get());
      injectUserIMFollowController(instance, imFollowControllerProvider.get());
      injectGameInfoController(instance, gameInfoControllerProvider.get());
    }
}
