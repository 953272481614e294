/*
 * Room controller that owns a bubble container built over the fragment's root view. Callers add
 * and remove bubble views keyed by an id string. After each change the controller posts a
 * FaceBubbleEvent on the default EventBus: true for an add, false for a remove. The container
 * exists only between onViewCreated and onDetach. Calls to add or remove outside that window do
 * nothing and post no event.
 */
package app.inject.factory;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.activity.channel.game.face.RoomBubbleContainerView;
import com.netease.cc.activity.channel.game.model.FaceBubbleEvent;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;

@FragmentScope
public class RoomBubbleController extends RoomControllerBase {
    public static final String TAG = "FaceAssociate";
    private static final String BUBBLE_LOG_TAG = "RoomBubbleController";
    private RoomBubbleContainerView bubbleContainer;

    @Inject
    public RoomBubbleController(ControllerRegistry registry) {
        super(registry);
    }

    public void addBubbleView(View view, String aid) {
        if (bubbleContainer != null) {
            bubbleContainer.addBubble(view, aid);
            // The event is posted only after the container change succeeds, so listeners see the
            // bubble already present.
            EventBus.getDefault().post(new FaceBubbleEvent(true));
            Logger.debug(BUBBLE_LOG_TAG, "addView " + aid);
        }
    }

    public void removeBubbleView(String aid) {
        if (bubbleContainer != null) {
            bubbleContainer.removeBubble(aid);
            EventBus.getDefault().post(new FaceBubbleEvent(false));
            Logger.debug(BUBBLE_LOG_TAG, "removeView " + aid);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // If onViewCreated runs again, the first container is kept rather than replaced.
        if (this.bubbleContainer == null) {
            // The cast requires the root view to be a ViewGroup. Any other view type throws
            // ClassCastException here.
            this.bubbleContainer = new RoomBubbleContainerView((ViewGroup) view);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (bubbleContainer != null) {
            bubbleContainer.clearBubbles();
            // Setting the field to null makes later add and remove calls no-ops until a new view
            // is created.
            bubbleContainer = null;
        }
    }
}
