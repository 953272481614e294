/*
 * Fills the controller fields of an AudioPersonalInfoDialogFragment, one static method per field,
 * by assigning straight to the field. The setters are independent, so they can run in any order
 * and each touches only its own field. Calling one again replaces the controller set before, and a
 * null argument leaves that field null. The fields are written from another package, so they must
 * be public for these assignments to compile.
 */
package fragmentinjector;

import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.solnenia.personalinfo.controller.UserButtonController;
import com.netease.cc.solnenia.personalinfo.controller.UserHonorController;
import com.netease.cc.solnenia.personalinfo.controller.UserInfoDataController;
import com.netease.cc.solnenia.personalinfo.controller.UserMp4EffectController;
import com.netease.cc.solnenia.personalinfo.controller.UserProfileController;
import com.netease.cc.solnenia.personalinfo.controller.UserTagController;
import com.netease.cc.solnenia.personalinfo.controller.UserVoiceController;

/**
 * Writes the fragment's @Inject controller fields, one static setter each.
 */
public final class AudioPersonalInfoDialogFragment_MembersInjector {
  /**
   * The private constructor leaves only the static setters to use.
   */
  private AudioPersonalInfoDialogFragment_MembersInjector() {
  }

  /**
   * Assigns as given, with no null check and no copy.
   */
  public static void injectUserInfoDataController(AudioPersonalInfoDialogFragment instance, UserInfoDataController userInfoDataController) {
    instance.userInfoDataController = userInfoDataController;
  }

  public static void injectUserHonorController(AudioPersonalInfoDialogFragment instance, UserHonorController userHonorController) {
    instance.userHonorController = userHonorController;
  }

  public static void injectUserButtonController(AudioPersonalInfoDialogFragment instance, UserButtonController userButtonController) {
    instance.userButtonController = userButtonController;
  }

  public static void injectUserProfileController(AudioPersonalInfoDialogFragment instance, UserProfileController userProfileController) {
    instance.userProfileController = userProfileController;
  }

  public static void injectUserTagController(AudioPersonalInfoDialogFragment instance, UserTagController userTagController) {
    instance.userTagController = userTagController;
  }

  public static void injectUserVoiceController(AudioPersonalInfoDialogFragment instance, UserVoiceController userVoiceController) {
    instance.userVoiceController = userVoiceController;
  }

  /**
   * The last of the seven setters; a field without a matching call here stays at whatever value it
   * already holds.
   */
  public static void injectUserMp4EffectController(AudioPersonalInfoDialogFragment instance, UserMp4EffectController userMp4EffectController) {
    instance.userMp4EffectController = userMp4EffectController;
  }
}
