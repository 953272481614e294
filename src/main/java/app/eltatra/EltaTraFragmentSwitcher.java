/*
 * Switches which of three step fragments is visible in the fragment container. A fragment already
 * held by the manager for a class is reused; otherwise a new one is added, tagged with its simple
 * class name. Each public method opens one transaction and shows the target through showFragment,
 * which also hides every other added step fragment, then commits allowing state loss. The two
 * switch methods use their own numbering and send page statistics, while showTab uses the TAB
 * constants.
 */
package app.eltatra;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.cc.auth.eltatra.fragment.AAPersonalInfoFragment;
import com.netease.cc.auth.eltatra.fragment.AAPowerFragment;
import com.netease.cc.auth.eltatra.fragment.EltaTraCompleteFragment;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.main.R;

import app.util6.ResHelper;

import dialog.DialogHelper;

import java.util.Arrays;
import java.util.List;

public class EltaTraFragmentSwitcher {

    /**
     * 基本能力tab
     */
    public final static int TAB_POWER = 0;

    /**
     * 个人信息tab
     */
    public final static int TAB_PERSONAL = 1;

    /**
     * 完成tab
     */
    public final static int TAB_COMPLETE = 2;

    /**
     * Order matches TAB_POWER, TAB_PERSONAL and TAB_COMPLETE. hideOtherFragments walks this list,
     * so a step fragment must be listed here to be hidden when another is shown.
     */
    public final static List<Class<? extends BaseFragment>> FRAGMENT_CLASSES = Arrays.asList(
            AAPowerFragment.class,
            AAPersonalInfoFragment.class,
            EltaTraCompleteFragment.class);

    private FragmentManager fragmentManager;


    public EltaTraFragmentSwitcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 通过Class 从 findFragmentByTag 得到托管的fragment，如果没有，创建一个新的fragment再返回
     */
    private <T extends Fragment> Fragment findOrCreateFragment(final Class<T> fragmentClass) {
        // Only the three known classes are created; any other class not already in the manager
        // yields null.
        Fragment fragment = DialogHelper.findFragment(fragmentManager, fragmentClass);
        if (fragment == null) {
            if (fragmentClass == AAPersonalInfoFragment.class) {
                fragment = new AAPersonalInfoFragment();
            } else if (fragmentClass == AAPowerFragment.class) {
                fragment = new AAPowerFragment();
            } else if (fragmentClass == EltaTraCompleteFragment.class) {
                fragment = new EltaTraCompleteFragment();
            }
        }
        return fragment;
    }

    /**
     * 遍历满足{@link EltaTraFragmentSwitcher#FRAGMENT_CLASSES}所有的不是需要用到的fragment都hide
     */
    private <T extends Fragment> void hideOtherFragments(final FragmentManager fm, final FragmentTransaction transaction, final Class<T> fragmentClass) {
        for (int i = 0; i < FRAGMENT_CLASSES.size(); i++) {
            Class<? extends BaseFragment> clz = FRAGMENT_CLASSES.get(i);
            if (fragmentClass != clz) {
                Fragment fragment = DialogHelper.findFragment(fm, clz);
                if ((fragment != null) && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
    }

    /**
     * Shows the existing fragment, or adds one under its simple class name, and hides the rest in
     * the same transaction, so only one step is visible after the commit.
     */
    private <T extends Fragment> void showFragment(final FragmentManager fm, final FragmentTransaction transaction, final Class<T> fragmentClass) {
        Fragment fragment = DialogHelper.findFragment(fm, fragmentClass);

        if (fragment == null) {
            fragment = findOrCreateFragment(fragmentClass);
            transaction.add(R.id.fl_fragment_container, fragment, fragmentClass.getSimpleName());
        } else {
            transaction.show(fragment);
        }

        hideOtherFragments(fm, transaction, fragmentClass);
    }

    /**
     * 切换个人信息和完成界面
     *
     * @param desiredTabNum 0:个人信息, 1：完成
     */
    public void switchPersonalOrComplete(int desiredTabNum) {
        // Numbering here is 0 for personal info and 1 for completion; any other value returns
        // before a transaction is opened.
        if (desiredTabNum < 0 || desiredTabNum >= 2) {
            return;
        }

        FragmentTransaction transition = fragmentManager.beginTransaction();
        if (desiredTabNum == 0) {
            showFragment(fragmentManager, transition, AAPersonalInfoFragment.class);
            //点击基本能力页面下个步骤 clk_mob_93_10 - clk_mob_93_13 上报
            EltaTraStats.reportPageInfo(ResHelper.getString4(R.string.txt_power_info));
            // Only the personal-info branch reports: first the power-info title through
            // reportPageInfo, then the personal-info title through reportPage.
            EltaTraStats.reportPage(ResHelper.getString4(R.string.txt_person_info));
        } else {
            showFragment(fragmentManager, transition, EltaTraCompleteFragment.class);
        }

        // commitAllowingStateLoss lets the switch proceed even after the host has saved its state,
        // though the change may then be lost on restore.
        transition.commitAllowingStateLoss();
    }

    /**
     * 切换基本能力和个人信息界面
     *
     * @param desiredTabNum 1：基本能力, 2：个人信息
     */
    public void switchPowerOrPersonal(int desiredTabNum) {
        // Numbering here is 1 for power and 2 for personal info, unlike switchPersonalOrComplete;
        // values outside 1..2 return early.
        if (desiredTabNum <= 0 || desiredTabNum > 2) {
            return;
        }

        FragmentTransaction transition = fragmentManager.beginTransaction();
        if (desiredTabNum == 1) {
            showFragment(fragmentManager, transition, AAPowerFragment.class);
            // Only the power branch sends statistics; switching to personal info through this
            // method reports nothing.
            EltaTraStats.reportPowerHelp();
            EltaTraStats.reportPage(ResHelper.getString4(R.string.txt_power_info));
        } else {
            showFragment(fragmentManager, transition, AAPersonalInfoFragment.class);
        }
        transition.commitAllowingStateLoss();
    }

    /**
     * @param desiredTabNum the desired tab to present
     */
    public void showTab(int desiredTabNum) {
        // Unlike the switch methods, an unknown tab number still opens and commits a transaction
        // with no changes.
        FragmentTransaction transition = fragmentManager.beginTransaction();
        if (desiredTabNum == TAB_POWER) {
            showFragment(fragmentManager, transition, AAPowerFragment.class);
        } else if (desiredTabNum == TAB_PERSONAL) {
            showFragment(fragmentManager, transition, AAPersonalInfoFragment.class);
        } else if (desiredTabNum == TAB_COMPLETE) {
            showFragment(fragmentManager, transition, EltaTraCompleteFragment.class);
        }
        transition.commitAllowingStateLoss();
    }
}
