/*
 * Bottom dialog of seat emojis. It creates a full-width dialog 300dp tall, then inflates a layout
 * and puts a pager fragment from FaceService into it. The pager gets the Emoji entries currently
 * held by FaceDataManager as its arguments.
 */
package com.netease.cc.solnenia.controller.audiohallvoiceface;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.netease.cc.solnenia.R;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.services.global.model.Emoji;

import app.services.FaceService;
import app.component.ServiceRegistry;
import app.ui.common.DensityUtil;

import java.util.ArrayList;

import voiceface.FaceDataManager;

public class VoiceEmojiDialogFragment extends BaseRxDialogFragment {

    public static VoiceEmojiDialogFragment newInstance() {
        VoiceEmojiDialogFragment fragment = new VoiceEmojiDialogFragment();
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Full width, fixed 300dp height and bottom gravity make the dialog sit at the bottom of
        // the screen.
        Dialog dialog = new DialogHelper.Builder().setActivity(getActivity())
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(DensityUtil.dpIntToPx(300))
                .setGravity(Gravity.BOTTOM)
                .create();

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_voice_emoji, container, false);

        FaceService service = ServiceRegistry.getService(FaceService.class);
        // With no FaceService registered, only the empty layout is shown.
        if (service != null) {

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ArrayList<Emoji> emojis = new ArrayList<>();
            // Only Emoji instances are copied, so other entries from the manager are skipped; an
            // empty manager gives an empty list.
            for (Object o : FaceDataManager.getInstance().getEmojis()) {
                if (o instanceof Emoji) {
                    emojis.add((Emoji)o);
                }
            }
            Fragment fragment = service.getFaceTypePagerFragment();
            Bundle args = new Bundle();
            // An ArrayList is Serializable, which lets the list go into the Bundle.
            args.putSerializable("emojis", emojis);
            args.putInt("album_type", 10);
            fragment.setArguments(args);
            // The container id must exist in fragment_voice_emoji, because the child is added
            // there.
            ft.add(R.id.fl_voice_emoji_container, fragment);
            // commitNow attaches the child before the view is returned, and the state-loss variant
            // does not throw if state was already saved.
            ft.commitNowAllowingStateLoss();
        }

        return view;
    }
}
