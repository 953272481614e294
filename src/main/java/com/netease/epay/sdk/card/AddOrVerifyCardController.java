package com.netease.epay.sdk.card;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.controller.BaseController;

import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.epay.card.CardActivityLauncher;
import app.model.CommonParams;

/**
 * The card flow ("card"): adds a bank card, or verifies one, by the type it is started with
 * (3 add, 4 card list, 5 identify, 6 the given card, 7 verify to find the pay password). Its pages
 * send the common params of the flow plus the card and check in question.
 */
public class AddOrVerifyCardController extends BaseController {

    public final int type;
    public final String title;
    public final boolean fromBizFlow;
    /** The check (SMS or risk) this card step belongs to, if any. */
    public String uuid;
    /** The card to verify; null when a new card is added. */
    public Card card;
    /** The short pay password the user typed in this flow. */
    private String mibeMex;

    @Keep
    public AddOrVerifyCardController(JSONObject params, BaseController2 callback) {
        super(params, callback);
        type = params == null ? 3 : params.optInt("type", 3);
        title = params == null ? null : params.optString("title", null);
        fromBizFlow = params != null && params.optBoolean("isFromBiz", false);
        uuid = params == null ? null : params.optString("uuid", null);
        String quickPayId = params == null ? null : params.optString("quickPayId", null);
        if (!TextUtils.isEmpty(quickPayId)) {
            card = new Card();
            card.quickPayId = quickPayId;
            card.bankId = params.optString("bankId", null);
            card.cardType = params.optString("cardType", null);
        }
    }

    /** The card flow that runs now, or null. */
    public static AddOrVerifyCardController getInstance() {
        return (AddOrVerifyCardController) ServiceLocator.getController("card");
    }

    public String getMibeMex() {
        return mibeMex;
    }

    public void setMibeMex(String mibeMex) {
        this.mibeMex = mibeMex;
    }

    /** The common params plus the card and check of this flow. */
    public JSONObject getRequestParams() {
        JSONObject json = new CommonParams().build();
        if (card != null) {
            JsonUtils.put(json, "quickPayId", card.getQuickPayId());
        }
        if (!TextUtils.isEmpty(uuid)) {
            JsonUtils.put(json, "uuid", uuid);
        }
        return json;
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        // The verify types (identity 5, set password 6, forgot password 7) first offer the bound
        // cards; the others open the card form.
        if (type >= 5 && type <= 7) {
            CardActivityLauncher.startValidateCard(context, type, params.optBoolean("isSmsVerified", false));
        } else {
            CardActivityLauncher.startAddCard(context, type);
        }
    }

    @Override
    public void deal(Result2 result) {
        super.deal(result);
        if (result.activity != null && !result.activity.isFinishing()) {
            result.activity.finish();
        }
        mibeMex = null;
        notifyResult(result);
    }
}
