/*
 * Full-screen popup with a single gender wheel. ButterKnife binds the panel and the wheel and
 * wires the cancel and confirm buttons to onViewClick. The wheel writes each pick into the gender
 * field. Confirm reports that field to the listener straight away, and any button or background
 * tap then slides the panel down and dismisses the popup.
 */
package com.netease.cc.userinfo.user.view;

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
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.netease.com.userinfo.R;

import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.widget.picker.PickerView;

import java.util.ArrayList;
import java.util.List;

import animation.effect.AnimationListenerAdapter;
import text.TextSource;
import app.util6.ResHelper;

public class PersonalInfoGenderPopWin extends PopupWindow implements PickerView.OnPickedListener {
    /**
     * Wheel entry that pairs a stored value with display text. The wheel shows getText().
     */
    public static class GenderItem implements TextSource {
        public int value;
        public String text;

        public GenderItem(int value, String text) {
            this.value = value;
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }
    }

    private Context context;
    /**
     * The current choice: 1 is male, and any other value is shown as female. It is updated by
     * onPicked and read on confirm.
     */
    private int gender;

    private OnGenderSelectedListener listener;

    @BindView(R.id.picker_container)
    public View mPickerContainerLayout;

    @BindView(R.id.picker_gender)
    public PickerView mGenderPicker;

    /**
     * Static route for the background tap, which closes the popup without reporting.
     */
    public static void handleBackgroundClick(PersonalInfoGenderPopWin popWin) {
        popWin.animateDismiss();
    }

    public PersonalInfoGenderPopWin(Context context, int gender, OnGenderSelectedListener listener) {
        super();
        this.context = context;
        this.gender = gender;

        // initView runs before the listener is assigned. That order is harmless because the
        // listener is only read on a button click.
        initView();

        this.listener = listener;
    }

    private void animateDismiss() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new AnimationListenerAdapter() {

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        mPickerContainerLayout.startAnimation(animation);
    }

    /**
     * Entry positions match their values, female 0 and male 1, so the stored gender also serves as
     * the wheel index. Any value other than 1 preselects female.
     */
    private void setupGenderPicker() {
        List<TextSource> genderItems = new ArrayList<>();
        genderItems.add(new GenderItem(0, ResHelper.getString4(R.string.txt_my_female)));
        genderItems.add(new GenderItem(1, ResHelper.getString4(R.string.txt_my_male)));
        mGenderPicker.setData(genderItems);
        if (gender == 1) {
            mGenderPicker.setSelected(1);
        } else {
            mGenderPicker.setSelected(0);
        }
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.user_common_personal_info_gender_pickerview, null);

        // Must run before the bound fields are used below, because it assigns
        // mPickerContainerLayout and mGenderPicker and attaches the button clicks.
        ButterKnife.bind(this, contentView);

        setTouchable(true);
        setFocusable(true);

        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(BasicUiIds.style.popup_animation);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Taps on the dimmed area outside the panel reach this listener.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleBackgroundClick(PersonalInfoGenderPopWin.this);
            }
        });
        mGenderPicker.setOnPickedListener(this);
        setupGenderPicker();
    }

    @Override
    public void onPicked(int requestCode, TextSource item) {
        // The cast holds because setupGenderPicker fills the wheel only with GenderItem entries.
        GenderItem gender = (GenderItem) item;
        this.gender = gender.value;
    }

    /**
     * Confirm calls the listener here, before the slide-out starts. Cancel only closes.
     */
    @OnClick({R.id.button_cancel, R.id.button_confirm})
    public void onViewClick(View v) {
        if (v.getId() == R.id.button_confirm) {
            if (listener != null) {
                listener.onGenderSelected(gender);
            }
        }

        animateDismiss();
    }

    /**
     * Shows the popup at the bottom of the activity window and slides the panel up from one panel
     * height below. A null activity is ignored.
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
        mPickerContainerLayout.startAnimation(animation);
    }

    public interface OnGenderSelectedListener {
        public void onGenderSelected(int gender);
    }
}
