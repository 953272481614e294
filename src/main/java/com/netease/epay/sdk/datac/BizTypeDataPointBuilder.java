/*
 * Before the parent builds each data point, this builder adds two attributes: the business step
 * sequence read from DataPointCaches and the current business type's request value. appendBizType
 * adds the type's description as a separate attribute.
 */
package com.netease.epay.sdk.datac;

import app.zalrira.DefaultDataPointBuilder;

import com.netease.epay.sdk.base.datacoll.DataPoint;

import epay2.EpayRuntimeState;

/**
 * 附加业务步骤与业务类型属性的datapointBuilder
 */
public class BizTypeDataPointBuilder extends DefaultDataPointBuilder {

    @Override
    public DataPoint getDataPoint() {
        putAttribute(DataTrackUtil.AttributeKeys.BUSINESS_SEQUENCE, DataPointCaches.readSteps());
        putAttribute("businessType", EpayRuntimeState.bizType.getReqVal(false));
        return super.getDataPoint();
    }

    public DefaultDataPointBuilder appendBizType (boolean isYangClient){
        String bizType = EpayRuntimeState.bizType.getDesp();
        // Without a description no BIZ_TYPE attribute is added, and the builder is still returned
        // for chaining.
        if (bizType != null) {
            putAttribute(DataTrackUtil.AttributeKeys.BIZ_TYPE, bizType);
        }
        return this;
    }
}
