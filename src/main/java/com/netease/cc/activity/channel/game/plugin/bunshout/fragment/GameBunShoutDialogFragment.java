/*
 * Shows a dialog where the user picks a shout level and a face, sees bun progress toward that
 * level, and starts the related actions. Play data comes from the fragment arguments or from a
 * type 1 bus event after onViewCreated sends a request. Both paths set playInfo and run
 * bindPlayInfo, which picks the content or error state, sets the default level and face, and calls
 * refreshLevelUi. Level clicks change selectedLevel and rerun refreshLevelUi, which rebuilds the
 * button texts and the progress block from playInfo. Background bus callbacks are posted to
 * handler, so the UI methods run on the main looper.
 */
package com.netease.cc.activity.channel.game.plugin.bunshout.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.game.plugin.bunshout.adapter.GameBunShoutFaceAdapter;
import com.netease.cc.activity.channel.game.plugin.bunshout.model.GameBunShoutPlayInfoModel;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.channel.R;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.chat.ClipEditText;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.config5.ApiUrls;

import app.component.ServiceRegistry;

import dialog.DialogHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.util6.ResHelper;

import rom.RomChecker;

import room.controller.RoomPanelController;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

import event.MessageEvent;

import game.bunshout.BunShoutPopupWindow;

import app.tcp.shout.GameBunShoutSender;

import app.ui.common.StringUtils;

import cydelia.ThemeEvent;

import user.session.UserDataManager;

import webbrowser.WebBrowserUtil;

public class GameBunShoutDialogFragment extends BaseDialogFragment implements ThemeChangeListener {

    /**
     * View states passed to showState; any value other than STATE_CONTENT or STATE_LOADING shows
     * the error view.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_CONTENT = 2;

    /**
     * Current play model; null until arguments or a type 1 event supply it, and each UI method
     * returns early or shows the error state when it is null.
     */
    private GameBunShoutPlayInfoModel playInfo;
    /**
     * Level being viewed, 1 or 2; starts at 1 and bindPlayInfo sets it to 2 when the owned level
     * is 2.
     */
    private int selectedLevel = 1;
    /**
     * Index of the chosen face in the adapter; bindPlayInfo resets it to 0 when it is not below
     * the unlocked count.
     */
    private int selectedPos = 0;
    private View rootView;
    private View layoutContent;
    private View layoutLoad;
    private CCSVGAImageView tvLoading;
    private TextView tvLoadError;
    private TextView tvShoutTitle;
    private TextView tvShoutExplain;
    private TextView tvShoutOpen;
    private TextView tvExpireTime;
    private TextView tvRenewed;
    private ImageView ivLevelPrimary;
    private ImageView ivLevelSenior;
    private TextView tvLevelTips;
    private TextView tvBunNumProgress;
    private ProgressBar bunNumProgressBar;
    private TextView tvBunNumTips;
    private RecyclerView resourceRecyclerView;
    private ImageView ivSelectedFace;
    private ClipEditText inputContent;
    private GameBunShoutFaceAdapter adapter;
    private View layoutProgressContainer;
    private View layoutBottom;
    private ImageView ivBgArrow;

    /**
     * Main-looper handler; onEvent posts all its work here, and onDestroyView clears it so no
     * queued post runs after the view is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Subscription of the last send-gift request, disposed in onDestroyView.
     */
    private Disposable giftDisposable;

    /**
     * Popup created on the first face preview and reused after that.
     */
    private BunShoutPopupWindow faceSender;

    /**
     * Theme last passed to onThemeChanged; the adapter is built with it, and a null value means no
     * theme colours are applied.
     */
    @Nullable
    private CydeLia cydeLia;

    /**
     * Reads the model that newInstance stored under "data". With no arguments it returns and
     * leaves the loading state until a type 1 event arrives. With arguments but no model,
     * bindPlayInfo gets null and shows the error state.
     */
    private void loadArguments() {
        if (getArguments() == null) {
            return;
        }
        playInfo = (GameBunShoutPlayInfoModel) getArguments().get("data");
        bindPlayInfo();
    }

