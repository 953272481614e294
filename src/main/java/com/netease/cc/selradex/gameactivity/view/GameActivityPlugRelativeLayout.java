/*
 * Hosts a plugin web page inside a transparent layout and, in draggable mode, lets the user move
 * it within its parent. loadPlugin builds a fresh WebView, attaches a chrome client and a
 * WebHelper, and adds the WebView to the layout only after the helper reports that the page has
 * finished loading. Touch interception and onTouchEvent share touchStartX/Y and dragging. A drag
 * starts only when the press began in the right-edge strip and moved farther than half the touch
 * slop, and moveBy keeps the translation inside the parent. Ending a drag sends a click-statistics
 * event with the final position.
 */
package com.netease.cc.selradex.gameactivity.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import app.ui.common.DensityUtil;

import com.netease.cc.activity.channel.common.clearmode.ClearModeWhiteListView;
import com.netease.cc.browser.CcWebChromeClient;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.roomdata.enterroom.RoomLogger;
import com.netease.cc.selradex.R;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.WebViewInnerViewPager;
import com.tencent.smtt.sdk.WebView;

import app.component.ServiceRegistry;

import scheme2.EmptySchemeAuthListener;

// MODE_DRAGGABLE: 可拖拽窗口，宽高由外部控制，通过移动控制位置
public class GameActivityPlugRelativeLayout extends ClearModeWhiteListView {

    /**
     * Layout modes passed to the constructor; MODE_DRAGGABLE is the only one this class tests for,
     * enabling drag interception and the slide-in on resize.
     */
    public static int MODE_STATIC = 1;
    public static int MODE_DRAGGABLE = 2;
    public static int MODE_OVERLAY = 3;

    private final int mode;
    /**
     * A press must move farther than this, measured as straight-line distance, before it counts as
     * a drag step.
     */
    private final int touchSlop;
    private boolean usePluginWebView = false;

    private WebHelper webHelper;
    private CcWebChromeClient chromeClient;
    private WebView webView;

    private boolean customPosition = false; // 用户是否拖动过位置

    //记录滑动事件的x，y坐标
    private float touchStartX;
    /**
     * Raw screen coordinates, reset after each applied drag step so the next step moves by the
     * delta since the previous one.
     */
    private float touchStartY;
    /**
     * Width in pixels of the strip along the right edge where a drag may begin; it is 0 until
     * setDragLength is called, and with 0 no press inside the view qualifies.
     */
    private int dragLength;
    /**
     * True from the move that starts a drag until up or cancel in interception, or the next
     * non-move event in onTouchEvent; while true, later moves are intercepted without re-checking.
     */
    private boolean dragging = false;


    private EmptySchemeAuthListener webHelperListener;

    public GameActivityPlugRelativeLayout(Context context, int mode) {
        this(context, null, mode);
    }


    public GameActivityPlugRelativeLayout(Context context, AttributeSet attrs, int mode) {
        this(context, attrs, 0, mode);
    }


