/*
 * Fills the fragment's view fields by ID from the inflated layout and forwards every text change
 * of the description field to onTextChange. Each lookup throws when the view is missing or has the
 * wrong type, and the message names the field. unbind nulls the fields and detaches the watcher.
 * It works only once: a second call throws IllegalStateException, which the fragment's onDestroy
 * catches.
 */
package com.netease.cc.activity.channel.personalinfo.report;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.R;
import com.netease.cc.activity.channel.personalinfo.report.view.CustomRecyclerView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public class ReportDialogFragment_ViewBinding implements Unbinder {
    private ReportDialogFragment target;
    /**
     * Kept so that unbind can remove the very watcher instance added in the constructor.
     */
    private View reportDescriptionView;
    private TextWatcher reportDescriptionTextWatcher;

    @UiThread
    public ReportDialogFragment_ViewBinding(final ReportDialogFragment target, View source) {
        this.target = target;
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_topback, "field 'btnBack'", ImageView.class);
        target.reportContent = Utils.findRequiredViewAsType(source, R.id.report_content, "field 'reportContent'", FrameLayout.class);
        target.reasonList = Utils.findRequiredViewAsType(source, R.id.reason_list, "field 'reasonList'", CustomRecyclerView.class);
        // Looked up as a plain View first because it backs both a field and the onTextChange
        // method, then cast to EditText.
        reportDescriptionView = Utils.findRequiredView(source, R.id.report_description, "field 'reportDescription' and method 'onTextChange'");
        target.reportDescription = Utils.castView(reportDescriptionView, R.id.report_description, "field 'reportDescription'", EditText.class);
        // Only onTextChanged forwards to the fragment; the before and after callbacks do nothing.
        reportDescriptionTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChange(s);
            }
        };
        ((TextView) reportDescriptionView).addTextChangedListener(reportDescriptionTextWatcher);
        target.reportDescriptionLength = Utils.findRequiredViewAsType(source, R.id.report_description_length, "field 'reportDescriptionLength'", TextView.class);
        target.reportSend = Utils.findRequiredViewAsType(source, R.id.report_send, "field 'reportSend'", TextView.class);
        target.reportTo12318 = Utils.findRequiredViewAsType(source, R.id.report_to_12318, "field 'reportTo12318'", TextView.class);
        target.reportActivityRelative = Utils.findRequiredViewAsType(source, R.id.report_activity_relative, "field 'reportActivityRelative'", RelativeLayout.class);
        target.reportActivityScroll = Utils.findRequiredViewAsType(source, R.id.report_activity_scroll, "field 'reportActivityScroll'", ScrollView.class);
        target.activityReportRoot = Utils.findRequiredViewAsType(source, R.id.activity_report_root, "field 'activityReportRoot'", LinearLayout.class);
        target.activityFrame = Utils.findRequiredViewAsType(source, R.id.activity_frame, "field 'activityFrame'", LinearLayout.class);
        target.layoutReportLoading = Utils.findRequiredViewAsType(source, R.id.layout_report_loading, "field 'layoutReportLoading'", FrameLayout.class);
        target.ivReportLoading = Utils.findRequiredViewAsType(source, R.id.tv_report_loading, "field 'ivReportLoading'", CCSVGAImageView.class);
        target.layoutTopView = Utils.findRequiredView(source, R.id.layout_topview, "field 'layoutTopView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before clearing the fields makes any later unbind call throw instead of
        // running again.
        ReportDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnClose = null;
        target.btnBack = null;
        target.reportContent = null;
        target.reasonList = null;
        target.reportDescription = null;
        target.reportDescriptionLength = null;
        target.reportSend = null;
        target.reportTo12318 = null;
        target.reportActivityRelative = null;
        target.reportActivityScroll = null;
        target.activityReportRoot = null;
        target.activityFrame = null;
        target.layoutReportLoading = null;
        target.ivReportLoading = null;
        target.layoutTopView = null;
        ((TextView) reportDescriptionView).removeTextChangedListener(reportDescriptionTextWatcher);
        // After the listener is removed, dropping these references leaves the binding holding no
        // views.
        reportDescriptionTextWatcher = null;
        reportDescriptionView = null;
    }
}
