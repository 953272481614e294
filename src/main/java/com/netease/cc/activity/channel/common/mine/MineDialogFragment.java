/*
 * Shows a dialog with the signed-in user's avatar, nickname, level icons and a two-column grid of
 * play entries. onViewCreated finds the views, applies the theme, builds the grid from the entries
 * held by MinePlayManager, fills the user section from UserDataManager and starts a level request
 * whose response sets the level icons. After that, EventBus keeps the dialog current: MineEvent
 * types rebuild, patch or re-flag the grid or refill the user section, ThemeEvent reapplies the
 * colours, and Token events re-arm the daily-task fetch or reload the active icon. EventBus
 * registration lasts from onCreateView to onDestroyView.
 */
package com.netease.cc.activity.channel.common.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.mine.base.BaseMinePlayModel;
import com.netease.cc.activity.user.model.UserLevelInfoMix;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.tcp.event.MineEvent;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.wealth.WealthIconView;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.event3.Token;
import cydelia.ThemeEvent;
import app.util6.ResHelper;
import app.services.UserInfoNavigator;
import app.component.ServiceRegistry;
import login.tcp2.Router;
import login.tcp2.RouterRequest;
import user.session.UserDataManager;
import webbrowser.WebBrowserUtil;
import feature.FeatureSwitch;
import rom.RomChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.netease.cc.common.okhttp.requests.RequestCall;
import mine.play.MinePlayAdapter;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 我的对话框。
 *
 * <p>展示用户头像、昵称、等级图标以及玩法列表。
 */
public class MineDialogFragment extends BaseDialogFragment implements View.OnClickListener, ThemeChangeListener {
    public static final String TAG = "MineDialogFragment";

    private CircleImageView userIconView;
    private ImageView nobleBorderView;
    private ImageView activeLevelView;
    private TextView userNameView;
    private TextView changeNicknameView;
    private ImageView anchorLevelView;
    private RecyclerView playListView;
    private MinePlayAdapter adapter;
    private WealthIconView wealthLevelView;
    private GifImageView nobleLevelView;
    /**
     * Matches a run of one or more ASCII digits; it is used with matches(), so the whole string
     * must be digits.
     */
    private Pattern digitsPattern = Pattern.compile("[0-9]+");

    private View rootView;
    private RequestCall userLevelRequest;
    /**
     * Starts true so the first gain of window focus fetches daily-task info; tryFetchDailyTask
     * clears it and a Token event of kind 4 sets it again.
     */
    private boolean canFetchDailyTask = true;

    /**
     * Kept in a field so that bindWindowFocusListener can add and later remove the same instance.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = hasFocus -> tryFetchDailyTask(hasFocus);

    /**
     * Puts every expandable entry before every normal one, in a new list so the adapter is not
     * handed the manager's own lists.
     */
    private List<BaseMinePlayModel> buildPlayModelList() {
        final List<BaseMinePlayModel> list = new ArrayList<>();
        list.addAll(MinePlayManager.getInstance().getExpandableModels());
        list.addAll(MinePlayManager.getInstance().getNormalModels());
        return list;
    }

    /**
     * A non-empty URL is loaded into the view and the view is shown; an empty URL hides the view.
     */
    private void loadIconOrHide(ImageView imageView, final String iconUrl) {
        if (StringUtils.isNotEmpty(iconUrl)) {
            ImgLoadUtils.displayWithDefaultPlaceholder(iconUrl, imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The focus listener belongs to the view tree of the window the root view is attached to, so
     * it is added on each attach and removed on each detach; a re-attach adds it again.
     */
    private void bindWindowFocusListener(View rootView) {
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
            }
        });
    }

