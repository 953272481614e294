/*
 * Connects SpeakerMgrFragment's two @BindView fields to the inflated layout and clears them again.
 * The constructor looks up the toolbar and the drag list by id and type, failing if either is
 * missing. unbind nulls them once and throws IllegalStateException on any later call, which
 * onDestroyView catches.
 */
package com.netease.cc.activity.channel.mlive.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.activity.channel.mlive.view.SpeakerMgrToolBar;
import com.netease.cc.channel.R;
import com.netease.cc.widget.dragsortlistview.DragSortListView;

public class SpeakerMgrFragment_ViewBinding implements Unbinder {
    private SpeakerMgrFragment target;

    @UiThread
    public SpeakerMgrFragment_ViewBinding(SpeakerMgrFragment target, View source) {
        this.target = target;

        target.speakerMgrToolBar = Utils.findRequiredViewAsType(source, R.id.layout_speaker_mgr_toolbar, "field 'speakerMgrToolBar'", SpeakerMgrToolBar.class);
        target.speakerListView = Utils.findRequiredViewAsType(source, R.id.listview_speaker, "field 'speakerListView'", DragSortListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpeakerMgrFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.speakerMgrToolBar = null;
        target.speakerListView = null;
    }
}
