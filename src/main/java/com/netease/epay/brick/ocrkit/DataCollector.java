package com.netease.epay.brick.ocrkit;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/**
 * The host's side of the OCR kit: the kit hands its scan bills (call) and its page events
 * (dataCollect) to the collector the host registered.
 */
public interface DataCollector {

    /** Sends a scan bill: the request path and the bill's fields. */
    void call(FragmentActivity activity, String url, Map params);

    /** Records a page event: category, event, page and extra fields. */
    void dataCollect(String category, String event, String page, Map<String, String> extras);
}
