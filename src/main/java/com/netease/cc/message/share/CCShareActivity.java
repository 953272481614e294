/*
 * Lets the user pick a share target from a tabbed pager, confirm it, and then opens that friend's
 * chat with the ShareItemModel passed in the intent. onCreate either sets up the pager at once or,
 * when not logged in over TCP, hides the content and launches login; onActivityResult continues
 * setup on success and finishes otherwise. Tab fragments report picks through onItemClick, which
 * hands the target and item to IxtaRiaService2. Its confirm callback marks a share in progress,
 * which blocks back and exitPage, and after 500 ms calls jump2Friend. finish broadcasts resultCode
 * once: 0 after a friend jump, 1 otherwise.
 */
package com.netease.cc.message.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.chat.OnItemClickListener;
import app.chat.ShareTarget;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.services.global.chat.FriendBean;
import com.netease.cc.share.ShareItemModel;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;

import tabs.TabPagerHelper;

import share.ShareSuccessEvent;
import share.ShareActionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.log4.Logger2;
import app.services.IxtaRiaService2;
import app.component.ServiceRegistry;
import app.config5.LoginResultCodes;
import login.tcp2.Router;
import app.ui.common.AppContext2;
import app.util6.ResHelper;
import executor.ThreadUtil;
import app.log3.TrackingIds;
import app.stats2.ClickEventJsonBuilder;
import ui.pager2.TabPagerAdapter;

@CCRouterPath("CCShareActivity")
public class CCShareActivity extends BaseRxActivity implements OnItemClickListener {
    private LinearLayout contentLayout;
    private CommonSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * Read from the "share" intent extra in initTabs and null until then; onItemClick and
     * reportClick dereference it without a check.
     */
    private ShareItemModel shareItem;
    /**
     * True from a confirmed share until the activity finishes; it is reset only when the confirmed
     * target is not a friend.
     */
    private boolean shareInProgress = false;

    /**
     * Sent by finish in the result broadcast; it starts at 1, and only jump2Friend changes it to
     * 0, just before it finishes.
     */
    private int resultCode = 1;
    /**
     * Makes finish broadcast only once, because several paths here can call finish one after
     * another.
     */
    private boolean resultSent = false;

    private NiftyDialogBuilder sharePanel;

    /**
     * Called only once login is known, from onCreate or from a successful login result, and it
     * shows the content layout that onCreate hid for logged-out users. Any exception, including a
     * wrong type in the "share" extra, is logged and swallowed, so the page can stay open with
     * shareItem null or with an empty pager.
     */
    private void initTabs() {
        try {
            this.shareItem = (ShareItemModel) this.getIntent().getSerializableExtra("share");
            this.contentLayout.setVisibility(View.VISIBLE);

            // 得到所有标签
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), "消息");
            viewPager.setAdapter(tabPagerAdapter);

