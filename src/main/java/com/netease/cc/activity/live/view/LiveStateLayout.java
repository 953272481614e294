/*
 * Shows loading, empty, error or message, and not-logged-in pages in place of an anchor content
 * view. Construction inflates the four pages into one vertical LinearLayout, attaches it to the
 * given container or else to the anchor's parent, and hides everything, including the anchor. Each
 * show method records the new state in one field and calls applyState. applyState sets which page
 * and anchor are visible, disables the anchor in every non-content state, and starts or stops the
 * SVGA loading animation through a posted call. Text, color, size and icon setters only store
 * values, which applyState reads the next time the matching state is entered.
 */
package com.netease.cc.activity.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import callbacks.LiveViewListener;

/**
 * Not a View itself: it holds the anchor and the overlay pages and changes their visibility, so
 * callers keep an instance alongside the views it controls.
 */
public class LiveStateLayout {

    private static final String LOG_TAG = "LiveStateLayout";

    public static final int STATE_EMPTY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_CONTENT = 4;
    public static final int STATE_MESSAGE = 5;
    public static final int STATE_NO_LOGIN = 6;

    /**
     * STATE_NONE is the state after construction, when the overlay is visible but every page
     * inside it is hidden. STATE_DEFAULT has the same value, 1, as STATE_EMPTY.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_DEFAULT = 1;

    private final View anchorView;
    /**
     * The isXShown methods and the early returns in the show methods read this field. It is set
     * before applyState runs, so it names the requested page even while a cross-fade is still
     * playing.
     */
    private int state = STATE_NONE;

    private int backgroundColor = Color.WHITE;
    //背景ID
    private int backgroundResId = -1;

    private int emptyIconRes = R.drawable.img_cc_default_empty_230;
    private int errorIconRes = R.drawable.img_cc_default_loading_failed_140;

    /**
     * When one of these texts is null, the matching label keeps its layout text or the text it
     * last showed.
     */
    private String emptyText = null;
    private String errorText = null;
    private String noLoginText =  null;

    private int emptyTextColor = Color.parseColor("#a7a7a7");
    /**
     * Applied with TextView.setTextSize(float), which reads the number as scaled pixels, so 16
     * means 16sp.
     */
    private int emptyTextSize = 16;

    private int errorTextColor = Color.parseColor("#a7a7a7");
    private int errorTextSize = 16;

    /**
     * 15 dp is converted to pixels once per instance through DensityUtil with the application
     * context. setDrawablePadding replaces it with a pixel value.
     */
    private int drawablePadding = DensityUtil.dpToPx(AppContext2.getApplication(), 15f);

    private boolean fadeEnabled = true;
    private final Context context;

    private final LayoutInflater layoutInflater;
    /**
     * Length of the content cross-fade, taken from the platform's config_shortAnimTime.
     */
    private final int animDuration;
    /**
     * Guards buildLayout so the overlay is created and attached to a parent only once.
     */
    private boolean built;

    private LinearLayout rootLayout;
    private View emptyView;
    private View loadingView;
    private View errorView;
    private View noLoginView;

    private TextView emptyTextView;
    private CCSVGAImageView loadingSvga;
    private TextView errorTextView;
    private TextView loginButton;
    private TextView noLoginTextView;
    private ImageView iconView;

    /**
     * These listeners are held here only while the matching view is null; buildLayout attaches
     * them after inflating.
     */
    private View.OnClickListener errorClickListener;
    private View.OnClickListener emptyClickListener;
    private View.OnClickListener loginClickListener;

    private String message;

    /**
     * The wanted playback of the loading animation. syncSvgaPlayback reads it when the posted call
     * runs, not when it was posted.
     */
    private boolean svgaRunning = false;

    /**
     * buildLayout and setImagePosition read this to pick the root gravity.
     */
    private int imagePosition = 0;

    /**
     * Retry click handler. It switches to loading first and then passes this instance to the
     * callback, so the callback runs with isLoadingShown already true. The callback can then call
     * showContent, showEmpty or showError when its work ends.
     */
    public class RetryClickListener implements View.OnClickListener {

        public LiveViewListener callback;

        public RetryClickListener(LiveViewListener callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            showLoading();
            callback.onLiveView(LiveStateLayout.this);
        }
    }

    private void setNoLoginText(String text) {
        noLoginText = text;
    }

