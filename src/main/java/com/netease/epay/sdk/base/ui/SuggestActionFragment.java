/*
 * Shows an error description above a row of suggested action buttons. newInstance records the
 * error for tracking and packs the suggestions, code, description and home flag into the
 * arguments. It then creates the requested subclass, or this class if that fails. onCreate unpacks
 * the arguments, and onViewCreated builds one button per suggestion through the overridable
 * createButton. The listener given to setCloseClick is only handed to the buttons when the view is
 * built, so it must be set before then to reach them.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.model.SuggestAction;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.SuggestButton;
import com.netease.epay.sdk.datac.DataTrackUtil;

import app.util4.ErrorReporter;

import epay2.EpayConfig;

import epay.config.ResourceIds;

import java.util.Arrays;
import java.util.List;

public class SuggestActionFragment extends SdkFragment {

    public static final String KEY_ERROR_CODE = "errorcode", KEY_ERROR_DESC = "errordesc",
            KEY_SUGGESTIONS = "suggestions", KEY_IS_HOME = "isHome";

    private String errorCode, errorDesc;
    private SuggestAction[] suggestions;
    private View.OnClickListener closeClickListener;
    private boolean isHome;

    /**
     * Kept under its name when the code is shrunk. The subclass is created through its no-argument
     * constructor. If clazz is null or creation throws, the failure is reported and a plain
     * SuggestActionFragment is used, so the returned fragment always carries the arguments.
     */
    @Keep
    public static SuggestActionFragment newInstance(Class<? extends SuggestActionFragment> clazz,
                                                    @NonNull List<SuggestAction> suggestActions,
                                                    @NonNull String errorCode, @NonNull String errorDesc, boolean isHome) {

        DataTrackUtil.trackErrorDesc("triggerSuggestAction", errorCode, errorDesc);

        Bundle args = new Bundle();
        // The zero-length array makes the runtime type SuggestAction[].
        args.putParcelableArray(KEY_SUGGESTIONS, suggestActions.toArray(new SuggestAction[]{}));
        args.putString(KEY_ERROR_CODE, errorCode);
        args.putString(KEY_ERROR_DESC, errorDesc);
        args.putBoolean(KEY_IS_HOME, isHome);

        SuggestActionFragment fragment = null;
        try {
            if (clazz != null) {
                fragment = clazz.newInstance();
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0177");
        }
        if (fragment == null) {
            fragment = new SuggestActionFragment();
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Override point for subclasses that need a different button. It is called once per suggestion
     * while the view is built.
     */
    public SuggestButton createButton() {
        return new SuggestButton(getContext());
    }

    public void setCloseClick(View.OnClickListener OnClickListener) {
        this.closeClickListener = OnClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed non-null here, which holds for any fragment made by newInstance.
        errorCode = getArguments().getString(KEY_ERROR_CODE);
        errorDesc = getArguments().getString(KEY_ERROR_DESC);
        isHome = getArguments().getBoolean(KEY_IS_HOME);

        Parcelable[] parcelables = getArguments().getParcelableArray(KEY_SUGGESTIONS);
        // A missing array leaves suggestions null, so only the description is shown. An unparceled
        // array has the base Parcelable[] type, so its elements are copied into a SuggestAction[].
        if (parcelables == null) {
            EpayConfig.logInfo("FC0000", "用户手动退出该业务");
        } else {
            suggestions = Arrays.copyOf(parcelables, parcelables.length, SuggestAction[].class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.fragment_suggest_action, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener releases whatever it references once the fragment is destroyed.
        this.closeClickListener = null;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        ((TextView) UiUtil.findView(root, ResourceIds.id.tv_error_desc)).setText(errorDesc);

        LinearLayout layout = (LinearLayout) UiUtil.findView(root, ResourceIds.id.ll_suggest_buttons);
        if (suggestions != null) {
            for (SuggestAction action : suggestions) {
                SuggestButton button = createButton();
                // Each button gets this fragment and the error details. It also gets the home flag
                // and the close listener as they stand at this moment.
                button.bindAction(this, action, errorCode, errorDesc);
                button.setIsHomeUrl(isHome);
                button.setCloseClick(closeClickListener);
                // Zero width with weight 1 makes the buttons share the row equally. With three
                // suggestions, each one gets a third of the layout's width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                layout.addView(button, params);
            }
        }
    }
}
