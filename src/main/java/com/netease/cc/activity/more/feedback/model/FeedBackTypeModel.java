package com.netease.cc.activity.more.feedback.model;

import java.io.Serializable;

/**
 * A feedback type: its id (report_identity), its name (report_name) and the text that prefills
 * the content (template_text). Passed between pages as an intent extra.
 */
public class FeedBackTypeModel implements Serializable {

    public String id;
    public String name;
    public String template;
}
