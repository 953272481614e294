/*
 * Stand-in for the SenseTime OCR SDK's ID card result (native SDK, no Maven artifact). Side: 0
 * both, 1 front, 2 back.
 */
package com.sensetime.senseid.sdk.ocr.id;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * ID card result that this stub never fills: no constructor argument or setter sets a field, so
 * each getter returns null, except getSide, which returns 0, and both image-type getters, which
 * return ORIGINAL.
 */
public class IdCardInfo {

    /** Whether a side's image is the camera frame or the card cut out of it. */
    public enum ImageType {
        ORIGINAL, CROPPED
    }

    private int side;
    private String name;
    private String gender;
    private String nation;
    private String birthdayYear;
    private String birthdayMonth;
    private String birthdayDay;
    private String address;
    private String number;
    private String authority;
    private String timeLimit;
    private Bitmap frontImage;
    private Bitmap backImage;
    private ImageType frontImageType = ImageType.ORIGINAL;
    private ImageType backImageType = ImageType.ORIGINAL;
    private Rect nameRect;
    private Rect numberRect;
    private Rect photoRect;

    public int getSide() {
        return side;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthdayYear() {
        return birthdayYear;
    }

    public String getBirthdayMonth() {
        return birthdayMonth;
    }

    public String getBirthdayDay() {
        return birthdayDay;
    }

    public String getAddress() {
        return address;
    }

    public String getNumber() {
        return number;
    }

    public String getAuthority() {
        return authority;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public Bitmap getFrontImage() {
        return frontImage;
    }

    public Bitmap getBackImage() {
        return backImage;
    }

    public ImageType getFrontImageType() {
        return frontImageType;
    }

    public ImageType getBackImageType() {
        return backImageType;
    }

    public Rect getNameRect() {
        return nameRect;
    }

    public Rect getNumberRect() {
        return numberRect;
    }

    public Rect getPhotoRect() {
        return photoRect;
    }
}
