/*
 * Resolves the app's distribution channel code and name from the string that ChannelInfoReader
 * returns, and caches both in static fields. getCcAppChannel and getChannelName both run
 * resolveChannel first; they differ only in whether a mapping failure is logged or thrown.
 * isProtectedChannel compares the resolved code with the comma-separated PROTECTED_CHANNELS
 * manifest meta-data.
 */
package com.netease.cc.common.appchannel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.netease.cc.common.log.Logger;

import channel.ChannelInfoReader;
import app.ui.common.StringUtils;

public class AppChannelUtil {

    private static final String TAG = "CcAppChannelUtil";
    private static final String SEPARATOR = "&";
    private static final String DEFAULT_CHANNEL = "default_channel";
    private static final String DEFAULT_CODE = "100";
    /**
     * Cache shared by every caller; if either field is empty, resolveChannel reads the channel
     * again.
     */
    private static String channelName = "";
    private static String channelCode = "";

    public static String getCcAppChannel(Context context) {

        try {
            resolveChannel(context);
        } catch (ChannelNullException ce) {
            Logger.warn(TAG,"getCcAppChannel error ",ce);
        }

        // Returns the code even after a mapping failure, because resolveChannel sets it before
        // throwing.
        return channelCode;
    }

    public static String getChannelName(Context context) throws ChannelNullException {

        resolveChannel(context);
        return channelName;
    }

    private static void resolveChannel(Context context) throws ChannelNullException {

        if (StringUtils.isEmpty(channelCode) || StringUtils.isEmpty(channelName)) {

            String umengChannel = ChannelInfoReader.readChannel(context);

            umengChannel = StringUtils.isNotEmpty(umengChannel) ?
                    umengChannel.trim() : "";

            // For example, "123&abc" gives code "123" and name "abc", and "100" alone gives code
            // "100" with the default name. Any other single value, such as "55", sets the code,
            // leaves the name empty and throws, so the next call reads again.
            if (StringUtils.isNotEmpty(umengChannel)) {
                // expected format: "<code>&<name>"
                String[] mapChannel = umengChannel.split(SEPARATOR);

                if (mapChannel.length > 1) {
                    channelCode = mapChannel[0];
                    channelName = mapChannel[1];
                } else if(mapChannel.length > 0){

                    channelCode = mapChannel[0];
                    if(umengChannel.equals(DEFAULT_CODE)){
                        channelName = DEFAULT_CHANNEL;
                    }else{
                        throw new ChannelNullException("there is no unisdk channel mapping UmengChannel:" + umengChannel);
                    }

                }

            } else {
                // A missing or blank channel string falls back to code "100" and the default name.
                channelCode = DEFAULT_CODE;
                channelName = DEFAULT_CHANNEL;
            }
        }
    }

    public static boolean isProtectedChannel(Context context) {

        try {

            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channelIDStr = String.valueOf(appInfo.metaData.get("PROTECTED_CHANNELS"));

            String[] channelIDList = channelIDStr.split(",");
            for (String channelID : channelIDList) {
                // Entries are not trimmed, so "1, 2" yields "1" and " 2". Empty entries from
                // doubled commas are skipped, and any exception is logged and treated as not
                // protected.
                if (!"".equals(channelID)) {
                    if (channelID.equals(getCcAppChannel(context))) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return false;
    }
}
