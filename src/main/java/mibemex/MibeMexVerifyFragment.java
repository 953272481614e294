/*
 * Text-field short-password screen with a confirm button. A clear icon is shown while the field
 * has text. Confirm hex-encodes the text without a key and passes it to the inherited
 * submitPassword. The reset link starts the "resetPwd" controller.
 */
package mibemex;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.util4.HexUtils;
import app.util4.InputFormatter;

import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.psw.verifypwd.VerifyPwdActivity;

import ui.MatchParentFragment;

import res.R;

import miretro.TextWatcherAdapter;

public class MibeMexVerifyFragment extends VerifyPwdBaseFragment implements View.OnClickListener,MatchParentFragment {

    private EditText pwdInput;

    private TextView resetPwdView;

    private TextView tipsView;

    @Override
    public void clearInput() {
        pwdInput.setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_pwd_verify;
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call inflates the layout and sets the password callback before the views are
        // looked up.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Button submitView = (Button) view.findViewById(R.id.confirm_button);
        tipsView = (TextView) view.findViewById(R.id.tips_text);

        submitView.setText("确 定");
        submitView.setOnClickListener(this);

        pwdInput = (EditText) view.findViewById(R.id.pwd_input);
        // pwdWatcher is a field initializer, so it is already built when this runs, although it is
        // declared further down.
        pwdInput.addTextChangedListener(pwdWatcher);
        // Binds the submit button to the field through InputFormatter.
        new InputFormatter(submitView).addWatchedView(pwdInput);

        resetPwdView = (TextView) view.findViewById(R.id.reset_pwd);
        resetPwdView.setOnClickListener(this);

        // Requires arguments; a null or empty "tips" keeps the layout's own text.
        String tips = getArguments().getString("tips");
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        }

        // Focus and keyboard are posted rather than applied at once, since the view is not yet
        // attached.
        postFocusAndShowKeyboard(pwdInput);
        return new MockDialogFragmentLayout(getActivity(), view);
    }

    public TextWatcher pwdWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With a null or empty value all compound drawables are removed; any other text shows
            // ic_clear at its intrinsic size on the right.
            if (s == null || s.length() == 0) {
                pwdInput.setCompoundDrawables(null, null, null, null);
            } else {
                pwdInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.ic_clear), null);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_button) {
            // Uses keyless HexUtils.encode, unlike the grid variant, which uses encodeWithKey.
            submitPassword(HexUtils.encode(pwdInput.getText().toString()));
        } else if (v.getId() == R.id.reset_pwd) {
            // Same reset flow as the grid screen; the host must be a VerifyPwdActivity.
            ServiceLocator.startController("resetPwd", getActivity(), PayRequestFactory.create(false, 1), ((VerifyPwdActivity) getActivity()).createValidateCallback());
        }
    }

}
