/*
 * Shows the liveness flow's error and confirm dialogs with the app's fragments. Before the
 * pass-through and message dialogs reach the user, SDK error codes are rewritten through
 * ErrorCodeMapper; the confirm dialog shows its title untouched.
 */
package app.errors;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.brick.stface.view.DialogPresenter;
import com.netease.epay.sdk.base.error.ErrorHelper;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.TitleMsg2BtnFragment;

public class ErrorDialogPresenter extends DialogPresenter {

    public ErrorDialogPresenter(FragmentActivity activity) {
        super(activity);
    }

    // 透传的错误
    @Override
    public void showPassThroughError(String title, String msg, Runnable nextAction, Runnable retryAction) {
        // The mapped code serves as the title and is also handed to ErrorHelper.appendCodeTag with
        // the message, so both show the same FC01 code.
        title = ErrorCodeMapper.mapCode(title);
        super.showPassThroughError(title, ErrorHelper.appendCodeTag(title, msg), nextAction, retryAction);
    }

    // 强信息框
    @Override
    public void showMessageDialog(String code, String msg, String btnText, final Runnable run) {
        code = ErrorCodeMapper.mapCode(code);
        // The callback's own code and msg parameters shadow the outer ones and are ignored;
        // closing the dialog only runs run when it is not null.
        final OnlyMessageFragment messageFragment=OnlyMessageFragment.create(code,msg,btnText, new OnlyMessageFragment.OnlyMessageCallback() {
            @Override
            public void onResult(String code, String msg) {
                if (run != null){
                    run.run();
                }
            }
        });
        showFragment(messageFragment);
    }


    // 包含标题-取消-确定的框
    @Override
    public void showConfirmDialog(String title, String msg, final Runnable nextAction, final Runnable cancelAction) {
        // Title and msg are captured unchanged by the anonymous callback. Each button runs its
        // action only when that action is not null.
        showFragment(TitleMsg2BtnFragment.newInstance(new TitleMsg2BtnFragment.ButtonCallback() {

            @Override
            public String getMessage() {
                return msg;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getNegativeText() {
                return "取消";
            }

            @Override
            public String getPositiveText() {
                return "确定";
            }

            @Override
            public void onPositiveClick() {
                if (nextAction != null) {
                    nextAction.run();
                }
            }

            @Override
            public void onNegativeClick() {
                if (cancelAction != null) {
                    cancelAction.run();
                }
            }
        }));
    }
}
