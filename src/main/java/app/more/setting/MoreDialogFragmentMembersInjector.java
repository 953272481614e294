/*
 * Fills the roleSettingController and commonSettingController fields of a MoreDialogFragment that
 * already exists. The injector holds only providers, so it can be created before either controller
 * exists. injectMembers resolves the role provider first and then the common provider. It passes
 * each value to its static per-field setter, and those setters can also be called on their own
 * with ready values.
 */
package app.more.setting;

import com.netease.cc.activity.more.setting.MoreDialogFragment;
import com.netease.cc.activity.more.setting.controller.CommonSettingController;
import com.netease.cc.activity.more.setting.controller.RoleSettingController;

import dagger.MembersInjector;

import provider.Provider;

public final class MoreDialogFragmentMembersInjector implements MembersInjector<MoreDialogFragment> {
  private final Provider<RoleSettingController> roleSettingProvider;

  private final Provider<CommonSettingController> commonSettingProvider;

  public MoreDialogFragmentMembersInjector(Provider<RoleSettingController> roleSettingProvider,
      Provider<CommonSettingController> commonSettingProvider) {
    this.roleSettingProvider = roleSettingProvider;
    this.commonSettingProvider = commonSettingProvider;
  }

  public static MembersInjector<MoreDialogFragment> create(
      Provider<RoleSettingController> roleSettingProvider,
      Provider<CommonSettingController> commonSettingProvider) {
    return new MoreDialogFragmentMembersInjector(roleSettingProvider, commonSettingProvider);
  }

  @Override
  public void injectMembers(MoreDialogFragment instance) {
    // Each call fetches the values at injection time; the two field writes are independent of each
    // other.
    injectRoleSettingController(instance, roleSettingProvider.get());
    injectCommonSettingController(instance, commonSettingProvider.get());
  }

  public static void injectRoleSettingController(MoreDialogFragment instance,
          RoleSettingController roleSettingController) {
    // A direct field write with no null check; the target field must be accessible from this
    // package.
    instance.roleSettingController = roleSettingController;
  }

  public static void injectCommonSettingController(MoreDialogFragment instance,
          CommonSettingController commonSettingController) {
    // Same pattern as the role setter: a null argument leaves the field null.
    instance.commonSettingController = commonSettingController;
  }
}
