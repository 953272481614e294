package app.audio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.cc.browser.fragment.GameWebBrowserFragment;
import com.netease.cc.browser.fragment.WebBrowserFragment;
import com.netease.cc.channel.R;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.util.HttpApi;
import com.netease.cc.utils.DeviceInfo;

import app.common.ScreenSizeUtils;
import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import browser.WebBrowserListener;
import channel.message.WebBrowserEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/*
 *  说明：
 *  该类用于在房间内任意位置打开 GameWebBrowserFragment 网页。
 *  同一时间只显示一个网页，打开新网页时会先移除之前的网页。
 */
@FragmentScope
public class RoomAnywhereBrowserController extends RoomControllerBase implements WebBrowserListener {

    private static final String TAG = "RoomAnywhereBrowserController";

    /**
     * Set each time a browser is opened; onActivityResult forwards results to it.
     */
    public WebBrowserFragment browserFragment;
    /**
     * Default container height from getWidthByAspectRatio. It is recomputed in onResume and used
     * when onSize gets a non-positive height.
     */
    private int containerHeight = ScreenSizeUtils.getWidthByAspectRatio(AppContext2.getApplication());
    /**
     * Cleared by every removeBrowser, which showBrowser calls before adding a fragment, so a value
     * set before a browser opens is discarded when it opens.
     */
    private JSONObject parameterJson = null;
    /**
     * Only one set runs at a time; animateContainer cancels the previous one before starting
     * another.
     */
    private AnimatorSet animatorSet;

    @Inject
    public RoomAnywhereBrowserController(ControllerRegistry host) {
        super(host);
    }


    /**
     * Adds the container layout.
     * This method creates a new RelativeLayout object and sets its tag to "RoomAnywhereBrowserController".
     * Then, it adds the container layout view to the decor view group.
     */
    private void addContainerLayout() {
        // The container goes directly on the window's decor view, covering the whole activity, not
        // inside this controller's fragment view.
        ViewGroup decorViewGroup = getDecorViewGroup();
        if (decorViewGroup != null) {
            RelativeLayout containerLayout = new RelativeLayout(decorViewGroup.getContext());
            // The tag is how findContainerLayout and removeContainerLayout locate this view later,
            // so all three must use the same string.
            containerLayout.setTag("RoomAnywhereBrowserController");
            // -1, -1 are MATCH_PARENT width and height.
            decorViewGroup.addView(containerLayout, -1, -1);
        }
    }


    /**
     * Removes the currently displayed browser fragment.
     */
    private void removeBrowser() {
        // Cleared first, even if no fragment is found.
        parameterJson = null;
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // Looked up by WebBrowserFragment's class name, the same tag showBrowser uses for the
            // GameWebBrowserFragment it adds.
            Fragment fragmentByTag = fragmentManager.findFragmentByTag(WebBrowserFragment.class.getName());
            if (fragmentByTag != null) {
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                beginTransaction.remove(fragmentByTag);
                // Committed synchronously so the fragment is gone before its container view is
                // removed below. The state-loss variant avoids an exception when state has already
                // been saved.
                beginTransaction.commitNowAllowingStateLoss();
            }
        }

