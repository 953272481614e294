package com.netease.cc.selradex.obtanix;

/**
 * Close count and close time for an ad. The stored copies are kept per ad image by
 * ObtaNixConfigImpl.
 */
public class ObtaNixConfig extends ObtaNixConfigImpl {

    public int adCloseCount;

    public long adCloseTimestamp;
}
