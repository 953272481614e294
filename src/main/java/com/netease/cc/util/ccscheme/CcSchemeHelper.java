package com.netease.cc.util.ccscheme;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.services.ZenvaRioService;
import app.component.ServiceRegistry;
import app.scheme.AbstractSchemeProcessor;
import app.scheme.ActivitySchemeProcessor;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.util.CcSchemeParseHelper;
import scheme.SchemeData;
import login.tcp2.Router;
import executor.ThreadUtil;

import java.util.Locale;

public class CcSchemeHelper extends SchemeProcessors {

    private static final String TAG = "CcSchemeHelper";

    public static final String SCHEME_PREFIX = "cc://";
    /**
     * The app-specific prefix is read from the cc_scheme string resource once, when the class is
     * initialised, and stays fixed after that.
     */
    public static final String APP_SCHEME_PREFIX = ResHelper.getString4(R.string.cc_scheme) + "://";

    /**
     * 判断url是否是ccscheme 协议，并且返回数据的前缀长度
     */
    public static int schemePrefixLength(String url) {
        if (StringUtils.isNotEmpty(url)) {
            if (url.startsWith(SCHEME_PREFIX)) {
                return SCHEME_PREFIX.length();
            } else if (url.startsWith(APP_SCHEME_PREFIX)) {
                return APP_SCHEME_PREFIX.length();
            }
        }
        return 0;
    }

    public static int prefixLengthWithHost(String url, String host) {
        if (StringUtils.isNotEmpty(url) && host != null) {
            if (url.startsWith(SCHEME_PREFIX)) {
                return String.format(Locale.CHINA, "%s%s/", SCHEME_PREFIX, host)
                        .length();
            } else if (url.startsWith(APP_SCHEME_PREFIX)) {
                return String.format(Locale.CHINA, "%s%s/", APP_SCHEME_PREFIX, host)
                        .length();
            }
        }
        return 0;
    }

    /**
     * Does nothing for a null intent. Otherwise it posts the start to the UI thread after 300 ms
     * when delay is set, or after 0 ms when it is not.
     */
    public static void startSchemeIntent(@NonNull final Activity activity, @Nullable final Intent intent,
            final boolean finishOnFail, boolean delay) {
        if (intent != null) {
            ThreadUtil.runOnUiThreadDelayed(new Runnable() {
                public void run() {
                    boolean isMainPage;

                    try {
                        // A failed start is only logged, and the finishing check below still runs.
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Logger.warn(TAG, "startActivity error!", e);
                    }

                    // An intent without an explicit component is never treated as the main page.
                    // Otherwise its class name is compared with Router's default route.
                    if (intent.getComponent() == null) {
                        isMainPage = false;
                    } else {
                        isMainPage = Router.getDefaultRoute().equals(intent.getComponent().getClassName());
                    }

                    // The activity is finished whenever finishOnFail is set, even after a
                    // successful start, and also whenever the target is the main page.
                    // finishActivitySafely can still skip the finish.
                    if (finishOnFail || isMainPage) {
                        finishActivitySafely(activity);
                    }
                }
            }, delay ? 300 : 0);
        }
    }

    public static void startIntentWithFallback(@NonNull final Activity activity, @NonNull final Intent intent,
            final boolean finishOnFail) {
        // The intent is wrapped in the main-page route from Router.createMainWithIntent and
        // started at once, with no delay.
        startSchemeIntent(activity, Router.createMainWithIntent(activity, intent)
                .buildIntent(), finishOnFail, false);
    }

    public static void finishActivitySafely(Activity activity) {
        // Returns without finishing while AppContext2.isAppInForeground reports true for this
        // activity. The activity is finished only when it reports false.
        if (AppContext2.isAppInForeground(activity)) {
            return;
        }
        activity.finish();
    }

    /**
     * A room entered from a scheme closes the activity that handled the scheme, the same way a
     * scheme leading to the main page does.
     */
    public static void onEnterRoom(Activity activity) {
        finishActivitySafely(activity);
    }

    public static boolean isCcScheme(String url) {
        // A null or empty string never counts as a scheme.
        return url != null && (url.startsWith(SCHEME_PREFIX) || url.startsWith(APP_SCHEME_PREFIX));
    }

