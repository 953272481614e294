/*
 * Static facade over BusinessShieldConfigImpl that reads and writes a per-business shield flag;
 * neither method reads the instance field.
 */
package com.netease.cc.kv;

public class BusinessShieldConfig extends BusinessShieldConfigImpl {

    public boolean businessNeedShield = true;

    /**
     * 业务是否需要屏蔽
     */
    public static boolean getBusinessNeedShield(String busKey) {
        return BusinessShieldConfigImpl.getBusinessNeedShield(busKey);
    }



    public static void setBusinessNeedShield(String busKey, boolean value) {
        BusinessShieldConfigImpl.setBusinessNeedShield(busKey, value);
    }

}
