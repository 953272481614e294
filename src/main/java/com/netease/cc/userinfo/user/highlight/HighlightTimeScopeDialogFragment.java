/*
 * Lets the user choose the time scope for a user's highlights: everything, three months, last half
 * year, or a custom start date. The chosen scope is held only as which check image is visible,
 * while photoSetting keeps the baseline that confirm compares against and customStartTime holds
 * the custom start in milliseconds. onCreate reads the user id and calls fetchSetting, and
 * onViewCreated then listens to the manager's setting stream and reads the saved "type-seconds"
 * string; both paths end in applySetting. Confirm calls saveScope, which calls fetchCount and
 * stores the string only when the scope changed, and the custom date comes back from a child
 * picker through onActivityResult.
 */
package com.netease.cc.userinfo.user.highlight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.netease.com.userinfo.R;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.highlight.model.HighlightPhotoSetting;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;

import app.util6.ResHelper;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import io.reactivex.Observable;

import java.util.Date;

import io.reactivex.ObservableEmitter;

public class HighlightTimeScopeDialogFragment extends BaseRxDialogFragment {

    private static final String TAG = "GameHighlight";
    private static final String SEPARATOR = "-";
    private static final int REQUEST_CUSTOM_SCOPE = 100;

    @BindView(5599)
    public ImageView imgScopeAll;

    @BindView(5601)
    public ImageView imgScopeLastHalfYear;

    @BindView(5602)
    public ImageView imgScopeThreeMonth;

    @BindView(5600)
    public ImageView imgScopeCustom;

    @BindView(6215)
    public TextView tvCancel;

    @BindView(6226)
    public TextView tvConfirm;

    @BindView(6231)
    public TextView tvCustomScope;

    /**
     * Read from the "user_id" argument in onCreate, and left at 0 when there are no arguments.
     */
    private int userId;

    /**
     * Baseline scope from the manager or saved config; while it is null, saveScope does nothing.
     */
    private HighlightPhotoSetting photoSetting;

    /**
     * Custom start in milliseconds, 0 until a date is set; it is divided by 1000 whenever it is
     * compared with minTx or stored.
     */
    private long customStartTime = 0;

