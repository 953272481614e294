/*
 * Shows a full-screen dialog whose only content is a UserWebWithDrawVerifyFragment. newInstance
 * stores phone, rmb, the disableJiangjunling flag and the web URL in the arguments Bundle, and
 * keeps the callback in a plain field. After onCreateView inflates the layout, onViewCreated adds
 * the child fragment into R.id.rootview. The child's onConfirm is relayed to that callback, and
 * the child's onDismiss closes this dialog.
 */
package com.netease.cc.activity.more.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.netease.cc.R;
import com.netease.cc.util.dialog.dialog.FullScreenDialogFragment;

import withdraw.WithdrawListener;

import dialog.DialogHelper;

public class AnchorWebWithdrawDialogFragment extends FullScreenDialogFragment {

    public static final String KEY_PHONE = "phone";
    public static final String KEY_RMB = "rmb";
    public static final String KEY_DISABLE_JIANGJUNLING = "disable_jiangjunling";
    public static final String KEY_WEB_URL = "web_url";

    public FrameLayout container;
    private WithdrawListener callback;

    /**
     * Reads the four values back from the arguments under the same keys newInstance used. If
     * getArguments() returns null, the container stays empty and no child fragment is created.
     */
    private void setupChildFragment(View view) {
        int resId = R.id.rootview;
        container = view.findViewById(resId);
        Bundle arguments = getArguments();
        if (arguments != null) {
            DialogHelper.addFragment(getChildFragmentManager(),
                    resId,
                    UserWebWithDrawVerifyFragment.newInstance(
                    arguments.getString(KEY_PHONE),
                    arguments.getString(KEY_RMB),
                    arguments.getBoolean(KEY_DISABLE_JIANGJUNLING),
                    arguments.getString(KEY_WEB_URL),
                    new WithdrawListener() {
                        // The outer callback is read when the child confirms, not when this
                        // listener is built. It is null-checked because newInstance accepts a null
                        // callback.
                        @Override
                        public void onConfirm() {
                            if (callback != null) {
                                callback.onConfirm();
                            }
                        }

                        // The child asks to close, and this dismisses the whole host dialog rather
                        // than only removing the child.
                        @Override
                        public void onDismiss() {
                            dismiss();
                        }
                    }
            ));
        }
    }

    /**
     * The callback is assigned directly on the instance instead of being put in the Bundle,
     * because a listener object cannot be stored under a string key the way the other four values
     * are.
     */
    public static AnchorWebWithdrawDialogFragment newInstance(String phone, String rmb, boolean disableJiangjunling, String webUrl, WithdrawListener callback) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHONE, phone);
        bundle.putString(KEY_RMB, rmb);
        bundle.putBoolean(KEY_DISABLE_JIANGJUNLING, disableJiangjunling);
        bundle.putString(KEY_WEB_URL, webUrl);

        AnchorWebWithdrawDialogFragment fragment = new AnchorWebWithdrawDialogFragment();
        fragment.setArguments(bundle);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_web_withdraw, parent, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super so that the inflated view, which contains R.id.rootview, is
        // already in place when the child fragment is added.
        setupChildFragment(view);
    }
}
