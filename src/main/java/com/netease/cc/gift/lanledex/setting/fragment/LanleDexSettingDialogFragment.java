/*
 * Shows a dialog for choosing the gift used for quick send. A ViewFlipper switches between a gift
 * page and a package page. Each page hosts a LanleDexSettingFragment that is created only when its
 * first non-empty list arrives. The selection (tab, gift, page, actType) starts from
 * SelectedGiftConfig, changes with each GiftSelectionEvent received on the main thread, and is
 * saved only on confirm. The order of steps matters: onCreate asks the room controllers to load,
 * onViewCreated binds the views, initViews builds the tab bar, restores the selection and opens a
 * tab (which starts observing that list), and EventBus registration comes last. onDestroyView
 * undoes the registration and the binding, and any configuration change dismisses the dialog.
 */
package com.netease.cc.gift.lanledex.setting.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.IdRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.callback2.IntCallback;
import app.dialog2.SafeDialog;
import app.gift.callback.GiftPageHost;
import app.gift.quicksend.LanleDexReporter;
import app.gift.selection.GiftSelectionEvent;
import app.gift.selection.SelectedGiftData;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import ui.immersion.ImmersionHelper;
import rom.RomChecker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.netease.com.componentgift.R;
import cc.netease.com.componentgift.R2;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.controller.GiftExpireController;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.model.PackageOrPropCategoryViewModel;
import com.netease.cc.gift.lanledex.selectedgift.SelectedGiftConfig;
import com.netease.cc.gift.lanledex.setting.data.mgr.GiftDataMgr;
import com.netease.cc.gift.lanledex.setting.delegate.TabBarDelegate;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.utils.DeviceInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快捷赠送礼物设置 Fragment
 */
@SuppressLint("NonConstantResourceId")
public class LanleDexSettingDialogFragment extends BaseRxDialogFragment implements GiftPageHost {
    public static final String TAG = "LanleDexSettingDialogFragment";
    /**
     * Set in onViewCreated and released in onDestroyView.
     */
    public Unbinder unbinder;

    @BindView(R2.id.layout_dialog_root)
    public ConstraintLayout rootLayout;

    @BindView(R2.id.vf_gift)
    public ViewFlipper viewFlipper;

    @BindView(R2.id.txt_sort_gift)
    public TextView sortBtn;

    /**
     * Created lazily by getDataMgr; always read through that method.
     */
    private GiftDataMgr dataMgr;

    /**
     * The TabBarDelegate. It stays null until initViews, so onTabSelected checks it before use.
     */
    private IntCallback tabListener;
    private FrameLayout giftContainer;
    private TextView giftHint;
    private FrameLayout packageContainer;
    private TextView packageHint;

    /**
     * Null until the first non-empty list arrives. onTabSelected also uses null to decide whether
     * to start observing again.
     */
    private LanleDexSettingFragment giftFragment;
    private LanleDexSettingFragment packageFragment;

    /**
     * Without saved data this stays 0. With saved data it is 1-based, as restoreSelection and
     * onEvent set it.
     */
    private int selectedPage;
    private int selectedTab = 0;
    private GiftModel selectedGift = null;
    private String actType;

    /**
     * Captured at construction and reported with the confirm action.
     */
    private final long openTime;

    public LanleDexSettingDialogFragment() {
        openTime = System.currentTimeMillis();
    }

    /**
     * The source type is stored only in the arguments; confirm reads it back with
     * requireArguments.
     */
    public LanleDexSettingDialogFragment(int sourceType) {
        this();
        Bundle args = new Bundle();
        args.putInt("key_source_type", sourceType);
        setArguments(args);
    }

    private void addFragment(@IdRes int containerId, @NonNull Fragment child, @Nullable String tag) {
        // The commit runs synchronously and is allowed after state save, so the child is attached
        // before updateSectionState reveals its container.
        getChildFragmentManager().beginTransaction().add(containerId, child, tag)
                .commitNowAllowingStateLoss();
    }

