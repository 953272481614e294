/*
 * Shows the signing agreement in a WebView and submits the signature when the user proceeds. On
 * view creation it shows loading, registers the network helper on the fragment lifecycle, and
 * requests the agreement text. Two view tags carry shared state: the next-step view's tag records
 * whether content loaded, and the check text's tag records whether the box is ticked. The field
 * agreed is set only when both are true and gates onNextStep. A successful sign saves three flags
 * in RealNameAuthManager and moves the host to step 1; a failure shows the server's reason.
 */
package com.netease.cc.auth.zhimaauth.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.cc.auth.RealNameAuthManager;
import com.netease.cc.auth.zhimaauth.ZhimaAuthActivity;
import com.netease.cc.auth.zhimaauth.ZhimaJwtNetImp;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.js.webview.JsWebChromeClient;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;

import auth.AuthView;

import app.ui.common.StringUtils;
import app.ui.common.DebouncedOnClickListener;

import app.util6.ResHelper;

import nordetro.AuthStatistics;

import org.json.JSONObject;

/**
 * @description : 签署协议 fragment
 */
public class AuthSignAgreementFragment extends BaseRxFragment {

    private AuthView authCallback;
    private JsWebChromeClient jsWebChromeClient;
    private Unbinder unbinder;
    private ZhimaJwtNetImp jwtNetImp;
    /**
     * True only while the box is ticked and agreement content has loaded. onNextStep checks only
     * this flag.
     */
    private boolean agreed = false;
    /**
     * Uptime of the previous next-step attempt that passed the agreement check, used for the 600
     * ms debounce.
     */
    private long lastNextClickTime;

