/*
 * Full-screen popup with a province wheel and a city wheel that depends on it, filled from a list
 * of ProvinceGroup entries passed in by the caller. The constructor works out the starting
 * province and city codes, falling back to the first entries, and preselects them. After that,
 * each wheel change rewrites the four name and code fields, and a province change also rebuilds
 * the city wheel. Any tap on a button or on the background slides the panel down and then calls
 * dismiss(), which passes the fields to the listener only if the confirm button set the confirmed
 * flag.
 */
package com.netease.cc.userinfo.user.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import cc.netease.com.userinfo.R;

import com.netease.cc.userinfo.user.model.ProvinceGroup;
import com.netease.cc.widget.picker.PickerView;

import java.util.ArrayList;
import java.util.List;

import animation.effect.AnimationListenerAdapter;
import region.CityModel;
import text.TextSource;

/**
 * Linked province and city pickers. The current choice is reported from dismiss(), and only
 * after the confirm button was tapped.
 */
public class CityPickerPopWin extends PopupWindow implements View.OnClickListener, PickerView.OnPickedListener {
    private Button cancelButton;
    private Button confirmButton;

    private PickerView provincePicker;
    private PickerView cityPicker;

    private View rootView;
    private View pickerContainer;

    private OnCityPickedListener listener;
    /**
     * Source data for both wheels. It must hold at least one province with at least one city,
     * because the fallbacks read index 0.
     */
    private List<ProvinceGroup> provinces = null;

    /**
     * The current selection, kept in step with the wheels by setupProvincePicker, setupCityPicker
     * and onPicked, and reported unchanged from dismiss().
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;

    private Context context;

    /**
     * Set by the confirm button and cleared in dismiss(), so closing by cancel, a background tap
     * or the back key reports nothing.
     */
    private boolean confirmed = false;

    private final static int REQUEST_CODE_PROVINCE = 1;
    private final static int REQUEST_CODE_CITY = 2;

    public interface OnCityPickedListener {
        void onAreaSelected(String provinceName, String provinceCode, String cityName, String cityCode);
    }

    public CityPickerPopWin(Context context, String provinceCode, String cityCode, List<ProvinceGroup> provinces, OnCityPickedListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        // String.valueOf turns a null code into the text "null", which matches no entry and so
        // takes the first-entry fallbacks.
        this.provinceCode = String.valueOf(provinceCode);
        this.cityCode = String.valueOf(cityCode);
        this.provinces = provinces;
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.user_common_city_pickerview, null);
        cancelButton = rootView.findViewById(R.id.button_cancel);
        confirmButton = rootView.findViewById(R.id.button_confirm);
        provincePicker = rootView.findViewById(R.id.picker_province);
        cityPicker = rootView.findViewById(R.id.picker_city);
        pickerContainer = rootView.findViewById(R.id.picker_container);
        rootView.findViewById(R.id.area_container).setVisibility(View.GONE);
        // Runs before the pick listeners are attached, so the initial selections do not pass
        // through onPicked.
        setupProvincePicker(provinceCode, cityCode);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // A tap on the root view outside the panel also reaches onClick and closes the popup
        // without confirming.
        rootView.setOnClickListener(this);

        provincePicker.setOnPickedListener(this);
        cityPicker.setOnPickedListener(this);

        provincePicker.setRequestCode(REQUEST_CODE_PROVINCE);
        cityPicker.setRequestCode(REQUEST_CODE_CITY);

        setTouchable(true);
        setFocusable(true);

        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.city_popup_animation);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Picks the city whose code equals cityCode and stores its code and name. "-1" selects the
     * first city. A code that matches nothing leaves the index at -1 and the fields unchanged.
     * Example: for cities A(101) and B(102) with cityCode "102", index 1 is selected and cityName
     * becomes B.
     */
    private void setupCityPicker(@NonNull ProvinceGroup pg, String cityCode) {
        List<TextSource> cities = new ArrayList<TextSource>();
        int currentCityIdx = -1;
        // "-1" means no city chosen yet: fall back to the first one
        if (("-1").equals(cityCode)) {
            cityCode = pg.getCity(0).code;
        }
        for (int i = 0, count = pg.getCityCount(); i < count; i++) {
            CityModel city = pg.getCity(i);
            cities.add(city);
            if (city.code.equals(cityCode)) {
                this.cityCode = city.code;
                cityName = city.name;
                currentCityIdx = i;
            }
        }
        cityPicker.setData(cities);
        cityPicker.setSelected(currentCityIdx);

    }

    /**
     * When no province code matches, the first province and its first city are used and the wheel
     * shows index 0. Either way the fields hold a real province afterwards.
     */
    private void setupProvincePicker(String provinceCode, String cityCode) {
        List<TextSource> provinces = new ArrayList<TextSource>();
        ProvinceGroup pg = null;
        int currentProvinceIdx = -1;
        for (int i = 0, count = this.provinces.size(); i < count; i++) {
            pg = this.provinces.get(i);
            provinces.add(pg);
            if (pg.code.equals(provinceCode)) {
                currentProvinceIdx = i;
            }
        }

        if (currentProvinceIdx < 0) {
            pg = this.provinces.get(0);
            setupCityPicker(pg, pg.getCity(0).code);
        } else {
            pg = this.provinces.get(currentProvinceIdx);
            setupCityPicker(pg, cityCode);
        }
        this.provinceCode = pg.code;
        this.provinceName = pg.name;
        provincePicker.setData(provinces);
        if (currentProvinceIdx < 0) {
            currentProvinceIdx = 0;
        }
        provincePicker.setSelected(currentProvinceIdx);
    }

    /**
     * A province change resets the city wheel to that province's first city, which also rewrites
     * cityCode and cityName.
     */
    @Override
    public void onPicked(int requestCode, TextSource item) {
        switch (requestCode) {
            case REQUEST_CODE_PROVINCE:
                ProvinceGroup pg = (ProvinceGroup) item;
                provinceCode = pg.code;
                provinceName = pg.name;
                setupCityPicker(pg, pg.getCity(0).code);
                break;
            case REQUEST_CODE_CITY:
                CityModel city = (CityModel) item;
                cityCode = city.code;
                cityName = city.name;
                break;

        }

    }

    /**
     * Slides the panel down by its own height over 400 ms, then calls dismiss() when the animation
     * ends.
     */
    public void animateDismiss() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new AnimationListenerAdapter() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        pickerContainer.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        // Only a confirmed close reports. The flag is reset before closing so the next showing
        // starts unconfirmed.
        if (confirmed && listener != null) {
            listener.onAreaSelected(provinceName, provinceCode, cityName, cityCode);
        }
        confirmed = false;
        super.dismiss();
    }

    /**
     * Shows the popup at the bottom of the activity window and slides the panel up from one panel
     * height below. A null activity makes this a no-op.
     */
    public void showWithAnimation(Activity context) {
        if (context == null) {
            return;
        }

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        pickerContainer.startAnimation(animation);
    }

    /**
     * Every click closes the popup with the slide-out. Only confirm marks it confirmed, and the
     * report itself happens later in dismiss().
     */
    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            confirmed = true;
        }
        animateDismiss();
    }
}
