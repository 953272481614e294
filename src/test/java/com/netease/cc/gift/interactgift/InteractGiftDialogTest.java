/*
 * Both tests fix the clock, enable the image loader, enter a gift host room and call openWords.
 * That helper opens the gift panel, replaces its tabs with Hot (Rose, sale 100) and Fun (Feast,
 * sale 500, two texts), pages to Fun and taps Feast. One test then taps the Cheers row in the
 * words dialog, presses the panel's send button and reads the next 41016/3 message from a local
 * TCP peer. The other taps click_target and expects the dialog detached. Views are found by their
 * shown text and clicked through their list row.
 */
package com.netease.cc.gift.interactgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.category.GiftTabFragment;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.view.GiftShelfFragment;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing the words of an interactive (treat) gift: selecting the gift on the panel opens the
 * words dialog with the gift's texts, and the text picked there is sent with the gift (41016/3,
 * additional "treat_msg"). The dialog's close control removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractGiftDialogTest {

    @Test
    public void pickedWordIsSentWithTheGift() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        // A user who agreed to the privacy policy: the app has set up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        GiftRoomHost host = GiftRoomHost.enter();
        SpeakerModel speaker = new SpeakerModel();
        speaker.uid = "777";
        speaker.nick = "Anchor";
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // A logged-in TCP state and a speaker with uid 777 are in place before the panel
            // opens; finally removes the speaker and clears the login.
            UserConfig.setTcpLogin(true);
            ChannelDataController.getInstance().getSessionManager().getSpeakers().add(speaker);
            InteractGiftDialog dialog = openWords(host);
            GiftShelfFragment shelfFragment = (GiftShelfFragment) host.getChildFragmentManager()
                    .findFragmentByTag(GiftShelfFragment.class.getSimpleName());
            // Clicks the RecyclerView row holding Cheers in the words dialog, not the TextView
            // itself.
            itemOf(find(dialog.getView(), "Cheers")).performClick();
            idle();

            // The panel's gift security check runs in the background when it opens.
            Thread.sleep(200);
            shelfFragment.getView().findViewById(R.id.btn_send).performClick();
            idle();
            // Reads the 41016/3 message the send produced; 500 is Feast's sale id from openWords.
            JSONObject sent = peer.next(41016, 3);
            assertEquals(500, sent.getInt("saleid"));
            assertEquals("Cheers", sent.getJSONObject("additional").getString("treat_msg"));
        } finally {
            ChannelDataController.getInstance().getSessionManager().getSpeakers().remove(speaker);
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }

    @Test
    public void closeRemovesTheWordsDialog() {
        SystemClock.setCurrentTimeMillis(10_000);
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            InteractGiftDialog dialog = openWords(host);
            // Removal is judged by isAdded, which turns false once the fragment leaves its
            // manager.
            dialog.getView().findViewById(R.id.click_target).performClick();
            idle();
            assertFalse(dialog.isAdded());
        } finally {
            host.leave();
        }
    }

    /** Opens the gift panel and selects the treat gift Feast; the words dialog it opens. */
    private static InteractGiftDialog openWords(GiftRoomHost host) {
        GiftShelfController shelf = RoomController.getController(GiftShelfController.class);
        shelf.showGiftDialog(0, -1, 1, null);
        idle();
        GiftModel rose = new GiftModel();
        rose.SALE_ID = 100;
        rose.NAME = "Rose";
        GiftModel treat = new GiftModel();
        treat.SALE_ID = 500;
        treat.NAME = "Feast";
        treat.tips = "Treat the room";
        treat.additionTexts = "[\"Cheers\",\"Dinner on me\"]";
        // Replaces the tab list through its LiveData, with Hot at index 0 and Fun at index 1;
        // Feast's additionTexts JSON array gives the words dialog its two choices.
        shelf.getGiftTabViewModel().getGiftTabs().setValue(
                new LinkedList<>(Arrays.asList(tab("Hot", rose), tab("Fun", treat))));
        idle();
        GiftShelfFragment shelfFragment = (GiftShelfFragment) host.getChildFragmentManager()
                .findFragmentByTag(GiftShelfFragment.class.getSimpleName());
        // The tab fragment sits under the shelf's first child fragment, tagged
        // gift_category_fragment.
        GiftTabFragment tabFragment = (GiftTabFragment) shelfFragment.getChildFragmentManager().getFragments()
                .get(0).getChildFragmentManager().findFragmentByTag("gift_category_fragment");
        // Page 1 is the Fun tab; without smooth scrolling, the idle that follows is enough for
        // Feast to be shown and matched by find.
        tabFragment.getViewPager().setCurrentItem(1, false);
        idle();
        itemOf(find(tabFragment.getViewPager(), "Feast")).performClick();
        idle();
        // The words dialog is added under the same first child fragment, tagged with its class's
        // simple name; the cast yields null if tapping Feast opened nothing.
        return (InteractGiftDialog) shelfFragment.getChildFragmentManager().getFragments()
                .get(0).getChildFragmentManager().findFragmentByTag(InteractGiftDialog.class.getSimpleName());
    }

    /**
     * The name serves as both category id and label; the list is a LinkedList holding the one
     * gift.
     */
    private static GiftTabModel tab(String name, GiftModel gift) {
        GiftTabModel tab = new GiftTabModel();
        tab.categoryId = name;
        tab.category = name;
        tab.setGifts(new LinkedList<>(Arrays.asList(gift)));
        return tab;
    }

    /**
     * Advances the main looper 700 ms, running delayed posts that fall due within that span.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** The shown TextView with this text under root. */
    private static TextView find(View root, String text) {
        // The search is depth-first and the first shown match wins, so copies on hidden pages or
        // in hidden views are skipped; contentEquals compares the text as a CharSequence.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown TextView under root has exactly this text.
        return null;
    }

    /** The list item that holds the view. */
    private static View itemOf(View view) {
        View item = view;
        ViewParent parent = item.getParent();
        // Climbs until the parent is the RecyclerView, so the returned view is the row the list
        // lays out.
        while (!(parent instanceof RecyclerView)) {
            item = (View) parent;
            parent = item.getParent();
        }
        return item;
    }
}
