/*
 * Exercises WebViewActivity opened through launchForFormData, together with its file chooser. Each
 * test initialises the SDK in the add-card scene, builds the page from the intent the host started
 * and takes the WebViewFragment from the layout slot. The package manager is then given a picker
 * app that handles ACTION_GET_CONTENT for the accepted type, and the camera permission is granted
 * before onShowFileChooser is called with hand-written FileChooserParams. The page's
 * ACTION_CHOOSER intent is answered through receiveResult, and the test idles until the page's
 * ValueCallback has set the Uri array.
 */
package com.netease.epay.sdk.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.SdkInitializer;

import java.util.ArrayList;

import app.model.BizType;
import epay2.EpayRuntimeState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The SDK's WebView page (WebViewActivity.launchForFormData, as the bank-sign step opens a posted
 * form): the form loads with the caller's title; a page's file input offers the gallery with the
 * camera beside it, and a photo the camera took goes back to the page, as does a file picked from
 * the downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewPageTest {

    /**
     * Compared with the data the page passed to loadDataWithBaseURL, so it must match character
     * for character.
     */
    private static final String FORM = "<form action=\"https://bank.service.example/sign\" method=\"post\"></form>";

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
    }

    @Test
    public void postedFormLoadsAndACameraPhotoGoesToTheFileInput() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SdkInitializer.Builder().setScene(BizType.BIZ_ADD_CARD).build().initialize(host.getApplicationContext());
        // The title given here must appear exactly once in the title bar.
        WebViewActivity.launchForFormData(host, FORM, "网银签约", null);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        WebViewFragment fragment = (WebViewFragment) page.getSupportFragmentManager()
                .findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID);
        // A posted form is loaded as data with a base URL rather than as an address, so the
        // shadow's last loadDataWithBaseURL call holds it.
        assertEquals(FORM, shadowOf(fragment.webView).getLastLoadDataWithBaseURL().data);
        ArrayList<View> title = new ArrayList<>();
        fragment.titleBar.findViewsWithText(title, "网银签约", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());

        // A gallery app is installed and the camera may be used.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        ShadowPackageManager packages = shadowOf(page.getPackageManager());
        packages.addActivityIfNotPresent(gallery);
        packages.getInternalMutablePackageInfo("com.example.gallery").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        packages.addIntentFilterForActivity(gallery, pick);
        // Granting CAMERA lets the camera intent be offered; the assertions below read it as the
        // first initial intent of the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // Holder for what the page passes to the ValueCallback. It stays null until a result is
        // delivered.
        final Uri[][] chosen = new Uri[1][];
        // The params mimic a single-file input that accepts images: MODE_OPEN, capture off, and no
        // title or filename hint. createIntent returns null, so the chooser the page starts is one
        // it builds itself.
        shadowOf(fragment.webView).getWebChromeClient().onShowFileChooser(fragment.webView,
                value -> chosen[0] = value, new WebChromeClient.FileChooserParams() {
                    @Override
                    public int getMode() {
                        return MODE_OPEN;
                    }

                    @Override
                    public String[] getAcceptTypes() {
                        return new String[]{"image/*"};
                    }

                    @Override
                    public boolean isCaptureEnabled() {
                        return false;
                    }

                    @Override
                    public CharSequence getTitle() {
                        return null;
                    }

                    @Override
                    public String getFilenameHint() {
                        return null;
                    }

                    @Override
                    public Intent createIntent() {
                        return null;
                    }
                });
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The camera capture intent is carried in EXTRA_INITIAL_INTENTS, beside the pickers the
        // chooser lists.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is a content Uri from the app's FileProvider with authority packageName
        // + ".fileprovider", which the camera app is given to write into.
        assertEquals(page.getPackageName() + ".fileprovider", photo.getAuthority());
        // Nothing reaches the page's callback while the chooser is still open.
        assertNull(chosen[0]);

        // The camera writes to the given file and returns no data.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, null);
        // The camera result carries no data Intent, so the page must fall back to the photo Uri it
        // handed out. That Uri is what the callback receives.
        EpayTestServer.idleUntil(() -> chosen[0] != null);
        assertEquals(photo, chosen[0][0]);
    }

    @Test
    public void aFilePickedFromTheDownloadsGoesToTheFileInput() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SdkInitializer.Builder().setScene(BizType.BIZ_ADD_CARD).build().initialize(host.getApplicationContext());
        WebViewActivity.launchForFormData(host, FORM, "网银签约", null);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        WebViewFragment fragment = (WebViewFragment) page.getSupportFragmentManager()
                .findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID);

        // A file manager and the system's downloads provider are installed; the camera may be used.
        ComponentName files = new ComponentName("com.example.files", "com.example.files.Pick");
        ShadowPackageManager packages = shadowOf(page.getPackageManager());
        packages.addActivityIfNotPresent(files);
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        // PDF is the only accepted type here, so the file manager's filter must name it for the
        // pick to resolve.
        pick.addDataType("application/pdf");
        packages.addIntentFilterForActivity(files, pick);
        ComponentName downloads = new ComponentName("com.android.providers.downloads",
                "com.android.providers.downloads.DownloadStorageProvider");
        // Registers the downloads documents provider with its authority and the DocumentsContract
        // provider interface, so Uris built below with that authority belong to a known provider.
        ProviderInfo provider = packages.addProviderIfNotPresent(downloads);
        provider.authority = "com.android.providers.downloads.documents";
        packages.addOrUpdateProvider(provider);
        packages.addIntentFilterForProvider(downloads, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        final Uri[][] chosen = new Uri[1][];
        shadowOf(fragment.webView).getWebChromeClient().onShowFileChooser(fragment.webView,
                value -> chosen[0] = value, new WebChromeClient.FileChooserParams() {
                    @Override
                    public int getMode() {
                        return MODE_OPEN;
                    }

                    @Override
                    public String[] getAcceptTypes() {
                        return new String[]{"application/pdf"};
                    }

                    @Override
                    public boolean isCaptureEnabled() {
                        return false;
                    }

                    @Override
                    public CharSequence getTitle() {
                        return null;
                    }

                    @Override
                    public String getFilenameHint() {
                        return null;
                    }

                    @Override
                    public Intent createIntent() {
                        return null;
                    }
                });
        // The chooser intent is kept only to answer it; its content is checked in the camera test.
        Intent chooser = shadowOf(page).getNextStartedActivity();

        // Recent downloads providers name their documents "msf:<id>".
        Uri picked = DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "msf:12");
        // The picked document comes back as the result Intent's data, and the page must pass that
        // same Uri to the callback.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        EpayTestServer.idleUntil(() -> chosen[0] != null);
        assertEquals(picked, chosen[0][0]);
    }
}
