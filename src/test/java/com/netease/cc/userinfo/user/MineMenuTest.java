package com.netease.cc.userinfo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.mine.MineFragment;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.main.R;
import com.netease.cc.main.fragment.CCMainFragment;
import com.netease.cc.userinfo.user.menu.MenuType;

import app.recycler2.BindingViewHolder;
import app.userinfo.menu.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Me tab's menu: the own profile that MineFragment hosts lists the menu, and a row opens its
 * page through the router: "my income" opens the income screen, and signing up as an anchor asks a
 * user who is not logged in to log in first, tagged with the menu's scene; 隐私 opens the privacy
 * page and 关于 the about page; a blank divider row that reuses another row's view shows no title and
 * opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMenuTest {

    @Test
    public void menuRowsOpenIncomeAndLoginForSigning() {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        try {
            RecyclerView menu = openMenu(controller);

            row(menu, controller.get().getString(R.string.Yk)).performClick();
            Intent income = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.netease.cc.componentgift.ccwallet.activity.MyIncomeActivity",
                    income.getComponent().getClassName());

            row(menu, controller.get().getString(R.string.Kk)).performClick();
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.netease.cc.login.activity.LoginActivity", login.getComponent().getClassName());
            assertEquals("mob_mine_sign", login.getStringExtra("loginSceneId"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void privacyAndAboutRowsOpenTheirPages() {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        try {
            RecyclerView menu = openMenu(controller);

            row(menu, controller.get().getString(R.string.kl)).performClick();
            assertEquals("com.netease.cc.activity.more.setting.PrivacyActivity", shadowOf(
                    RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            row(menu, controller.get().getString(R.string.za)).performClick();
            assertEquals("com.netease.cc.activity.more.setting.AboutActivity", shadowOf(
                    RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void recycledBlankRowsShowNoTitleAndOpenNothing() {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        try {
            RecyclerView menu = openMenu(controller);
            int blanks = 0;
            for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
                // A window of two rows makes the list reuse the rows it scrolls past.
                BindingViewHolder<?> holder = layOut(menu, i, 100);
                if (holder != null && holder.getItem(MenuItem.class).getType() == MenuType.OPTION_BLANK) {
                    blanks++;
                    TextView title = holder.itemView.findViewById(R.id.image_text_title);
                    assertEquals("", title.getText().toString());
                    assertFalse(holder.itemView.performClick());
                }
            }
            assertTrue(blanks > 1);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The Me tab's menu, after tapping the third bottom tab. */
    private static RecyclerView openMenu(ActivityController<CCMain> controller) {
        CCMainFragment main = (CCMainFragment) find(controller.get().getSupportFragmentManager()
                .getFragments(), CCMainFragment.class);
        main.bottomTabLayout.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) find(main.getChildFragmentManager().getFragments(),
                MineFragment.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return mine.getView().findViewById(R.id.menu_list);
    }

    private static Fragment find(Iterable<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The menu row showing the title, laid out by scrolling the list to each row in turn. */
    private static View row(RecyclerView menu, String title) {
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = layOut(menu, i, 800);
            if (holder != null && hasText(holder.itemView, title)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    /** The holder of the row at the position, after scrolling to it in a window of that height. */
    private static BindingViewHolder<?> layOut(RecyclerView menu, int position, int height) {
        menu.scrollToPosition(position);
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, height);
        return (BindingViewHolder<?>) menu.findViewHolderForAdapterPosition(position);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
