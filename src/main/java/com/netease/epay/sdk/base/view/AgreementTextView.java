package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.util4.IntentHelper;

import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.view.actionsheet.CustomActionSheet;

import epay.config.ResourceIds;

import adapters.AgreementListAdapter;

import pay.chooser.AgreementInfo;

import java.util.ArrayList;

/**
 * Text view that, when tapped, opens a bottom action sheet listing agreements, each opening its
 * web page. The hosting FragmentActivity is found once in the constructor. If none is found, taps
 * only reach the outer listener. setAgreementList must be called before a tap shows anything. The
 * sheet view and action sheet are built on the first tap and reused afterwards.
 */
@SuppressLint("AppCompatCustomView")
public class AgreementTextView extends TextView implements View.OnClickListener {

    private AgreementListAdapter adapter;
    private CustomActionSheet actionSheet;

    private ArrayList<AgreementInfo> agreementList;
    private View sheetView;
    /**
     * Called first on every tap, before the sheet logic, so a host can react to taps as well.
     */
    private OnClickListener outerClickListener;
    private FragmentActivity activity;

    public AgreementTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // The activity is taken either from the context itself or from a ContextThemeWrapper
        // wrapping a FragmentActivity. Any other context leaves it null.
        if (getContext() instanceof SdkActivity) {
            activity = (FragmentActivity) getContext();
        } else if (getContext() instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) getContext()).getBaseContext() instanceof FragmentActivity) {
            activity = (FragmentActivity) ((ContextThemeWrapper) getContext()).getBaseContext();
        }
    }

    public void dismissSheet() {
        if (actionSheet != null && actionSheet.isShowing()) {
            actionSheet.dismiss();
        }
    }

    public boolean isSheetShowing() {
        return actionSheet != null && actionSheet.isShowing();
    }

    @Override
    public void onClick(View v) {
        if (outerClickListener != null) {
            outerClickListener.onClick(v);
        }
        // Without an activity or a list, the tap does nothing beyond the outer listener.
        if (activity != null && agreementList != null) {
            // Inflation and listener wiring happen only on the first tap; later taps reuse the
            // same view and action sheet.
            if (sheetView == null) {
                sheetView = activity.getLayoutInflater().inflate(ResourceIds.Layout.agreementSheet, null);
                ListView agreementListView = sheetView.findViewById(ResourceIds.Id.agreementListView);

                agreementListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list is read from the field at tap time, so a list swapped in later
                        // through setAgreementList is used.
                        IntentHelper.openWebPage(activity, agreementList.get(position).agreementTitle, agreementList.get(position).agreementAddress);
                        actionSheet.dismiss();
                    }
                });

                agreementListView.setAdapter(adapter);
                TextView cancelButton = sheetView.findViewById(ResourceIds.Id.cancelButton);
                cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheet.dismiss();
                    }
                });
                // Setting a listener, even null, marks the view clickable, so taps on the sheet
                // background are consumed and do not dismiss it.
                sheetView.setOnClickListener(null);
                actionSheet = new CustomActionSheet(activity);
                LightDarkSupport.setLightOrDarkMode(activity, sheetView);
            }
            actionSheet.show(sheetView);
            // Refreshes the reused list so it shows the data last passed to setAgreementList.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setAgreementList(ArrayList<AgreementInfo> agreementList) {
        this.agreementList = agreementList;
        if (adapter == null) {
            // The adapter is built with the activity found in the constructor, and later calls
            // only replace its data.
            adapter = new AgreementListAdapter(activity, agreementList);
        } else {
            adapter.setData(agreementList);
        }
    }

    public void setOuterClickListener(@Nullable OnClickListener outerClickListener) {
        this.outerClickListener = outerClickListener;
    }

}
