package com.netease.epay.sdk.cphone.model;

/**
 * The answer of pre_check_risk.data: whether the phone number of the SIM must be checked, and the
 * number to check.
 */
public class PreRiskResp {
    public boolean needCheckPhoneNo;
    public String phoneNo;
}
