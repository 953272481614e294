/*
 * Routes banner taps by their numeric type. Room banners open a room link through GlobalService,
 * web banners start the "bannerweb" route through Router on the top activity, and scheme banners
 * open their URL only when StringUtils.isValidUrl accepts it. There are two entry points for two
 * banner models: onBannerClicked takes SimpleBannerInfo with an int type and handles only web and
 * scheme banners, while handleBannerClick parses the string type of BannerInfo and also handles
 * rooms. TYPE_NO_ACTION and any unknown type match no case and do nothing.
 */
package app.common;

import android.app.Activity;

import com.netease.cc.banner.SimpleBannerInfo;
import com.netease.cc.model.BannerInfo;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.CcSchemeParseHelper;

import app.component.ServiceRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import login.tcp2.Router;

public class BannerClickHandler {

    /**
     * 直播频道链接
     */
    public static final int TYPE_ROOM = 0;

    /**
     * 普通html链接
     */
    public static final int TYPE_WEB = 1;

    /**
     * 点击无响应
     */
    public static final int TYPE_NO_ACTION = 2;

    /**
     * scheme链接
     */
    public static final int TYPE_URL = 3;

    public static void onBannerClicked(Activity activity, SimpleBannerInfo bannerInfo) {
        switch (bannerInfo.type) {
            case TYPE_WEB:
                // Starts from AppContext2's top activity rather than the passed activity, and
                // passes only the link URL.
                Router.createForClassName(AppContext2.getTopActivity(), "bannerweb")
                        .putString("linkurl", bannerInfo.linkurl)
                        .start();
                break;
            case TYPE_URL:
                if(StringUtils.isValidUrl(bannerInfo.linkurl))
                    CcSchemeParseHelper.openScheme(activity,bannerInfo.linkurl);
                break;
        }
    }

    public static void handleBannerClick(Activity activity, BannerInfo bannerInfo, int itemPosition, String subType) {

        if(activity == null){
            return;
        }

        // The type, room id and channel id are strings on BannerInfo and are converted with
        // StringUtils.toInt before use.
        int bannerType = StringUtils.toInt(bannerInfo.mType);
        switch (bannerType) {
            case TYPE_ROOM:
                GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                if (globalService != null) {
                    globalService.openLink(activity, StringUtils.toInt(bannerInfo.mRoomId), StringUtils.toInt(bannerInfo.mChannelId), subType);
                }
                break;
            case TYPE_WEB:
                // Sends the whole BannerInfo as a Serializable under BANNER_INFO instead of just
                // the URL.
                Router.createForClassName(AppContext2.getTopActivity(), "bannerweb")
                        .putSerializable("BANNER_INFO", bannerInfo)
                        .start();
                break;
            case TYPE_URL:
                if(StringUtils.isValidUrl(bannerInfo.mLinkUrl)) {
                    CcSchemeParseHelper.openSchemeApp(activity, bannerInfo.mLinkUrl, subType);
                }
                break;

        }
    }

}
