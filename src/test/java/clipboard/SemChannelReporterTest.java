/*
 * Points the NordeTro logging client at an OkHttp client whose interceptor records each request's
 * path and URL-decoded body and answers 200 itself, then calls reportChannel twice with the room
 * source set to an H5 value. The channel name and the list of sent requests are checked only after
 * both calls, so the second call must add nothing.
 */
package clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.nordetro.NordeTroConfig;

import app.state3.RoomState;
import app.ui.common.TestContextProvider;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import nordetro.NordeTro;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The install-channel report: a start from an H5 link records the link's source as the app
 * channel, sends the client_install log once with its header, and later starts send nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SemChannelReporterTest {

    @Test
    public void firstStartRecordsChannelAndReportsInstallOnce() throws Exception {
        TestContextProvider.install();
        final List<String> sent = new ArrayList<>();
        // Because the interceptor builds and returns its own Response without calling
        // chain.proceed, no request leaves the process.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            // Stores path and decoded body as one string, such as "/bi/client_install json={...}",
            // which the asserts below take apart.
            sent.add(chain.request().url().encodedPath() + " " + URLDecoder.decode(body.readUtf8(), "UTF-8"));
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "ok")).build();
        }).build();
        NordeTro.initialize(new NordeTroConfig().setTest(true).setOkHttpClient(client));
        // This source is what should end up as both the app channel and the log's app_channel.
        RoomState.getInstance().setSource("sem_h5");

        SemChannelReporter.reportChannel();
        SemChannelReporter.reportChannel();

        assertEquals("sem_h5", AppConfig.getChannelName());
        // One request across two calls shows that only the first start reports.
        assertEquals(1, sent.size());
        String request = sent.get(0);
        assertTrue(request, request.startsWith("/bi/client_install json="));
        // The body is a single form field; everything after the first '=' is the JSON log.
        JSONObject log = new JSONObject(request.substring(request.indexOf('=') + 1));
        assertEquals(1376, log.getInt("sid"));
        assertEquals("sem_h5", log.getString("app_channel"));
        assertEquals("N10029_215196", log.getString("log_from"));
    }
}
