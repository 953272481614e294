/*
 * RecyclerView row holder that shows one label's name. ButterKnife fills the name view from the
 * row layout when the holder is built, and bindLabel copies the label's name into it. A null label
 * leaves the row's previous text in place.
 */
package com.netease.cc.activity.entnewstart;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.businessutil.R2;
import com.netease.cc.model.EntNewStarModel;

public class EntNewStarLabelVH extends RecyclerView.ViewHolder {

    @BindView(R2.id.text_label)
    public TextView name;

    public EntNewStarLabelVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindLabel(EntNewStarModel.Label label) {
        if (label != null) {
            name.setText(label.name);
        }
    }
}
