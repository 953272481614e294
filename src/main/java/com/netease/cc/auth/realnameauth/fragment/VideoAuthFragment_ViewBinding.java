/*
 * Connects a VideoAuthFragment to its inflated layout. The constructor looks up each required view
 * under the source root, casts it and stores it in the fragment's fields. Five of those views also
 * get a debouncing click listener that forwards to the fragment's onClick, and this binding keeps
 * a reference to each of them. unbind nulls the fragment's view fields and removes those
 * listeners, and it may run only once.
 */
package com.netease.cc.auth.realnameauth.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class VideoAuthFragment_ViewBinding implements Unbinder {
	/**
	 * Set from construction until unbind; unbind uses null here as its "already cleared" marker.
	 */
	private VideoAuthFragment target;

	/**
	 * Holds the views that received a click listener, only so unbind can remove the listener after
	 * the fragment's own fields are nulled.
	 */
	private View addVideoResourceView;
	private View previousStepView;
	private View commitView;
	private View removeResourceView;
	private View uploadFailedStateView;

	/**
	 * Each findRequiredView call throws if the id is missing from the source hierarchy. The quoted
	 * description names the field and method and is used only in that error message.
	 */
	@UiThread
	public VideoAuthFragment_ViewBinding(final VideoAuthFragment target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.btn_add_video_resource, "field 'mBtnAddVideoResouce' and method 'onClick'");
		target.mBtnAddVideoResouce = Utils.castView(view, R.id.btn_add_video_resource, "field 'mBtnAddVideoResouce'", ImageView.class);
		addVideoResourceView = view;
		// DebouncingOnClickListener collapses rapid repeated taps, so a double tap does not run
		// the fragment's onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_previous_step, "field 'mBtnPreviousStep' and method 'onClick'");
		target.mBtnPreviousStep = Utils.castView(view, R.id.btn_previous_step, "field 'mBtnPreviousStep'", TextView.class);
		previousStepView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
		target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
		commitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// These five views take no clicks, so findRequiredViewAsType does the lookup and the cast
		// in one step.
		target.mImgVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.img_video_thumbnail, "field 'mImgVideoThumbnail'", ImageView.class);
		target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
		target.mLayoutOpIntro = Utils.findRequiredViewAsType(source, R.id.layout_op_intro, "field 'mLayoutOpIntro'", FrameLayout.class);
		target.mLayoutUploadState = Utils.findRequiredViewAsType(source, R.id.layout_upload_state, "field 'mLayoutUploadState'", FrameLayout.class);
		target.mBtnPlayvideo = Utils.findRequiredViewAsType(source, R.id.btn_playvideo, "field 'mBtnPlayvideo'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.btn_remove_resource, "field 'mBtnRemoveResource' and method 'onClick'");
		target.mBtnRemoveResource = Utils.castView(view, R.id.btn_remove_resource, "field 'mBtnRemoveResource'", ImageView.class);
		removeResourceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_upload_failed_state, "field 'mLayoutUploadFailedState' and method 'onClick'");
		target.mLayoutUploadFailedState = Utils.castView(view, R.id.layout_upload_failed_state, "field 'mLayoutUploadFailedState'", FrameLayout.class);
		uploadFailedStateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mAgreementTv = Utils.findRequiredViewAsType(source, R.id.tv_agree_anchor_agreement, "field 'mAgreementTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		VideoAuthFragment target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields are touched, so any later call fails the check above.
		this.target = null;

		target.mBtnAddVideoResouce = null;
		target.mBtnPreviousStep = null;
		target.mBtnCommit = null;
		target.mImgVideoThumbnail = null;
		target.mTvProgress = null;
		target.mLayoutOpIntro = null;
		target.mLayoutUploadState = null;
		target.mBtnPlayvideo = null;
		target.mBtnRemoveResource = null;
		target.mLayoutUploadFailedState = null;
		target.mAgreementTv = null;

		// Listeners are detached through the references kept here, because the fragment's matching
		// fields were set to null above.
		addVideoResourceView.setOnClickListener(null);
		addVideoResourceView = null;
		previousStepView.setOnClickListener(null);
		previousStepView = null;
		commitView.setOnClickListener(null);
		commitView = null;
		removeResourceView.setOnClickListener(null);
		removeResourceView = null;
		uploadFailedStateView.setOnClickListener(null);
		uploadFailedStateView = null;
	}
}