    /**
     * Starts with zero-size layout params, so the view takes no space until updateSize or the
     * parent gives it dimensions.
     */
    public GameActivityPlugRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr);
        this.mode = mode;
        this.setBackgroundResource(R.color.transparent);
        this.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop()/2; // 手指移动默认距离的一半
    }


    /**
     * Converts a raw x to view-local by subtracting getX(), which includes translation; e.g. width
     * 300 and dragLength 60 accept local x above 240.
     */
    private boolean isInEdgeZone(float x){
        float nowX = x - getX();
        return nowX > getWidth() - dragLength;
    }


    /**
     * Returns true only when a move was applied. The edge test uses touchStartX, which is the
     * press point or the last applied point, not the current finger position.
     */
    private boolean onDragMove(float x, float y){
        if (!isInEdgeZone(touchStartX)){
            return false;
        }
        float moveX=x-touchStartX;
        float moveY=y-touchStartY;
        double distance = Math.sqrt(moveX*moveX+moveY*moveY);
        // Example: a scaled slop of 16 gives a threshold of 8, so a move of (6, 6) is about 8.49
        // and moves the view, while (5, 5) is about 7.07 and is ignored.
        if(distance>touchSlop){
            moveBy(moveX, moveY, false);
            //重新设置初始值
            touchStartX =x;
            touchStartY =y;
            setCustomPosition(true);
            return true;
        }
        return false;
    }

    /**
     * Shifts right by the amount the width shrank (left when it grew) so the right edge stays put,
     * then fades alpha from its current value to 1 over 200 ms.
     */
    private void slideAndFadeIn(int originalWidth, int newWidth){
        moveBy(originalWidth - newWidth, 0, true);
        ObjectAnimator alphaInAnim = ObjectAnimator.ofFloat (this, "alpha",getAlpha(),1f);
        alphaInAnim.setDuration(200);
        alphaInAnim.start();
    }

    public void updateSize(int width, int height){
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        // An unchanged size returns early, so repeated calls do not restart the fade.
        if (oldWidth == width && oldHeight == height){
            return;
        }
        if (mode == MODE_DRAGGABLE){
            // Hidden first so the resized frame is not seen at the old position; the slide is
            // posted to run after this call, giving layout a chance to apply the new size before
            // moveBy clamps against getWidth().
            setAlpha(0);
            UiTools.setViewSize(this, width, height);
            post(()-> slideAndFadeIn(oldWidth, width));
        } else {
            UiTools.setViewSize(this, width, height);
        }
    }

    public boolean isCustomPosition() {
        return customPosition;
    }

    /**
     * Clamps translation to the range 0 to parent size minus view size on each axis; without a
     * parent nothing moves. Example: parent 1080, view 300, translation 700 plus 200 gives 900,
     * clamped to 780.
     */
    public void moveBy(float x, float y, boolean onlyHorizontal){
        ViewGroup parentView = (ViewGroup) getParent();
        if (parentView == null) {
            return;
        }
        //移动View
        float transX = Math.min(Math.max(0, getTranslationX() + x), parentView.getWidth() - getWidth());
        setTranslationX(transX);
        if (!onlyHorizontal){
            float transY = Math.min(Math.max(0, getTranslationY() + y), parentView.getHeight() - getHeight());
            setTranslationY(transY);
        }
    }

    /**
     * Destroys the helper and the WebView and nulls both references; the chrome client is
     * released, but its field is kept.
     */
    public void release(){
        if (webHelper != null) {
            webHelper.destroy();
            webHelper = null;
        }

        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (chromeClient != null) {
            chromeClient.release();
        }
    }

    /**
     * Replaces any previous page by tearing down the old children and web objects, building a new
     * WebView on the application context and loading url. It returns silently for a destroyed
     * activity or a null url. useIPlugin selects GameActivityPlugWebView with its idle dimming,
     * and forceLandscape is passed to createWebPage.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadPlugin(final String url, FragmentActivity context, boolean useIPlugin, boolean forceLandscape) {
        if (DeviceInfo.isActivityDestroyed(context) || url == null) {
            return;
        }

        RoomLogger.log("插件-loading");
        if (webHelper != null) {
            webHelper.destroy();
            webHelper = null;
        }

        // Old children and the previous WebView are removed before a new one is built, so this
        // layout holds one WebView at a time.
        removeAllViews();
        release();
        usePluginWebView = useIPlugin;
        // The application context backs the WebView, while the chrome client and WebHelper still
        // receive the activity.
        Context applicationContext = context.getApplicationContext();
        if (useIPlugin) {
            webView = new GameActivityPlugWebView(applicationContext);
        } else {
            webView = new WebViewInnerViewPager(applicationContext);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.setBackgroundColor(0x00000000);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);
        // Only the device the helper matches gets a hardware layer; every other device renders the
        // page in a software layer.
        if (!HardwareLayerHelper.enableHardwareLayerIfNeeded(webView)){
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        webView.getSettings().setJavaScriptEnabled(true);

        chromeClient = CcWebChromeClient.create(context, context.getWindow());
        webView.setWebChromeClient(chromeClient);
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        // Without a GlobalService there is no helper and no finish callback, so the URL is still
        // loaded but the WebView is never added as a child.
        webHelper = globalService != null ? (WebHelper) globalService.createWebPage(context, webView, forceLandscape) : null;
        if (null != webHelper) {
            webHelper.setWebHelperListener(webHelperListener);
            webHelper.setOpenPageTimeDiff(1000);
            webHelper.setOnPageLoadFinish(new WebHelper.PageLoadFinishListener() {
                @Override
                public void onPageLoadFinished() {
                    // Removing first keeps a repeated finish callback from adding the same WebView
                    // twice, which ViewGroup rejects for a child that already has a parent.
                    removeAllViews();
                    addView(webView);
                    RoomLogger.log("插件-done");
                }
            });
            webHelper.registerHandle();
        }
        WebViewUtils.loadUrl(webView, url);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Outside draggable mode the default interception applies and no drag state is touched.
        if (mode != MODE_DRAGGABLE){
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()){
            //如果是移动 则返回true，拦截down和up事件
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                return false;
            // Only records the start point and never intercepts, so taps still reach the page.
            case MotionEvent.ACTION_DOWN:
                //点击的x坐标
                touchStartX = ev.getRawX();
                //点击的y坐标
                touchStartY = ev.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging){
                    return true;
                }
                // Returning true hands the rest of the gesture to onTouchEvent, which continues
                // the drag through onDragMove.
                if (onDragMove(ev.getRawX(), ev.getRawY())){
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Moves continue the drag. The first non-move event after a drag clears dragging and reports
     * the rounded translation, with page and event ids chosen by screen orientation. Non-move
     * events always return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return onDragMove(event.getRawX(), event.getRawY());
        }
        if (dragging) {
            dragging = false;
            boolean isLandscape = DeviceInfo.isLandscapeOrientation2(getContext());
            String page1 = isLandscape ? "G7734":"N10029";
            String page2 = isLandscape ? "245170":"236428";
            String eventId = isLandscape ? "clk_new_1_3_9":"clk_new_1_3_5";
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon(eventId)
                    .addOtherInfo(new ReportInfo()
                            .put("x", DensityUtil.roundFloat(getTranslationX()))
                            .put("y", DensityUtil.roundFloat(getTranslationY())))
                    .addLogFromPage(page1, page2)
                    .send();
        }
        return false;
    }

    public void setCustomPosition(boolean customPosition) {
        if (customPosition != this.customPosition) {
            this.customPosition = customPosition;
        }
    }

    /**
     * Must be set before any drag can start; see isInEdgeZone.
     */
    public void setDragLength(int dragLength) {
        this.dragLength = dragLength;
    }

    /**
     * Only stored; the WebHelper receives it at the next loadPlugin, so set it before loading.
     */
    public void setSimpleWebHelperListener(EmptySchemeAuthListener listener) {
        this.webHelperListener = listener;
    }
}
