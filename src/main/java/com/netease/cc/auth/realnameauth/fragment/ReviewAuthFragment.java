/*
 * Displays the stored real-name details with the name and ID number masked. onViewCreated
 * subscribes a single that fetches the info from RealNameAuthManager and wraps it in a pair whose
 * flag says whether any was found. The consumer binds the three text views only when that flag is
 * true. The subscription is registered with addDisposable, and onDestroyView releases the view
 * bindings.
 */
package com.netease.cc.auth.realnameauth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.cc.auth.RealNameAuthManager;
import com.netease.cc.auth.realnameauth.model.RealNameInfo;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.rx2.RxUtils;

import functional.ThrowingConsumer;

import app.ui.common.StringUtils;

import java.util.Random;
import java.util.concurrent.Callable;

import app.util6.ResHelper;

public class ReviewAuthFragment extends BaseRxFragment {

    @BindView(R2.id.tv_auth_name)
    public TextView mTvAuthName;
    @BindView(R2.id.tv_auth_idcard)
    public TextView mTvAuthIdcard;
    @BindView(R2.id.tv_auth_apply_time)
    public TextView mTvAuthApplyTime;

    private Unbinder unbinder;
    public Random random = new Random();

    /**
     * Static entry used by the subscription's consumer to reach the private bindInfo.
     */
    public static void showRealNameInfo(ReviewAuthFragment fragment, RealNameInfo info) {
        fragment.bindInfo(info);
    }

    /**
     * Hides the first 14 characters and keeps the rest: for an 18-character value
     * "ABCDEFGHIJKLMNOPQR" the result is 14 asterisks followed by "OPQR". A blank value, or any
     * value shorter than 14 characters, yields an empty string.
     */
    private String maskIdCard(String idcard) {
        if (StringUtils.isBlank(idcard) || idcard.length() < 14) {
            return "";
        }

        return "**************" + idcard.substring(14);
    }

    /**
     * Replaces the first character with '*', the same on every display, so repeated displays
     * never reveal it. For example, "ABC" shows as "*BC". A blank name is returned unchanged.
     */
    private String maskName(String name) {
        if (StringUtils.isBlank(name)) {
            return name;
        }

        // Works on a new character array, so only the returned string is masked; a one-character
        // name becomes "*".
        char[] chars = name.toCharArray();
        chars[0] = '*';
        return new String(chars);
    }

    private void bindInfo(RealNameInfo info) {
        // Each line is a formatted resource string with the value inserted; the apply time is
        // shown unmasked.
        mTvAuthName.setText(ResHelper.getString4(R.string.text_applicant, maskName(info.realname)));
        mTvAuthIdcard.setText(ResHelper.getString4(R.string.text_idcard, maskIdCard(info.idcard)));
        mTvAuthApplyTime.setText(ResHelper.getString4(R.string.text_apply_time, info.getApplyTime()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_auth, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Ignores the IllegalStateException the generated binding throws when bindings were
        // already cleared.
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        addDisposable(RxUtils.subscribeSingle(new Callable<Pair<Boolean, RealNameInfo>>() {
            @Override
            public Pair<Boolean, RealNameInfo> call() throws Exception {
                RealNameInfo realNameInfo = RealNameAuthManager.getRealNameInfo();
                // A missing record is reported as false with an empty placeholder, so the consumer
                // skips binding and the views are left unchanged.
                if (realNameInfo != null) {
                    return Pair.create(true, realNameInfo);
                } else {
                    return Pair.create(false, new RealNameInfo());
                }
            }
        }, new ThrowingConsumer<Pair<Boolean, RealNameInfo>>() {
            @Override
            public void accept(Pair<Boolean, RealNameInfo> authenticationPair) throws Exception {
                // Checks the Boolean for null before unboxing it, and the info for null, before
                // binding.
                if (authenticationPair.first != null && authenticationPair.first) {
                    if (authenticationPair.second != null)
                        showRealNameInfo(ReviewAuthFragment.this, authenticationPair.second);
                }
            }
        }));
    }
}
