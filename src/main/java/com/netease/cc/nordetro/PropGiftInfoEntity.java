/*
 * Wraps a list of SaleIdItem and serializes it with Gson as an object holding an items array; with
 * a null list, Gson's defaults give {}.
 */
package com.netease.cc.nordetro;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class PropGiftInfoEntity implements Serializable {

    private List<SaleIdItem> items;

    public PropGiftInfoEntity(List<SaleIdItem> items) {
        this.items = items;
    }
    public String toJson(){
        return new Gson().toJson(this);
    }
}
