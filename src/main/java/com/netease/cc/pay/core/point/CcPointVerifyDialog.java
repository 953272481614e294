/*
 * Shows a second-step check before points are bought. newInstance packs the amount, remaining
 * points, verify type and pass-card cells into PointVerifyParams. Once the view exists, the dialog
 * shows either an ekey input or a pass-card grid. The pay button sends the typed code through
 * PointVerifyCallback.onVerify and shows a blocking progress dialog, which the host removes with
 * hideLoading or dismiss. Every dismissal reports onCancel, and the dialog closes itself at once
 * when there is no TCP login.
 */
package com.netease.cc.pay.core.point;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.pay.R;
import com.netease.cc.pay.PayUserInfoViewModel;
import com.netease.cc.util.ToastUtil;

import app.pay3.PayLogger;
import app.pay3.TimeConverter;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import java.util.Arrays;
import java.util.List;

public class CcPointVerifyDialog extends DialogFragment {

    public static final String ARG_VERIFY_PARAMS = "verifyParams";

    @BindView(R.id.pointNumberDisplay)
    public TextView pointNumberDisplay;

    @BindView(R.id.ctickerDisplay)
    public TextView cticketDisplay;

    @BindView(R.id.currentAccount)
    public TextView currentAccount;

    @BindView(R.id.pointLeft)
    public TextView pointLeftDisplay;

    /**
     * Points at whichever input is visible and is set by showEkeyInput or showPassCardInput. While
     * it is null, the pay button does nothing.
     */
    private EditText codeInput;
    private PointVerifyParams params;
    /**
     * Built in onAttach, so it exists before the pay button can be tapped.
     */
    @Nullable
    private NiftyProgressDialogBuilder loadingDialog;

    private PointVerifyCallback callback;

