/*
 * Shows the feedback screen: it prints QQ_GROUP_NUMBER inside the text_qq_group line and offers a
 * one-tap button that copies it.
 */
package com.netease.cc.activity.more.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.main.R;
import com.netease.cc.util.ToastUtil;

import app.ui.common.ClipboardUtils;

import app.util6.ResHelper;

@CCRouterPath("FeedbackSettingActivity")
public class FeedbackSettingActivity extends BaseActivity {

    private static final String QQ_GROUP_NUMBER = "10000000";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_setting);
        initTitle(ResHelper.getString4(R.string.text_feedback_setting));
        findViewById(R.id.tv_one_key_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyQqGroupNumber();
            }
        });

        TextView tvQqGroup = findViewById(R.id.tv_qq_group);
        // The same constant feeds both the displayed text and the copy, so the two always match.
        tvQqGroup.setText(ResHelper.getString4(R.string.text_qq_group,QQ_GROUP_NUMBER));
    }

    private void copyQqGroupNumber() {
        // The clip label is left empty, so only the number itself goes to the clipboard; a short
        // confirmation toast follows.
        ClipboardUtils.copyToClipboard("", QQ_GROUP_NUMBER);
        ToastUtil.show(this, "复制成功", Toast.LENGTH_SHORT);
    }


}