        RelativeLayout layout = findContainerLayout();
        if (layout != null) {
            View browserContainerLayout = layout.findViewById(R.id.browser_container);
            if (browserContainerLayout != null) {
                // Removing the container lets showBrowser add a fresh one with the new background
                // colour.
                layout.removeView(browserContainerLayout);
            }
        }

    }


    /**
     * Finds the container layout view by its tag.
     * This method searches the decor view group for a view
     * with the tag "RoomAnywhereBrowserController".
     * If it finds a view with the specified tag and it is an instance of RelativeLayout, it returns the view.
     * Otherwise, it returns null.
     *
     * @return The container layout view, or null if not found.
     */
    private RelativeLayout findContainerLayout() {

        ViewGroup decorViewGroup = getDecorViewGroup();
        if (decorViewGroup != null) {
            View containerLayoutTag = decorViewGroup.findViewWithTag("RoomAnywhereBrowserController"); //查找RoomController对应的containerLayout
            // A view with the tag that is not a RelativeLayout counts as absent.
            if (containerLayoutTag instanceof RelativeLayout) {
                RelativeLayout containerLayout = (RelativeLayout) containerLayoutTag;
                return containerLayout;
            }
        }

        return null;
    }


    /**
     * Checks if the container layout view exists.
     *
     * @return A boolean indicating whether the container layout view exists.
     */
    private boolean hasContainerLayout() {
        return findContainerLayout() != null;
    }


    /**
     * Applies an animated width to the browser container.
     * This method gets the animated value of the ValueAnimator passed as a parameter and sets it
     * as the width of the browser container using the setContainerWidth method.
     *
     * @param width_animator The ValueAnimator used to animate the width.
     */
    private void applyAnimatedWidth(ValueAnimator width_animator) {
        // The cast holds because createAnimatorSet builds the width animator with
        // ValueAnimator.ofInt.
        int value = (int) width_animator.getAnimatedValue();
        setContainerWidth(value);
    }


    /**
     * Applies an animated height to the browser container.
     * This method gets the animated value of the ValueAnimator passed as a parameter and sets it
     * as the height of the browser container using the setContainerHeight method.
     *
     * @param height_animator The ValueAnimator used to animate the height.
     */
    private void applyAnimatedHeight(ValueAnimator height_animator) {
        int value = (int) height_animator.getAnimatedValue();
        setContainerHeight(value);
    }


    /**
     * Opens the browser with the specified parameters.
     * If the link is not empty, the room parameters are appended to it.
     * The background color is taken from the bundle depending on the screen orientation,
     * and defaults to transparent.
     * Finally, a new GameWebBrowserFragment is created for the bundle and shown with showBrowser.
     *
     * @param bundle The bundle containing the browser parameters.
     */
    private void openBrowser(@NonNull WebBrowserBundle bundle) {

        // Room parameters are appended only to a non-empty link; an empty link reaches the
        // fragment unchanged.
        if (StringUtils.isNotEmpty(bundle.getLink())) {
            String userId = ChannelDataController.getInstance().getSessionManager().getAnchorUid();
            int roomId = ChannelDataController.getInstance().getRoomId();
            int channelId = ChannelDataController.getInstance().getChannelId();
            int topChannelId = ChannelDataController.getInstance().getTopChannelId();
            bundle.setLink(HttpApi.appendRoomParams(bundle.getLink(), roomId, channelId, topChannelId, userId));
        }

        String colorStr;

        // The orientation at open time picks the colour; it is not re-read on a later rotation.
        if (DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication())) {
            colorStr = bundle.getLandscapeBgColor();
        } else {
            colorStr = bundle.getPortraitBgColor();
        }

        int color = ResHelper.getColor2(R.color.transparent);
        if (StringUtils.isNotEmpty(colorStr)) {
            // A missing leading # is added before parsing, so "FF000000" and "#FF000000" give the
            // same colour. An empty string keeps the transparent default.
            color = colorStr.startsWith("#") ? StringUtils.parseColor(colorStr) : StringUtils.parseColor(String.format("#%s", colorStr));
        }


        // Without an activity nothing is opened, but the link on the bundle has already been
        // rewritten.
        if (getHostActivity() != null) {
            browserFragment = GameWebBrowserFragment.newInstance(bundle);
            browserFragment.setWindow(getHostActivity().getWindow());
            // Makes this controller the fragment's WebBrowserListener, the interface through which
            // closeWindow, onSize and obtainParameter are implemented here.
            browserFragment.setListener(this);
            showBrowser(browserFragment, color);
        }

    }


    /**
     * Creates an AnimatorSet object that can be used to animate a View.
     * This method takes a View and four parameters specifying the ending positions
     * and sizes of the View and creates an AnimatorSet that can be used to animate the transition.
     *
     * @param view The View to animate.
     * @param translationX The ending horizontal position of the View.
     * @param translationY The ending vertical position of the View.
     * @param width The ending width of the View.
     * @param height The ending height of the View.
     * @return An AnimatorSet object that can be used to animate the transition.
     */
    private AnimatorSet createAnimatorSet(@NonNull View view, int translationX, int translationY, int width, int height) {
        AnimatorSet temporary_animatorSet = new AnimatorSet();
        // Translations start from the view's current values and sizes from its current width and
        // height, so an interrupted animation resumes from where it stopped.
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), translationX);
        translationXAnimator.setDuration(300);
        translationXAnimator.setInterpolator(new DecelerateInterpolator(1.5f));

        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), translationY);
        translationYAnimator.setDuration(300);
        translationYAnimator.setInterpolator(new DecelerateInterpolator(1.5f));

        // Width and height are applied through layout params on every frame rather than as view
        // properties, which triggers a layout pass each time.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(view.getWidth(), width);
        widthAnimator.setDuration(300);
        widthAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        widthAnimator.addUpdateListener(width_animator1 -> applyAnimatedWidth(width_animator1));

        ValueAnimator heightAnimator = ValueAnimator.ofInt(view.getHeight(), height);
        heightAnimator.setDuration(300);
        heightAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        heightAnimator.addUpdateListener(height_animator -> applyAnimatedHeight(height_animator));

        // All four run together over 300 ms with the same DecelerateInterpolator(1.5f), so
        // position and size arrive at the same moment.
        temporary_animatorSet.playTogether(translationXAnimator, translationYAnimator, widthAnimator, heightAnimator);
        return temporary_animatorSet;

    }


    /**
     * Returns null when there is no host or activity; callers skip fragment work in that case.
     */
    public FragmentManager getFragmentManager() {
        FragmentManager fragmentManager = null;
        IControllerMgrHost iRoomActivity = this.getHost();
        if (iRoomActivity != null) {
            FragmentActivity activity = iRoomActivity.getActivity();
            if (activity != null) {
                fragmentManager = activity.getSupportFragmentManager();
            }
        }
        return fragmentManager;
    }


    /**
     * Removes the container layout view from the decor view group.
     * This method finds the view tagged "RoomAnywhereBrowserController" in the decor view group
     * and removes it from the decor view group using the removeView method.
     */
    private void removeContainerLayout() {
        ViewGroup decorViewGroup = getDecorViewGroup();
        if (decorViewGroup != null) {
            // Removing the container also drops the browser container view inside it.
            View containerLayout = decorViewGroup.findViewWithTag("RoomAnywhereBrowserController");
            if (containerLayout != null) {
                decorViewGroup.removeView(containerLayout);
            }
        }

    }


    /**
     * Sets the height of the browser container inside the container layout.
     */
    private void setContainerHeight(int height) {
        // Looks the view up on every frame. If the container or its layout params are gone, the
        // update is a no-op.
        RelativeLayout containerLayout = findContainerLayout();
        if (containerLayout != null) {
            View browserContainerLayout = containerLayout.findViewById(R.id.browser_container); //dynamically created layout
            if (browserContainerLayout != null) {
                ViewGroup.LayoutParams params = browserContainerLayout.getLayoutParams();
                if (params != null) {
                    params.height = height;
                    browserContainerLayout.setLayoutParams(params);
                }
            }
        }

    }


    /**
     * Animates the browser container to the given position and size,
     * cancelling any animation that is still running.
     */
    private void animateContainer(int translationX, int translationY, int width, int height) {
        RelativeLayout containerLayout = findContainerLayout();
        if (containerLayout != null) {
            View browserContainerLayout = containerLayout.findViewById(R.id.browser_container);
            if (browserContainerLayout != null) {
                // Cancelling stops the old set at its current values, which the new set then takes
                // as its start values.
                if (this.animatorSet != null) {
                    this.animatorSet.cancel();
                    this.animatorSet = null;
                }

                this.animatorSet = createAnimatorSet(browserContainerLayout, translationX, translationY, width, height);
                this.animatorSet.start();

            }

        }

    }


    /**
     * Sets the width of the browser container inside the container layout.
     *
     * @param width The width of the browser container.
     */
    private void setContainerWidth(int width) {
        // Same lookup and no-op rule as setContainerHeight.
        RelativeLayout containerLayout = findContainerLayout();
        if (containerLayout != null) {
            View browserContainerLayout = containerLayout.findViewById(R.id.browser_container);
            if (browserContainerLayout != null) {
                ViewGroup.LayoutParams params = browserContainerLayout.getLayoutParams();
                if (params != null) {
                    params.width = width;
                    browserContainerLayout.setLayoutParams(params);
                }
            }
        }

    }


    /**
     * Shows the browser fragment in the container layout view.
     * This method first checks if the container layout view exists using the hasContainerLayout method.
     * If the container layout view does not exist, the addContainerLayout method is called to add it.
     * Then, the removeBrowser method is called to remove any existing browser fragments from the
     * container layout view. Next, the findContainerLayout method is called to find the container layout view,
     * and a new container view is created within it with the specified background color and height.
     * The fragment is then replaced in the container view by starting a new FragmentTransaction
     * and committing it with the commitNowAllowingStateLoss method.
     *
     * @param fragment The WebBrowserFragment to display.
     * @param backgroundColor The background color of the browser container.
     */
    private void showBrowser(WebBrowserFragment fragment, int backgroundColor) {

        // The container may have been removed in onDetach, or never added if the decor view was
        // unavailable in onViewCreated.
        if (!hasContainerLayout()) {
            addContainerLayout();
        }

        // Only one browser at a time: the previous fragment and its container are removed before
        // the new one is added.
        removeBrowser();

        RelativeLayout containerLayout = findContainerLayout();
        if (containerLayout != null) {
            int browserContainerId = R.id.browser_container;
            View browserContainerLayout = containerLayout.findViewById(browserContainerId);
            // Normally absent here because removeBrowser just removed it, so a new container is
            // built with this call's colour.
            if (browserContainerLayout == null) {
                RelativeLayout newContainerLayout = new RelativeLayout(containerLayout.getContext());
                newContainerLayout.setId(browserContainerId);
                newContainerLayout.setBackgroundColor(backgroundColor);
                // Full width and a height of containerHeight; onSize can change both later.
                containerLayout.addView(newContainerLayout, -1, containerHeight);
                // Starts offset by the video top margin from ChannelDataController.
                newContainerLayout.setTranslationY(ChannelDataController.getInstance().getVideoMarginTop());

                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Tagged with WebBrowserFragment's class name so removeBrowser can find it.
                    fragmentTransaction.replace(browserContainerId, fragment, WebBrowserFragment.class.getName());
                    // The container must already be attached, since replace looks it up by id in
                    // the activity's view hierarchy.
                    fragmentTransaction.commitNowAllowingStateLoss();
                }

            }

        }

    }


    /**
    * Removes the browser fragment from the container layout view.
    **/
    @Override
    public void closeWindow() {
        removeBrowser();
    }


    /**
    * Returns the decor view group of the activity.
    **/
    public ViewGroup getDecorViewGroup() {
        ViewGroup viewGroup = null;
        Activity activity = getHostActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // A window's decor view is a FrameLayout, so the ViewGroup cast holds.
                viewGroup = (ViewGroup) window.getDecorView();
            }
        }

        return viewGroup;
    }


    /**
     * Called when the view is created.
     *
     * @param root The root view of the fragment.
     */
    @Override
    public void onViewCreated(View root) {
        super.onViewCreated(root);
        EventBusRegisterUtil.register(this);
        // Added at view creation so onSize and showBrowser have a container to find.
        if (!hasContainerLayout()) {
            addContainerLayout();
        }

    }


    /**
     * Forwards activity results to the browser fragment.
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from.
     * @param resultCode The integer result code returned by the child activity through its setResult().
     * @param data An Intent, which can return result data to the caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WebBrowserFragment webBrowserFragment = browserFragment;
        if (webBrowserFragment != null) {
            webBrowserFragment.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume; containers already on screen keep their old height.
        containerHeight = ScreenSizeUtils.getWidthByAspectRatio(AppContext2.getApplication());
    }


    /**
     * Sets the parameter JSON object to be passed to the browser fragment.
     *
     * @param jSONObject The parameter JSON object.
     */
    public void setParameter(JSONObject jSONObject) {
        parameterJson = jSONObject;
    }


    /**
     * Returns the parameter JSON object that was set with the setParameter method.
     *
     * @return The parameter JSON object.
     */
    @Override
    public JSONObject obtainParameter() {
        return parameterJson;
    }


    /**
     * This method returns null and is defined to implement the WebBrowserListener interface.
     *
     * @param jSONObject The JSON object containing data.
     * @return null.
     */
    @Override
    public JSONObject obtainData(JSONObject jSONObject) {
        return null;
    }


    /**
     * This method does not do anything and is defined to implement the WebBrowserListener interface.
     *
     * @param z A boolean value.
     */
    @Override
    public void onVisible(boolean z) {
    }


    /**
     * This method is called when a WebBrowserEvent is received. If the received event is not null and
     * its bundle is not null, it opens the browser with the given bundle.
     *
     * @param event The WebBrowserEvent received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebBrowserEvent event) {
        if (event != null && event.bundle != null) {
            openBrowser(event.bundle);
        }

    }


    /**
     * This method is called to animate the container view. The translationX and translationY parameters
     * determine the position of the container view. Non-positive sizes fall back to defaults.
     *
     * @param translationX The horizontal translation amount.
     * @param translationY The vertical translation amount.
     * @param width The width to resize the container view to.
     * @param height The height to resize the container view to.
     */
    @Override
    public void onSize(int width, int height, int translationX, int translationY) {

        // For example, onSize(0, 0, 0, 120) keeps x at 0, moves y to 120, and sizes the
        // container to the screen's smaller side by containerHeight.
        if (width <= 0) {
            width = ResHelper.getScreenSmallerSide();
        }

        if (height <= 0) {
            height = containerHeight;
        }

        // Zero translations are real targets, not defaults, so passing 0 moves the container off
        // its initial video top margin offset.
        animateContainer(translationX, translationY, width, height);

    }


    /**
     * Removes the container layout if it has been created, and unregisters from EventBus.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // The container sits on the activity's decor view, which outlives this controller's view,
        // so it is removed explicitly.
        if (hasContainerLayout()) {
            removeContainerLayout();
        }
        EventBusRegisterUtil.unregister(this);

    }


    /**
     * Removes the browser when the page becomes selected.
     *
     * @param selected A boolean value.
     */
    @Override
    public void onPageSelected(boolean selected) {
        super.onPageSelected(selected);
        // Only selection closes the browser; deselection leaves it open.
        if (selected) {
            removeBrowser();
        }

    }


    /**
     * Removes the browser when a GameRoomEvent of type 83 is received.
     *
     * @param event The GameRoomEvent received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        // Any other type leaves the browser open.
        if (event.type == 83) {
            removeBrowser();
        }

    }


    @Override
    public void onTicket(String str) {

    }

}
