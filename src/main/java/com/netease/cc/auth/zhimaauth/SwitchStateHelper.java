/*
 * Drives a two-step verification screen where one step binds a phone number and the other fills in
 * user info. initStep binds the four step-header views and takes the activity's fragment manager.
 * setCurrentStep then restyles the two headers, wires their click listeners and calls commitStep.
 * commitStep shows the matching fragment in one transaction, hides the other and sends a click
 * report. Header taps route back into setCurrentStep, so every step change takes the same path,
 * and initStep must run first because the views and fragment manager are null until then.
 */
package com.netease.cc.auth.zhimaauth;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.auth.zhimaauth.fragment.AuthBindPhoneFragment;
import com.netease.cc.auth.zhimaauth.fragment.AuthFillInfoFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.rx.BaseRxFragment;

import app.ui.common.StringUtils;

import java.util.Arrays;
import java.util.List;

import dialog.DialogHelper;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import app.util6.ResHelper;

public class SwitchStateHelper {
    public static final int STEP_PHONE = 0;
    public static final int STEP_INFO = 1;
    /**
     * Walked by hideOtherFragments to find the fragments to hide; index 0 is the phone fragment
     * and index 1 the info fragment, matching the values of STEP_PHONE and STEP_INFO.
     */
    public static final List<Class<? extends BaseRxFragment>> fragmentClasses = Arrays.asList(AuthBindPhoneFragment.class, AuthFillInfoFragment.class);

    @BindView(R2.id.bg_bind_phone)
    public View mBindPhoneBgView;
    @BindView(R2.id.tv_bind_phone)
    public TextView mBindPhoneView;
    @BindView(R2.id.bg_fill_user_info)
    public View mFillInfoBgView;
    @BindView(R2.id.tv_fill_user_info)
    public TextView mFillInfoView;
    private FragmentManager fragmentManager;
    /**
     * Starts at -1, which matches neither step, so the first setCurrentStep call from initStep
     * never hits the early return and always commits a fragment.
     */
    private int currentStep = -1;

    public void initStep(FragmentActivity activity, int step) {
        ButterKnife.bind(this, activity);
        fragmentManager = activity.getSupportFragmentManager();
        setCurrentStep(step);
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /**
     * Returns an empty string for any value other than the two step constants, for example the
     * initial -1.
     */
    public String getStepTitle() {
        return getCurrentStep() == STEP_PHONE ? ResHelper.getFormattedString(R.string.zhima_auth_step_phone) : getCurrentStep() == STEP_INFO ? ResHelper.getFormattedString(R.string.zhima_auth_step_input) : "";
    }

    public void setCurrentStep(int step) {
        // Repeated calls for the step already shown are ignored, so tapping the active header does
        // not rebuild the transaction or send a second report.
        if (currentStep == step) {
            return;
        }
        currentStep = step;

        // Reset to the plain label first; only the info step with a non-empty bound phone swaps in
        // the bound label below.
        mBindPhoneView.setText(R.string.zhima_auth_step_phone);
        String currentBindPhone = UserConfig.getBindPhone();
        if (currentStep == STEP_INFO) {
            if (StringUtils.isNotEmpty(currentBindPhone)) {
                mBindPhoneView.setText(R.string.zhima_auth_step_phone_binded);
            }
            mBindPhoneView.setTextColor(ResHelper.getColor2(R.color.color_858690));
            mBindPhoneView.setTypeface(null, Typeface.NORMAL);
            mBindPhoneView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_zhima_auth_phone, 0, 0, 0);
            mBindPhoneBgView.setBackground(null);

            // From the info step the phone header is tappable and goes back to the phone step; the
            // active info header gets its listener removed.
            mBindPhoneBgView.setOnClickListener(this::onBindPhoneClicked);

            mFillInfoView.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
            mFillInfoView.setTypeface(null, Typeface.BOLD);
            mFillInfoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_zhima_auth_id_check, 0, 0, 0);
            mFillInfoBgView.setBackground(ResHelper.getDrawable4(R.drawable.bg_radius8dp_eff6ff_rectangle));
            mFillInfoBgView.setOnClickListener(null);
        } else {
            mBindPhoneView.setTextColor(ResHelper.getColor2(R.color.color_0069ff));
            mBindPhoneView.setTypeface(null, Typeface.BOLD);
            mBindPhoneView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_zhima_auth_phone_check, 0, 0, 0);
            mBindPhoneBgView.setBackground(ResHelper.getDrawable4(R.drawable.bg_radius8dp_eff6ff_rectangle));
            mBindPhoneBgView.setOnClickListener(null);

