/*
 * Hosts the message screen: each creation sets the activity layout and puts a fresh
 * MessageEnterFragment into its container, tagged with that fragment's class name.
 */
package com.netease.cc.message.enter;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.message.R;
import com.netease.cc.rx.BaseRxActivity;

@CCRouterPath("MessageEnterActivity")
public class MessageEnterActivity extends BaseRxActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // This also runs after recreation, so any fragment restored into the container is replaced
        // by a new one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_message_enter, MessageEnterFragment.newInstance(), MessageEnterFragment.class.getName());
        transaction.commit();
    }
}
