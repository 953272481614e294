package epay.wrapper;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.datacollect.CommonDataPoint;
import app.util4.JsonUtils;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;
import com.netease.epay.sdk.scheme.SchemeInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeParser {

    // epaysdk://?后的参数
    private String schemeJson;


    //数据上报
    private void reportEvent(String action, String des) {
        SoldierEvent.EventBuilder eb = new CommonDataPoint();
        eb.setAction(action)
                .setErrorDes(des);
        SoldierManager.report(eb.build());
    }

    private boolean checkScheme(String rawUri) {
        reportEvent("EPayUEPayScheme", "RawScheme : " + rawUri);

        try {
            // If decoding throws, the undecoded string is used as it is.
            rawUri = Uri.decode(rawUri);
        } catch (Exception e){
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(rawUri)||!rawUri.startsWith("epaysdk://?")) {
            reportEvent("EPayUEPaySchemeException", "schema is not start with epaysdk://?");
            return false;
        }
        String schemeJson1 = rawUri.substring("epaysdk://?".length());
        if (!TextUtils.isEmpty(schemeJson1)) {
            try {
                new JSONObject(schemeJson1);
                // schemeJson is changed only on success, so parse reads it only right after a
                // successful check.
                schemeJson = schemeJson1;
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                reportEvent("EPayUEPaySchemeException", Log.getStackTraceString(e));
                return false;
            }
        }
        reportEvent("EPayUEPaySchemeException", "schema parmas is empty");
        return false;
    }

    public SchemeInfo parse(String rawUri) {
        if (checkScheme(rawUri)) {
            return JsonUtils.fromJson2(schemeJson, SchemeInfo.class);
        }
        return null;
    }
}
