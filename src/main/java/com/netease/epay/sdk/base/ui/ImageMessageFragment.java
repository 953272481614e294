/*
 * Message dialog with a title, text and an optional top image. The nested Builder collects the
 * values and serializes itself into the fragment's arguments under "builder", and onCreateView
 * reads it back to fill the inflated layout.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.netease.epay.sdk.base.view.FragmentTitleBar;

import miretro.MessageDialogBuilder;

import java.io.Serializable;

import epay.config.ResourceIds.LayoutIds;
import epay.config.ResourceIds.ViewIds;

public class ImageMessageFragment extends SdkFragment implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		// Only the title bar's close button is handled here; the state-loss-tolerant dismiss does
		// not fail when the state has already been saved.
		if(v.getId() == ViewIds.closeButton){
			dismissAllowingStateLoss();
		}
	}


	public static class Builder implements Serializable, MessageDialogBuilder{

		private String title;
		private String msg;
		/**
		 * -1 means no image, and onCreateView hides the image view unless a positive id was set.
		 */
		private int imageRes = -1;

		@Override
		public DialogFragment build() {
			ImageMessageFragment fragment = new ImageMessageFragment();
			Bundle bundle = new Bundle();
			// Because the builder itself is stored, every field it holds must stay serializable.
			bundle.putSerializable("builder", this);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public MessageDialogBuilder setMsg(String msg) {
			this.msg = msg;
			return this;
		}

		@Override
		public MessageDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		@Override
		public MessageDialogBuilder topImage(int res) {
			this.imageRes = res;
			return this;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Builder builder = null;

		Bundle bundle = getArguments();
		if (bundle != null) {
			builder = (Builder) bundle.getSerializable("builder");
		}

		View v = inflater.inflate(LayoutIds.imageMessage, null);

		FragmentTitleBar fragmentTitleBar = (FragmentTitleBar) v.findViewById(ViewIds.fragmentTitleBar);

		fragmentTitleBar.setCloseListener(this);

		ImageView imageView = v.findViewById(ViewIds.topImage);

		TextView msgTv = (TextView) v.findViewById(ViewIds.messageText);

		// Without a builder, the layout keeps its default title, text and image.
		if (builder != null) {
			fragmentTitleBar.setTitle(builder.title);
			msgTv.setText(builder.msg);

			// Zero also counts as no image, so topImage(0) leaves the view GONE.
			if(builder.imageRes > 0){
				imageView.setImageResource(builder.imageRes);
			}else {
				imageView.setVisibility(View.GONE);
			}
		}

		return v;
	}


}
