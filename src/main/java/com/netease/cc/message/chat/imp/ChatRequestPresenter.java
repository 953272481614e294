/*
 * A presenter bound to an activity's lifecycle. Its onFailure callback sends the note request
 * through FriendTcp.updateNote and, when a JSON reply arrives, tells the registered
 * ChatRequestCallback that the note was updated. onProgress stores that callback, and onSuccess
 * does nothing. The callback has to be set before the reply comes back, or the update is not
 * reported.
 */
package com.netease.cc.message.chat.imp;

import app.callback6.Callback2;

import com.netease.cc.message.FriendTcp;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;

import app.ixradex.LifecycleHolder;

import org.json.JSONObject;

public class ChatRequestPresenter extends LifecycleHolder implements Callback2<FriendTcp.NoteRequest, ChatRequestPresenter.ChatRequestCallback> {


    public interface ChatRequestCallback {

        void onNoteUpdated();

    }

    /**
     * Set only through onProgress and null until then; a reply that arrives while it is null is
     * dropped without notice.
     */
    private ChatRequestCallback callback;

    public ChatRequestPresenter(BaseRxActivity activity) {
         super(activity);
    }


    @Override
    public void onSuccess(FriendTcp.NoteRequest noteRequest) {
    }

    @Override
    public void onFailure(FriendTcp.NoteRequest noteRequest) {
        // Threads are switched through RxTransformers.getIoMainTransformer(), and the subscription is bound to
        // the holder's lifecycle so the callback does not fire after it ends.
        FriendTcp.updateNote(noteRequest).compose(RxTransformers.getIoMainTransformer())
                .compose(lifecycle.bindToEnd2()).subscribe(new NoErrorConsumer<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // Reads the field when the reply arrives, not when the request is sent, so a
                // callback set in between is still notified.
                if (callback != null){
                    callback.onNoteUpdated();
                }
            }
        });


    }

    @Override
    public void onProgress(ChatRequestCallback progresListener) {
        this.callback = progresListener;
    }



}
