package com.netease.cc.face.customface.recommend;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.netease.cc.services.room.model.CustomFaceModel;

import java.util.List;

import app.face.databinding.FaceRecommendViewBinding;
import app.face4.FaceRecommendAdapter;
import app.face4.FaceRecommendHolderKt;

/**
 * Horizontal strip of recommended faces above the input box. It stays hidden until a search
 * returns faces, and FaceRecommendManager hides it again when its TYPE_FIRST message fires.
 */
public class FaceRecommendView extends FrameLayout {

    private static final long SHOW_DURATION_MS = 6000L;

    private final FaceRecommendViewBinding binding;
    private final FaceRecommendAdapter adapter;

    public FaceRecommendView(Context context, FaceRecommendAdapter.OnFaceClickListener listener) {
        super(context);
        binding = FaceRecommendViewBinding.inflate(LayoutInflater.from(context), this, true);
        adapter = new FaceRecommendAdapter(listener);
        binding.recycleviewFace.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.recycleviewFace.setAdapter(adapter);
        setVisibility(View.GONE);
    }

    /**
     * Touches on the face list go to the listener, which holds off the expiry while a finger is down.
     */
    public void setTouchListener(View.OnTouchListener listener) {
        binding.recycleviewFace.setOnTouchListener(listener);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Shows the faces found for a word and arms the handler's TYPE_FIRST message that hides them;
     * an empty result hides the view.
     */
    public void showFaces(List<CustomFaceModel> faces, Handler handler) {
        int expire = FaceRecommendHolderKt.getTYPE_FIRST();
        handler.removeMessages(expire);
        adapter.getFaceList().clear();
        if (faces == null || faces.isEmpty()) {
            adapter.notifyDataSetChanged();
            hide();
            return;
        }
        adapter.getFaceList().addAll(faces);
        adapter.notifyDataSetChanged();
        binding.recycleviewFace.scrollToPosition(0);
        setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(expire, SHOW_DURATION_MS);
    }

    public void release() {
        adapter.getFaceList().clear();
        hide();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