    @BindView(R2.id.content_view)
    public WebView webView;
    @BindView(R2.id.zhima_sign_agreement_text)
    public TextView signAgreementCheckView;
    @BindView(R2.id.tv_auth_next_step)
    public TextView nextStepView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AuthView, otherwise attach fails with IllegalArgumentException.
        if (context instanceof AuthView) {
            authCallback = (AuthView) getActivity();
        } else {
            throw new IllegalArgumentException("getActivity must implement AuthCallback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof ZhimaAuthActivity) {
            AuthStatistics.reportSignAgreementPageShow();
        }

        View rootView = inflater.inflate(R.layout.fragment_zhima_sign_agreement, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (getActivity() != null) {
            jsWebChromeClient = new JsWebChromeClient(getActivity(), getActivity().getWindow());
            webView.setWebChromeClient(jsWebChromeClient);
        }

        // authCallback is null after onDetach, so every use is guarded.
        if (authCallback != null) {
            authCallback.showLoading();
            authCallback.optimizeView(webView);
        }
        jwtNetImp = new ZhimaJwtNetImp();
        // Registering as a lifecycle observer lets the helper receive this fragment's lifecycle
        // events.
        getLifecycle().addObserver(jwtNetImp);
        setupAgreementCheck();
        loadSignAgreement();
        return rootView;
    }

    private void setupAgreementCheck() {
        // The tag holds the tick state and starts unticked. The click listener below flips it.
        signAgreementCheckView.setTag(false);
        signAgreementCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signAgreementCheckView.getTag() instanceof Boolean) {
                    // This local is the state before the click. Previously ticked (true) means the
                    // box is now unticked, so the button goes gray. Previously unticked with
                    // content loaded means it is now ticked, so agreed becomes true and the button
                    // turns blue.
                    boolean agreed = (boolean) signAgreementCheckView.getTag();
                    signAgreementCheckView.setTag(!agreed);

                    Drawable drawable;
                    if (agreed) {
                        drawable = ResHelper.getDrawable4(R.drawable.sign_agreement_unchecked);
                    } else {
                        drawable = ResHelper.getDrawable4(R.drawable.sign_agreement_checked);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    signAgreementCheckView.setCompoundDrawables(drawable, null, null, null);

                    if (nextStepView.getTag() instanceof Boolean) {
                        if (!(boolean) nextStepView.getTag() || agreed) {
                            AuthSignAgreementFragment.this.agreed = false;
                            nextStepView.setBackgroundResource(R.drawable.shape_sign_next_gray_rectangle);
                        } else {
                            AuthSignAgreementFragment.this.agreed = true;
                            nextStepView.setBackgroundResource(R.drawable.bg_0093fb_25);
                        }
                    }
                }
            }
        });
    }

    private void loadSignAgreement() {
        // Reset to false so the button cannot enable until content actually loads.
        nextStepView.setTag(false);

        jwtNetImp.loadMobileAuthStatus(new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(Exception e, int cid, JSONObject errorMsg) {
                if (authCallback != null) {
                    authCallback.dismissLoading();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject json, int cid) {
                if (authCallback != null) {
                    authCallback.dismissLoading();
                }

                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    return;
                }

                // Only status 1 with non-empty content marks the page ready and renders it. Any
                // other status, missing data or empty content leaves the button disabled.
                int status = data.optInt("status");
                if (status == 1) {
                    String content = data.optString("content");
                    if (StringUtils.isNotEmpty(content)) {
                        nextStepView.setTag(true);
                        // The HTML string is rendered directly with no base URL.
                        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (jsWebChromeClient != null) {
            jsWebChromeClient.onActivityResult2(requestCode, resultCode, data);
        }
    }

    @OnClick(R2.id.tv_auth_next_step)
    public void onNextStep(View v) {
        if (getActivity() instanceof ZhimaAuthActivity && signAgreementCheckView.getTag() instanceof Boolean) {
            AuthStatistics.reportSignNextStepClick((boolean) signAgreementCheckView.getTag());
        }

        // If the box is ticked but content never loaded, agreed is false and the method returns
        // silently. The toast and failure report appear only when the box is unticked.
        if (!agreed) {
            if (signAgreementCheckView.getTag() instanceof Boolean) {
                if (!(boolean) signAgreementCheckView.getTag()) {
                    ToastUtil.showToast(getActivity(), getString(R.string.please_check_zhima_agreement), Toast.LENGTH_SHORT);
                    if (getActivity() instanceof ZhimaAuthActivity) {
                        AuthStatistics.reportSignAgreementFailed((boolean) signAgreementCheckView.getTag(), getString(R.string.please_check_zhima_agreement));
                    }
                }
            }
            return;
        }

        // lastNextClickTime is stored before the result is used, so the next attempt is compared
        // against this one even if this one is dropped.
        long nowTime = SystemClock.uptimeMillis();
        boolean withinDebounce = DebouncedOnClickListener.isWithinDebounce(lastNextClickTime, nowTime, 600L);
        lastNextClickTime = nowTime;
        if (withinDebounce) {
            return;
        }

        if (authCallback != null) {
            authCallback.showLoading();
        }
        jwtNetImp.loadSignAuthStatus(new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(Exception e, int cid, JSONObject errorMsg) {
                if (authCallback != null) {
                    authCallback.dismissLoading();
                }
                // A failed request dismisses loading and shows a fixed long toast.
                ToastUtil.showToast(getContext(), "\u670d\u52a1\u5668\u9519\u8bef", Toast.LENGTH_LONG);
            }

            @Override
            public void onJsonSuccess(JSONObject json, int cid) {
                if (authCallback != null) {
                    authCallback.dismissLoading();
                }
                String code = json.optString("code");
                // "OK" saves the signed flag and both sign-permission flags, then moves to step 1.
                if (TextUtils.equals(code, "OK") && authCallback != null) {
                    // 签署成功
                    RealNameAuthManager.saveSignedSignAgreement(true);
                    RealNameAuthManager.saveCanLiveSign(true);
                    RealNameAuthManager.saveCanZalrebexSign(true);
                    authCallback.toStep(1);
                } else {
                    // 签署失败
                    String why = json.optString("why");
                    if (StringUtils.isNotEmpty(why)) {
                        // The reason toast and its report are posted to the UI thread. An empty
                        // reason shows nothing.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getContext(), why, Toast.LENGTH_LONG);
                                if (getActivity() instanceof ZhimaAuthActivity && signAgreementCheckView.getTag() instanceof Boolean) {
                                    AuthStatistics.reportSignAgreementFailed((boolean) signAgreementCheckView.getTag(), why);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            unbinder.unbind();
        } catch (IllegalStateException ignore) {
        }
        if (jsWebChromeClient != null) {
            jsWebChromeClient.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so late network callbacks skip the host calls instead of reaching a detached
        // activity.
        authCallback = null;
    }
}
