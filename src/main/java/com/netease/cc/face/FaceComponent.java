/*
 * Provides FaceService as an app component. onCreate creates and initializes a
 * RoomFaceDataController and then publishes itself in ServiceRegistry; onStop withdraws the
 * service, releases the controller and drops it. Every method that delegates to the controller
 * checks it for null, so before onCreate or after onStop those calls return null or do nothing.
 * Recommend-view calls go through the manager held by FaceRecommendHolderKt. The remaining methods
 * build views or fragments, or start activities with Intents, and do not depend on the controller.
 */
package com.netease.cc.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;
import app.face3.FaceConfigRepository;
import app.face4.FaceRecommendHolderKt;
import com.netease.cc.face.customface.manager.FaceAlbumManager;
import app.room.ui.ItemUpdateListener;
import app.services.FaceService;
import app.ui.common.AppContext2;

import com.netease.cc.face.chatface.FacePanelHelper;
import com.netease.cc.face.chatface.FaceGameSmileyView;
import com.netease.cc.face.chatface.FaceTypePagerFragment;
import com.netease.cc.face.customface.RoomFaceDataController;
import com.netease.cc.face.customface.center.faceshop.FaceShopActivity;
import com.netease.cc.face.customface.center.faceshop.albumdetail.FaceAlbumDetailActivity;
import com.netease.cc.face.customface.edit.CustomEditActivity;
import com.netease.cc.face.customface.view.EmptyFaceOperateListener;
import com.netease.cc.face.customface.view.FacePopWindow;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.services.room.model.CustomFaceModel;

public class FaceComponent implements ComponentLifecycle, FaceService {

    /**
     * Non-null only between onCreate and onStop; each method that uses it checks for null first.
     */
    private RoomFaceDataController mController;

    @Override
    public View createFaceGameSmileyView(Activity activity, DialogFragment viewFragment,
                                         EditText inputEdit, View.OnClickListener onSendClickListener,
                                         View.OnClickListener onDeleteClickListener, ItemUpdateListener listener) {
        // The view receives the input field and the send, delete and update callbacks through
        // initView before it is returned to the caller.
        FaceGameSmileyView view = new FaceGameSmileyView(activity);
        view.initView(activity, viewFragment, inputEdit, onSendClickListener,
                onDeleteClickListener, listener);
        return view;
    }

    @Override
    public View createIMChatFacePanel(Context context) {
        // Inflated with a null parent, so the root's layout params are not applied until the
        // caller adds the view to a container.
        return LayoutInflater.from(context).inflate(R.layout.view_face_panel, null);
    }

    @Override
    public FaceConfigRepository getBusinessFaceConfigInfo() {
        // Returns null when the component has not been created yet or has already been stopped.
        if (mController != null) {
            return mController.getBusinessFaceData();
        }
        return null;
    }

    @Override
    public Emoji getEmoji(String eid) {
        if (mController != null) {
            return mController.getChatEmoji(eid);
        }
        return null;
    }

    @Override
    public Emoji getEmojiByTag(String key) {
        if (mController != null) {
            return mController.getChatEmojiByKey(key);
        }
        return null;
    }

    @Override
    public Fragment getFaceTypePagerFragment() {
        // Returns a new fragment instance on each call, so callers do not share state.
        return new FaceTypePagerFragment();
    }

    @Override
    public void getSpeakerFaceData() {
        if (mController != null) {
            mController.requestAnchorFaces();
        }
    }

    @Override
    public void initBusinessFaceConfigInfo() {
        if (mController != null) {
            mController.loadBusinessFaces();
        }
    }

    @Override
    public void initSmileyPanel(Activity activity, FragmentManager fragmentManager, View smiley, EditText input) {
        FacePanelHelper.bind(activity, fragmentManager, smiley, input);
    }

    @Override
    public boolean isShowFaceRecommendView() {
        // Returns false when no recommend manager is currently held.
        if (FaceRecommendHolderKt.getRecommendManager() != null) {
            return FaceRecommendHolderKt.getRecommendManager().isRecommendVisible();
        }
        return false;
    }

    @Override
    public void notifySendCustomFace(String text, int len, String packId) {
        // Goes through the application context rather than mController, so this call works whether
        // or not the component is started.
        FaceAlbumManager.getInstance(AppContext2.getApplication()).notifySendCustomFace(text, len, packId);
    }

    @Override
    public void onCreate() {
        // The controller is created and initialized before the service is registered, so any
        // caller that reaches this service through the registry finds mController set.
        mController = new RoomFaceDataController();
        mController.initialize();
        ServiceRegistry.addService(FaceService.class, this);
    }

    @Override
    public void onStop() {
        // The service is removed first, so new lookups stop before the controller is released.
        ServiceRegistry.removeService(FaceService.class);
        if (mController != null) {
            mController.release();
        }
        // Clearing the field makes later data calls no-ops; a later onCreate builds a fresh
        // controller.
        mController = null;
    }

    @Override
    public void onTextChange(String textStr) {
        if (FaceRecommendHolderKt.getRecommendManager() != null) {
            // Text changes are dropped when no recommend manager is held.
            FaceRecommendHolderKt.getRecommendManager().postSearch(textStr);
        }
    }

    @Override
    public void registFaceRecommendManager(DialogFragment viewFragment, ViewGroup recommendView, ItemUpdateListener listener) {
        // Attaches the recommend UI to the given fragment and container; the manager it sets up is
        // the one queried by isShowFaceRecommendView and onTextChange.
        FaceRecommendHolderKt.attachRecommend(viewFragment, recommendView, listener);
    }

    @Override
    public void requestBusinessFaceData() {
        if (mController != null) {
            mController.refreshBusinessFaces();
        }
    }

    @Override
    public void requestCustomFaceData() {
        if (mController != null) {
            mController.refreshCustomFaces();
        }
    }

    @Override
    public void requestEmojiFaceConfigData() {
        if (mController != null) {
            mController.refreshChatFaces();
        }
    }

    @Override
    public void showFacePreviewDialog(final FragmentActivity context, CustomFaceModel faceModel, boolean isShowMore) {
        FacePopWindow view = new FacePopWindow(context, faceModel);
        // When isShowMore is true, a listener is installed whose "more" action opens the album
        // detail; when false, any listener is cleared.
        if (isShowMore) {
            view.setListener(new EmptyFaceOperateListener() {
                @Override
                public void onFaceMore(final CustomFaceModel customFaceModel) {
                    // The captured activity is checked before use, so a null context makes the
                    // action do nothing.
                    if (context == null) {
                        return;
                    }
                    Intent intent = new Intent(context, FaceAlbumDetailActivity.class);
                    // The album detail screen receives the face's packId under the key "albumId".
                    intent.putExtra("albumId", customFaceModel.packId);
                    context.startActivity(intent);
                }
            });
        } else {
            view.setListener(null);
        }
        view.show();
    }

    @Override
    public void startCustomEditActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CustomEditActivity.class);
        // A fixed source value of 2 is passed under the "source" extra.
        intent.putExtra("source", 2);
        context.startActivity(intent);
    }

    @Override
    public void startFaceShopActivity(Context context) {
        Intent intent = new Intent();
        // The current speaker is read from the channel session at the moment of the call and
        // passed as the "speaker" extra.
        intent.putExtra("speaker", ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker());
        intent.setClass(context, FaceShopActivity.class);
        context.startActivity(intent);
    }

}
