/*
 * Checks that bringing up the TCP link makes the app send an upgrade report and rewrite the stored
 * version record. The test replaces the global HTTP client configurer with an interceptor that
 * decodes each request body into a queue and answers 200 locally. It then seeds an older record
 * and creates the starter so it is watching before a local server connection opens the link.
 * tearDown puts the configurer back because it is process-wide and would otherwise leak into later
 * tests.
 */
package app.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.utils.DeviceInfo;

import app.tcp3.TcpStarter;
import app.ui.common.LocalTcpServer;

import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Upgrade reports: when the TCP link comes up, a stored older version is reported as an upgrade
 * (app_upgraded, with the old channel as reason) and the current version and channel are stored.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallLogControllerTest {

    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    @Test
    public void olderStoredVersionIsReportedAsUpgradeOnConnect() throws Exception {
        // Unbounded, so the interceptor thread never blocks on add while the test thread polls
        // with a timeout.
        BlockingQueue<String> reports = new LinkedBlockingQueue<>();
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            // Decoded so the checks below can match plain key=value text such as id=app_upgraded.
            reports.add(URLDecoder.decode(body.readUtf8(), "UTF-8"));
            // The canned 200 reply ends the chain here, so no request leaves the test process.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "ok")).build();
        }));
        // The stored version 0.0.1 has to differ from the running version name for an upgrade to
        // be reported, and the channel stored with it is what the report carries as its reason.
        KVBaseConfig.setString("com.netease.cc.app.setting", "CC_VERSION_AND_CHANNEL",
                new JSONObject().put("version", "0.0.1").put("channel", "old_channel").toString());
        // The start creates it; it watches the link.
        TcpStarter.getInstance();

        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // Connecting can trigger other reports too, so reports are skipped until one carries
            // id=app_upgraded; each wait is capped at 10 s, and a timeout leaves report null so
            // the next assertion fails.
            String report = reports.poll(10, TimeUnit.SECONDS);
            while (report != null && !report.contains("id=app_upgraded")) {
                report = reports.poll(10, TimeUnit.SECONDS);
            }
            assertNotNull(report);
            assertTrue(report, report.contains("reason=old_channel"));
            // After the report, the stored record must hold the running version name in place of
            // 0.0.1.
            String version = DeviceInfo.getVersionName(RuntimeEnvironment.getApplication());
            assertEquals(version, new JSONObject(KVBaseConfig.getString("com.netease.cc.app.setting",
                    "CC_VERSION_AND_CHANNEL", "")).getString("version"));
        }
    }
}
