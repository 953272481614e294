/*
 * A callback contract, extending AccompanyBaseListener, for showing the booking filter dialog and
 * a bottom dialog from a given activity.
 */
package app.ui.accompany;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.build2.AccompanyBaseListener;

public interface AccompanyDialogCallback extends AccompanyBaseListener {
    //展示预约筛选弹窗的回调
    void showOrderDialog(FragmentActivity activity, FragmentManager fragmentManager);

    //展示底部弹窗
    void showActivityDialog(FragmentActivity fragmentActivity);
}
