/*
 * Sends the SDK's HTTP requests and turns their responses into typed results, swapping host names
 * for resolved IPs and retrying on failure. read() reshapes the caller's parameter into a Param
 * list, a RequestBody or a ParamSource adapter, then sends it through post() or get(), which both
 * build a request and hand it to execute(). The response is parsed by the builder's reader, JSON
 * by default, and checked before it is returned. execute() loops up to MAX_RETRY_TIMES, trying the
 * last cached IP first, then an HTTPDNS IP, and reports failures and retries through uploadLog.
 * The resolved DNS list is static and shared by all instances; the asynchronous DNS callback
 * writes it under a class-wide lock.
 */
package com.netease.loginapi.http.impl;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.listener.MultHttpDnsListener;
import com.netease.httpdns.module.DomainInfo;
import com.netease.loginapi.BasicHeader;
import com.netease.loginapi.DnsCache;
import com.netease.loginapi.ErrorReport;
import com.netease.loginapi.FingerprintEnhancer;
import com.netease.loginapi.FollowActionHandler;
import com.netease.loginapi.FormRequestBody;
import com.netease.loginapi.GetRequest;
import com.netease.loginapi.Header;
import com.netease.loginapi.HeaderHolder;
import com.netease.loginapi.HttpConfig;
import com.netease.loginapi.HttpExecutor;
import com.netease.loginapi.HttpRequest;
import com.netease.loginapi.HttpResponse;
import com.netease.loginapi.HttpResponseImpl;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.Param;
import com.netease.loginapi.ParamSource;
import com.netease.loginapi.ParamSourceAdapter;
import com.netease.loginapi.ParameterSerializer;
import com.netease.loginapi.RequestBody;
import com.netease.loginapi.SignUtils;
import com.netease.loginapi.SmsVerifyPresenter;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.Verifiable;
import com.netease.loginapi.http.HttpComms;
import com.netease.loginapi.http.HttpRetryHelper;
import com.netease.loginapi.http.ResponseReader;
import com.netease.loginapi.http.comms.HttpCommsBuilder;
import com.netease.loginapi.http.reader.JSONReader;
import com.netease.loginapi.httpexecutor.protocol.StatusLine;
import com.netease.loginapi.httpexecutor.utils.parameter.library.Parameterizable;
import com.netease.loginapi.library.URSBaseResponse;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.Devices;
import com.netease.loginapi.util.Trace;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class URSHttpComms implements HttpComms, MultHttpDnsListener, Reserved {

    public static final String TAG_RECONNECT_SUCCEED = "HTTP_RETRY";
    /**
     * Upper bound on passes in execute(); once the counter passes it, the loop returns null
     * instead of sending again.
     */
    public static final int MAX_RETRY_TIMES = 10; //最大重试次数
    /**
     * Latest HTTPDNS results, shared by every instance; onIpsParsed writes it and getHTTPDNSIp
     * reads it, both under the URSHttpComms.class lock.
     */
    public static List<DomainInfo> listHttpDNS;
    public final HttpExecutor mHttpExecutor;
    /**
     * Supplies the reader, headers, compressor, API origin and error-report config; only the
     * header-extraction helper checks it for null.
     */
    public final HttpCommsBuilder mBuilder;

    public URSHttpComms(HttpCommsBuilder builder) {
        this(null, builder);
    }

    public URSHttpComms(HttpConfig config, HttpCommsBuilder builder) {
        mHttpExecutor = new HttpExecutor(config);
        mBuilder = builder;
    }

    /**
     * Headers whose name starts with the "#*URS_LHNP*#" marker are kept aside and returned, and
     * all others are added to the builder so they get sent. Headers with a null name are dropped,
     * and a non-HeaderHolder parameter or a null builder yields an empty list.
     */
    private List<Header> addHeadersFromParamAndReturnLocalHeaders(Object src) {
        List<Header> localHeaders = new ArrayList<Header>(8);
        if (mBuilder != null && src instanceof HeaderHolder) {
            HeaderHolder hh = (HeaderHolder) src;
            Header[] h = hh.getHeaders();
            for (Header header : h) {
                if (header.getName() == null) {
                    continue;
                }
                if (header.getName().startsWith("#*URS_LHNP*#")) {
                    localHeaders.add(header);
                } else {
                    mBuilder.addHeader(header.getName(), header.getValue());
                }
            }
        }
        return localHeaders;
    }

    /**
     * Puts the held-back local headers onto the response, so the reader sees them even though they
     * were never sent.
     */
    private void appendLocalHeadersIntoResponse(List<Header> localHeaders, HttpResponse m) {
        for (Header h : localHeaders) {
            m.addHeader(h.getName(), h.getValue());
        }
    }

    /**
     * 异步获取HTTPDNS，由于不会阻塞进行，所以本次拿到的数据会再下次调用时有效
     */
    private String getHTTPDNSIp(final String currentHost) {
        try {
            // IPv6 lookups are used only when the config asks for IPv6 and the device supports it.
            boolean isUseIpv6 = false;
            if (NEConfig.isUseIpv6() && SignUtils.isIpv6Available()) {
                isUseIpv6 = true;
            }
            if (!TextUtils.isEmpty(currentHost)) {
                // The lookup list always holds the primary host, in its v6 or v4 form, plus the
                // secondary host; currentHost only picks which cached entry is returned.
                final List<String> hostList = new ArrayList<String>();
                if (isUseIpv6) {
                    hostList.add("sdk-v6.login.example");
                } else {
                    hostList.add("sdk.login.example");
                }
                hostList.add("sdk2.login.example");
                // The lookup runs on its own thread so this call never waits on the network, and
                // any error in it is swallowed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpDnsService.getInstance().getMultIpsWithAsync(hostList, URSHttpComms.this);
                        } catch (Exception e) {
                        }
                    }
                }, "URSHttpComms-thread").start();
                synchronized (URSHttpComms.class) {
                    String ip = getFirstDNSIp(listHttpDNS, currentHost);
                    // An IPv6 literal needs brackets to be used as a URL host: 2001:db8::1 becomes
                    // [2001:db8::1]. An address without ':' is left as is.
                    if (!TextUtils.isEmpty(ip) && isUseIpv6 && ip.contains(":")) {
                        if (!ip.startsWith("[")) {
                            ip = "[" + ip;
                        }
                        if (!ip.endsWith("]")) {
                            ip = ip + "]";
                        }
                    }
                    return ip;
                }
            }
            // An empty host means no lookup and an empty result.
            return "";
        } catch (Exception e) {
            // 未引入 httpdns aar，为了保证不出错可以在这里捕获一次
            return "";
        }
    }

    /**
     * Falls back to a new JSONReader when the builder has none; the response argument is not
     * consulted.
     */
    private ResponseReader pickReader(HttpResponse m, HttpCommsBuilder builder) {
        ResponseReader r = builder.getReader();
        return (r == null ? new JSONReader() : r);
    }

    /**
     * 域名替换ip
     */
    private boolean replaceHost(HttpRequest req, String httpDNSIp) {
        // Returns false and leaves the request untouched when there is no IP, so callers can tell
        // whether the URL changed.
        if (TextUtils.isEmpty(httpDNSIp)) {
            return false;
        }
        URL mOriginURL = req.url;
        // 修改为新的url,里面包括schema,host和port
        try {
            req.url = new URL(mOriginURL.getProtocol(), httpDNSIp, mOriginURL.getPort(), mOriginURL.getFile());
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * 通过HttpDns服务替换URL的Host,返回替换后的ip
     */
    private String replaceHostWithHTTPDNS(HttpRequest req) {
        try {
            URL mOriginURL = req.url;
            // 先检验是否是HttpDNS域名,如果不是则不用走IP替换流程
            String mHostName = mOriginURL.getHost();
            // Only hosts that DnsCache knows go through substitution; other hosts keep their URL
            // and yield "".
            boolean isExistedDomain = DnsCache.isHttpDnsHost(mHostName);
            if (isExistedDomain) {
                String newHost = getHTTPDNSIp(req.url.getHost());
                if (!TextUtils.isEmpty(newHost)) {
                    // 修改为新的url,里面包括schema,host和port
                    req.url = new URL(mOriginURL.getProtocol(), newHost, mOriginURL.getPort(), mOriginURL.getFile());
                    // 使用新的ip发送,同时添加host请求头
                    req.addHeader("host", mOriginURL.getHost());
                    // putIfAbsent stores the IP only when the host has no mapping yet, so an
                    // earlier entry is kept.
                    String oldHostName = mOriginURL.getHost();
                    // 存入新的ip
                    DnsCache.ipMap.putIfAbsent(oldHostName, newHost);
                    return newHost;
                }
            }
        } catch (Exception e) {
            // 未引入 httpdns aar，为了保证不出错可以在这里捕获一次
            Trace.p(URSHttpComms.class, "none 'com.netease.na.httpdns:httpdns:x.x.x'");
        }
        // An empty result tells execute that no HTTPDNS IP was applied, and that empty value is
        // what DnsCache.record then receives.
        return "";
    }

    /**
     * 使用本地保存上次可用的ip对连接进行尝试
     */
    private HttpResponse requestWithLastIp(HttpRequest req) throws Exception {
        // 尝试使用上一次可用ip
        DnsCache.CachedIp cachedIp = DnsCache.getLastIp();
        // A cached entry missing its host or IP counts as absent and returns null, which sends
        // execute on to the HTTPDNS path.
        if (cachedIp != null && !TextUtils.isEmpty(cachedIp.host) && !TextUtils.isEmpty(cachedIp.ip)) {
            boolean isNewUrl = replaceHost(req, cachedIp.ip);
            if (!isNewUrl) {
                return null;
            }
            // 使用新的ip发送,同时添加host请求头
            req.addHeader("host", cachedIp.host);
            if (NEConfig.SDK_DEBUG) {
                URSHttpLog.addLog(req.url.toString());
            }
            HttpExecutor exec = getHttpExecutor();
            // The builder's headers are appended to the executor's extra-header list before
            // sending.
            List<Header> localHeaders = mBuilder.getHeaders();
            Objects.requireNonNull(exec);
            if (localHeaders != null) {
                if (exec.extraHeaders == null) {
                    exec.extraHeaders = new ArrayList<>(10);
                }
                exec.extraHeaders.addAll(localHeaders);
            }
            req.pinned = true;
            HttpResponse m = exec.execute(req);
            StatusLine sl = ((HttpResponseImpl) m).statusLine;

            // Any status outside 2xx becomes IO error 2016 tagged with the code; a 503 gives
            // "[503]" followed by the reason phrase. execute treats a throw here as a failed
            // cached IP.
            if (sl.getStatusCode() < 200 || sl.getStatusCode() >= 300) {
                throw URSException.ofIO(2016, "[" + sl.getStatusCode() + "]" + sl.getReasonPhrase())
                        .setTag(sl.getStatusCode());
            }
            return m;
        }
        return null;
    }

    /**
     * 上报log
     */
    private void uploadLog(int code, String message, Map<String, Object> params, Exception t) {
        // Failures while reporting are printed and swallowed, so logging never replaces the error
        // being handled.
        try {
            NEConfig config = mBuilder.getURSAPIBuilder().getConfig();
            ErrorReport error = new ErrorReport(config).code(code);
            error.message = message;
            if (params != null) {
                for (String key : params.keySet()) {
                    error.param(key, params.get(key));
                }
            }
            error.send(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first IP of the first entry whose host matches exactly, whose TTL is positive,
     * whose cache has not expired and which holds at least one IP. Otherwise, or on any exception,
     * it returns "".
     */
    public String getFirstDNSIp(List<DomainInfo> domainList, String host) {
        if (!TextUtils.isEmpty(host)) {
            try {
                if (null != domainList) {
                    for (DomainInfo domainInfo : domainList) {
                        if (domainInfo.getHost().equals(host) && domainInfo.getTtl() > 0 && !domainInfo.isCacheExpires()
                                && domainInfo.getIps().size() > 0) {
                            return (String) domainInfo.getIps().get(0);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        return "";
    }

    @Override
    public HttpExecutor getHttpExecutor() {
        return mHttpExecutor;
    }

    @Override
    public void onIpsParsed(List<DomainInfo> list) {
        // Replaces the whole shared list rather than merging, under the same lock the reader
        // takes.
        synchronized (URSHttpComms.class) {
            listHttpDNS = list;
        }
    }

    @Override
    public HttpResponse post(String path, RequestBody body) throws URSException {
        try {
            FingerprintEnhancer request = new FingerprintEnhancer(path);
            // For SmsVerifyPresenter bodies, a compressor from the builder switches the body to
            // gzip with a Content-Encoding header; this runs before the body's headers are copied
            // below.
            if (body instanceof SmsVerifyPresenter) {
                if (mBuilder.getCompress() != null) {
                    SmsVerifyPresenter smsVerifyPresenter = (SmsVerifyPresenter) body;
                    smsVerifyPresenter.compressor = mBuilder.getCompress();
                    if (smsVerifyPresenter.compressor != null) {
                        smsVerifyPresenter.gzipped = true;
                        smsVerifyPresenter.contentEncodingHeader = new BasicHeader("Content-Encoding", "gzip");
                    }
                }
            }
            request.body = body;
            if (body != null) {
                request.addHeader(body.getContentType());
                request.addHeader(body.getContentEncoding());
                // Content-Length is always sent, and streaming bodies also get chunked transfer
                // encoding.
                request.addHeader("Content-Length", "" + body.getContentLength());
                if (body.isStreaming()) {
                    request.addHeader("Transfer-Encoding", "chunked");
                }
            }
            return execute(request);
        } catch (Exception e) {
            // Any exception goes to URSException.throwError; the null return is reached only if
            // that call returns normally.
            URSException.throwError(e);
            return null;
        }
    }

    @Override
    public HttpResponse get(String path, List<Param> nvps) throws URSException {
        try {
            // The parameters are encoded into the query string by SignUtils.buildUrl before the
            // request is executed.
            return execute(new GetRequest(SignUtils.buildUrl(path, nvps)));
        } catch (Exception e) {
            URSException.throwError(e);
            return null;
        }
    }

    @Override
    public <T> T read(FollowActionHandler variabledHandler, String path, Object parameter) throws URSException {
        URSAPI from = null;
        from = URSAPI.from(mBuilder.getFrom());
        Trace.p(URSHttpComms.class, "Requesting[%s]", from);

        // Runs before the parameter is reshaped, so it sees the caller's original object.
        List<Header> localHeaders = addHeadersFromParamAndReturnLocalHeaders(parameter);
        HttpResponse m = null;
        try {
            List<Param> nvps = null;
            // A Parameterizable is serialized to a Param list. An empty list becomes a new empty
            // list, and a non-empty list must start with a Param, since only its first element is
            // checked, or it fails with 1003. A ParamSource is wrapped, null becomes an empty
            // list, and any other type passes through to be judged by the method below.
            if (parameter != null) {
                if (parameter instanceof Parameterizable) {
                    nvps = ParameterSerializer.serialize((Parameterizable) parameter);
                    parameter = nvps;
                } else if (parameter instanceof List<?>) {
                    List<?> list = (List<?>) parameter;
                    if (list.size() == 0) {
                        nvps = new ArrayList<>(0);
                        parameter = nvps;
                    } else if (!(list.get(0) instanceof Param)) {
                        throw URSException.ofIO(1003, "http query parameter must be instanceof List<NameValuePair>");
                    }
                } else if (parameter instanceof ParamSource) {
                    parameter = new ParamSourceAdapter((ParamSource) parameter);
                }
            } else {
                nvps = new ArrayList<>(0);
                parameter = nvps;
            }

            // Ordinal 0 is POST and 1 is GET; any other ordinal leaves m null, so read returns
            // null.
            switch (variabledHandler.ordinal()) {
                case 0: { // POST
                    RequestBody body;
                    // A list becomes a form body in the executor config's encoding, and a
                    // RequestBody is sent as is.
                    if (parameter instanceof List<?>) {
                        List<?> nvpsList = (List<?>) parameter;
                        body = new FormRequestBody(nvpsList, mHttpExecutor.config.encoding);
                    } else if (parameter instanceof RequestBody) {
                        body = (RequestBody) parameter;
                    } else {
                        throw URSException.ofIO(1003, "Invalid parameter for POST");
                    }
                    m = post(path, body);
                    break;
                }
                case 1: { // GET
                    // GET accepts only lists, so a wrapped ParamSource or a RequestBody fails with
                    // 1003.
                    if (parameter instanceof List<?>) {
                        nvps = (List<Param>) parameter;
                    } else {
                        throw URSException.ofIO(1003, "Invalid parameter for GET");
                    }

                    m = get(path, nvps);
                    break;
                }
                default:
                    break;
            }
            if (m != null) {
                // Local headers are attached before reading so the reader can use them.
                appendLocalHeadersIntoResponse(localHeaders, m);
                ResponseReader reader = pickReader(m, mBuilder);
                Object obj = reader.read(mBuilder, m);
                // A Verifiable result that fails vertify() raises 1023 instead of reaching the
                // caller.
                if (obj instanceof Verifiable) {
                    Verifiable v = (Verifiable) obj;
                    if (!v.vertify()) {
                        throw URSException.ofIO(1023, "解析返回数据失败");
                    }
                }
                if (obj instanceof URSBaseResponse) {
                    ((URSBaseResponse) obj).setResponseHeaders(m.getAllHeaders());
                }
                return (T) obj;
            }
        } catch (Exception e) {
            // Every exception becomes a URSException and is reported unless its type equals the
            // constant below. Code 688 then saves false and 689 saves true through
            // saveSecretValue, and the exception is rethrown.
            NEConfig config = mBuilder.getURSAPIBuilder().getConfig();
            URSException exception = URSException.from(e);
            if (exception.getType() != 1610612736) {
                uploadLog(exception.getCode(), "BUSINESS_EXCEPTION:" + from.toString() + ":" + e.getMessage(), null, e);
            }
            if (exception.getCode() == 688) {
                config.saveSecretValue(false);
            } else if (exception.getCode() == 689) {
                config.saveSecretValue(true);
            }
            throw exception;
        } finally {
            // The response is closed whether reading succeeded or threw, after the reader has
            // consumed it.
            if (m != null) {
                ((HttpResponseImpl) m).close();
            }
        }
        // Reached only when no response was produced, either from an unhandled ordinal or from
        // execute returning null.
        return null;
    }

    @Override
    public HttpResponse execute(HttpRequest req) throws URSException {
        //增加不同域名的重试
        HttpRetryHelper httpRetryHelper = new HttpRetryHelper("sdk2.login.example", new String[]{"sdk.login.example", "sdk-v6.login.example", "10.165.124.34"});
        // A new retry helper is made for each call, so retry state never carries across requests.
        // i counts loop passes and is read in finally; success on the third pass leaves i = 3.
        int i = 0;
        try {
            // Only hosts known to DnsCache get IP substitution and retries; for any other host the
            // first failure is rethrown.
            boolean isAlreadyInit = DnsCache.isHttpDnsHost(req.url.getHost());
            // 0 means the cached-IP attempt has not happened yet; it becomes 1 once that attempt
            // is tried or skipped, so later passes use HTTPDNS.
            int retryRepaceCount = 0;
            while (true) {
                i++;
                if (i <= MAX_RETRY_TIMES) {
                    try {
                        Context context = URSdk.getContext();
                        if (context != null) {
                            // No network fails at once with runtime error 2002; it goes through
                            // the same catch, so a DNS host may still retry if the helper allows
                            // it.
                            if (!Devices.networkValid(context)) {
                                throw URSException.ofRuntime(2002, "网络不可用");
                            }
                        }

                        HttpResponse m = null;
                        // The URL is captured before any substitution; it is used to restore the
                        // host and as the DnsCache key.
                        URL mOriginURL = req.url;

                        String httpDnsIp = "";
                        if (isAlreadyInit && retryRepaceCount == 0) {
                            try {
                                m = requestWithLastIp(req);
                            } catch (Exception e) {
                                // When the cached IP fails, this marks it tried, puts the original
                                // host back and drops the added host header. It also blanks that
                                // host's cached IP and starts a new pass, skipping the error
                                // reporting below.
                                retryRepaceCount = 1;
                                replaceHost(req, mOriginURL.getHost());
                                Header lastHeader = req.getLastHeader("host");
                                req.removeHeader(lastHeader);
                                if (lastHeader != null) {
                                    String hostName = lastHeader.getValue();
                                    if (!TextUtils.isEmpty(hostName)) {
                                        DnsCache.CachedIp entry = DnsCache.entryFor(hostName);
                                        entry.ip = "";
                                    }
                                }
                                continue;
                            }
                            // null means there was no usable cached IP.
                            if (m != null) {
                                return m;
                            }
                            // 没有可用的上次ip,本次继续走HttpDNS流程
                            retryRepaceCount = 1;
                        }
                        if (isAlreadyInit) {
                            // An empty result leaves the request on the original host.
                            httpDnsIp = replaceHostWithHTTPDNS(req);
                        }

                        if (Trace.isLogoutEnabled(5, null)) {
                            Trace.p(getClass(), "请求[%s(%s)]", req.url, Commons.getHostIP(req.url.getHost()));
                        }
                        if (NEConfig.SDK_DEBUG && isAlreadyInit) {
                            URSHttpLog.addLog(req.url.toString());
                        }

                        HttpExecutor exec = getHttpExecutor();
                        List<Header> localHeaders = mBuilder.getHeaders();
                        Objects.requireNonNull(exec);
                        if (localHeaders != null) {
                            if (exec.extraHeaders == null) {
                                exec.extraHeaders = new ArrayList<>(10);
                            }
                            exec.extraHeaders.addAll(localHeaders);
                        }
                        req.pinned = true;
                        m = exec.execute(req);
                        StatusLine sl = ((HttpResponseImpl) m).statusLine;

                        if (sl.getStatusCode() < 200 || sl.getStatusCode() >= 300) {
                            throw URSException.ofIO(2016, "[" + sl.getStatusCode() + "]" + sl.getReasonPhrase())
                                    .setTag(sl.getStatusCode());
                        }
                        // Records the original host against the IP used, which is "" when no
                        // HTTPDNS IP was applied.
                        DnsCache.record(mOriginURL.getHost(), httpDnsIp);
                        return m;
                    } catch (Exception e) {
                        URSException exception = URSException.from(e);
                        // A failure is retried only for a DNS host the helper accepts. The first
                        // pass's failure is also reported with -21, each retried failure is
                        // reported with its pass count, and anything else is rethrown.
                        if (isAlreadyInit && httpRetryHelper.canRetry(req, e)) {
                            if (i == 1) {
                                uploadLog(-21, e.getMessage(), null, e);
                            }
                            Map<String, Object> params = new HashMap<>();
                            params.put("retryCount", i);
                            uploadLog(exception.getCode(), exception.getMessage(), params, e);
                        } else {
                            throw exception;
                        }
                    }
                } else {
                    //达到重试次数上限后返回失败
                    return null;
                }
            }
        } finally {
            // After more than one pass, a successful retry is reported with -22. The helper's log,
            // if not empty, is then sent with -20 and the URL, and errors in this reporting are
            // swallowed.
            if (i > 1 && httpRetryHelper.getRetryResult()) {
                Map<String, Object> params = new HashMap<>();
                params.put("retryCount", i);
                uploadLog(-22, "RetrySuccess", params, null);
            }
            try {
                String info = httpRetryHelper.toString();
                URL url = req == null ? null : req.url;
                if (!TextUtils.isEmpty(info)) {
                    Trace.p(getClass(), "重试日志：%s", info);
                    Map<String, Object> params = new HashMap<>();
                    params.put("retryCount", i);
                    params.put("url", url);
                    uploadLog(-20, info, params, null);
                }
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public void setHttpConfig(HttpConfig config) {
        // Replaces the config on the existing executor, which affects later requests, including
        // the form encoding used in read.
        mHttpExecutor.config = config;
    }

}
