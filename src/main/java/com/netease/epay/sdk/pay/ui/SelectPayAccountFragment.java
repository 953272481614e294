/*
 * Builds one list row per pay account in ChangeAccountHolder.orderDetail.payAccounts, adding a
 * suffix to the name of any account that is not signed in. A tapped row's account goes to
 * ChangeAccountPayActivity.switchPayAccount, which decides what follows; this dialog only closes
 * itself first for a signed-in account.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.pay.R;

import java.util.ArrayList;
import java.util.List;

import model.ChangeAccountOrderDetail;
import paycore.ChangeAccountHolder;

/**
 * The pay accounts of the order (ChangeAccountHolder) to choose from: a signed-in account becomes
 * the chosen one, another opens its sign-in page.
 */
public class SelectPayAccountFragment extends SdkFragment implements AdapterView.OnItemClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.epaysdk_frag_select_pay_account, null);
        applyBottomDialogLayout();
        // Names are added in payAccounts order, so a row's position equals that account's index;
        // onItemClick relies on this, and sorting or filtering here would pick the wrong account.
        List<String> names = new ArrayList<>();
        for (ChangeAccountOrderDetail.PayAccount account : ChangeAccountHolder.orderDetail.payAccounts) {
            names.add(account.isLoggedIn() ? account.accountName : account.accountName + "（需登录）");
        }
        ListView list = v.findViewById(R.id.lv_pay_accounts);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        // The close icon only dismisses this dialog and tells the activity nothing.
        v.findViewById(R.id.iv_close).setOnClickListener(view -> dismissAllowingStateLoss());
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChangeAccountPayActivity activity = (ChangeAccountPayActivity) getActivity();
        // The position indexes payAccounts directly, using the one-to-one row order built in
        // onCreateView.
        ChangeAccountOrderDetail.PayAccount item = ChangeAccountHolder.orderDetail.payAccounts.get(position);
        if (activity == null) {
            return;
        }
        // Only a signed-in account dismisses the list here; for an account that is not signed in,
        // the list stays up while the activity handles the switch.
        if (item.isLoggedIn()) {
            dismissAllowingStateLoss();
        }
        activity.switchPayAccount(this, item);
    }
}
