/*
 * A game theme category decoded from JSON, with ids, names, weight, color and activation value.
 */
package com.netease.cc.live.model;

import com.netease.cc.utils.JsonModel;

public class GameThemeBean extends JsonModel {

    public String cid;
    public String name;
    public String pname;
    public String pid;
    public int weight;
    public String color;
    public int activation;
}