    private void fetchUserLevel() {
        // Cancels an earlier request first so that only the latest one is left to update the
        // icons; onDestroyView cancels it as well.
        if (userLevelRequest != null) {
            userLevelRequest.cancel();
        }
        userLevelRequest = ApiRequests.fetchUserInfo(UserDataManager.getUid(), new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int statusCode) {
                Logger.error("TAG_ACTIVE_SYSTEM", "fetchUserLevelMix error " + error.toString(), true);
            }

            @Override
            public void onResponse(JSONObject response, int statusCode) {
                // Only a response whose code is "ok", in any letter case, is used; errors and
                // other codes leave the icons as the layout set them.
                if (response != null && "ok".equalsIgnoreCase(response.optString("code"))) {
                    final JSONObject data = response.optJSONObject("data");
                    final UserLevelInfoMix userLevelInfoMix = JsonModel.parseObject(data, UserLevelInfoMix.class);
                    if (userLevelInfoMix != null) {
                        // The wealth and active icons accept a level of zero or more, but the
                        // anchor icon needs a level above zero; the wealth icon is hidden when its
                        // check fails, while a failed active or anchor check leaves that view
                        // unchanged.
                        if (userLevelInfoMix.wealthLevel != null && userLevelInfoMix.wealthLevel.level >= 0) {
                            wealthLevelView.loadWealthIcon(userLevelInfoMix.wealthLevel.level);
                        } else {
                            wealthLevelView.setVisibility(View.GONE);
                        }
                        if (userLevelInfoMix.userLevel != null && userLevelInfoMix.userLevel.level >= 0) {
                            loadIconOrHide(activeLevelView, userLevelInfoMix.userLevel.icon);
                        }
                        if (userLevelInfoMix.gameAnchorLevel != null && userLevelInfoMix.gameAnchorLevel.level > 0) {
                            loadIconOrHide(anchorLevelView, userLevelInfoMix.gameAnchorLevel.icon);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns early when the layout has no list view, so the adapter then stays null and every
     * event handler skips it.
     */
    private void setupPlayList() {
        if (playListView == null) {
            return;
        }
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Entries whose view type ends in the digit 1, such as 1 or 11, take one column;
                // all others, such as 0 or 10, span both columns. Before the adapter exists, each
                // position takes one column.
                if (adapter != null) {
                    int viewType = adapter.getItemViewType(position);
                    return viewType % 10 == 1 ? 1 : layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        playListView.setLayoutManager(layoutManager);
        playListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.Adapter<?> adapter = parent.getAdapter();
                if (adapter == null) {
                    return;
                }
                int position = parent.getChildAdapterPosition(view);
                // Only the last decimal digit of the view type chooses the spacing, matching the
                // span rule above.
                int viewType = adapter.getItemViewType(position) % 10;
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                if (lp == null) {
                    return;
                }
                int gap = DensityUtil.dpIntToPx(5);
                // Full-width entries (digit 0) get only a bottom inset of two gaps. In a
                // one-column entry, span index 0 gets no left inset and a gap on its right, and
                // span index 1 gets a gap on its left and none on its right, so the two columns
                // are split by two gaps and sit flush with the list edges. Other digits get no
                // inset.
                switch (viewType) {
                    case 0:
                        outRect.top = 0;
                        outRect.bottom = gap * 2;
                        outRect.left = 0;
                        outRect.right = 0;
                        break;
                    case 1:
                        outRect.top = 0;
                        outRect.bottom = gap * 2;
                        outRect.left = lp.getSpanIndex() == 0 ? 0 : gap;
                        outRect.right = lp.getSpanIndex() == 1 ? 0 : gap;
                        break;
                    default:
                        break;
                }
            }
        });
        // The adapter is created after the layout manager and decoration are set, and it is filled
        // from the manager's current lists.
        adapter = new MinePlayAdapter();
        adapter.setItems(buildPlayModelList());
        playListView.setAdapter(adapter);
    }

    /**
     * Fetches at most once per arming: the first focus gain while armed asks the navigator and
     * disarms the fetch, even when no navigator is registered. Losing focus does nothing.
     */
    private void tryFetchDailyTask(boolean hasFocus) {
        if (canFetchDailyTask && hasFocus) {
            final UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
            if (navigator != null) {
                navigator.fetchUserDailyTaskInfo();
            }
            canFetchDailyTask = false;
        }
    }

    /**
     * Takes a View so it can serve as a click listener by method reference; the view itself is not
     * used.
     */
    private static void openNobleCenter(View v) {
        FeatureSwitch.openNoblePage(UserConfigAccessor.getVLevel());
    }

    /**
     * Rereads the avatar, noble border, nickname and noble level icon from the user stores on each
     * call; it runs at view creation and again on MineEvent type 4.
     */
    private void refreshUserInfo() {
        final String pUrl = UserDataManager.getPUrl();
        final int pType = UserDataManager.getPType();
        if (StringUtils.isNotEmpty(pUrl)) {
            ImageLoaderUtil.loadAvatarWithFallback(getContext(), userIconView, pUrl, pType, R.drawable.default_icon);
        } else {
            UiTools.loadImageByRes(userIconView, R.drawable.default_icon);
        }

        int vLevel = UserConfigAccessor.getVLevel();
        if (FeatureSwitch.hasNobleBorder(vLevel)) {
            nobleBorderView.setImageResource(FeatureSwitch.getNobleBorderRes(vLevel));
            nobleBorderView.setVisibility(View.VISIBLE);
        } else {
            nobleBorderView.setVisibility(View.GONE);
        }

        final String nick = UserDataManager.getNickName();
        userNameView.setText(StringUtils.ellipsize(nick, 10));

        userIconView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // A tap on the avatar opens the user's profile only while UserConfig.isTcpLogin()
                // is true; otherwise the tap does nothing.
                if (UserConfig.isTcpLogin()) {
                    Router.openUserInfo(UserDataManager.getUid(0), -2);
                }
            }
        });

        // The noble level icon is shown only when the feature is enabled and a drawable exists for
        // the current level; in both other cases it is hidden.
        if (FeatureSwitch.isNobleLevelIconEnabled()) {
            GifDrawable nobleDrawable = FeatureSwitch.getNobleLevelDrawable(UserConfigAccessor.getVLevel());
            if (nobleDrawable != null) {
                nobleLevelView.setImageDrawable(nobleDrawable);
                nobleLevelView.setVisibility(View.VISIBLE);
                nobleLevelView.setOnClickListener(MineDialogFragment::openNobleCenter);
            } else {
                nobleLevelView.setVisibility(View.GONE);
            }
        } else {
            nobleLevelView.setVisibility(View.GONE);
        }

        // 默认昵称为"路人"加四位数字时显示修改昵称入口
        try {
            // Hidden first, so a user who has changed the nickname loses the entry on refresh. For
            // example, "路人1234" has length 6, starts with the prefix, and its suffix "1234"
            // matches, so the entry shows; "路人12a4" fails the digit check. A null nickname throws
            // inside the try, is logged, and leaves the entry hidden.
            changeNicknameView.setVisibility(View.GONE);
            if (nick.length() == 6 && nick.startsWith("路人")) {
                String suffix = nick.substring(2);
                if (digitsPattern.matcher(suffix).matches()) {
                    changeNicknameView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, e.getMessage());
        }
    }

    private void openWebUrl(final String url) {
        final WebBrowserBundle bundle = new WebBrowserBundle();
        // Opens the link in the app's web dialog at full size, with the close button hidden in
        // landscape.
        bundle.setLink(url).setIntentPath(IntentPath.REDIRECT_APP).setHideCloseBtnOnLandscape(true).setHalfSize(false);
        WebBrowserUtil.showDialog(getActivity(), bundle);
    }

    @Override
    public void onClick(View v) {
        // Looked up on every click; the level icons do nothing while no navigator is registered.
        final UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
        int id = v.getId();
        if (id == R.id.tv_change_nickname) {
            RouterRequest routerRequest = Router.createForClassName(getContext(), "EditPersonalInfoActivity");
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(getContext() instanceof Activity)) {
                routerRequest.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            routerRequest.start();
        } else if (id == R.id.img_wealth_level) {
            if (navigator != null) {
                // All three level icons use the same base URL from the navigator and differ only
                // in the tab parameter appended to it, for example "&tab=wealth".
                openWebUrl(navigator.getUserLevelJumpUrl(UserDataManager.getUid(0)) + "&tab=wealth");
            }
        } else if (id == R.id.img_active_level) {
            if (navigator != null) {
                openWebUrl(navigator.getUserLevelJumpUrl(UserDataManager.getUid(0)) + "&tab=act");
            }
        } else if (id == R.id.img_anchor_level) {
            if (navigator != null) {
                openWebUrl(navigator.getUserLevelJumpUrl(UserDataManager.getUid(0)) + "&tab=anchor");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final boolean hasStatusBar = DeviceInfo.hasStatusBar(getActivity());
        final int orientation = getActivity().getRequestedOrientation();
        // Stays -1 unless the requested orientation is landscape and the activity shows no status
        // bar; in that case 4 is passed to DialogHelper as the system UI visibility value.
        int layoutMode = -1;
        if (DeviceInfo.isLandscapeRotation(orientation) && !DeviceInfo.hasStatusBar(getActivity())) {
            layoutMode = 4;
        }
        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setOrientation(orientation)
                .setSystemUiVisibility(layoutMode)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game_mine_dialog, container, false);
        // The view returned by RomChecker.findView replaces the inflated one; it is what the
        // dialog shows, themes and watches for focus.
        rootView = RomChecker.findView(getActivity(), rootView);
        // Registered here and unregistered in onDestroyView, so events arrive only while a view
        // exists; handlers still check the adapter for null.
        EventBusRegisterUtil.register(this);
        bindWindowFocusListener(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBusRegisterUtil.unregister(this);
        if (userLevelRequest != null) {
            userLevelRequest.cancel();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineEvent event) {
        // Type 1 rebuilds the whole grid from the manager, type 3 carries one model to update in
        // place, type 4 refills the user section, and type 5 carries an Integer code for the
        // adapter. MinePlayManager posts types 1, 3 and 5, and other types are ignored.
        switch (event.type) {
            case 1:
                if (adapter != null) {
                    adapter.setItems(buildPlayModelList());
                }
                break;
            case 3:
                BaseMinePlayModel scheduleModel = (BaseMinePlayModel) event.object;
                if (adapter != null) {
                    adapter.updateItem(scheduleModel);
                }
                break;
            case 4:
                refreshUserInfo();
                break;
            case 5:
                // Requires event.object to be an Integer; for type 5 the manager posts 4.
                int code = (Integer) event.object;
                if (adapter != null) {
                    adapter.notifyEntranceChanged(code);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Landscape gets a white background; other orientations keep the layout's background.
        if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
            view.setBackgroundColor(ResHelper.getColor2(R.color.white));
        }
        userIconView = (CircleImageView) view.findViewById(R.id.iv_user_icon);
        nobleBorderView = (ImageView) view.findViewById(R.id.iv_mine_noble_border);
        userNameView = (TextView) view.findViewById(R.id.tv_user_name);
        playListView = (RecyclerView) view.findViewById(R.id.recycler_mine_play_list);
        changeNicknameView = (TextView) view.findViewById(R.id.tv_change_nickname);
        nobleLevelView = (GifImageView) view.findViewById(R.id.img_noble_level);
        wealthLevelView = (WealthIconView) view.findViewById(R.id.img_wealth_level);
        activeLevelView = (ImageView) view.findViewById(R.id.img_active_level);
        anchorLevelView = (ImageView) view.findViewById(R.id.img_anchor_level);
        changeNicknameView.setOnClickListener(this);
        wealthLevelView.setOnClickListener(this);
        activeLevelView.setOnClickListener(this);
        anchorLevelView.setOnClickListener(this);
        // The theme is applied after the views are found because it colours userNameView; the grid
        // is set up before the user section is filled and the level request starts.
        onThemeChanged(ChannelDataController.getCydeLia());
        setupPlayList();
        refreshUserInfo();
        fetchUserLevel();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits with commitAllowingStateLoss so that showing after the host has saved its state
        // does not throw; the dialog can then be lost when state is restored.
        final FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
        // A null theme is ignored, and exceptions while applying colours are swallowed so the
        // dialog still shows.
        if (cydeLia == null) {
            return;
        }
        try {
            CydeLiaHelper.setFillColorKeepStroke(rootView, cydeLia.roomMine.getMineFragmentBg());
            CydeLiaHelper.setTextAndHintColor(userNameView, cydeLia.roomMine.getUserNameColor());
        } catch (Exception e) {
            // ignore
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Token event) {
        // Kind 4 re-arms the daily-task fetch for the next focus gain. Kind 1 reloads the
        // active-level icon from the navigator; the icon is shown only for a non-empty URL and is
        // never hidden here.
        switch (event.kind) {
            case 4:
                canFetchDailyTask = true;
                break;
            case 1:
                final UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
                if (navigator != null && activeLevelView != null) {
                    final String url = navigator.getUserActiveIcon();
                    if (StringUtils.isNotEmpty(url)) {
                        ImgLoadUtils.displayWithDefaultPlaceholder(url, activeLevelView);
                        activeLevelView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        // After the root and the name are recoloured, the whole grid is rebound.
        onThemeChanged(event.theme);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
