/*
 * Grid-style short-password screen. When the grid reports a valid entry, the text is key-encoded
 * and passed to the inherited submitPassword, which forwards it to the callback the base class
 * chose from the host activity. Page entry, completed input and the forgot-password tap are each
 * tracked as events tagged with the current bizType. The view is returned wrapped in
 * MockDialogFragmentLayout.
 */
package mibemex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.util4.HexUtils;

import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.psw.verifypwd.VerifyPwdActivity;

import epay2.EpayRuntimeState;

import ui.MatchParentFragment;

import res.R;

import callback.OnPasswordChangedListener;

import java.util.HashMap;
import java.util.Map;

public class GridPwdVerifyFragment extends VerifyPwdBaseFragment implements MatchParentFragment, View.OnClickListener {

    public GridPasswordView gridPwdView;

    public TextView tipsView;

    /**
     * Acts only when valid is true; an entry with valid false submits nothing.
     */
    public OnPasswordChangedListener pwdChangeListener = new OnPasswordChangedListener() {

        @Override
        public void onPasswordChanged(boolean valid, String newPwd) {
            if (valid) {
                trackEvent(GridPwdVerifyFragment.this, "inputFinished");
                // The text is encoded with the key from ServiceLocator before it leaves this
                // fragment; submitPassword receives only the encoded form.
                submitPassword(HexUtils.encodeWithKey(newPwd, ServiceLocator.getEncodeKey()));
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.grid_pwd_verify;
    }

    @Override
    public void clearInput() {
        gridPwdView.clear();
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call inflates the layout and sets the password callback, so it must run before
        // the lookups below.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        gridPwdView = (GridPasswordView) root.findViewById(R.id.grid_pwd);
        tipsView = (TextView) root.findViewById(R.id.tips_text);

        gridPwdView.setOnPasswordChangedListener(pwdChangeListener);
        // The keyboard opens automatically only in portrait.
        if(!UiUtil.isLandscape(getResources())){
            gridPwdView.showKeyboard();
        }
        // Requires arguments to be set; a null or empty "tips" keeps the layout's own text.
        String tips = getArguments().getString("tips");
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        }

        TextView findPwdView = (TextView) root.findViewById(R.id.find_pwd_button);
        findPwdView.setOnClickListener(this);

        return new MockDialogFragmentLayout(getActivity(), root);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.find_pwd_button) {
            trackEvent(GridPwdVerifyFragment.this, "findPasswordButtonClicked");
            // Starts the "resetPwd" controller with a request from PayRequestFactory.create(false,
            // 1); the cast requires the host to be a VerifyPwdActivity.
            ServiceLocator.startController("resetPwd", getActivity(), PayRequestFactory.create(false, 1), ((VerifyPwdActivity) getActivity()).createValidateCallback());
        }
    }

    /**
     * Static wrapper through which the listener and click handler reach the private reportEvent.
     */
    public static void trackEvent(GridPwdVerifyFragment gridPwdVerifyFragment, String eventId) {
        gridPwdVerifyFragment.reportEvent(eventId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fires on every onCreate, including recreation with saved state.
        reportEvent("enter");
    }

    private void reportEvent(String eventId){
        Map<String,String> map = new HashMap<String,String>();
        // EpayRuntimeState.bizType must be set before any event is reported.
        map.put("bizType", EpayRuntimeState.bizType.getDesp());
        DataTrackUtil.track(eventId, "validateShortPassword", "validateShortPassword",map);
    }

}
