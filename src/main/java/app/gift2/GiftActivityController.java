/*
 * Shows animated gift-activity effect views and forwards activity data that arrives in three TCP
 * event types. Handlers either post parsed models to GiftActivityViewModel's LiveData or queue an
 * effect view. Queued effects are spaced at least one second apart through lastShowTime, which
 * main-thread and background handlers share under synchronized(this). Effects go into the
 * landscape overlay once onWindowChanged has resolved it, otherwise into the host layout that
 * onRegister finds, and viewModel is only available after onRegister.
 */
package app.gift2;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;

import app.room.di.RxRoomController;
import app.services.LivePlayerService;
import app.component.ServiceRegistry;
import app.roomcontroller.ControllerRegistry;
import app.tcp2.SessionReporter;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.common.tcp.event.SID41909Event;
import com.netease.cc.common.tcp.event.SID41945Event;
import com.netease.cc.common.tcp.event.SID41966Event;
import com.netease.cc.gift.model.GiftActivityDoubleModel;
import com.netease.cc.gift.model.GiftActivityModel;
import com.netease.cc.gift.view.GiftActivityEffectView;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.utils.JsonModel;

import gift.viewmodel.GiftActivityViewModel;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GiftActivityController extends RxRoomController {
    private GiftActivityViewModel viewModel;
    private RelativeLayout hostLayout;
    private RelativeLayout overlayLayout;
    /**
     * Earliest time in ms at which the next effect may be shown; the initial -1 lets the first
     * effect show at once.
     */
    private long lastShowTime = -1;

    @Inject
    public GiftActivityController(ControllerRegistry context) {
        super(context);
    }

    // Show特效
    private void throttleShowEffect(JSONObject data, int type) {
        // Missing keys give an empty string or 0, and these are passed on unchanged.
        int count = data.optInt("num");
        final String url = data.optString("pic_url");
        final String name = data.optString("gift_desc");
        // Locked because the BACKGROUND handlers here and the MAIN handler for SID41945 both read
        // and advance lastShowTime.
        synchronized (this) {
            long now = System.currentTimeMillis();
            // Trace: an event at 10000 ms is past -1, so it shows now and sets the mark to 11000;
            // one at 10200 is not past 11000, so it waits 800 ms and moves the mark to 12000; one
            // at 10300 then waits 1700 ms.
            if (now > lastShowTime) {
                lastShowTime = now + 1000L;
                scheduleEffect(url, name, count, type);
            } else {
                long delay = lastShowTime;
                lastShowTime = delay + 1000L;
                postRunnableDelayed(() -> showEffectDelayed(url, name, count, type), delay - now);
            }
        }
    }

    /**
     * Runs when the delay expires and goes through scheduleEffect, so the view is still added by a
     * posted runnable.
     */
    private void showEffectDelayed(String url, String name, int count, int type) {
        scheduleEffect(url, name, count, type);
    }

    private void showSingleEffect(String url, String name, int count) {
        scheduleEffect(url, name, count, 1);
    }

    /**
     * Without an activity the effect is dropped; the overlay is preferred over the host layout
     * when it is present.
     */
    private void addEffectToLayout(String url, String name, int count, int type) {
        if (getActivity3() != null) {
            GiftActivityEffectView view = new GiftActivityEffectView(getActivity3(), url, name, count, type);
            if (overlayLayout != null) {
                addEffectView(overlayLayout, view);
            } else {
                addEffectView(hostLayout, view);
            }
        }
    }

    private void scheduleEffect(String url, String name, int count, int type) {
        postRunnable(() -> addEffectToLayout(url, name, count, type));
    }

    private void addEffectView(RelativeLayout layout, GiftActivityEffectView view) {
        if (layout != null) {
            // Each effect is bottom-aligned and horizontally centered, 133 dp above the parent's
            // bottom edge; a null layout drops it.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.bottomMargin = DensityUtil.dpIntToPx(133);
            layout.addView(view, layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        // Taken from the fragment's ViewModelProvider, so other users of the same fragment receive
        // this same instance.
        viewModel = ViewModelProviders.of(getFragment3()).get(GiftActivityViewModel.class);

        IControllerMgrHost iControllerMgrHost = getHost();
        // The null check keeps the lookup to one success; a ViewStub can be inflated only once,
        // and its result is cast to RelativeLayout.
        if (iControllerMgrHost != null && hostLayout == null) {
            View view = iControllerMgrHost.getContainerView().findViewById(R.id.giftActivityHost);
            if (view instanceof RelativeLayout) {
                hostLayout = (RelativeLayout) view;
            } else if (view instanceof ViewStub) {
                ViewStub dataBindStub = (ViewStub) view;
                hostLayout = (RelativeLayout) dataBindStub.inflate();
            }
        }

    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        SessionReporter.get().reportAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41945Event event) {
        // Only cid 4 is handled, and it reads url and name rather than the pic_url and gift_desc
        // keys the other effect events use; empty values stop it, and it always shows type 1.
        if (event.cid == 0x04) {
            JSONObject data = event.optSuccData();
            if (data == null) {
                return;
            }
            final String url = data.optString("url");
            final String name = data.optString("name");
            int count = data.optInt("num");
            if (StringUtils.isEmpty(url) || StringUtils.isEmpty(name)) {
                return;
            }
            synchronized (this) {
                long now = System.currentTimeMillis();
                if (now > lastShowTime) {
                    lastShowTime = now + 1000L;
                    scheduleEffect(url, name, count, 1);
                } else {
                    long delay = lastShowTime;
                    lastShowTime = delay + 1000L;
                    postRunnableDelayed(() -> showSingleEffect(url, name, count), delay - now);
                }
            }
        }
    }

    @Override
    public void onWindowChanged(boolean landscape, View containerView, boolean itself) {
        // Landscape resolves the overlay only once; portrait drops the reference so effects fall
        // back to the host layout until the next landscape switch.
        if (landscape) {
            // landscape is true，只加载一次
            if (overlayLayout == null && containerView != null) {
                View findView = containerView.findViewById(R.id.giftActivityOverlay);
                if (findView instanceof RelativeLayout) {
                    overlayLayout = (RelativeLayout) findView;
                } else if (findView instanceof ViewStub) {
                    ViewStub dataBindStub = (ViewStub) findView;
                    overlayLayout = (RelativeLayout) dataBindStub.inflate();
                }
            }
        } else {
            if (overlayLayout != null) {
                overlayLayout = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41966Event event) {
        JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }
        // postValue is used because this handler runs on a background thread; cid 1 and 5 parse
        // different models, and cid 6 queues a type 2 effect.
        if (event.cid == 1) {
            viewModel.getActivityData().postValue(JsonModel.parseObject(data, GiftActivityModel.class));
        } else if (event.cid == 5) {
            viewModel.getDoubleActivityData().postValue(JsonModel.parseObject(data, GiftActivityDoubleModel.class));
        } else if (event.cid == 6) {
            throttleShowEffect(data, 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41909Event event) {
        JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }
        // cid 106 queues a type 3 effect and cid 101 feeds the second activity LiveData.
        if (event.cid == 106) {
            throttleShowEffect(data, 3);
        } else if (event.cid == 101) {
            viewModel.getSecondActivityData().postValue(JsonModel.parseObject(data, GiftActivityModel.class));
        } else if (event.cid == 15) {
            // An empty mp4 ends handling; when no LivePlayerService is registered the data is
            // ignored too.
            final String mp4 = data.optString("mp4");
            if(StringUtils.isEmpty(mp4)) {
                return;
            }
            LivePlayerService livePlayerService = ServiceRegistry.getService(LivePlayerService.class);
            if (livePlayerService != null) {
                GiftInfo giftInfo = new GiftInfo(mp4, 0);
                giftInfo.fromNick = data.optString("nick");
                giftInfo.toAnchorNick = data.optString("anchor_nick");
                giftInfo.saleId = 10688;
                livePlayerService.onPlayerError(giftInfo);
            }
        }
    }
}
