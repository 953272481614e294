/*
 * Exercises the wallet bill list and the wallet message pages against a LocalTcpServer that plays
 * the peer: the test reads each request with next() and answers it with reply(). open() starts
 * WalletBillListActivity from the intent that WalletBillNavigator starts from a throwaway host
 * activity. bill() builds one bill object. countText and amountText bind a single adapter row to
 * read its text. waitFor pumps the main looper until a condition holds. The tests change the
 * static income flag, the user id and the login state, and tearDown puts them back.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.gift.di.WalletBillNavigator;
import app.services.ChannelHostService;
import app.ui.common.LocalTcpServer;
import im.message.MsgCenterListBean;
import login.tcp2.Router;
import login.tcp2.RouterPaths;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.componentgift.ccwallet.fragments.ActivityIncomeBillFragment;
import com.netease.cc.componentgift.ccwallet.message.CCWalletMessageListActivity;
import com.netease.cc.componentgift.ccwallet.message.CCWalletMessageListFragment;
import com.netease.cc.componentgift.ccwallet.fragments.GiftIncomeBillFragment;
import com.netease.cc.componentgift.ccwallet.fragments.OtherIncomeBillFragment;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;
import app.component.ServiceRegistry;
import user.session.UserDataManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The wallet bill list: opened through the bill navigator, it asks for the first page of bills
 * (41333/2004), shows them with a fee row after each finished withdrawal, asks again for the same
 * page after a failed reply, and shows the three bill tabs when the income page has the tabs on.
 * Wallet messages: a server notice (41333/1002) makes the app fetch them (2011) and store them
 * unread; the message centre's summary counts them, the "walletmessage" page lists them (a finished
 * withdrawal twice, with its fee row) and marks them read, and its settings page clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletBillListActivityTest {

    @After
    public void tearDown() {
        // Set to true by the tabs test. Left set, it would give later bill-list tests the tab
        // layout.
        MyIncomeActivity.sIsOpenSanRenWithdraw = false;
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void walletMessagesPushedAreListedReadAndCleared() throws Exception {
        // The user is signed in with saved ids before the server connects, so the pushed notice is
        // handled for a signed-in user.
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // The notice is sent unasked, and the app reacts by asking for messages.
            peer.reply(41333, 1002, new JSONObject().put("result", 0));
            JSONObject fetch = peer.next(41333, 2011);
            // The first fetch asks for ten and names no earlier batch.
            assertEquals(10, fetch.getInt("count"));
            assertFalse(fetch.has("order_list"));
            // Three bills go out: an award (type 1, status 1, 800), a finished withdrawal (type 2,
            // status 3, 500) and a fee.
            JSONArray list = new JSONArray()
                    .put(bill(1, 1, 800, "2026-12-01 10:00:00").put("orderid", "a1"))
                    .put(bill(2, 3, 500, "2026-12-02 10:00:00").put("orderid", "w2"))
                    // Fee entries (order type 3) are not kept as messages.
                    .put(bill(3, 1, 20, "2026-12-03 10:00:00").put("orderid", "f3"));
            // count 3 matches the three list entries.
            peer.reply(41333, 2011, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("count", 3).put("list", list)));
            // The batch is stored before the next fetch names it.
            assertEquals("a1,w2", peer.next(41333, 2011).getString("order_list"));
            // The second fetch is answered with count 0 and no list.
            peer.reply(41333, 2011, new JSONObject().put("result", 0).put("data", new JSONObject().put("count", 0)));

            ChannelHostService summary = ServiceRegistry.getService(ChannelHostService.class);
            // The summary reads 2 here and 0 once the list page is open, matching the two unread
            // messages: the award and the withdrawal, with the fee left out.
            assertEquals(2, summary.getCurrentTabIndex());
            MsgCenterListBean latest = (MsgCenterListBean) summary.getCurrentFragment();
            assertEquals(2, latest.count);
            // The summary content is the text expected for the newest message, the finished
            // withdrawal.
            assertEquals("你的提现已到账", latest.content);

            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            // The router starts the page from a host activity. Its next started intent is then
            // used to build the real page.
            Router.createForClassName(host.get(), RouterPaths.WALLET_MESSAGE).start();
            Intent intent = shadowOf(host.get()).getNextStartedActivity();
            // The host is torn down once the intent has been captured.
            host.pause().stop().destroy();
            ActivityController<CCWalletMessageListActivity> controller =
                    Robolectric.buildActivity(CCWalletMessageListActivity.class, intent).setup();
            try {
                CCWalletMessageListActivity activity = controller.get();
                // A ViewPager adds its fragment pages during layout, so it is measured and laid
                // out at a fixed 720 by 1280 and the looper is drained.
                activity.viewPager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                activity.viewPager.layout(0, 0, 720, 1280);
                shadowOf(Looper.getMainLooper()).idle();
                // The first fragment is the message list page.
                CCWalletMessageListFragment page = (CCWalletMessageListFragment) activity.getSupportFragmentManager().getFragments().get(0);
                // Newest first: the finished withdrawal, its fee row, then the award.
                assertEquals(3, page.adapter.getItemCount());
                // Row 2 is the award of 800 hundredths, shown as 8.00 after a currency sign.
                assertEquals("\u00a58.00", amountText(page.recyclerView, 2));
                // Opening the list marks the messages read, so the unread count drops to 0.
                assertEquals(0, summary.getCurrentTabIndex());

                // scrollFragment(1) moves to the settings page that holds the clear button.
                activity.scrollFragment(1);
                activity.findViewById(R.id.btn_clear_message).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // After clearing, the pager is back on page 0.
                assertEquals(0, activity.viewPager.getCurrentItem());
                assertEquals(0, page.adapter.getItemCount());
                // With nothing stored, the summary has no latest message.
                assertNull(summary.getCurrentFragment());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Creates and binds a fresh holder for the position outside the list's own layout, so any row
     * can be read even if it is not on screen.
     */
    private static String amountText(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.billAmount)).getText().toString();
    }

    @Test
    public void firstPageShowsBillsWithFeeRow() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<WalletBillListActivity> controller = open();
            try {
                // The first request asks for page 1 with ten bills per page and no month filter.
                JSONObject request = peer.next(41333, 2004);
                assertEquals(1, request.getInt("page"));
                assertEquals(10, request.getInt("page_size"));
                assertFalse(request.has("month"));

                // A finished withdrawal of 1000 with fee 100 and tax 50, then an award of 500.
                JSONArray list = new JSONArray()
                        .put(bill(2, 3, 1000, "2026-11-20 10:00:00").put("fee", 100).put("tax", 50))
                        .put(bill(1, 1, 500, "2026-10-05 09:00:00"));
                peer.reply(41333, 2004, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("list", list)));

                PullToRefreshRecyclerView refreshView = controller.get().findViewById(R.id.list_bill);
                RecyclerView recyclerView = refreshView.getRefreshableView();
                // Two bills give three rows, because a fee row follows the finished withdrawal.
                waitFor(() -> recyclerView.getAdapter().getItemCount() == 3);
                // Amounts are in hundredths: the withdrawal 1000 shows as -10.00, the fee row (100
                // + 50) as -1.50 and the award 500 as +5.00.
                assertEquals("-10.00", countText(recyclerView, 0));
                assertEquals("-1.50", countText(recyclerView, 1));
                assertEquals("+5.00", countText(recyclerView, 2));
                // A page shorter than ten bills is the last one.
                assertEquals(PullToRefreshBase.Mode.DISABLED, refreshView.getMode());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void failedReplyShowsErrorAndRetryAsksSamePage() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<WalletBillListActivity> controller = open();
            try {
                peer.next(41333, 2004);
                // Any result other than 0 is a failed reply.
                peer.reply(41333, 2004, new JSONObject().put("result", 1));
                Fragment fragment = controller.get().getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container);
                // The state layout is the last child of the fragment's root: loading, empty, error.
                ViewGroup root = (ViewGroup) fragment.getView();
                ViewGroup state = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
                // Child 2 of the state layout is the error view.
                View errorView = state.getChildAt(2);
                waitFor(() -> errorView.getVisibility() == View.VISIBLE);

                // Clicking the error view retries the request.
                errorView.performClick();
                // The retry asks for page 1 again, not the next page.
                assertEquals(1, peer.next(41333, 2004).getInt("page"));
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void incomeTabsOnShowsBillTabsAndRecordEntry() {
        // The flag is set before the page is built, so the page starts with the tab layout.
        MyIncomeActivity.sIsOpenSanRenWithdraw = true;
        ActivityController<WalletBillListActivity> controller = open();
        try {
            WalletBillListActivity activity = controller.get();
            // With the tabs on, the single-list container is hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.fragment_container).getVisibility());
            ViewPager pager = activity.findViewById(R.id.viewPager);
            pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 720, 1280);
            shadowOf(Looper.getMainLooper()).idle();
            // All three bill tabs are built up front: activity, gift and other income.
            List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
            assertTrue(tabs.get(0) instanceof ActivityIncomeBillFragment);
            assertTrue(tabs.get(1) instanceof GiftIncomeBillFragment);
            assertTrue(tabs.get(2) instanceof OtherIncomeBillFragment);
            // The title's right text opens the withdrawal record page.
            activity.findViewById(R.id.title_right_text).performClick();
            assertEquals(WithdrawRecordActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the bill list the way the navigator does, from a host page. */
    private static ActivityController<WalletBillListActivity> open() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            // Page index 0 is shown from the host. The navigator starts an intent there, which is
            // captured on the next line.
            new WalletBillNavigator().showPage(host.get(), 0);
            Intent intent = shadowOf(host.get()).getNextStartedActivity();
            return Robolectric.buildActivity(WalletBillListActivity.class, intent).setup();
        } finally {
            // The host is destroyed in finally, after the bill list has been built from its
            // intent.
            host.pause().stop().destroy();
        }
    }

    /**
     * count goes out as count_withtax in hundredths. In these tests status 3 on a type 2 bill is
     * the finished withdrawal that gets a fee row.
     */
    private static JSONObject bill(int orderType, int status, int count, String time) throws Exception {
        return new JSONObject().put("order_type", orderType).put("status", status)
                .put("count_withtax", count).put("update_time", time);
    }

    /**
     * Works like amountText but reads the tv_count view of a bill row.
     */
    private static String countText(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_count)).getText().toString();
    }

    /**
     * Polls up to 250 rounds of 20 ms with a main looper idle each round, then asserts once more
     * so that a timeout fails here.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