    /**
     * A null model sets no arguments, so loadArguments returns at once and the dialog waits in the
     * loading state for the requested data.
     */
    public static GameBunShoutDialogFragment newInstance(GameBunShoutPlayInfoModel playInfo) {
        GameBunShoutDialogFragment f = new GameBunShoutDialogFragment();
        if (playInfo == null) {
            return f;
        }

        Bundle args = new Bundle();
        args.putSerializable("data", playInfo);
        f.setArguments(args);
        return f;
    }

    /**
     * Fills the bar, its count text and the tips line for selectedLevel. The remaining count is
     * max minus current: a max of 100 with 30 collected puts 70 in the tips.
     */
    private void updateProgress() {
        if (playInfo == null) {
            return;
        }
        int bunNum = playInfo.getProgressBunNum(selectedLevel);
        int maxBunNum = playInfo.getProgressMaxBunNum(selectedLevel);
        bunNumProgressBar.setMax(maxBunNum);
        bunNumProgressBar.setProgress(bunNum);
        tvBunNumProgress.setText(
                ResHelper.getString4(R.string.txt_words_max, bunNum, maxBunNum));

        if (selectedLevel == 1) {
            // Centres the arrow under the chosen icon as left plus half the width; left 40 and
            // right 120 give x = 40 + 40 = 80.
            ivBgArrow.setX(ivLevelPrimary.getLeft() + (ivLevelPrimary.getRight() - ivLevelPrimary.getLeft()) / 2);
            bunNumProgressBar
                    .setProgressDrawable(ResHelper.getDrawable4(R.drawable.progress_game_shout_bun_num_level1));
        } else if (selectedLevel == 2) {
            ivBgArrow.setX(ivLevelSenior.getLeft() + (ivLevelSenior.getRight() - ivLevelSenior.getLeft()) / 2);
            bunNumProgressBar
                    .setProgressDrawable(ResHelper.getDrawable4(R.drawable.progress_game_shout_bun_num_level2));
        }

        // The first two entries of the getShoutTime result fill the first two placeholders of each
        // tips string that takes a time.
        Object[] remainTimeArr = GameBunShoutPlayInfoModel.getShoutTime(playInfo.remain_time);
        int remainBunNum = maxBunNum - bunNum;

        // 处理注意事项
        if (playInfo.level == 1) {
            // At owned level 1, the renew tip naming level 1 appears only when level 1 is viewed
            // and renew is not 1. Any other case shows the upgrade tip naming level 2.
            if (selectedLevel == 1 && playInfo.renew != 1) {
                String levelTips = playInfo.getLevelName(1);
                tvBunNumTips.setText(Html.fromHtml(ResHelper
                        .getString4(R.string.text_bun_shout_renew_progress_tips, remainTimeArr[0], remainTimeArr[1],
                                remainBunNum,
                                levelTips)));
            } else {
                String levelTips = playInfo.getLevelName(2);
                tvBunNumTips.setText(Html.fromHtml(
                        ResHelper.getString4(R.string.text_bun_shout_upgrade_progress_tips, remainTimeArr[0],
                                remainTimeArr[1], remainBunNum, levelTips)));
            }
        } else if (playInfo.level == 2) {
            // At owned level 2, the level 2 view shows the renew tip until renew is 1, then the
            // renewed text, which is not parsed as HTML. The level 1 view shows the upgraded text.
            String levelTips = playInfo.getLevelName(2);
            if (selectedLevel == 2) {
                if (playInfo.renew != 1) {
                    tvBunNumTips.setText(Html.fromHtml(ResHelper
                            .getString4(R.string.text_bun_shout_renew_progress_tips, remainTimeArr[0], remainTimeArr[1],
                                    remainBunNum,
                                    levelTips)));
                } else {
                    tvBunNumTips.setText(
                            ResHelper.getString4(R.string.text_bun_shout_renewed_progress_tips, levelTips));
                }
            } else {
                tvBunNumTips.setText(
                        ResHelper.getString4(R.string.text_bun_shout_upgraded_progress_tips, levelTips));
            }
        } else {
            // Any other owned level shows the open tip, naming the level being viewed.
            String levelTips = playInfo.getLevelName(selectedLevel);
            tvBunNumTips.setText(Html.fromHtml(ResHelper
                    .getString4(R.string.text_bun_shout_open_progress_tips, remainTimeArr[0], remainTimeArr[1],
                            remainBunNum,
                            levelTips)));
        }
    }

