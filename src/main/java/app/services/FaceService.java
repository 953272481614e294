/*
 * Declares emoji and face-panel operations. View factories build Views from an Activity or
 * Context, lookups map a String to an Emoji, request and init calls return nothing, and entry
 * points take a Context or FragmentActivity. Three signatures, createFaceGameSmileyView,
 * createIMChatFacePanel and initSmileyPanel, match SmileyPanelProvider exactly, so one method can
 * serve both.
 */
package app.services;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.face3.FaceConfigRepository;
import app.room.ui.ItemUpdateListener;

import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.services.room.model.CustomFaceModel;

public interface FaceService {
    /**
     * The two OnClickListener parameters share a type, so swapping them at a call site compiles
     * without error.
     */
    View createFaceGameSmileyView(Activity activity, DialogFragment dialogFragment, EditText editText, View.OnClickListener onClickListener, View.OnClickListener onClickListener2, ItemUpdateListener itemUpdateListener);

    View createIMChatFacePanel(Context context);

    FaceConfigRepository getBusinessFaceConfigInfo();

    Emoji getEmoji(String str);

    Emoji getEmojiByTag(String str);

    Fragment getFaceTypePagerFragment();

    void getSpeakerFaceData();

    void initBusinessFaceConfigInfo();

    void initSmileyPanel(Activity activity, FragmentManager fragmentManager, View view, EditText editText);

    boolean isShowFaceRecommendView();

    /**
     * The parameters are unnamed (str, i, str2), so their meaning has to be taken from the
     * implementing class.
     */
    void notifySendCustomFace(String str, int i, String str2);

    void onTextChange(String str);

    void registFaceRecommendManager(DialogFragment dialogFragment, ViewGroup viewGroup, ItemUpdateListener itemUpdateListener);

    void requestBusinessFaceData();

    void requestCustomFaceData();

    void requestEmojiFaceConfigData();

    void showFacePreviewDialog(FragmentActivity activity, CustomFaceModel model, boolean isOwner);

    void startCustomEditActivity(Context context);

    void startFaceShopActivity(Context context);
}
