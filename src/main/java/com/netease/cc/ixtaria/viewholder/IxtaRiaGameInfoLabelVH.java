package com.netease.cc.ixtaria.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.businessutil.R2;

import app.ui.common.StringUtils;

public class IxtaRiaGameInfoLabelVH extends RecyclerView.ViewHolder {

    @BindView(R2.id.text_label)
    public TextView name;

    public IxtaRiaGameInfoLabelVH(@NonNull View view) {
        super(view);
        ButterKnife.bind(this, view);
    }


    /**
     * A null or empty label leaves the previous text in place, so a recycled holder can keep
     * showing an earlier label.
     */
    public void setLabel(String text) {
        if (StringUtils.isNotEmpty(text)) {
            name.setText(text);
        }
    }


}
