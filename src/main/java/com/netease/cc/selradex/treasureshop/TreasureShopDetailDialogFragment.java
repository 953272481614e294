/*
 * Shows a centred treasure-shop detail dialog with a stone count and a button that opens a web
 * page. newInstance stores the link and count in the fragment arguments. onViewCreated reads them
 * back, and initViews binds the views, listeners and text, then sizes the window. The dialog
 * closes on either button or when a logout event arrives through the event bus, where it stays
 * registered from onCreate to onDestroy.
 */
package com.netease.cc.selradex.treasureshop;

import webbrowser.WebBrowserUtil;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.selradex.R;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.ViewUtils;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TreasureShopDetailDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String WEB_URL_KEY = "web_url";
    public static final String STONE_NUM_KEY = "stone_num";
    private ImageView btnMix;
    private ImageView closeBtn;
    private TextView stoneNumText;
    private String webUrl = "";
    /**
     * onViewCreated replaces this with the argument value, and a missing key there yields 0, not
     * this default.
     */
    private int stoneNum = 1;

    public static TreasureShopDetailDialogFragment newInstance(String url, int stoneNum) {
        TreasureShopDetailDialogFragment dialogFragment = new TreasureShopDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL_KEY, url);
        bundle.putInt(STONE_NUM_KEY, stoneNum);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * An empty link opens nothing, though the mix click still dismisses the dialog.
     */
    private void openWebLink(String link) {
        if (StringUtils.isEmpty(link)) {
            return;
        }

        WebBrowserBundle webBundle = new WebBrowserBundle();
        // Opens the page at full size with its close button hidden.
        webBundle.setLink(link)
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setHideCloseBtnOnLandscape(true)
                .setHideCloseBtn(true)
                .setHalfSize(false);

        WebBrowserUtil.showDialog(getActivity(), webBundle);
    }

    public void initViews(View view) {
        btnMix = view.findViewById(R.id.btn_mix);
        stoneNumText = view.findViewById(R.id.black_gold_stone_num);
        closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        btnMix.setOnClickListener(this);
        // The count fills a formatted string resource, so the arguments must already be read;
        // onViewCreated does that before calling here.
        stoneNumText.setText(ResHelper.getString4(R.string.treasure_shop_stone_num, stoneNum));

        // The window takes the root view's layout width and height. With no dialog or window, the
        // size is left unchanged.
        int width = ViewUtils.getLayoutWidth(view);
        int height = ViewUtils.getLayoutHeight(view);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_mix) {
            openWebLink(webUrl);
            dismiss();
        } else if (view.getId() == R.id.close_btn) {
            // Allowing state loss lets the close go through even after the activity has saved its
            // state, where plain dismiss throws.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so logout events reach the dialog for its whole
        // lifetime.
        EventBusRegisterUtil.register(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the window with the CircleTips style, centred; the content view comes from
        // onCreateView.
        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setStyle(R.style.CircleTips)
                .setGravity(Gravity.CENTER)
                .create();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_dialog_treasure_shop_detail, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent logoutEvent) {
        // Logout can arrive while the host is stopped, which is why the dismiss tolerates state
        // loss.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            webUrl = bundle.getString(WEB_URL_KEY, "");
            stoneNum = bundle.getInt(STONE_NUM_KEY);
        }
        initViews(view);
    }
}
