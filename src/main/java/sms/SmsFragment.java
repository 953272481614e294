/*
 * newInstance packs the order amount into the arguments, and the union pay bank id and message too
 * when that info is present. onCreateView reads them back into the views. A pay tap sends the bank
 * id together with the typed card number through ReceiverChain, and a non-empty schema in the
 * reply dismisses the fragment and launches AbroadpayActivity with it. A close tap dismisses the
 * fragment and reports the exit to AbroadpayController.
 */
package sms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.abroad.AbroadPayInfo;
import app.abroad.EbankSchemaQueryRequest;
import app.abroad.SchemaInfo;
import app.controller.ControllerResult;
import app.util4.ToastUtils;

import com.netease.epay.sdk.abroadpay.AbroadpayController;
import com.netease.epay.sdk.abroadpay.ui.AbroadpayActivity;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.train.IReceiver;
import com.netease.epay.sdk.train.ReceiverChain;

import epay.net.EpayResponse;

import res.R;

/**
 * The cross-border union pay step of AbroadpayActivity: it shows the amount, takes the union pay
 * card number, asks the server for the bank's page (query_ebank_schema_info.htm) and opens it;
 * the order's state is queried when that page returns. Closing it gives up the payment.
 */
public class SmsFragment extends SdkFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read when the pay button is tapped.
     */
    private EditText cardNoInput;

    public static SmsFragment newInstance(AbroadPayInfo payInfo) {
        SmsFragment fragment = new SmsFragment();
        Bundle args = new Bundle();
        args.putString("orderAmount", payInfo.orderAmount);
        // Without union pay info, bankId and msg are left out of the arguments, so getString
        // returns null for both. The message line is then hidden, and the request is built with a
        // null bank id.
        if (payInfo.abroadUnionPayInfo != null) {
            args.putString("bankId", payInfo.abroadUnionPayInfo.bankId);
            args.putString("msg", payInfo.abroadUnionPayInfo.message);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_abroad_pay, null);
        ((TextView) view.findViewById(R.id.tv_abroad_amount)).setText("\u00a5" + getArguments().getString("orderAmount"));
        TextView msgView = (TextView) view.findViewById(R.id.tv_abroad_msg);
        msgView.setText(getArguments().getString("msg"));
        // The message line is hidden when msg is null or empty.
        msgView.setVisibility(TextUtils.isEmpty(getArguments().getString("msg")) ? View.GONE : View.VISIBLE);
        cardNoInput = (EditText) view.findViewById(R.id.et_abroad_card_no);
        view.findViewById(R.id.btn_abroad_pay).setOnClickListener(this);
        view.findViewById(R.id.btn_abroad_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_abroad_close) {
            // The fragment is dismissed before the exit result is passed to AbroadpayController
            // along with the hosting activity.
            dismissAllowingStateLoss();
            AbroadpayController.dealResult(new ControllerResult("FC0000", "用户手动退出该业务", null, getActivity()));
        } else if (v.getId() == R.id.btn_abroad_pay) {
            // Spaces are stripped first, so a number typed in groups, such as "6222 0212 3456", is
            // sent as "622202123456". An input made only of spaces counts as empty.
            String cardNo = cardNoInput.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(cardNo)) {
                ToastUtils.showToastMessage(getActivity(), "请输入银行卡号");
                return;
            }
            queryBankPage(cardNo);
        }
    }

    private void queryBankPage(String cardNo) {
        // The activity is captured now, so the callback can still toast and launch from it after
        // the fragment has been dismissed.
        final FragmentActivity activity = getActivity();
        ReceiverChain.fromRequest(new EbankSchemaQueryRequest(getArguments().getString("bankId"), cardNo))
                .setActivity(activity)
                .setReceiver(new IReceiver<SchemaInfo>() {
                    @Override
                    public void onResult(SchemaInfo info) {
                        // A null reply or an empty schema keeps the fragment open and shows an
                        // error toast.
                        if (info == null || TextUtils.isEmpty(info.schema)) {
                            ToastUtils.showToastMessage(activity, "服务器返回数据有误");
                            return;
                        }
                        dismissAllowingStateLoss();
                        AbroadpayActivity.launch(activity, info.schema);
                    }

                    @Override
                    public boolean handleOtherCase(EpayResponse response, OtherCase otherCase) {
                        // The page stays open, so the user can fix the card number.
                        return false;
                    }
                });
    }
}
