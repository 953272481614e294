/*
 * Plain data holder for a name, an integer status and a cover string.
 */
package com.netease.cc.solnenia.model;

import com.netease.cc.utils.JsonModel;

public class SolneNiaDetail extends JsonModel {

    public String name;
    public int status;
    public String cover;
}
