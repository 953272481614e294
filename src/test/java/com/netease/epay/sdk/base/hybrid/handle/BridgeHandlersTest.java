/*
 * Checks SDK bridge commands by opening WebViewActivity on a fixed URL and taking its
 * WebViewFragment's WebView and chrome client. JSON commands are fed to onJsPrompt the way an H5
 * page sends them. Replies come back as evaluated JavaScript of the form "onNative({...})", which
 * reply waits for and parses by callbackId. Commands that start an activity are checked through
 * the intents Robolectric records. The ID photo flow is driven by hand across the picker and crop
 * activities. page, webView and chrome are set by openPage, so each test calls it first.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.brick.picpick.IDCropActivity;
import com.netease.epay.brick.picpick.ImagePickerActivity;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.SdkInitializer;
import com.netease.epay.sdk.base.qconfig.ConfigManager;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.face.ui.FaceTransparentActivity;
import com.netease.epay.sdk.sms.VerifySmsActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.model.BizType;
import epay2.EpayRuntimeState;

/**
 * The SDK commands an H5 page calls through its JS prompt: the screenshot the screenshot popup
 * handed to the page comes back as an image; an ID photo picked from the gallery and cropped comes
 * back the same way; "verifyIdentity" starts the check its mode names (a mode the SDK lacks is
 * answered with 7, a call without verify id with 3); "sdkLivenessScan" opens the face check,
 * "payByBankApp" asks for its bank id and "saveConfig" keeps the page's config package. A call
 * below the bridge version is answered with 5 and not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BridgeHandlersTest {

    /**
     * Used both as the URL the page opens with and as the caller's URL in every prompt.
     */
    private static final String URL = "http://localhost:9/feedback.html";

    /**
     * Set by openPage; read by call and reply.
     */
    private WebViewActivity page;
    private WebView webView;
    private WebChromeClient chrome;

    @After
    public void tearDown() {
        // bizType is static, and initialize changes the scene, so it is put back for the next
        // test.
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
    }

    private void openPage(String screenshotPath) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SdkInitializer.Builder().setScene(BizType.BIZ_Epay).build().initialize(host.getApplicationContext());
        // The extras the screenshot popup's tap opens the page with.
        Intent intent = new Intent(host, WebViewActivity.class)
                .putExtra("url", URL)
                .putExtra("epay_screenshot_file_path", screenshotPath);
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebViewFragment fragment = (WebViewFragment) page.getSupportFragmentManager()
                .findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID);
        webView = fragment.webView;
        chrome = shadowOf(webView).getWebChromeClient();
        // Reports the page fully loaded, with progress 100, before any command is sent.
        chrome.onProgressChanged(webView, 100);
    }

    /**
     * Sends a version 2 command with the given callback id, asserts the prompt was taken, and
     * returns the parsed reply for that id.
     */
    private JSONObject call(String command, String id, String msg) throws Exception {
        assertTrue(chrome.onJsPrompt(webView, URL, "{\"command\":\"" + command + "\",\"v\":2,\"callback\":\"onNative\","
                + "\"callbackId\":\"" + id + "\",\"msg\":" + msg + "}", "", null));
        return reply(id);
    }

    /**
     * Waits until the last evaluated script starts with onNative and this callback id. It then
     * strips "onNative(" and the final ")" to parse the object. For example, a script starting
     * onNative({"callbackId":"s1" gives that object. Only the last script is read, so a later
     * script would hide an earlier reply.
     */
    private JSONObject reply(String id) throws Exception {
        final String prefix = "onNative({\"callbackId\":\"" + id + "\"";
        EpayTestServer.idleUntil(() -> {
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            return js != null && js.startsWith(prefix);
        });
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        return new JSONObject(js.substring("onNative(".length(), js.length() - 1));
    }

    /**
     * Writes a blank PNG of the given size to a temp file and returns its path, used as the
     * screenshot file and as the gallery image.
     */
    private static String photo(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void screenshotGoesBackToThePageAsAnImage() throws Exception {
        // The 40 by 30 image is passed as the screenshot path extra.
        openPage(photo(40, 30));
        JSONObject reply = call("getScreenshotImage", "s1", "{}");
        // retCode "0" is success, and the image comes back Base64 in data.imageBase64.
        assertEquals("0", reply.getString("retCode"));
        assertFalse(reply.getJSONObject("data").getString("imageBase64").isEmpty());
    }

    @Test
    public void verifyIdentityStartsTheCheckItsModeNames() throws Exception {
        openPage(null);
        // SMS mode with a uuid starts VerifySmsActivity at once, so no reply is awaited here.
        assertTrue(chrome.onJsPrompt(webView, URL, "{\"command\":\"verifyIdentity\",\"v\":2,\"callback\":\"onNative\","
                + "\"callbackId\":\"v1\",\"msg\":{\"verifyMode\":\"SMS\",\"uuid\":\"vid-1\"}}", "", null));
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(VerifySmsActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("vid-1", sms.getStringExtra("uuid"));

        // A mode the SDK lacks is answered with 7 and its description.
        JSONObject unknown = call("verifyIdentity", "v2", "{\"verifyMode\":\"iris\",\"uuid\":\"vid-2\"}");
        assertEquals("7", unknown.getString("retCode"));
        assertEquals("暂不支持该方式验证", unknown.getString("retDesc"));
        // Leaving out uuid is answered with 3.
        assertEquals("3", call("verifyIdentity", "v3", "{\"verifyMode\":\"SMS\"}").getString("retCode"));
    }

    @Test
    public void callBelowTheBridgeVersionIsOnlyAnsweredWithFive() throws Exception {
        openPage(null);
        // v 1 is below the bridge version.
        assertTrue(chrome.onJsPrompt(webView, URL, "{\"command\":\"verifyIdentity\",\"v\":1,\"callback\":\"onNative\","
                + "\"callbackId\":\"o1\",\"msg\":{\"verifyMode\":\"SMS\",\"uuid\":\"vid-1\"}}", "", null));
        assertEquals("5", reply("o1").getString("retCode"));
        // No activity is started, so the command was not run.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void pickedAndCroppedIdPhotoGoesBackToThePage() throws Exception {
        // The read permission is granted up front before the command runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openPage(null);
        assertTrue(chrome.onJsPrompt(webView, URL, "{\"command\":\"getIdCardPhoto\",\"v\":2,\"callback\":\"onNative\","
                + "\"callbackId\":\"p1\",\"msg\":{\"photoType\":\"front\"}}", "", null));
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is kept as a controller so it can be given a new intent and torn down later.
        ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup();

        // A gallery image tapped in the picker opens the crop page.
        IDCropActivity.start(picker.get(), photo(400, 260));
        // The crop page is built from the intent that IDCropActivity.start recorded on the picker.
        final IDCropActivity crop = Robolectric.buildActivity(IDCropActivity.class,
                shadowOf(picker.get()).getNextStartedActivity()).setup().get();
        // The crop view becoming visible shows the image has been loaded, so confirm has something
        // to crop.
        EpayTestServer.idleUntil(() -> crop.findViewById(com.netease.cc.R.id.ic_crop_view).getVisibility() == android.view.View.VISIBLE);
        crop.findViewById(com.netease.cc.R.id.crop_confirm).performClick();
        final Intent[] back = new Intent[1];
        // Confirming the crop starts the picker again, with the cropped result in the intent.
        EpayTestServer.idleUntil(() -> (back[0] = shadowOf(crop).getNextStartedActivity()) != null);
        assertEquals(ImagePickerActivity.class.getName(), back[0].getComponent().getClassName());

        // The intent is delivered to the existing picker as a new intent, after which it finishes
        // and is torn down before the reply is awaited.
        picker.newIntent(back[0]);
        assertTrue(picker.get().isFinishing());
        picker.pause().stop().destroy();
        JSONObject reply = reply("p1");
        assertEquals("0", reply.getString("retCode"));
        // The cropped photo comes back in data.idCardPhoto.
        assertFalse(reply.getJSONObject("data").getString("idCardPhoto").isEmpty());
    }

    @Test
    public void livenessBankAppAndConfigCommandsAreServed() throws Exception {
        openPage(null);
        assertTrue(chrome.onJsPrompt(webView, URL, "{\"command\":\"sdkLivenessScan\",\"v\":2,\"callback\":\"onNative\","
                + "\"callbackId\":\"f1\",\"msg\":{\"audit\":true}}", "", null));
        Intent face = shadowOf(page).getNextStartedActivity();
        assertEquals(FaceTransparentActivity.class.getName(), face.getComponent().getClassName());
        // The face check is opened with "verify" as its biz type.
        assertEquals("verify", face.getStringExtra("key_bizType"));

        // payByBankApp without a bank id is answered with 3.
        assertEquals("3", call("payByBankApp", "b1", "{}").getString("retCode"));
        // Each configInfos entry is stored, so its value can be read back from ConfigManager by
        // key.
        assertEquals("0", call("saveConfig", "c1", "{\"configInfos\":[{\"configKey\":\"k1\","
                + "\"configValue\":\"v1\",\"configValueHash\":\"h1\"}]}").getString("retCode"));
        assertEquals("v1", ConfigManager.getInstance().getValue("k1"));
    }
}