    private void notifyCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void initViews() {
        // The arguments must already hold the params under ARG_VERIFY_PARAMS when the view is
        // created. The same amount feeds both the point count, through TimeConverter, and the
        // formatted ticket text.
        params = getArguments().getParcelable(ARG_VERIFY_PARAMS);
        pointNumberDisplay.setText(String.valueOf(TimeConverter.centisToSeconds(params.amount)));
        cticketDisplay.setText(ResHelper.getString4(
                R.string.pay_c_ticket_template, StringUtils.formatNumber(params.amount)));
        currentAccount.setText(PayUserInfoViewModel.getCurrentUserId());
        View view = getView();
        pointLeftDisplay.setText(ResHelper.getString4(
                R.string.pay_template_point_left, params.pointLeft));
        view.findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a toast. Otherwise the progress dialog is shown and the
                // callback gets the code, the verify type and the raw pass-card string. The log
                // entry is written even when no callback is set.
                if (codeInput != null) {
                    String code = codeInput.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showToast(getContext(), R.string.pay_please_input_verify_code, 1);
                    } else {
                        if (callback != null) {
                            loadingDialog.show();
                            callback.onVerify(code, params.verifyType, params.passCardNumbers);
                        }
                        PayLogger.logOrder(204, "确认输入二次验证码");
                    }
                }
            }
        });

        ((TextView) view.findViewById(R.id.text_toptitle))
                .setText(getString(R.string.title_activity_point_verify));
        View btnTopBack = view.findViewById(R.id.btn_topback);
        btnTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // verifyType 1 selects the ekey input, and every other value selects the pass-card grid.
        if (params.isEkeyVerify()) {
            showEkeyInput();
        } else {
            showPassCardInput();
        }
    }

    private void showEkeyInput() {
        PayLogger.logOrder(202, "显示将军令");
        getView().findViewById(R.id.ekeyGroup).setVisibility(View.VISIBLE);
        codeInput = getView().findViewById(R.id.ekeyInput);
    }

    private void showPassCardInput() {
        PayLogger.logOrder(203, "显示密保卡");
        View pgv = getView().findViewById(R.id.passCardGroup);
        pgv.setVisibility(View.VISIBLE);
        // Each semicolon-separated entry labels one row, so "a;b;c" sets l1, l2 and l3. The string
        // must be non-null here and hold at most three entries.
        int[] lids = new int[]{R.id.l1, R.id.l2, R.id.l3};
        List<String> plist = Arrays.asList(params.passCardNumbers.split(";"));
        for (int i = 0; i < plist.size(); i++) {
            final int tvId = lids[i];
            final TextView indexView = getView().findViewById(tvId);
            indexView.setText(plist.get(i));
        }
        codeInput = getView().findViewById(R.id.passCardInput);
    }

    /**
     * pointLeft is widened to long in PointVerifyParams. The dialog is shown right away on the
     * given manager, and the caller uses the returned instance to set the callback and later hide
     * loading.
     */
    public static CcPointVerifyDialog newInstance(FragmentManager fa, long amount, int pointLeft,
            int verifyType, @Nullable String passCardNumbers) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_VERIFY_PARAMS,
                new PointVerifyParams(amount, pointLeft, verifyType, passCardNumbers));
        CcPointVerifyDialog d = new CcPointVerifyDialog();
        d.show(fa, null);
        d.setArguments(bundle);
        return d;
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void setCallback(PointVerifyCallback callback) {
        this.callback = callback;
    }

    /**
     * Holds the dialog's arguments as a Parcelable so they can travel in the fragment's argument
     * bundle.
     */
    public static class PointVerifyParams implements Parcelable {

        public long amount;
        public long pointLeft;
        public int verifyType;
        public String passCardNumbers;

        public PointVerifyParams(long amount, long pointLeft, int verifyType, String passCardNumbers) {
            this.amount = amount;
            this.pointLeft = pointLeft;
            this.passCardNumbers = passCardNumbers;
            this.verifyType = verifyType;
        }

        public boolean isEkeyVerify() {
            return verifyType == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write and read order must match field for field: amount, pointLeft, passCardNumbers,
            // verifyType. Swapping any pair corrupts the restored values.
            dest.writeLong(amount);
            dest.writeLong(pointLeft);
            dest.writeString(passCardNumbers);
            dest.writeInt(verifyType);
        }

        public static final Creator<PointVerifyParams> CREATOR = new Creator<PointVerifyParams>() {
            @Override
            public PointVerifyParams createFromParcel(Parcel source) {
                return new PointVerifyParams(source);
            }

            @Override
            public PointVerifyParams[] newArray(int size) {
                return new PointVerifyParams[size];
            }
        };

        public PointVerifyParams(Parcel in) {
            amount = in.readLong();
            pointLeft = in.readLong();
            passCardNumbers = in.readString();
            verifyType = in.readInt();
        }
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.PointVerifyDialog);
        // Touches outside do not close the dialog, which leaves the back arrow, the back key and
        // the host as ways out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void dismiss() {
        // Also closes the progress dialog, because it is a separate window that would otherwise
        // stay up.
        super.dismiss();
        dismissLoadingDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        PayLogger.logOrder(201, "显示二次验证");
        // The progress dialog is not cancelable, so the user cannot dismiss it while a verify call
        // is in flight.
        loadingDialog = new NiftyProgressDialogBuilder(context)
                .setCancelableFlag(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields must be bound before initViews reads them. Without a TCP login the dialog
        // dismisses itself, which in turn reports onCancel.
        ButterKnife.bind(this, view);
        if (!UserConfig.isTcpLogin()) {
            dismiss();
        } else {
            initViews();
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_point_vertify, container, false);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fires on every dismissal path, including the host's dismiss after a verify, so hosts see
        // onCancel each time the dialog closes.
        super.onDismiss(dialog);
        notifyCancel();
    }

    /**
     * onVerify receives a non-empty code, and onCancel is called whenever the dialog is dismissed.
     */
    public interface PointVerifyCallback {
        void onVerify(@NonNull String code, int verifyType, String passCardNumbers);

        void onCancel();
    }

}