    public static HighlightTimeScopeDialogFragment newInstance(int accountId) {
        HighlightTimeScopeDialogFragment dialog = new HighlightTimeScopeDialogFragment();
        Bundle bundle = new Bundle();
        // Same key that onCreate reads back.
        bundle.putInt("user_id", accountId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 恢复上次保存的时间范围选择
     */
    private static void loadSavedSetting(ObservableEmitter<Pair<Boolean, HighlightPhotoSetting>> emitter) throws Exception {
        // The saved string has the form "type-seconds"; for example "4-1000" gives timeType 4 and
        // minTx 1000.
        HighlightPhotoSetting setting = null;
        String settingStr = AppConfig.getHighlightTimeScope("");
        if (StringUtils.isNotEmpty(settingStr)) {
            String[] idSetStr = settingStr.split(SEPARATOR);
            // Only a string with exactly two parts is emitted; anything else completes with no
            // value, so the dialog keeps its current selection.
            if (idSetStr.length == 2) {
                setting = new HighlightPhotoSetting();
                setting.timeType = StringUtils.parseInt(idSetStr[0]);
                setting.minTx = StringUtils.parseLong(idSetStr[1], 0);
                emitter.onNext(Pair.create(true, setting));
            }
        }
        emitter.onComplete();
    }

    /**
     * Static entry point used by the Rx consumers in onViewCreated to reach the private
     * applySetting.
     */
    public static void applySettingTo(HighlightTimeScopeDialogFragment target, HighlightPhotoSetting setting) {
        target.applySetting(setting);
    }

    private void applySetting(HighlightPhotoSetting setting) {
        // Skips null settings and fragments that are being removed or are detached, where the
        // bound views may be gone.
        if (setting == null || isRemoving() || isDetached()) {
            return;
        }
        this.photoSetting = setting;
        resetScopeViews();
        switch(setting.timeType) {
            case 2:
                imgScopeThreeMonth.setVisibility(View.VISIBLE);
                break;
            case 3:
                imgScopeLastHalfYear.setVisibility(View.VISIBLE);
                break;
            case 4:
                // minTx is in seconds, and the custom state is kept in milliseconds, so 1000
                // becomes 1,000,000.
                customStartTime = setting.minTx * 1000L;
                showCustomScope(customStartTime);
                break;
            // Type 1 and any unknown type both show the "all" check.
            default:
                imgScopeAll.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides only the four check images; tvCustomScope stays visible once a custom date has been
     * shown, and onClick relies on that.
     */
    private void resetScopeViews() {
        imgScopeAll.setVisibility(View.GONE);
        imgScopeThreeMonth.setVisibility(View.GONE);
        imgScopeLastHalfYear.setVisibility(View.GONE);
        imgScopeCustom.setVisibility(View.GONE);
    }

    /**
     * 保存选中的选项
     */
    private void saveScope() {
        if (photoSetting == null) {
            return;
        }
        // Defaults to 1 ("all") when no check is shown.
        int scopeType = 1;
        if (imgScopeAll.isShown()) {
            scopeType = 1;
        } else if (imgScopeThreeMonth.isShown()) {
            scopeType = 2;
        } else if (imgScopeLastHalfYear.isShown()) {
            scopeType = 3;
        } else if (imgScopeCustom.isShown()) {
            scopeType = 4;
        }
        // 使用的是自定义时间，时间戳也应该一致才认为是未改变
        if (scopeType == photoSetting.timeType && (scopeType != 4 || customStartTime / 1000L == photoSetting.minTx)) {
            // 配置没变化，不设置
            Logger.debug(TAG, "same time type, not set");
        } else {
            // Passes the custom seconds even for non-custom types, and stores the same value, so
            // the saved string always has two parts.
            HighlightManager.getInstance().fetchCount(userId, customStartTime / 1000, scopeType);
            AppConfig.setHighlightTimeScope(scopeType + SEPARATOR + customStartTime / 1000);
        }
    }

    private void showCustomScopePicker() {
        HighlightCustomScopeDialogFragment scopeDialog = HighlightCustomScopeDialogFragment.newInstance(customStartTime);
        // Setting this fragment as target with REQUEST_CUSTOM_SCOPE routes the picker's result to
        // onActivityResult.
        scopeDialog.setTargetFragment(this, REQUEST_CUSTOM_SCOPE);
        dialog.DialogHelper.showDialog(getActivity(), getChildFragmentManager(), scopeDialog);
    }

    /**
     * Takes epoch milliseconds, stores them as the custom start and marks custom as the selection,
     * formatting the date as yyyy.MM.dd with the createGmt8Format formatter.
     */
    private void showCustomScope(long epoch) {
        customStartTime = epoch;
        resetScopeViews();
        imgScopeCustom.setVisibility(View.VISIBLE);
        tvCustomScope.setVisibility(View.VISIBLE);
        tvCustomScope.setText(ResHelper.getString4(R.string.text_highlight_custom_scope, DateUtils2.createGmt8Format("yyyy.MM.dd").format(new Date(epoch))));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the matching request code, RESULT_OK and a "start_date" extra; any other result
        // leaves the selection unchanged.
        if (requestCode == REQUEST_CUSTOM_SCOPE && resultCode == Activity.RESULT_OK && data.hasExtra("start_date")) {
            showCustomScope(data.getLongExtra("start_date", 0));
        }
    }

    @OnClick({6215, 6226, 5685, 5720, 5719, 5701, 6231})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // Cancel closes the dialog without saving, so selection changes made in the dialog are
            // dropped.
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_confirm) {
            saveScope();
            dismissAllowingStateLoss();
        } else if (id == R.id.layout_scope_all) {
            resetScopeViews();
            imgScopeAll.setVisibility(View.VISIBLE);
        } else if (id == R.id.layout_scope_three_month) {
            resetScopeViews();
            imgScopeThreeMonth.setVisibility(View.VISIBLE);
        } else if (id == R.id.layout_scope_last_half_year) {
            resetScopeViews();
            imgScopeLastHalfYear.setVisibility(View.VISIBLE);
        } else if (id == R.id.layout_scope_custom) {
            // 已有自定义时间时直接选中，否则先弹出时间选择
            if (tvCustomScope.isShown()) {
                resetScopeViews();
                imgScopeCustom.setVisibility(View.VISIBLE);
            } else {
                showCustomScopePicker();
            }
        } else if (id == R.id.tv_custom_scope) {
            showCustomScopePicker();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getInt("user_id");
        }
        // Requests the server setting early; the result arrives through observeSetting, which
        // onViewCreated subscribes to.
        HighlightManager.getInstance().fetchSetting(userId);
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DialogHelper.Builder().setActivity(getActivity()).setHeight(ResHelper.getDimensionPixelSize2(R.dimen.highlight_time_scope_dialog_height)).setStyle(R.style.highlight_dialog_style).create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding here fills the view fields before onViewCreated subscribes and applySetting
        // touches them; the dialog's height comes from onCreateDialog.
        View view = inflater.inflate(R.layout.fragment_highlight_time_scope, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 持续监听选项的变更情况
        HighlightManager.getInstance().observeSetting().compose(bindToEnd2()).subscribe(new NoErrorConsumer<Pair<Boolean, HighlightPhotoSetting>>() {

            @Override
            public void onNext(Pair<Boolean, HighlightPhotoSetting> found) {
                applySettingTo(HighlightTimeScopeDialogFragment.this, found.second);
            }
        });
        // 恢复上次选择结果
        Observable.<Pair<Boolean, HighlightPhotoSetting>>create(HighlightTimeScopeDialogFragment::loadSavedSetting).compose(RxTransformers.getComputationTransformer()).compose(bindToEnd2()).subscribe(new NoErrorConsumer<Pair<Boolean, HighlightPhotoSetting>>() {

            @Override
            public void onNext(Pair<Boolean, HighlightPhotoSetting> found) {
                applySettingTo(HighlightTimeScopeDialogFragment.this, found.second);
            }
        });
    }
}
