/*
 * Renders the piggy-bank box as a progress text, a close button and a clickable body. Clicking the
 * body opens boxUrl in a full-size web dialog; closing shows a confirm dialog whose "forever"
 * toggle picks the type sent with the cid 30 command. PiggyBankController feeds it through setData
 * and then calls refreshProgress each second while that returns true. getPriority reports
 * Priority.PIGGY_BANNER_BOX through PriorityProvider.
 */
package com.netease.cc.selradex.piggybank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.component.ServiceRegistry;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.selradex.R;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;

import app.log4.Logger2;

import org.json.JSONException;

import priority.PriorityProvider;

import app.util6.ResHelper;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import webbrowser.WebBrowserUtil;

public class PiggyBankView extends RelativeLayout implements PriorityProvider {

    public TextView contentText;
    public String boxUrl;
    public int totalSeconds;

    public PiggyBankView(Context context) {
        this(context, null);
    }

    public PiggyBankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PiggyBankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_piggy_bank_box_view, this);

        contentText = findViewById(R.id.tv_box_content);

        findViewById(R.id.view_close).setOnClickListener(this::onCloseClicked);
        setOnClickListener(this::onBodyClicked);
    }

    private void sendBoxCommand(boolean isForever) {
        try {
            JsonData jsonData = JsonData.obtain();
            // type is 2 when the forever option is selected, otherwise 1; a JSONException from put
            // is logged and nothing is sent.
            jsonData.mJsonData.put("type", isForever ? 2 : 1);
            TCPClient.getInstance(AppContext2.getApplication())
                    .send(42004,
                            30,
                            42004,
                            30,
                            jsonData,
                            true,
                            false);
        } catch (JSONException e) {
            Logger2.logException(PiggyBankController.TAG, e, false);
        }
    }

    private void onCloseClicked(View v) {
        showCloseDialog();
    }

    private void onBodyClicked(View v) {
        // The web dialog needs a FragmentActivity, so clicks from other contexts are ignored, as
        // are clicks with an empty boxUrl.
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        if (StringUtils.isNotEmpty(boxUrl)) {
            WebBrowserBundle bundle = new WebBrowserBundle();
            // Opens full size with a close button, except in landscape where the close button is
            // hidden and the background is transparent.
            bundle.setLink(boxUrl)
                    .setHalfSize(false)
                    .setHideCloseBtn(false)
                    .setLandscapeBgColor("#00000000")
                    .setHideCloseBtnOnLandscape(true);
            WebBrowserUtil.showDialog(((FragmentActivity) getContext()), bundle);
        }
    }

    private static void toggleSelected(TextView textView, View v) {
        boolean isSelected = textView.isSelected();
        // The text view's selected state holds the user's forever choice, which onConfirmClicked
        // reads later.
        textView.setSelected(!isSelected);
    }

    private void onConfirmClicked(TextView textView, NiftyDialogBuilder dialog, View v) {
        // Reads the toggle at confirm time, so the last toggle state wins.
        boolean isForever = textView.isSelected();
        sendBoxCommand(isForever);
        dialog.dismiss();
    }

    private static void onCancelClicked(NiftyDialogBuilder dialog, View v) {
        dialog.dismiss();
    }

    private void showCloseDialog() {
        NiftyDialogBuilder dialog = new NiftyDialogBuilder(getContext());
        // A fresh content view is inflated for each dialog, so the toggle state does not carry
        // over between dialogs.
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.layout_piggy_bank_box_close_dialog, null);
        TextView tvSelectForever = customView.findViewById(R.id.tv_select_forever);
        tvSelectForever.setOnClickListener(v -> toggleSelected(tvSelectForever, v));
        // Back presses and outside taps cancel without sending; only the positive button sends the
        // close command.
        dialog
                .setCancelableFlag(true)
                .setCanceledOnTouchOutsideFlag(true)
                .withTitle(null)
                .setMessageSpanned(null)
                .setPlainCustomContent(customView)
                .setPositiveText(ResHelper.getString4(R.string.text_goodbye))
                .setPositiveClickListener(view -> onConfirmClicked(tvSelectForever, dialog, view))
                .setNegativeText(ResHelper.getString4(R.string.clicked_wrong))
                .setNegativeTextColorDefault()
                .setNegativeClickListener(view -> onCancelClicked(dialog, view))
                .show();
    }

    @Override
    public Priority getPriority() {
        return Priority.PIGGY_BANNER_BOX;
    }

    public void setData(String boxUrl, int totalSeconds) {
        this.boxUrl = boxUrl;
        this.totalSeconds = totalSeconds;
        // Refreshes immediately so the text is correct before the first polled update.
        refreshProgress();
    }

    /**
     * Updates the progress text; returns true while the reward is not yet reached.
     */
    public boolean refreshProgress() {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        int currentTime = service.getCurrentPageType();
        // A negative value stops polling and leaves the text unchanged.
        if (currentTime < 0) {
            return false;
        }
        // Uses integer division: totalSeconds 60 and a value of 30 give 50, shown as "50%" with
        // true returned; 60 or more gives 100 or above, shows the reward string and returns false.
        // A totalSeconds of 0 is treated as 100, avoiding a division by zero.
        int percent = totalSeconds == 0 ? 100 : currentTime * 100 / totalSeconds;
        String text = percent < 100 ? (percent + "%") : ResHelper.getString4(R.string.text_piggy_banner_obtain_reward);
        contentText.setText(text);
        return percent < 100;
    }
}
