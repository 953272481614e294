/*
 * Displays a number from 1 to 99999 using five fixed digit image slots, with images supplied by
 * ComboDrawableHelper. Leading zeros are hidden while zeros inside the number stay visible. Values
 * below 1 hide the number layout, and larger values are clamped to 99999.
 */
package com.netease.cc.activity.fenvavo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.netease.cc.businessutil.R;

import app.fenvavo.ComboDrawableHelper;

public class RoomSendNumberView extends LinearLayout {

    private LinearLayout numLayout;
    private ImageView firstNumView;
    private ImageView tensNumView;
    private ImageView hundredsNumView;
    private ImageView kilobitsNumView;
    private ImageView tenKilobitsNumView;

    public RoomSendNumberView(Context context) {
        this(context, null);
    }

    public RoomSendNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.view_send_number_view, this);
        numLayout = findViewById(R.id.num_layout);
        firstNumView = findViewById(R.id.img_first_num);
        tensNumView = findViewById(R.id.img_tends_num);
        hundredsNumView = findViewById(R.id.img_hundreds_num);
        kilobitsNumView = findViewById(R.id.img_kilobits_num);
        tenKilobitsNumView = findViewById(R.id.img_tenKilobits_num);
    }

    /**
     * A zero digit is shown only when keepDisplay is set, which is how interior zeros remain and
     * leading zeros disappear.
     */
    private void setNumberImage(ImageView imageView, int num, boolean keepDisplay) {
        if (num > 0 || keepDisplay) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(ComboDrawableHelper.getNumberDrawable(num));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void setNumber(int number) {
        if (number < 1) {
            numLayout.setVisibility(View.GONE);
            return;
        }
        numLayout.setVisibility(View.VISIBLE);

        // Clamping keeps the value within the five available slots; 123456 displays as 99999.
        if (number > 99999) {
            //容错
            number = 99999;
        }
        // The ones digit is always shown, so a value such as 10 still displays its trailing 0.
        final int firstNum = number % 10;
        final int tenNum = (number / 10) % 10;
        final int hundredsNum = (number / 100) % 10;
        final int kilobitsNum = (number / 1000) % 10;
        final int tenKilobitsNum = (number / 10000) % 10;
        setNumberImage(firstNumView, firstNum, true);
        // For 1005 the thousands digit is 1, so tens and hundreds stay visible as zeros, giving 1
        // 0 0 5 with the ten-thousands slot hidden. For 7 only the ones slot is shown.
        setNumberImage(tensNumView, tenNum, kilobitsNum > 0 || hundredsNum > 0 || tenKilobitsNum > 0);
        setNumberImage(hundredsNumView, hundredsNum, kilobitsNum > 0 || tenKilobitsNum > 0);
        setNumberImage(kilobitsNumView, kilobitsNum, tenKilobitsNum > 0);
        // The highest slot has no higher digit that could force it on, so it appears only when
        // nonzero.
        setNumberImage(tenKilobitsNumView, tenKilobitsNum, false);
    }
}
