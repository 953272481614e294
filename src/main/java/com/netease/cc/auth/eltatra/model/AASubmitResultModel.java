/*
 * Result of a submission; EltaTraViewModel fills code from the response's top-level code field.
 */
package com.netease.cc.auth.eltatra.model;

import com.netease.cc.utils.JsonModel;

import java.util.List;

public class AASubmitResultModel extends JsonModel {

    public String reason;
    public String audit_status;
    public List<String> refuse_points;

    public String code;
}
