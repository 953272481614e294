/*
 * Builds full request URLs for a set of backend hosts, with one static method per
 * development/release host pair, plus a response check and a prebuilt navigation request. Each
 * path method first asks needsBaseUrl whether the input already starts with "http". If it does,
 * the input is returned untouched; otherwise ApiConstants.debugMode picks the development or
 * release host and the path is appended. The flag is read on each call rather than stored here.
 * buildCommonRequest gets its endpoint from apiHttpsUrl, and isSuccessResponse reads the shared
 * SUCCESS_CODE field.
 */
package app.config5;

import android.text.TextUtils;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.utils.DeviceInfo;
import app.net.request.GetRequestBuilder;
import app.ui.common.AppContext2;

import org.json.JSONObject;

public class ApiUrls
{
	/**
	 * Response code string that isSuccessResponse compares against; the field is not final, so
	 * assigning it elsewhere changes which responses count as successful.
	 */
	public static String SUCCESS_CODE = "SUC";

	public static String mliveSecureUrl(String path)
	{
		// The inner parentheses make the path append to whichever host the debug flag picks. For
		// example, with debugMode false, "/room" becomes the release secure mlive host followed by
		// "/room", while any input starting with https comes back exactly as given.
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "https://mlive.dev.service.example" : "https://mlive.service.example") + path;
	}

	public static String mmonitorUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://mmonitor.dev.service.example" : "http://mmonitor.service.example") + path;
	}

	public static String msdkUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://msdk.dev.service.example" : "http://msdk.service.example") + path;
	}

	public static String mshareUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://mshare.dev.service.example" : "http://mshare.service.example") + path;
	}

	public static String mshareSecureUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "https://mshare.dev.service.example" : "https://mshare.service.example") + path;
	}

	public static String mzoneUrl(String path)
	{
		// Unlike most methods here, the scheme differs by mode: plain http for the development
		// host, https for the release host.
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://mzone.dev.service.example" : "https://mzone.service.example") + path;
	}

	public static String megaUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://mega.dev.service.example" : "http://mega.service.example") + path;
	}

	public static String mentedgeUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://mentedge.dev.service.example" : "http://mentedge.service.example") + path;
	}

	public static String mobileliveUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://mobilelive.dev.service.example" : "http://mobilelive.service.example") + path;
	}

	public static String paymentUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://payment.dev.service.example" : "http://payment.service.example") + path;
	}

	public static String qrcodeAuthUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://qrcodeauth.dev.service.example" : "http://qrcodeauth.service.example") + path;
	}

	public static String vodApiUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://vodapi.dev.service.example" : "http://vodapi.service.example") + path;
	}

	public static String vodUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://vod.dev.service.example" : "http://vod.service.example") + path;
	}

	public static String iUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "https://i.dev.service.example" : "https://i.service.example") + path;
	}

	public static boolean isSuccessResponse(JSONObject json, int statusCode)
	{
		// Both conditions must hold: HTTP status 200 and a "code" value equal to SUCCESS_CODE.
		// optString yields an empty string when the key is missing, so such bodies fail, and
		// because && short-circuits, json is only read when the status is 200.
		return (statusCode == 200) && SUCCESS_CODE.equals(json.optString("code"));
	}

	// Relative or empty paths get a host prefix; absolute URLs pass through unchanged.
	private static boolean needsBaseUrl(String path)
	{
		// An empty path yields the bare host. The prefix test is case-sensitive and matches both
		// http and https, so an input beginning with uppercase "HTTP" is treated as relative and
		// gets a host prepended.
		return (TextUtils.isEmpty(path)) || (!path.startsWith("http"));
	}

	public static String appApiUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://appapi.dev.service.example" : "http://appapi.service.example") + path;
	}

	public static String apiBaseUrl()
	{
		// Bare API host with no path appended; in release it uses http, whereas apiHttpsUrl
		// returns https for the same host.
		return ApiConstants.debugMode ? "http://api.dev.service.example" : "http://api.service.example";
	}

	/**
	 * Starts a GET request at the live-navbar path resolved through apiHttpsUrl, then attaches the
	 * platform name, the app version code read from the application context, the user UID (passing
	 * "0" to getUserUID), the value of AppConfig.getDeviceSN and a fixed page_version. Two values
	 * go through addParam and three through addQueryParam; the builder decides how each kind is
	 * sent. Callers receive the builder, so they can add more parameters before sending.
	 */
	public static GetRequestBuilder buildCommonRequest()
	{
		return HttpClient2.get()
				.setUrl(ApiUrls.apiHttpsUrl(ApiConstants.liveNavbarPath))
				         .addQueryParam("system", "android")
				         .addParam("app_version", DeviceInfo.getVersionCode(AppContext2.getApplication()))
				         .addQueryParam("uid", UserConfig.getUserUID("0"))
				         .addQueryParam("sn", AppConfig.getDeviceSN())
				         .addParam("page_version", 282062);
	}

	public static String actUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://act.dev.service.example" : "http://act.service.example") + path;
	}

	public static String apiUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://api.dev.service.example" : "http://api.service.example") + path;
	}

	public static String vapiUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://vapi.dev.service.example" : "http://vapi.service.example") + path;
	}

	public static String commonActUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://commonact.dev.service.example" : "http://commonact.service.example") + path;
	}

	public static String feUrl(String path)
	{
		// The release host here is the bare site domain rather than a fe subdomain, the same
		// release host that siteHttpsUrl uses.
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "https://fe.dev.service.example" : "https://service.example") + path;
	}

	public static String gameApiUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://gameapi.dev.service.example" : "http://gameapi.service.example") + path;
	}

	public static String gameComboUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://gamecombo.dev.service.example" : "http://gamecombo.service.example") + path;
	}

	public static String gameLotUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://gamelot.dev.service.example" : "http://gamelot.service.example") + path;
	}

	public static String gameRegularUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://gameregular.dev.service.example" : "http://gameregular.service.example") + path;
	}

	public static String gameFuncUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://gamefunc.dev.service.example" : "http://gamefunc.service.example") + path;
	}

	public static String h5Url(String path)
	{
		// Development and release differ in subdomain as well as scheme: mm over http when
		// debugging, h5 over https otherwise.
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://mm.dev.service.example" : "https://h5.service.example") + path;
	}

	public static String rootUrl(String path)
	{
		// rootUrl, siteUrl and siteHttpsUrl share one pair of hosts but differ in scheme: http in
		// both modes here, http then https for siteUrl, and https in both for siteHttpsUrl.
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://dev.service.example" : "http://service.example") + path;
	}

	public static String apiHttpsUrl(String path)
	{
		// Despite the name, the development address uses plain http; only the release address is
		// https.
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://api.dev.service.example" : "https://api.service.example") + path;
	}

	public static String siteUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://dev.service.example" : "https://service.example") + path;
	}

	public static String webUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://web.dev.service.example" : "https://web.service.example") + path;
	}

	public static String siteHttpsUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "https://dev.service.example" : "https://service.example") + path;
	}

	public static String mversionUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "https://mversion.dev.service.example" : "https://mversion.service.example") + path;
	}

	public static String mactivityUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://mactivity.dev.service.example" : "http://mactivity.service.example") + path;
	}

	public static String mactivitySecureUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "https://mactivity.dev.service.example" : "https://mactivity.service.example") + path;
	}

	public static String mdcUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://mdc.dev.service.example" : "http://mdc.service.example") + path;
	}

	public static String mdiscoverUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://mdiscover.dev.service.example" : "http://mdiscover.service.example") + path;
	}

	public static String mdiscoverSecureUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "https://mdiscover.dev.service.example" : "https://mdiscover.service.example") + path;
	}

	public static String mlbsUrl(String path)
	{
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "https://mlbs.dev.service.example" : "https://mlbs.service.example") + path;
	}

	public static String mliveUrl(String path)
	{
		// Plain-http counterpart of mliveSecureUrl; both target the same host pair.
		return !needsBaseUrl(path) ? path : (ApiConstants.debugMode ? "http://mlive.dev.service.example" : "http://mlive.service.example") + path;
	}
}
