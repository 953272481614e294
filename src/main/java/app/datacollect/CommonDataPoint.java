/*
 * Prefills a SoldierEvent builder with the fields every data point shares, when it is constructed.
 * The values come from global EpayConfig and EpayRuntimeState values, the network type of the top
 * activity, and the customer data bus if there is one, so they reflect the state at that moment.
 * ExtraDataPoint.Builder extends this class and inherits all of these fields.
 */
package app.datacollect;

import android.text.TextUtils;

import app.controller.ServiceLocator;
import app.epay.util.NetworkUtils;
import app.util4.ActivityStack;
import app.util4.EncryptUtils;
import app.util4.HexUtils;

import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;

import crypto.Base64Util;

import epay2.EpayConfig;
import epay2.EpayRuntimeState;

/*
 * 公共参数对象(每个打点对象都包含的参数)
 * */
public class CommonDataPoint extends SoldierEvent.EventBuilder {

  public CommonDataPoint() {
    super();

    longitude = String.valueOf(EpayConfig.longitude);
    latitude = String.valueOf(EpayConfig.latitude);
    appChannel = EpayConfig.appChannel;
    // With no current scenes, the SDK channel becomes an empty string rather than null.
    sdkChannel = (EpayRuntimeState.scenes != null ? EpayRuntimeState.scenes.channel : "");
    hostAppVer = (EpayConfig.appVersion);
    hostAppId = EpayConfig.appId;
    deviceModel = (android.os.Build.MANUFACTURER);
    extraTag = "android7.9.5";
    netWorkType = (NetworkUtils.getNetworkType(ActivityStack.getInstance().getTopActivity()));

    // Order platform id, user hash, order id, timestamp and crosId are set only when the service
    // locator returns customer data.
    CustomerDataBus customerData = ServiceLocator.getCustomerDataBus();
    if (customerData != null) {
      orderPid = (customerData.orderPlatformId);
      setUserHash(customerData.sessionId);
      setOrderId(customerData.orderId);
      setTimeStamp(customerData.timeStamp);
      putExtra("crosId", EpayConfig.getCrosId());
    }

    // This check uses EpayConfig.orderId, not the customer data's order id. The hex string serves
    // as the user name and also as the second argument to encrypt.
    if (!TextUtils.isEmpty(EpayConfig.orderId)) {
      try {
        String enOrder = HexUtils.encode(EpayConfig.orderId);
        setUserName(enOrder);//顺便输入一下脱敏订单号
        putExtra("enName", Base64Util.base64Encode(EncryptUtils.encrypt(EpayConfig.orderId, enOrder)));//获取加密订单id(enName)
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

}