    private void loadGiftList() {
        // Each call registers another observer; onTabSelected calls this only while giftFragment
        // is null.
        getDataMgr().observeGiftList(this::onGiftListLoaded);
    }

    private void loadPackageList() {
        getDataMgr().observePackageList(this::showPackageList);
    }

    /**
     * section: 0 gift, 1 package.
     * state: -1 failed (hint is tappable to retry), 0 reloading, 1 empty list, 2 show content.
     */
    private void updateSectionState(View contentView, TextView hint, int section, int state) {
        // Failure leaves the hint tappable; the tap goes to onEmptySectionClick, which moves the
        // section to state 0. State values outside -1 to 2 change nothing.
        if (state == -1) {
            hint.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_failed, 0, 0);
            hint.setText(R.string.load_failed_click_retry);
            hint.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            hint.setOnClickListener(v -> onEmptySectionClick(section, contentView, hint, v));
        } else if (state == 0) {
            hint.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_loading, 0, 0);
            hint.setText(R.string.loading);
            hint.setVisibility(View.VISIBLE);
            hint.setOnClickListener(null);
            contentView.setVisibility(View.GONE);
        } else if (state == 1) {
            hint.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_list_empty, 0, 0);
            int textRes = -1;
            if (section == 0) {
                textRes = R.string.gift_list_empty;
            } else if (section == 1) {
                textRes = R.string.package_list_empty;
            }
            hint.setText(ResHelper.getText3(textRes));
            hint.setVisibility(View.VISIBLE);
            hint.setOnClickListener(null);
            contentView.setVisibility(View.GONE);
        } else if (state == 2) {
            // The hint is hidden and its listener cleared only when it is visible; a content
            // refresh leaves a hidden hint alone.
            if (hint.getVisibility() == View.VISIBLE) {
                hint.setVisibility(View.GONE);
                hint.setOnClickListener(null);
            }
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @MainThread
    @NonNull
    private GiftDataMgr getDataMgr() {
        // Lazy creation assumes main-thread access, as the annotation requires.
        if (dataMgr == null) {
            dataMgr = new GiftDataMgr(this);
        }
        return dataMgr;
    }

    private void initViews(View view) {
        giftContainer = view.findViewById(R.id.fl_gift_container);
        giftHint = view.findViewById(R.id.txt_gift_hint);

        View packageSection = view.findViewById(R.id.layout_package_section);
        // The package hint and container are looked up inside the package section view.
        packageHint = packageSection.findViewById(R.id.txt_package_hint);
        packageContainer = packageSection.findViewById(R.id.fl_package_container);

        // The layout offset depends on whether the activity is in portrait orientation.
        RomChecker.applyLayoutOffset(DeviceInfo.isPortraitOrientation2(getActivity()), rootLayout);

        // The tab delegate must exist before onTabSelected so the first tab is styled.
        // restoreSelection runs before it so a saved tab picks the initial page.
        tabListener = new TabBarDelegate(this, view);
        restoreSelection();
        onTabSelected(selectedTab);

        // Sort updates arrive as pairs; only the second element is shown, see showSortText.
        getDataMgr().observeSort(this::showSortText);
    }

    private void restoreSelection() {
        SelectedGiftData selectedGiftData = SelectedGiftConfig.getSelectedGiftDataNoValidated();
        // Without saved data, the defaults stand: tab 0, no gift and page 0. With saved data, the
        // page comes from config keyed by the user uid with default 1, and actType is reset to an
        // empty string.
        if (selectedGiftData != null) {
            selectedTab = selectedGiftData.giftType;
            selectedGift = selectedGiftData.gift;
            selectedPage = SelectedGiftConfig.getPage(UserConfig.getUserUID(), 1);
            actType = "";
        }
    }

    private void onGiftListLoaded(List<GiftModel> gifts) {
        // When nothing is selected yet, the first gift becomes the selection and is announced with
        // actType "2". An empty list leaves selectedGift null.
        if (selectedGift == null && CollectionUtils.isNotEmpty(gifts)) {
            selectedGift = gifts.get(0);
            GiftSelectionEvent.of(new GiftSelectedInfo(0, selectedGift).actType("2")).post();
        }
        showGiftList(gifts);
    }

    private void onEmptySectionClick(int section, View contentView, TextView hint, View v) {
        GiftExpireController expireController = RoomController.getController(GiftExpireController.class);
        // Only the package section asks its controller to refresh. Both sections then show the
        // loading state.
        if (section == 1 && expireController != null) {
            expireController.refreshPackageList();
        }

        updateSectionState(contentView, hint, section, 0);
    }

    private void showSortText(Pair<?, ?> sortRes) {
        // The second element is cast to CharSequence; the first element is ignored.
        sortBtn.setText((CharSequence) sortRes.second);
    }

    private void onPackageLoadFailed(Boolean aBoolean) {
        // Only an explicit FALSE counts as a failure; TRUE and null are ignored.
        if (Boolean.FALSE.equals(aBoolean)) {
            updateSectionState(packageContainer, packageHint, 1, -1);
            Logger.info(TAG, "package load failed");
        }
    }

    /**
     * Runs from onCreate, before any view exists. It starts the controller loads that the list
     * observers in initViews later receive.
     */
    private void observeGiftState() {
        GiftShelfController shelfController = RoomController.getController(GiftShelfController.class);
        if (shelfController != null) {
            shelfController.loadGifts(false);
        }

        GiftExpireController expireController = RoomController.getController(GiftExpireController.class);
        if (expireController != null) {
            expireController.refreshPackageList();

            PackageOrPropCategoryViewModel viewModel = expireController.getGiftViewModel();
            // Without a view model, the failure observer is not attached and the package section
            // never reaches state -1.
            if (viewModel == null) return;
            // The fragment is the LiveData owner, so the observer stops when the fragment is
            // destroyed.
            viewModel.getPackageRedDot().observe(this, aBoolean -> onPackageLoadFailed(aBoolean));
        }
    }

    private void showGiftList(List<GiftModel> results) {
        // A detached dialog drops the result; showPackageList has no such check.
        if (getActivity() == null) {
            return;
        }

        if (CollectionUtils.isNullOrEmpty(results)) {
            updateSectionState(giftContainer, giftHint, 0, 1);
        } else {
            // The first non-empty list creates the child with tab 0 and the current gift, then
            // seeds it before attaching it. Later lists go through onGiftsLoaded with the update
            // flag set to true.
            if (giftFragment == null) {
                giftFragment = LanleDexSettingFragment.newInstance(0,
                        new GiftSelectedInfo(0, selectedGift));
                giftFragment.onGiftsRefreshed(results);
                addFragment(R.id.fl_gift_container, giftFragment, "gift_fragment");
            } else {
                giftFragment.onGiftsLoaded(results, true);
            }
            updateSectionState(giftContainer, giftHint, 0, 2);
        }
    }

    private void showPackageList(List<GiftModel> results) {
        if (CollectionUtils.isNullOrEmpty(results)) {
            updateSectionState(packageContainer, packageHint, 1, 1);
        } else {
            if (packageFragment == null) {
                packageFragment = LanleDexSettingFragment.newInstance(1,
                        new GiftSelectedInfo(1, selectedGift));
                packageFragment.onGiftsRefreshed(results);
                // The package container is addressed by its runtime id; the gift container uses
                // the resource id directly.
                addFragment(packageContainer.getId(), packageFragment, "package_fragment");
            } else {
                // The update flag is true only when the count changes. For example, 5 items
                // replaced by 5 others gives false; 5 replaced by 6 gives true.
                boolean update = results.size() != packageFragment.getGifts().size();
                packageFragment.onGiftsLoaded(results, update);
            }

            updateSectionState(packageContainer, packageHint, 1, 2);
        }
    }

    /**
     * A null FragmentManager only logs a warning; no dialog is created.
     */
    public static void show5(FragmentManager fm, int sourceType) {
        if (fm != null) {
            LanleDexSettingDialogFragment dialogFragment = new LanleDexSettingDialogFragment(sourceType);
            dialogFragment.show(fm, TAG);
        } else {
            Logger.warn(TAG, "fm can't be null");
        }
    }

    @Override
    public Lifecycle getHostLifecycle() {
        return getLifecycle();
    }

    @Override
    public void onTabSelected(int position) {
        // A negative position leaves the flipper as it was but is still passed to the tab
        // delegate.
        if (position >= 0) {
            viewFlipper.setDisplayedChild(position);
        }

        if (tabListener != null) {
            tabListener.onResult(position);
        }

        // A list is observed only while its tab's fragment is missing, so a tab with a created
        // page is not reloaded on each switch.
        if (position == 0) {
            if (giftFragment == null) {
                loadGiftList();
            }
        } else if (position == 1) {
            if (packageFragment == null) {
                loadPackageList();
            }
            // Opening the package tab sets the TCP gift type to 1 only when the config flags a new
            // package.
            if (GiftConfig.getGameHasNewPackage()) {
                GiftTcpManager.getInstance().setGiftType(1);
            }
        }
    }

    @OnClick({R2.id.cancel,
            R2.id.confirm,
            R2.id.txt_sort_gift,
    })
    public void onClick(View view) {
        // Cancel and confirm both dismiss the dialog. Only confirm saves the selection with the
        // source type, posts a selection event flagged true and reports the open time.
        if (view.getId() == R.id.cancel || view.getId() == R.id.confirm) {
            if (view.getId() == R.id.confirm) {
                SelectedGiftConfig.save(selectedGift, selectedTab, selectedPage, requireArguments().getInt("key_source_type"), actType);
                GiftSelectionEvent.ofWithFlag(new GiftSelectedInfo(selectedTab, selectedGift), true).post();
                LanleDexReporter.reportSettingDone(actType, openTime);
            }
            dismiss();
        } else if (view.getId() == R.id.txt_sort_gift) {
            // The new sort text comes back through the observeSort callback, not through this
            // click.
            getDataMgr().cycleSort();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, including rotation, closes the dialog instead of rebuilding
        // it.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        observeGiftState();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an activity, the default dialog is returned unstyled.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        Dialog dialog = new SafeDialog(getActivity(), R.style.componentGift_DialogTheme);
        // The status bar is set light only when the chat is not dark.
        ImmersionHelper.setDialogLightStatusBar(dialog, !ChannelDataController.getCydeLia().isChatDark());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_quick_send_gift_setting, container, false);
    }

    @Override
    public void onDestroyView() {
        // Teardown mirrors onViewCreated in reverse: unregister first, then unbind.
        EventBusRegisterUtil.unregister(this);
        try {
            // A repeated unbind throws IllegalStateException; it is logged and teardown continues.
            unbinder.unbind();
        } catch (IllegalStateException e) {
            Logger.error(TAG, e.getMessage());
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftSelectionEvent event) {
        // Events without info, events flagged as from the package, and events without a gift model
        // leave the selection unchanged.
        if (event.giftInfo == null || event.fromPackage) {
            return;
        }

        GiftModel giftModel = event.giftInfo.giftModel;
        if (giftModel == null) {
            return;
        }

        selectedTab = event.giftInfo.selectedTab;
        selectedGift = giftModel;
        // The stored page is one more than the event's page, so page 0 becomes 1, the same base as
        // the default in restoreSelection.
        selectedPage = event.giftInfo.selectedPage + 1;
        actType = event.giftInfo.actType;

        // Both child pages are told about the selection, if they exist, so the highlight stays
        // consistent across tabs.
        if (giftFragment != null) {
            giftFragment.onSelectionChanged(event.giftInfo);
        }

        if (packageFragment != null) {
            packageFragment.onSelectionChanged(event.giftInfo);
        }

        LanleDexReporter.reportClickSelectedGift(event.giftInfo, actType);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, because initViews reads rootLayout and onTabSelected
        // uses viewFlipper.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);

        // Registration comes after initViews, so events are handled only once the tabs and
        // selection are set up.
        EventBusRegisterUtil.register(this);

        LanleDexReporter.reportExposureSettingDialog();
    }


}
