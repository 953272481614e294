/*
 * Public subclass of the config, adding a showGuide field that defaults to false.
 */
package com.netease.cc.solnenia.controller.guide;

public class SolneNiaDatingNewbieGuideConfig extends SolneNiaDatingNewbieGuideConfigImpl {

    public boolean showGuide = false;

}
