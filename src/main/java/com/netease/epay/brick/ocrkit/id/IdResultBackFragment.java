/*
 * Back-side result page: inflates its own layout, lets IdResultFragment wire the buttons and
 * title, and shows the back image decoded from the path on the shared IdCard. The image is decoded
 * again each time refreshPicture runs.
 */
package com.netease.epay.brick.ocrkit.id;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ocrutil.R;

public class IdResultBackFragment extends IdResultFragment {

    public final static String BACK_FRAGMENT_TAG = "IdResultBackFragment";
    public ImageView idPicView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's XML layout params are not resolved
        // against the container.
        return inflater.inflate(R.layout.epayocr_fm_idcard_result_back, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        idPicView = (ImageView) view.findViewById(R.id.ivIdPic);
        // The image comes from the shared card's back path; if the path decodes to no bitmap the
        // view is left empty.
        idPicView.setImageBitmap(BitmapFactory.decodeFile(getCard().getBackPicPath()));
    }

    @Override
    public void refreshPicture() {
        super.refreshPicture();
        idPicView.setImageBitmap(BitmapFactory.decodeFile(getCard().getBackPicPath()));
    }
}
