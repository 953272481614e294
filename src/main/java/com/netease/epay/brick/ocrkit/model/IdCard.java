/*
 * Holds what an ID card scan yields, as plain strings: the front side's text fields with the path
 * of its picture, and the back side's fields with the path of its picture. Each setter stores its
 * value as given, without trimming or checking, and each getter returns it unchanged. A field that
 * was never set stays null.
 */
package com.netease.epay.brick.ocrkit.model;

/**
 * An ID card as the scan read it (and the user corrected it): the front side's fields and
 * picture, and the back side's.
 */
public class IdCard {
    private String name;
    private String number;
    private String gender;
    private String nation;
    private String address;
    /**
     * Path of the front side's picture, kept beside the text fields read from that side.
     */
    private String frontPicPath;
    private String authority;
    private String timeLimit;
    /**
     * Path of the back side's picture; null until it is set.
     */
    private String backPicPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFrontPicPath() {
        return frontPicPath;
    }

    public void setFrontPicPath(String frontPicPath) {
        this.frontPicPath = frontPicPath;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getBackPicPath() {
        return backPicPath;
    }

    public void setBackPicPath(String backPicPath) {
        this.backPicPath = backPicPath;
    }
}
