/*
 * Prefills a ReportBuilder when constructed with the SDK channel (empty when scenes is null), host
 * app version and id, and a fixed SDK version tag. Order platform id, session id, timestamp and
 * order id are copied only when customer data exists. It adds no location, network or encoded
 * order fields.
 */
package app.datacollect;

import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.datac.ReportBuilder;

import app.controller.ServiceLocator;

import epay2.EpayConfig;
import epay2.EpayRuntimeState;

public class DefaultDataPoint extends ReportBuilder {

  public DefaultDataPoint() {
    setSdkChannel(EpayRuntimeState.scenes != null ? EpayRuntimeState.scenes.channel : "");
    setHostAppVer(EpayConfig.appVersion);
    setSdkVer("android7.9.5");
    setHostAppId(EpayConfig.appId);
    CustomerDataBus customerData = ServiceLocator.getCustomerDataBus();
    if (customerData != null) {
      setOrderPid(customerData.orderPlatformId);
      setSessionId(customerData.sessionId);
      setTimeStamp(customerData.timeStamp);
      setOrderId(customerData.orderId);
    }
  }

}