    public static boolean startsWithHost(String url, String host) {
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(host)) {
            if (url.startsWith(String.format(Locale.CHINA, "%s%s/", SCHEME_PREFIX, host))) {
                return true;
            } else if (url.startsWith(String.format(Locale.CHINA, "%s%s/", APP_SCHEME_PREFIX, host))) {
                return true;
            }
        }
        return false;
    }

    public static void processScheme(Activity activity, String scheme, boolean finishOnFail, IntentPath intentPath,
            String referer, String source) {
        // Same as processSchemeWithOptions with needFallback set to false.
        processSchemeWithOptions(activity, scheme, finishOnFail, intentPath, referer, source, false);
    }

    /**
     * 处理协议
     *
     * @param needFallback 是否需要fallback
     */
    public static void processSchemeWithOptions(Activity activity, String scheme, boolean finishOnFail, IntentPath intentPath,
            String referer, String source, boolean needFallback) {
        Logger.info(TAG, "processScheme url:" + scheme);

        // Before the user accepts the agreement, the scheme is parsed and saved for later with its
        // referer, source, finishOnFail and intentPath, and nothing is started. A scheme that
        // fails to parse is dropped here.
        if (!AppConfig.getIsUserAgreeAgreementInAppStart()) {
            Logger.info("TAG_DELAY_INIT_SDK", "用户未同意隐私政策，暂时不执行cc协议");
            SchemeData schemeData = SchemeData.parse(scheme);
            if (schemeData != null) {
                schemeData.withReferer(referer)
                        .withSourceApp(source)
                        .withFinishOnFail(finishOnFail)
                        .withIntentPath(intentPath);
                CcSchemeParseHelper.savePendingSchemeBeforeAgreement(schemeData);
            }
            return;
        }

        Intent intent = new Intent();
        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
        // When the ZenvaRio service is registered and enabled both globally and for the user, the
        // scheme is not parsed at all. The main page is opened with an empty intent instead.
        if (zenvaRioService != null && zenvaRioService.isZenvaRioServiceEnabled()
                && zenvaRioService.isUserZenvaRioEnabled()) {
            startIntentWithFallback(activity, intent, finishOnFail);
            return;
        }

        SchemeData schemeData = SchemeData.parse(scheme);
        if (schemeData == null) {
            startIntentWithFallback(activity, intent, finishOnFail);
            return;
        }

        // The intent path is set on the intent as well as on schemeData, because processors
        // receive both.
        intent.putExtra("intentpath", intentPath);
        schemeData.withReferer(referer)
                .withSourceApp(source)
                .withFinishOnFail(finishOnFail)
                .withIntentPath(intentPath);

        Logger.info(TAG, "processScheme schemeData:" + schemeData);
        // getProcessor never returns null, since an unregistered type gets a new
        // ActivitySchemeProcessor. Every non-empty type therefore reaches a processor, and an
        // empty type falls back to the main page.
        if (StringUtils.isNotEmpty(schemeData.type)) {
            AbstractSchemeProcessor schemeProcessor = getProcessor(schemeData.type);
            // A registered type gets the shared instance from the static map. If that instance is
            // an ActivitySchemeProcessor, the fallback flag set here stays on it for later calls.
            if (schemeProcessor instanceof ActivitySchemeProcessor) {
                ((ActivitySchemeProcessor) schemeProcessor).setFallbackEnabled(needFallback);
            }
            if (schemeProcessor != null) {
                schemeProcessor.processScheme(activity, intent, intentPath, finishOnFail, schemeData);
                onSchemeHandled(schemeData);
            }
        } else {
            startIntentWithFallback(activity, intent, finishOnFail);
        }
    }

    private static void onSchemeHandled(SchemeData schemeData) {
    }

    /**
     * 替换cc scheme的前缀
     */
    public static String replaceSchemeHost(String url, String destHost) {
        if (!TextUtils.isEmpty(url) && destHost != null) {
            String regex = String.format(Locale.CHINA, "(%s" + "|" + "%s)", SCHEME_PREFIX, APP_SCHEME_PREFIX);
            return url.replaceFirst(regex, destHost);
        } else {
            return url;
        }
    }

    /**
     * 替换cc scheme的host
     */
    public static String replaceSchemeHostAndPath(String url, String srcHost, String destHost) {
        if (!TextUtils.isEmpty(url) && srcHost != null && destHost != null) {
            String regex = String.format(
                    Locale.CHINA,
                    "(%s" + "|" + "%s)%s/", SCHEME_PREFIX, APP_SCHEME_PREFIX, srcHost);
            return url.replaceFirst(regex, destHost);
        } else {
            return url;
        }
    }

    public static boolean matchesHost(String url, String host) {
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(host)) {
            if (url.equals(String.format(Locale.CHINA, "%s%s/", SCHEME_PREFIX, host))) {
                return true;
            } else if (url.equals(String.format(Locale.CHINA, "%s%s/", APP_SCHEME_PREFIX, host))) {
                return true;
            }
        }
        return false;
    }
}
