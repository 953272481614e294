/*
 * Hosts EditPersonalInfoFragment in a container and adds a debounced save button to the title bar
 * that calls the fragment's saveUserInfo, while lanuch starts the screen from any context.
 */
package com.netease.cc.userinfo.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.netease.com.userinfo.R;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.userinfo.user.fragment.EditPersonalInfoFragment;

import app.ui.common.DebouncedOnClickListener;
import app.util6.ResHelper;

@CCRouterPath("EditPersonalInfoActivity")
public class EditPersonalInfoActivity extends BaseRxActivity {
    private View container;
    /**
     * Public and assigned in onCreate only when the container view exists, so it stays null
     * otherwise.
     */
    public EditPersonalInfoFragment fragment;

    public static void lanuch(Context context) {
        Intent intent = new Intent(context, EditPersonalInfoActivity.class);
        // The extra flag is added only when the caller passes a context that is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    private void setupSaveButton(final EditPersonalInfoFragment fragment) {
        TextView textView = (TextView) findViewById(R.id.btn_title_right);
        textView.setTextColor(ResHelper.getColor2(R.color.title_right_text_default));
        textView.setText(R.string.text_save);
        textView.setTextColor(ResHelper.getColor2(R.color.title_right_text));
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Saving goes entirely through the fragment, because the activity keeps no form
                // state of its own.
                if (fragment != null) {
                    fragment.saveUserInfo();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_personal_info);

        this.container = findViewById(R.id.layout_fragment_container);
        // BaseActivity drops fragment state, so a recreated page gets a new fragment as well.
        if (this.container != null) {
            // A new fragment replaces whatever the container holds on every onCreate, and if the
            // layout lacks the container, no fragment, title or save button is set up.
            this.fragment = EditPersonalInfoFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_container, this.fragment).commit();
            initTitle(ResHelper.getString4(R.string.title_edit_personal_info));
            setupSaveButton(this.fragment);
        }
    }
}
