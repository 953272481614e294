/*
 * Base activity for dialog-style flows that swap SdkFragments inside one container,
 * R.id.fragment_container. showContentFragment adds the new fragment and hides or removes the
 * current one in the same transaction. It picks the enter and exit animations from
 * resolvePageStyle, which tracks simple class names in a stack to tell a first page, a forward
 * push and a return apart. On Lollipop and later, the shared dialog frame is also animated between
 * pages as a shared element.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;

import callback.SmsInputCallback;

import java.util.Stack;

import res.R;

/**
 * 弹窗流程使用此页面
 */
public abstract class FragmentDialogActivity extends SdkActivity {

    /**
     * Simple class names of the pages shown; the top is the current page. Names are compared by
     * simple name, so two classes with the same simple name count as one page.
     */
    private Stack<String> fragmentStack = new Stack<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dialog_activity);
        // 调整窗口大小并隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * Left empty, so this override does nothing with the back view.
     */
    @Override
    public void back(View view) {
    }

    public void hideCurrentFragment() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Removes the current fragment without adding a replacement, using the first-page
        // animations; the page stack is not changed.
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.setCustomAnimations(R.anim.page_first_enter, R.anim.page_first_exit);
        detachContentFragment(false, fm);
        fm.commitAllowingStateLoss();
    }

    /**
     * useHide true keeps the old fragment in the manager (hidden); false removes it.
     */
    private void detachContentFragment(boolean useHide, FragmentTransaction fm) {
        // 只管替换和隐藏，不要尝试对fragmentManager做任何操作，包括发出事件
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            // 收起密码输入框的键盘
            if (fragment.getView() != null) {
                // Closes the soft keyboard of a GridPasswordView in the outgoing page, found by
                // its tag.
                GridPasswordView et = fragment.getView().findViewWithTag(GridPasswordView.TAG);
                if (null != et) {
                    et.hideKeyboard();
                }
            }
            if (useHide) {
                fm.hide(fragment);
            } else {
                fm.remove(fragment);
            }
        }
    }

    /**
     * 展示内容，设置所有切换动画
     */
    public void showContentFragment(SdkFragment fragment, boolean useHide) {
        if (isDestroyed() || isFinishing() || fragment == null) {
            return;
        }

        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

        // 设置整个弹窗区域的动画
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            View sharedView = findViewById(R.id.shared_dialog_frame);
            if (sharedView != null) {
                fm.addSharedElement(sharedView, MockDialogFragmentLayout.TRANSITION_NAME);
                fragment.setSharedElementEnterTransition(new SharedElementTransition());
                fragment.setSharedElementReturnTransition(new SharedElementTransition());
            }

        }
        //设置弹窗内容的动画
        PageStyle pageStyle = resolvePageStyle(fragment);
        if (pageStyle == PageStyle.FIRST) {
            // 框出现
            fm.setCustomAnimations(R.anim.page_first_enter, R.anim.page_first_exit);
        } else if (pageStyle == PageStyle.ENTER) {
            // 菜单
            fm.setCustomAnimations(R.anim.page_push_enter, R.anim.page_push_exit);
        } else {
            // 下级返回
            fm.setCustomAnimations(R.anim.page_pop_enter, R.anim.page_pop_exit);
        }
        // The add comes before the detach, but both only run at commit, so findFragmentById inside
        // detachContentFragment still returns the old fragment rather than the one just added.
        fm.add(R.id.fragment_container, fragment);
        detachContentFragment(useHide, fm);
        fm.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragmentStack != null) {
            fragmentStack.clear();
        }
    }

    /**
     * Subclasses can override this to choose the animation for the first page shown.
     */
    public PageStyle defaultPageStyle() {
        return PageStyle.FIRST;
    }

    /**
     * Example: stack [A], next B gives ENTER and [A,B]; next A pops B, giving POP and [A]; next A
     * again gives FIRST with no change. A new SmsInputCallback page S clears the stack, giving POP
     * and [S]. An empty stack always uses defaultPageStyle, even for an SmsInputCallback page.
     */
    private PageStyle resolvePageStyle(SdkFragment nextFragment) {
        PageStyle pageStyle;
        String nextName = nextFragment.getClass().getSimpleName();
        if (fragmentStack.isEmpty()) {
            pageStyle = defaultPageStyle();
            fragmentStack.push(nextName);
        } else {
            if (!fragmentStack.contains(nextName)) {
                // 下一个页面与栈中内容都不一样，压入栈，属于推
                if (!(nextFragment instanceof SmsInputCallback)) {
                    pageStyle = PageStyle.ENTER;
                } else {
                    // 清空所有级联关系
                    while (!fragmentStack.empty()) {
                        fragmentStack.pop();
                    }
                    pageStyle = PageStyle.POP;
                }
                fragmentStack.push(nextName);
            } else if (nextName.equals(fragmentStack.peek())) {
                // 如果下一个与栈顶部一样，属于刷新
                pageStyle = PageStyle.FIRST;
            } else {
                // 下一个与栈中匹配但不是顶部，属于返回
                while (!fragmentStack.empty()) {
                    // contains was true, so this loop stops at nextName before the stack empties.
                    if (!nextName.equals(fragmentStack.peek())) {
                        fragmentStack.pop();
                    } else {
                        break;
                    }
                }
                pageStyle = PageStyle.POP;
            }

        }
        return pageStyle;
    }

    public enum PageStyle {
        FIRST, ENTER, POP
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static class SharedElementTransition extends TransitionSet {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public SharedElementTransition() {
            // The bounds, transform and image changes play at the same time, not one after
            // another.
            setOrdering(TransitionSet.ORDERING_TOGETHER);
            addTransition(new ChangeBounds())
                    .addTransition(new ChangeTransform())
                    .addTransition(new ChangeImageTransform());
        }
    }
}