            mFillInfoView.setTextColor(ResHelper.getColor2(R.color.color_858690));
            mFillInfoView.setTypeface(null, Typeface.NORMAL);
            mFillInfoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_zhima_auth_id, 0, 0, 0);
            mFillInfoBgView.setBackground(null);

            // The info header only becomes tappable once a phone is bound, so without one the user
            // cannot leave the phone step from here.
            if (StringUtils.isNotEmpty(currentBindPhone)) {
                mFillInfoBgView.setOnClickListener(this::onFillInfoClicked);
            }
        }

        // Called after currentStep is updated, so the report sent inside commitStep reads the new
        // step's title through getStepTitle.
        commitStep(step);
    }

    private void onBindPhoneClicked(View view) {
        setCurrentStep(STEP_PHONE);
    }

    private void onFillInfoClicked(View view) {
        setCurrentStep(STEP_INFO);
    }

    private void commitStep(int step) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (step == STEP_PHONE) {
            showStepFragment(fragmentManager, fragmentTransaction, AuthBindPhoneFragment.class);
        } else if (step == STEP_INFO) {
            showStepFragment(fragmentManager, fragmentTransaction, AuthFillInfoFragment.class);
        }
        // Commits even if the activity state has already been saved, so a step change at that
        // point is not rejected.
        fragmentTransaction.commitAllowingStateLoss();

        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_5_4_56")
                .put("main_info", ReportInfo.create().put("name", getStepTitle()).getParams())
                .addLogFrom(TrackingIds.join("N3069", "387237"))
                .send();
    }

    private <T extends Fragment> void showStepFragment(FragmentManager manager, FragmentTransaction ft, Class<T> zhimaAuthFragmentClass) {
        // An existing fragment is only shown again; otherwise a new one is added to
        // authstep_container, tagged with its simple class name.
        Fragment stepFragment = DialogHelper.findFragment(manager, zhimaAuthFragmentClass);
        if (stepFragment == null) {
            stepFragment = getOrCreateFragment(zhimaAuthFragmentClass);
            ft.add(R.id.authstep_container, stepFragment, zhimaAuthFragmentClass.getSimpleName());
        } else {
            ft.show(stepFragment);
        }
        hideOtherFragments(manager, ft, zhimaAuthFragmentClass);
    }

    /**
     * Looks up the manager again and creates one of the two known fragments only if none exists;
     * any other class yields null.
     */
    private <T extends Fragment> Fragment getOrCreateFragment(Class<T> zhimaAuthFragmentClass) {
        Fragment fragment = DialogHelper.findFragment(fragmentManager, zhimaAuthFragmentClass);
        if (fragment == null) {
            if (zhimaAuthFragmentClass == AuthBindPhoneFragment.class) {
                fragment = new AuthBindPhoneFragment();
            } else if (zhimaAuthFragmentClass == AuthFillInfoFragment.class) {
                fragment = new AuthFillInfoFragment();
            }
        }
        return fragment;
    }

    private <T extends Fragment> void hideOtherFragments(FragmentManager manager, FragmentTransaction ft, Class<T> zhimaAuthFragmentClass) {
        for (int i = 0; i < fragmentClasses.size(); i++) {
            // Classes are compared by identity, so only the requested class is skipped, and
            // fragments that were never added are left alone.
            if (zhimaAuthFragmentClass != fragmentClasses.get(i)) {
                Fragment otherFragment = DialogHelper.findFragment(manager, fragmentClasses.get(i));
                if (otherFragment != null && otherFragment.isAdded()) {
                    ft.hide(otherFragment);
                }
            }
        }
    }
}
