package com.netease.cc.message.chat.fragment;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.netease.cc.browser.util.WebBrowserDialogFragment;
import com.netease.cc.services.global.model.WebBrowserBundle;

import dialog.DialogHelper;

/**
 * The chat page of an official account: its front-end url, already filled with the account id,
 * shown full size as a web dialog over the message list, with the title as its description.
 * accountId and height are taken as the callers pass them; the page itself needs only the url.
 */
public class OfficeChatWebBrowserDialogFragment extends WebBrowserDialogFragment {

    public static void show(Activity activity, FragmentManager fragmentManager, String url,
                            String title, String accountId, int height) {
        WebBrowserBundle browserBundle = new WebBrowserBundle()
                .setLink(url)
                .setDescription(title)
                .setHalfSize(false);
        OfficeChatWebBrowserDialogFragment fragment = new OfficeChatWebBrowserDialogFragment();
        fragment.setArguments(browserBundle.build());
        DialogHelper.show(activity, fragmentManager, fragment);
    }
}
