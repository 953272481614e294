package util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.mam.agent.netdiagno.NetDiagnoAgent;

import java.util.ArrayList;
import java.util.List;

import app.config5.ApiUrls;

/**
 * The network diagnosis screen's helper: posts results to the main thread, and names the agent,
 * the run's id and the app's API hosts to diagnose.
 */
public class NetDiagnoHelper extends Handler {

    public NetDiagnoHelper() {
        super(Looper.getMainLooper());
    }

    public static NetDiagnoAgent getDiagnoAgent() {
        return NetDiagnoAgent.getInstance();
    }

    public static String getDiagnoId() {
        return NetDiagnoAgent.getInstance().getDiagnoId();
    }

    public static List<String> getDomains() {
        List<String> domains = new ArrayList<>();
        for (String url : new String[]{ApiUrls.appApiUrl("/"), ApiUrls.gameApiUrl("/"), ApiUrls.paymentUrl("/")}) {
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host) && !domains.contains(host)) {
                domains.add(host);
            }
        }
        return domains;
    }
}
