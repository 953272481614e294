/*
 * Shows a dialog with a progress ring, a percent label and a title, in a custom layout on top of
 * the ButtonDialogBuilder dialog. The nested Builder keeps the title; create builds the dialog and
 * calls apply, which copies that title into the title view that initViews looks up.
 */
package com.netease.cc.pay.unionpayrebate;

import android.content.Context;
import android.widget.TextView;

import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.ButtonDialogBuilder;
import com.netease.cc.pay.R;

import org.jetbrains.annotations.NotNull;

/**
 * 带进度条的下载对话框
 */
public class UnionDownloadDialog extends ActionDialog {
    private CharSequence                  title;
    private UnionDownloadProgressBar      progressBar;
    private TextView                      progressText;
    private TextView                      titleText;

    public UnionDownloadDialog(@NotNull Context context) {
        super(context);
    }

    @Override
    public void apply(@NotNull ButtonDialogBuilder<?, ?> builder) {
        super.apply(builder);
        // The cast requires the builder to be this class's Builder; any other ButtonDialogBuilder
        // throws ClassCastException.
        title = ((Builder) builder).title;
        titleText.setText(title);
    }

    public void setProgress(int progress) {
        // Turns a percent into degrees for the ring, e.g. 25 gives 25 / 100.0 * 360 = 90.0; the
        // float divisor stops values below 100 from truncating to 0, and nothing clamps the range.
        progressBar.setProgress(progress / 100.0f * 360);
        progressText.setText(progress + "%");
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateAndSetCustomView(R.layout.dialog_download_union_pay);
        progressBar = (UnionDownloadProgressBar) findViewById(R.id.downloadProgress);
        progressText = (TextView) findViewById(R.id.textProgress);
        titleText = (TextView) findViewById(R.id.title);
    }

    public static class Builder extends ButtonDialogBuilder<UnionDownloadDialog, Builder> {

        private CharSequence title;

        public Builder(@NotNull Context context) {
            super(context);
        }

        @NotNull
        @Override
        public UnionDownloadDialog create() {
            UnionDownloadDialog dialog = new UnionDownloadDialog(getContext());
            dialog.apply(this);
            return dialog;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
    }
}
