/*
 * Makes itself available in ServiceRegistry as the SmileyPanelProvider from onCreate until onStop.
 * It offers three ways to get a face panel: binding an existing panel view through
 * FacePanelHelper, building a FaceGameSmileyView, or inflating a plain panel layout.
 */
package com.netease.cc.face.chatface;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.face.R;

import app.room.ui.ItemUpdateListener;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;

import app.services.SmileyPanelProvider;

public class ChatFaceComponent implements ComponentLifecycle, SmileyPanelProvider {

    @Override
    public void onCreate() {
        // Added here and removed in onStop, so lookups find this provider only between those two
        // calls.
        ServiceRegistry.addService(SmileyPanelProvider.class, this);
    }


    @Override
    public void onStop() {
        ServiceRegistry.removeService(SmileyPanelProvider.class);
    }


    @Override
    public void initSmileyPanel(Activity activity, FragmentManager manager, View panelView, EditText mInputEt) {
        FacePanelHelper.bind(activity, manager, panelView, mInputEt);
    }

    @Override
    public View createFaceGameSmileyView(Activity activity, final DialogFragment dialogFragment,
                                              EditText editText, View.OnClickListener sendListener,
                                              final View.OnClickListener addListener,
                                              ItemUpdateListener callback) {
        // The view is constructed first and then wired by initView, which takes the dialog
        // fragment for its pages.
        FaceGameSmileyView view = new FaceGameSmileyView(activity);
        view.initView(activity, dialogFragment, editText, sendListener, addListener, callback);
        return view;
    }
    @Override
    public View createIMChatFacePanel(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the caller must attach it, and the layout root's params
        // are not applied.
        View faceView = inflater.inflate(R.layout.view_face_panel, null);
        return faceView;
    }
}
