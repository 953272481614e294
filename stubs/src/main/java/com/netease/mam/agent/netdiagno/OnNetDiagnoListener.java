/*
 * Stand-in for the network diagnosis part of the app-monitoring agent SDK (not served): the
 * listener that gets each domain's diagnosis text.
 */
package com.netease.mam.agent.netdiagno;

public interface OnNetDiagnoListener {

    void onDiagnoFinished(String result);
}
