/*
 * Static helpers that format error messages from responses and report SDK error codes as
 * data-collection events. appendCodeTag tags a prefixed code onto its message and reports it, and
 * reportError resolves the code's mapped code and level through ErrorCodeManager, which blocks
 * until its mapping file has loaded.
 */
package com.netease.epay.sdk.base.error;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.datacollect.CommonDataPoint;

import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

import epay.net.EpayResponse;

import pay.chooser.Hyperlink;

public class ErrorHelper{
    private static final String ERROR_INFO_TAG = "EPayErrorInfo";

    public static EpayResponse appendErrorInfoSuffix(EpayResponse epayResponse) {
        if (epayResponse == null) {
            return epayResponse;
        }
        Hyperlink link = epayResponse.guideContent;
        if(link != null){
            String text = epayResponse.detailMsg;
            String suffix = link.toHtmlLink();
            if (!TextUtils.isEmpty(suffix)) {
                // detailMsg is changed in place, so the same response object comes back with its
                // message extended.
                epayResponse.detailMsg = text + suffix;
            }
        } 
        return epayResponse;
    }

    public static String appendCodeTag(String code, String message) {
        // Tags only when the message lacks the code and does not already end with a bracketed tag:
        // ("FC0101","Failed") gives "Failed[FC0101]", while "Failed[x]" is left alone. Only newly
        // tagged messages are reported.
        if(!TextUtils.isEmpty(code) && code.startsWith(ErrorCodes.PREFIX) && !TextUtils.isEmpty(message)
                && !message.contains(code) && !(message.contains("[") && message.endsWith("]"))){
            message = message + "[" + code +"]";
            reportError(code, message);
        }
        return message;
    }

    // 去除 <a> 节点
    public static String stripAnchorTags(String html) {
        if (html == null) return null;

        String regex = "<a\\b[^>]+\\bhref=\"([^\"]*)\"[^>]*>([\\s\\S]*?)</a>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(html);

        // Removes each anchor that has a double-quoted href, inner text included, and returns the
        // input unchanged when none match.
        if (matcher.find()) {
            return matcher.replaceAll("");
        }
        return html;
    }

    public static void reportError(String stdCode, String message) {
        if (TextUtils.isEmpty(stdCode) ||
                !stdCode.startsWith(ErrorCodes.PREFIX) ||
                "FC0000".equals(stdCode)) {
            return;
        }
        // Both lookups wait for the mapping load; with no mapping rawCode equals stdCode.
        String mappingCode = ErrorCodeManager.getInstance().mapCode(stdCode);
        String level = ErrorCodeManager.getInstance().getLevel(stdCode);

        SoldierEvent.EventBuilder builder = new CommonDataPoint().setAction(ERROR_INFO_TAG)
                .putExtra("rawCode", mappingCode)
                .putExtra("stdCode", stdCode)
                .putExtra("desc", message);
        // The level key is left out when the code has no level.
        if (!TextUtils.isEmpty(level)) {
            builder.putExtra("level", level);
        }

        SoldierManager.report(builder.build());
    }
}
