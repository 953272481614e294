/*
 * Holds pay-page launch options read from an Intent by parseIntent(); the getters only return what
 * that call stored. Before it runs, defaultTicket is 0, so hasDefaultTicket() already returns
 * true.
 */
package app.pay3;

import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.netease.cc.componentgift.exchange.model.PayExtraInfoModel;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

public class PayViewModel extends ViewModel {
    private PayExtraInfoModel payExtraInfo;
    private String payPosition;
    private int payFormSource;
    private int payFormType;
    private long defaultTicket;

    public long getDefaultTicket() {
        return defaultTicket;
    }

    public PayExtraInfoModel getPayExtraInfo() {
        return payExtraInfo;
    }

    public String getPayPosition() {
        return payPosition;
    }

    public int getPayFormSource() {
        return payFormSource;
    }

    public int getPayFormType() {
        return payFormType;
    }

    /**
     * Returns null both when there is no extra info and when its payParam is empty, so callers
     * need only one null check.
     */
    public String getPayParam() {
        if (payExtraInfo != null && StringUtils.isNotEmpty(payExtraInfo.payParam)) {
            return getPayExtraInfo().payParam;
        }
        return null;
    }

    public boolean hasDefaultTicket() {
        // -1 is the value parseIntent stores when the intent lacks default_ticket.
        return defaultTicket!=-1;
    }

    public void parseIntent(Intent intent) {
        // A null intent leaves every field at its previous value.
        if (intent != null) {
            // Missing extras fall back to source 101, type 0, an empty position and ticket -1.
            payFormSource = intent.getIntExtra("payFormSource", 101);
            payFormType = intent.getIntExtra("payFormType", 0);
            payPosition = intent.getStringExtra("payPosition");
            defaultTicket = intent.getLongExtra("default_ticket", -1);
            if (payPosition == null) {
                payPosition = "";
            }

            String payExtraInfoStr = intent.getStringExtra("payExtraInfoStr");
            // payExtraInfo is replaced only when the JSON string is non-empty; otherwise any
            // earlier value stays.
            if (StringUtils.isNotEmpty(payExtraInfoStr)) {
                payExtraInfo = JsonModel.parseObject(payExtraInfoStr, PayExtraInfoModel.class);
            }
        }
    }
}