    private void startSvga() {
        svgaRunning = true;
        postSvgaPlayback();
    }

    /**
     * Every branch except content calls hideAllViews first, directly or through showErrorView, so
     * only one page is visible and the anchor is gone. The content branch instead hides the
     * overlay itself. STATE_NONE and other unknown values change nothing.
     */
    private void applyState() {
        switch (state) {
            case STATE_CONTENT:
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                stopSvga();
                anchorView.setEnabled(true);
                // The fade runs only when leaving a visible loading page. Example: showLoading
                // then showContent with fadeEnabled true fades over animDuration, while showError
                // then showContent switches at once.
                if (loadingView.getVisibility() == View.VISIBLE && fadeEnabled) {
                    crossFadeToContent();
                } else {
                    rootLayout.setVisibility(View.GONE);
                    anchorView.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_MESSAGE:
                showErrorView();
                // A message passing isNotEmpty replaces the text that showErrorView just set;
                // otherwise the error text stays.
                if (StringUtils.isNotEmpty(this.message)) {
                    errorTextView.setText(this.message);
                }
                break;
            case STATE_ERROR:
                showErrorView();
                break;
            case STATE_LOADING:
                hideAllViews();
                loadingView.setVisibility(View.VISIBLE);
                startSvga();
                anchorView.setEnabled(false);
                break;
            case STATE_EMPTY:
                hideAllViews();
                // Text failing isNotEmpty does not clear the label, so it keeps the layout's text
                // or the last text shown.
                if (StringUtils.isNotEmpty(emptyText)) {
                    emptyTextView.setText(emptyText);
                }
                // Icon, padding, color and size are reapplied on each entry. Setters called while
                // the empty page is already up take effect only the next time this state is
                // entered, because showEmpty returns early on a repeat call.
                emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, emptyIconRes, 0, 0);
                emptyTextView.setCompoundDrawablePadding(drawablePadding);
                emptyTextView.setTextColor(emptyTextColor);
                emptyTextView.setTextSize(emptyTextSize);
                emptyView.setVisibility(View.VISIBLE);
                anchorView.setEnabled(false);
                break;
            case STATE_NO_LOGIN:
                hideAllViews();
                if (StringUtils.isNotEmpty(noLoginText)) {
                    noLoginTextView.setText(noLoginText);
                }
                noLoginView.setVisibility(View.VISIBLE);
                anchorView.setEnabled(false);
                break;
           default:
               break;

        }
    }

