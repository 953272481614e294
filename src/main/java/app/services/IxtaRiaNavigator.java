/*
 * Extends AccompanyBaseListener with a single showPage call that takes a FragmentActivity and an
 * int tabId.
 */
package app.services;

import androidx.fragment.app.FragmentActivity;

import app.build2.AccompanyBaseListener;

public interface IxtaRiaNavigator extends AccompanyBaseListener {

    /**
     *  打开目标页
     */
    void showPage(FragmentActivity activity, int tabId);
}
