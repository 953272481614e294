/*
 * Carries a single URL string, set once by the constructor and read back through getUrl.
 */
package com.netease.cc.event;

import java.io.Serializable;

public class BannerActDestroyEvent implements Serializable {

    private String url;

    public BannerActDestroyEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
