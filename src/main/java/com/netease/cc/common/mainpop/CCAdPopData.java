/*
 * Serializable data holder with the strings svg_begin, svg_position and svg_end, int click width
 * and height, an int gametype, a link with an int link_type, a web_url, and an int can_share
 * alongside share_pic, share_detail and share_title. Fields are public and also reachable through
 * matching getters and setters that read and write them directly, so both ways of access see the
 * same values.
 */
package com.netease.cc.common.mainpop;

import java.io.Serializable;

public class CCAdPopData implements Serializable {
    public String svg_begin;

    public String svg_position;

    /**
     * Stored as ints, unlike the string position fields; nothing in this class reads them.
     */
    public int svg_click_height;

    public int svg_click_width;

    public String svg_end;

    public int gametype;

    public String link;

    public int link_type;

    public String web_url;

    /**
     * An int, not a boolean; no value of it is interpreted in this class.
     */
    public int can_share;

    public String share_pic;

    public String share_detail;

    public String share_title;

    /**
     * The getters and setters below only copy values, with no defaults, null checks or
     * conversions, so unset strings stay null and unset ints stay 0.
     */
    public String getSvg_begin() {
        return svg_begin;
    }

    public void setSvg_begin(String svg_begin) {
        this.svg_begin = svg_begin;
    }

    public String getSvg_position() {
        return this.svg_position;
    }

    public void setSvg_position(String svg_position) {
        this.svg_position = svg_position;
    }

    public int getSvg_click_height() {
        return this.svg_click_height;
    }

    public void setSvg_click_height(int svg_click_height) {
        this.svg_click_height = svg_click_height;
    }

    public int getSvg_click_width() {
        return this.svg_click_width;
    }

    public void setSvg_click_width(int svg_click_width) {
        this.svg_click_width = svg_click_width;
    }

    public String getSvg_end() {
        return this.svg_end;
    }

    public void setSvg_end(String svg_end) {
        this.svg_end = svg_end;
    }

    public int getGametype() {
        return this.gametype;
    }

    public void setGametype(int gametype) {
        this.gametype = gametype;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getLink_type() {
        return this.link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public String getWeb_url() {
        return this.web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public int getCan_share() {
        return this.can_share;
    }

    public void setCan_share(int can_share) {
        this.can_share = can_share;
    }

    public String getShare_pic() {
        return this.share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public String getShare_detail() {
        return this.share_detail;
    }

    public void setShare_detail(String share_detail) {
        this.share_detail = share_detail;
    }

    public String getShare_title() {
        return this.share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

}
