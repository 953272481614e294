/*
 * Collects device and app details for the older initialization request, with encryption disabled
 * and the ID check off. It refuses to run if the config already reports old-way initialization,
 * then fills the Param2 fields. System version, resolution and device type are filled only above
 * the STRICT privacy level, and the MAC address only above BASE. Product, system name, app version
 * and unique ID are filled at every level.
 */
package com.netease.loginapi.library.vo;

import android.content.Context;
import android.os.Build;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.library.URSBaseParam;
import com.netease.loginapi.privacy.PrivacyLevel;
import com.netease.loginapi.util.Devices;
import com.netease.loginapi.Param2;

public class PSdkOldInit extends URSBaseParam {
    @Param2("product")
    public String product;

    @Param2("deviceType")
    public String deviceType;


    @Param2("pdtVersion")
    public String pdtVersion;

    @Param2("systemName")
    public String systemName;

    @Param2("systemVersion")
    public String systemVersion;
    @Param2("uniqueID")
    public String uniqueID;
    @Param2("mac")
    public String mac;
    @Param2("resolution")
    public String resolution;

    public PSdkOldInit(NEConfig config) {
        super(false, config);
        disableIDCheck().setEncryptionEnabled(false).setId(null);
    }


    @Override
    public void onPreSerialize() {
        super.onPreSerialize();

        // Checked after the base pre-serialization but before any field is filled, so a repeat
        // call throws runtime error 2030.
        if (mConfig.checkIfInit(NEConfig.OLD_INIT_WAY)){
            throw URSException.ofRuntime(2030, "已经初始化");
        }

        Context context = URSdk.getContext();




        product = mConfig.getProduct();

        systemName = Devices.getSystemName();

        PrivacyLevel level = mConfig.getPrivacyLevel();

        // Comparing ordinals depends on PrivacyLevel's declaration order, so reordering its
        // constants changes which fields are collected.
        if (level.ordinal() > PrivacyLevel.STRICT.ordinal()) {
            systemVersion = String.valueOf(Build.VERSION.SDK_INT);
            resolution = mConfig.getResolution(context);
            deviceType = Devices.getDeviceType();
        }

        if (level.ordinal() > PrivacyLevel.BASE.ordinal()) {
            mac = mConfig.getMacAddress(context);
        }

        pdtVersion = Devices.getApplicationVersion(context);

        uniqueID = mConfig.getUniqueId(context);

    }
}
