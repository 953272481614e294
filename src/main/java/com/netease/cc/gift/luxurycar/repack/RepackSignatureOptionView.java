/*
 * A signature option page. Every text change in the input is forwarded to
 * listener.onCarIconChanged, and the clear button is shown only once the text reaches 8
 * characters. Gaining focus reports a statistics click, and losing focus hides the soft keyboard.
 * Both selection methods set the input text from the host and also call host.onCarIconChanged
 * directly; setText also fires the text watcher.
 */
package com.netease.cc.gift.luxurycar.repack;

import gift.databinding.RepackSignatureOptionViewBinding;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import app.gift.luxurycar.LuxuryCarListener;
import app.util6.SimpleTextWatcher;
import cc.netease.com.componentgift.R;
import com.netease.cc.util.SoftKeyboardWatcher;
import luxurycar.LuxuryCarStatistics;

public class RepackSignatureOptionView extends BaseRepackOptionView<RepackSignatureOptionViewBinding> {


    public RepackSignatureOptionView(Context context, LuxuryCarListener listener) {
        super(context, listener);
        binding.signatureInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String signature = s.toString();
                // A length of 7 keeps the button invisible and 8 shows it; INVISIBLE still
                // reserves its space.
                binding.clearButton.setVisibility(
                        s.length() < 8 ?
                                View.INVISIBLE : View.VISIBLE
                );
                if(listener != null) {
                    listener.onCarIconChanged(signature);
                }
            }
        });
        // Focus gain reports a statistics click, and focus loss hides the keyboard.
        binding.signatureInput.setOnFocusChangeListener(this::onFocusChanged);
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if(hasFocus) {
            LuxuryCarStatistics.reportClick2();
        } else {
            // Hides the keyboard using this option view rather than the input.
            SoftKeyboardWatcher.hideKeyboardFromView(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.repack_signature_option_view;
    }

    @Override
    public String getOptionTitle() {
        return "签名";
    }

    @Override
    public void applyCurrentSelection() {
        super.applyCurrentSelection();
        if(host != null && host.getParamInfo() != null) {
            String sign = host.getParamInfo().sign;
            // A null sign leaves the input untouched, but an empty one clears it.
            if(sign != null) {
                binding.signatureInput.setText(sign);
                host.onCarIconChanged(sign);
            }
        }

    }

    @Override
    public void applyInitialSelection() {
        super.applyInitialSelection();
        if(host != null && host.getRepackData() != null) {
            String initSignature = host.getRepackData().initSignature;
            if(initSignature != null) {
                // The initial signature is only skipped when it is null; an empty one still clears
                // the input.
                binding.signatureInput.setText(initSignature);
                host.onCarIconChanged(initSignature);
            }
        }
    }
}
