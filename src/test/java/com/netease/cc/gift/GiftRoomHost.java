package com.netease.cc.gift;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.component.ServiceRegistry;
import app.gift.di.GiftChannelController;
import app.services.ControllerMgrProvider;
import app.services.TagService;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.services.room.model.IControllerMgrHost;

import event.DataEvent;
import event.ResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The room screen as the gift controllers see it (the IControllerMgrHost part of BaseRoomFragment):
 * a fragment in an activity, whose container holds the room layout's views that the controllers
 * use. enter() asks the GiftChannelController that GiftComponent registered with TagService for its
 * manager and registers the controllers as the room's ResultEvent does; leave() ends the room as
 * its DataEvent does.
 */
public class GiftRoomHost extends BaseRxFragment implements IControllerMgrHost {

    private ActivityController<AppCompatActivity> activityController;
    private FrameLayout container;
    public RoomControllerManager<?> manager;

    public static GiftRoomHost enter() {
        return enter(new Class<?>[0]);
    }

    /** As enter(), joining also the controllers of the other room providers given (e.g. the effects room's). */
    public static GiftRoomHost enter(Class<?>... alsoJoin) {
        GiftRoomHost host = new GiftRoomHost();
        host.activityController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.activityController.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, host).commitNow();
        GiftChannelController gift = null;
        for (ControllerMgrProvider provider : ServiceRegistry.getService(TagService.class).getTags()) {
            if (provider instanceof GiftChannelController) {
                gift = (GiftChannelController) provider;
            }
            for (Class<?> type : alsoJoin) {
                if (type.isInstance(provider)) {
                    provider.getControllerMgr(host);
                }
            }
        }
        host.manager = (RoomControllerManager<?>) gift.getControllerMgr(host);
        EventBus.getDefault().post(new ResultEvent(host));
        idle();
        return host;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void leave() {
        EventBus.getDefault().post(new DataEvent(this));
        idle();
        activityController.pause().stop().destroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        // The views of the room layout that the gift controllers look up in the container.
        for (int id : new int[]{R.id.fenvaVoLayerFirst, R.id.fenvaVoLayerSecond, R.id.fenvaVoContainer}) {
            FrameLayout layer = new FrameLayout(inflater.getContext());
            layer.setId(id);
            container.addView(layer);
        }
        RelativeLayout activityHost = new RelativeLayout(inflater.getContext());
        activityHost.setId(R.id.giftActivityHost);
        container.addView(activityHost);
        return container;
    }

    @Override
    public HostType getHostType() {
        return HostType.HOST_TYPE_ROOM;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public ViewGroup getContainerView() {
        return container;
    }
}