            tabStrip.setViewPager(viewPager);
            // The helper gets both the adapter and the pager and is installed as the tab strip's
            // page listener, so tab taps and swipes go through it; the listener it is given here
            // does nothing.
            TabPagerHelper pagerHelper = new TabPagerHelper();
            pagerHelper.setAdapter(tabPagerAdapter);
            pagerHelper.setViewPager(viewPager);
            pagerHelper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            tabStrip.setOnPageChangeListener(pagerHelper);
            TabPagerHelper.bindTabs(viewPager, pagerHelper, 0);
        } catch (Exception e) {
            Logger2.logException("CCShareActivity", e, false);
        }
    }

    /**
     * Sends a click statistic only when the item's source equals one of the three ShareTools codes
     * tested; other sources send nothing. It runs right after the confirm, before the delayed chat
     * jump.
     */
    private void reportClick() {
        int source = this.shareItem.source;
        if (source == ShareTools.codeQzoneImage || source == ShareTools.codeQqImage || source == ShareTools.codeQzoneText) {
            ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_2_14")
                    .addEventClassify("移动端直播间", "视频区", "点击")
                    .put("channel",String.valueOf(ShareTools.Channel.CC))
                    .addOtherInfoPairs("url", this.shareItem.getShareUrl())
                    .addLogFrom(TrackingIds.join("N7133", "280027"))
                    .send();
        }
    }

    @Override
    public void finish() {
        // back can finish twice (the platform's back handling, then onBackPressed): one result only
        if (!resultSent) {
            resultSent = true;
            ShareTools.sendResultBroadcast(this, ShareTools.Channel.CC, resultCode);
        }

        super.finish();
    }

    /**
     * The login launched from onCreate returns here. Any other outcome, whether a cancelled login
     * or a different request code, closes the page. EventBus registration happens only on this
     * success path or in onCreate, so logout events reach the page only after it is set up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == LoginResultCodes.REQUEST_LOGIN && resultCode == LoginResultCodes.LOGIN_SUCCESS) {
            this.initTabs();
            EventBusRegisterUtil.register(this);

        } else {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While a share is being sent, back presses are ignored entirely.
        if (!this.shareInProgress) {
            super.onBackPressed();
            ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_cancel), Toast.LENGTH_SHORT);

            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_share);

        this.tabStrip = (CommonSlidingTabStrip) this.findViewById(R.id.tab_share);
        this.viewPager = (ViewPager) this.findViewById(R.id.vp_share);
        this.contentLayout = (LinearLayout) this.findViewById(R.id.content_share);

        this.initTitleWithRightIcon(ResHelper.getString4(R.string.text_share_send), -1, null);

        // Logged-out users see a toast and an empty page until the login result comes back through
        // onActivityResult.
        if (!UserConfig.isTcpLogin()) {
            ToastUtil.show(this, ResHelper.getString4(R.string.text_share_login), Toast.LENGTH_SHORT);
            this.contentLayout.setVisibility(View.GONE);
            Router.createLogin(this)
                    .setRequestCode(LoginResultCodes.REQUEST_LOGIN)
                    .navigate();
        } else {
            this.initTabs();
            EventBusRegisterUtil.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only when the page is closing does it slide out toward the bottom, with no enter
        // animation for the screen beneath it.
        if (this.isFinishing()) {
            this.overridePendingTransition(0, R.anim.abc_slide_out_bottom);
        }
    }

    /**
     * Logging out while the picker is open closes it, and that also sends the result broadcast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent evt) {
        this.finish();
    }

    @Override
    public void onItemClick(Object target) {
        // Items of type 1 need storage permission first. If the request returns false, the click
        // is dropped and nothing in this class repeats it.
        if (this.shareItem.getType() == 1) {
            if (!PermissionUtil.requestStoragePermission(this, this.hashCode(),
                    ResHelper.getString4(R.string.txt_storgae_for_select_video_and_photo), true)) {
                return;
            }
        }

        if (this.sharePanel == null) {
            this.sharePanel = new NiftyDialogBuilder(this);
        }

        // Only FriendBean targets get type 0 and a friend. Any other object leaves the ShareTarget
        // at its defaults, so the confirm callback later resets shareInProgress instead of
        // jumping.
        final ShareTarget shareTarget = new ShareTarget();
        if (target instanceof FriendBean) {
            shareTarget.type = 0;
            shareTarget.friend = (FriendBean) target;
        }
        // If the service is not registered, the click does nothing.
        IxtaRiaService2 ixtaRiaService = ServiceRegistry.getService(IxtaRiaService2.class);
        if (ixtaRiaService == null) {
            return;
        }

        ixtaRiaService.openIxtaRia(this, shareTarget, this.shareItem, new ShareActionListener() {
            @Override
            public void onConfirm(final ShareTarget target, final ShareItemModel item, final String message) {
                if (target == null || item == null) {
                    return;
                }
                shareInProgress = true;

                // The jump waits 500 ms on the UI thread while shareInProgress keeps back and
                // exitPage from closing the page. For example, a confirm at time 0 reports the
                // click at once and opens the chat at about 500 ms.
                ThreadUtil.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (target.type == 0 && target.friend != null) {
                            jump2Friend(target.friend, item,message);
                        } else {
                            shareInProgress = false;
                        }
                    }
                }, 500);

                reportClick();
            }

            @Override
            public void onCancel() {

            }
        });



    }

    /**
     * Posts ShareSuccessEvent with the friend's uid and sets resultCode to 0 so the broadcast in
     * finish reports it; it then opens that friend's chat and closes the picker. The item and
     * message arguments are not read here.
     */
    public void jump2Friend(FriendBean friend, final ShareItemModel item, String message) {
        EventBus.getDefault().post(ShareSuccessEvent.of(friend.getUid()));
        this.resultCode = 0;
        Router.openFriendChat(this,friend.getUid(), "");
        this.finish();
    }

    @Override
    public void exitPage() {
        // stay on the page while a share is being sent
        if (!this.shareInProgress) {
            super.exitPage();
        }
    }

    /**
     * Shows the same cancel toast that onBackPressed shows.
     */
    @Override
    public void onBeforeFinish() {
        ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_cancel), Toast.LENGTH_SHORT);
    }
}
