/*
 * Contract for handling a pay bridge call from its context, pay parameter string and JSON
 * parameters, with a FinanceHandler2 for the outcome.
 */
package app.jsbridge;

import android.content.Context;

import app.hybrid.FinanceHandler2;

import org.json.JSONObject;

public interface JsBridgeHandler {

    void handle(Context context, String payParam, JSONObject jsonParam, FinanceHandler2 financeHandler);
}
