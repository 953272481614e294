package com.netease.cc.model;

import java.io.Serializable;
import java.util.List;

/**
 * The open accompany orders with one user (code 0 on success) and the pages a finished order links
 * to: the star-giving page and the FAQ.
 */
public class AccompanyOrderListModel implements Serializable {

    private int code;
    private List<AccompanyOrderInfoModel> orderList;
    private String gotoGiveStar;
    private String gotoFaq;

    public int getCode() {
        return code;
    }

    public List<AccompanyOrderInfoModel> getOrderList() {
        return orderList;
    }

    public String getGotoGiveStar() {
        return gotoGiveStar;
    }

    public String getGotoFaq() {
        return gotoFaq;
    }
}