    /**
     * The animation is stopped first in every case, so it runs only in the loading state. Content
     * is hidden with INVISIBLE, not GONE, so it keeps its space in the layout.
     */
    private void showState(int type) {
        tvLoading.stopAnimation();
        if (type == STATE_CONTENT) {
            layoutContent.setVisibility(View.VISIBLE);
            layoutLoad.setVisibility(View.GONE);
            return;
        }

        layoutContent.setVisibility(View.INVISIBLE);
        layoutLoad.setVisibility(View.VISIBLE);
        if (type == STATE_LOADING) {
            tvLoadError.setVisibility(View.GONE);
            tvLoading.setVisibility(View.VISIBLE);
            tvLoading.startAnimation();
        } else {
            tvLoadError.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Both labels are hidden first, so only the branches below can show them. At level 1 the
     * action reads renew or upgrade, and viewing level 1 shows the expiry and the renewed mark
     * when renew is 1. At level 2 it reads renewed or renew by the renew flag, and viewing level 2
     * shows the expiry. Any other level reads open.
     */
    private void updateButtons() {
        if (playInfo == null) {
            return;
        }
        tvRenewed.setVisibility(View.GONE);
        tvExpireTime.setVisibility(View.GONE);
        if (playInfo.level == 1) {
            if (selectedLevel == 1 && playInfo.renew != 1) {
                tvShoutOpen.setText(ResHelper.getString4(R.string.text_bun_shout_renew));
            } else {
                tvShoutOpen.setText(ResHelper.getString4(R.string.text_bun_shout_upgrade));
            }

            if (selectedLevel == 1) {
                tvExpireTime.setVisibility(View.VISIBLE);
                tvExpireTime.setText(ResHelper
                        .getString4(R.string.text_bun_shout_expire_time, playInfo.getExpireTime()));
                if (playInfo.renew == 1) {
                    tvRenewed.setVisibility(View.VISIBLE);
                }
            }
        } else if (playInfo.level == 2) {
            if (playInfo.renew == 1) {
                tvShoutOpen.setText(ResHelper.getString4(R.string.text_bun_shout_renewed));
            } else {
                tvShoutOpen.setText(ResHelper.getString4(R.string.text_bun_shout_renew));
            }

            if (selectedLevel == 2) {
                tvExpireTime.setVisibility(View.VISIBLE);
                tvExpireTime.setText(ResHelper
                        .getString4(R.string.text_bun_shout_expire_time, playInfo.getExpireTime()));
            }
        } else {
            tvShoutOpen.setText(ResHelper.getString4(R.string.text_bun_shout_open));
        }
    }

    /**
     * Shows the selected icon at full alpha and dims the other to 76 of 255, then rebuilds the
     * tips, buttons and progress for the same selectedLevel.
     */
    private void refreshLevelUi() {
        if (playInfo == null) {
            return;
        }
        if (selectedLevel == 1) {
            ivLevelPrimary.getBackground().setAlpha(255);
            ivLevelSenior.getBackground().setAlpha(76);
        } else if (selectedLevel == 2) {
            ivLevelPrimary.getBackground().setAlpha(76);
            ivLevelSenior.getBackground().setAlpha(255);
        }
        tvLevelTips.setText(playInfo.getLevelTips(selectedLevel));

        updateButtons();
        updateProgress();
    }

    /**
     * Resets both icons to locked, then unlocks them by the owned level: level 1 unlocks the first
     * icon, and level 2 unlocks both and selects level 2.
     */
    private void bindPlayInfo() {
        if (playInfo == null) {
            showState(STATE_ERROR);
            return;
        }
        showState(STATE_CONTENT);

        ivLevelPrimary.setBackgroundResource(R.drawable.game_bun_shout_lv1_locked);
        ivLevelSenior.setBackgroundResource(R.drawable.game_bun_shout_lv2_locked);
        if (playInfo.level == 1) {
            ivLevelPrimary.setBackgroundResource(R.drawable.game_bun_shout_lv1_normal);
        } else if (playInfo.level == 2) {
            ivLevelPrimary.setBackgroundResource(R.drawable.game_bun_shout_lv1_normal);
            ivLevelSenior.setBackgroundResource(R.drawable.game_bun_shout_lv2_normal);
            selectedLevel = 2;
        }

        // Restores the last used face. A stored position past the unlocked faces, such as 5 with 3
        // unlocked, falls back to 0.
        selectedPos = playInfo.getRecentSelectedPos();
        if (selectedPos >= playInfo.getUnlockFaceNum()) {
            selectedPos = 0;
        }
        adapter.setData(playInfo.getUnlockFaceNum(), playInfo.resource, selectedPos);
        ImgLoadUtils
                .displayWithDefaultPlaceholder(playInfo.getSelectFaceUrl(selectedPos), ivSelectedFace);

        refreshLevelUi();
        // Posted, so the scroll runs after the current main-thread work that has just set the
        // adapter data.
        handler.post(() -> scrollToSelected());
    }

    private void scrollToSelected() {
        resourceRecyclerView.smoothScrollToPosition(selectedPos);
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog follows the activity's requested orientation. In landscape it also passes the
        // fullscreen UI flag, otherwise -1.
        int orientation = getActivity().getRequestedOrientation();
        int statusBarVisibility;
        if (DeviceInfo.isLandscapeRotation(orientation)) {
            statusBarVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            statusBarVisibility = -1;
        }
        return new com.netease.cc.common.ui.DialogHelper.Builder()
                .setActivity(getActivity())
                .setOrientation(orientation)
                .setSystemUiVisibility(statusBarVisibility)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_game_bun_shout_dialog, null);
        return RomChecker.findView(getActivity(), rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
        // Drops every queued post, including pending bus work and the scroll request.
        handler.removeCallbacksAndMessages(null);
        RxUtils.disposeAll(giftDisposable);
    }

    /**
     * Runs on a background thread, so each branch only posts to handler. Type 1 carries a new
     * model, type 2 carries text for the input field, and types 3 and 6 close the dialog.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MessageEvent event) {
        if (event.type == 1) {
            handler.post(() -> onPlayInfoEvent(event));
        } else if (event.type == 2) {
            handler.post(() -> onInputTextEvent(event));
        } else if (event.type == 3) {
            handler.post(() -> dismissAllowingStateLoss());
        } else if (event.type == 6) {
            handler.post(() -> dismissAllowingStateLoss());
        }
    }

    private void onPlayInfoEvent(MessageEvent event) {
        // Replaces the model and rebinds the whole dialog; a null payload makes bindPlayInfo show
        // the error state.
        playInfo = (GameBunShoutPlayInfoModel) event.data;
        bindPlayInfo();
    }

    private void onInputTextEvent(MessageEvent event) {
        // ShoutInputDialogFragment posts type 2 with its text when it is dismissed, so this field
        // mirrors what was typed there.
        if (event.data != null && inputContent != null) {
            inputContent.setText((String) event.data);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ADJUST_NOTHING keeps this window from resizing or panning when the soft keyboard opens.
        Window w = getDialog().getWindow();
        if (w != null) {
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        rootView = view;
        layoutContent = view.findViewById(R.id.layout_content);
        layoutLoad = view.findViewById(R.id.layout_load);
        tvLoading = view.findViewById(R.id.tv_loading);
        tvLoadError = view.findViewById(R.id.tv_load_error);
        tvShoutTitle = view.findViewById(R.id.tv_shout_title);
        tvShoutExplain = view.findViewById(R.id.tv_shout_explain);
        tvShoutOpen = view.findViewById(R.id.tv_shout_open);
        tvExpireTime = view.findViewById(R.id.tv_expire_time);
        tvRenewed = view.findViewById(R.id.tv_renewed);
        ivLevelPrimary = view.findViewById(R.id.tv_level_primary);
        ivLevelSenior = view.findViewById(R.id.tv_level_senior);
        ivBgArrow = view.findViewById(R.id.iv_bg_arrow);
        tvLevelTips = view.findViewById(R.id.tv_level_tips);
        tvBunNumProgress = view.findViewById(R.id.tv_bun_num_progress);
        bunNumProgressBar = view.findViewById(R.id.bun_num_progress_bar);
        tvBunNumTips = view.findViewById(R.id.tv_bun_num_tips);
        resourceRecyclerView = view.findViewById(R.id.resource_recycler_view);
        ivSelectedFace = view.findViewById(R.id.iv_selected_face);
        inputContent = view.findViewById(R.id.input_content);
        layoutProgressContainer = view.findViewById(R.id.layout_progress_container);
        layoutBottom = view.findViewById(R.id.layout_bottom);

        // Order matters. The theme is read before the adapter is built, because the adapter takes
        // cydeLia. Listeners are bound before arguments are bound. The bus is registered before
        // the request goes out, so the reply cannot be missed.
        showState(STATE_LOADING);

        // Applies the current channel theme and stores it in cydeLia, which the adapter
        // constructor below reads.
        onThemeChanged(ChannelDataController.getCydeLia());

        resourceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new GameBunShoutFaceAdapter(cydeLia);
        resourceRecyclerView.setAdapter(adapter);
        bindClickListeners();
        loadArguments();
        EventBusRegisterUtil.register(this);
        // onEvent handles the type 1 reply by replacing playInfo and rebinding, even when
        // arguments already supplied a model.
        GameBunShoutSender.getInstance().sendGameBunShoutRequest();
    }

    /**
     * Stores the theme even when it is null, but applies colours only for a non-null one. Dark
     * themes use the dialog drawable as the background, and other themes use the panel colour.
     */
    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
        this.cydeLia = cydeLia;
        if (cydeLia != null) {
            if (cydeLia.isDark()) {
                CydeLiaHelper.setBackgroundRes(rootView, R.drawable.game_shout_dialog_bg);
            } else {
                CydeLiaHelper.setBackgroundColor(rootView, cydeLia.bottom.panelBgColor);
            }

            CydeLiaHelper.setTextAndHintColor(tvShoutTitle, cydeLia.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(tvShoutExplain, cydeLia.bottom.secondaryAnnTxtColor);
            CydeLiaHelper.setTextAndHintColor(tvBunNumTips, cydeLia.bottom.bunNumTipsTxtColor);
            CydeLiaHelper.setTextAndHintColor(tvLevelTips, cydeLia.bottom.secondaryTxtColor);
            CydeLiaHelper.setTextAndHintColor(tvExpireTime, cydeLia.bottom.secondaryTxtColor);
            CydeLiaHelper.setTextAndHintColor(tvRenewed, cydeLia.bottom.secondaryTxtColor);
            CydeLiaHelper.setTextAndHintColor(inputContent, cydeLia.bottom.secondaryAnnTxtColor);

            CydeLiaHelper.setFillColorKeepStroke(inputContent, cydeLia.bottom.shoutFaceBgColor);
            CydeLiaHelper.setFillColorKeepStroke(layoutProgressContainer, cydeLia.bottom.shoutDividerBlockColor);
            CydeLiaHelper.setImageTint(ivBgArrow, cydeLia.bottom.shoutDividerBlockColor);
            CydeLiaHelper.setViewBackgroundColor(layoutBottom, cydeLia.bottom.shoutDividerBlockColor);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        // Applies the new theme to this dialog's views first, then to the face adapter.
        onThemeChanged(event.theme);
        if (adapter != null) {
            adapter.onThemeChanged(event.theme);
        }
    }

    /**
     * Must run after the adapter exists, because the face listener is set on it.
     */
    private void bindClickListeners() {
        tvLoadError.setOnClickListener(v -> onReloadClick(v));
        ivLevelPrimary.setOnClickListener(v -> onLevelPrimaryClick(v));
        ivLevelSenior.setOnClickListener(v -> onLevelSeniorClick(v));
        adapter.setListener(pos -> onFaceSelected(pos));
        inputContent.setOnClickListener(v -> onInputClick(v));
        ivSelectedFace.setOnClickListener(v -> onSendFaceClick(v));
        tvShoutExplain.setOnClickListener(v -> onExplainClick(v));
        tvShoutOpen.setOnClickListener(v -> onSendGiftClick(v));
    }

    /**
     * Picks the gift on the computation scheduler through getComputationTransformer, then hands
     * the id to sendGameGift. Nothing happens when no RoomPanelController is registered.
     */
    private void onSendGiftClick(View v) {
        RoomPanelController roomPanelController =
                ServiceRegistry.getService(RoomPanelController.class);
        if (roomPanelController != null) {
            giftDisposable = Observable.<Integer>create(e -> selectGiftByStock(roomPanelController, e))
                    .compose(RxTransformers.getComputationTransformer())
                    .subscribe(id -> sendGameGift(roomPanelController, id));
        }
    }

    private static void sendGameGift(RoomPanelController roomPanelController, Integer id) throws Exception {
        roomPanelController.updateCount(0, id, -1);
    }

    private void onReloadClick(View v) {
        // Returns to loading and repeats the request; the result arrives through onEvent as
        // before.
        showState(STATE_LOADING);
        GameBunShoutSender.getInstance().sendGameBunShoutRequest();
    }

    private void onLevelPrimaryClick(View v) {
        // Changes only the viewed level; the owned level in playInfo stays the same.
        selectedLevel = 1;
        refreshLevelUi();
    }

    private void onLevelSeniorClick(View v) {
        selectedLevel = 2;
        refreshLevelUi();
    }

    private void onFaceSelected(int pos) {
        // Keeps selectedPos in step with the adapter's choice; the preview image changes only when
        // a model exists.
        selectedPos = pos;
        if (playInfo != null) {
            ImgLoadUtils.displayWithDefaultPlaceholder(
                    playInfo.getSelectFaceUrl(selectedPos), ivSelectedFace);
        }
    }

    /**
     * Needs both an activity and a model. The child dialog gets the current text and the resource
     * for the selected face, and a null resource makes its send do nothing.
     */
    private void onInputClick(View v) {
        if (getActivity() == null || playInfo == null) {
            return;
        }

        DialogHelper.showDialog(getActivity(),
                getChildFragmentManager(),
                ShoutInputDialogFragment.newInstance(
                        inputContent.getText().toString(),
                        playInfo.getResourceModel(selectedPos)));
    }

    /**
     * Shows a local preview popup anchored at the selected face; nothing is sent. It needs a
     * model, a resource at selectedPos and a position below the unlocked count.
     */
    private void onSendFaceClick(View v) {
        if (playInfo == null || playInfo.getResourceModel(selectedPos) == null
                || playInfo.getUnlockFaceNum() <= selectedPos) {
            return;
        }
        if (faceSender == null) {
            faceSender = new BunShoutPopupWindow(getActivity());
        }
        // Falls back to a default name when the user's nickname is empty.
        String nickName = StringUtils.hasContent(UserDataManager.getNickName()) ? UserDataManager.getNickName() : ResHelper.getString4(R.string.text_bun_shout_default_name);
        String content = ResHelper.getString4(R.string.text_bun_shout_default_content);
        String face = playInfo.getResourceModel(selectedPos).mobile_face;
        faceSender.showMessage(nickName, content, face);
        faceSender.showAtAnchor(ivSelectedFace);
    }

    private void onExplainClick(View v) {
        WebBrowserBundle bundle = new WebBrowserBundle();
        // Opens a half-size web dialog with a white portrait background, and the close button is
        // hidden in landscape.
        bundle.setLink(ApiUrls.feUrl(ApiConstants.runtimePathF0))
                .setIntentPath(IntentPath.REDIRECT_APP)
                .setHideCloseBtnOnLandscape(true)
                .setPortraitBgColor("ffffff")
                .setHalfSize(true);
        WebBrowserUtil.showDialog(getActivity(), bundle);
    }

    /**
     * When the bar has a positive remainder, the gift number is set to it: max 100 with progress
     * 30 gives 70. A full bar keeps the earlier number. It then emits 1014 if the controller
     * reports it selected, else 1349.
     */
    private void selectGiftByStock(RoomPanelController roomPanelController, ObservableEmitter<Integer> e) throws Exception {
        if (bunNumProgressBar != null && (bunNumProgressBar.getMax() - bunNumProgressBar.getProgress()) > 0) {
            GiftConfig.setSelectedGameGiftNum(
                    bunNumProgressBar.getMax() - bunNumProgressBar.getProgress());
        }
        e.onNext(
                roomPanelController.isSelected(1014) ? 1014 : 1349);
    }
}