    /**
     * Stops any running view or property animation, so a content cross-fade in progress stops
     * changing alpha. The callers run it before applyState, so whatever the cancelled fade leaves
     * is overwritten by the new state's visibility settings.
     */
    private void resetAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
            view.animate().cancel();
        }
    }

    /**
     * Inflating with attachToRoot false gives each page layout params from the parent. buildLayout
     * then adds the pages itself, which sets their order. The empty, error and no-login layouts
     * each have a view with id live_state_text, looked up inside each page.
     */
    private void inflateViews(ViewGroup parent) {
        emptyView = layoutInflater.inflate(R.layout.layout_live_state_empty, parent, false);
        loadingView = layoutInflater.inflate(R.layout.layout_live_state_loading, parent, false);
        errorView = layoutInflater.inflate(R.layout.layout_live_state_error, parent, false);
        noLoginView = layoutInflater.inflate(R.layout.layout_live_state_no_login, parent, false);

        loadingSvga = (CCSVGAImageView) loadingView.findViewById(R.id.live_state_text_loading);
        emptyTextView = (TextView) emptyView.findViewById(R.id.live_state_text);
        errorTextView = (TextView) errorView.findViewById(R.id.live_state_text);
        noLoginTextView = (TextView) noLoginView.findViewById(R.id.live_state_text);
        loginButton = (TextView) noLoginView.findViewById(R.id.btn_login);
        iconView = (ImageView) noLoginView.findViewById(R.id.iv_icon);
    }

    private void stopSvga() {
        svgaRunning = false;
        postSvgaPlayback();
    }

    /**
     * Shows the anchor at alpha 0 and fades it in while the overlay and loading page fade out.
     * setListener(null) drops any listener an earlier animation left on the anchor's animator,
     * because the property animator keeps its listener between runs.
     */
    private void crossFadeToContent() {
        anchorView.setAlpha(0f);
        anchorView.setVisibility(View.VISIBLE);

        anchorView.animate().alpha(1f).setDuration(animDuration).setListener(null);
        rootLayout.animate().alpha(0f).setDuration(animDuration);
        loadingView.animate().alpha(0f).setDuration(animDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Alpha must go back to 1 here. Without it, the next state that shows the
                        // overlay or the loading page would make it visible but fully transparent.
                        loadingView.setVisibility(View.GONE);
                        loadingView.setAlpha(1f);
                        rootLayout.setVisibility(View.GONE);
                        rootLayout.setAlpha(1f);
                    }
                });
    }

    /**
     * Shared base of every non-content state: the overlay is shown, all pages and the anchor are
     * hidden, and the loading animation is stopped. Callers then make one page visible.
     */
    private void hideAllViews() {
        rootLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        anchorView.setVisibility(View.GONE);
        noLoginView.setVisibility(View.GONE);
        stopSvga();
    }

    /**
     * Runs from the loading view's message queue. Exceptions from the animation view are logged
     * and swallowed, so this call does not throw.
     */
    private void syncSvgaPlayback() {
        try {
            if (svgaRunning) {
                loadingSvga.startAnimation();
            } else {
                loadingSvga.stopAnimation();
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, e);
        }
    }

    private void showErrorView() {
        hideAllViews();
        if (StringUtils.isNotEmpty(errorText)) {
            errorTextView.setText(errorText);
        }
        errorTextView.setCompoundDrawablesWithIntrinsicBounds(0, errorIconRes, 0, 0);
        errorTextView.setCompoundDrawablePadding(drawablePadding);
        errorTextView.setTextColor(errorTextColor);
        errorTextView.setTextSize(errorTextSize);
        errorView.setVisibility(View.VISIBLE);
        anchorView.setEnabled(false);
    }

    /**
     * Posting defers the start or stop to the view's queue. Example: showLoading then showContent
     * in the same frame posts two calls; both read svgaRunning as false when they run, so the
     * animation never starts.
     */
    private void postSvgaPlayback() {
        try {
            loadingSvga.post(this::syncSvgaPlayback);
        } catch (Exception e) {
            Logger.error(LOG_TAG, e);
        }
    }


    /**
     * Takes its context from the anchor and builds the overlay at once. With no container given,
     * the overlay goes to the anchor's parent; if the anchor has no parent yet, the overlay is
     * built but attached nowhere.
     */
    public LiveStateLayout(View anchorView) {
        this.context = anchorView.getContext();
        this.layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.anchorView = anchorView;
        this.animDuration = ResHelper.getInteger2(android.R.integer.config_shortAnimTime);
        buildLayout();
    }

    /**
     * 同时设置两个View的点击事件，比如：错误页跟空显示页
     */

    public void setPageClickListener(View.OnClickListener clickListener) {
        // Both pages get the same listener, and it replaces any retry listener set on them,
        // because a view holds one click listener.
        if (errorView != null) {
            errorView.setOnClickListener(clickListener);
        } else {
            this.errorClickListener = clickListener;
        }
        if (emptyView != null) {
            emptyView.setOnClickListener(clickListener);
        } else {
            this.emptyClickListener = clickListener;
        }
    }

    /**
     * 设置值重试的监听
     */

    public void setRetryListener(LiveViewListener callback) {
        // One RetryClickListener is shared by both pages, so a tap on either page shows loading
        // and calls the same callback.
        LiveStateLayout.RetryClickListener listener = new LiveStateLayout.RetryClickListener(callback);
        if (errorView != null && emptyView != null) {
            errorView.setOnClickListener(listener);
            emptyView.setOnClickListener(listener);
        } else {
            errorClickListener = listener;
            emptyClickListener = listener;
        }
    }

    /**
     * Stored only; applyState reads it the next time the empty state is entered.
     */
    public void setEmptyTextColor(int color) {
        emptyTextColor = color;
    }

    public void setEmptyTextSize(int size) {
        emptyTextSize = size;
    }

    /**
     * Unlike the other empty-page setters, this acts on the view right away.
     */
    public void setEmptyMaxLines(int lines) {
        emptyTextView.setMaxLines(lines);
    }

    /**
     * Resolves the string through ResHelper at call time; the stored text is shown the next time
     * the empty state is entered.
     */
    public void setEmptyTextRes(int resId) {
        setEmptyText(ResHelper.getString4(resId));
    }

    public void setEmptyText(String text) {
        emptyText = text;
    }

    public void setEmptyIconRes(int emptyIconRes) {
        this.emptyIconRes = emptyIconRes;
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        if (errorView != null) {
            errorView.setOnClickListener(listener);
        } else {
            errorClickListener = listener;
        }
    }

    /**
     * The error setters below only store values; showErrorView applies them when the error or
     * message state is next entered.
     */
    public void setErrorTextColor(int color) {
        errorTextColor = color;
    }

    public void setErrorTextSize(int size) {
        errorTextSize = size;
    }

    public void setErrorTextRes(int resId) {
        setErrorText(ResHelper.getString4(resId));
    }

    public void setErrorText(String text) {
        errorText = text;
    }

    public void setErrorIconRes(int errorIconRes) {
        this.errorIconRes = errorIconRes;
    }

    /**
     * When false, leaving loading for content hides the overlay at once instead of cross-fading.
     */
    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    /**
     * 设置登录按钮样式
     */

    public void setLoginButtonStyle(int type) {
        // Style 1 gives white text and its own background; 0 and any other value fall back to the
        // default color and background.
        if (loginButton != null) {
            switch (type) {
                case 1:
                    loginButton.setTextColor(ResHelper.getColor2(R.color.white));
                    loginButton.setBackground(ResHelper.getDrawable4(R.drawable.bg_no_login_btn_style_1));
                    break;
                case 0:
                default:
                    loginButton.setTextColor(ResHelper.getColor2(R.color.color_0093fb));
                    loginButton.setBackground(ResHelper.getDrawable4(R.drawable.selector_circle_my_circle_send_btn));
                    break;
            }
        }
    }

    /**
     * 设置登录按钮点击
     */

    public void setLoginClickListener(View.OnClickListener listener) {
        if (loginButton != null) {
            loginButton.setOnClickListener(listener);
        } else {
            loginClickListener = listener;
        }
    }


    /**
     * 设置图标尺寸
     */

    public void setIconSize(int width, int height) {
        // Width and height are in pixels and go into the no-login icon's existing layout params.
        // Nothing changes if the icon has no params yet.
        if (iconView != null) {
            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                iconView.setLayoutParams(lp);
            }
        }
    }

    public void setNoLoginTextRes(int resId) {
        setNoLoginText(ResHelper.getString4(resId));
    }

    /**
     * Only the error page retries; the empty page keeps whatever listener it had.
     */
    public void setErrorRetryListener(LiveViewListener callback) {
        if (errorView != null) {
            errorView.setOnClickListener(new LiveStateLayout.RetryClickListener(callback));
        } else {
            errorClickListener = new LiveStateLayout.RetryClickListener(callback);
        }
    }

    /**
     * A repeat call returns early, so a cross-fade already running is not restarted.
     */
    public void showContent() {

        if (state == STATE_CONTENT) {
            return;
        }
        state = STATE_CONTENT;
        applyState();
    }

    public void showEmpty() {
        //不允许 empty 页显示的时候再显示
        if (state == STATE_EMPTY) {
            return;
        }
        resetAnimation(anchorView);
        resetAnimation(loadingView);
        resetAnimation(rootLayout);
        state = STATE_EMPTY;
        applyState();
    }

    public void showError() {
        if (state == STATE_ERROR) {
            return;
        }
        resetAnimation(anchorView);
        resetAnimation(loadingView);
        resetAnimation(rootLayout);
        state = STATE_ERROR;
        applyState();
    }

    public void showLoading() {
        if (state == STATE_LOADING) {
            return;
        }
        resetAnimation(anchorView);
        resetAnimation(loadingView);
        resetAnimation(rootLayout);
        state = STATE_LOADING;
        applyState();
    }

    public void showNoLogin() {
        if (state == STATE_NO_LOGIN) {
            return;
        }
        state = STATE_NO_LOGIN;
        applyState();
    }

    public void showMessage(String message) {
        // The text is stored before the state check. The message branch of applyState reads it.
        this.message = message;
        if (state == STATE_MESSAGE) {
            return;
        }
        state = STATE_MESSAGE;
        applyState();
    }

    /**
     * Maps a state code to its show method. Codes without a case, such as STATE_MESSAGE and
     * STATE_NONE, are ignored; a message needs its text from showMessage.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                showLoading();
                return;
            case STATE_CONTENT:
                showContent();
                return;
            case STATE_EMPTY:
                showEmpty();
                return;
            case STATE_ERROR:
                showError();
                return;
            case STATE_NO_LOGIN:
                showNoLogin();
                return;
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    //建立父容器
    private ViewGroup parentView;

    /**
     * The container is stored before buildLayout, which reads it to choose where to attach the
     * overlay.
     */
    public LiveStateLayout(View anchorView, ViewGroup contentView) {
        this.parentView = contentView;
        this.context = anchorView.getContext();
        this.layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.anchorView = anchorView;
        this.animDuration = ResHelper.getInteger2(android.R.integer.config_shortAnimTime);
        buildLayout();
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getNoLoginView() {
        return noLoginView;
    }

    /**
     * Creates the full-size vertical container and adds the pages in the order loading, empty,
     * error, no-login. It then attaches the container and applies listeners stored before the
     * pages existed. It ends with hideAllViews, so after construction the overlay fills its parent
     * with nothing visible, and the anchor stays gone until a show method runs. Calls after the
     * first do nothing.
     */
    public void buildLayout() {
        if (built) {
            return;
        }
        rootLayout = new LinearLayout(context);
        ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        if (backgroundResId > 0) {
            rootLayout.setBackgroundResource(backgroundResId);
        } else {
            rootLayout.setBackgroundColor(backgroundColor);
        }
        rootLayout.setGravity(imagePosition == 1 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        rootLayout.setLayoutParams(lp);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        inflateViews(rootLayout);
        rootLayout.addView(loadingView);
        rootLayout.addView(emptyView);
        rootLayout.addView(errorView);
        rootLayout.addView(noLoginView);
        built = true;
        // The overlay is added as the last child of the chosen parent.
        if (parentView != null) {
            parentView.addView(rootLayout);
        } else if (anchorView != null && anchorView.getParent() != null) {
            ((ViewGroup) anchorView.getParent()).addView(rootLayout);
        }
        if (errorClickListener != null) {
            errorView.setOnClickListener(errorClickListener);
        }
        if (emptyClickListener != null) {
            emptyView.setOnClickListener(emptyClickListener);
        }
        if (loginClickListener != null) {
            loginButton.setOnClickListener(loginClickListener);
        }
        hideAllViews();

    }

    /**
     * These read the state field, not view visibility; for example, isContentShown is true as soon
     * as a cross-fade starts.
     */
    public boolean isEmptyShown() {
        return state == STATE_EMPTY;
    }

    public boolean isLoadingShown() {
        return state == STATE_LOADING;
    }

    public boolean isContentShown() {
        return state == STATE_CONTENT;
    }

    /**
     * Restarts playback only while loading is the current state. After pauseSvga, showLoading does
     * not restart it, because showLoading returns early when the state is already loading.
     */
    public void resumeSvga() {
        if (isLoadingShown()) {
            startSvga();
        }
    }

    public void pauseSvga() {
        stopSvga();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(color);
        }
    }

    /**
     * Resolves the color resource through ResHelper and applies it through setBackgroundColor.
     */
    public void setBackgroundColorRes(int color) {
        setBackgroundColor(ResHelper.getColor2(color));
    }

    //设置背景ID
    public void setBackgroundResource(int resId) {
        backgroundResId = resId;
        if (rootLayout != null) {
            rootLayout.setBackgroundResource(resId);
        }
    }

    /**
     * Colors the four pages themselves, apart from the overlay background that setBackgroundColor
     * sets.
     */
    public void setViewsBackgroundColor(int color) {
        emptyView.setBackgroundColor(color);
        loadingView.setBackgroundColor(color);
        errorView.setBackgroundColor(color);
        noLoginView.setBackgroundColor(color);
    }

    /**
     * Where the state views sit in the page: 1 at the top, any other value centred (the default).
     */
    public void setImagePosition(int position) {
        imagePosition = position;
        if (rootLayout != null) {
            rootLayout.setGravity(position == 1 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        }
    }

    /**
     * In pixels; the empty and error pages use it the next time they are entered.
     */
    public void setDrawablePadding(int padding) {
        drawablePadding = padding;
    }
}
